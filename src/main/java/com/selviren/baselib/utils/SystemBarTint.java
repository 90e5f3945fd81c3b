/*
 * Adds tint views behind translucent system bars. On KitKat and later, the constructor decides
 * from theme attributes and window flags whether the status and navigation bars are translucent.
 * It then builds a SystemBarConfig with the bar sizes and adds a hidden view over each translucent
 * bar to the window's decor view. Setters then change those views' visibility, alpha or
 * background, but only for bars found translucent; for the other bars they do nothing. A static
 * block reads the qemu.hw.mainkeys system property once, and SystemBarConfig uses it to override
 * whether a navigation bar exists.
 */
package com.selviren.baselib.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

/**
 * Class to manage status and navigation bar tint effects when using KitKat
 * translucent system UI modes.
 */
public class SystemBarTint {

    /**
     * Default tint: black with alpha 0x99 out of 0xFF, about 60% opaque, kept until a color,
     * drawable or resource setter replaces it.
     */
    public static final int shadowColor = 0x99000000;
    private final SystemBarConfig config;
    /**
     * Set from the theme attribute or the window flag, and navBarTranslucent is also cleared when
     * the device has no navigation bar. Each flag guards its view, which stays null while the flag
     * is false.
     */
    private boolean statusBarTranslucent;
    private boolean navBarTranslucent;

    /**
     * Records the last requested visibility even when no view exists, so the getters report the
     * request.
     */
    private boolean statusBarVisible;
    private boolean navBarVisible;
    private View statusBarView;
    private View navBarView;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public SystemBarTint(Activity activity) {

        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();

        // Below KitKat both flags stay false, so no view is added and every bar setter does
        // nothing.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // check theme attrs
            int[] attrs = {android.R.attr.windowTranslucentStatus,
                    android.R.attr.windowTranslucentNavigation};
            // Indices 0 and 1 follow the order of attrs, and recycling in finally returns the
            // array whatever happens.
            TypedArray a = activity.obtainStyledAttributes(attrs);
            try {
                statusBarTranslucent = a.getBoolean(0, false);
                navBarTranslucent = a.getBoolean(1, false);
            } finally {
                a.recycle();
            }

            // check window flags
            WindowManager.LayoutParams winParams = win.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // A set window flag can only add translucency; it never clears what the theme enabled.
            if ((winParams.flags & bits) != 0) {
                statusBarTranslucent = true;
            }
            bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            if ((winParams.flags & bits) != 0) {
                navBarTranslucent = true;
            }
        }
        // Built before the navigation check below, which needs hasNavigationBar, and before the
        // views are added, which need the bar sizes.
        config = new SystemBarConfig(activity, statusBarTranslucent, navBarTranslucent);
        // device might not have virtual navigation keys
        if (!config.hasNavigationBar()) {
            navBarTranslucent = false;
        }

        // The status view is added only after navBarTranslucent is final, because its right margin
        // depends on that flag.
        if (statusBarTranslucent) {
            addStatusBarView(activity, decorViewGroup);
        }
        if (navBarTranslucent) {
            addNavBarView(activity, decorViewGroup);
        }
    }

    /**
     * Adds a full-width strip at the top, as tall as the status bar. When a translucent navigation
     * bar sits on the right, the strip stops short of it by that bar's width. The strip stays
     * hidden until setStatusBarVisible(true).
     */
    private void addStatusBarView(Context context, ViewGroup decorViewGroup) {
        statusBarView = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        if (navBarTranslucent && !config.isNavigationAtBottom()) {
            params.rightMargin = config.getNavigationBarWidth();
        }
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(shadowColor);

        statusBarView.setVisibility(View.GONE);
        decorViewGroup.addView(statusBarView);
    }

    /**
     * Adds a strip that matches the navigation bar. At the bottom it is full width and
     * navigation_bar_height tall; on the right it is navigation_bar_width wide and full height. It
     * stays hidden until setNavBarVisible(true).
     */
    private void addNavBarView(Context context, ViewGroup decorViewGroup) {
        navBarView = new View(context);
        FrameLayout.LayoutParams params;
        if (config.isNavigationAtBottom()) {
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, config.getNavigationBarHeight());
            params.gravity = Gravity.BOTTOM;
        } else {
            params = new FrameLayout.LayoutParams(
                    config.getNavigationBarWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
        }
        navBarView.setLayoutParams(params);
        navBarView.setBackgroundColor(shadowColor);
        navBarView.setVisibility(View.GONE);
        decorViewGroup.addView(navBarView);
    }

    public SystemBarConfig getConfig() {
        return config;
    }

    /**
     * Each bar's setter checks its own flag, so one bar can change while the call for the other
     * does nothing.
     */
    public void setAlpha(float alpha) {
        setStatusBarAlpha(alpha);
        setNavBarAlpha(alpha);
    }

    public void setBackgroundColor(int color) {
        setStatusBarColor(color);
        setNavBarColor(color);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        setStatusBarDrawable(drawable);
        setNavBarDrawable(drawable);
    }

    /**
     * Enable tinting of the system status bar.
     * <p/>
     * If the platform is running Jelly Bean or earlier, or translucent system
     * UI modes have not been enabled in either the theme or via window flags,
     * then this method does nothing.
     *
     * @param enabled True to enable tinting, false to disable it (default).
     */
    public void setStatusBarVisible(boolean enabled) {
        statusBarVisible = enabled;
        if (statusBarTranslucent) {
            statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setStatusBarAlpha(float alpha) {
        // View.setAlpha exists only from Honeycomb on, so older platforms skip the call.
        if (statusBarTranslucent && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            statusBarView.setAlpha(alpha);
        }
    }

    public void setBackgroundResource(int res) {
        setStatusBarResource(res);
        setNavBarResource(res);
    }

    public void setStatusBarDrawable(Drawable drawable) {
        if (statusBarTranslucent) {
            statusBarView.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Enable tinting of the system navigation bar.
     * <p/>
     * If the platform does not have soft navigation keys, is running Jelly Bean
     * or earlier, or translucent system UI modes have not been enabled in
     * either the theme or via window flags, then this method does nothing.
     *
     * @param enabled True to enable tinting, false to disable it (default).
     */
    public void setNavBarVisible(boolean enabled) {
        navBarVisible = enabled;
        if (navBarTranslucent) {
            navBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns the requested state, not the view's actual visibility.
     */
    public boolean getStatusBarVisible() { return statusBarVisible;}

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setNavBarAlpha(float alpha) {
        if (navBarTranslucent && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            navBarView.setAlpha(alpha);
        }
    }

    public void setStatusBarColor(int color) {
        if (statusBarTranslucent) {
            statusBarView.setBackgroundColor(color);
        }
    }

    public void setNavBarDrawable(Drawable drawable) {
        if (navBarTranslucent) {
            navBarView.setBackgroundDrawable(drawable);
        }
    }

    public boolean getNavBarVisible() { return navBarVisible;}

    public void setStatusBarResource(int res) {
        if (statusBarTranslucent) {
            statusBarView.setBackgroundResource(res);
        }
    }

    public void setNavBarColor(int color) {
        if (navBarTranslucent) {
            navBarView.setBackgroundColor(color);
        }
    }

    public void setNavBarResource(int res) {
        if (navBarTranslucent) {
            navBarView.setBackgroundResource(res);
        }
    }

    /**
     * Value of the qemu.hw.mainkeys system property, or null below KitKat or when the reflective
     * call fails.
     */
    static String qemuMainKeys;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // The hidden android.os.SystemProperties class is reached by reflection to call
                // its static get(String); any Throwable leaves the value null.
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                Method method = systemProperties.getDeclaredMethod("get", String.class);
                method.setAccessible(true);
                qemuMainKeys = (String) method.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable t) {
                qemuMainKeys = null;
            }
        }
    }

    /**
     * The system bar sizes of the activity's screen.
     */
    public static class SystemBarConfig {
        private final int statusBarHeight;
        private final boolean hasNavigationBar;
        private final int navigationBarHeight;
        private final int navigationBarWidth;
        private final boolean navigationAtBottom;

        /**
         * Reads every size once from the platform's own resources. A missing dimension resource
         * gives 0, and a missing flag resource gives false.
         */
        SystemBarConfig(Activity activity, boolean statusBarTranslucent, boolean navBarTranslucent) {
            android.content.res.Resources res = activity.getResources();
            statusBarHeight = dimen(res, "status_bar_height");
            int showNavId = res.getIdentifier("config_showNavigationBar", "bool", "android");
            boolean hasNav = showNavId != 0 && res.getBoolean(showNavId);
            // The property overrides the resource: "1" forces no navigation bar, "0" forces one,
            // and any other value, including null, keeps the resource setting.
            if ("1".equals(qemuMainKeys)) {
                hasNav = false;
            } else if ("0".equals(qemuMainKeys)) {
                hasNav = true;
            }
            hasNavigationBar = hasNav;
            // Without a navigation bar both sizes are 0, so a strip or right margin based on them
            // takes no space.
            navigationBarHeight = hasNav ? dimen(res, "navigation_bar_height") : 0;
            navigationBarWidth = hasNav ? dimen(res, "navigation_bar_width") : 0;
            // The bar sits at the bottom on any screen whose smallest width is at least 600 dp, or
            // in portrait. Only a smaller device in landscape, such as a 360 dp phone turned
            // sideways, puts it on the right.
            navigationAtBottom = res.getConfiguration().smallestScreenWidthDp >= 600
                    || res.getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT;
        }

        /**
         * getIdentifier returns 0 for an unknown name, which becomes a size of 0 instead of a
         * failed lookup.
         */
        private static int dimen(android.content.res.Resources res, String name) {
            int id = res.getIdentifier(name, "dimen", "android");
            return id > 0 ? res.getDimensionPixelSize(id) : 0;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }

        public boolean hasNavigationBar() {
            return hasNavigationBar;
        }

        public int getNavigationBarHeight() {
            return navigationBarHeight;
        }

        public int getNavigationBarWidth() {
            return navigationBarWidth;
        }

        public boolean isNavigationAtBottom() {
            return navigationAtBottom;
        }
    }
}
