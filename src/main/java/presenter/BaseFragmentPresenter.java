/*
 * Binds a presenter to a dialog fragment: attach stores it, registers the server listeners through
 * start and runs onCreate, and clicks and server replies are then handed on to the fragment.
 */
package presenter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseDialogFragment;

/**
 * Presenter of a {@link BaseDialogFragment}.
 */
public abstract class BaseFragmentPresenter<D extends BaseDialogFragment, R extends BaseRecord> extends PresenterBase<R> {
    public D mFragment;

    /**
     * Stored first, since replies heard after start are forwarded to it.
     */
    public void attach(D fragment) {
        mFragment = fragment;
        start();
        onCreate();
    }

    public D fragment() {
        return mFragment;
    }

    public FragmentActivity getActivity() {
        return mFragment.getActivity();
    }

    @Override
    Context context() {
        // Null while the fragment is detached; the failure toast checks for that.
        return mFragment.getActivity();
    }

    @Override
    void onViewClick(View v, Object param) {
        mFragment.onClick(v, param);
    }

    @Override
    void onViewServerData(String cmd, ServerBinderData data) {
        mFragment.onServerCallback(cmd, data);
    }
}
