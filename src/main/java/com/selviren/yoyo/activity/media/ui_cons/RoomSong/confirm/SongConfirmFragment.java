/*
 * Shows a dialog that confirms a song request, with the song name, its price, the user's coin
 * balance and an optional blessing text. initArgs reads record, price and fullScreen from the
 * arguments. initViews uses them to fill the labels, then picks a translucent dark theme or a
 * white one. onClick routes taps by view id to cancel, to open the recharge screen, or to
 * confirmSong. confirmSong checks the displayed numbers and hands the song fields to the
 * presenter's buySong, and the presenter later closes the dialog through closeDialog.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomSong.confirm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.utils.AlertUtils;
import com.selviren.yoyo.activity.recharge.RechargeActivity;
import com.selviren.yoyo.dialogFrag.room.BaseLandDialogFrag;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.server.room.SongRecord;

public class SongConfirmFragment extends BaseLandDialogFrag<SongConfirmPresenter> {

    /**
     * Price from the arguments. It is -1 when the "price" key is absent, and that value fails the
     * digit check in confirmSong.
     */
    private int price;
    private SongRecord record;
    /**
     * When true, applyTheme uses white text on a translucent black background instead of black
     * text on white.
     */
    private boolean fullScreen = false;
    private EditText blessEdit;
    private TextView cancelView;
    private TextView ensureView;
    private TextView nameView;
    private TextView priceView;
    private TextView coinView;
    private TextView rechargeView;

    /**
     * Needs nameView, cancelView and ensureView already looked up. 0x99000000 is ARGB black with
     * alpha 0x99, which is 153 of 255, so about 60% opaque.
     */
    private void applyTheme(View view) {
        if (fullScreen) {
            view.setBackgroundColor(0x99000000);
            ((TextView) view.findViewById(R.id.name_title)).setTextColor(Color.WHITE);
            ((TextView) view.findViewById(R.id.price_title)).setTextColor(Color.WHITE);
            nameView.setTextColor(Color.WHITE);
            ((TextView) view.findViewById(R.id.price_label)).setTextColor(Color.WHITE);
            ((TextView) view.findViewById(R.id.coin_label)).setTextColor(Color.WHITE);
            ((TextView) view.findViewById(R.id.bless_title)).setTextColor(Color.WHITE);
            // Only the full-screen branch recolours the buttons and the bottom_offset views; the
            // white branch leaves their layout colours as they are.
            cancelView.setBackgroundColor(getResources().getColor(R.color.cancel_btn_bg_h));
            ensureView.setBackgroundColor(getResources().getColor(R.color.cancel_btn_bg_h));
            view.findViewById(R.id.bottom_offset_1).setBackgroundColor(getResources().getColor(R.color.cancel_btn_bg));
            view.findViewById(R.id.bottom_offset_2).setBackgroundColor(getResources().getColor(R.color.cancel_btn_bg));
            view.findViewById(R.id.bottom_offset_3).setBackgroundColor(getResources().getColor(R.color.cancel_btn_bg));
            view.findViewById(R.id.bottom_offset_4).setBackgroundColor(getResources().getColor(R.color.cancel_btn_bg));
            view.findViewById(R.id.bottom_offset_5).setBackgroundColor(getResources().getColor(R.color.cancel_btn_bg));
            view.findViewById(R.id.bottom_offset_6).setBackgroundColor(getResources().getColor(R.color.cancel_btn_bg));
        } else {
            view.setBackgroundColor(Color.WHITE);
            ((TextView) view.findViewById(R.id.name_title)).setTextColor(Color.BLACK);
            ((TextView) view.findViewById(R.id.price_title)).setTextColor(Color.BLACK);
            nameView.setTextColor(Color.BLACK);
            ((TextView) view.findViewById(R.id.price_label)).setTextColor(Color.BLACK);
            ((TextView) view.findViewById(R.id.coin_label)).setTextColor(Color.BLACK);
            ((TextView) view.findViewById(R.id.bless_title)).setTextColor(Color.BLACK);
        }
    }

    private TextWatcher createTextWatcher() {
        return new BlessTextWatcher(this);
    }

    /**
     * Passes the current coin balance to the recharge screen as a string extra named "usercoin".
     */
    private void openRecharge() {
        Intent intent = new Intent(getActivity(), RechargeActivity.class);
        intent.putExtra("usercoin", UserModel.getInstance().getCoin() + "");
        getActivity().startActivity(intent);
    }

    /**
     * Reads the numbers back from the labels rather than from the fields. For example, price "30"
     * with coin "100" calls buySong, while price "120" with coin "100" shows the
     * insufficient-coins alert.
     */
    private void confirmSong() {
        String coinStr = coinView.getText().toString().trim();
        String priceStr = priceView.getText().toString().trim();
        // \\d+ accepts only non-empty runs of digits, so blank text, a minus sign as in "-1", or
        // the leading space before trim would stop here with an alert.
        if (!coinStr.matches("\\d+") || !priceStr.matches("\\d+")) {
            AlertUtils.showAlert(getActivity(), "金额非法,无法点歌");
            return;
        }
        // A digit run beyond the long range makes parseLong throw NumberFormatException.
        long coin = Long.parseLong(coinStr);
        long price = Long.parseLong(priceStr);
        if (price < 0) {
            AlertUtils.showAlert(getActivity(), "价格非法,无法点歌");
        } else if (price > coin) {
            AlertUtils.showAlert(getActivity(), "您的悠币不足,无法点歌");
        } else if (record == null) {
            AlertUtils.showAlert(getActivity(), "数据出错,无法正确的识别歌曲");
        } else {
            ((SongConfirmPresenter) presenter()).buySong(TextUtils.isEmpty(record.id) ? "" : record.id,
                    TextUtils.isEmpty(record.name) ? "" : record.name,
                    TextUtils.isEmpty(record.singer) ? "" : record.singer,
                    TextUtils.isEmpty(blessEdit.getText().toString()) ? "" : blessEdit.getText().toString());
        }
    }

    /**
     * Called from onClick for the cancel tap and from DismissTask after a successful purchase.
     */
    protected void closeDialog() {
        dismiss();
    }

    @Override
    public void onServerCallback(String tag, ServerBinderData data) {
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        Bundle args = getArguments();
        // Without arguments, record stays null, price stays 0 and fullScreen stays false, and
        // initViews then leaves the labels unfilled.
        if (args != null) {
            record = (SongRecord) args.getSerializable("record");
            price = args.getInt("price", -1);
            fullScreen = args.getBoolean("fullScreen", false);
        }
    }

    @Override
    protected void initEvents() {
        // The tags given here are not read by onClick, which dispatches by view id.
        addOnClickListener(cancelView, "cancel");
        addOnClickListener(ensureView, "ensure");
        addOnClickListener(rechargeView, "recharge");
        blessEdit.addTextChangedListener(createTextWatcher());
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container) {
        super.initViews(inflater, container);
        // Inflated with a null parent, so the root gets no layout params from a container.
        View view = inflater.inflate(R.layout.confirm_dialog, null);
        nameView = (TextView) view.findViewById(R.id.name);
        priceView = (TextView) view.findViewById(R.id.price);
        coinView = (TextView) view.findViewById(R.id.coin);
        rechargeView = (TextView) view.findViewById(R.id.recharge);
        blessEdit = (EditText) view.findViewById(R.id.bless);
        cancelView = (TextView) view.findViewById(R.id.cancel);
        ensureView = (TextView) view.findViewById(R.id.ensure);
        // Labels are filled only when a record was passed. The coin text gets a leading space that
        // confirmSong trims away before its digit check.
        if (record != null) {
            nameView.setText(record.name);
            priceView.setText("" + price);
            coinView.setText(" " + UserModel.getInstance().getCoin());
        }
        // Must come after the view lookups above, because applyTheme recolours nameView and both
        // buttons.
        applyTheme(view);
        return view;
    }

    @Override
    public void onClick(View view, Object tag) {
        switch (view.getId()) {
            case R.id.recharge:
                openRecharge();
                break;
            case R.id.cancel:
                closeDialog();
                break;
            case R.id.ensure:
                confirmSong();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
