/*
 * Lists the user-center ad entries taken from the shared start-up record. initData fills adItems
 * from CommonModel's AppStartServerRecord, or with an empty list, and builds AdListAdapter from
 * it. initView reads both adItems and the adapter, so initData has to run before initView. Row
 * taps go to AdItemClickListener, which looks up adItems by row position. The back tag is handled
 * in handleClick here.
 */
package com.selviren.yoyo.activity.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.adapter.AdListAdapter;
import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.record.server.AppStartServerRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动页面
 */
public class AdActivity extends BaseActivity<AdPresenter> {

    private ImageView backButton;

    private TextView titleView;
    private TextView emptyView;

    private ListView listView;

    private AdListAdapter adapter;

    /**
     * Package-visible so AdItemClickListener can map a tapped row position to its entry. The
     * adapter is built from this same list.
     */
    List<AppStartServerRecord.AdRecord.IndexBean> adItems;


    @Override
    protected void initData() {
        initAdList();

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_ad);

        titleView = (TextView) findViewById(R.id.main_top_bar_title);
        backButton = (ImageView) findViewById(R.id.main_top_bar_back_button);

        listView = (ListView) findViewById(R.id.ad_listview);
        emptyView = (TextView) findViewById(R.id.ad_empty_view);


        titleView.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);

        titleView.setText("活动");
        // The empty label is shown only when there are zero entries. For example, with 3 entries
        // it is hidden and the list fills the screen.
        if (adItems.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        listView.setAdapter(adapter);

    }

    @Override
    protected void initListener() {
        bindClickListener(backButton, "back");
        listView.setOnItemClickListener(new AdItemClickListener(this));

    }

    private void initAdList() {
        // When adNew is null, adItems becomes an empty list rather than null, so the size check in
        // initView still works.
        if (CommonModel.getInstance().getAppStartServerRecord().adNew != null) {
            adItems = CommonModel.getInstance().getAppStartServerRecord().adNew.getUserCenter();
        } else {
            adItems = new ArrayList();
        }
        adapter = new AdListAdapter(getApplicationContext(), adItems);
    }

    @Override
    public void handleClick(View v, Object  position) {
        // The cast requires the tag to be a String. Any tag other than "back" is ignored.
        String tag = (String) position;

        if ("back".equals(tag)) {
            finish();
        }

    }

    @Override
    public void onServerData(String content, ServerBinderData serverBinderData) {

    }

}
