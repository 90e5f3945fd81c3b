/*
 * Feeds the contribution fragment from the shared room model singleton. loadDatas registers one
 * listener under three event names. That listener calls back into the refresh and gift methods,
 * which read the model and hand the results to the fragment. Rank lists are delivered as a map
 * from a display title to a list of records, keyed in a fixed order.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomContribution;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.record.server.GiftRecord;
import com.selviren.yoyo.record.server.WeekStarRecord;
import com.selviren.yoyo.record.server.room.RoomInfoServerRecord.RankRecord;

import java.util.LinkedHashMap;
import java.util.List;

import event.EventListener;

public class RoomContributionPresenter extends presenter.BasePresenter2<RoomContributionFrag, RoomContributionFragRecord> {

    /**
     * Built during field initialization with this presenter, so it already holds the presenter
     * when loadDatas maps events to it.
     */
    private EventListener eventListener = new RoomContributionEventListener(this);

    /**
     * Display titles for the four rank lists; the title at index i is paired with getRankList(i)
     * in getRankMap.
     */
    private String[] rankTitles = {
            "本场贡献榜",
            "7天贡献榜",
            "30天贡献榜",
            "总贡献榜"};

    @Override
    protected void onClick(View view, Object data) {

    }

    @Override
    public void loadDatas() {
        super.loadDatas();

        // The same listener serves all three names and tells them apart by the event name it
        // receives.
        mapEvent("dispatch_userinfo", eventListener);
        mapEvent("call_server_method_post_crop_live", eventListener);
        mapEvent("update_gift", eventListener);

    }

    @Override
    protected void onServerCallback(String key, ServerBinderData data) {

    }

    void updateGift(GiftRecord record) {
        fragment.addGiftRecord(record);
    }

    final void refreshRankList() {

        LinkedHashMap<String, List<RankRecord>> datas = getRankMap();
        fragment.setRankData(datas);

    }

    final void refreshWeekStarList() {
        List<WeekStarRecord> stars = RoomModel.getInstance().getListWeekStar();
        fragment.setWeekStars(stars);
    }

    /**
     * 获得各贡献榜信息
     */
    protected LinkedHashMap<String, List<RankRecord>> getRankMap() {
        // LinkedHashMap keeps insertion order, so the fragment receives the titles in index order
        // 0 to 3.
        LinkedHashMap<String, List<RankRecord>> ranks = new LinkedHashMap<>();

        RoomModel roomModel = RoomModel.getInstance();
        ranks.put(rankTitles[0], roomModel.getRankList(0));//本场排行
        ranks.put(rankTitles[1], roomModel.getRankList(1));//7天排行
        ranks.put(rankTitles[2], roomModel.getRankList(2));//30天排行
        ranks.put(rankTitles[3], roomModel.getRankList(3));//总排行
        return ranks;
    }

    /**
     * 获得周星榜
     */
    protected List<WeekStarRecord> getWeekStarList() {
        return RoomModel.getInstance().getListWeekStar();
    }


}
