/*
 * Shows one family rank list in a ListView under three title tabs indexed by TitleLayoutMark.
 * Tapping an unselected title resets its period and popup selection, restyles all three titles and
 * shows that section's current list. Tapping the selected title instead opens a period popup
 * through RankPopupInitializer. rankType records which of nine lists refreshRankList shows when
 * the rank response reaches onServerData. Data comes from RankPresenter's record, filled from
 * CommonModel in initView or by RankPresenter.onServerCallback.
 */
package com.selviren.yoyo.fragment.main.rank;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.baselib.utils.PopupWindowUtil;
import com.selviren.baselib.utils.PopupWindowUtil.PopupWindowConfig;
import com.selviren.yoyo.R;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.record.server.RankServerRecord;
import com.selviren.yoyo.record.server.RankServerRecord.FamilyRankItemRecord;

import app.ui.adapter.RankListAdapter;

import java.util.ArrayList;
import java.util.List;

public class RankFragment extends BaseFragment<RankPresenter> {
    private LinearLayout emptyLayout;//无数据页面
    private TextView emptyText;//无数据提示语
    public ListView listView;//列表
    /**
     * Indexed by TitleLayoutMark.ordinal(): singer is 0, user is 1 and gift is 2. Allocated in
     * initData and filled in createView.
     */
    private RelativeLayout[] titleLayouts;
    /**
     * The view the period popup is positioned against.
     */
    FrameLayout popupAnchor;
    /**
     * Position of the currently selected item in each popup list. The switch methods clear that
     * item before selecting item 0.
     */
    int singerPopupIndex = 0;
    int richPopupIndex = 0;
    int giftPopupIndex = 0;
    /**
     * Set by showRankList to the list on screen, so RankPresenter.onItemClick can map a row
     * position back to its record.
     */
    public List<FamilyRankItemRecord> rankItems = new ArrayList<>();
    public boolean initialLoad = true;
    /**
     * Tag of the last tapped title. handleClick compares against it to tell a first tap from a
     * repeat tap.
     */
    public String currentTab;
    /**
     * The switch methods set 0, 3 or 6, which is the current list of each section.
     */
    int rankType = 0;

    /**
     * Looks up the sub-title by the period index stored for this title. For user (ordinal 1) with
     * subTitleIndexes[1] = 0, the sub-title is subTitleNames[1][0] and the title is titleNames[1].
     */
    void updateTitle(TitleLayoutMark mark) {
        int index = mark.ordinal();
        RelativeLayout titleLayout = titleLayouts[index];
        TextView titleNameView = (TextView) titleLayout.findViewById(R.id.txt_title_name);
        TextView subNameView = (TextView) titleLayout.findViewById(R.id.txt_sub_title_name);

        subNameView.setText(subTitleNames[index][subTitleIndexes[index]]);
        titleNameView.setText(titleNames[index]);
    }

    /**
     * rankItems is replaced first, so it matches the list even when the empty layout is shown. A
     * new adapter is made on each call.
     */
    void showRankList(List<FamilyRankItemRecord> items) {
        rankItems = items;
        if (items.isEmpty() || items.size() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(new RankListAdapter(getActivity(), items));
        }
    }

    /**
     * A selected title gets the theme color with its sub-title and indicator visible. Unselected
     * ones use INVISIBLE rather than GONE, so they keep their space and the layout does not shift.
     */
    private void updateTitleState(boolean selected, TitleLayoutMark mark) {
        RelativeLayout titleLayout = titleLayouts[mark.ordinal()];
        TextView titleNameView = (TextView) titleLayout.findViewById(R.id.txt_title_name);
        TextView subNameView = (TextView) titleLayout.findViewById(R.id.txt_sub_title_name);
        ImageView indicatorView = (ImageView) titleLayout.findViewById(R.id.img_indicator);
        if (selected) {

            titleNameView.setTextColor(getResources().getColor(R.color.common_theme_color));
            subNameView.setVisibility(View.VISIBLE);
            indicatorView.setVisibility(View.VISIBLE);

        } else {
            titleNameView.setTextColor(getResources().getColor(R.color.text_one));
            subNameView.setVisibility(View.INVISIBLE);
            indicatorView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * operation ("singer", "rich" or "gift") is passed to RankPopupInitializer, which fills the
     * pop_rank_condition layout. The popup sits top-centered over popupAnchor, takes focus and
     * uses the CLOSE_TAP_ROUND click mode.
     */
    private void showPopupWindow(final String operation) {


        PopupWindowConfig popupWindowConfig = new PopupWindowUtil.PopupWindowConfig(PopupWindowConfig.MaskType.VIEW, popupAnchor);
        popupWindowConfig.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        popupWindowConfig.focusable = true;
        popupWindowConfig.clickMode = PopupWindowConfig.ClickMode.CLOSE_TAP_ROUND;

        RankPopupInitializer rankPopupInitializer = new RankPopupInitializer(RankFragment.this,operation);
        PopupWindowUtil.show(R.layout.pop_rank_condition, popupWindowConfig, rankPopupInitializer);

    }


    /**
     * Indexed by TitleLayoutMark ordinal, so the singer layout shows titleNames[0] and the gift
     * layout shows titleNames[2].
     */
    private String[] titleNames = {"消费榜", "收入榜", "主播榜"};
    private String[][] subTitleNames = {{"本月", "上月", "总榜"}, {"本月", "上月", "总榜"}, {"本月", "上月", "总榜"}};
    /**
     * The period chosen for each title, used to index the inner arrays of subTitleNames. Each
     * switch method resets its own entry to 0.
     */
    int[] subTitleIndexes = {0, 0, 0};

    // A second tap on the selected title opens the period popup instead.
    private void switchToRich(boolean selected) {
        if (!selected) {

            // 3 selects income's current list in refreshRankList.
            rankType = 3;
            subTitleIndexes[1] = 0;
            updateTitle(TitleLayoutMark.user);
            // Clears the previously selected popup item before selecting item 0, so only one item
            // stays marked.
            getPresenter().record().popupWindowRichItemRecordList.get(richPopupIndex).setItemStatus(false);
            getPresenter().record().popupWindowRichItemRecordList.get(0).setItemStatus(true);
            updateTitleState(false, TitleLayoutMark.singer);
            updateTitleState(true, TitleLayoutMark.user);
            updateTitleState(false, TitleLayoutMark.gift);
            // Made visible first; showRankList hides it again if the chosen list is empty.
            listView.setVisibility(View.VISIBLE);
            // familyRank or its income section may be missing, in which case the empty list is
            // shown.
            if (getPresenter().record().rankServerRecord != null && getPresenter().record().rankServerRecord.familyRank != null && getPresenter().record().rankServerRecord.familyRank.income != null && getPresenter().record().rankServerRecord.familyRank.income.curr!= null) {
                showRankList(getPresenter().record().rankServerRecord.familyRank.income.curr);
            } else {
                showRankList(new ArrayList<FamilyRankItemRecord>());
            }
        } else {
            showPopupWindow("rich");
        }
    }

    private void switchToGift(boolean selected) {
        if (!selected) {
            // 6 selects familyRank.singer's current list in refreshRankList, which matches the
            // list shown below.
            rankType = 6;
            subTitleIndexes[2] = 0;
            updateTitle(TitleLayoutMark.gift);
            getPresenter().record().popupWindowGiftItemRecordList.get(giftPopupIndex).setItemStatus(false);
            getPresenter().record().popupWindowGiftItemRecordList.get(0).setItemStatus(true);
            updateTitleState(false, TitleLayoutMark.singer);
            updateTitleState(false, TitleLayoutMark.user);
            updateTitleState(true, TitleLayoutMark.gift);
            listView.setVisibility(View.VISIBLE);
            if (getPresenter().record().rankServerRecord != null && getPresenter().record().rankServerRecord.familyRank != null && getPresenter().record().rankServerRecord.familyRank.singer != null && getPresenter().record().rankServerRecord.familyRank.singer.curr != null) {
                showRankList(getPresenter().record().rankServerRecord.familyRank.singer.curr);
            } else {
                showRankList(new ArrayList<FamilyRankItemRecord>());
            }
        } else {
            showPopupWindow("gift");

        }
    }

    /**
     * showPopup is true only for the first call, from createView. Either value shows
     * familyRank.consume.curr when it is present, and an empty list otherwise.
     */
    private void switchToSinger(boolean selected, boolean showPopup) {
        if (!selected) {
            rankType = 0;
            subTitleIndexes[0] = 0;
            updateTitle(TitleLayoutMark.singer);
            getPresenter().record().popupWindowSingerItemRecordList.get(singerPopupIndex).setItemStatus(false);
            getPresenter().record().popupWindowSingerItemRecordList.get(0).setItemStatus(true);
            updateTitleState(true, TitleLayoutMark.singer);
            updateTitleState(false, TitleLayoutMark.user);
            updateTitleState(false, TitleLayoutMark.gift);
            listView.setVisibility(View.VISIBLE);
            if (!showPopup) {
                if (getPresenter().record().rankServerRecord != null&& getPresenter().record().rankServerRecord.familyRank != null && getPresenter().record().rankServerRecord.familyRank.consume != null && getPresenter().record().rankServerRecord.familyRank.consume.curr != null) {
                    showRankList(getPresenter().record().rankServerRecord.familyRank.consume.curr);
                } else {
                    showRankList(new ArrayList<FamilyRankItemRecord>());
                }
            } else if (getPresenter().record().rankServerRecord != null&& getPresenter().record().rankServerRecord.familyRank != null && getPresenter().record().rankServerRecord.familyRank.consume != null && getPresenter().record().rankServerRecord.familyRank.consume.curr != null) {
                showRankList(getPresenter().record().rankServerRecord.familyRank.consume.curr);
            } else {
                showRankList(new ArrayList<FamilyRankItemRecord>());
            }
            // Without a network connection the list is cleared, even when cached data was just
            // shown.
            if (!CommonUtil.isNetworkConnected(getActivity())) {
                showRankList(new ArrayList<FamilyRankItemRecord>());
            }
        } else {
            showPopupWindow("singer");
        }
    }


    @Override
    protected void initData() {
        // createView writes into this array, which is null until this runs.
        titleLayouts = new RelativeLayout[3];
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_rank, null);
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
        listView = (ListView) view.findViewById(R.id.rank_listView);
        titleLayouts[TitleLayoutMark.user.ordinal()] = (RelativeLayout) view.findViewById(R.id.layout_rank_rich_title);
        titleLayouts[TitleLayoutMark.singer.ordinal()] = (RelativeLayout) view.findViewById(R.id.layout_rank_singer_title);
        titleLayouts[TitleLayoutMark.gift.ordinal()] = (RelativeLayout) view.findViewById(R.id.layout_rank_gift_title);

        emptyText = (TextView) view.findViewById(R.id.empty_text);
        popupAnchor = (FrameLayout) view.findViewById(R.id.fl_popupAnchor);
        emptyText.setText("这里是空的哦~");//没有数据时显示的文字
        // Each title gets its text and its first period label before the first selection is made.
        updateTitle(TitleLayoutMark.user);
        updateTitle(TitleLayoutMark.singer);
        updateTitle(TitleLayoutMark.gift);

        // currentTab is set first, but switchToSinger is called with selected set to false, which
        // forces the full switch. A later tap on the singer title then opens its popup.
        currentTab = "singerRank";
        switchToSinger(false, true);
        listView.setDivider(getActivity().getResources().getDrawable(R.color.bg_color_eee));
        // Integer division of the 1dp pixel size: 3 px gives 1, while 1 px gives 0.
        listView.setDividerHeight(CommonUtil.dipToPixels(1.0f) / 2);
        return view;
    }

    @Override
    protected void initView() {
        bindClickListener(titleLayouts[TitleLayoutMark.singer.ordinal()], "singerRank");
        bindClickListener(titleLayouts[TitleLayoutMark.user.ordinal()], "richRank");
        bindClickListener(titleLayouts[TitleLayoutMark.gift.ordinal()], "giftRank");
        // The presenter handles row taps by looking rows up in rankItems.
        listView.setOnItemClickListener(getPresenter());

        // familyRank and consume are dereferenced without checks. Records stored by
        // RankChangedPresenter have both filled by fillRankRecord.
        if (CommonModel.getInstance().getRankServerRecord() != null) {
            getPresenter().record().rankServerRecord = CommonModel.getInstance().getRankServerRecord();
            if (getPresenter().record().rankServerRecord.familyRank.consume.curr != null) {
                showRankList(getPresenter().record().rankServerRecord.familyRank.consume.curr);
            }
        }
    }

    @Override
    public void handleClick(View v, Object tag) {
        // The tag is compared with currentTab before currentTab is updated, so a second tap on the
        // same title opens the popup.
        String currentTitle;
        currentTitle = (String) tag;
        if (currentTitle.equals("singerRank")) {
            switchToSinger(currentTitle.equals(currentTab), false);
        } else if (currentTitle.equals("richRank")) {
            switchToRich(currentTitle.equals(currentTab));
        } else if (currentTitle.equals("giftRank")) {
            switchToGift(currentTitle.equals(currentTab));

        }
        // Updated for any tag, including tags that none of the branches match.
        currentTab = currentTitle;
    }

    @Override
    public void onServerData(String action, ServerBinderData data) {
        if (action.equals("call_server_method_rank")) {
            // RankPresenter stores the raw server record, which may lack familyRank, so it is
            // checked here before refreshRankList runs.
            if (getPresenter().record().rankServerRecord != null&& getPresenter().record().rankServerRecord.familyRank != null) {
                refreshRankList();
            } else {
                showRankList(new ArrayList<FamilyRankItemRecord>());

            }
        }
    }

    // rankType: 0-2 consume, 3-5 income, 6-8 singer; each as current, last, total
    public void refreshRankList() {
        RankServerRecord rankServerRecord;
        rankServerRecord = getPresenter().record().rankServerRecord;
        switch (rankType) {
            case 0:
                if (rankServerRecord.familyRank.consume != null && rankServerRecord.familyRank.consume.curr != null)
                    showRankList(rankServerRecord.familyRank.consume.curr);
                break;
            case 1:
                if (rankServerRecord.familyRank.consume != null && rankServerRecord.familyRank.consume.last != null)
                    showRankList(rankServerRecord.familyRank.consume.last);
                break;
            case 2:
                if (rankServerRecord.familyRank.consume != null && rankServerRecord.familyRank.consume.total != null)
                    showRankList(rankServerRecord.familyRank.consume.total);
                break;
            case 3:
                if (rankServerRecord.familyRank.income != null && rankServerRecord.familyRank.income.curr != null)
                    showRankList(rankServerRecord.familyRank.income.curr);
                break;
            case 4:
                if (rankServerRecord.familyRank.income != null && rankServerRecord.familyRank.income.last != null)
                    showRankList(rankServerRecord.familyRank.income.last);
                break;
            case 5:
                if (rankServerRecord.familyRank.income != null && rankServerRecord.familyRank.income.total != null)
                    showRankList(rankServerRecord.familyRank.income.total);
                break;
            case 6:
                if (rankServerRecord.familyRank.singer != null && rankServerRecord.familyRank.singer.curr != null)
                    showRankList(rankServerRecord.familyRank.singer.curr);
                break;
            case 7:
                if (rankServerRecord.familyRank.singer != null && rankServerRecord.familyRank.singer.last != null)
                    showRankList(rankServerRecord.familyRank.singer.last);
                break;
            case 8:
                if (rankServerRecord.familyRank.singer != null && rankServerRecord.familyRank.singer.total != null)
                    showRankList(rankServerRecord.familyRank.singer.total);
                break;
        }

    }
}
