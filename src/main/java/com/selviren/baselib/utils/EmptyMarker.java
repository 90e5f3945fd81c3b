/*
 * Declares a package-private class with an empty body.
 */
package com.selviren.baselib.utils;

class EmptyMarker {
}
