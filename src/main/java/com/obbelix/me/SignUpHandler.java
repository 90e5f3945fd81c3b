/*
 * Completes MeUser.signUp: a reply with "errCode" becomes a MeError; otherwise dirty is emptied,
 * the reply merged with copySelf, the user saved to preferences and passed to onSuccess. The
 * overload with a Throwable reports the fixed network error.
 */
package com.obbelix.me;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.ay_2;

import org.apache.http.Header;

class SignUpHandler extends ay_2 {
  final MeUser user;

  private final SignUpCallback callback;

  SignUpHandler(MeUser user, SignUpCallback callback) {
    this.user = user;

    this.callback = callback;
  }

  @Override
  public void a(int statusCode, Header[] headers,
      String responseBody) {

    JSONObject result = JSONObject.parseObject(responseBody);

    if (result.containsKey("errCode")) {
      if (this.callback != null) {
        this.callback.onError(new MeError(result));
      }
    } else {
      // clear user dirty content
      user.dirty.clear();

      // copySelf writes through super.put, so dirty stays empty afterwards, and a reply "_id" sets
      // objectId.
      user.copySelf(result);

      user.saveUserLocal();

      if (callback != null) {
        callback.onSuccess(user);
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
