/*
 * Holds the user info record from the last exchange reply; ExchangePresenter.onServerCallback sets
 * it.
 */
package com.selviren.yoyo.activity.exchange;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.server.UserInfoServerRecord;

public class ExchangeActRecord extends BaseRecord {


    public UserInfoServerRecord exchangeServerRecord;

}
