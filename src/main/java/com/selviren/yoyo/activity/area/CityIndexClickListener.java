/*
 * Stores the tapped city row as the area activity's selectedCity and does nothing else: no result
 * is set and the screen stays open.
 */
package com.selviren.yoyo.activity.area;

import android.view.View;
import android.widget.AdapterView;

class CityIndexClickListener implements AdapterView.OnItemClickListener {

    final AreaActivity activity;

    CityIndexClickListener(AreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedCity = position;
    }

}
