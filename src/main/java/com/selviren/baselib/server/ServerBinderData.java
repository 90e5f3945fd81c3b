package com.selviren.baselib.server;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.baselib.server.paramhandler.BaseServerParamHandler;

/**
 * One server call: what was asked and what came back.
 */
public class ServerBinderData {
    /**
     * The command key of the call, e.g. "call_server_method_home_index".
     */
    public String event;
    public BaseServerParamHandler params;
    /**
     * The reply's data, read into the record class registered for the command; null when none is.
     */
    public BaseRecord record;
    /**
     * The reply's data as JSON text.
     */
    public String responseData;
    /**
     * 0 on success, the reply's code otherwise; -10001 when the server could not be reached.
     */
    public int errorCode;
    public String msg;
    /**
     * Download progress, 0 to 100.
     */
    public float percent;

    public ServerBinderData(String event, BaseServerParamHandler params) {
        this.event = event;
        this.params = params;
    }
}
