/*
 * Builds the settings screen: a header with a back button and titles, two ListViews filled from
 * the presenter's SettingActRecord, and an exit button. SettingPresenter is the item-click
 * listener for both lists and tells them apart by view id, while the back and exit tags are
 * handled in its onClick.
 */
package com.selviren.yoyo.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;

import app.ui.adapter.SettingListAdapter;

/**
 * @Description: 设置页面
 */

public class SettingActivity extends BaseActivity<SettingPresenter> {

    private ListView topList;
    private ListView bottomList;
    private Button exitButton;

    @Override
    protected void initView() {
        setContentView(R.layout.setting_view);
        backButton = (ImageView) findViewById(R.id.header_left_button);
        mineTitleView = (TextView) findViewById(R.id.mine_title_view);
        titleView = (TextView) findViewById(R.id.title_view);
        topList = (ListView) findViewById(R.id.sl_top);
        bottomList = (ListView) findViewById(R.id.sl_bottom);
        exitButton = (Button) findViewById(R.id.btn_exit);

        backButton.setVisibility(View.VISIBLE);
        mineTitleView.setText("我");
        mineTitleView.setVisibility(View.VISIBLE);
        titleView.setText("设置");
        bindSettingLists();
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initListener() {
        // The same presenter instance serves both lists; its onItemClick branches on
        // parent.getId() being sl_top or sl_bottom.
        topList.setOnItemClickListener(getPresenter());
        bottomList.setOnItemClickListener(getPresenter());
        bindClickListener(backButton,"back");
        bindClickListener(exitButton,"exit");
    }

    @Override
    public void onServerData(String type, ServerBinderData serverBinderData) {

    }

    private void bindSettingLists(){
        // The adapters wrap the record's lists, so the rows shown are the ones created in
        // SettingActRecord's constructor.
        topList.setAdapter(new SettingListAdapter(getPresenter().record().settingListRecordTop, this)) ;
        bottomList.setAdapter(new SettingListAdapter(getPresenter().record().settingListRecordBottom, this)) ;
    }

    /**
     * Empty; the back and exit tags are handled in SettingPresenter.onClick.
     */
    @Override
    public void handleClick(View view, Object tag) {

    }




    private ImageView backButton;
    private TextView titleView;
    private TextView mineTitleView;

}
