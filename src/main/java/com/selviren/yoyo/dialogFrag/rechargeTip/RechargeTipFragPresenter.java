/*
 * Presenter type paired with RechargeTipDialogFragment and RechargeTipFragRecord; both callbacks
 * are empty, so clicks are handled in the fragment itself.
 */
package com.selviren.yoyo.dialogFrag.rechargeTip;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;

import presenter.BaseFragmentPresenter;

public class RechargeTipFragPresenter extends BaseFragmentPresenter<RechargeTipDialogFragment, RechargeTipFragRecord>{
	@Override
	protected void onClick(View view, Object o) {

	}

	@Override
	protected void onServerCallback(String s, ServerBinderData binderData) {

	}
}
