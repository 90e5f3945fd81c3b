/*
 * Builds province and city lists from CityData. initProvinceDatas fills mProvinceDataList in index
 * order and maps each province to its array of city names in mCitisDatasMap. The getters and
 * setters read and replace the lists.
 */
package com.selviren.yoyo.activity.userinfo;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.utils.CityData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoActRecord extends BaseRecord {
	public List<String> mCitiesDataList;
	public List<String> mProvinceDataList;
	public String token;
	// 省-城市 map
	public Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	public List<String> getmCitiesDataList() {
		return mCitiesDataList;
	}
	public List<String> getmProvinceDataList() {
		return mProvinceDataList;
	}
	
	 /**
	  * Province keys are "0" up to size minus one, so pMap must use those string indexes. City
	  * keys join the province name and an index: a province P with count 2 reads P0 and P1. A
	  * province missing from ccMap throws NullPointerException when the count is unboxed.
	  */
	 public void initProvinceDatas() {
		 HashMap<String, String> pMap = CityData.getProvinceNames();
		 HashMap<String, String> cMap = CityData.getCityNames();
		 HashMap<String, Integer> ccMap = CityData.getCityCounts();
		 mProvinceDataList= new ArrayList<String>();
		 for (int i = 0; i < pMap.size(); i++) {
			String key = i+"";
			String pv = pMap.get(key);
			mProvinceDataList.add(pv);
			int cc = ccMap.get(pv);
			String[] cities = new String[cc];
			mCitisDatasMap.put(pv, cities);
			for (int j = 0; j < cities.length; j++) {
				cities[j] = cMap.get(pv+j);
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
