package com.selviren.yoyo;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.ServerManager;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.activity.media.push.action.live.MediaPushCropIntentService;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.fragment.main.home.HomeFragment;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.server.AppStartServerRecord;
import com.selviren.yoyo.record.server.LoginServerRecord;
import com.selviren.yoyo.utils.AppPaths;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.server.ServerApiConfig;
import event.EventBus;
import event.EventListener;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stand-in server (app and chat), with the app pointed at it, and
 * destroys the activities a test started so that their presenters leave the event bus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StandInServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();
    private ServiceController<MediaPushCropIntentService> refreshService;

    @Before
    public void startServer() throws Exception {
        // Frames come only as the clock moves: a spinning loader must not keep the looper busy forever.
        ShadowChoreographer.setPaused(true);
        server = StandInServer.start(0);
        ServerApiConfig.setHostUrl(server.url(), true);
        AppPaths.CHAT_PATH = String.valueOf(server.chat().getPort());
        AppPaths.UPLOAD_URL = server.url() + "/upload";
        AppPaths.WECHAT_URL = server.url();
        UserModel.getInstance().setLoginServerRecord(null);
        // Logged out as the settings screen logs out: the stored name and password go too, or the
        // main screen would log a previous test's user in again.
        UserModel.getInstance().setuName("");
        UserModel.getInstance().setuPassword("");
        // Robolectric creates no bound service: the rooms' refresh service is made here and handed
        // to bindService, as the system would.
        refreshService = Robolectric.buildService(MediaPushCropIntentService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaPushCropIntentService.class),
                refreshService.get().onBind(null));
    }

    /**
     * Logs in as the login screen does (passport/login, the reply kept in UserModel), for tests of
     * jobs behind the login.
     */
    protected void login(String username, String password) throws Exception {
        UserModel.getInstance().setLoginServerRecord((LoginServerRecord) reply("call_server_method_user_login",
                new PostParamHandler("username", username, "password", password, "type", "username")).record);
    }

    /**
     * Fetches the app-start config and keeps it in CommonModel, as MainPresenter does, for screens
     * that read it.
     */
    protected void loadStartConfig() throws Exception {
        CommonModel.getInstance().setAppStartServerRecord((AppStartServerRecord) reply("call_server_method_config_app_start",
                new PostParamHandler("channel", CommonUtil.channelName)).record);
    }

    /**
     * Calls the server and waits for the reply (or the failure; another call's failure is not it).
     */
    protected ServerBinderData reply(String cmd, final PostParamHandler params) throws Exception {
        final ServerBinderData[] reply = new ServerBinderData[1];
        EventListener listener = new EventListener() {
            @Override
            public boolean onEvent(String event, Object data) {
                // Another call's reply (a screen's own request) is not this one.
                if (((ServerBinderData) data).params == params) {
                    reply[0] = (ServerBinderData) data;
                }
                return true;
            }
        };
        EventBus.getInstance().register(cmd, this, listener);
        EventBus.getInstance().register("call_server_method_error", this, listener);
        ServerManager.getInstance().callServer(cmd, params);
        await(() -> reply[0] != null);
        EventBus.getInstance().unregister(this);
        return reply[0];
    }

    @After
    public void stopServer() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity activity = started.get(i).get();
            if (activity instanceof FragmentActivity) {
                // The home banner's timer thread outlives its screen; it would tick into later tests.
                for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    if (f instanceof HomeFragment) {
                        ((HomeFragment) f).stopAdTimer();
                    }
                }
            }
            if (!activity.isDestroyed()) {
                started.get(i).pause().stop().destroy();
            }
        }
        refreshService.destroy();
        server.stop();
    }

    /**
     * Starts the activity as the system would, through its whole start-up.
     */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Takes a started activity to the background and back, as when the user returns to it.
     */
    protected void comeBack(Activity activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                controller.pause().stop().restart().start().resume();
            }
        }
    }

    /**
     * Turns the phone: the started activity is made anew for the new configuration, which is returned.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T rotate(T activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                return (T) controller.configurationChange(turned(activity)).get();
            }
        }
        throw new AssertionError("not started");
    }

    protected static Configuration turned(Activity activity) {
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = turned.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        return turned;
    }

    /**
     * Starts the activity that the app asked the system for last.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T startNext(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + next);
        }
        return start(type, next);
    }

    /**
     * The fragment of the type that the activity holds (the main screen holds one of each tab).
     */
    protected static <T> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Runs the main looper, a frame at a time, until the condition holds (server replies come from
     * worker threads).
     */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }
}
