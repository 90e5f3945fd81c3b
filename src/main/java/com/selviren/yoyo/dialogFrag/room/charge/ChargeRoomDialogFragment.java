/*
 * Shows a full-screen, non-cancelable dialog asking the user to pay a coin price to enter a room,
 * over a blurred copy of the room cover. initArgs reads "cover" and "price", and initViews uses
 * both, so the arguments must be read before the views are built. initEvents tags the confirm,
 * recharge and close views with the strings the presenter's onClick switches on, so it needs the
 * views from initViews. The presenter calls showTip to reveal error text, and onResume stretches
 * the window to fill the screen each time it resumes.
 */
package com.selviren.yoyo.dialogFrag.room.charge;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseDialogFragment;
import com.selviren.yoyo.R;
import com.selviren.yoyo.utils.BlurUtils;
import org.xutils.x;
import org.xutils.common.Callback;

public class ChargeRoomDialogFragment extends BaseDialogFragment<ChargeRoomDialogFragPresenter> {

    private TextView mConfirmText;
    private TextView mTipText, mRechargeText;
    private ImageView mCloseImg;
    private String mCoverUrl = "";
    /**
     * Keeps its default of 1 only when the fragment has no arguments at all.
     */
    private int mPrice = 1;

    @Override
    protected void initArgs() {
        if (getArguments() != null) {
            mCoverUrl = getArguments().getString("cover");
            // getInt returns 0 when a bundle lacks "price", so a bundle without it shows 0, not 1.
            mPrice = getArguments().getInt("price");
        }
    }

    @Override
    protected void initEvents() {
        addOnClickListener(mConfirmText, "confirm");
        addOnClickListener(mRechargeText, "recharge");
        addOnClickListener(mCloseImg, "close");
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container) {
        // Feature 1 is Window.FEATURE_NO_TITLE; it is requested before any content is set, since
        // the window refuses feature requests afterwards.
        getDialog().getWindow().requestFeature(1);
        // Back presses and outside touches cannot close the dialog; it ends only through close, or
        // through a charge result in the presenter.
        setCancelable(false);
        // Inflating with a null root drops the root layout params; the window size is set in
        // onResume instead.
        View view = inflater.inflate(R.layout.charge_room_dialog_frag_layout, null);
        mConfirmText = (TextView) view.findViewById(R.id.confirm);
        mTipText = (TextView) view.findViewById(R.id.tip);
        mRechargeText = (TextView) view.findViewById(R.id.recharge);
        mCloseImg = (ImageView) view.findViewById(R.id.close);
        // INVISIBLE keeps the tip's space in the layout, so showing it later does not shift the
        // other views.
        mTipText.setVisibility(View.INVISIBLE);
        // With mPrice 5, the span is "5悠币", coloured over its whole length.
        Spannable span = new SpannableString(mPrice + "悠币");
        span.setSpan(new ForegroundColorSpan(getResources()
                        .getColor(R.color.update_profile_text_color)),
                0,
                span.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) view.findViewById(R.id.desc)).setText(new SpannableStringBuilder("请支付").append(span).append("进入房间"));

        // Declared final so the anonymous image callback can set the blurred bitmap on it later.
        final ImageView bg = (ImageView) view.findViewById(R.id.background);
        // load the cover and show it blurred as the dialog background
        x.image().loadDrawable(mCoverUrl, null, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(Drawable drawable) {
                // Only a BitmapDrawable is blurred; errors, cancellation or other drawable types
                // leave the background as the layout defines it.
                if (drawable != null &&  drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    // The cover is blurred with radius 25 through BlurUtils, and the result
                    // replaces the background image.
                    Bitmap blurBitmap = BlurUtils.blurBitmap(getActivity(), bitmap, 25);
                    bg.setImageBitmap(blurBitmap);
                }
            }
        });
        return view;
    }

    @Override
    public void onClick(View view, Object vTag) {

    }

    @Override
    public void onResume() {
        // This runs on every resume, so the window size, gravity and dim are set again whenever
        // the dialog comes back.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.NO_GRAVITY;
        // A dim of 0.3 darkens whatever lies behind the dialog window by 30 percent.
        params.dimAmount = 0.3f;
        window.setAttributes(params);
        // Colour 0 is fully transparent, so the window's own background does not cover the
        // layout's blurred cover.
        window.setBackgroundDrawable(new ColorDrawable(0));
        super.onResume();
    }

    @Override
    public void onServerCallback(String method, ServerBinderData result) {

    }

    /**
     * The presenter calls this after a failed charge; each call makes the tip visible and replaces
     * its earlier text.
     */
    protected void showTip(String tip) {
        mTipText.setVisibility(View.VISIBLE);
        mTipText.setText(tip);
    }
}
