/*
 * Shows a confirm/cancel tip dialog with a title and a content text. initViews removes the title
 * bar, makes the window background transparent, inflates the layout and stores the four views in
 * fields. initEvents tags the two buttons with string keys, and onClick dispatches on those keys,
 * so it depends on initViews having set the button fields first. onResume then sets the window to
 * a fixed size taken from dimension resources.
 */
package com.selviren.yoyo.dialogFrag.rechargeTip;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseDialogFragment;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.R;

public class RechargeTipDialogFragment extends BaseDialogFragment<RechargeTipFragPresenter>{
	private Button cancelBtn,confirmBtn;
	private TextView title,content;
	@Override
	protected void initArgs() {

	}

	@Override
	protected void initEvents() {
		// These keys must match the strings compared in onClick; a mismatch makes the button do
		// nothing.
		addOnClickListener(cancelBtn,"cancel");
		addOnClickListener(confirmBtn,"confirm");
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container) {
		//设置dialog背景透明
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// requestFeature only works before the dialog's content is set, so it comes before
		// anything else in initViews. The transparent background lets the inflated layout supply
		// the dialog's visible shape.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		View view = inflater.inflate(R.layout.view_tip_dialog,container,false);
		cancelBtn = (Button)view.findViewById(R.id.tip_cancel_button);
		confirmBtn = (Button)view.findViewById(R.id.tip_confirm_button);
		title = (TextView)view.findViewById(R.id.tip_title);
		content = (TextView)view.findViewById(R.id.tip_content);

		return view;
	}

	@Override
	public void onClick(View v, Object data) {
		if(data instanceof String){
			String key = (String)data;
			if(key.equals("confirm")){
				// Confirm only shows a debug toast and leaves the dialog open; only cancel
				// dismisses it.
				ToastUtil.showDebugToast(getActivity(),"确定");
			}else if(key.equals("cancel")){
				//关闭当前弹出fragment
				dismiss();
			}
		}
	}

	@Override
	public void onResume() {
		// The size is applied in onResume, when the dialog window exists, and it replaces the
		// window's default wrap-content size with the two dimension resources.
		getDialog().getWindow().
				setLayout(getResources().getDimensionPixelSize(R.dimen.common_dialog_width), getResources().getDimensionPixelSize(R.dimen.recharge_tip_dialog_height));
		super.onResume();
		
	}

	@Override
	public void onServerCallback(String s, ServerBinderData binderData) {

	}
}
