/*
 * Receives the JSON result of a request or notify, or the error object request() builds.
 */
package com.selviren.yoyo.chat;

import org.json.JSONObject;

public interface ResponseCallback{
    void onResponse(JSONObject data);
}
