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
        // The view tag is the ad position stored in instantiateItem. "?isApp=1" is appended to the
        // URL as is.
        mBundle.putString("url", adapter.ads.get((Integer) view.getTag()).getUrl()+"?isApp=1");
        mBundle.putString("name", adapter.ads.get((Integer)view.getTag()).getTitle());
        // Both values travel inside a Bundle under the "data" extra, not as top-level extras.
        pintent.putExtra("data", mBundle);
        adapter.context.startActivity(pintent);
    }
}
