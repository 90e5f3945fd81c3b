package com.selviren.baselib.server.paramhandler;

import org.xutils.http.RequestParams;

/**
 * Sends its parameters as form fields in the request body.
 */
public class PostParamHandler extends BaseServerParamHandler {

    public PostParamHandler(final String... keyValuePairParams) {
        super(keyValuePairParams);
    }

    @Override
    public void addOneParam(RequestParams requestParams, String key, String value) {
        requestParams.addBodyParameter(key, value);
    }
}
