/*
 * Adapter contract: refresh the dataset and supply each position's swipe layout resource id.
 */
package com.selviren.yoyo.view.swipe.interfaces;

public interface SwipeAdapterInterface{
	void notifyDatasetChanged();

	int getSwipeLayoutResourceId(int position);
}
