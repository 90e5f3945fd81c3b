/*
 * Each onCreateView makes a fresh presenter by reflection, attaches it, then runs the subclass
 * hooks in a fixed order: initArgs, initViews, initEvents, and finally presenter.loadDatas.
 * onResume, onPause and onDestroyView are forwarded to the presenter, and isLandscape is refreshed
 * at creation and on each configuration change. Child fragments go through the child fragment
 * manager.
 */
package com.selviren.baselib.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.utils.LogUtil;

import presenter.BaseFragmentPresenter;

import java.lang.reflect.ParameterizedType;

/**
 * Dialog fragment with a presenter, built like {@link BaseFragment}: the presenter comes from the
 * direct superclass's type argument, lives with the view and gets the view's clicks first.
 */
public abstract class BaseDialogFragment<P extends BaseFragmentPresenter> extends DialogFragment {
    private static final String TAG = "BaseDialogFragment";

    private P presenter;
    protected boolean isLandscape = false;

    private P createPresenter() {
        // Reads the direct superclass's type argument, so the concrete class must itself extend
        // BaseDialogFragment<SomePresenter>; a further subclass without its own type argument is
        // not a ParameterizedType and the cast throws.
        Class<P> retClass = (Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // The presenter class needs an accessible no-argument constructor, since onCreateView
            // uses the result without a null check.
            return retClass.newInstance();
        } catch (java.lang.InstantiationException e) {
            LogUtil.logThrowable(TAG, e);
        } catch (IllegalAccessException e) {
            LogUtil.logThrowable(TAG, e);
        }
        return null;
    }

    protected void initArgs() {
    }

    protected abstract View initViews(LayoutInflater inflater, ViewGroup container);

    protected void initEvents() {
    }

    public abstract void onClick(View view, Object data);

    public abstract void onServerCallback(String cmd, ServerBinderData binderData);

    public void updateOrientation() {
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isLandscape() {
        return isLandscape;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateOrientation();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = createPresenter();
        // Attached before initViews so views can register clicks through addOnClickListener, which
        // goes through the presenter.
        presenter.attach(this);
        updateOrientation();
        initArgs();
        View view = initViews(inflater, container);
        initEvents();
        // Runs last, once views and listeners exist, so loaded data has somewhere to go.
        presenter.loadDatas();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    public P presenter() {
        return presenter;
    }

    public P getPresenter() {
        return presenter;
    }

    protected void addOnClickListener(View view, Object data) {
        presenter.addOnClickListener(view, data);
    }

    /**
     * Adds a child fragment into the view with the id, tagged with its class name.
     */
    public void addFragment(BaseFragment fragment, int resId, boolean stateSaved) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The simple class name is the tag, so two fragments of one class added here share a tag.
        ft.add(resId, fragment, fragment.getClass().getSimpleName());
        if (stateSaved) {
            ft.addToBackStack(null);
        }
        // Commits even after the state was saved instead of throwing; with stateSaved the add goes
        // on the back stack, so Back removes it.
        ft.commitAllowingStateLoss();
    }
}
