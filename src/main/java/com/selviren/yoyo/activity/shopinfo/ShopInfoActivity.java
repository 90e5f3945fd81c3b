/*
 * Shows one shop good passed in the launching intent and lets the user buy it or give it to a
 * friend. initData reads the good and its type label, initView finds the widgets and fills them
 * through populateViews, and initListener routes clicks by tag to ShopInfoPresenter, which issues
 * the server calls. The presenter's record supplies the month choices that updateTimeSelection
 * displays, and getTimeCount later reads the chosen months back from the days text. Server results
 * come back through onServerData, which fills in the friend's alias or shows the success popup.
 */
package com.selviren.yoyo.activity.shopinfo;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.baselib.utils.LogUtil;
import com.selviren.baselib.utils.PopupWindowUtil;
import com.selviren.yoyo.R;

import org.xutils.image.ImageOptions;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopInfoActivity extends BaseActivity<ShopInfoPresenter> {

    private TextView titleBarText;
    private ImageView backButton;

    public ImageView vipImage;
    public TextView titleText;
    public TextView nameText;
    public TextView descText;
    public TextView toolText;
    public TextView typeText;
    public ImageView toolImage;

    public TextView timeText;
    public TextView priceText;
    public TextView aliasText;
    /**
     * Acts as the mask and anchor for all three popups. The presenter looks up the same view id to
     * dismiss them.
     */
    public RelativeLayout popupLayout;
    public TextView giveTimeText;
    public ImageView foreverIcon;

    public EditText uidEdit;
    private Button verifyButton;
    private Button giveButton;

    public View imageLayout;
    public View timeSelectLayout;
    public View foreverLayout;
    public View toolLayout;

    /**
     * Label from the intent's "type" extra, used as both the title bar text and the type text.
     */
    public String goodType;
    /**
     * The good from the "record" extra. Most methods read it without a null check, so the intent
     * must carry it.
     */
    public ShopGoodInfoRecord good;

    /**
     * Closes the time popup, then shows the month count at index, its give-time value, and the
     * price as months times good.price. For example, index 2 with price 50 takes the entry (6, 30)
     * and shows 6, 30 and 300. The index must be 0 to 3, matching the four entries built by
     * ShopInfoActRecord.
     */
    final void updateTimeSelection(int index) {
        PopupWindowUtil.dismiss(popupLayout);
        timeText.setText(getPresenter().record()
                .shopInfoTimeList.get(index).getShopInfoTimeItemTime() + "");
        giveTimeText.setText(getPresenter().record()
                .shopInfoTimeList.get(index).getShopInfoTimeItemGiveTime() + "");

        priceText.setText(
                getPresenter().record()
                        .shopInfoTimeList.get(index).getShopInfoTimeItemTime() * good.price + "");
    }

    @Override
    protected void initData() {
        Intent intent = this.getIntent();
        // Cast from the serializable extra. If the intent has no "record" extra, good stays null.
        good = (ShopGoodInfoRecord) intent.getSerializableExtra("record");
        goodType = intent.getStringExtra("type");
    }

    @Override
    public void handleClick(View view, Object object) {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_shop_info);

        popupLayout = (RelativeLayout) this.findViewById(R.id.time_popup_layout);
        imageLayout = this.findViewById(R.id.imageLayout);
        toolLayout = this.findViewById(R.id.layout_toolinfo);
        timeSelectLayout = this.findViewById(R.id.layout_time);
        foreverLayout = this.findViewById(R.id.layout_time_forever);
        foreverIcon = (ImageView) this.findViewById(R.id.icon_time_forever);

        titleBarText = (TextView) this.findViewById(R.id.title);
        backButton = (ImageView) this.findViewById(R.id.back);

        typeText = (TextView) this.findViewById(R.id.typeText);

        vipImage = (ImageView) this.findViewById(R.id.vipImage);
        toolImage = (ImageView) this.findViewById(R.id.layout_tool);

        titleText = (TextView) this.findViewById(R.id.titleText);

        nameText = (TextView) this.findViewById(R.id.name_text);

        toolText = (TextView) this.findViewById(R.id.toolText);

        descText = (TextView) this.findViewById(R.id.descText);
        verifyButton = (Button) this.findViewById(R.id.buttonUidYanzheng);
        giveButton = (Button) this.findViewById(R.id.buttonUidZengsong);
        timeText = (TextView) this.findViewById(R.id.days_text);
        giveTimeText = (TextView) this.findViewById(R.id.days_text_give);
        priceText = (TextView) this.findViewById(R.id.money_text);

        // populateViews reads good, so initData must already have set it.
        populateViews();
    }

    @Override
    protected void initListener() {
        bindClickListener(backButton, "back");
        // The verify button carries the empty tag. The presenter maps that tag to the confirm
        // dialog for buying for oneself, not to a UID check.
        bindClickListener(verifyButton, "");
        bindClickListener(giveButton, "btngive");
        // Only time-based goods get a clickable month selector, so forever and count goods never
        // open the time popup.
        if (good.buyType == ShopGoodInfoRecord.BUYTYPE_TIME) {
            bindClickListener(timeSelectLayout, "selecttime");
        }
    }

    private void populateViews() {
        titleBarText.setText(goodType + "");
        backButton.setVisibility(View.VISIBLE);

        refreshStatus();

        typeText.setText(goodType);
        titleText.setText(good.name);
        nameText.setText(good.name);
        // Starts at the single-unit price. updateTimeSelection later replaces it with the
        // multiplied price.
        priceText.setText(good.price + "");
        descText.setText(good.desc);
        // buytype
        if (good.buyType == ShopGoodInfoRecord.BUYTYPE_TIME) {

        } else if (good.buyType == ShopGoodInfoRecord.BUYTYPE_TIME_FOREVER) {
            // Forever goods hide the forever row and icon and clear the days text. getTimeCount
            // returns an empty string for them anyway.
            foreverLayout.setVisibility(View.GONE);
            foreverIcon.setVisibility(View.INVISIBLE);
            // if forever time = ""
            timeText.setText("");
        } else if (good.buyType == ShopGoodInfoRecord.BUYTYPE_NUMBER) {
            // Count-based goods hide both time rows.
            timeSelectLayout.setVisibility(View.GONE);
            foreverLayout.setVisibility(View.GONE);
        } else {
            // Any other buyType leaves the time rows as laid out and only logs an error.
            LogUtil.error("ShopInfoActivity", "shop's buyType error");
        }
        // Both image areas start hidden so that exactly one branch below decides which one is
        // shown. Nice-id goods show the tool area without loading an image.
        imageLayout.setVisibility(View.GONE);
        toolLayout.setVisibility(View.GONE);
        ImageView img;
        if (good.type == ShopGoodInfoRecord.TYPE_LIANG) {
            toolLayout.setVisibility(View.VISIBLE);
        } else if (good.type == ShopGoodInfoRecord.TYPE_TOOL) {
            // The give button is hidden for tools, which matches submitPurchase having no tool
            // branch.
            giveButton.setVisibility(View.GONE);
            toolLayout.setVisibility(View.VISIBLE);
            toolText.setText("");
            img = toolImage;
            // A bundled resource id takes precedence over the URL. With neither, the image is left
            // as laid out.
            if (good.resourceId != -1) {
                img.setImageResource(good.resourceId);
            } else if (good.resourceURL != null) {
                // xUtils shows the default user drawable while the URL loads and if loading fails.
                ImageOptions options = new ImageOptions.Builder()
                        .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                        .setLoadingDrawableId(R.drawable.user_default_normal)
                        .setFailureDrawableId(R.drawable.user_default_normal)
                        .build();
                org.xutils.x.image().bind(img, good.resourceURL, options);
            }
        } else {
            imageLayout.setVisibility(View.VISIBLE);
            img = vipImage;
            // Uses the same image precedence as the tool branch, but loads into vipImage.
            if (good.resourceId != -1) {
                img.setImageResource(good.resourceId);
            } else if (good.resourceURL != null) {
                ImageOptions options = new ImageOptions.Builder()
                        .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                        .setLoadingDrawableId(R.drawable.user_default_normal)
                        .setFailureDrawableId(R.drawable.user_default_normal)
                        .build();
                org.xutils.x.image().bind(img, good.resourceURL, options);
            }
        }
    }

    private void refreshStatus() {

    }

    protected ShopGoodInfoRecord getGoodInfo() {
        // Returns an empty record instead of null when no good was passed, so callers such as the
        // presenter's confirm dialog can read its name.
        return good == null ? new ShopGoodInfoRecord() : good;
    }

    @Override
    public void onServerData(String action, ServerBinderData data) {
        if (action.equals("call_server_method_post_check_user")) {
            // Reads the user record that ShopInfoPresenter.onServerCallback stores for this
            // action, so that record must already be set. A null alias leaves the text unchanged.
            if (getPresenter().record().userCheckuserServerRecord.alias != null) {
                aliasText.setText(getPresenter().record().userCheckuserServerRecord.alias);
            }
        } else if (action.equals("call_server_method_post_buy_vip")) {
            // Every purchase action, whether for oneself or for a friend, ends in the same success
            // popup. The presenter finishes the activity one second after a successful purchase.
            showBuySuccessPopup();
        } else if ("call_server_method_post_buy_car".equals(action)) {
            showBuySuccessPopup();
        } else if ("call_server_method_shop_buy_niceid".equals(action)) {
            showBuySuccessPopup();
        } else if ("call_server_method_shop_buy_tool".equals(action)) {
            showBuySuccessPopup();
        }
    }

    private void showBuySuccessPopup() {
        // All three popups share this configuration: masked on popupLayout, anchored on it,
        // centred at the top, and closed by tapping around them.
        PopupWindowUtil.PopupWindowConfig config = new PopupWindowUtil.PopupWindowConfig(PopupWindowUtil.PopupWindowConfig.MaskType.VIEW,
                popupLayout);
        config.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        config.outsideTouchable = true;
        config.clickMode = PopupWindowUtil.PopupWindowConfig.ClickMode.CLOSE_TAP_ROUND;
        config.anchorView = popupLayout;
        PopupWindowUtil.show(R.layout.popup_success_layout, config,
                new PurchaseSuccessBinder(ShopInfoActivity.this));
    }

    /**
     * Opened by the "selecttime" tag. ShopInfoTimeListInitializer receives this activity.
     */
    public void showTimePopup() {
        PopupWindowUtil.PopupWindowConfig config = new PopupWindowUtil.PopupWindowConfig(PopupWindowUtil.PopupWindowConfig.MaskType.VIEW,
                popupLayout);
        config.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        config.outsideTouchable = true;
        config.clickMode = PopupWindowUtil.PopupWindowConfig.ClickMode.CLOSE_TAP_ROUND;
        config.anchorView = popupLayout;
        PopupWindowUtil.show(R.layout.time_popup_layout, config,
                new ShopInfoTimeListInitializer(ShopInfoActivity.this));
    }

    /**
     * Returns the month count as a string of digits only. It returns an empty string for forever
     * goods or when the text has no digits, and never returns null. For example, the text "6"
     * stays "6". buyCar drops the time parameter when this value is empty.
     */
    protected String getTimeCount() {
        String s = "";
        if (good.buyType == ShopGoodInfoRecord.BUYTYPE_TIME_FOREVER) {
            s = "";
        } else {
            // the month count of the days text, which carries a unit suffix only until a time is picked
            s = timeText.getText().toString().replaceAll("\\D", "");
        }
        return s;
    }

    /**
     * Opened by the "btngive" tag after a login check. PurchaseDialogBinder receives this
     * activity.
     */
    public void showGivePopup() {

        PopupWindowUtil.PopupWindowConfig config = new PopupWindowUtil.PopupWindowConfig(PopupWindowUtil.PopupWindowConfig.MaskType.VIEW,
                popupLayout);
        config.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        config.outsideTouchable = true;
        config.clickMode = PopupWindowUtil.PopupWindowConfig.ClickMode.CLOSE_TAP_ROUND;
        config.anchorView = popupLayout;

        PopupWindowUtil.show(R.layout.popup_give_layout, config,
                new PurchaseDialogBinder(ShopInfoActivity.this));
    }

    /**
     * Returns the first match of patternStr in the trimmed price text, or an empty string when
     * nothing matches. showGiveConfirm puts the result into its dialog message.
     */
    public String getPriceString() {
        String s = "";
        String patternStr = "";
        String price = priceText.getText().toString().trim();

        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(price);

        if (matcher.find()) {
            s = matcher.group();
        }

        return s;
    }


}
