/*
 * Runs one call from ServerManager: request does a blocking HTTP call on the caller's worker
 * thread and hands the text to a ServerResponseTask, while buildResultTask wraps handleResult as a
 * Runnable. Results are posted on the event bus under the command key, failures through fail under
 * "call_server_method_error", both carrying the same ServerBinderData. download skips the worker
 * and uses the HTTP library's asynchronous get, filling percent as bytes arrive.
 */
package com.selviren.baselib.server;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selviren.baselib.record.BaseRecord;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.baselib.utils.LogUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

import event.EventBus;

/**
 * Runs one call: the request on a worker thread, the reply on the main thread.
 * The reply is {"code":0,"msg":"","data":{...}}; any other code is an error.
 */
public class ServerClient<T> {
    private static final String TAG = "ServerClient";
    public static final int ERROR_NETWORK = -10001;

    /**
     * Built on the main looper, so anything posted here runs on the main thread whichever thread
     * made the client.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    protected final ServerManager manager;
    protected final ServerBinderData binderData;
    protected final EventBus bus;

    public ServerClient(ServerManager manager, ServerBinderData data, EventBus bus) {
        this.manager = manager;
        this.binderData = data;
        this.bus = bus;
    }

    void request(String url, final ServerBinderData data) {
        ServerManager.Api api = manager.getApi(data.event);
        RequestParams params = data.params.toRequestParams(url);
        // Any method other than "get", in any letter case, is sent as POST.
        HttpMethod method = "get".equalsIgnoreCase(api.method) ? HttpMethod.GET : HttpMethod.POST;
        try {
            String text = x.http().requestSync(method, params, String.class);
            new ServerResponseTask(this, text, data).run();
        } catch (Throwable e) {
            LogUtil.error(TAG, data.event + ": " + e);
            // A network failure bumps both ServerConnection.failCount and, through fail,
            // ServerManager.errorCount.
            ServerConnection.failCount++;
            // Posted to the main thread so error events arrive on the same thread as results.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    fail(data, ERROR_NETWORK, "网络出错了,请检查网络连接是否正确");
                }
            });
        }
    }

    Runnable buildResultTask(final String text, final ServerBinderData data) {
        return new Runnable() {
            @Override
            public void run() {
                handleResult(text, data);
            }
        };
    }

    private void handleResult(String text, ServerBinderData data) {
        try {
            JSONObject body = new JSONObject(text);
            // A reply without a code reads as -1 and is therefore an error.
            int code = body.optInt("code", -1);
            data.msg = body.optString("msg", "");
            if (code != 0) {
                fail(data, code, data.msg);
                return;
            }
            Object payload = body.opt("data");
            // A missing or JSON-null data field gives an empty string, not null.
            data.responseData = payload == null || payload == JSONObject.NULL ? "" : payload.toString();
            Class<? extends BaseRecord> recordClass = manager.getApi(data.event).recordClass;
            // Only an object payload is read into the record class; an array or plain value leaves
            // record null, and callers use responseData.
            if (recordClass != null && payload instanceof JSONObject) {
                data.record = new Gson().fromJson(data.responseData, recordClass);
            }
        } catch (Exception e) {
            // Any JSON or Gson failure is reported with ERROR_NETWORK and a parse-error message.
            LogUtil.error(TAG, data.event + ": " + e);
            fail(data, ERROR_NETWORK, "数据解析错误");
            return;
        }
        // Outside the try, so an exception from a subscriber is not turned into a parse failure.
        bus.post(data.event, data);
    }

    private void fail(ServerBinderData data, int code, String msg) {
        ServerManager.errorCount++;
        data.errorCode = code;
        data.msg = msg;
        bus.post("call_server_method_error", data);
    }

    /**
     * Downloads url to the save path of the call's DownloadParamHandler, posting
     * "call_server_method_on_progress" on the way.
     */
    void download(String url) {
        final ServerBinderData data = binderData;
        x.http().get(data.params.toRequestParams(url), new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Example: 512 of 2048 bytes gives 25; an unknown total of 0 or less reports 0.
                data.percent = total > 0 ? current * 100f / total : 0;
                bus.post("call_server_method_on_progress", data);
            }

            @Override
            public void onSuccess(File result) {
                data.percent = 100;
                bus.post(data.event, data);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                fail(data, ERROR_NETWORK, String.valueOf(ex));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
