/*
 * Receives the view-switch codes that RoomContributionFrag.handleClick puts in arg1 and calls the
 * matching show method on the fragment.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomContribution;

import android.os.Handler;
import android.os.Message;

class ContributionHandler extends Handler {

    final RoomContributionFrag fragment;

    ContributionHandler(RoomContributionFrag fragment) {
        this.fragment = fragment;
    }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // 0 shows the rank list, 1 the gift list and 3 the week-star layout; 2 and 4 both show
            // the topped layout, and any other value is ignored.
            switch (message.arg1) {
                case 0:
                    fragment.showRankList();
                    break;
                case 1:
                    fragment.showGiftList();
                    break;
                case 2:
                    fragment.showTopped();
                    break;
                case 3:
                    fragment.showWeekStarLayout();
                    break;
                case 4:
                    fragment.showTopped();
                    break;
            }
        }

}
