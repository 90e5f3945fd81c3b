/*
 * Holds the parameters in insertion order and copies them into a RequestParams; each subclass's
 * addOneParam decides where a pair goes, e.g. PostParamHandler makes body fields.
 */
package com.selviren.baselib.server.paramhandler;

import org.xutils.http.RequestParams;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of one server call, given as alternating keys and values.
 */
public abstract class BaseServerParamHandler {
    protected Map<String, String> mKeyValues = new LinkedHashMap<>();

    public BaseServerParamHandler() {
    }

    public BaseServerParamHandler(String... keyValuePairParams) {
        initArgs(keyValuePairParams);
    }

    protected void initArgs(String[] keyValuePairParams) {
        mKeyValues = new LinkedHashMap<>();
        if (keyValuePairParams != null) {
            // Pairs are read two at a time, so a trailing key without a value is dropped: ("a",
            // "1", "b") yields only a=1. A repeated key keeps its first position with the last
            // value.
            for (int i = 0; i + 1 < keyValuePairParams.length; i += 2) {
                addOnePairParams(keyValuePairParams[i], keyValuePairParams[i + 1]);
            }
        }
    }

    protected void addOnePairParams(String key, String value) {
        mKeyValues.put(key, value);
    }

    public String getValue(String key) {
        return mKeyValues.get(key);
    }

    public abstract void addOneParam(RequestParams requestParams, String key, String value);

    public RequestParams toRequestParams(String url) {
        RequestParams requestParams = new RequestParams(url);
        for (Map.Entry<String, String> e : mKeyValues.entrySet()) {
            // Null values are sent as empty strings.
            addOneParam(requestParams, e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return requestParams;
    }
}
