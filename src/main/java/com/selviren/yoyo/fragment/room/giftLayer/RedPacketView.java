/*
 * Red-packet card built from an inflated layout: it starts with the open button shown and the
 * result group hidden. A click goes through RedPacketClickListener, which starts a frame animation
 * and sets grabbing, and showResult later stops the animation and fills in the outcome. grabbing
 * and grabGate are package-visible so the click listener can read them.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selviren.yoyo.R;

public class RedPacketView {

    private Context context;
    private String name;
    private View rootView;
    private View openButton;
    private View openedView;
    private View animView;
    private TextView titleText;
    private TextView messageText;
    private TextView amountText;

    /**
     * True from startOpenAnimation until showResult; while true, further clicks are ignored.
     */
    boolean grabbing = false;

    /**
     * Null means no check, so a click always opens.
     */
    RedPacketGrabGate grabGate;

    public RedPacketView(Context context, String name) {
        this.context = context;
        this.name = name;
        initViews();
    }

    private void initViews() {
        // Inflating with a null parent leaves the root without parent layout params until it is
        // added to a container.
        rootView = LayoutInflater.from(context).inflate(R.layout.red_packet_opening, null);

        openButton = rootView.findViewById(R.id.red_packet_button_open);
        openedView = rootView.findViewById(R.id.red_packet_anim_group);
        animView = rootView.findViewById(R.id.red_packet_anim);
        titleText = (TextView) rootView.findViewById(R.id.red_packet_title);
        messageText = (TextView) rootView.findViewById(R.id.red_packet_message);
        amountText = (TextView) rootView.findViewById(R.id.red_packet_amount);

        openButton.setVisibility(View.VISIBLE);
        openedView.setVisibility(View.GONE);

        openButton.setOnClickListener(new RedPacketClickListener(this));
    }

    final void startOpenAnimation() {
        grabbing = true;
        animView.setBackgroundResource(R.drawable.anim_gift_box);
        // The background was just set to the frame-animation resource, which is why this cast is
        // expected to hold.
        AnimationDrawable anim = (AnimationDrawable) animView.getBackground();
        anim.start();
    }

    private void stopOpenAnimation() {
        // The type check lets this run even when no open animation was ever started.
        if (animView.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) animView.getBackground();
            anim.stop();
        }
    }

    public View getView() {
        return rootView;
    }

    public void showResult(int result) {
        grabbing = false;
        stopOpenAnimation();
        openButton.setVisibility(View.GONE);
        openedView.setVisibility(View.VISIBLE);
        // E.g. 88 shows the amount text as 88 followed by the fixed suffix; zero or a negative
        // value shows the empty-packet texts and hides the amount.
        if (result > 0) {
            titleText.setText("恭喜您获得");
            messageText.setText("小手一抖，金币到手");
            amountText.setText(result + "悠币");
        } else {
            titleText.setText("Ta的红包已经被拆完了");
            messageText.setText("悠币与您擦肩而过");
            amountText.setVisibility(View.GONE);
        }
    }

    public void setGrabGate(RedPacketGrabGate gate) {
        grabGate = gate;
    }
}
