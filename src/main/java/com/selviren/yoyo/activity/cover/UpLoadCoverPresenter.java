/*
 * Drives the cover upload as a chain of calls. A submit click asks the server for a token, and the
 * token reply hands the selected bitmap to ImageUploader. The uploader's result reaches
 * uploadCoverFile through UploadCallback, which posts the uploaded file name to the cover
 * endpoint. Loader id 1001 is shown at the start and dismissed on final success or on failure of
 * either request.
 */
package com.selviren.yoyo.activity.cover;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import presenter.BasePresenter;
import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.activity.covers.UserCoversActivity;
import com.selviren.yoyo.record.QLToken;
import com.selviren.yoyo.utils.ImageUploader;
import com.selviren.yoyo.utils.Loader;
import com.selviren.yoyo.utils.UiHelper;
import com.selviren.yoyo.view.TakePicDialog;

import callback.OperationListener;

public class UpLoadCoverPresenter extends BasePresenter<UpLoadCoverActivity, UpLoadCoverRecord> {

    private OperationListener<String> callback = new UploadCallback(this);

    @Override
    protected void onServerCallback(String address, ServerBinderData binder) {
        if ("call_server_method_post_get-token".equals(address)) {
            String token = ((QLToken) binder.record).getToken();
            // Without a selected bitmap the token arrives but nothing is uploaded.
            if (mActivity.getSelectedBitmap() != null)
                new ImageUploader(token, callback).saveAndUpload(mActivity.getSelectedBitmap());
        } else if ("call_server_method_post_cover_upload".equals(address)) {
            mActivity.setProgressVisible(false);
            Loader.dismiss(1001);
            // loadDefaultCover only changes the screen when a defaultUrl extra was given.
            mActivity.loadDefaultCover();// reload default
        }
    }

    @Override
    protected void onServerFailedCallback(String address, ServerBinderData binder) {
        super.onServerFailedCallback(address, binder);
        if ("call_server_method_post_cover_upload".equals(address)) {
            // A null title re-enables the submit button with its current label so the user can
            // retry.
            mActivity.setSubmitButton(null, true);
            Loader.dismiss(1001);
        } else if ("call_server_method_post_get-token".equals(address)) {
            mActivity.setSubmitButton(null, true);
            Loader.dismiss(1001);
        }
    }

    @Override
    protected void onClick(View clickView, Object trigger) {
        String item = (String) trigger;
        if ("loadpic".equals(item)) showPicSourceDialog();
        else if ("back".equals(item)) mActivity.finish();
        else if ("coverList".equals(item)) openCoverList();
        else if ("submit".equals(item)) {
            CharSequence title = ((TextView) clickView).getText();
            // This text means an existing cover is on display with no new bitmap, so the click
            // opens the picture source dialog instead of submitting.
            if ("继续上传".equals(title)) {
                showPicSourceDialog();
            } else handleSubmit(clickView);
        }
    }

    private void showPicSourceDialog() {
        new TakePicDialog().show(mActivity.getSupportFragmentManager(), TakePicDialog.class.getName());
    }

    void uploadCoverFile(String filename) {
        // Sends a crop rectangle covering the whole bitmap, with string values: a 640 by 480
        // bitmap gives {"x":"0", "y":"0", "w":"640", "h":"480"}.
        String coordinate = "{" +
                "\"x\":\"" + "0" + "\", " +
                "\"y\":\"" + "0" + "\", " +
                "\"w\":\"" + mActivity.getSelectedBitmap().getWidth() + "\", " +
                "\"h\":\"" + mActivity.getSelectedBitmap().getHeight() + "\"" +
                "}";
        callServer("call_server_method_post_cover_upload", new PostParamHandler(new String[]{"filename", filename, "coordinate", coordinate}));
    }

    /**
     * 打开封面列表
     */
    private void openCoverList() {
        mActivity.startActivity(new Intent(mActivity, UserCoversActivity.class));
    }

    protected void handleSubmit(View clickView) {
        if (mActivity.getSelectedBitmap() != null) {
            // Disabling the button stops a second click from starting another token request; the
            // failure callback turns it back on.
            clickView.setClickable(false);
            Loader.show(mActivity, 1001);
            callServer("call_server_method_post_get-token", new PostParamHandler());
        } else {
            UiHelper.showMessageDialog(mActivity, "选择要上传的图片");
        }
    }

}
