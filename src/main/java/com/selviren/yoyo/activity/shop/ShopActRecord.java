/*
 * Holds the shop's three server lists, which ShopPresenter fills and ShopActivity reads.
 */
package com.selviren.yoyo.activity.shop;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.server.ShopNiceServerRecord;

public class ShopActRecord extends BaseRecord {

    public ShopCarRecord shopCarRecord;

    public ShopNiceServerRecord shopNiceRecord;

    public ShopToolRecord shopToolRecord;
}
