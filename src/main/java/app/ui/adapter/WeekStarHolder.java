/*
 * Holds the avatar and text views of one week-star row, so WeekStarAdapter can reuse them from the
 * row tag.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class WeekStarHolder {
    final WeekStarAdapter adapter;
    ImageView avatar;
    TextView name, summary, rank;

    WeekStarHolder(WeekStarAdapter adapter) {
        this.adapter = adapter;
    }
}
