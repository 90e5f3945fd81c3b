/*
 * Reacts to the marks and the stop event of the avatar flash that GiftAvatarCallback builds. At
 * the showText mark it builds a fixed-width horizontal scroll view, placed relative to the screen
 * centre, holding one line of text: a white fixed prefix followed by the second urls entry in a
 * resource colour. It adds the scroll view to the fragment's container, stores it in slot 1 of the
 * shared views array and schedules a GiftScrollTask on the fragment's timer. At hideText it hides
 * that view, and at STOP it hands the views array to the fragment's handler after a delay.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import android.graphics.Color;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.baselib.view.FlashEventArgs;
import com.selviren.baselib.view.FlashEventListener;
import com.selviren.baselib.view.FlashDataParser.FlashViewEvent;
import com.selviren.yoyo.R;

import java.util.TimerTask;

/**
 * flash事件侦听
 */
class GiftFlashListener implements FlashEventListener {
    final GiftAvatarCallback parent;
    final View[] views;

    GiftFlashListener(GiftAvatarCallback parent, View[] views) {
        this.parent = parent;
        this.views = views;
    }

    @Override
    public void onEvent(FlashViewEvent ev, FlashEventArgs args) {
        if (ev == FlashViewEvent.MARK) {
            if ("showText".equals(args.name)) {
                int INDENT = CommonUtil.dipToPixels(13.0F);
                int WIDTH = CommonUtil.dipToPixels(135.0F);

                // Puts the box's right edge INDENT pixels left of the screen's horizontal centre,
                // with left = width/2 − WIDTH − INDENT. For example, on a 1080 px screen where
                // dipToPixels gives 405 and 39, the left margin is 540 − 405 − 39 = 96.
                int marginLeft = CommonUtil.getScreenWidth() / 2 - WIDTH
                        - INDENT;
                // The top margin is half the screen height minus 277 dip, so it is negative when
                // half the height is less than that.
                int marginTop = CommonUtil.getScreenHeight() / 2
                        - CommonUtil.dipToPixels(277.0F);

                HorizontalScrollView hs = new HorizontalScrollView(
                        parent.fragment.getActivity());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(marginLeft, marginTop, 0, 0);
                hs.setLayoutParams(params);
                hs.setBackgroundColor(Color.TRANSPARENT);
                hs.setHorizontalScrollBarEnabled(false);
                parent.fragment.container.addView(hs);
                // Stored so the hideText branch and the STOP message can reach the scroll view.
                // Before showText this slot is null, which the hideText branch checks.
                views[1] = hs;

                TextView tv = new TextView(parent.fragment
                        .getActivity());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        CommonUtil.dipToPixels(13.0F));
                tv.setSingleLine(true);
                tv.setBackgroundColor(Color.TRANSPARENT);
                tv.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
                String prefix = "欢迎七夕情郎";
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                Spannable wenianStr = new SpannableString(prefix);
                wenianStr.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
                        wenianStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                Spannable text = new SpannableString(parent.urls[1]);
                text.setSpan(new ForegroundColorSpan(parent.fragment.getResources()
                                .getColor(R.color.color_defeat)), 0,
                        text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(wenianStr).append(text);
                tv.setText(ssb);
                hs.addView(tv);
                ((ViewGroup) tv.getParent())
                        .setBackgroundColor(Color.TRANSPARENT);
                TimerTask scrollTask = new GiftScrollTask(this, hs);
                // The first run comes after 100 ms and then every 100 ms. Each run posts a
                // ScrollStepTask with step 2 to the scroll view's thread.
                parent.fragment.timer.schedule(scrollTask, 100, 100);
            } else if ("hideText".equals(args.name)) {
                if(views[1] != null){
                    views[1].setVisibility(View.GONE);
                }
            }

        } else if (ev == FlashViewEvent.STOP) {

            Message msg = Message.obtain();
            // Message code 3 carries the views array: the flash, plus the scroll view if showText
            // created it. It reaches the fragment's handler after 200 ms.
            msg.what = 3;
            msg.obj = views;
            parent.fragment.handler.sendMessageDelayed(msg, 200);
        }
    }
}
