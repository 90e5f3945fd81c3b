/*
 * Shows a room's contribution panel with tabs for the rank list, gift records and week stars.
 * createView finds the views, restyles them for the non-full-screen mode, attaches the three
 * adapters and fills them from the presenter and RoomModel. initView then binds the tab tags and
 * the rank-list listeners. A tap goes through handleClick, which marks the tab and posts a code to
 * ContributionHandler, whose show methods hide the other layouts. The fullScreen flag, read from
 * the arguments, picks colors, adapter styles and the pinned header layout.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomContribution;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.baselib.utils.ServerClock;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.ui_cons.simpleDialog.SimpleDialogFragment;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.record.server.GiftRecord;
import com.selviren.yoyo.record.server.WeekStarRecord;
import com.selviren.yoyo.record.server.room.RoomInfoServerRecord;
import com.selviren.yoyo.view.PinnedHeaderExpandableListView;

import karaoke.song.RankListAdapter;

import app.ui.adapter.GiftRecordAdapter;
import app.ui.adapter.WeekStarAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

public class RoomContributionFrag extends BaseFragment<RoomContributionPresenter> implements PinnedHeaderExpandableListView.OnHeaderUpdateListener{
    private View tabBar;
    private TextView toppedTab;
    private TextView giftRecordTab;
    private TextView weekStarTab;
    PinnedHeaderExpandableListView rankList;
    private View placeholderView;
    private LinearLayout toppedLayout;
    private ListView giftListView;
    private ListView weekStarListView;
    private LinearLayout weekStarLayout;
    private ImageView weekStarExplainIcon;
    private ImageView wsEpCancelIcon;
    private RelativeLayout giftEmptyLayout;
    private RelativeLayout rankEmptyLayout;
    private TextView dateText;
    private View dividerView;
    private TextView rankLabel1;
    private TextView rankLabel3;
    private TextView rankLabel5;
    private TextView rankLabel2;
    private TextView rankLabel4;
    private TextView rankLabel6;
    private TextView rankHeaderText;
    private RelativeLayout tipLayout;
    private RelativeLayout backLayout;

    /**
     * Defaults to true when no arguments are given and is overwritten from the "fullScreen"
     * argument in initData. createView hands the value it holds at that moment to each adapter's
     * constructor, and the adapters keep it.
     */
    private boolean fullScreen = true;
    private WeekStarAdapter weekStarAdapter = null;
    private GiftRecordAdapter giftAdapter = null;
    /**
     * Carries view switches posted by handleClick; the arg1 codes are decoded in
     * ContributionHandler.
     */
    private Handler handler = new ContributionHandler(this);
    /**
     * The selected tab, 0 to 2, stored by selectTab and highlighted again whenever createView
     * rebuilds the view.
     */
    private int tabIndex = 0;

    private RankListAdapter rankAdapter = null;

    private void tintGroupBackground(ViewGroup group) {
        group.setBackgroundColor(getResources().getColor(R.color.background_hall_normal));
    }

    /**
     * The divider height is one dip in pixels halved with integer division, so 3 pixels become 1
     * and 1 pixel becomes 0.
     */
    private void styleDivider(ListView listView) {
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.line_light)));
        listView.setDividerHeight(CommonUtil.dipToPixels(1) / 2);
    }

    private void styleTextColor(TextView text) {
        text.setTextColor(getResources().getColor(R.color.font_callout_v3));
    }

    /**
     * 切换tab
     * tabIndex:
     * 0--排行榜
     * 1--赠送礼物
     * 2--本周之星
     */
    private void selectTab(int tabIndex) {
      // Values outside 0 to 2 change neither the tab highlights nor the stored index.
      switch (tabIndex) {
        case 0:
          toppedTab.setSelected(true);
          giftRecordTab.setSelected(false);
          weekStarTab.setSelected(false);
          this.tabIndex = 0;
          break;
        case 1:
          toppedTab.setSelected(false);
          giftRecordTab.setSelected(true);
          weekStarTab.setSelected(false);
          this.tabIndex = 1;
          break;
        case 2:
          toppedTab.setSelected(false);
          giftRecordTab.setSelected(false);
          weekStarTab.setSelected(true);
          this.tabIndex = 2;
          break;
      }
    }

    private void applyTheme(boolean fullScreen) {
      // Only the non-full-screen mode is restyled, with a white tab bar and the listed colors;
      // full screen keeps the colors from the layout.
      if (!fullScreen) {
        this.tabBar.setBackgroundColor(Color.WHITE);

        wsEpCancelIcon.setBackgroundResource(R.drawable.room_back);

        ColorStateList colorList = getResources().getColorStateList(R.color.game_result_tab_button);
        toppedTab.setTextColor(colorList);
        giftRecordTab.setTextColor(colorList);
        weekStarTab.setTextColor(colorList);

        dateText.setTextColor(getResources().getColor(R.color.font_callout_v2));
        dividerView.setBackgroundColor(getResources().getColor(R.color.line_light));

        rankHeaderText.setTextColor(getResources().getColor(R.color.font_callout));

        styleTextColor(rankLabel1);
        styleTextColor(rankLabel2);
        styleTextColor(rankLabel3);
        styleTextColor(rankLabel4);
        styleTextColor(rankLabel5);
        styleTextColor(rankLabel6);

        tintGroupBackground(rankList);
        tintGroupBackground(rankEmptyLayout);
        tintGroupBackground(toppedLayout);
        tintGroupBackground(weekStarLayout);

        styleDivider(rankList);
        styleDivider(giftListView);
        styleDivider(weekStarListView);
      }
    }

    private FrameLayout.LayoutParams createLayoutParams() {
      return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container) {
    // Inflating with no parent drops the root's XML layout attributes, so match-parent FrameLayout
    // params are set explicitly instead.
    View content = inflater.inflate(R.layout.room_dialog_inc_frag, null);
    content.setLayoutParams(createLayoutParams());

    tabBar = content.findViewById(R.id.tabBarLayoutInContribution);
    toppedTab = (TextView) content.findViewById(R.id.toppedTabInContribution);
    giftRecordTab = (TextView) content.findViewById(R.id.giftRecordTabInContribution);
    weekStarTab = (TextView) content.findViewById(R.id.weekStarTabInContribution);
    rankList = (PinnedHeaderExpandableListView) content.findViewById(R.id.rankListInContribution);
    placeholderView = content.findViewById(R.id.placeHolderInContribution);
    toppedLayout = (LinearLayout) content.findViewById(R.id.toppedListInContribution);
    giftListView = (ListView) content.findViewById(R.id.giftListInContribution);
    weekStarListView = (ListView) content.findViewById(R.id.weekStarListInContribution);
    weekStarLayout = (LinearLayout) content.findViewById(R.id.weekStarLayoutInContribution);
    weekStarExplainIcon = (ImageView) content.findViewById(R.id.weekStarExplainInContribution);
    wsEpCancelIcon = (ImageView) content.findViewById(R.id.wsEpCancle);
    giftEmptyLayout = (RelativeLayout) content.findViewById(R.id.giftEmptyLayoutInContribution);
    rankEmptyLayout = (RelativeLayout) content.findViewById(R.id.rankEmptyLayoutInContribution);
    dateText = (TextView) content.findViewById(R.id.weekStarTitleInContribution);
    dividerView = content.findViewById(R.id.weekStarListDividerInContribution);
    rankLabel1 = (TextView) content.findViewById(R.id.text1InContribution);
    rankLabel3 = (TextView) content.findViewById(R.id.text3InContribution);
    rankLabel5 = (TextView) content.findViewById(R.id.text5InContribution);
    rankLabel2 = (TextView) content.findViewById(R.id.text2InContribution);
    rankLabel4 = (TextView) content.findViewById(R.id.text4InContribution);
    rankLabel6 = (TextView) content.findViewById(R.id.text6InContribution);
    rankHeaderText = (TextView) content.findViewById(R.id.weekListRankHeaderInContribution);
    tipLayout = (RelativeLayout) content.findViewById(R.id.tipLayoutInContribution);
    backLayout = (RelativeLayout) content.findViewById(R.id.backLayoutInContribution);

    applyTheme(fullScreen);

    // Restores the highlight for the stored tab; which list is visible is not switched here.
    selectTab(tabIndex);

    // The week label is computed from the server clock, not the device clock.
    dateText.setText(formatWeekRange(ServerClock.getServerSeconds()));

    rankAdapter = new RankListAdapter(getActivity(), fullScreen);

    rankList.setAdapter(rankAdapter);

    rankList.setOnGroupClickListener(new GroupClickListener(this));

    weekStarAdapter = new WeekStarAdapter(getActivity(), fullScreen);
    weekStarListView.setAdapter(weekStarAdapter);

    giftAdapter = new GiftRecordAdapter(getActivity(), fullScreen);
    giftListView.setAdapter(giftAdapter);

    // The rank map and week stars come from the presenter. Gift records come from RoomModel, but
    // only in full screen and only when the list exists. A later room-info reply in onServerData
    // refills them.
    setRankData(getPresenter().getRankMap());
    setWeekStars(getPresenter().getWeekStarList());
    if (fullScreen) {
      if (RoomModel.getInstance().getRecord().getListGiftRecord() != null) {
        setGiftRecords(RoomModel.getInstance().getRecord().getListGiftRecord());
      }
    }
    // isLandscape is inherited, and onConfigurationChanged applies the same rule again after
    // rotation.
    setBackVisible(isLandscape);
    return content;
  }

  /**
   * 本周时间范围。
   * @param unixTimeStamp 秒级时间戳
   */
  public String formatWeekRange(long unixTimeStamp) {
    // Resolves the Monday-to-Sunday week that holds the timestamp in GMT+8, after scaling seconds
    // to milliseconds. For example, a Wednesday yields the Monday two days before and the Sunday
    // four days after, joined by 到.
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
    Date date = new Date(unixTimeStamp * 1000);
    calendar.setTime(date);

    // Monday has to be the first day of the week before the day-of-week sets run; otherwise Sunday
    // would resolve to the start of the week instead of its end.
    calendar.setFirstDayOfWeek(Calendar.MONDAY);
    String start = formatDay(calendar, Calendar.MONDAY);
    String end = formatDay(calendar, Calendar.SUNDAY);
    return start + "到" + end;
  }

    /**
     * 获取本周某一天。
     * @param dayOfWeek  Calendar.DAY_OF_WEEK
     */
    public String formatDay(Calendar calendar, int dayOfWeek) {
      // Mutates the calendar it is given, which afterwards points at the requested day. The
      // formatter takes the calendar's zone, so the printed date is the GMT+8 day.
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
      dateFormat.setTimeZone(calendar.getTimeZone());
      calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
      return dateFormat.format(calendar.getTime());
    }

    public void hideIfShown(View view) {
      // isShown is false when any ancestor is hidden or the view is detached, and such a view
      // keeps its own visibility value.
      if (view.isShown()) {
        view.setVisibility(View.GONE);
        view.invalidate();
      }
    }

    /**
     * 按钮点击
     */
    @Override
    public void handleClick(View v, Object which) {
        String tag = (String) which;
        // Message.obtain starts with arg1 at 0, so a tag with no matching branch, including
        // "back", still posts 0 and shows the rank list.
        Message msg = Message.obtain();
        if ("topped".equals(tag)) {
          msg.arg1 = 0;
          selectTab(0);
        }
        else if ("giftRecord".equals(tag)) {
          msg.arg1 = 1;
          selectTab(1);
        }
        else if ("weekStart".equals(tag)) {
          // The week-star tab posts 2, which ContributionHandler maps to the topped layout; the
          // week-star layout itself is shown by code 3 from the explain icon.
          msg.arg1 = 2;
          selectTab(2);
        }
        else if ("weekStarExplain".equals(tag)) {
          msg.arg1 = 3;
        }
        else if ("wsEpCancle".equals(tag)) {
          msg.arg1 = 4;
        }
        else if ("back".equals(tag) && fullScreen) {
          ((SimpleDialogFragment) getParentFragment()).dismiss();
        }
        handler.sendMessage(msg);
    }

    /**
     * 添加礼物
     */
    public void addGiftRecord(GiftRecord giftRecord) {
        // Requires createView to have run, since giftAdapter is assigned there.
        giftAdapter.addRecord(giftRecord);
    }

    @Override
    public void onServerData(String what, ServerBinderData data) {
        // A room-info reply refills the gift records from RoomModel in both screen modes.
        if (what.equals("call_server_method_get_room_info")) {
            setGiftRecords(RoomModel.getInstance().getRecord().getListGiftRecord());
        }
    }

    public void setRankData(LinkedHashMap<String, List<RoomInfoServerRecord.RankRecord>> rankMap) {

        rankAdapter.setData(rankMap);
        // Every group is expanded after each data change, because GroupClickListener stops the
        // user from expanding one.
        for (int i = 0; i < rankAdapter.getGroupCount(); i++) {
            rankList.expandGroup(i);
        }
    }

    public void setGiftRecords(LinkedList<GiftRecord> giftRecords) {
        giftAdapter.setRecords(giftRecords);
    }

    public void setWeekStars(List<WeekStarRecord> weekStarRecords) {
        weekStarAdapter.setRecords(weekStarRecords);
    }

    public boolean isHeaderPosition(int position) {
      // Computes the flat positions of group headers when every group is expanded, reading the
      // first three groups; each header follows the previous header and its children. Example: 3,
      // 2 and 5 children give positions 0, 4, 7 and 13.
      int firstHeader = rankAdapter.getChildrenCount(0) + 1;
      int secondHeader = rankAdapter.getChildrenCount(1) + firstHeader + 1;
      int thirdHeader = rankAdapter.getChildrenCount(2) + secondHeader + 1;
      return position == firstHeader || position == secondHeader || position == thirdHeader || position == 0;
    }

  @Override
    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            fullScreen = args.getBoolean("fullScreen", true);
        }
    }

  public void setBackVisible(boolean visible) {
    if (visible) {
      backLayout.setVisibility(View.VISIBLE);
    }
    else {
      backLayout.setVisibility(View.GONE);
    }
  }

  @Override
    protected void initView() {
        // Relies on the views assigned in createView; these tags are the strings that handleClick
        // compares.
        bindClickListener(toppedTab, "topped");
        bindClickListener(giftRecordTab, "giftRecord");
        bindClickListener(weekStarTab, "weekStart");
        bindClickListener(weekStarExplainIcon, "weekStarExplain");
        bindClickListener(wsEpCancelIcon, "wsEpCancle");
        bindClickListener(backLayout, "back");

        rankList.setOnChildClickListener(new ChildClickListener(this));
        rankList.setOnHeaderUpdateListener(this);
    }

  @Override
  public View getPinnedHeader() {
    View view = null;
    // Each call inflates a new header from the full-screen or normal layout and gives it
    // AbsListView params of full width and wrapped height.
    if (fullScreen) {
      view = getActivity().getLayoutInflater().inflate(R.layout.rank_list_fullscreen_header, null);
    }
    else {
        view = getActivity().getLayoutInflater().inflate(R.layout.rank_list_header, null);
    }

    view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                      ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

    public void hideRankList() {
      hideIfShown(rankList);
    }

    public void hideRankEmptyLayout() {
        hideIfShown(rankEmptyLayout);
    }

    public void hideToppedList() {
      hideIfShown(toppedLayout);
    }

    public void hideWeekStarLayout() {
      hideIfShown(weekStarLayout);
    }

    /**
     * 排行榜列表的显示
     */
    public void showRankList() {
        // Hides the other three layouts; the gift list and its empty layout are not touched here.
        hideRankEmptyLayout();
        hideToppedList();
        hideWeekStarLayout();
        rankList.setVisibility(View.VISIBLE);
        rankList.invalidate();
    }

    /**
     * 赠送记录列表的显示
     */
    public void showGiftList() {
        hideRankList();
        hideToppedList();
        hideWeekStarLayout();

            // rankEmptyLayout is shown for this tab too. Then only one of the gift views becomes
            // visible: the empty layout when the adapter holds no records, otherwise the gift
            // list.
            giftEmptyLayout.setVisibility(View.GONE);
            giftListView.setVisibility(View.GONE);
            rankEmptyLayout.setVisibility(View.VISIBLE);
            if (giftAdapter.getRecords().size() < 1) {
                giftEmptyLayout.setVisibility(View.VISIBLE);
            }
            else {
                giftListView.setVisibility(View.VISIBLE);
            }
            rankEmptyLayout.invalidate();

    }

    public void showTopped() {
        hideRankList();
        hideRankEmptyLayout();
        hideWeekStarLayout();
        toppedLayout.setVisibility(View.VISIBLE);
        toppedLayout.invalidate();
    }

    public void showWeekStarLayout() {
        // Only the topped layout is hidden here; the rank list and its empty layout keep whatever
        // visibility they had.
        hideToppedList();
        weekStarLayout.setVisibility(View.VISIBLE);
        weekStarLayout.invalidate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setBackVisible(isLandscape);
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos, int firstVisibleItem) {
        // The header shows the name of the first visible group from the adapter's name list. Full
        // screen switches the text color, and alpha is reset to fully opaque on every update.
        String groupName = rankAdapter.getGroupNames().get(firstVisibleGroupPos);
        TextView textView = (TextView) headerView.findViewById(R.id.text);
        if (fullScreen) {
          textView.setTextColor(getActivity().getResources().getColor(R.color.font_full_screen_callout));
        }
        textView.setText(groupName);
        headerView.setAlpha(1.0f);
        headerView.invalidate();
    }

}
