/*
 * Holds the Mode enum, which has two values: Single and Multiple.
 */
package com.selviren.yoyo.view.swipe.util;

public class Attributes {
	public enum Mode{
		Single,Multiple
	}
}
