/*
 * Builds the JSON body for a chat request from a method name and alternating key and value
 * arguments, which go to the inherited initArgs. toString() renders the inherited mKeyValues map
 * as a JSON object and always appends a platform entry. ChatClient.request sends that string with
 * getMethod() as the route.
 */
package com.selviren.yoyo.chat;

import com.selviren.baselib.server.paramhandler.BaseServerParamHandler;
import com.selviren.baselib.utils.LogUtil;
import org.xutils.http.RequestParams;

import org.json.JSONObject;

import java.util.Set;

public class ChatParamHandler extends BaseServerParamHandler {

    private static final String TAG = "ChatParamHandler";
    private String mMethod = null;

    public ChatParamHandler(String method, String... params) {
        super();
        // An odd count is only logged; construction continues and initArgs receives the arguments
        // as given.
        if (params.length % 2 != 0) {
            LogUtil.error(TAG, "[ERROR]params count cant devide by 2");
        }
        setMethod(method);
        initArgs(params);
    }

    /**
     * Adds nothing to RequestParams; ChatClient.request sends toString() as the body instead.
     */
    @Override
    public void addOneParam(RequestParams params, String key, String value) {
    }

    public String getMethod() {
        return mMethod;
    }

    public void setMethod(String method) {
        this.mMethod = method;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("{");
        Set<String> keys = mKeyValues.keySet();
        int index = 0;
        // Every value is quoted, so numbers go out as strings; key order follows the map's
        // iteration order.
        for (String key : keys) {
            result.append(JSONObject.quote(key)).append(":").append(JSONObject.quote(String.valueOf(mKeyValues.get(key))));
            if (index++ < keys.size() - 1) {
                result.append(",");
            }
        }
        // If mKeyValues holds uid mapped to 7 the result is
        // {"uid":"7","e":{"platform":"android"}}; with no keys it is {"e":{"platform":"android"}}.
        result.append(keys.isEmpty() ? "" : ",").append("\"e\":{\"platform\":\"android\"}").append("}");
        return result.toString();
    }
}
