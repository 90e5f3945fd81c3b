package com.selviren.yoyo.activity.media.push.action.live;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ksyun.media.streamer.filter.imgtex.ImgTexFilter;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.push.action.BeautyEffectWindow;
import com.selviren.yoyo.activity.media.push.action.MediaInfo.MediaKSPushFragment;
import com.selviren.yoyo.dialogFrag.CommonDialogFrag;
import com.selviren.yoyo.model.RoomModel;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ds.e_2;
import ds.g_2;

import static org.robolectric.Shadows.shadowOf;

/**
 * The singer's phone: a back and a front camera, camera, microphone and location allowed, the
 * app-start config loaded as the main screen loads it, and the singer logged in.
 */
public abstract class PushTest extends AppTest {
    @Before
    public void singerPhone() throws Exception {
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The push screen is the top task, where its share bubbles show.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MediaPushActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        loadStartConfig();
        login("singer", "123456");
    }

    /** Opens the push screen as the main screen does; returns it once the beauty panel shows over the preview. */
    protected MediaPushActivity openPreview() throws Exception {
        MediaPushActivity activity = start(MediaPushActivity.class, new Intent());
        await(() -> "20001".equals(RoomModel.getInstance().getSingerUid()) && beautyWindow(activity) != null);
        return activity;
    }

    /** The KSY streamer that the push fragment drives. */
    protected static KSYStreamer streamer(MediaPushActivity activity) throws Exception {
        Field field = MediaKSPushFragment.class.getDeclaredField("streamer");
        field.setAccessible(true);
        return (KSYStreamer) field.get(activity.getPushFragment());
    }

    /** A watcher's chat connection in the singer's room (20001), as the room screen makes it. */
    protected class Watcher {
        /** The types of the messages pushed to this watcher, and the lines of chat. */
        public final List<String> heard = new CopyOnWriteArrayList<>();
        private final g_2 client;

        public Watcher(String uid) throws Exception {
            String cid = server.state().newSession(uid);
            client = new g_2(new URI("ws://127.0.0.1:" + server.chat().getPort()));
            client.a((e_2) (c, handshake) -> {
                c.b("onServer", message -> {
                    JSONObject d = message.f().optJSONObject("d");
                    heard.add(d.optString("t"));
                    if (d.optJSONObject("d") != null && d.optJSONObject("d").has("content")) {
                        heard.add(d.optJSONObject("d").optString("content"));
                    }
                });
                request("connector.roomHandler.enter", "{\"cid\":\"" + cid + "\",\"roomId\":\"20001\"}");
            });
            client.a();
            await(() -> heard.contains("entered"));
        }

        /** Sends a public line of chat to the room. */
        public void say(String content) {
            request("chat.chatHandler.send", "{\"content\":\"" + content + "\",\"to\":\"\"}");
        }

        private void request(String route, String body) {
            try {
                client.a(route, body, reply -> heard.add(route.endsWith("enter") ? "entered" : "said"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The kinds of filter set on the camera image now, in their order. */
    protected static List<Class<?>> filters(MediaPushActivity activity) throws Exception {
        List<Class<?>> types = new ArrayList<>();
        for (ImgTexFilter filter : streamer(activity).getImgTexFilterMgt().getFilter()) {
            types.add(filter.getClass());
        }
        return types;
    }

    protected static BeautyEffectWindow beautyWindow(MediaPushActivity activity) {
        return (BeautyEffectWindow) activity.getSupportFragmentManager().findFragmentByTag(BeautyEffectWindow.class.getName());
    }

    /** Closes the beauty panel, types the title, turns the share off and starts; returns once streaming and beating. */
    protected MediaPushActivity goLive(String title) throws Exception {
        MediaPushActivity activity = openPreview();
        beautyWindow(activity).getDialog().onBackPressed();
        View share = activity.findViewById(R.id.iv_live_push_live_share0);
        await(share::isSelected);
        share.performClick();
        ((EditText) activity.findViewById(R.id.tv_live_push_title)).setText(title);
        activity.findViewById(R.id.tv_live_push_start).performClick();
        await(() -> activity.getPushFragment().isStreaming() && activity.getPresenter().heartbeatTask != null);
        return activity;
    }

    /** The alert dialog once it shows this message. */
    protected static Dialog dialog(MediaPushActivity activity, String message) throws Exception {
        Dialog[] shown = new Dialog[1];
        await(() -> {
            CommonDialogFrag alert = (CommonDialogFrag) activity.getSupportFragmentManager().findFragmentByTag("alert_dialog");
            shown[0] = alert == null ? null : alert.getDialog();
            return shown[0] != null && message.equals(((TextView) shown[0].findViewById(R.id.alert_message)).getText().toString());
        });
        return shown[0];
    }
}
