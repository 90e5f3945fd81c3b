/*
 * Declares an empty package-private class with no members.
 */
package com.selviren.yoyo.activity.media.push.controller;

class PushControllerPlaceholder {
}
