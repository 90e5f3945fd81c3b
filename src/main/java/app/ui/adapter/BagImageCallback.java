/*
 * Receives the badge drawable loaded in the background for one user row. If the row's uid TextView
 * still carries the same UserRecord as its tag, it replaces that text with the badge image
 * followed by niceId and recolours it. UserListAdapter creates one of these per bind and hands it
 * to the xUtils image loader. The cancel, error and finish callbacks do nothing, so on failure the
 * plain uid text set by the adapter stays.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.view.VerticalCenterImageSpan;
import org.xutils.common.Callback;

class BagImageCallback implements org.xutils.common.Callback.CommonCallback {

    /**
     * Height in pixels that the badge is scaled to, taken from the uid view's font size.
     */
    final float textSize;

    final UserRecord record;

    final UserListAdapter adapter;

    final TextView nameView;

    BagImageCallback(UserListAdapter adapter, float textSize, UserRecord record, TextView nameView) {
        this.adapter = adapter;
        this.textSize = textSize;
        this.record = record;
        this.nameView = nameView;
    }

    @Override
    public void onCancelled(Callback.CancelledException ex) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(Object bag) {
        // The cast relies on loadDrawable requests delivering a Drawable here.
        applyBagImage((Drawable) bag);
    }

    public void applyBagImage(Drawable bag) {
        // UserListAdapter re-tags uidText on every bind, so this check drops results that arrive
        // after the row was reused for a different user.
        if (bag != null && nameView.getTag() == record) {
            // Scales the badge to the text height and keeps its aspect ratio; for example, a 60x30
            // drawable at textSize 24 gets bounds of 48x24.
            bag.setBounds(0, 0, (int) (textSize * bag.getIntrinsicWidth() / bag.getIntrinsicHeight()),
                    (int) textSize);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The placeholder text only carries the image span, which covers all of it.
            SpannableString image = new SpannableString("[family]");
            VerticalCenterImageSpan span = new VerticalCenterImageSpan(bag);
            image.setSpan(span, 0, image.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(image).append(record.niceId);

            // Three colour tiers: a niceId of six characters or fewer, then a niceId that differs
            // from uid, and otherwise a fixed grey.
            if (record.niceId.length() <= 6) {
                nameView.setTextColor(adapter.context.getResources().getColor(R.color.top_1100));
            } else if (!record.niceId.equals(record.uid)) {
                nameView.setTextColor(adapter.context.getResources().getColor(R.color.top_1000));
            } else {
                nameView.setTextColor(0xff5e6a6c);
            }

            nameView.setText(builder);
        }
    }
}
