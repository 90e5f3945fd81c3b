/*
 * Holds the data for the "me" page. The constructor builds seven fixed menu entries, and
 * initProvinceDatas builds the province list and a map from each province to its city names, both
 * read from CityData. mCitiesDataList is only filled through its setter.
 */
package com.selviren.yoyo.fragment.main.me;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.R;
import com.selviren.yoyo.fragment.main.found.FoundListItemRecord;
import com.selviren.yoyo.utils.CityData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeFragRecord extends BaseRecord {

    public List<String> mProvinceDataList;        //省信息
    public List<String> mCitiesDataList;            //市信息
    public Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    public ArrayList<FoundListItemRecord> meListRecords;

    public MeFragRecord() {
        addDefaultItems();
    }

    private void addDefaultItems() {
        // The only caller is the constructor, where the list is still null, so a new list is
        // always created here.
        if (meListRecords == null) {
            meListRecords = new ArrayList<FoundListItemRecord>();
        }
        meListRecords.add(new FoundListItemRecord(R.drawable.fdjh_ico_shz,
                R.string.me_main_item_title_shz,
                ""));
        meListRecords.add(new FoundListItemRecord(R.drawable.fdjh_ico_dyt,
                R.string.me_main_item_title_dyt,
                ""));
        meListRecords.add(new FoundListItemRecord(R.drawable.fdjh_ico_dzh,
                R.string.me_main_item_title_dzh,
                ""));
        meListRecords.add(new FoundListItemRecord(R.drawable.fdjh_ico_cq,
                R.string.me_main_item_title_cq,
                ""));
        meListRecords.add(new FoundListItemRecord(R.drawable.gxqd_ico_xjzt,
                R.string.me_main_item_title_xjzf,
                ""));
        meListRecords.add(new FoundListItemRecord(R.drawable.fdjh_ico_fxxq,
                R.string.me_main_item_title_fxqd,
                ""));
        meListRecords.add(new FoundListItemRecord(R.drawable.fdjh_ico_szpz,
                R.string.me_main_item_title_szpz,
                ""));
    }

    public List<String> getmCitiesDataList() {
        return mCitiesDataList;
    }


    /**
     * 所有省
     */
    public List<String> getmProvinceDataList() {
        return mProvinceDataList;
    }

    //初始化省市地区数据
    public void initProvinceDatas() {

        //利用已有工具类获取省市地区数据
        HashMap<String, String> proIds = CityData.getProvinceNames();
        HashMap<String, String> ctyIds = CityData.getCityNames();
        HashMap<String, Integer> ctyCntsBySubProId = CityData.getCityCounts();

        //按照分组情况初始化省、市对应关系
        mProvinceDataList = new ArrayList<String>();

        // Province keys are assumed to be the strings "0" to size-1, and a missing key adds null
        // to the list.
        for (int i = 0; i < proIds.size(); i++) {
            String pro = proIds.get("" + i);
            mProvinceDataList.add(pro);

            // The city count is looked up by province name. If the name has no count, unboxing the
            // null throws NullPointerException.
            String[] ctys = new String[ctyCntsBySubProId.get(pro)];
            // mCitisDatasMap is never cleared, so calling this again overwrites entries with the
            // same province name and keeps all others.
            mCitisDatasMap.put(pro, ctys);

            for (int j = 0; j < ctys.length; j++) {
                // City keys are the province name followed by the index. A province with count 3
                // reads its name plus "0", "1" and "2".
                String cty = ctyIds.get(pro + j);

                ctys[j] = cty;
            }
        }

        // Assigns the list that was just built to the same field again.
        setmProvinceDataList(mProvinceDataList);
    }

    public void setmCitiesDataList(List<String> mCitiesDataList) {
        this.mCitiesDataList = mCitiesDataList;
    }


    public void setmProvinceDataList(List<String> mProvinceDataList) {
        this.mProvinceDataList = mProvinceDataList;
    }
}
