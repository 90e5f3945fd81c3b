/*
 * Carries no fields; it only fills ForgetPassWordController's record type parameter.
 */
package com.selviren.yoyo.activity.forgetpassword;

import com.selviren.baselib.record.BaseRecord;

public class ForgetPassWordActRecord extends BaseRecord {


    /**
     *  忘记密码页面
     */

}
