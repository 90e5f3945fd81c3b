/*
 * Shows a summary of a finished live broadcast. initData reads the summary strings from the
 * launching Intent, initView binds the views, and initListener tags the close button so that
 * EndLiveAction can finish the screen. On each resume, showLiveSummary fills the text views and
 * loads the cover. CoverLoadCallback then shows the cover and calls blurIconBackground, which
 * blurs it on a new thread through BlurCoverTask. setBackgroundBitmap posts the blurred bitmap
 * back to the UI thread as the window background.
 */
package com.selviren.yoyo.activity.media.push.action.endLive;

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

public class EndPushActivity extends BaseActivity<EndLiveAction> {
    /**
     * Package-visible so that CoverLoadCallback can put the loaded cover into it.
     */
    ImageView iconView;
    private TextView nameView;
    private TextView timeView;
    private TextView audiencesView;
    private TextView beanView;
    private TextView totalFansView;
    private TextView closeButton;

    /**
     * Raw extras from the launching Intent; any of them is null when its extra is absent.
     */
    String liveIcon;
    String liveName;
    String liveTime;
    String liveBean;
    String liveAudiences;
    String liveTotalFans;


    @Override
    public void handleClick(View v, Object obj) {

    }

    @Override
    public void onServerData(String mode, ServerBinderData data) {

    }

    @Override
    protected void initData() {
        liveIcon = getIntent().getStringExtra("liveInformationIcon");
        liveName = getIntent().getStringExtra("liveInformationName");
        liveTime = getIntent().getStringExtra("liveInformationTime");
        liveBean = getIntent().getStringExtra("liveInformationBean");
        liveAudiences = getIntent().getStringExtra("liveInformationAudiens");
        liveTotalFans = getIntent().getStringExtra("liveInformationTotalFans");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.end_live_activity_layout);
        iconView = (ImageView) findViewById(R.id.end_live_icon);
        nameView = (TextView) findViewById(R.id.end_live_room_name_view);
        timeView = (TextView) findViewById(R.id.end_live_time_tv);
        audiencesView = (TextView) findViewById(R.id.end_live_audiences_tv);
        beanView = (TextView) findViewById(R.id.end_live_bean_tv);
        totalFansView = (TextView) findViewById(R.id.end_live_total_fans_tv);
        closeButton = (TextView) findViewById(R.id.close_btn);
    }

    @Override
    protected void initListener() {
        // "call_main" is the code that EndLiveAction.onClick checks before finishing the activity.
        bindClickListener(closeButton, "call_main");
    }

    /**
     * Called from onResume, so the cover is reloaded and the text refilled each time the screen
     * returns to the foreground.
     */
    void showLiveSummary() {

        x.image().loadDrawable(CommonUtils.getAvatarUrl(liveIcon),
                new ImageOptions.Builder()
                        .setFailureDrawableId(R.mipmap.default_cover)
                        .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                        .setIgnoreGif(true)
                        .build(),
                new CoverLoadCallback(this));

        nameView.setText(textOrEmpty(liveName));

        // A missing or non-numeric time falls back to 0 seconds; for example "125" gives 125,
        // while "2m" gives 0.
        long secs = String.valueOf(textOrEmpty(liveTime)).matches("\\d+") ?
                Integer.valueOf(String.valueOf(textOrEmpty(liveTime))) : 0;
        timeView.setText(CommonUtils.formatDuration(secs));
        audiencesView.setText(textOrEmpty(liveAudiences));

        // The bean count shows "0" unless the extra is made only of digits.
        beanView.setText(liveBean != null && liveBean.matches("\\d+") ? textOrEmpty(liveBean) : "0");

        totalFansView.setText(textOrEmpty(liveTotalFans));
    }
    /**
     * Turns null or empty into "" so that setText always receives text.
     */
    private CharSequence textOrEmpty(CharSequence item) {
        if (TextUtils.isEmpty(item)) {
            return "";
        }
        return item;
    }


    @Override
    protected void onResume() {
        super.onResume();
        showLiveSummary();
    }


    void setBackgroundBitmap(@NonNull Bitmap bitmap) {
        runOnUiThread(new SetBackgroundTask(this, bitmap));
    }

    void blurIconBackground(Drawable icon) {
        // Only a BitmapDrawable is blurred, because BlurCoverTask casts to it; null or any other
        // drawable leaves the background unchanged.
        if (icon != null && icon instanceof BitmapDrawable) {
            new Thread(new BlurCoverTask(this, icon)).start();
        }
    }

}
