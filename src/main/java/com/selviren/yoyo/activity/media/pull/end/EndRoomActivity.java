/*
 * Shows the screen after a live room ends. initData reads the icon, name and hot room id from
 * intent extras, initView binds the views, and every onResume reloads the icon through xUtils. The
 * load callback sets the icon and calls applyBlur, which blurs on a new thread and posts the
 * result back through setBlurBackground as the window background. Both buttons are tagged with
 * action strings that EndRoomPresenter.onClick matches.
 */
package com.selviren.yoyo.activity.media.pull.end;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;
import com.selviren.yoyo.utils.CommonUtils;
import org.xutils.x;

import org.xutils.image.ImageOptions;

/**
 * Media end room container activity
 */
public class EndRoomActivity extends BaseActivity<EndRoomPresenter> {

    /**
     * These are read from extras in initData, and any of them is null when the intent lacks that
     * extra.
     */
    String liveIcon;
    String liveName;
    String hotNiceId;

    /**
     * Package-private so that CoverLoadCallback can set the loaded image on it.
     */
    ImageView iconView;
    private TextView nameView;
    private View mainButton;
    private TextView hotButton;

    /**
     * Maps null or empty text to an empty string for the name label.
     */
    private CharSequence textOrEmpty(CharSequence src) {
        return TextUtils.isEmpty(src)? "" : src;
    }

    void setBlurBackground(@NonNull final Bitmap blurBitmap) {
        runOnUiThread(new BackgroundTask(this, blurBitmap));
    }

    /**
     * Anything other than a BitmapDrawable is skipped because BlurTask casts to it. The blur
     * itself runs on a fresh thread, off the UI thread.
     */
    void applyBlur(final Drawable drawable) {
        if (drawable == null || !(drawable instanceof BitmapDrawable)) {
            return;
        }

        new Thread(new BlurTask(this, drawable)).start();
    }

    @Override
    public void onServerData(String action, ServerBinderData data) {
    }

    @Override
    public void handleClick(View v, Object flag) {
    }

    @Override
    protected void initData() {
        liveIcon = getIntent().getStringExtra("liveInformationIcon");
        liveName = getIntent().getStringExtra("liveInformationName");
        hotNiceId = getIntent().getStringExtra("hotNiceId");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_end_room);
        iconView = (ImageView) findViewById(R.id.end_room_icon);
        nameView = (TextView)findViewById(R.id.end_room_name);
        mainButton = findViewById(R.id.end_room_main);
        hotButton = (TextView)findViewById(R.id.end_room_hot);
    }

    @Override
    protected void initListener() {
        // These flag strings must match the ones tested in EndRoomPresenter.onClick.
        bindClickListener(mainButton, "call_main");
        bindClickListener(hotButton, "call_hot");
    }

    void showLiveInfo() {
        x.image().loadDrawable(CommonUtils.getAvatarUrl(liveIcon), new ImageOptions.Builder()
                .setLoadingDrawableId(R.mipmap.img_bg_shape)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setUseMemCache(true)
                .build(), new CoverLoadCallback(this));

        nameView.setText(textOrEmpty(liveName));
    }

    protected String getHotNiceId() {
        return hotNiceId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLiveInfo();
    }
}
