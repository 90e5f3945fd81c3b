/*
 * Completes MeObject.saveInBackground: a reply with "errCode" becomes a MeError and leaves dirty
 * untouched, so a retry sends the same changes; otherwise dirty is cleared before the reply is
 * merged with copySelf and onSuccess gets the object. The overload with a Throwable reports the
 * fixed network error.
 */
package com.obbelix.me;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.ay_2;

import org.apache.http.Header;

class SaveObjectHandler extends ay_2 {
  final MeObject object;

  private final SaveCallback callback;

  SaveObjectHandler(MeObject object, SaveCallback callback) {
    this.object = object;

    this.callback = callback;
  }

  @Override
  public void a(int statusCode, Header[] headers,
      String responseBody) {

    JSONObject json = JSONObject.parseObject(responseBody);

    if (json.containsKey("errCode")) {
      if (this.callback != null) {
        this.callback.onError(new MeError(json));
      }
    } else {
      object.dirty.clear();

      object.copySelf(json);

      if (callback != null) {
        callback.onSuccess(object);
      }
    }

  }

  @Override
  public void a(int statusCode, Header[] headers,
      String responseBody, Throwable error) {

    if (callback != null) {
      callback.onError(MeError.ERROR_NETWORK);
    }
  }
}
