/*
 * Opens a tapped ad in ShowWebActivity. It reads the entry at the row position in
 * AdActivity.adItems and builds a Bundle with the entry's URL, carrying isApp=1, under "url" and
 * its title under "name". The Bundle goes into the intent as the "data" extra.
 */
package com.selviren.yoyo.activity.ad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selviren.yoyo.activity.showweb.ShowWebActivity;

class AdItemClickListener implements AdapterView.OnItemClickListener {

    final AdActivity activity;

    AdItemClickListener(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        intent = new Intent(activity, ShowWebActivity.class);
        Bundle bundle = new Bundle();
        // The query is appended, for example "a/b" becomes "a/b?isApp=1" and "a/b?c=1" becomes "a/b?c=1&isApp=1".
        String url = activity.adItems.get(position).getUrl();
        bundle.putString("url", url + (url.contains("?") ? "&" : "?") + "isApp=1");
        bundle.putString("name", activity.adItems.get(position).getTitle());
        intent.putExtra("data", bundle);
        activity.startActivity(intent);
    }

}
