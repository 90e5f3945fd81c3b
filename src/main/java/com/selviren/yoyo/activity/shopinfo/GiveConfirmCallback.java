/*
 * Runs a purchase for oneself once the user confirms the dialog from
 * ShopInfoPresenter.showGiveConfirm. onConfirm reads the month count from the activity and picks
 * the server call by the good's type. VIP posts with type "1", cars go through buyCar with
 * turnType 0, nice ids go through buyNiceId with an empty recipient, and tools go through buyTool.
 * TYPE_OTHER goods send nothing, and cancelling does nothing.
 */
package com.selviren.yoyo.activity.shopinfo;

import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.utils.DialogCallback;

class GiveConfirmCallback implements DialogCallback {

	final ShopInfoPresenter presenter;

	GiveConfirmCallback(ShopInfoPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onConfirm() {
		String timeCount = presenter.mActivity.getTimeCount();
		if (presenter.mActivity.good.type == ShopGoodInfoRecord.TYPE_VIP) {
			presenter.callServer("call_server_method_post_buy_vip",
					new PostParamHandler("tag", presenter.mActivity.good.id,
							"time", timeCount, "type", "1"));
		} else if (presenter.mActivity.good.type == ShopGoodInfoRecord.TYPE_CAR) {
			presenter.buyCar(0, presenter.mActivity.good.id + "", "1",
					timeCount, null, null);
		} else if (presenter.mActivity.good.type == ShopGoodInfoRecord.TYPE_LIANG) {
			presenter.buyNiceId(presenter.mActivity.good, "");
		} else if (presenter.mActivity.good.type == ShopGoodInfoRecord.TYPE_TOOL){
			presenter.buyTool(presenter.mActivity.good);
		}
	}

	@Override
	public void onCancel() {
	}
}
