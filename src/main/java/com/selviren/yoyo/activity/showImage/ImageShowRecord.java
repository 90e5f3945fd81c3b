/*
 * Empty record type serving as the image viewer presenter's record.
 */
package com.selviren.yoyo.activity.showImage;

import com.selviren.baselib.record.BaseRecord;

public class ImageShowRecord extends BaseRecord {
}
