/*
 * RecyclerView adapter for a list of family records. Each row shows the family's photo, name,
 * badge image, chief alias, and singer and user counts, and a tap opens that family's detail
 * through FamilyClickListener. The list is copied once at construction and nothing in the class
 * changes it afterwards, so the item count stays fixed.
 */
package app.family.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.family.set.FamilySetRecord;
import com.selviren.yoyo.utils.PlaceholderConstants;
import org.xutils.x;

import org.xutils.image.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class FamilyListAdapter extends RecyclerView.Adapter<FamilyListViewHolder> implements PlaceholderConstants {
    /**
     * Holds its own list of the caller's records, so later adds or removes on the caller's list do
     * not reach the adapter.
     */
    private List<FamilySetRecord.FramilyRecord> items = new ArrayList<FamilySetRecord.FramilyRecord>();
    Context context;
    ImageOptions imageOptions;

    public FamilyListAdapter(Context context, List<FamilySetRecord.FramilyRecord> items) {
        this.context = context;
        // A null list leaves the adapter empty, with a count of 0.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        // Shared by every badge load: it shows gray while loading or on failure, and the memory
        // cache is turned off.
        imageOptions = new ImageOptions.Builder().setLoadingDrawable(new ColorDrawable(Color.GRAY)).setFailureDrawable(new ColorDrawable(Color.GRAY)).setUseMemCache(false).build();
    }

    @Override
    public FamilyListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FamilyListViewHolder(LayoutInflater.from(context).inflate(R.layout.view_framily_item, null));
    }

    @Override
    public void onBindViewHolder(FamilyListViewHolder holder, int position) {
        FamilySetRecord.FramilyRecord item = items.get(position);
        x.image().bind(holder.getPhoto(), item.photo, defaultDisplayOptions);
        holder.getName().setText(item.name);
        // bagImg is loaded as a Drawable and placed by FamilyCoverCallback, which sizes the badge
        // to the name's text height. The badge is tagged with its latest load, so a late one for a
        // family the row no longer shows is dropped.
        FamilyCoverCallback cover = new FamilyCoverCallback(this, holder);
        holder.getBadge().setTag(cover);
        x.image().loadDrawable(item.bagImg, imageOptions, cover);
        holder.getChiefAlias().setText(item.chiefAlias);
        holder.getSingerNum().setText(item.singerNum);
        holder.getUserNum().setText(item.userNum);
        holder.getItemView().setOnClickListener(new FamilyClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
