/*
 * Shows a view supplied by the caller as a centred, title-less dialog with a transparent window
 * background and a light dim behind it. setContentView must be called before the fragment creates
 * its view, because onCreateView returns whatever view is stored at that moment.
 */
package com.selviren.yoyo.dialogFrag;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class CommonDialogFrag extends DialogFragment {
    private View contentView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be dropped before the dialog's content is set, which happens
        // after this view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return contentView;
    }


    @Override
    public void onResume() {
        Window window = getDialog().getWindow();

        // Window attributes are applied again on every resume. The transparent background leaves
        // only the content view's own background visible, and a dim of 0.3 darkens what lies
        // behind the dialog.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0.3f;


        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        super.onResume();
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }
}
