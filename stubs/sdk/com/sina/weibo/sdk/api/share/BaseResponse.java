/*
 * Stand-in for the Weibo SDK's BaseResponse: how a share ended (WBConstants.ErrorCode).
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
}
