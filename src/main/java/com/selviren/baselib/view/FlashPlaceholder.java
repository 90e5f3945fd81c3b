/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.selviren.baselib.view;

class FlashPlaceholder {
}
