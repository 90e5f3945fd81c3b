/*
 * Record holding the app start config response that MainPresenter keeps on receipt.
 */
package com.selviren.yoyo.activity.main;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.server.AppStartServerRecord;

public class MainActRecord extends BaseRecord {
    public AppStartServerRecord appStartRecord;

}
