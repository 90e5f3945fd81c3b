/*
 * Sends live-push server calls through a MediaPushPresenter: a room-info request keyed by the
 * user's nice id, falling back to uid, and a stop-live post with no parameters. release drops the
 * presenter, so any call made after it fails.
 */
package com.selviren.yoyo.activity.media.push.action.live;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.model.UserModel;

public final class MediaPushServerCaller {

    public static final String DISPATCH_USERINFO = "dispatch_userinfo";
    private MediaPushPresenter server;

    protected MediaPushServerCaller(@NonNull MediaPushPresenter server) {
        this.server = server;
    }

    protected void release() {
        this.server = null;
    }

    /**
     * A non-empty niceId is sent as nid; otherwise uid is sent, even when it is empty.
     */
    protected final void requestRoomInfo(UserModel user) {
        if (!TextUtils.isEmpty(user.getUserInfoServerRecord().niceId)) {
            server.callServer("call_server_method_get_room_info", new PostParamHandler(new String[]{"nid", user.getUserInfoServerRecord().niceId}));
        } else {
            server.callServer("call_server_method_get_room_info", new PostParamHandler(new String[]{"uid", user.getUserInfoServerRecord().uid}));
        }
    }

    protected void postStopLive() {
        server.callServer("call_server_method_post_user_stop_live", new PostParamHandler());
    }
}
