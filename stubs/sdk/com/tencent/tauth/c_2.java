/*
 * Stand-in for the QQ SDK's activity-result hook (the code calls it as c_2.a): hands a result
 * that QQ sent back to the listener. The stand-in Tencent answers its listeners itself and
 * starts no QQ activity, so no result ever is QQ's: a() answers false.
 */
package com.tencent.tauth;

import android.content.Intent;

public final class c_2 {
    private c_2() {
    }

    public static boolean a(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
