/*
 * Presenter for the face picker. loadExpressions reads the file names in the record's asset folder
 * into the record's expression list. This needs an attached fragment whose activity is available.
 */
package com.selviren.yoyo.fragment.room.face;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;

import presenter.BasePresenter2;

import java.io.IOException;

public class FacePresenter extends BasePresenter2<FaceFragment, FaceFragRecord> {

    @Override
    public void attachFragment(FaceFragment fragment) {
        super.attachFragment(fragment);
    }

    public void loadExpressions() {
            try {
                // Lists only the direct entries of the folder, "face/face" by default, in the
                // app's assets.
                String[] expressionList = fragment.getActivity().getAssets().list(record().expressionFolder);
                record().expressionList = expressionList;
            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    @Override
    protected void onClick(View child, Object data) {}

    @Override
    protected void onServerCallback(String method, ServerBinderData data) {}
}
