/*
 * Event listener that moves the circle animation container vertically: a Boolean payload picks a
 * top margin of UiHelper.sLevel minus 60 dp for true or minus 95 dp for false. It acts only while
 * the fragment's view exists and is visible, and returns true in every case.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import android.view.View;
import android.widget.FrameLayout;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.utils.UiHelper;

import event.EventListener;

/**
 * 根据事件参数调整动画容器的上边距
 */
class LayoutMarginEventListener implements EventListener {
    final GiftLayerPresenter host;

    LayoutMarginEventListener(GiftLayerPresenter presenter) {
        host = presenter;
    }

    @Override
    public boolean onEvent(final String eventName, final Object data) {
        GiftLayerFragment fragment = host.getFragment();
        View parent = fragment.getView();
        // A null or non-Boolean payload, a missing view or a hidden view leaves the margin
        // unchanged.
        if (data != null && parent != null && parent.getVisibility() == View.VISIBLE && data instanceof Boolean) {
            View view = parent.findViewById(R.id.circle_anim_container);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            if ((Boolean) data) {
                //调整礼物展示区域
                params.topMargin = UiHelper.sLevel - CommonUtil.dpToPx(60);
            } else {
                params.topMargin = UiHelper.sLevel - CommonUtil.dpToPx(95);
            }
            parent.findViewById(R.id.circle_anim_container).setLayoutParams(params);
        }
        return true;
    }
}
