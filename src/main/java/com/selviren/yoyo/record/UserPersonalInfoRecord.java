/*
 * Plain holder of a user's personal details; every field, including the body measurements, is a
 * public String with no checks.
 */
package com.selviren.yoyo.record;

import com.selviren.baselib.record.BaseRecord;

public class UserPersonalInfoRecord extends BaseRecord {

    public String birthday;
    public String waist;
    public String gender;
    public String alias;
    public String height;
    public String horos;
    public String bust;
    public String weight;
    public String hips;
    public String city;
    public String province;
}
