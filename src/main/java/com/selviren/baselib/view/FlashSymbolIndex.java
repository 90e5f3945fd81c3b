/*
 * Pairs an int count with a map from string keys to frame item lists.
 */
package com.selviren.baselib.view;

import java.util.ArrayList;
import java.util.HashMap;

class FlashSymbolIndex {
	int count;
	HashMap<String, ArrayList<FlashFrameItem>> itemsByName;
}
