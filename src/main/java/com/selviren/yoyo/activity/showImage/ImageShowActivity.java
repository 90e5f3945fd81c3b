/*
 * Full-screen image viewer built in code rather than from a layout: a black frame holding one
 * centered image view. initData reads the image path from the intent and the placeholder drawable,
 * both of which initView needs. initView hands the path to the xUtils loader, which shows the
 * placeholder while loading and on failure. ImageLoadCallback then widens the view to the screen
 * width. Tapping the black background closes the screen.
 */
package com.selviren.yoyo.activity.showImage;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;
import org.xutils.x;

import org.xutils.image.ImageOptions;

public class ImageShowActivity extends BaseActivity<ImageShowController> {

    String imagePath = "";

    Drawable placeholder = null;

    @Override
    protected void initData() {
        // This is null when the intent lacks the extra; initView then skips the load and the
        // placeholder stays.
        imagePath = getIntent().getStringExtra("img_path");
        placeholder = this.getResources().getDrawable(R.drawable.picture);
    }

    @Override
    protected void initView() {
        FrameLayout.LayoutParams mLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParam.gravity = Gravity.CENTER;
        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(0xff000000);

        ImageView img = new ImageView(this);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setImageDrawable(this.getResources().getDrawable(R.drawable.picture));
        layout.addView(img, mLayoutParam);
        setContentView(layout);
        if (imagePath != null) {
            x.image().bind(img, imagePath, new ImageOptions.Builder().setLoadingDrawable(placeholder).setFailureDrawable(placeholder).build(),
                    new ImageLoadCallback(this, img));
        }
        // Both views share one listener, but it only acts on the FrameLayout, so a tap on the
        // image itself does not close the screen.
        layout.setOnClickListener(clickListener);
        img.setOnClickListener(clickListener);
    }


    @Override
    protected void initListener() {

    }

    private View.OnClickListener clickListener = new ImageCloseClickListener(this);

    @Override
    public void handleClick(View v, Object data) {

    }

    @Override
    public void onServerData(final String server, final ServerBinderData obj) {

    }
}
