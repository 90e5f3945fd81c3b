/*
 * Keeps a row of page-indicator dots in step with a ViewPager. On each page selection, the dot at
 * the selected index gets the selected image and every other dot gets the default image. The
 * scroll callbacks do nothing.
 */
package app.ui.adapter;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.selviren.yoyo.R;

class DotsPageChangeListener implements ViewPager.OnPageChangeListener {
    final NiceRecordsAdapter adapter;
    final ImageView[] dots;

    DotsPageChangeListener(NiceRecordsAdapter adapter2, ImageView[] dots2) {
        this.adapter = adapter2;
        this.dots = dots2;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // Resetting every dot, not just the old and new ones, leaves exactly one dot selected
        // whenever position falls inside the array.
        for (int index = 0; index < this.dots.length; index++) {
            if (index == position) {
                this.dots[index].setImageResource(R.drawable.dot_selected);
            } else {
                this.dots[index].setImageResource(R.drawable.dot_default);
            }
        }
    }

    public void onPageScrollStateChanged(int state) {
    }
}
