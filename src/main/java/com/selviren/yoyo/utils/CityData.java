package com.selviren.yoyo.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Province and city names, read once from assets/city_data.txt: one province a line,
 * "province:city,city,...". Provinces are keyed "0" to "n-1" in file order, cities by province
 * name plus index, and the city count by province name.
 */
public class CityData {
    private static final String FILE = "city_data.txt";

    private static final HashMap<String, String> provinceNames = new HashMap<String, String>();
    private static final HashMap<String, String> cityNames = new HashMap<String, String>();
    private static final HashMap<String, Integer> cityCounts = new HashMap<String, Integer>();

    /**
     * Reads the file on the first call only; a read error leaves the tables empty.
     */
    public static synchronized void loadCityData(Context context) {
        if (!provinceNames.isEmpty()) {
            return;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(FILE), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    int colon = line.indexOf(':');
                    if (colon <= 0) {
                        continue;
                    }
                    String province = line.substring(0, colon).trim();
                    String[] cities = line.substring(colon + 1).split(",");
                    provinceNames.put(String.valueOf(provinceNames.size()), province);
                    cityCounts.put(province, cities.length);
                    for (int i = 0; i < cities.length; i++) {
                        cityNames.put(province + i, cities[i].trim());
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static HashMap<String, String> getProvinceNames() {
        return provinceNames;
    }

    public static HashMap<String, String> getCityNames() {
        return cityNames;
    }

    public static HashMap<String, Integer> getCityCounts() {
        return cityCounts;
    }
}
