/*
 * Base fragment that builds its presenter from the subclass's generic type argument when its view
 * is created, and forwards lifecycle callbacks to it. onCreateView fixes the order: presenter and
 * attach, initData, orientation, createView, the hidden flag, initView, then presenter.loadDatas.
 * A hidden flag set through setVisibleState keeps the root view invisible and is reapplied
 * whenever a view exists. Server calls, event mapping and dispatch, and click binding are handed
 * to the presenter, and child fragments are managed through the child fragment manager.
 */
package com.selviren.baselib.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.BaseServerParamHandler;
import com.selviren.baselib.utils.LogUtil;

import event.EventListener;

import presenter.BasePresenter2;

import java.lang.reflect.ParameterizedType;

public abstract class BaseFragment<P extends BasePresenter2> extends Fragment {
    private static final String TAG = "BaseFragment";

    private P presenter;
    /**
     * When true, the root view is INVISIBLE, which keeps its layout space, rather than GONE.
     */
    private boolean isHiddenFlag = false;
    protected boolean isLandscape = false;

    /**
     * Does nothing on null: before onCreateView, or after the view is destroyed, there is nothing
     * to update, and the flag is applied the next time a view is created.
     */
    private void applyVisibility(View contentView) {
        if (contentView != null) {
            if (isHiddenFlag) {
                contentView.setVisibility(View.INVISIBLE);
            } else {
                contentView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same rule as BaseActivity: the concrete class must extend BaseFragment directly with a
     * concrete presenter class that has a public no-argument constructor. If it fails, the error
     * is logged and null is returned.
     */
    private P createPresenter() {
        Class<P> retClass = (Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            return retClass.newInstance();
        } catch (java.lang.InstantiationException e) {
            LogUtil.logThrowable(TAG, e);
        } catch (IllegalAccessException e) {
            LogUtil.logThrowable(TAG, e);
        }
        return null;
    }

    protected abstract void initData();

    protected abstract void initView();

    /**
     * Only landscape and portrait change the flag; any other orientation value keeps the previous
     * one.
     */
    public void updateOrientation() {
        Configuration config = getResources().getConfiguration();
        int orientation = config.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
        }
    }

    public boolean isLandscape() {
        return isLandscape;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateOrientation();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new presenter is created and attached each time the view is created, and onDestroyView
        // calls its onDestroy, so the presenter's life follows the view rather than the fragment.
        presenter = createPresenter();
        presenter.attach(this);
        initData();
        updateOrientation();
        View itemView = createView(inflater, container);
        // The hidden flag is applied before initView, so a flag set while no view existed takes
        // effect here.
        applyVisibility(itemView);
        initView();
        presenter.loadDatas();
        return itemView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * Returns the root view that onCreateView hands back; if it is null, the visibility step is
     * skipped.
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    public abstract void handleClick(View targetView, Object target);

    /***
     * add child fragment
     *
     * @param child   child
     * @param resId   resId
     * @param statesSaved   statesSaved
     */
    protected void addChild(BaseFragment child, int resId, boolean statesSaved) {
        // Child transactions use this fragment's child manager, so the children are tied to this
        // fragment; tagging and back-stack behaviour match BaseActivity.addFragment.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(resId, child, child.getClass().getSimpleName());
        if (statesSaved) {
            ft.addToBackStack(null);
        }
        ft.commitAllowingStateLoss();
    }

    /***
     * replace child fragment
     *
     * @param child    BaseFragment
     * @param resId       resId
     * @param stateSaved  is state saved
     */

    protected void replaceChild(BaseFragment child, int resId, boolean stateSaved) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(resId, child);
        if (stateSaved) {
            ft.addToBackStack(null);
        }
        ft.commitAllowingStateLoss();
    }

    /***
     * remove child fragment
     *
     * @param child  child
     */
    protected void removeChild(BaseFragment child) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.remove(child);
        // Uses commit, which the platform rejects with an IllegalStateException once state has
        // been saved, unlike addChild and replaceChild.
        ft.commit();
    }

    /**
     * Subclasses must handle server results here; onServerDataChanged below is an optional hook
     * that does nothing by default.
     */
    public abstract void onServerData(String serialId, ServerBinderData binderData);

    public void onServerDataChanged(String serialId, ServerBinderData binderData) {
    }

    /*** real call server
     *
     * @param cmd                 call server cmd
     * @param handler             server param handler
     */
    protected void callServer(String cmd, BaseServerParamHandler handler) {
        // The presenter used by this and the event and click helpers exists only from onCreateView
        // on, so these calls belong in initView or later.
        getPresenter().callServer(cmd, handler);
    }

    /***
     * map event
     * @param eventClazz        event dispatch class
     * @param eventListener     event listener
     */
    public void mapEvent3(String eventClazz, EventListener eventListener) {
        getPresenter().mapEvent(eventClazz, eventListener);
    }

    /**
     * dispatch event
     * @param eventDispatcherClazz  event dispatcher class
     */
    public void dispatchEvent(String eventDispatcherClazz) {
        getPresenter().dispatch(eventDispatcherClazz);
    }

    /**
     * dispatch event
     * @param eventDispatcherClazz  event dispatcher class
     * @param param                 param eventParam
     */
    public void dispatchEvent(String eventDispatcherClazz, Object param) {
        getPresenter().dispatch(eventDispatcherClazz, param);
    }

    /***
     * add click listener
     *
     * @param targetView target view
     * @param param      param
     */
    protected void bindClickListener(View targetView, Object param) {
        presenter.addOnClickListener(targetView, param);
    }

    public boolean isHiddenFlag() {
        return isHiddenFlag;
    }

    /**
     * apply visibility flag
     *
     * @param enabled   if true, the view is made invisible, otherwise visible
     */
    public void setVisibleState(boolean enabled) {
        // Example: setVisibleState(true) on a shown fragment sets the flag and makes the view
        // INVISIBLE, and a second call changes nothing but still reapplies it. With no view yet,
        // only the flag changes, and onCreateView applies it later.
        if (enabled != isHiddenFlag) {
            isHiddenFlag = enabled;
        }
        refreshVisibility();
    }

    private void refreshVisibility() {
        View contentView = getView();
        applyVisibility(contentView);
    }

    /***
     * @return  always false here
     */
    public boolean shouldLoadLazily() {
        return false;
    }
}
