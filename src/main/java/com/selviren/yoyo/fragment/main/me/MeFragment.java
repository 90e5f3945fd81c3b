/*
 * Shows the user's profile header and a menu list. The header holds the avatar, alias, level
 * progress, balances, follow count and address, read from the UserModel singleton, and the menu
 * comes from the presenter record. Click tags go to the base class, item clicks go to the
 * presenter, and results from other screens arrive in onActivityResult, which refreshes the
 * affected parts. createView must run before initView, because initView binds listeners to views
 * that createView assigns.
 */
package com.selviren.yoyo.fragment.main.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.yoyo.R;
import com.selviren.yoyo.fragment.main.found.FoundListItemRecord;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.server.UserInfoServerRecord;
import com.selviren.yoyo.view.RoundImageView;
import com.selviren.yoyo.view.RoundProgressBar;

import app.ui.adapter.FoundListAdapter;

import org.xutils.image.ImageOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MeFragment extends BaseFragment<MePresenter> {

    private TextView titleView;
    private ListView menuList;
    private RoundProgressBar levelProgress;//用户升级经验条
    private RoundImageView avatarView;//头像
    private TextView levelText;
    private TextView aliasText;//昵称
    private TextView addressText;//所在地址
    private TextView beanText;//悠币
    private TextView coinText;//悠金币
    private TextView attentionText;//关注
    private LinearLayout header;
    private SimpleDateFormat dayFormat = null;


    private void updateBeanAndCoin() {
        beanText.setText(UserModel.getInstance().getBean() + "");
        coinText.setText(UserModel.getInstance().getCoin() + "");
    }

    private void updateAddress(){
        // If no province is set, "未知" is shown and the city is ignored.
        if (!TextUtils.isEmpty(UserModel.getInstance().getUserBaseInfo().province)){
            addressText.setText(UserModel.getInstance().getUserBaseInfo().province+" "+ UserModel.getInstance().getUserBaseInfo().city);
        }else{
            addressText.setText("未知");
        }
    }

    private void initMenuAdapter() {

        ArrayList<FoundListItemRecord> data = getPresenter().record().meListRecords;

        menuList.setAdapter(new FoundListAdapter(data, getActivity()));
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means the root's layout parameters from XML are not
        // applied.
        View rootView = inflater.inflate(R.layout.main_me_layout, null);
        header = (LinearLayout) rootView.findViewById(R.id.header);
        titleView = (TextView) header.findViewById(R.id.header_title);
        titleView.setText(R.string.me_title_name);
        menuList = (ListView) rootView.findViewById(R.id.list);
        levelProgress = (RoundProgressBar) rootView.findViewById(R.id.level_progress);//用户升级经验条
        avatarView = (RoundImageView) rootView.findViewById(R.id.avatar);//头像
        levelText = (TextView) rootView.findViewById(R.id.level_tv);
        aliasText = (TextView) rootView.findViewById(R.id.alias_tv);//昵称
        addressText = (TextView) rootView.findViewById(R.id.address_tv);//所在地址
        beanText = (TextView) rootView.findViewById(R.id.bean_tv);//悠币
        coinText = (TextView) rootView.findViewById(R.id.coin_tv);//悠金币
        attentionText = (TextView) rootView.findViewById(R.id.attention_tv);//关注
        initMenuAdapter();
        return rootView;
    }

    public String formatDay(long time) {
        // The time is in seconds and is turned into milliseconds. The day of month is formatted in
        // the device's default time zone, so 86400 gives "02" where that zone is UTC. A new
        // formatter is created and stored on each call.
        Date date = new Date(time * 1000);
        dayFormat = new SimpleDateFormat("dd");
        String day = dayFormat.format(date);
        return day;
    }


    @Override
    public void handleClick(View v, Object object) {

    }

    @Override
    public void onServerData(String action, ServerBinderData data) {

    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initView() {
        menuList.setOnItemClickListener(getPresenter());

        bindClickListener(avatarView, "userAvatar");
        bindClickListener(aliasText, "userAlias");
        bindClickListener(addressText, "userAddress");
        // The listener is bound to the parent container, so a tap anywhere in that block counts,
        // not only on the number.
        ViewGroup p1 = (ViewGroup) beanText.getParent();
        bindClickListener(p1, "userBean");
        ViewGroup p2 = (ViewGroup) coinText.getParent();
        bindClickListener(p2, "userCoin");
        ViewGroup p3 = (ViewGroup) attentionText.getParent();
        bindClickListener(p3, "userAttention");
    }

    protected String getAlias() {
        return aliasText.getText().toString().trim();
    }

    public void refreshUserInfo() {
        UserInfoServerRecord userInfoServerRecord = UserModel.getInstance().getUserInfoServerRecord();
        // If no user info has loaded yet, the whole header is left unchanged.
        if (userInfoServerRecord != null) {
            ImageOptions options = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setLoadingDrawableId(R.drawable.def_avatar2)
                    .setFailureDrawableId(R.drawable.def_avatar2)
                    .build();
            org.xutils.x.image().bind(avatarView, userInfoServerRecord.avatar, options);
            aliasText.setText(userInfoServerRecord.alias);
            levelText.setText(userInfoServerRecord.userLevel.differ + "悠豆");
            // Progress is curr divided by one percent of next. For example, next 500 and curr
            // "250" give 250 / 5.0 = 50. A curr that is not a number throws NumberFormatException,
            // and a next of 0 makes the quotient infinite, which the int cast turns into
            // Integer.MAX_VALUE.
            double dstep = userInfoServerRecord.userLevel.next / 100.0;
            levelProgress.setMax(100);
            levelProgress.setProgress((int) (Long.parseLong(userInfoServerRecord.userLevel.curr) / dstep));
            attentionText.setText(UserModel.getInstance().getFollowCount() + "");
            updateBeanAndCoin();
            updateAddress();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter's result handler sees every result before the checks below.
        getPresenter().getResultHandler().onActivityResult(requestCode, resultCode, data);
        // Only the first matching branch runs, and resultCode 2 is tested first. A result with
        // resultCode 2 and requestCode 3 therefore takes the full refresh, which also updates the
        // balances.
        if (resultCode == 2) {
            refreshUserInfo();
        } else if (requestCode == 3) {
            updateBeanAndCoin();
        } else if (requestCode == 99) {
            //刷新用户数据
            getPresenter().refreshUserData();
        } else if (resultCode == 12 && data != null) {
            String name = data.getStringExtra("username");
            getPresenter().updateAlias(name);
        } else if (resultCode == 15 && data != null) {
            String proviceName = data.getStringExtra("provinceName");//获取省份
            String cityName = data.getStringExtra("cityName");//获取城市
            getPresenter().updateAddress(proviceName, cityName);

        }
    }

    @Override
    public void onResume() {
        // Balances are re-read on every resume, because other screens may have changed them.
        updateBeanAndCoin();
        super.onResume();
    }

}
