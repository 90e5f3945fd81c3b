/*
 * Holds the asset folder for expression images and the file names listed from it, which start out
 * as an empty array.
 */
package com.selviren.yoyo.fragment.room.face;

import com.selviren.baselib.record.BaseRecord;

public class FaceFragRecord extends BaseRecord {
    public String expressionFolder = "face/face";
    public String[] expressionList = new String[]{};
}
