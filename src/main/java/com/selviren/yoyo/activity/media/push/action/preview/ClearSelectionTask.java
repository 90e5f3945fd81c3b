/*
 * Clears one share-platform choice: it finds the first index set in the fragment's
 * platformSelected, unselects that icon and passes the index to selectPlatform; with nothing
 * selected it does nothing.
 */
package com.selviren.yoyo.activity.media.push.action.preview;

class ClearSelectionTask implements Runnable {

    final PreViewFragment fragment;

    ClearSelectionTask(PreViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        for (int i = 0; i < fragment.platformSelected.length; i++) {
            if (fragment.platformSelected[i]) {
                fragment.platformIcons[i].setSelected(false);
                fragment.selectPlatform(i);
                break;
            }
        }
    }
}
