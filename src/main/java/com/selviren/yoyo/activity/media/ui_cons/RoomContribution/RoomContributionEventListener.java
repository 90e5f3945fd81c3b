/*
 * Routes bus events to the contribution presenter. A room cron-info result or a user-info dispatch
 * refreshes both the rank lists and the week-star list. A gift update pushes the first stored gift
 * record to the fragment. Every event is reported as handled by returning true.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomContribution;

import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.record.server.GiftRecord;
import com.selviren.yoyo.record.server.room.RoomCronInfoServerRecord;

import event.EventListener;

class RoomContributionEventListener implements EventListener {

    final RoomContributionPresenter presenter;

    RoomContributionEventListener(RoomContributionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onEvent(String eventName, Object data) {
        if ("call_server_method_post_crop_live".equals(eventName)
                && (data instanceof RoomCronInfoServerRecord)) {

            presenter.refreshRankList();
            presenter.refreshWeekStarList();

        } else if ("dispatch_userinfo".equals(eventName)) {

            presenter.refreshRankList();
            presenter.refreshWeekStarList();

        } else if ("update_gift".equals(eventName) && data != null) {

            RoomModel roomModel = RoomModel.getInstance();
            // The gift is read from the shared room model, not from data; the non-null check on
            // data only decides whether this branch runs.
            GiftRecord gift = roomModel.getRecord().getListGiftRecord().get(0);
            presenter.updateGift(gift);
        }
        return true;
    }
}
