/*
 * Shows one rank category, chosen by the "type" argument ("singer", "regal" or "hot"), for one of
 * four periods picked by tabs. initData reads type. createView inflates the layout, sets the row
 * prefix and copies any cached rank data into the presenter record, and initView wires the tabs
 * and row taps. A tab tap recolors the tabs and, if the period changed, shows that period's list;
 * a rank server callback replaces the stored data and re-renders through showRankByType with the
 * current period. Lists are capped at 15 rows, and a missing or empty list shows the empty layout.
 */
package com.selviren.yoyo.fragment.main.rank.singer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.record.server.RankServerRecord;

import app.ui.adapter.UserRankAdapter;

import java.util.ArrayList;
import java.util.List;

public class SingerFragment extends BaseFragment<SingerFragPresenter> {

    /**
     * Left empty when no argument is given. An empty type matches no case below, so no prefix is
     * set, tab taps show nothing new and row taps open a media room.
     */
    String type = "";
    /**
     * Category indexes for showRankByType: 0 reads rankServerRecord.singer, 1 reads user and 2
     * reads hot.
     */
    private int singerIndex = 0;
    private int regalIndex = 1;
    private int hotIndex = 2;

    private LinearLayout emptyLayout;
    private TextView emptyText;

    private TextView dayTab;
    private TextView weekTab;
    private TextView monthTab;
    private TextView totalTab;

    private ListView listView;

    /**
     * Starts at 0, so a first tap on the day tab only recolors it and does not render.
     */
    private int selectedPeriod = 0; // 0:day, 1:week, 2:month, 3:total
    /**
     * Package-private so SingerItemClickListener can look up the tapped row.
     */
    UserRankAdapter adapter;

    /**
     * Null or empty input shows the empty layout; otherwise the adapter gets at most 15 users and
     * the list is made visible.
     */
    private void showRankList(List<UserRecord> users) {
        if (users != null && users.size() > 0) {
            updateUsers(users);
            showList();
        } else {
            showEmpty();
        }
    }

    /**
     * Does nothing without server data, leaving whatever was shown; "regal" reads the user group.
     * The week, month and total variants below follow the same pattern.
     */
    private void showDayRank() {
        if (getPresenter().record().rankServerRecord != null) {
            switch (type) {
                case "singer":
                    showRankList(getPresenter().record().rankServerRecord.singer.day);
                    break;
                case "regal":
                    showRankList(getPresenter().record().rankServerRecord.user.day);
                    break;
                case "hot":
                    showRankList(getPresenter().record().rankServerRecord.hot.day);
                    break;
            }
            // Scrolls back to the first row after switching lists, even when the empty layout
            // replaced it.
            listView.setSelection(0);
        }
    }

    private void showWeekRank() {
        if (getPresenter().record().rankServerRecord != null) {
            switch (type) {
                case "singer":
                    showRankList(getPresenter().record().rankServerRecord.singer.week);
                    break;
                case "regal":
                    showRankList(getPresenter().record().rankServerRecord.user.week);
                    break;
                case "hot":
                    showRankList(getPresenter().record().rankServerRecord.hot.week);
                    break;
            }
            listView.setSelection(0);
        }
    }

    private void showMonthRank() {
        if (getPresenter().record().rankServerRecord != null) {
            switch (type) {
                case "singer":
                    showRankList(getPresenter().record().rankServerRecord.singer.month);
                    break;
                case "regal":
                    showRankList(getPresenter().record().rankServerRecord.user.month);
                    break;
                case "hot":
                    showRankList(getPresenter().record().rankServerRecord.hot.month);
                    break;
            }
            listView.setSelection(0);
        }
    }

    private void showTotalRank() {
        if (getPresenter().record().rankServerRecord != null) {

            switch (type) {
                case "singer":
                    showRankList(getPresenter().record().rankServerRecord.singer.total);
                    break;
                case "regal":
                    showRankList(getPresenter().record().rankServerRecord.user.total);
                    break;
                case "hot":
                    showRankList(getPresenter().record().rankServerRecord.hot.total);
                    break;
            }
            listView.setSelection(0);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {

        View layout = inflater.inflate(R.layout.fragment_rank_info_list, container, false);
        dayTab = (TextView) layout.findViewById(R.id.dayTab);
        weekTab = (TextView) layout.findViewById(R.id.weekTab);
        monthTab = (TextView) layout.findViewById(R.id.monthTab);
        totalTab = (TextView) layout.findViewById(R.id.totalTab);
        listView = (ListView) layout.findViewById(R.id.listView);
        emptyLayout = (LinearLayout) layout.findViewById(R.id.empty_layout);
        emptyText = (TextView) layout.findViewById(R.id.empty_text);
        emptyText.setText("这里是空的哦~");

        // Starts with no rows; rows arrive only through updateUsers.
        adapter = new UserRankAdapter(getActivity(), new ArrayList<UserRecord>());
        listView.setAdapter(adapter);

        listView.setDivider(getActivity().getResources().getDrawable(R.drawable.ic_rank_divide));
        // Half of dipToPixels(1), rounded down by integer division: a result of 3 gives a divider
        // of 1, and a result of 1 gives 0.
        listView.setDividerHeight(CommonUtil.dipToPixels(1) / 2);

        // "singer" and "hot" share the same prefix string.
        switch (type) {
            case "singer":
                adapter.setPrefix(getString(R.string.String_0044));
                break;
            case "regal":
                adapter.setPrefix(getString(R.string.String_0062));
                break;
            case "hot":
                adapter.setPrefix(getString(R.string.String_0044));
                break;
        }

        // Cached data is only copied here, not rendered; the list stays empty until a tab change
        // or a server callback draws it.
        if (CommonModel.getInstance().getRankServerRecord() == null) {
            showEmpty();
        } else {
            getPresenter().record().rankServerRecord = CommonModel.getInstance().getRankServerRecord();
        }

        return layout;
    }

    /**
     * Chooses the group by categoryIndex and the list by selectedPeriod, so categoryIndex 1 with
     * selectedPeriod 2 shows rankServerRecord.user.month. Unlike the show*Rank methods, it shows
     * the empty layout when data is missing and does not scroll to the top. An unknown index or
     * period does nothing.
     */
    public void showRankByType(int categoryIndex) {
        switch (categoryIndex) {
            case 0:
                if (getPresenter().record().rankServerRecord == null) {
                    showEmpty();
                    return;
                }
                switch (selectedPeriod) {
                    case 0:
                        showRankList(getPresenter().record().rankServerRecord.singer.day);
                        break;
                    case 1:
                        showRankList(getPresenter().record().rankServerRecord.singer.week);
                        break;
                    case 2:
                        showRankList(getPresenter().record().rankServerRecord.singer.month);
                        break;
                    case 3:
                        showRankList(getPresenter().record().rankServerRecord.singer.total);
                        break;
                }
                break;
            case 1:
                if (getPresenter().record().rankServerRecord == null) {
                    showEmpty();
                    return;
                }
                switch (selectedPeriod) {
                    case 0:
                        showRankList(getPresenter().record().rankServerRecord.user.day);
                        break;
                    case 1:
                        showRankList(getPresenter().record().rankServerRecord.user.week);
                        break;
                    case 2:
                        showRankList(getPresenter().record().rankServerRecord.user.month);
                        break;
                    case 3:
                        showRankList(getPresenter().record().rankServerRecord.user.total);
                        break;
                }
                break;
            case 2:
                if (getPresenter().record().rankServerRecord == null) {
                    showEmpty();
                    return;
                }
                switch (selectedPeriod) {
                    case 0:
                        showRankList(getPresenter().record().rankServerRecord.hot.day);
                        break;
                    case 1:
                        showRankList(getPresenter().record().rankServerRecord.hot.week);
                        break;
                    case 2:
                        showRankList(getPresenter().record().rankServerRecord.hot.month);
                        break;
                    case 3:
                        showRankList(getPresenter().record().rankServerRecord.hot.total);
                        break;
                }
                break;
        }
    }

    @Override
    public void handleClick(View view, Object value) {
        // value is the action string bound to each tab in initView.
        String action = (String)value;
        // All tabs go back to the normal color first, so only the tapped one ends up highlighted.
        resetTabColors();
        switch (action) {
            case "clickDay":
                dayTab.setTextColor(getResources().getColor(R.color.color_rank_selected));
                // Re-tapping the current tab only recolors it; the list is rebuilt only when the
                // period changes.
                if (selectedPeriod != 0) {
                    selectedPeriod = 0;
                    showDayRank();
                }
                break;
            case "clickWeek":
                weekTab.setTextColor(getResources().getColor(R.color.color_rank_selected));
                if (selectedPeriod != 1) {
                    selectedPeriod = 1;
                    showWeekRank();
                }
                break;
            case "clickMonth":
                monthTab.setTextColor(getResources().getColor(R.color.color_rank_selected));
                if (selectedPeriod != 2) {
                    selectedPeriod = 2;
                    showMonthRank();
                }
                break;
            case "clickTotal":
                totalTab.setTextColor(getResources().getColor(R.color.color_rank_selected));
                if (selectedPeriod != 3) {
                    selectedPeriod = 3;
                    showTotalRank();
                }
                break;
        }
    }

    @Override
    public void onServerData(String serverAction, ServerBinderData serverData) {
        if ("call_server_method_rank".equals(serverAction)) {
            // The payload is cast to RankServerRecord and replaces the presenter's copy before
            // rendering.
            getPresenter().record().rankServerRecord = (RankServerRecord) serverData.record;
            // Maps type to its category index; any other type stores the data but renders nothing.
            switch (type) {
                case "singer":
                    showRankByType(singerIndex);
                    break;
                case "regal":
                    showRankByType(regalIndex);
                    break;
                case "hot":
                    showRankByType(hotIndex);
                    break;
            }
        }
    }

    public void updateUsers(List<UserRecord> users) {
        adapter.setUsers(limitUsers(users));
    }

    /**
     * Returns the first 15 users as a subList view of the input, not a copy: 20 users give 15, and
     * 10 give the list itself.
     */
    public List<UserRecord> limitUsers(List<UserRecord> users) {
        return users.size() > 15 ? users.subList(0, 15) : users;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            type = getArguments().getString("type","");
        }
    }

    @Override
    protected void initView() {
        bindClickListener(dayTab, "clickDay");
        bindClickListener(weekTab, "clickWeek");
        bindClickListener(monthTab, "clickMonth");
        bindClickListener(totalTab, "clickTotal");
        // Row taps go to SingerItemClickListener, which reads type and adapter from this fragment.
        listView.setOnItemClickListener(new SingerItemClickListener(this));
    }

    /**
     * showEmpty and showList toggle the same two views in opposite directions.
     */
    public void showEmpty() {
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    public void showList() {
        listView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Sets all four tabs to the unselected color.
     */
    public void resetTabColors() {
        totalTab.setTextColor(getResources().getColor(R.color.color_rank_info_total_textview_normal));
        dayTab.setTextColor(getResources().getColor(R.color.color_rank_info_total_textview_normal));
        weekTab.setTextColor(getResources().getColor(R.color.color_rank_info_total_textview_normal));
        monthTab.setTextColor(getResources().getColor(R.color.color_rank_info_total_textview_normal));
    }
}
