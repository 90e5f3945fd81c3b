/*
 * Reacts to the fragment's message codes. 1216 advances the ad banner, 111 and 121 show failure
 * toasts, 131 opens the update dialog, and 141 dismisses the popup on the activity's decor view.
 * Other codes are ignored. BannerTimerTask sends 1216, and ApkDownloadThread sends 111 or 141.
 */
package com.selviren.yoyo.fragment.main.home;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.selviren.baselib.utils.PopupWindowUtil;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.model.CommonModel;

class HomeFragHandler extends Handler {

    final HomeFragment fragment;

    HomeFragHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Banner ticks do nothing while isFirstLoad is true, which BannerPageChangeListener
            // sets during a drag.
            case 1216:
                // advance the ad banner, wrapping to the first page
                if (!fragment.isFirstLoad) {
                    // The last index is the size of adNew's index list minus one. With 4 ads, page
                    // 3 jumps to page 0 without animation, while pages 0 to 2 step forward by one.
                    if (fragment.adPager.getCurrentItem() ==
                            CommonModel.getInstance().getAppStartServerRecord().adNew
                                    .getIndex().size() - 1) {
                        fragment.adPager.setCurrentItem(0, false);
                    } else {
                        fragment.adPager.setCurrentItem(fragment.adPager.getCurrentItem() + 1);
                    }
                }
                break;
            case 111:
                ToastUtil.showToast(fragment.getActivity(), "下载新版本失败");
                // After the toast, the popup anchored to the decor view is also dismissed.
                PopupWindowUtil.dismiss(fragment.getActivity().getWindow()
                        .getDecorView());
                break;
            case 121:
                ToastUtil.showToast(fragment.getActivity(), "获取服务器更新信息失败");
                break;
            case 131:
                // Nothing is shown when newVersionUrl is empty. msg.obj, when present, must be an
                // Integer. It is compared with 0 and then negated, so obj 1 passes false and obj 0
                // or null passes true.
                if (!TextUtils.isEmpty(fragment.newVersionUrl)) {
                    boolean isForceUpdate = false;
                    if (msg.obj != null) {
                        isForceUpdate = (int) msg.obj > 0;
                    }
                    fragment.showUpdateDialog(fragment.getActivity(), !isForceUpdate);
                }
                break;
            case 141:
                PopupWindowUtil.dismiss(fragment.getActivity().getWindow()
                        .getDecorView());
                break;
        }
    }
}
