/*
 * Lets the user pick a cover photo, crop it to 640 by 480 and preview it before
 * UpLoadCoverPresenter uploads it. Clicks are bound by tag to the presenter. Images arrive through
 * onActivityResult: a camera shot or gallery pick goes to PhotoUtils.startCrop, and the crop
 * result becomes the selected bitmap. The submit button text carries state the presenter reads:
 * the continue-upload text while a cover from the defaultUrl extra is shown, and the
 * submit-for-review text once a new bitmap is cropped.
 */
package com.selviren.yoyo.activity.cover;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;
import com.selviren.yoyo.utils.PhotoUtils;
import org.xutils.x;

import org.xutils.image.ImageOptions;

public class UpLoadCoverActivity extends BaseActivity<UpLoadCoverPresenter> {


    private View placeholderView;
    private ImageView coverPreview;
    TextView submitButton;
    private String defaultUrl = "";
    private final int[] outputSize = new int[2];
    /**
     * Stays null until a crop result arrives; the presenter checks it before uploading and reads
     * its size for the coordinates.
     */
    private Bitmap selectedBitmap = null;

    @Override
    public void handleClick(View clickView, Object trigger) {

    }

    @Override
    public void onServerData(String address, ServerBinderData binder) {

    }

    /**
     * A null or empty title keeps the current label, letting the presenter re-enable the button
     * after a failure without renaming it.
     */
    protected void setSubmitButton(String title, boolean clickable) {
        if (!TextUtils.isEmpty(title)) submitButton.setText(title);
        submitButton.setSelected(clickable);
        submitButton.setClickable(clickable);
    }

    @Override
    protected void initData() {
        defaultUrl = getIntent().getStringExtra("defaultUrl");
    }

    protected void setProgressVisible(boolean visible) {
        findViewById(R.id.progress).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_uploadcover);
        initCoverButtons();
        placeholderView = findViewById(R.id.placeholder);
        coverPreview = (ImageView) findViewById(R.id.cover_priview);
        submitButton = (TextView) findViewById(R.id.cover_btn_submit);

        View editPane = findViewById(R.id.cover_edit_pane);
        editPane.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // Both the camera and gallery paths pass this array to startCrop as the crop size.
        outputSize[0] = 640;
        outputSize[1] = 480;

        loadDefaultCover();
    }

    private void initCoverButtons() {
        findViewById(R.id.header_back_icon).setVisibility(View.VISIBLE);
        findViewById(R.id.extra_left_title).setVisibility(View.VISIBLE);
        findViewById(R.id.extra_right_action).setVisibility(View.VISIBLE);

        ((TextView) findViewById(R.id.extra_left_title)).setText("封面照");
        ((TextView) findViewById(R.id.extra_right_action)).setText("封面照列表");
    }

    @Override
    protected void initListener() {
        bindClickListener((View) placeholderView.getParent(), "loadpic");
        bindClickListener(findViewById(R.id.header_back_icon), "back");
        bindClickListener(findViewById(R.id.extra_right_action), "coverList");
        bindClickListener(submitButton, "submit");
    }

    /**
     * Returns the array itself, so a caller's changes alter the size used for later crops.
     */
    public int[] getOutputSize() {
        return outputSize;
    }

    protected Bitmap getSelectedBitmap() {
        return selectedBitmap;
    }

    protected void loadDefaultCover() {
        // With no defaultUrl the placeholder stays and the button text is left as the layout set
        // it.
        if (!TextUtils.isEmpty(defaultUrl)) {
            placeholderView.setVisibility(View.GONE);
            coverPreview.setVisibility(View.VISIBLE);
            x.image().bind(coverPreview, defaultUrl, new ImageOptions.Builder().setLoadingDrawableId(R.drawable.loading).setFailureDrawableId(R.drawable.loading).build());
            setSubmitButton("继续上传", true);
        }
    }


    private void showPreview(Bitmap bitmap) {
        // A null bitmap only shows the placeholder again and keeps any earlier selected bitmap.
        if (bitmap == null) {
            placeholderView.setVisibility(View.VISIBLE);
            coverPreview.setVisibility(View.GONE);
        } else {
            setProgressVisible(false);
            placeholderView.setVisibility(View.GONE);
            coverPreview.setVisibility(View.VISIBLE);
            selectedBitmap = bitmap;
            coverPreview.setImageBitmap(bitmap);
            setSubmitButton("提交审核", true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 handles a camera shot saved to the temp file, 2 a gallery pick, 3 the crop
        // output; other codes are ignored.
        switch (requestCode) {
            case 1:
                // take picture
                if (PhotoUtils.hasTempImage()) {
                    Uri uri = Uri.parse("file://" + PhotoUtils.getTempImagePath());
                    PhotoUtils.startCrop(this, uri, outputSize);
                }
                break;
            case 2:
                // select picture
                if (data != null && data.getData() != null)
                    PhotoUtils.startCrop(this, data.getData(), outputSize);
                break;
            case 3:
                // show crop result
                if (data != null) showPreview(PhotoUtils.getBitmapFromIntent(data));
                break;
        }
    }
}
