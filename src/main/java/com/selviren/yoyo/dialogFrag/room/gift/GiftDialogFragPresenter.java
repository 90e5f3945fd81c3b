/*
 * Drives the room gift dialog: it handles tagged clicks, sends gifts or uses bag props on the
 * server, and deducts coins after a gift is sent. The fragment's show type picks the source, with
 * 0 reading the record's current gift and any other value its current bag item. The gift config,
 * looked up by tag, then picks the path: type 19 opens the fly-screen dialog, type 10 posts a
 * send-gift call, and anything else is used as a bag prop. clickSendGift stores count and price in
 * fields that onServerCallback reads on success. loadDatas hides the full-screen chat view, and
 * onDestroy shows it again.
 */
package com.selviren.yoyo.dialogFrag.room.gift;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.recharge.RechargeActivity;
import com.selviren.yoyo.dialogFrag.room.flyScreen.FlyScreenDialogFragment;
import com.selviren.yoyo.dialogFrag.room.gift.customGiftNumber.CtGiftNumberDialog;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.SelectedGiftRecord;
import com.selviren.yoyo.record.server.ConfigServerRecord.GiftRecord;

import app.ui.adapter.RowMapAdapter;
import callback.OperationListener;
import presenter.BaseFragmentPresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class GiftDialogFragPresenter extends BaseFragmentPresenter<GiftDialogFragment, GiftDialogFragRecord> {
    /**
     * Holds the preset-number popup while it is showing; its dismiss listener clears it so
     * dismissGiftNumPopup only closes a live popup.
     */
    PopupWindow mGiftNumPopup = null;

    /**
     * Set from the gift config in clickSendGift, and forced to 0 for bag sends; onServerCallback
     * multiplies it by count to deduct coins.
     */
    private int price;
    /**
     * Passed to the fly-screen dialog as its "fullScreen" argument.
     */
    private boolean isFullScreen;
    private int count;

    /**
     * Opens RechargeActivity and passes the current coin balance as the string extra "usercoin".
     */
    private void checkChargeGift() {
        Intent intent = new Intent(fragment().getActivity(), RechargeActivity.class);
        intent.putExtra("usercoin", "" + UserModel.getInstance().getCoin());
        fragment().getActivity().startActivity(intent);
    }

    /**
     * Sets the gift number and returns true only for a positive whole number; null or empty text
     * returns false, and so do "0" and "-3", leaving the number unchanged.
     */
    final boolean checkCustomNumber(String customNumber) {
        boolean success = false;
        if (!TextUtils.isEmpty(customNumber)) {
            int num = Integer.parseInt(customNumber);
            if (num > 0) {
                fragment().setGiftNumber(num);
                success = true;
            }
        }
        return success;
    }

    /**
     * Only type 10 gifts get a number chooser: the gift tab opens the preset popup at the anchor,
     * and the bag tab opens a custom-number dialog. A type 19 gift shows a toast saying only one
     * fly screen can be sent at a time, other types do nothing, and having no selection asks the
     * user to choose a gift first.
     */
    private void clickChooseNum(View anchor) {
        int type = fragment().getShowType();
        SelectedGiftRecord selectedGiftRecord;
        if (type == 0) {
            selectedGiftRecord = record().getCurSelectedGift();
        } else {
            selectedGiftRecord = record().getCurSelectedBagRecord();
        }
        if (selectedGiftRecord != null) {
            GiftRecord record = CommonModel.getInstance().getGiftConfigByTag(selectedGiftRecord.tag);
            if (record.type == 10) {
                if (type == 0) {
                    showNumChooserPopup(anchor);
                } else {
                    final CtGiftNumberDialog numDialog = new CtGiftNumberDialog();
                    Bundle bundle = new Bundle();
                    // The bag item's maxNum goes to the dialog as "maxNum", so the entry is capped
                    // at what the user holds.
                    bundle.putInt("maxNum", selectedGiftRecord.maxNum);
                    numDialog.setArguments(bundle);
                    numDialog.setTermination(new OperationListener<String>() {
                        @Override
                        public void onTermination(@NonNull String source, String msg, byte[] data) {
                            // The typed text is checked and applied; the boolean result is
                            // ignored, so invalid text simply keeps the previous number.
                            checkCustomNumber(source);
                        }
                    });
                    numDialog.show(fragment().getActivity().getSupportFragmentManager(), CtGiftNumberDialog.class.getSimpleName());
                }
            } else if (record.type == 19) {
                ToastUtil.showToast(fragment().getActivity(), "每次只能发送一个飞屏哦~");
            }
        } else {
            ToastUtil.showToast(fragment().getActivity(), "请先选择赠送的礼物");
        }
    }

    private void clickSendGift() {
        // The count comes from the number text on screen, parsed before any selection check, and
        // is kept for the coin deduction on success.
        count = Integer.valueOf(fragment().mNumTextView.getText().toString().trim());
        SelectedGiftRecord selectedGiftRecord;
        if (fragment().getShowType() == 0) {
            selectedGiftRecord = record().getCurSelectedGift();
        } else {
            selectedGiftRecord = record().getCurSelectedBagRecord();
        }
        if (selectedGiftRecord != null) {
            GiftRecord giftRecord = CommonModel.getInstance().getGiftConfigByTag(selectedGiftRecord.tag);
            int type = giftRecord.type;
            String tag = giftRecord.tag;
            price = giftRecord.price;
            // The recipient is the singer unless the fragment holds a non-empty uid, which then
            // takes its place.
            String toUid = RoomModel.getInstance().getSingerUid();
            if (!TextUtils.isEmpty(fragment().uid)) {
                toUid = fragment().uid;
            }
            if (type == 19) {
                // The fly-screen dialog is shown and this dialog dismissed in showFlyScreenPopup;
                // the view is hidden as well.
                showFlyScreenPopup(giftRecord);
                fragment().getView().setVisibility(View.INVISIBLE);
            } else if (giftRecord.type == 10) {
                String type9 = "";
                // Bag sends carry contentType "gift-type-9" and set price to 0, so a success
                // deducts nothing; a gift-tab send leaves contentType empty.
                if (fragment().getShowType() == 1) {
                    type9 = "gift-type-9";
                    price = 0;
                }
                callServer("call_server_method_post_room_send_gift", new PostParamHandler(new String[]{"fromUid", UserModel.getInstance().getUid()
                        , "toUid", toUid, "tag", tag
                        , "num", "" + count, "roomId"
                        , RoomModel.getInstance().getRoomId(), "contentType", type9}));
            } else {
                // With no wealth level, the level counts as 0 and both VIP props are refused. A
                // yellow VIP tag needs level 3 or more and a purple one level 10 or more; any
                // other prop is used by tag alone.
                int betLevelLimit = 0;
                if (UserModel.getInstance().getWealthLevel() != null) {
                    betLevelLimit = UserModel.getInstance().getWealthLevel().level;
                }
                if (CommonModel.YELLOW_VIP_TAG.equals(tag) && betLevelLimit < 3) {
                    ToastUtil.showToast(fragment().getContext(), "开通黄色vip需要3富及以上级别");
                } else if (CommonModel.PURPLE_VIP_TAG.equals(tag) && betLevelLimit < 10) {
                    ToastUtil.showToast(fragment().getContext(), "开通紫色vip需要状元及以上级别");
                } else {
                    callServer("call_server_method_use_bag_prop", new PostParamHandler(new String[]{
                            "tag", tag}));
                }
            }
        } else {
            ToastUtil.showToast(fragment().getActivity(), "请选择你要赠送的礼物");
        }
    }

    private void showFlyScreenPopup(GiftRecord record) {
        FlyScreenDialogFragment flyScreenDialogFragment = new FlyScreenDialogFragment();
        Bundle bundle = new Bundle();
        // The gift config travels as a Serializable under "gift_record", together with the
        // full-screen flag.
        bundle.putSerializable("gift_record", record);
        bundle.putBoolean("fullScreen", isFullScreen);
        flyScreenDialogFragment.setArguments(bundle);
        flyScreenDialogFragment.show(getActivity().getSupportFragmentManager(), "fly_screen");
        fragment().dismiss();
    }

    /**
     * Builds nine preset rows, each pairing a label with a number, and shows them in a focusable
     * popup above the anchor. A row tap sets that number, and "custom" opens the free-entry
     * dialog; both close the popup.
     */
    private void showNumChooserPopup(View anchor) {
        View contentView = fragment().getActivity().getLayoutInflater().inflate(R.layout.ct_gift_num_selector, null);

        TextView tvCustom = (TextView) contentView.findViewById(R.id.tv_custom);

        ListView listView = (ListView) contentView.findViewById(R.id.lv_num);

        ArrayList<HashMap<String, Object>> datas = new ArrayList<HashMap<String, Object>>();
        final int itemHeight = fragment().getResources().getDimensionPixelSize(R.dimen.ct_num_item_height);
        String[] descArr = {"笑脸", "心", "Miss U", "LOVE", "I LOVE U", "一箭穿心", "一生一世", "生生世世", "比翼双飞"};
        final int[] nums = {50, 99, 200, 300, 520, 999, 1314, 3344, 9999};
        for (int i = 0; i < descArr.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("desc", descArr[i]);
            map.put("num", nums[i]);
            datas.add(map);
        }
        listView.setAdapter(new RowMapAdapter(datas, itemHeight, fragment().getActivity()));
        final int[] loc = new int[2];
        anchor.getLocationInWindow(loc);
        final int width = anchor.getWidth();
        final int popupWidth = fragment().getResources().getDimensionPixelSize(R.dimen.ct_popup_width);
        // The height is nine rows plus one and a half extra rows: with itemHeight 40 px it is 360
        // + 20 + 40 = 420. Landscape caps it at five rows, 200 px.
        int popupHeight = (int) (nums.length * itemHeight + itemHeight * 0.5 + itemHeight);
        if (fragment().isLandscape()) {
            popupHeight = 5 * itemHeight;
        }
        // With a popup width of 200 and an anchor width of 80, dWidth is 120, so x becomes loc[0]
        // - 60; y is loc[1] - popupHeight, so the popup's bottom meets the anchor's top.
        final int dWidth = (popupWidth - width);
        // centre the popup horizontally over the anchor and place it just above it
        final PopupWindow popupWindow = new PopupWindow(contentView, popupWidth, popupHeight, true);
        mGiftNumPopup = popupWindow;
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, loc[0] - dWidth / 2, loc[1]
                - popupHeight);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mGiftNumPopup = null;
            }
        });

        tvCustom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the bag path, no "maxNum" bundle is given to this dialog.
                final CtGiftNumberDialog numDialog = new CtGiftNumberDialog();
                numDialog.setTermination(new OperationListener<String>() {
                    @Override
                    public void onTermination(@NonNull String source, String msg, byte[] data) {
                        checkCustomNumber(source);
                    }
                });
                numDialog.show(fragment().getActivity().getSupportFragmentManager(), CtGiftNumberDialog.class.getSimpleName());
                popupWindow.dismiss();
            }
        });
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes into nums, so position 4 sets 520.
                fragment().setGiftNumber(nums[position]);
                popupWindow.dismiss();
            }
        });

    }

    /**
     * A gift success deducts count × price from the stored coins, refreshes the gift info, shows a
     * toast and closes the dialog. For example, 1000 coins, count 99 and price 10 leave "10". A
     * bag-prop success only shows a toast and closes the dialog.
     */
    @Override
    protected void onServerCallback(String method, ServerBinderData result) {
        if (method.equals("call_server_method_post_room_send_gift")) {
            UserModel.getInstance().setCoin("" + (UserModel.getInstance().getCoin() - count * price));
            fragment().setGiftInfo();
            ToastUtil.showToast(fragment().getActivity(), "赠送成功");
            fragment().dismiss();
        } else if("call_server_method_use_bag_prop".equals(method)){
            ToastUtil.showToast(fragment().getActivity(), "使用成功");
            fragment().dismiss();
        }
    }

    protected void dismissGiftNumPopup() {
        if (mGiftNumPopup != null) {
            mGiftNumPopup.dismiss();
            mGiftNumPopup = null;
        }
    }

    /**
     * Must be set before a fly-screen send for the flag to reach that dialog.
     */
    public void isFullScreen(boolean b) {
        isFullScreen = b;
    }

    @Override
    public void loadDatas() {
        super.loadDatas();
        // Hides the full-screen chat view while the gift dialog is open; onDestroy dispatches true
        // to show it again.
        dispatch("room_full_screen_chat_view_visibility", false);
    }

    @Override
    public void onDestroy() {
        dispatch("room_full_screen_chat_view_visibility", true);
        super.onDestroy();
    }

    @Override
    protected void onClick(View view, Object tag) {
        // Tags that are not strings, or that match no known string, are ignored.
        if (tag instanceof String) {
            String what = (String) tag;
            if (what.equals("number")) {
                clickChooseNum(view);
            } else if (what.equals("back")) {
                fragment().dismiss();
            } else if (what.equals("give")) {
                clickSendGift();
            } else if ("charge".equals(what)) {
                checkChargeGift();
            } else if ("right".equals(what)) {
                // "right" scrolls the gift list; "gift" and "bag" switch the show type to 0 and 1,
                // which decides which selection clickChooseNum and clickSendGift read.
                fragment().scrollRight();
            } else if("gift".equals(what)){
                fragment().setShowType(0);
            }else if("bag".equals(what)){
                fragment().setShowType(1);
            }
        }
    }
}
