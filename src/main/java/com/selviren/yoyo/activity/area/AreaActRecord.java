/*
 * Holds province and city names for the area picker. initProvinceDatas reads three maps from
 * CityData: province names keyed "0", "1" and so on, city counts keyed by province name, and city
 * names keyed by province name plus index. It fills mProvinceDataList in key order and
 * mCitisDatasMap with one city array per province. mCitiesDataList stays null until a province is
 * picked.
 */
package com.selviren.yoyo.activity.area;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.utils.CityData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地区页面记录数据.
 */
public class AreaActRecord extends BaseRecord {

    public List<String> mCitiesDataList;
    public List<String> mProvinceDataList;
    /**
     * Lookup from province name to its city array, read by ProvinceClickListener when a province
     * is tapped.
     */
    public Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();


    private AreaGroup areaListRecord;

    public List<String> getmCitiesDataList() {
        return mCitiesDataList;
    }

    public List<String> getmProvinceDataList() {
        return mProvinceDataList;
    }


    public void initProvinceDatas() {
        HashMap<String,String> map=CityData.getProvinceNames();
        HashMap<String,String> cityMap=CityData.getCityNames();
        HashMap<String,Integer> cityCountMap=CityData.getCityCounts();
        mProvinceDataList = new ArrayList<String>();
        // The loop reads keys 0 to size-1, so the province keys have to be consecutive. Each
        // province also needs an entry in cityCountMap, because that count sizes its array.
        for(int i=0;i<map.size();i++){
            String provinceName= map.get(""+i);
            mProvinceDataList.add(provinceName);
            String[] arr=new String[cityCountMap.get(provinceName)];
            mCitisDatasMap.put(provinceName,arr);
            // For example, a province "X" with count 3 gets the cities stored under "X0", "X1" and
            // "X2".
            for(int j=0;j<arr.length;j++){
                arr[j]=cityMap.get(provinceName+j);
            }
        }
        setmProvinceDataList(mProvinceDataList);
    }

    public void setmCitiesDataList(List<String> mCitiesDataList) {
        this.mCitiesDataList = mCitiesDataList;
    }

    public void setmProvinceDataList(List<String> mProvinceDataList) {
        this.mProvinceDataList = mProvinceDataList;
    }

}
