/*
 * Two-step area picker on one screen. initView fills provinceList from the presenter's record,
 * which AreaPresenter.onCreate must have built beforehand. Tapping a province, through
 * ProvinceClickListener, stores selectedProvince, hides provinceList and shows cityList with that
 * province's cities. Tapping a city goes to the presenter, which returns the chosen names and
 * finishes. The public lists and selection indices are the state these classes share.
 */
package com.selviren.yoyo.activity.area;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.adapter.TextListAdapter;
import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;

/**
 * 地区选择页面
 */
public class AreaActivity extends BaseActivity<AreaPresenter> {

    private ImageView backButton;

    private TextView actionText;

    private TextView titleView;

    public ListView provinceList,cityList;

    Context context;

    /**
     * Row indices into the record's province list and its current city list.
     */
    public int selectedProvince=0;
    public int selectedCity=0;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_area);
        context = this;
        backButton = (ImageView) findViewById(R.id.main_top_bar_back_button);
        actionText = (TextView) findViewById(R.id.main_top_bar_text);
        titleView = (TextView) findViewById(R.id.main_top_bar_title);
        provinceList = (ListView) findViewById(R.id.province_list);
        cityList = (ListView) findViewById(R.id.city_list);
        initTitleAndProvinceList();

    }

    @Override
    protected void initListener() {
        bindClickListener(backButton, "back");
        setProvinceListener();
        // The presenter itself is the city listener, so a city tap returns a result and finishes
        // the screen.
        cityList.setOnItemClickListener(getPresenter());
    }

    private void initTitleAndProvinceList() {
        backButton.setVisibility(View.VISIBLE);
        actionText.setText("我");
        actionText.setVisibility(View.VISIBLE);
        titleView.setText("地区");
        // The adapter reads record().mProvinceDataList, which is filled by initProvinceDatas in
        // AreaPresenter.onCreate.
        provinceList.setAdapter(new TextListAdapter(context,getPresenter().record().mProvinceDataList));
    }

    /**
     * Installs CityIndexClickListener in place of the presenter. That listener only records the
     * index and does not return a result.
     */
    private void setCityClickListener() {
        cityList.setOnItemClickListener(new CityIndexClickListener(this));
    }

    private void setProvinceListener() {
        provinceList.setOnItemClickListener(new ProvinceClickListener(this));
    }

    @Override
    public void handleClick(View v, Object position) {

    }

    @Override
    public void onServerData(String content, ServerBinderData serverBinderData) {

    }
}
