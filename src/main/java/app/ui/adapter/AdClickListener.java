package app.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selviren.yoyo.activity.showweb.ShowWebActivity;

/**
 * Opens the tapped ad's URL and title in ShowWebActivity.
 */
class AdClickListener implements View.OnClickListener {
    final AdBannerAdapter adapter;

    AdClickListener(AdBannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent  pintent = new Intent(adapter.context, ShowWebActivity.class);
        Bundle mBundle = new Bundle();
        // The view tag is the ad position stored in instantiateItem. The query is appended, for
        // example "a/b" becomes "a/b?isApp=1" and "a/b?c=1" becomes "a/b?c=1&isApp=1".
        String url = adapter.ads.get((Integer) view.getTag()).getUrl();
        mBundle.putString("url", url + (url.contains("?") ? "&" : "?") + "isApp=1");
        mBundle.putString("name", adapter.ads.get((Integer)view.getTag()).getTitle());
        // Both values travel inside a Bundle under the "data" extra, not as top-level extras.
        pintent.putExtra("data", mBundle);
        adapter.context.startActivity(pintent);
    }
}
