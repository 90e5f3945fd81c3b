/*
 * A fastjson JSONObject mirroring one server object while recording local edits for saving. The
 * map holds current values; dirty holds what saveInBackground sends, as top-level fields for a new
 * object or under "$set" once objectId is set, plus "$inc" for increments; objectMap holds nested
 * MeObjects whose map entries are pointer JSON. copySelf merges server JSON in through super.put,
 * turning time strings into Dates and pointer JSON into nested objects, and SaveObjectHandler
 * clears dirty before that merge.
 */
package com.obbelix.me;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.entity.StringEntity;

/**
 * 基本类.
 */
public class MeObject extends JSONObject implements Parcelable {

  public static final int TYPE_INT = 0;
  public static final int TYPE_STRING = 1;
  public static final int TYPE_ARRAY = 2;
  public static final int TYPE_OBJECT = 3;

  /**
   * MeObjectCreator reads the fields back in the order writeToParcel writes them.
   */
  public static final Parcelable.Creator CREATOR = new MeObjectCreator();

  protected String className;

  /**
   * A non-null id sends put's changes under dirty "$set" and makes saveInBackground update instead
   * of insert.
   */
  protected String objectId;

  /**
   * 未保存到服务端的数据.
   *
   * <p>只存储在本地的数据到达服务器之前滞留的数据缓冲区.
   */
  protected JSONObject dirty = new JSONObject();

  /**
   * 混合对象存储.
   */
  protected Map objectMap = new HashMap();

  /**
   * 基于class的构造方法.
   *
   * @param className 对应的class
   */
  public MeObject(String className) {
    // super.put bypasses the overridden put, so both timestamps stay out of dirty and share one
    // Date.
    this.className = className;

    super.put("createAt", new Date(System.currentTimeMillis()));
    super.put("updateAt", super.get("createAt"));
  }

  public MeObject(String className, JSONObject jsonObject) {
    this.className = className;

    copySelf(jsonObject);
  }

  public static MeObject createWithoutData(String className, String objectId) {
    MeObject newObject = new MeObject(className);
    newObject.setObjectId(objectId);

    return newObject;
  }

  public static Date parseTime(String timeStr, String format) {
    SimpleDateFormat f = new SimpleDateFormat(format);
    Date oDate = null;
    try {
      oDate = f.parse(timeStr);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return oDate;
  }

  /**
   * 将服务端返回的json信息拷贝到本地对象.
   *
   * <p>清理和拷贝是两步单独的动作.
   *
   *
   * @param jsonObject 服务端返回的json包
   */
  protected void copySelf(JSONObject jsonObject) {

    if (jsonObject.containsKey("_id")) {
      objectId = jsonObject.getString("_id");
    }

    for (Iterator<Entry<String, Object>> i = jsonObject.entrySet().iterator(); i.hasNext(); ) {
      Entry<String, Object> entry = i.next();
      String key = entry.getKey();
      Object value = entry.getValue();

      // For example a value ending in ".123456" is cut to ".123" before parsing, while one with
      // exactly three digits is unchanged.
      if ((key.equals("createAt") || key.equals("updateAt")) && (entry.getValue() instanceof String)) {
        // The format's S is milliseconds, so digits past the third are dropped first.
        super.put(key, parseTime(((String) entry.getValue()).replaceFirst("(\\.\\d{3})\\d+$", "$1"), "yyyy-MM-dd HH:mm:ss.SSS"));
        continue;
      }

      // A key already holding a nested object is refreshed in place from the reply's "_content",
      // after clearing that object's dirty; the stored pointer JSON gets the nested id if it lacks
      // one.
      if (objectMap.containsKey(key)) {
        MeObject pointerObject = this.getMeObject(key);
        pointerObject.dirty.clear();
        pointerObject.copySelf(jsonObject.getJSONObject(key).getJSONObject("_content"));

        if (!this.getJSONObject(key).containsKey("_id")) {
          this.getJSONObject(key).put("_id", pointerObject.objectId);
        }
        continue;
      }

      // Fresh pointer JSON creates a nested MeObject, filled from "_content" when present and
      // otherwise an id-only stub, while the pointer JSON itself stays in the map.
      if (value instanceof JSONObject &&
          ((JSONObject) value).containsKey("_type") &&
          "pointer".equals(((JSONObject) value).getString("_type")) &&
          ((JSONObject) value).containsKey("_id")) {
        JSONObject subObject = (JSONObject) value;
        MeObject pointerObject = null;

        if (subObject.containsKey("_content")) {
          pointerObject = new MeObject(subObject.getString("_class"));
          pointerObject.copySelf(subObject.getJSONObject("_content"));

          objectMap.put(key, pointerObject);
        } else {
          pointerObject = createWithoutData(subObject.getString("_class"), subObject.getString("_id"));

          objectMap.put(key, pointerObject);
        }

        super.put(key, subObject);
        this.getJSONObject(key).put("_id", subObject.getString("_id"));
        continue;
      }

      // Plain values go straight to the map through super.put, so no dirty entry is added.
      super.put(key, entry.getValue());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getClassName() {
    return className;
  }

  public MeObject getMeObject(String key) {
    return objectMap.containsKey(key)? (MeObject) objectMap.get(key) : null;
  }

  public String getObjectId() {
    return this.getString("_id");
  }

  /**
   * Raises the local value and accumulates the same delta under dirty "$inc": +2 then +3 on a
   * missing key leaves the field at 5 and its $inc at 5.
   */
  public Object increase(String key, int value) {
    super.put(key, super.getIntValue(key) + value);

    if (!dirty.containsKey("$inc")) {
      dirty.put("$inc", new JSONObject());
    }

    return dirty.getJSONObject("$inc").put(key, dirty.getJSONObject("$inc").getIntValue(key) + value);
  }

  /**
   * 重写put方法.
   *
   * super.put方法存储在父类klass Jsonobject中,不会进行类型转换.而将目标对象存储进自己的
   * objectMap中.需要的时候再按照传递过来的自己的class/objectId进行初始化.
   *
   * 组合了dirty以及objectMap里面的部分内容.
   */
  @Override
  public Object put(String key, Object value) {

    // Before an id exists, changes are top-level fields of the insert body.
    if (this.objectId != null && !dirty.containsKey("$set")) {
      dirty.put("$set", new JSONObject());
    }

    if (value instanceof MeObject) {

      objectMap.put(key, value);

      JSONObject p = new JSONObject();
      p.put("_type", "pointer");
      p.put("_class", ((MeObject) value).className);
      if (((MeObject) value).objectId != null) {
        p.put("_id", ((MeObject) value).objectId);
      }
      super.put(key, p);

      // p is the instance already stored, so the map's pointer and the dirty entry both hold a
      // live reference to the nested object's dirty, carrying its unsaved fields inline.
      p.put("_content", ((MeObject) value).dirty);

      if (this.objectId == null) {
        dirty.put(key, p);
      } else {
        dirty.getJSONObject("$set").put(key, p);
      }

    } else {
      super.put(key, value);

      if (this.objectId == null) {
        dirty.put(key, value);
      } else {
        dirty.getJSONObject("$set").put(key, value);
      }
    }

    return this;
  }

  public void saveInBackground() {
    saveInBackground(null);
  }

  public void saveInBackground(SaveCallback callback) {
    SaveObjectHandler hander = new SaveObjectHandler(this, callback);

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

    // Class "Note" with id "x1" goes to classes/Note/x1; without an id the body is posted to
    // classes/Note. An empty dirty still sends "{}".
    if (this.objectId != null) { // update
      MeConfig.put(MeConfig.getClassesUrl() + className + "/"
          + objectId, se, hander);
    } else { // insert
      MeConfig.post(MeConfig.getClassesUrl() + className, se, hander);
    }
  }

  public void setObjectId(String objectId) {
    super.put("_id", objectId);
    this.objectId = objectId;
  }

  @Override
  public String toString() {
    // Builds the text used for local storage: Dates are formatted with six S digits, and nested
    // objects become pointer JSON whose "_content" is their own toString text.
    JSONObject jsonObject = new JSONObject();

    for (Iterator<Entry<String, Object>> i = this.entrySet().iterator(); i.hasNext(); ) {
      Entry<String, Object> entry = i.next();
      String key = entry.getKey();
      Object value = entry.getValue();

      if (value instanceof Date) {
        jsonObject.put(key, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS").format((Date) value));
        continue;
      }

      if (objectMap.containsKey(key)) {

        MeObject mio = this.getMeObject(key);
        JSONObject p = new JSONObject();
        p.put("_type", "pointer");
        p.put("_class", mio.className);
        p.put("_content", mio.toString());

        jsonObject.put(key, p);

        continue;
      }
      jsonObject.put(key, value);
    }

    return jsonObject.toJSONString();
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(className);
    parcel.writeString(objectId);
    parcel.writeMap(this);
    parcel.writeMap(dirty);
  }

}
