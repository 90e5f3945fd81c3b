/*
 * Fills a rank popup's ListView once its view is supplied. The type string picks one of three
 * popup lists from the fragment's presenter record to back a RankPopupAdapter. A click listener is
 * then attached that reads type and fragment back through this object.
 */
package com.selviren.yoyo.fragment.main.rank;

import android.view.View;
import android.widget.ListView;

import com.selviren.baselib.utils.ViewCallback;
import com.selviren.yoyo.R;

import app.ui.adapter.RankPopupAdapter;

class RankPopupInitializer implements ViewCallback {

    final RankFragment fragment;

    final String type;

    /**
     * Stays null when type is none of "singer", "rich" or "gift", and the ListView is then given a
     * null adapter.
     */
    RankPopupAdapter popupAdapter;

    RankPopupInitializer(RankFragment fragment, String type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onView(View view) {
        ListView listView = (ListView) view.findViewById(R.id.listView);
        if (type.equals("singer")) {
            popupAdapter = new RankPopupAdapter(fragment.getPresenter().record().getPopupWindowSingerItemRecordList(), fragment.getActivity());
        } else if (type.equals("rich")) {
            popupAdapter = new RankPopupAdapter(fragment.getPresenter().record().getPopupWindowRichItemRecordList(), fragment.getActivity());
        } else if (type.equals("gift")) {
            popupAdapter = new RankPopupAdapter(fragment.getPresenter().record().getPopupWindowGiftItemRecordList(), fragment.getActivity());
        }
        listView.setAdapter(popupAdapter);
        listView.setOnItemClickListener(new RankPopupItemClickListener(this));
    }
}
