/*
 * Turns a JSON response body into a list of MeObject instances of the query's class for an
 * ObjectListCallback. A true "result" flag means "param" is an array with one object per element;
 * otherwise "param" is read as the server error object. The overload that also takes a Throwable
 * reports the fixed network error instead.
 */
package com.obbelix.me;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.ay_2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class FindObjectsHandler extends ay_2 {
  final MeQuery query;

  private final ObjectListCallback callback;

  FindObjectsHandler(MeQuery query, ObjectListCallback callback) {
    this.query = query;

    this.callback = callback;
  }

  @Override
  public void a(int statusCode, Header[] headers,
      String responseBody) {

    // Without a callback the body is never parsed.
    if (callback != null) {
      JSONObject temp = JSONObject.parseObject(responseBody);
      boolean isSuccessful = temp.getBoolean("result");

      if (isSuccessful) {
        JSONArray array = temp.getJSONArray("param");

        List<MeObject> result = new ArrayList();
        for (int i = 0; i < array.size(); ++i) {
          result.add(new MeObject(query.className, array.getJSONObject(i)));
        }
        callback.onResult(result, null);
      } else {
        callback.onResult(null, new MeError(temp.getJSONObject("param")));
      }
    }
  }

  @Override
  public void a(int statusCode, Header[] headers,
      String responseBody, Throwable error) {
    if (callback != null) {
      callback.onResult(null, MeError.ERROR_NETWORK);
    }
  }

}
