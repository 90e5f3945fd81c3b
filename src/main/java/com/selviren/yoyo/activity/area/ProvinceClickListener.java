/*
 * Handles a province tap. It stores the index, swaps provinceList for cityList, and copies that
 * province's city array from mCitisDatasMap into a fresh mCitiesDataList. That list then backs a
 * new TextListAdapter. A toast is shown instead when the province has no array in the map or the
 * province list is null.
 */
package com.selviren.yoyo.activity.area;

import android.view.View;
import android.widget.AdapterView;

import app.ui.adapter.TextListAdapter;
import com.selviren.baselib.utils.ToastUtil;

import java.util.ArrayList;

class ProvinceClickListener implements AdapterView.OnItemClickListener {

    final AreaActivity activity;

    ProvinceClickListener(AreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedProvince = position;
        // The lists are swapped before the city lookup. On a toast path cityList is still shown,
        // with whatever adapter it had before.
        activity.provinceList.setVisibility(View.GONE);
        activity.cityList.setVisibility(View.VISIBLE);
        // The position indexes mProvinceDataList, whose order matches the province adapter. For
        // example, position 2 is the province stored under key "2".
        String[] cities = activity.getPresenter().record().mCitisDatasMap.get(activity.getPresenter().record().mProvinceDataList.get(position));
        if (cities != null) {
            activity.getPresenter().record().mCitiesDataList = new ArrayList<>();

            for (int i = 0; i < cities.length; i++) {
                activity.getPresenter().record().mCitiesDataList.add(cities[i]);
            }

            if (activity.getPresenter().record().mProvinceDataList != null) {

                activity.getPresenter().record().setmCitiesDataList(activity.getPresenter().record().mCitiesDataList);
                activity.cityList.setAdapter(new TextListAdapter(activity.context, activity.getPresenter().record().mCitiesDataList));
            } else {
                ToastUtil.showToast(activity.context, "当前没有地区信息");
            }

        } else {
            ToastUtil.showToast(activity.context, "当前没有地区信息");
        }
    }

}
