/*
 * Collects query conditions for one class in an org.json object and sends them through
 * MeConfig.get; FindObjectsHandler or GetObjectHandler maps the reply to MeObjects. Setting a
 * column again replaces its earlier condition.
 */
package com.obbelix.me;

import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeQuery {
  String className;
  JSONObject conditions;

  public MeQuery(String className) {
    this.className = className;

    conditions = new JSONObject();
  }

  public void find(ObjectListCallback callback) {
    RequestParams rp = new RequestParams();
    // All conditions travel as one "json" parameter, e.g. {"age":3} after whereEqualTo("age", 3).
    rp.put("json", conditions.toString());

    MeConfig.get(
        MeConfig.getClassesUrl() + this.className,
        rp, new FindObjectsHandler(this, callback));
  }

  public void whereNear(String columnName,
      double latitude, double longitude) {
    JSONObject temp = new JSONObject();
    JSONArray temp2 = new JSONArray();

    try {
      // A NaN or infinite coordinate makes put throw; the stack trace is printed and the column
      // keeps its previous condition.
      temp2.put(latitude);
      temp2.put(longitude);

      temp.put("$near", temp2);
      conditions.put(columnName, temp);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Conditions are ignored; only class and id form the URL.
   */
  public void getInBackground(String objectId,
      ObjectCallback callback) {
    MeConfig.get(
        MeConfig.getClassesUrl() + this.className + "/"
            + objectId,
        new GetObjectHandler(this, callback));
  }

  public void whereEqualTo(String key, Object value) {
    try {
      conditions.put(key, value);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
