/*
 * Rebuilds MeObject instances from a Parcel in the order writeToParcel writes them.
 */
package com.obbelix.me;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

class MeObjectCreator implements Parcelable.Creator {
  public MeObject readFromParcel(Parcel in) {
    MeObject object = new MeObject(in.readString());
    object.objectId = in.readString();
    in.readMap(object, JSONObject.class
        .getClassLoader());
    // readMap adds entries with put, which in MeObject also records them in dirty; clearing drops
    // those records before dirty's own parcelled contents are read.
    object.dirty.clear();
    in.readMap(object.dirty, JSONObject.class
        .getClassLoader());
    return object;
  }

  public MeObject[] createArray(int size) {
    return new MeObject[size];
  }

  @Override
  public Object createFromParcel(Parcel source) {
    return this.readFromParcel(source);
  }

  @Override
  public Object[] newArray(int size) {
    return this.createArray(size);
  }
}
