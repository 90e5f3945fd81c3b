/*
 * Error value with an integer code and message, taken from the predefined constants or from a
 * server JSON object's "errCode" and "errMsg" entries.
 */
package com.obbelix.me;

import com.alibaba.fastjson.JSONObject;

public class MeError {
  public static final MeError ERROR_UNKNOWN = new MeError(-1, "Local unknow error.");
  public static final MeError ERROR_INTERNAL = new MeError(1, "Internal server error. No information available.");
  public static final MeError ERROR_NETWORK = new MeError(100, "The connection to the MeCloud servers failed.");

  // 200: user
  public static final MeError ERROR_MISSING_USERNAME = new MeError(200, "Username is missing or empty");
  public static final MeError ERROR_MISSING_PASSWORD = new MeError(201, "Password is missing or empty.");

  protected int code = -1;
  protected String message;

  public MeError(int code, String message) {
    this.code = code;
    this.message = message;
  }

  /**
   * Expects "errCode": when it is absent getInteger returns null, and unboxing that into the int
   * field throws.
   */
  public MeError(JSONObject serverError) {
    this.code = serverError.getInteger("errCode");
    this.message = serverError.getString("errMsg");
  }

  public int getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }
}
