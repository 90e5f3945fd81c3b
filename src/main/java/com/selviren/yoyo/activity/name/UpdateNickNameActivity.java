/*
 * Builds the nickname edit screen: binds the input, submit button and two tip texts, colors parts
 * of the cost notice, and hands clicks to the presenter by tag. NickNameTextWatcher reads
 * nicknameText and submitButton directly, which is why those two fields are package-private, while
 * the presenter reads the text through getNicknameText and writes errors through setHintText.
 */
package com.selviren.yoyo.activity.name;

import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;

/**
 * 修改用户名
 *
 */
public class UpdateNickNameActivity extends BaseActivity<UpdateNickNamePresenter> {
	/**
	 * The highlight offsets in initView index into this exact string, so rewording it means
	 * recomputing them.
	 */
	private String tipText = "本次修改昵称需要花费1000悠币或1张改名卡";
	EditText nicknameText;
	private TextView tipText1;
	private TextView tipText3;
	Button submitButton;
	private SpannableStringBuilder tipSpanStrBuilder;

	@Override
	public void handleClick(View view, Object value) {
	}

	protected void setHintText(@NonNull CharSequence tipText) {
		tipText3.setText(tipText);
	}

	@Override
	public void onServerData(String method, ServerBinderData serverData) {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_update_nickname);
		nicknameText = (EditText) findViewById(R.id.update_nickname_input);
		tipText3 = (TextView) findViewById(R.id.update_name_input_tip);
		submitButton = (Button) findViewById(R.id.update_name_button);
		tipText1 = (TextView) findViewById(R.id.update_name_tip1);
		initTitleBar();
		tipSpanStrBuilder = new SpannableStringBuilder(tipText);
		// Span ends are exclusive: 10 to 14 covers the four digits 1000, and 17 to 19 covers the
		// two characters 1张.
		tipSpanStrBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_yellow_1)), 10, 14, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		tipSpanStrBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_yellow_1)), 17, 19, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		tipText1.setText(tipSpanStrBuilder);
		// Starts unclickable because the input starts empty; the text watcher toggles it
		// afterwards.
		submitButton.setClickable(false);
	}

	@Override
	protected void initListener() {
		// These string tags are matched in the presenter's onClick, so they must stay equal to the
		// literals there.
		bindClickListener(findViewById(R.id.back_container), "finish");
		bindClickListener(submitButton, "submit");
		nicknameText.addTextChangedListener(new NickNameTextWatcher(this));
	}

	private void initTitleBar() {
		findViewById(R.id.back_container).setVisibility(View.VISIBLE);
		findViewById(R.id.content_title).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.content_title)).setText("修改昵称");
	}

	/**
	 * Returns the live input text. The presenter reads it on submit and again
	 * after a successful save.
	 */
	protected CharSequence getNicknameText() {
		return nicknameText.getText();
	}
}
