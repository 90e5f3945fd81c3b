/*
 * Base activity that builds a presenter from the subclass's generic type argument and forwards
 * each lifecycle callback to it. onCreate fixes the setup order: presenter, push start, initData,
 * orientation, status-bar tint, initView, listeners, presenter.loadDatas, then an optional storage
 * permission request. Server calls, click binding and event mapping or dispatch are handed to the
 * presenter, while subclasses receive server results through onServerData. The class also tracks
 * orientation and resumed state, tints the status bar on KitKat and later, and wraps common
 * fragment transactions.
 */
package com.selviren.baselib.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.BaseServerParamHandler;
import com.selviren.baselib.utils.LogUtil;
import com.selviren.baselib.utils.SystemBarTint;

import event.EventListener;

import presenter.BasePresenter;

import java.lang.reflect.ParameterizedType;

public abstract class BaseActivity<P extends BasePresenter> extends FragmentActivity {
    private static final String TAG = "BaseActivity";

    /**
     * Identifies this storage request among the permission results the platform delivers back to
     * the activity.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Both storage permissions are requested together, although requestStoragePermission checks
     * only the write permission to decide whether to ask.
     */
    private static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private P presenter;

    private SystemBarTint statusBar;
    /**
     * Opaque ARGB color (alpha 0xFF), kept so that a color set before onCreate is used when the
     * tint is built there; setStatusBarColorRes does not change it.
     */
    private int statusBarColor = 0xFF303135;
    protected boolean isLandscape = false;
    /**
     * True only between onResume and onPause; read through isResumedState.
     */
    private boolean isResumed = false;

    /**
     * Reads the type argument of the direct superclass declaration and calls its public
     * no-argument constructor; for example, class MainActivity extends BaseActivity<MainPresenter>
     * yields a new MainPresenter. The casts require that the concrete class extends BaseActivity
     * directly with a concrete class as the argument. If instantiation or access fails, the error
     * is logged and null is returned.
     */
    private P createPresenter() {
        Class<P> retClass = (Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            return retClass.newInstance();
        } catch (InstantiationException e) {
            LogUtil.logThrowable(TAG, e);
        } catch (IllegalAccessException e) {
            LogUtil.logThrowable(TAG, e);
        }
        return null;
    }

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void initListener();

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

    /**
     * Asks only when write access is not yet granted, and the request covers both storage
     * permissions under PERMISSION_REQUEST_CODE.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestStoragePermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(storagePermissions, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Returns false here; a subclass returns true to have onCreate request storage access as its
     * last step.
     */
    public boolean needsStoragePermission() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateOrientation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // The presenter exists before initData, initView and initListener run, so subclasses can
        // call getPresenter from them.
        presenter.onCreate(this);
        initPush();
        initData();
        updateOrientation();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The translucent flag lets the window draw under the status bar, and SystemBarTint
            // then paints that area with the stored color. Below KitKat statusBar stays null, so
            // every status-bar setter does nothing.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            statusBar = new SystemBarTint(this);
            statusBar.setStatusBarVisible(true);
            statusBar.setStatusBarColor(statusBarColor);
        }
        initView();
        // Runs after initView: if a layout has been set by then, its root is made to fit system
        // windows, so its content is padded below the translucent status bar instead of drawn
        // under it; with no layout the step is skipped.
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        View winContent = contentView.getChildAt(0);
        if (winContent != null) {
            winContent.setFitsSystemWindows(true);
        }
        initListener();
        presenter.loadDatas();
        if(needsStoragePermission()) {
            requestStoragePermission();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        presenter.onPause();
        // The analytics pause and resume calls are paired per activity.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        presenter.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    public boolean isResumedState() {
        return isResumed;
    }

    public P getPresenter() {
        return presenter;
    }

    /***
     * set status bar color
     *
     * @param statusBarColor  color
     */
    public void setStatusBarColor(@ColorInt int statusBarColor) {
        // The color is stored first, so a call made before the tint exists still takes effect when
        // onCreate builds it.
        this.statusBarColor = statusBarColor;
        if (this.statusBar != null) {
            this.statusBar.setStatusBarColor(this.statusBarColor);
        }
    }

    /**
     * Takes a color resource id rather than a color, applies it only if the tint already exists,
     * and does not store it for later.
     */
    public void setStatusBarColorRes(@ColorRes int statusBarColor) {
        if (this.statusBar != null) {
            this.statusBar.setStatusBarResource(statusBarColor);
        }
    }

    /***
     *  show or hide the navigation bar tint
     * @param enabled   if true, the navigation bar tint is shown
     */
    public void setStatusBarLightMode(boolean enabled) {
        if (this.statusBar != null) {
            this.statusBar.setNavBarVisible(enabled);
        }
    }

    public void setStatusBarEnabled(boolean enabled) {
        if (this.statusBar != null) {
            this.statusBar.setStatusBarVisible(enabled);
        }
    }

    public SystemBarTint getStatusBar() {
        return statusBar;
    }

    public abstract void handleClick(View targetView, Object target);

    //初始化push
    private void initPush() {
        // Called once from onCreate, before initData, to report the app start to the push agent.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
    }

    /**
     * Subclasses must handle server results here; onServerDataChanged below is an optional hook
     * that does nothing by default.
     */
    public abstract void onServerData(String serialId, ServerBinderData binderData);

    public void onServerDataChanged(String serialId, ServerBinderData binderData) {
    }

    /***
     * real call server
     *
     * @param cmd                 call server cmd
     * @param paramHandler handler
     */
    protected void callServer(String cmd, BaseServerParamHandler paramHandler) {
        // Uses the presenter, so this is only valid from onCreate onward.
        presenter.callServer(cmd, paramHandler);
    }

    /***
     * add click listener
     *
     * @param targetView target view
     * @param param      param
     */
    public void bindClickListener(View targetView, Object param) {
        presenter.addOnClickListener(targetView, param);
    }

    /**
     * dispatch event
     *
     * @param eventDispatcherClazz event dispatch class
     */
    public void dispatchEvent(String eventDispatcherClazz) {
        getPresenter().dispatch(eventDispatcherClazz);
    }

    /***
     * map event
     * @param eventClazz        event class
     * @param eventListener     eventListener
     */
    public void mapEvent2(String eventClazz, EventListener eventListener) {
        getPresenter().mapEvent(eventClazz, eventListener);
    }

    /**
     * dispatch event
     * @param eventDispatcherClazz  event class
     * @param param                 param  eventParams[0]
     */
    public void dispatchEvent(String eventDispatcherClazz, Object param) {
        getPresenter().dispatch(eventDispatcherClazz, param);
    }

    /**
     * remove fragment
     *
     * @param fragment    BaseFragment
     */
    public void removeFragment(BaseFragment fragment) {
        // Uses commit, which the platform rejects with an IllegalStateException once the activity
        // state is saved, unlike the add and replace helpers that allow state loss.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.remove(fragment);
        ft.commit();
    }

    /***
     * add fragment
     *
     * @param fragment    BaseFragment
     * @param resId       resId
     * @param stateSaved  is state saved
     */

    public void addFragment(BaseFragment fragment, int resId, boolean stateSaved) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment is tagged with its simple class name, so it can be found by that tag, and
        // two instances of one class share the same tag.
        ft.add(resId, fragment, fragment.getClass().getSimpleName());
        // When stateSaved is true, the transaction is put on the back stack and Back reverses it;
        // commitAllowingStateLoss lets it run even after the state is saved, but the change may
        // then be lost on restore.
        if (stateSaved) {
            ft.addToBackStack(null);
        }
        ft.commitAllowingStateLoss();
    }

    /***
     * replace fragment
     *
     * @param fragment    BaseFragment
     * @param resId       resId
     * @param stateSaved  is state saved
     */

    public void replaceFragment(BaseFragment fragment, int resId, boolean stateSaved) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replaces every fragment in the container with this one, without a tag; back-stack
        // handling is the same as in addFragment.
        ft.replace(resId, fragment);
        if (stateSaved) {
            ft.addToBackStack(null);
        }
        ft.commitAllowingStateLoss();
    }
}
