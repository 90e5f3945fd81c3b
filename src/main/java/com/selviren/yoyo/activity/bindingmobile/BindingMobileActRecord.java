/*
 * Empty record that fills the record type parameter of BindingMobilePresenter.
 */
package com.selviren.yoyo.activity.bindingmobile;

import com.selviren.baselib.record.BaseRecord;

public class BindingMobileActRecord extends BaseRecord {

}
