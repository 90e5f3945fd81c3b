package presenter;

import android.view.View;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.ServerManager;
import com.selviren.baselib.server.paramhandler.BaseServerParamHandler;
import com.selviren.baselib.utils.ToastUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import event.EventBus;
import event.EventListener;
import event.ServerEventListenerBase;

/**
 * What the activity, fragment and dialog presenters share: the record, the server replies and the
 * events. A presenter hears the replies to its own calls while it lives, and those in
 * SHARED_REPLIES whoever made the call: each command key under its own name, and failures under
 * "call_server_method_error".
 */
abstract class PresenterBase<R extends BaseRecord> extends ServerEventListenerBase {
    /**
     * Replies that other presenters are built to hear: the app's start settings (the home and rank
     * tabs), the main screen's automatic log-in (the login tab), the rank lists (each rank page),
     * the room's info (each page of a room) and the fly screen (its dialog, around the message
     * fragment that sends it).
     */
    private static final Set<String> SHARED_REPLIES = new HashSet<>(Arrays.asList(
            "call_server_method_config_app_start", "call_server_method_user_login",
            "call_server_method_user_oauth_login", "call_server_method_rank",
            "call_server_method_get_room_info", "call_server_method_post_room_fly_screen"));
    private R record;
    /**
     * The calls this presenter made: their replies reach it, and their failures get the server's
     * message as a toast.
     */
    private final Set<BaseServerParamHandler> ownCalls = new HashSet<>();

    /**
     * Creates the record from the presenter's second type argument and starts hearing the server.
     */
    void start() {
        record = createRecord();
        EventListener replyListener = new EventListener() {
            @Override
            public boolean onEvent(String event, Object data) {
                ServerBinderData binderData = (ServerBinderData) data;
                if (hears(event, binderData)) {
                    onServerCallback(event, binderData);
                    onViewServerData(event, binderData);
                }
                return true;
            }
        };
        EventBus bus = EventBus.getInstance();
        for (String cmd : ServerManager.getInstance().getCmds()) {
            bus.register(cmd, this, replyListener);
        }
        bus.register("call_server_method_error", this, new EventListener() {
            @Override
            public boolean onEvent(String event, Object data) {
                ServerBinderData binderData = (ServerBinderData) data;
                if (hears(binderData.event, binderData)) {
                    onServerFailedCallback(binderData.event, binderData);
                }
                return true;
            }
        });
    }

    private boolean hears(String cmd, ServerBinderData data) {
        return ownCalls.contains(data.params) || SHARED_REPLIES.contains(cmd);
    }

    @SuppressWarnings("unchecked")
    private R createRecord() {
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType
                && ((ParameterizedType) type).getActualTypeArguments().length == 2)) {
            type = ((Class<?>) (type instanceof ParameterizedType
                    ? ((ParameterizedType) type).getRawType() : type)).getGenericSuperclass();
        }
        Type recordType = ((ParameterizedType) type).getActualTypeArguments()[1];
        try {
            return ((Class<R>) recordType).newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    public R record() {
        return record;
    }

    public void onCreate() {
    }

    public void loadDatas() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        onExit();
    }

    public void callServer(String cmd, BaseServerParamHandler handler) {
        ownCalls.add(handler);
        ServerManager.getInstance().callServer(cmd, handler);
    }

    public void mapEvent(String event, EventListener listener) {
        EventBus.getInstance().register(event, this, listener);
    }

    public void dispatch(String event) {
        EventBus.getInstance().post(event);
    }

    public void dispatch(String event, Object param) {
        EventBus.getInstance().post(event, param);
    }

    public void addOnClickListener(View view, final Object param) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PresenterBase.this.onClick(v, param);
                onViewClick(v, param);
            }
        });
    }

    abstract android.content.Context context();

    abstract void onViewClick(View v, Object param);

    abstract void onViewServerData(String cmd, ServerBinderData data);

    protected abstract void onClick(View view, Object param);

    protected abstract void onServerCallback(String cmd, ServerBinderData data);

    /**
     * A failed call of this presenter shows the server's message, unless it was sent with
     * "server_show_tip" "0".
     */
    protected void onServerFailedCallback(String cmd, ServerBinderData data) {
        if (ownCalls.contains(data.params) && !"0".equals(data.params.getValue("server_show_tip"))
                && data.msg != null && data.msg.length() > 0 && context() != null) {
            ToastUtil.showToast(context(), data.msg);
        }
    }
}
