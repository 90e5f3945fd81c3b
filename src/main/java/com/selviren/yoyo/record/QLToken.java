/*
 * Holds a token string, exposed read-only through getToken.
 */
package com.selviren.yoyo.record;

import com.selviren.baselib.record.BaseRecord;

public class QLToken extends BaseRecord {
    private String token;

    public String getToken() {
        return token;
    }
}
