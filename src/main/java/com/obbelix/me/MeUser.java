/*
 * A MeObject of class "_User" adding device details, login, sign-up and a local copy in
 * SharedPreferences. Both constructors put package, device, system and manufacturer through the
 * overridden put, so they also enter dirty and go out with sign-up or save. Login sends
 * credentials in the URL query through MeConfig.get, while signUp and loginWithoutPwd post the
 * dirty buffer. The stored copy is toString text under "info" in the "_user" preferences, which
 * saveUserLocal writes, getCurrentUser reads and removeUserLocal deletes.
 */
package com.obbelix.me;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class MeUser extends MeObject {

  public MeUser() {
    super("_User");

    putDeviceInfo();
  }

  public MeUser(JSONObject jsonObject) {
    super("_User", jsonObject);
    // Runs after copySelf, so with "_id" in the JSON the device fields land under dirty "$set",
    // otherwise at its top level.
    putDeviceInfo();
  }

  private void putDeviceInfo() {
    // Needs MeConfig.context, so MeConfig.init must run before any MeUser is created.
    put("package", MeConfig.context.getPackageName());
    put("device", "Android " + Build.MODEL);
    put("system", Build.VERSION.RELEASE);
    put("manufacturer", android.os.Build.MANUFACTURER);
  }

  public static void login(String username, String password, UserCallback callback) {
    if (username == null) {
      if (callback != null) {
        callback.onError(MeError.ERROR_MISSING_USERNAME);
      }
      return;
    }

    if (password == null) {
      if (callback != null) {
        callback.onError(MeError.ERROR_MISSING_PASSWORD);
      }
      return;
    }

    LoginHandler loginHandler = new LoginHandler(callback);

    // Only null is rejected; Uri.encode escapes the values, so "a&b" is sent as "a%26b".
    MeConfig.get(MeConfig.getUserUrl() + "login?username=" + Uri.encode(username) + "&password=" + Uri.encode(password), loginHandler);
  }

  protected MeUser getCurrentUser() {
    SharedPreferences sp = MeConfig.context.getSharedPreferences("_user",
        Context.MODE_PRIVATE);

    String info = sp.getString("info", null);

    // A new MeUser, so its dirty holds only the device fields.
    return info != null ? new MeUser(JSONObject.parseObject(info))
        : null;
  }

  public void login(UserCallback callback) {
    String username = this.getString("username");
    String password = this.getString("password");
    if (username == null) {
      if (callback != null) {
        callback.onError(MeError.ERROR_MISSING_USERNAME);
      }
      return;
    }

    if (password == null) {
      if (callback != null) {
        callback.onError(MeError.ERROR_MISSING_PASSWORD);
      }
      return;
    }

    // Unlike the static login, the reply is merged into this instance.
    LoginCurrentUserHandler loginHandler = new LoginCurrentUserHandler(this, callback);

    MeConfig.get(MeConfig.getUserUrl() + "login?username=" + Uri.encode(username) + "&password=" + Uri.encode(password), loginHandler);
  }

  public void loginWithoutPwd(String username, SignUpCallback callback) {
    // Goes into dirty, which forms the whole request body along with the device fields and any
    // other pending changes.
    this.put("username", username);

    String url = MeConfig.getUserUrl() + "loginWithoutPwd";

    LoginWithoutPwdHandler loginHandler = new LoginWithoutPwdHandler(this, callback);

    StringEntity se;
    try {
      se = new StringEntity(dirty.toJSONString(), "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      if (callback != null) {
        callback.onError(MeError.ERROR_UNKNOWN);
      }

      return;
    }
    MeConfig.post(url, se, loginHandler);
  }

  /**
   * Removes the saved copy, then empties the map; objectId, dirty and objectMap are left as they
   * are.
   */
  public void logout() {
    this.removeUserLocal();
    this.clear();
  }

  public void modPwd() {
  }

  protected void removeUserLocal() {
    SharedPreferences.Editor e = MeConfig.context.getSharedPreferences("_user", Context.MODE_PRIVATE).edit();
    e.remove("info");
    e.commit();
  }

  protected void saveUserLocal() {
    SharedPreferences.Editor e = MeConfig.context.getSharedPreferences("_user",
        Context.MODE_PRIVATE).edit();
    e.putString("info", this.toString());
    e.commit();
  }

  public void signUp(SignUpCallback callback) {
    SignUpHandler handler = new SignUpHandler(this, callback);

    StringEntity se = null;
    try {
      se = new StringEntity(dirty.toJSONString(), "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      if (callback != null) {
        callback.onError(MeError.ERROR_UNKNOWN);
      }

      return;
    }

    MeConfig.post(MeConfig.getUserUrl() + "signUp", se, handler);
  }
}
