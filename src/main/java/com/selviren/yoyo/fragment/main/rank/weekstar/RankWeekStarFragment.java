/*
 * Shows a weekly gift ranking with two tabs, a singer list and a user list, which share one
 * ListView and one adapter and differ only in the row prefix passed to the adapter. createView
 * fills the presenter's record from the cached rank data in CommonModel and shows either the
 * singer rows or the empty tips. handleClick switches tabs by recoloring them and storing
 * currentTab. When the rank call returns, onServerData replaces the stored record and redraws
 * whichever tab currentTab names. Row taps go to RankWeekStarItemClickListener, which reads the
 * adapter's prefix to decide what a tap opens.
 */
package com.selviren.yoyo.fragment.main.rank.weekstar;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.record.server.RankServerRecord;
import com.selviren.yoyo.utils.UiHelper;

import app.ui.adapter.RankSingerAdapter;

import java.util.List;

public class RankWeekStarFragment extends BaseFragment<RankWeekStarPresenter> {

    private TextView singerTab; // 明星tab
    private TextView userTab; // 用户tab
    private ImageView explainButton; // 说明按钮
    private ListView rankList; // 内容界面
    private LinearLayout emptyLayout; // 没有内容tips
    private TextView emptyText; // 没有内容tips

    /**
     * 0 means the singer tab and 1 the user tab. onServerData reads it to redraw the tab chosen
     * last, and it starts at 0 to match the singer rows that createView shows.
     */
    private int currentTab = 0; // 当前点击的tab 为了刷新数据
    /**
     * Package-visible so RankWeekStarItemClickListener can read its prefix and rows. One instance
     * serves both tabs, and setPrefix plus setRecords swap its content.
     */
    RankSingerAdapter adapter;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The string keys bound here come back as the data argument of handleClick, which
        // dispatches on them.
        bindClickListener(singerTab, "clicksinger");
        bindClickListener(userTab, "clickUser");
        bindClickListener(explainButton, "clickExplain");
        // The listener keeps this fragment and reads its adapter only when a row is tapped, so it
        // always sees the current tab's rows.
        rankList.setOnItemClickListener(new RankWeekStarItemClickListener(RankWeekStarFragment.this));

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.rank_week_star_fragment_layout, container, false);
        singerTab = (TextView) view.findViewById(R.id.singerTab);
        userTab = (TextView) view.findViewById(R.id.userTab);
        explainButton = (ImageView) view.findViewById(R.id.explain_button);
        rankList = (ListView) view.findViewById(R.id.rank_list);
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
        emptyText = (TextView) view.findViewById(R.id.empty_text);
        emptyText.setText("这里是空的哦~");
        adapter = new RankSingerAdapter(getActivity());
        rankList.setAdapter(adapter);
        rankList.setDivider(getActivity().getResources().getDrawable(R.color.listview_decorator));
        // The divider is half of one dip in whole pixels. For example, if dipToPixels(1.0F)
        // returns 3, the height is 3 / 2 = 1 pixel.
        rankList.setDividerHeight(CommonUtil.dipToPixels(1.0F) / 2);

        // Starting from the cached record gives the singer tab content before any server reply.
        // This path checks only for a null singer list, not its size, so an empty but non-null
        // list takes the list state here, unlike showSingerRank.
        if (CommonModel.getInstance().getRankServerRecord() != null) {
            // 如果有缓存数据则显示
            getPresenter().record().rankServerRecord = CommonModel.getInstance().getRankServerRecord();
            if (getPresenter().record().rankServerRecord.giftRank.singer != null) {
                showRankList(getPresenter().record().rankServerRecord.giftRank.singer, "房间号：");
                showListState();
            } else {
                showEmptyState();
            }


        } else {
            showEmptyState();

        }
        return view;
    }

    @Override
    public void handleClick(View v, Object data) {
        // The data is the key string bound in initView.
        String key = (String) data;
        if ("clicksinger".equals(key)) { //明星
            // Both tabs turn grey first, so after the click only the chosen tab is green.
            resetTabColors();
            currentTab = 0;
            singerTab.setTextColor(getResources().getColor(R.color.green));
            showSingerRank();
        }
        else if ("clickUser".equals(key)) { //大佬
            resetTabColors();
            currentTab = 1;
            userTab.setTextColor(getResources().getColor(R.color.green));
            showUserRank();
        }
        else if("clickExplain".equals(key)) {
            showExplainDialog();
        }
    }

    @Override
    public void onServerData(String serverInterface, ServerBinderData data) {
        // Only the rank call is handled here. The reply replaces the record for both tabs, but
        // only the current tab is redrawn now; the other tab shows the new data when it is next
        // clicked.
        if ("call_server_method_rank".equals(serverInterface)) {
            getPresenter().record().rankServerRecord = (RankServerRecord) data.record;
            if (currentTab == 0) {
                showSingerRank();
            }
            else if (currentTab == 1) {
                showUserRank();
            }
        }
    }

    /**
     * 显示明星排行榜
     */
    private void showSingerRank () {
        // The list shows only when there is a record, a non-null singer list and at least one
        // entry; otherwise the empty tips show. setSelection(0) scrolls back to the top after a
        // tab switch or a refresh.
        if (getPresenter().record().rankServerRecord != null && getPresenter().record().rankServerRecord.giftRank.singer != null && getPresenter().record().rankServerRecord.giftRank.singer.size() > 0) {
            showRankList(getPresenter().record().rankServerRecord.giftRank.singer, "房间号：");
            rankList.setSelection(0);
            showListState();
        } else {
            showEmptyState();
        }
    }

    /**
     * 显示大佬排行榜
     */
    private void showUserRank () {
        if (getPresenter().record().rankServerRecord != null && getPresenter().record().rankServerRecord.giftRank.user != null && getPresenter().record().rankServerRecord.giftRank.user.size() > 0) {
            // User rows use the same record type as singer rows. Only the prefix differs, and the
            // click listener later compares that prefix to choose between opening a room and
            // showing a card.
            showRankList(getPresenter().record().rankServerRecord.giftRank.user, "悠悠号：");
            rankList.setSelection(0);
            showListState();
        } else {
            showEmptyState();
        }
    }

    /**
     * 显示说明弹窗
     */
    private void showExplainDialog() {
        String title = "关于周星排行";
        String message = "本周内每款礼物超过100000悠币可参与周星奖励排名";
        // The explanation text is centered inside the tip dialog.
        UiHelper.showTipDialogWithGravity(getActivity(), title, message, Gravity.CENTER);
    }

    /**
     * 显示排行列表
     */
    public void showRankList(List<RankServerRecord.GiftRankSingerLastRecord> list, String prefix) {
        // The prefix stays in the adapter, where the click listener reads it back, so it also
        // decides what a row tap does.
        adapter.setPrefix(prefix);
        adapter.setRecords(list);
    }

    /**
     * 显示没有数据的状态
     */
    public void showEmptyState() {
        // Each of the two state methods sets both views, so only one of the list and the empty
        // tips is visible at a time.
        rankList.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示列表状态
     */
    public void showListState() {
        rankList.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * 恢复tab颜色
     */
    public void resetTabColors() {
        userTab.setTextColor(getResources().getColor(R.color.black_666666));
        singerTab.setTextColor(getResources().getColor(R.color.black_666666));
    }
}
