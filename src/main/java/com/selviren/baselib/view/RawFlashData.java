/*
 * Pairs a raw byte array with a name string; it has no behavior.
 */
package com.selviren.baselib.view;

class RawFlashData {
	byte[] data;
	String name;
}
