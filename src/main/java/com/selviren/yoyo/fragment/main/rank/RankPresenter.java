/*
 * Presenter for RankFragment. It stores the rank server response, unfilled, in RankFragRecord, and
 * turns a tap on a list row into opening FamilyDetailActivity for the tapped entry.
 */
package com.selviren.yoyo.fragment.main.rank;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.yoyo.activity.family.detail.FamilyDetailActivity;
import com.selviren.yoyo.record.server.RankServerRecord;
import com.selviren.yoyo.record.server.RankServerRecord.FamilyRankItemRecord;

import presenter.BasePresenter2;

public class RankPresenter extends BasePresenter2<RankFragment, RankFragRecord> implements AdapterView.OnItemClickListener {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onServerCallback(String action, ServerBinderData data) {
        if (action.equals("call_server_method_rank")) {
            // Stored without the empty-section filling that RankChangedPresenter applies, so
            // readers check each level for null.
            record().rankServerRecord = (RankServerRecord) data.record;
        }
    }

    @Override
    protected void onClick(View v, Object tag) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes fragment.rankItems, which showRankList keeps equal to the adapter's
        // list.
        openFamilyDetail(fragment.rankItems.get(position));
    }

    private void openFamilyDetail(FamilyRankItemRecord rankItemRecord) {
        Intent intent = new Intent(fragment.getActivity(), FamilyDetailActivity.class);
        // The detail screen receives the row's id under the "id" extra.
        intent.putExtra("id", rankItemRecord.id);
        fragment.getActivity().startActivity(intent);
    }
}
