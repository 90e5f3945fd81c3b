/*
 * Turns a JSON response body into one MeObject of the query's class for an ObjectCallback, filling
 * exactly one of the two arguments. The "result" flag decides whether "param" is the object or the
 * server error; the overload with a Throwable reports the fixed network error.
 */
package com.obbelix.me;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.ay_2;

import org.apache.http.Header;

class GetObjectHandler extends ay_2 {
  final MeQuery query;

  private final ObjectCallback callback;

  GetObjectHandler(MeQuery query, ObjectCallback callback) {
    this.query = query;

    this.callback = callback;
  }

  @Override
  public void a(int statusCode, Header[] headers,
      String responseBody) {

    if (callback != null) {

      JSONObject temp = JSONObject.parseObject(responseBody);
      boolean isSuccessful = temp.getBoolean("result");
      // Read before the branch because both outcomes are built from it.
      JSONObject result = temp.getJSONObject("param");

      if (isSuccessful) {
        callback.onResult(new MeObject(query.className, result), null);
      } else {
        callback.onResult(null, new MeError(result));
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
