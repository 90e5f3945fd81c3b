/*
 * Shows the user's fans list and guard list in one list view, switched by two tabs. FansPresenter
 * requests both lists at load and stores each reply in FansActRecord. On each reply, onServerData
 * updates that tab's label with its count and redraws the tab if it is the one shown. Only the
 * tab's text color tracks which tab is active: yellow marks it, and onServerData compares against
 * yellow to decide whether to redraw. An empty list is replaced by an empty-state layout with an
 * icon and a message. The "back" key is handled in FansPresenter.onClick; "fans" and "guard" are
 * handled here in handleClick.
 */
package com.selviren.yoyo.activity.fans;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;

import app.ui.adapter.GuardListAdapter;
import app.ui.adapter.UserListAdapter2;

/**
 * 粉丝总activity
 * 
 */
public class FansActivity extends BaseActivity<FansPresenter> {

    /** 返回按钮 **/
    private ImageView backButton;
    /**
     * 页面右边按钮
     */
    private TextView rightText;
    /**
     * 页面标题
     */
    private TextView titleText;
    /**
     * 粉丝和守护切换按钮
     */
    private TextView fansTab;
    private TextView guardTab;
    /** 列表 包括粉丝总列表，守护总列表 **/
    private ListView listView;
    /**
     * 没有守护／粉丝布局，要求显示头像、内容
     */
    private LinearLayout emptyView;
    private ImageView headerIcon;
    private TextView emptyText;

    @Override
    protected void initView() {
        setContentView(R.layout.act_fans);
        /**
         * 返回按钮
         */
        backButton = (ImageView) findViewById(R.id.header_back);
        rightText = (TextView) findViewById(R.id.header_right_text);
        titleText = (TextView) findViewById(R.id.header_title);
        /**
         * 切换列表
         */
        fansTab = (TextView) findViewById(R.id.fansTab);
        guardTab = (TextView) findViewById(R.id.guardTab);
        /**
         * 列表页面
         */
        listView = (ListView) findViewById(R.id.fansList);
        /**
         * 当没有内容显示时，显示布局
         */
        emptyView = (LinearLayout) findViewById(R.id.emptyView);
        headerIcon = (ImageView) findViewById(R.id.headerIcon);
        emptyText = (TextView) findViewById(R.id.emptyText);

        initTitleBar();
    }

    /**
     * 初始化
     */
    @SuppressWarnings("deprecation")
    private void initTitleBar() {
        // 设置粉丝界面，显示头部布局
        backButton.setVisibility(View.VISIBLE);
        rightText.setText("我");
        rightText.setVisibility(View.VISIBLE);
        titleText.setText("粉丝");
        // Both tabs share one empty-state icon, so it is set once here; only the message changes
        // per tab.
        headerIcon.setImageResource(R.drawable.fans_act_empty_icon);
    }

    /**
     * 显示守护列表界面
     */
    @SuppressWarnings("deprecation")
    private void showGuardTab() {
        // The tabs are colored first, because onServerData later reads guardTab's color to tell
        // whether this tab is active.
        fansTab.setTextColor(getResources().getColor(R.color.white));
        guardTab.setTextColor(getResources().getColor(R.color.yellow));
        // 守护
        emptyText.setText(R.string.fastTap);

        // The list shows only when the guard reply has at least one entry. A new adapter is built
        // on each switch, so the list always reflects the record's current data.
        if (getPresenter().record().getGuardListCount() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            bindGuardList();
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示粉丝列表界面
     */
    private void showFansTab() {
        // Marks fans as the active tab by color; onServerData checks fansTab for yellow before
        // redrawing.
        fansTab.setTextColor(getResources().getColor(R.color.yellow));
        guardTab.setTextColor(getResources().getColor(R.color.white));
        // 粉丝
        emptyText.setText(R.string.fastTap2);

        // Same rule as the guard tab: with a count of 0, which includes no reply yet, only the
        // empty-state layout is shown.
        if (getPresenter().record().getFansListCount() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            bindFansList();
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定粉丝类表
     */
    private void bindFansList() {
        //填充相应的内容列表项
        listView.setAdapter(new UserListAdapter2(this, getPresenter()
                .record().getFansList().list));

    }

    /**
     * 绑定守护类表
     */
    private void bindGuardList() {
        //填充相应的内容列表项
        listView.setAdapter(new GuardListAdapter(this, getPresenter().record()
                .getGuardList().list));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        bindClickListener(backButton, "back");
        bindClickListener(fansTab, "fans");
        bindClickListener(guardTab, "guard");

    }

    @Override
    public void onServerData(String actionName, ServerBinderData data) {
        // The guard view is redrawn only while guard is the active tab, so a late reply cannot
        // pull the screen off the fans tab.
        if (actionName.equals("call_server_method_get_user_my_guard")) {
            if (guardTab.getCurrentTextColor() == getResources().getColor(
                    R.color.yellow)) {
                showGuardTab();
            }
            // The label changes only for a positive count: 4 guards gives "我的守护 (4)". A zero count
            // leaves whatever text the tab had.
            if (getPresenter().getGuardCount() > 0) {
                guardTab.setText("我的守护 ("
                        + getPresenter().getGuardCount() + ")");
            }

        } else if (actionName.equals("call_server_method_get_user_fans")) {
            if (fansTab.getCurrentTextColor() == getResources().getColor(
                    R.color.yellow)) {
                showFansTab();
            }
            // As with guards: 7 fans gives "粉丝 (7)", and 0 leaves the label unchanged.
            if (getPresenter().getFansCount() > 0) {
                fansTab.setText("粉丝 (" + getPresenter().getFansCount() + ")");
            }
        }

    }

    @Override
    public void handleClick(View view, Object params) {
        // The cast holds because every key bound in initListener is a String. "back" matches no
        // branch here.
        String key = (String) params;
        if (key.equals("fans")) {
            showFansTab();
        } else if (key.equals("guard")) {
            showGuardTab();
        }
    }
}
