package com.selviren.baselib.server;

/**
 * 所有的返回数据绑定器的基类
 *
 */
public abstract class ServerBinderBase {
    /**
     * 业务子类中，设置项Key
     */
    protected abstract String getKey();

    /**
     * 业务子类中，设置AppData专属数据
     */
    protected abstract void handleResult(ServerManager manager);
}
