/*
 * Keeps process-wide static settings and routes the package's requests through one of two loopj
 * clients. init must run first: it creates both clients, stores the Context and app credentials,
 * and gives each client the same three name/value pairs. get, post and put pick syncClient or
 * asyncClient by useSyncClient, while delete and ImageLoader always use syncClient. URL helpers
 * join base URL, API version and path, and getDeviceId hashes device details into a cached id.
 */
package com.obbelix.me;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ax_2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.HttpEntity;

/**
 * 配置工具类.
 *
 * 负责保存配置参数以及send/receive
 */
public class MeConfig {

  /**
   * post and put send every entity with CONTENT_TYPE_JSON.
   */
  public static final String CONTENT_TYPE_JSON = "application/json";
  public static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";

  /** 用于缓存设备id. */
  private static String deviceIdCache = null;

  /** 基础url. */
  private static String baseUrl = "https://api.backend.example/";

  /** 服务端接口api版本. */
  private static String apiVersion = "1.0";

  /**
   * Recomputed on each call, so with apiVersion "1.0" it yields baseUrl + "1.0/" and follows later
   * setDebugMode changes.
   */
  public static String getApiRoot() {
    return baseUrl + apiVersion + "/";
  }

  /**
   * Clients, context and credentials are assigned only here, so everything else depends on this
   * running first; a second call replaces both clients.
   */
  public static void init(Context context, String appId, String appKey) {
    MeConfig.syncClient = new com.loopj.android.http.b_2();
    MeConfig.asyncClient = new ax_2();

    MeConfig.context = context;
    MeConfig.appId = appId;
    MeConfig.appKey = appKey;

    // header
    MeConfig.syncClient.a("Content-Type", MeConfig.CONTENT_TYPE_JSON);
    MeConfig.syncClient.a("X-MeCloud-AppID", appId);
    MeConfig.syncClient.a("X-MeCloud-AppKey", appKey);
    MeConfig.syncClient.d(true);

    // header
    MeConfig.asyncClient.a("Content-Type", MeConfig.CONTENT_TYPE_JSON);
    MeConfig.asyncClient.a("X-MeCloud-AppID", appId);
    MeConfig.asyncClient.a("X-MeCloud-AppKey", appKey);
    MeConfig.asyncClient.d(true);
  }

  public static void delete(String url) {
    syncClient.c(null, url, new DeleteHandler());
  }

  public static void get(String url, RequestParams params,
      com.loopj.android.http.i_2 responseHandler) {
    if (MeConfig.useSyncClient) {
      MeConfig.syncClient.b(null, url, params, responseHandler);
    } else {
      MeConfig.asyncClient.b(null, url, params, responseHandler);
    }
  }

  public static void get(String url, com.loopj.android.http.i_2 responseHandler) {
    if (MeConfig.useSyncClient) {
      MeConfig.syncClient.b(null, url, responseHandler);
    } else {
      MeConfig.asyncClient.b(null, url, responseHandler);
    }
  }

  /**
   * 无法处理参数,只能用于json post.
   *
   * @param url target
   * @param entity json string
   */
  public static void post(String url, HttpEntity entity,
      com.loopj.android.http.i_2 responseHandler) {
    // Callers pass a StringEntity made from a dirty buffer's JSON text.
    if (MeConfig.useSyncClient) {
      MeConfig.syncClient.a(null, url, entity, MeConfig.CONTENT_TYPE_JSON, responseHandler);
    } else {
      MeConfig.asyncClient.a(null, url, entity, MeConfig.CONTENT_TYPE_JSON, responseHandler);
    }
  }

  /**
   * Only baseUrl changes; URLs built earlier keep the old base.
   */
  public static void setDebugMode(boolean on) {
    if (on) {
      baseUrl = "http://192.168.31.221:8888/";
    } else {
      baseUrl = "https://api.backend.example/";
    }
  }

  /**
   * For class "Note" with version "1.0", MeObject inserts go to baseUrl + "1.0/classes/Note".
   */
  public static String getClassesUrl() {
    return getApiRoot() + "classes/";
  }

  /**
   *
   * @param url target
   * @param entity json string
   */
  public static void put(String url, HttpEntity entity,
      com.loopj.android.http.i_2 responseHandler) {
    // MeObject.saveInBackground uses this once objectId is set, with the id as the last path
    // segment.
    if (MeConfig.useSyncClient) {
      MeConfig.syncClient.b(null, url, entity, MeConfig.CONTENT_TYPE_JSON, responseHandler);
    } else {
      MeConfig.asyncClient.b(null, url, entity, MeConfig.CONTENT_TYPE_JSON, responseHandler);
    }
  }

  public static String getUserUrl() {
    return getApiRoot() + "user/";
  }

  /**
   * 获取设备的全局唯一标识码.
   *
   * <p>采用组合算法:
   * 硬件串号 + android.os.Build相关信息 + android_id
   */
  public static String getDeviceId() {

    // Computed once per process, then served from the cache.
    if (deviceIdCache != null) {
      return deviceIdCache;
    }

    String serial = android.os.Build.SERIAL;

    // Reads MeConfig.context, so init must already have run.
    String androidId = Settings.Secure.getString(
        context.getContentResolver(), Settings.Secure.ANDROID_ID);

    // Each term adds one digit, a Build field's length modulo 10, so a 12-character BOARD adds
    // "2"; with the fixed prefix the string has 15 characters.
    String id = "35" +
        //combine other hardware ids
        Build.BOARD.length() % 10 +
        Build.BRAND.length() % 10 +
        Build.CPU_ABI.length() % 10 +
        Build.DEVICE.length() % 10 +
        Build.DISPLAY.length() % 10 +
        Build.HOST.length() % 10 +
        Build.ID.length() % 10 +
        Build.MANUFACTURER.length() % 10 +
        Build.MODEL.length() % 10 +
        Build.PRODUCT.length() % 10 +
        Build.TAGS.length() % 10 +
        Build.TYPE.length() % 10 +
        Build.USER.length() % 10;

    String uniqueId = serial + id + androidId;

    MessageDigest msgDigest = null;
    try {
      msgDigest = MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    msgDigest.update(uniqueId.getBytes(), 0, uniqueId.length());
    byte[] resultByte = msgDigest.digest();
    // Hex-encodes each byte as two characters: & 0xFF turns byte -1 into 255 ("ff"), and values up
    // to 0xF get a leading "0", so 0x0A gives "0a"; the 16 MD5 bytes make 32 characters.
    String result = new String();
    for (int i = 0; i < resultByte.length; i++) {
      int bytei = resultByte[i] & 0xFF; // 转成无符号整数
      if (bytei <= 0xF) {
        result += "0";
      }
      result += Integer.toHexString(bytei);
    }

    // MD5 32位
    deviceIdCache =  result.toUpperCase();

    return deviceIdCache;
  }

  /** 全局环境上下文. */
  public static Context context;

  public static com.loopj.android.http.b_2 syncClient;

  public static ax_2 asyncClient;

  /**
   * Defaults to true, so get, post and put use syncClient until this is set to false.
   */
  public static boolean useSyncClient = true;

  /** 每一个项目的appId. */
  protected static String appId;

  /** 每一个项目的appKey. */
  protected static String appKey;
}
