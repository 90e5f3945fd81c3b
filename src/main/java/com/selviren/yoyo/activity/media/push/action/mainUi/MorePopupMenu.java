/*
 * Shows the "more" popup for a live push screen with share, mirror, flash, beauty and quit items.
 * showMenu sets labels and visibility from the mirrored and flashOn flags and from the push
 * fragment's camera and beauty state, shows a PopupWindow under the anchor and marks the anchor
 * selected. MorePopupClickListener updates the flags or sends camera messages and dismisses the
 * window, and MorePopupDismissListener then unselects the anchor, which posts FocusRequestRunnable
 * on a static Handler. After detach clears the activity, showMenu and showShareDialog have no
 * activity to use.
 */
package com.selviren.yoyo.activity.media.push.action.mainUi;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.push.action.MediaInfo.MediaPushView;
import com.selviren.yoyo.activity.media.push.action.live.MediaPushActivity;
import com.selviren.yoyo.activity.media.ui_cons.RoomShare.ShareFragment;
import com.selviren.yoyo.model.RoomModel;

/**
 * 更多
 */

public class MorePopupMenu {
    /**
     * Fixed at construction: true only above API level JELLY_BEAN_MR1.
     */
    private boolean beautySupported = false;
    /**
     * Package-private so MorePopupClickListener can flip it; it lasts across popups because one
     * menu instance builds each of them.
     */
    boolean mirrored = false;
    boolean flashOn = false;
    private FragmentActivity activity;

    public MorePopupMenu(Context context) {
        // The context must be a FragmentActivity or this cast throws ClassCastException.
        this.activity = (FragmentActivity) context;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            beautySupported = true;
        }
    }

    private View.OnClickListener createClickListener(@NonNull PopupWindow window) {
        return new MorePopupClickListener(this, window);
    }

    private PopupWindow.OnDismissListener createDismissListener(View v) {
        return new MorePopupDismissListener(this, v);
    }

    /**
     * Passes the current singer's UserRecord as the serializable "record" argument and shows the
     * dialog through the activity's support FragmentManager.
     */
    final void showShareDialog() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("record", RoomModel.getInstance().getSingerInfo());
        ShareFragment shareFragment = new ShareFragment();
        shareFragment.setArguments(bundle);
        shareFragment.show(activity.getSupportFragmentManager(), ShareFragment.class.getName());
    }

    /**
     * False when the host is not MediaPushActivity or it has no push fragment.
     */
    private boolean isBeautyEnabled() {
        if (activity instanceof MediaPushActivity) {
            MediaPushView pushFragment = ((MediaPushActivity) activity).getPushFragment();
            if (pushFragment != null) {
                return pushFragment.isBeautyActive();
            }
        }
        return false;
    }

    /**
     * Empty hook, called after mirrored has been flipped; subclasses may override it.
     */
    protected void onMirrorChanged() {
    }

    public void showMenu(View anchorView) {
        // A fresh view tree is inflated on each call, so item state never carries over between
        // popups.
        View menuView = activity.getLayoutInflater().inflate(R.layout.actionbar_more_layout, null);
        View quitItem = menuView.findViewById(R.id.actionbar_more_quit);
        View mirrorItem = menuView.findViewById(R.id.actionbar_more_mirror);
        View flashItem = menuView.findViewById(R.id.actionbar_more_flash);
        View beautyItem = menuView.findViewById(R.id.actionbar_more_beauty);
        View shareItem = menuView.findViewById(R.id.actionbar_more_share);
        ImageView beautyImg = (ImageView) menuView.findViewById(R.id.actionbar_more_beauty_img);
        TextView beautyText = (TextView) menuView.findViewById(R.id.actionbar_more_beauty_text);
        ImageView flashImg = (ImageView) menuView.findViewById(R.id.actionbar_more_flash_img);
        TextView flashText = (TextView) menuView.findViewById(R.id.actionbar_more_flash_text);
        ImageView mirrorImg = (ImageView) menuView.findViewById(R.id.actionbar_more_mirror_img);
        TextView mirrorText = (TextView) menuView.findViewById(R.id.actionbar_more_mirror_text);
        flashText.setText(flashOn ? "关闪光" : "开闪光");
        flashImg.setSelected(flashOn);
        mirrorText.setText(mirrored ? "关镜像" : "开镜像");
        mirrorImg.setSelected(mirrored);
        // Back camera shows flash and hides mirror, front camera the reverse, and with no push
        // fragment or another host both are hidden.
        if (activity instanceof MediaPushActivity) {
            MediaPushView pushView = ((MediaPushActivity) activity).getPushFragment();
            if (pushView != null) {
                if (pushView.isBackCamera()) {
                    mirrorItem.setVisibility(View.GONE);
                    flashItem.setVisibility(View.VISIBLE);
                } else {
                    mirrorItem.setVisibility(View.VISIBLE);
                    flashItem.setVisibility(View.GONE);
                }
            } else {
                mirrorItem.setVisibility(View.GONE);
                flashItem.setVisibility(View.GONE);
            }
        } else {
            mirrorItem.setVisibility(View.GONE);
            flashItem.setVisibility(View.GONE);
        }
        if (!beautySupported) {
            beautyItem.setVisibility(View.GONE);
        } else {
            beautyItem.setVisibility(View.VISIBLE);
            if (isBeautyEnabled()) {
                beautyItem.setSelected(true);
                beautyText.setText("关美颜");
            } else {
                beautyItem.setSelected(false);
                beautyText.setText("开美颜");
            }
        }
        // Hidden here whatever the camera check above chose, so the mirror item never appears.
        mirrorItem.setVisibility(View.GONE);
        PopupWindow morePopupWindow = new PopupWindow(activity);
        morePopupWindow.setWidth(CommonUtil.dpToPx(148));
        morePopupWindow.setHeight(CommonUtil.dpToPx(238));
        // A non-null background, here fully transparent, lets setOutsideTouchable dismiss the
        // popup on outside taps.
        morePopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        morePopupWindow.setOutsideTouchable(true);
        morePopupWindow.setContentView(menuView);
        morePopupWindow.setOnDismissListener(createDismissListener(anchorView));
        // An exception while showing is swallowed and the anchor is still marked selected below.
        try {
            // The x offset centres the popup under the anchor: a 120 px anchor and a 444 px popup
            // give (120 - 444) / 2 = -162.
            morePopupWindow.showAsDropDown(anchorView, (anchorView.getWidth() - morePopupWindow.getWidth()) / 2, 0);
        } catch (Exception e) {
        }
        // Keeps the anchor selected and unfocusable while the popup is open.
        setAnchorSelected(anchorView, true);

        // Listeners are attached after showing; each item gets its own listener instance, all
        // sharing this window.
        shareItem.setOnClickListener(createClickListener(morePopupWindow));
        mirrorItem.setOnClickListener(createClickListener(morePopupWindow));
        flashItem.setOnClickListener(createClickListener(morePopupWindow));
        beautyItem.setOnClickListener(createClickListener(morePopupWindow));
        quitItem.setOnClickListener(createClickListener(morePopupWindow));
    }

    /**
     * Selecting makes the anchor unfocusable. Deselecting restores focusability and, 500 ms later,
     * requests focus on it through the shared handler.
     */
    public void setAnchorSelected(View anchorView, boolean selected) {
        if (selected) {
            anchorView.setSelected(true);
            anchorView.setFocusableInTouchMode(false);
            anchorView.setFocusable(false);
        } else {
            anchorView.setSelected(false);
            anchorView.setFocusableInTouchMode(true);
            anchorView.setFocusable(true);
            handler.postDelayed(new FocusRequestRunnable(this, anchorView), 500);
        }
    }

    public void detach() {
        this.activity = null;
    }

    /**
     * Shared by every instance; the no-argument constructor binds it to the Looper of the thread
     * that first initialises this class.
     */
    private static final Handler handler = new Handler();
}
