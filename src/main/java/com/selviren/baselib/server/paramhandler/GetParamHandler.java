/*
 * Builds GET requests from key/value strings given to the base class, with addOneParam putting a
 * pair into the URL query string.
 */
package com.selviren.baselib.server.paramhandler;

import org.xutils.http.RequestParams;

public class GetParamHandler extends BaseServerParamHandler {

    private GetParamHandler(){}

    public GetParamHandler(final String... keyValuePairParams) {
        super(keyValuePairParams);
    }

    @Override
    public void addOneParam(RequestParams requestParams, String key, String value) {
        requestParams.addQueryStringParameter(key, value);
    }

}
