/*
 * Declares the callbacks a recorder reports to (state changes, progress in milliseconds, warnings
 * and errors) and the shared result codes, where zero is success and every failure is negative.
 */
package app.live;

public interface RecordListener {
    static final int OK=0,//成功
                     ERR_UNKNOWN=-1,//未知错误
                     ERR_NOT_READY=-2,//模块、设备没有准备好
                     ERR_BUSY=-3,//模块、设备忙
                     ERR_DEVICE=-4,//模块、设备错误
                     ERR_IO=-5,//io错误
                     ERR_PERMISSION=-6,//权限不够，需要系统授权
                     ERR_PARAM=-32,//参数错误
                     ERR_NOT_SUPPORTED=-35,//功能未支持
                     ERR_TIMEOUT=-104,//超时
                     ERR_NO_MEMORY=-110//内存溢出
                     ;
    
    void onStateChanged(final int state);
    void onProgress(final int progressMs);
    void onWarning(int wcode);
    /**
     * errCode is meant to be one of the negative codes above; MicRecorder sends ERR_DEVICE here
     * when the microphone cannot start.
     */
    void onError(int errCode);
}
