/*
 * Empty record type that fills MeFragPresenter's record type parameter.
 */
package com.selviren.yoyo.fragment.main.usr;

import com.selviren.baselib.record.BaseRecord;

public class MeFragRecord extends BaseRecord {

}
