/*
 * Empty record type that fills GiftLayerPresenter's record parameter and adds nothing to
 * BaseRecord.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import com.selviren.baselib.record.BaseRecord;

public class GiftLayerRecord extends BaseRecord {


}
