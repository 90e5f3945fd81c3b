/*
 * Stand-in for the WeChat SDK's BaseReq: a request the app sends through IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    /** Names the request; comes back in its response. */
    public String transaction;

    public abstract int getType();
}
