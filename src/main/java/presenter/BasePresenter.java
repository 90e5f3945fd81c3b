/*
 * Binds a presenter to an activity: onCreate(activity) stores it, starts the server listeners and
 * runs the no-argument onCreate; clicks go to handleClick and replies to onServerData.
 */
package presenter;

import android.content.Context;
import android.view.View;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;

/**
 * Presenter of a {@link BaseActivity}.
 */
public abstract class BasePresenter<A extends BaseActivity, R extends BaseRecord> extends PresenterBase<R> {
    public A mActivity;

    /**
     * The activity is stored before start so forwarded replies find it.
     */
    public void onCreate(A activity) {
        mActivity = activity;
        start();
        onCreate();
    }

    public A getActivity() {
        return mActivity;
    }

    @Override
    Context context() {
        return mActivity;
    }

    @Override
    void onViewClick(View v, Object param) {
        mActivity.handleClick(v, param);
    }

    @Override
    void onViewServerData(String cmd, ServerBinderData data) {
        mActivity.onServerData(cmd, data);
    }
}
