/*
 * Stand-in for the QQ SDK's UiError: why a QQ sign-in or share failed. The stand-in never fails,
 * so it makes none.
 */
package com.tencent.tauth;

public class UiError {
}
