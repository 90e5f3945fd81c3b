/*
 * Base for share plug-ins: subclasses supply share, login and the app id and secret. runOnMain
 * posts work to one handler shared by all instances, and runInBackground queues work on this
 * instance's single-thread executor, which runs jobs one at a time in submission order.
 */
package share;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.selviren.yoyo.plug_in.Plug_in;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseShare implements Plug_in {
    /**
     * Created with no Looper argument, so it binds to the looper of the thread that first loads
     * this class.
     */
    private static final Handler mainHandler = new Handler();

    protected ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 分享接口
     *
     * @param body     要分享的内容
     * @param platform 要分享的平台
     */
    public abstract void share(@NonNull Plug_in.ShareBody body, @NonNull Plug_in.Name platform);

    protected void runOnMain(@NonNull Runnable runnable) {
        mainHandler.post(runnable);
    }
    @Override
    public abstract  String  getAppId();
    protected void runInBackground(@NonNull Runnable runnable) {
        executor.execute(runnable);
    }
    @Override
    public abstract String getAppSecret();

    public abstract void login();
}
