/*
 * Shows a room ranking list with a tab group for rank types. loadRank fetches the list for a type
 * from RoomModel, hands it to the adapter and shows a no-data message when it is empty. It runs
 * once when the view is built and again on every server callback, each time with currentType.
 * onServerFailed only changes the empty-text message.
 */
package com.selviren.yoyo.fragment.room.rank;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.yoyo.R;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.record.server.room.RoomInfoServerRecord;

import app.ui.adapter.RankAdapter;

import java.util.ArrayList;
import java.util.List;

public class RankListFragment extends BaseFragment<RoomPresenter> {

    private ListView rankList;
    private RadioGroup tabGroup;
    private TextView emptyView;
    private RankAdapter adapter;
    /**
     * Rank type handed to loadRank; starts at 0 and is read at view creation and on every server
     * callback.
     */
    int currentType = 0;
    int[] tabIds = new int[]{R.id.tab_type1, R.id.tab_type2, R.id.tab_type3, R.id.tab_type4};

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.rank_list_fragment,container,false);
        rankList = (ListView) view.findViewById(R.id.rankList);
        tabGroup = (RadioGroup)view.findViewById(R.id.radio_tab_group);
        emptyView = (TextView)view.findViewById(R.id.pull_to_refresh_empty_text);
        adapter = new RankAdapter(new ArrayList<RoomInfoServerRecord.RankRecord>(),getActivity());
        rankList.setAdapter(adapter);
        // Loads at build time, so the list shows whatever RoomModel already holds before any
        // server reply.
        loadRank(currentType);
        return view;
    }


    @Override
    public void handleClick(View v, Object data) {
    }

    @Override
    protected void initData() {}



    @Override
    protected void initView() {
        tabGroup.setOnCheckedChangeListener(new RankTypeCheckListener(this));
    }


    public void loadRank (int type) {
        List<RoomInfoServerRecord.RankRecord> data = RoomModel.getInstance().getRankList(type);
        // Hidden before loading and shown again only if the adapter ends up with zero rows.
        emptyView.setVisibility(View.GONE);
        adapter.setRanks(data);
        // Notifies after setRanks so the ListView redraws with the new data.
        adapter.notifyDataSetChanged();
        if (adapter.getCount()==0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("暂时没有数据");
        }
    }


    @Override
    public void onServerData(String type, ServerBinderData data) {
        // Reloads the current type for any server data type, not only rank replies.
        loadRank(currentType);
    }

    public void onServerFailed(String type, ServerBinderData data) {
        emptyView.setText("请求失败");
    }
}
