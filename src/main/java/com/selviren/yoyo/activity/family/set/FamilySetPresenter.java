/*
 * Loads the three family lists of the index screen, all, sign and play, each with its own page
 * counter. Requests go out per tab index through loadPage, and each response, told apart by its
 * type parameter, replaces that tab's list and gives its page a new adapter. Every index response,
 * including a failed one, ends the refresh on the activity. The search click opens the search page
 * without history or animation.
 */
package com.selviren.yoyo.activity.family.set;

import android.content.Intent;
import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.activity.family.search.FamilySearchAcitivity;

import app.family.ui.FamilyListAdapter;
import presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 家族列表页面的Presenter
 */
public class FamilySetPresenter extends BasePresenter<FamilySetActivity, FamilySetRecord> {

    /**
     * One list per tab, in the order of types; each response replaces the contents rather than
     * appending.
     */
    private List<FamilySetRecord.FramilyRecord> allFamilies = new ArrayList<>();
    private List<FamilySetRecord.FramilyRecord> signFamilies = new ArrayList<>();
    private List<FamilySetRecord.FramilyRecord> playFamilies = new ArrayList<>();

    /**
     * Current page for each tab, 0 until the first request.
     */
    int[] pageIndexes = new int[3];
    String[] types = new String[] { "all", "sign", "play" };

    /**
     * loadMore moves one page forward; otherwise it moves one page back, but not below 1. Tracing
     * tab 0 from 0: a refresh gives 1, two load-mores give 3, and a refresh then gives 2. The
     * counter changes before the request, whatever its outcome.
     */
    protected void loadPage(boolean loadMore, int type) {
        if (type <= pageIndexes.length && type >= 0) {
            int nowPage = pageIndexes[type];
            pageIndexes[type] = loadMore ? nowPage + 1 : (nowPage > 1 ? nowPage - 1 : 1);
            callServer("call_server_method_post_family_index",
                    new PostParamHandler(new String[]{"type", types[type],
                            "page", pageIndexes[type] + "",
                            "search", ""}));
        }
    }

    @Override
    public void loadDatas() {
        super.loadDatas();
        // Each tab starts by requesting page 1.
        loadPage(false, 0);
        loadPage(false, 1);
        loadPage(false, 2);
    }

    @Override
    protected void onClick(View v, Object obj) {
        String action = String.valueOf(obj);
        if ("search".equals(action)) {
            // 跳转搜索页
            Intent startSearch = new Intent(mActivity, FamilySearchAcitivity.class);
            // NO_HISTORY keeps the search page out of the back stack once left, and NO_ANIMATION
            // skips the transition.
            startSearch.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            mActivity.startActivity(startSearch);
        }
    }

    @Override
    protected void onServerCallback(String method, ServerBinderData result) {
        if ("call_server_method_post_family_index".equals(method)) {
            // Ends the refresh first, even when the type matches none of the three.
            mActivity.finishRefresh();
            String type = result.params.getValue("type");
            if ("all".equals(type)) {
                allFamilies.clear();
                allFamilies.addAll(((FamilySetRecord) result.record).getFramilySet());
                // If the page is null, the list is still stored but no adapter is set.
                if (mActivity.getPageView(0) != null) {
                    mActivity.getPageView(0).setAdapter(new FamilyListAdapter(mActivity, allFamilies));
                }
            } else if ("sign".equals(type)) {
                signFamilies.clear();
                signFamilies.addAll(((FamilySetRecord) result.record).getFramilySet());
                if (mActivity.getPageView(1) != null) {
                    mActivity.getPageView(1).setAdapter(new FamilyListAdapter(mActivity, signFamilies));
                }
            } else if ("play".equals(type)) {
                playFamilies.clear();
                playFamilies.addAll(((FamilySetRecord) result.record).getFramilySet());
                if (mActivity.getPageView(2) != null) {
                    mActivity.getPageView(2).setAdapter(new FamilyListAdapter(mActivity, playFamilies));
                }
            }
        }
    }

    @Override
    protected void onServerFailedCallback(String method, ServerBinderData result) {
        super.onServerFailedCallback(method, result);
        // Failure ends the refresh just as success does.
        if ("call_server_method_post_family_index".equals(method)) {
            mActivity.finishRefresh();
        }
    }
}
