/*
 * Stand-in for the Weibo SDK's WeiboException: why a Weibo sign-in failed. The stand-in never
 * fails, so it throws none.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
