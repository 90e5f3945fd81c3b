/*
 * Binds a presenter to a support fragment, forwarding clicks to its handleClick and server replies
 * to its onServerData; the activity it reports is the fragment's own.
 */
package presenter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseFragment;

/**
 * Presenter of a {@link BaseFragment}.
 */
public abstract class BasePresenter2<F extends BaseFragment, R extends BaseRecord> extends PresenterBase<R> {
    /**
     * Both fields are set to the same object by attachFragment; the forwarding methods read
     * fragment.
     */
    public F fragment;
    public F mFragment;

    public void attach(F fragment) {
        attachFragment(fragment);
        start();
        onCreate();
    }

    /**
     * Stores the fragment without start, so no server listeners are registered.
     */
    public void attachFragment(F fragment) {
        this.fragment = fragment;
        this.mFragment = fragment;
    }

    public F getFragment() {
        return fragment;
    }

    public FragmentActivity getActivity() {
        return fragment.getActivity();
    }

    @Override
    Context context() {
        return fragment.getActivity();
    }

    @Override
    void onViewClick(View v, Object param) {
        fragment.handleClick(v, param);
    }

    @Override
    void onViewServerData(String cmd, ServerBinderData data) {
        fragment.onServerData(cmd, data);
    }
}
