package com.selviren.baselib.server;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.baselib.server.paramhandler.BaseServerParamHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import event.EventBus;

/**
 * Knows each command key's path, HTTP method and record class, and runs the calls on a worker
 * thread. A reply comes back on the main thread through the event bus: under the command key on
 * success, under "call_server_method_error" otherwise.
 */
public class ServerManager {
    /**
     * Counts the failed calls.
     */
    public static int errorCount = 0;

    private static ServerManager instance;

    static class Api {
        final String path;
        final String method;
        final Class<? extends BaseRecord> recordClass;

        Api(String path, String method, Class<? extends BaseRecord> recordClass) {
            this.path = path;
            this.method = method;
            this.recordClass = recordClass;
        }
    }

    private final Map<String, Api> apis = new HashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private String hostUrl;

    public static void init(ServerBinderBase binder) {
        instance = new ServerManager();
        instance.hostUrl = binder.getKey();
        binder.handleResult(instance);
    }

    public static ServerManager getInstance() {
        return instance;
    }

    public void register(String cmd, String path, String method, Class<? extends BaseRecord> recordClass) {
        apis.put(cmd, new Api(path, method, recordClass));
    }

    /**
     * A key without a path: its calls download the file named by a DownloadParamHandler.
     */
    public void registerServer(String key) {
        apis.put(key, new Api(null, "get", null));
    }

    public void setHostUrl(String url) {
        this.hostUrl = url;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public List<String> getCmds() {
        return new ArrayList<>(apis.keySet());
    }

    Api getApi(String cmd) {
        return apis.get(cmd);
    }

    public void callServer(String cmd, BaseServerParamHandler handler) {
        Api api = apis.get(cmd);
        ServerBinderData data = new ServerBinderData(cmd, handler);
        ServerClient client = new ServerClient(this, data, EventBus.getInstance());
        if (api.path == null) {
            client.download(handler.getValue("download_file_name_params_key"));
        } else {
            executor.execute(new ServerRequestTask(client, hostUrl + "/" + api.path, data));
        }
    }
}
