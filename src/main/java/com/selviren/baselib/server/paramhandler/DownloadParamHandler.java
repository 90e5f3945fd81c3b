/*
 * Prepares xUtils download request settings: the public constructor stores a save name and a save
 * path under fixed keys, and toRequestParams reads the path back when it builds the request.
 */
package com.selviren.baselib.server.paramhandler;

import org.xutils.http.RequestParams;

/**
 * string file_name
 * string save_path 保存路径，包括文件名称
 */
public class DownloadParamHandler extends BaseServerParamHandler {

    private DownloadParamHandler() {
    }

    public DownloadParamHandler(final String saveName, final String savePath) {
        initArgs(null);
        addOnePairParams("download_file_name_params_key", saveName);
        addOnePairParams("download_save_path_params_key", savePath);
    }

    private DownloadParamHandler(final String saveName, final String... keysAndValues) {
    }

    @Override
    public void addOneParam(final RequestParams requestParams, final String key, final String value) {
        requestParams.addQueryStringParameter(key, value);
    }

    @Override
    public RequestParams toRequestParams(final String url) {
        RequestParams requestParams = new RequestParams(url);
        // Resume interrupted downloads and keep the exact save path instead of letting the library
        // rename the file.
        requestParams.setAutoResume(true);
        requestParams.setAutoRename(false);
        // The path comes from the pair stored by the public constructor under this same key.
        requestParams.setSaveFilePath(this.getValue("download_save_path_params_key"));// 设置保存路径
        requestParams.setCancelFast(true);
        return requestParams;
    }
}
