/*
 * Screen for buying a guard for a singer, whose name, uid and room come from intent extras. One
 * radio group picks a tier, which sets a price and a tag. The other picks a duration, which sets
 * an index and a count. The listeners write these package-private fields directly and then call
 * updatePrice, which recomputes exp as price times num and refreshes the summary texts.
 * GuardController reads the getters when it builds the buy request and when it handles the reply.
 */
package com.selviren.yoyo.activity.guard;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;

public class GuardActivity extends BaseActivity<GuardController> {
    private RadioGroup priceGroup;
    private RadioGroup durationGroup;
    private ImageView backButton;
    ImageView levelIcon;
    private TextView titleText;
    private TextView expText;
    private TextView nameText;

    private TextView durationText;
    private TextView priceText;

    private Button buyButton;

    private String singerUid;
    private String singerName;
    private String roomId;
    /**
     * prices[i] pairs with tags[i]; GuardPriceListener picks index 0 or 1.
     */
    int prices[] = { 30000, 100000 };
    String[] tags = { "151001", "152001" };
    /**
     * radioIds[i] selects monthCounts[i]; for example, radio_duration_3 sits at index 2, so num
     * becomes 3.
     */
    int radioIds[] = { R.id.radio_duration_12, R.id.radio_duration_6, R.id.radio_duration_3, R.id.radio_duration_1 };
    int monthCounts[] = { 12, 6, 3, 1 };
    int price;
    String tag;
    int durationIndex;
    int num;
    private int exp;
    /**
     * Read with durationIndex, which is the same index used for radioIds and monthCounts.
     */
    private String []durationLabels= {"3个月", "1个月", "10天", "0"};

    @Override
    protected void initData() {
        Intent intent = getIntent();
        singerName = intent.getStringExtra("singerName");
        singerUid = intent.getStringExtra("singerUid");
        roomId = intent.getStringExtra("roomId");

        // The defaults are the first tier and index 3, so num is 1 and the first total is 30000 ×
        // 1 = 30000.
        price = prices[0];
        tag = tags[0];

        durationIndex = 3;
        num = monthCounts[durationIndex];
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_guard);

        priceGroup = (RadioGroup) findViewById(R.id.radio_group_price);
        durationGroup = (RadioGroup) findViewById(R.id.radio_group_duration);
        backButton = (ImageView) findViewById(R.id.top_nav_back);
        levelIcon = (ImageView) findViewById(R.id.level_icon);
        titleText = (TextView) findViewById(R.id.top_nav_title);
        expText = (TextView) findViewById(R.id.exp_hint);
        nameText = (TextView) findViewById(R.id.user_name);
        durationText = (TextView) findViewById(R.id.summary_duration);
        priceText = (TextView) findViewById(R.id.summary_price);
        buyButton = (Button) findViewById(R.id.bt_buy);

        backButton.setVisibility(View.VISIBLE);
        titleText.setText("开通守护");
        nameText.setText(singerName);

        // updatePrice writes to expText, durationText and priceText, so it must run after they are
        // found.
        updatePrice();
    }

    @Override
    protected void initListener() {
        bindClickListener(backButton, "back");
        bindClickListener(buyButton, "buy");

        // Each listener writes into this activity's fields and then calls updatePrice.
        priceGroup.setOnCheckedChangeListener(new GuardPriceListener(this));
        durationGroup.setOnCheckedChangeListener(new GuardDurationListener(this));
    }

    @Override
    public void handleClick(View v, Object o) {

    }

    @Override
    public void onServerData(String serverName, ServerBinderData resultReceiver) {

    }

    public void updatePrice() {
        // The largest case, 100000 × 12 = 1,200,000, stays well within int range; priceText shows
        // the same total.
        exp = price * num;
        expText.setText("您的财富等级经验将增长" + exp + "点");

        durationText.setText(durationLabels[durationIndex]);
        priceText.setText(exp + "");
    }

    public int getExp() {
        // Returns the total from the last updatePrice call.
        return exp;
    }

    /**
     * Sent as "toUid" in the buy request.
     */
    public String getSingerUid() {
        return singerUid;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * Sent as "tag" in the buy request and returned to the caller as "guardtag".
     */
    public String getTag() {
        return tag;
    }

    @Override
    public void onBackPressed() {
        // Goes through the presenter's closeActivity, which calls finish, before the default back
        // handling.
        getPresenter().closeActivity();
        super.onBackPressed();
    }

    /**
     * Sent as a string under "num" in the buy request.
     */
    public int getNum() {
        return num;
    }
}
