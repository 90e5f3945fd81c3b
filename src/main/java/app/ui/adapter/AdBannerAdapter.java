/*
 * Feeds a ViewPager ad banner with one full-size ImageView per ad, created lazily and cached by
 * position in pageViews so that a destroyed page is reused when the pager asks for it again. Each
 * instantiation rebinds the ad image with xUtils, tags the view with its position and attaches the
 * shared AdClickListener, which reads that tag to find the ad to open.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.fragment.main.home.HomeFragment;
import com.selviren.yoyo.record.server.AppStartServerRecord.AdRecord.IndexBean;

import java.util.List;

import org.xutils.image.ImageOptions;

public class AdBannerAdapter extends PagerAdapter {
    private HomeFragment homeFragment;
    Context context;
    List<IndexBean> ads;

    private View[] pageViews;
    private View.OnClickListener clickListener = new AdClickListener(this);

    public AdBannerAdapter(HomeFragment homeFragment, List<IndexBean> ads, Context context) {
        this.ads = ads;
        this.homeFragment = homeFragment;
        this.context = context;
        // The cache is sized once here from ads.size(), so the list must not grow after
        // construction or a later position would fall outside pageViews.
        pageViews = new View[ads.size()];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in pageViews so instantiateItem can reuse it.
        View pageView = pageViews[position];
        container.removeView(pageView);
    }

    @Override
    public int getCount() {
        return ads.size() ;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int virtualPosition = position;
        IndexBean ad = ads.get(virtualPosition);
        View pageView = pageViews[virtualPosition];
        if (pageView == null) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            pageView = imageView;
            pageViews[virtualPosition] = pageView;
        }
        // The same default cover shows while loading and on failure, and the image is cropped to
        // fill the whole page.
        ImageOptions.Builder optionsBuilder = new ImageOptions.Builder();
        optionsBuilder.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.default_cover)
                .setFailureDrawableId(R.drawable.default_cover);

        org.xutils.x.image().bind((ImageView) pageViews[virtualPosition],ad.getImg(),optionsBuilder.build());
        container.addView(pageView);
        ((ImageView)pageViews[virtualPosition]).setTag(virtualPosition);
        ((ImageView)pageViews[virtualPosition]).setClickable(true);
        ((ImageView)pageViews[virtualPosition]).setOnClickListener(clickListener);
        return pageView;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
