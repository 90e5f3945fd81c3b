/*
 * Routes the presenter's events by tag. A crop-live event whose payload is a
 * RoomCronInfoServerRecord, or any user-info dispatch, reloads the audience list and mounts.
 * "rob_sofa_update" rebuilds only the sofa slots. Every tag, including an unmatched one, returns
 * true.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomAudience;

import com.selviren.yoyo.record.server.room.RoomCronInfoServerRecord;

import event.EventListener;

class AudiencePresenterEventListener implements EventListener {

    final AudiencePresenter presenter;

    AudiencePresenterEventListener(AudiencePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onEvent(String tag, Object o) {
        if ("call_server_method_post_crop_live".equals(tag)
                && o instanceof RoomCronInfoServerRecord) {
            presenter.refreshAudience();
        } else if ("dispatch_userinfo".equals(tag)) {
            //统一刷新
            presenter.refreshAudience();
        } else if ("rob_sofa_update".equals(tag)) {
            presenter.getFragment().refreshSofas();
        }
        return true;
    }
}
