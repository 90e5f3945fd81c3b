/*
 * Fetches rank data once the app-start config call returns. It fills any absent sections with
 * empty records and then stores the result in the shared CommonModel singleton, so readers such as
 * RankFragment.initView can walk familyRank.consume without null checks. onServerCallback drives
 * this chain, while fillRankRecord and initFamilyRankTypes only patch the record in place.
 */
package com.selviren.yoyo.fragment.main.rank;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.record.server.RankServerRecord;

import presenter.BasePresenter2;

public class RankChangedPresenter extends BasePresenter2<RankChangedFragment, RankChangedRecord> {


    // Replaces missing rank sections with empty records.
    private RankServerRecord fillRankRecord(RankServerRecord rankServerRecord) {
        // A null record is returned as it is and ends up stored in CommonModel as null.
        if (rankServerRecord != null) {
            if (rankServerRecord.singer == null) {
                // The section types are inner classes, so each one needs a throwaway
                // RankServerRecord as its outer instance.
                rankServerRecord.singer = new RankServerRecord().new AllRankTypeRecord();
            }
            if (rankServerRecord.user == null) {
                rankServerRecord.user = new RankServerRecord().new AllUserRankTypeRecord();
            }
            if (rankServerRecord.hot == null) {
                rankServerRecord.hot = new RankServerRecord().new AllHotRankTypeRecord();
            }
            if (rankServerRecord.giftRank == null) {
                rankServerRecord.giftRank = new RankServerRecord().new GiftRankTypeRecord();
            }
            // The family sections are filled whenever they are missing, including when an existing
            // familyRank lacks consume, income or singer.
            if (rankServerRecord.familyRank == null) {
                rankServerRecord.familyRank = new RankServerRecord().new FamilyRankTypeRecord();
            }
            initFamilyRankTypes(rankServerRecord.familyRank);
        }

        return rankServerRecord;
    }

    /**
     * Expects a non-null familyRank, which fillRankRecord guarantees before it calls this.
     */
    private void initFamilyRankTypes(RankServerRecord.FamilyRankTypeRecord familyRank) {
        if (familyRank.consume == null) {
            familyRank.consume = new RankServerRecord().new FamilyConsumeRecord();
        }
        if (familyRank.singer == null) {
            familyRank.singer = new RankServerRecord().new FamilySingerRecord();
        }
        if (familyRank.income == null) {
            familyRank.income = new RankServerRecord().new FamilyIncomeRcord();
        }
    }


    @Override
    protected void onServerCallback(String action, ServerBinderData data) {
        // The rank request is only sent after the app-start config response arrives.
        if (action.equals("call_server_method_config_app_start")) {
            callServer("call_server_method_rank", new PostParamHandler());
        } else if (action.equals("call_server_method_rank")) {
            // data.record is cast without a type check, so the rank action must carry a
            // RankServerRecord.
            RankServerRecord rankServerRecord = fillRankRecord((RankServerRecord) data.record);
            CommonModel.getInstance().setRankServerRecord(rankServerRecord);
        }
    }

    @Override
    protected void onClick(View v, Object tag) {

    }
}
