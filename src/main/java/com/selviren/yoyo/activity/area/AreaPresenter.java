/*
 * Loads city data and ends the area picker with a result. onCreate has CityData load from the
 * activity and then builds the record's province lists. A city tap returns provinceName and
 * cityName with result code 15 and finishes. The back tag finishes without setting a result here.
 */
package com.selviren.yoyo.activity.area;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.yoyo.activity.userinfo.UserInfoActivity;
import com.selviren.yoyo.utils.CityData;
import presenter.BasePresenter;

/**
 * 地区页面业务逻辑类
 */
public class AreaPresenter extends BasePresenter<AreaActivity, AreaActRecord> implements AdapterView.OnItemClickListener {

    /**
     * The result code the caller receives when a city has been picked.
     */
    private int resultCode=15;

    @Override
    protected void onServerCallback(String content, ServerBinderData data) {

    }

    @Override
    public void onCreate(){
        CityData.loadCityData(mActivity);
        record().initProvinceDatas();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mActivity.selectedCity=position;
        Intent intent=new Intent(mActivity, UserInfoActivity.class);
        intent.putExtra("provinceName",record().mProvinceDataList.get(mActivity.selectedProvince));
        // mCitiesDataList is filled by ProvinceClickListener, and the city list is visible only
        // after a province tap, so this list is set by the time a city is tapped.
        intent.putExtra("cityName",record().mCitiesDataList.get(mActivity.selectedCity));
        mActivity.setResult(resultCode,intent);
        mActivity.finish();
    }


    @Override
    protected void onClick(View view, Object data) {
        String tag = (String) data;

        if (tag.equals("back")) {
            mActivity.finish();
            return;
        }
    }
}
