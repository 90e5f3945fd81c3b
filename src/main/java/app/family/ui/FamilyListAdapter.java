package app.family.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.family.set.FamilySetRecord;
import com.selviren.yoyo.utils.PlaceholderConstants;
import org.xutils.common.Callback;
import org.xutils.x;

import org.xutils.image.ImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter over its own copy of the family list. A null list leaves it empty, and
 * later changes to the caller's list are not seen.
 */
public class FamilyListAdapter extends RecyclerView.Adapter<FamilyListViewHolder> implements PlaceholderConstants {
    private List<FamilySetRecord.FramilyRecord> items = new ArrayList<FamilySetRecord.FramilyRecord>();
    Context context;
    ImageOptions imageOptions;
    private final Map<FamilyListViewHolder, Object> coverTokens = new HashMap<FamilyListViewHolder, Object>();

    public FamilyListAdapter(Context context, List<FamilySetRecord.FramilyRecord> items) {
        this.context = context;
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        // Options for the cover badge: gray while loading and on failure, with the memory cache
        // off. They are built once and shared by all rows.
        imageOptions = new ImageOptions.Builder().setLoadingDrawable(new ColorDrawable(Color.GRAY)).setFailureDrawable(new ColorDrawable(Color.GRAY)).setUseMemCache(false).build();
    }

    @Override
    public FamilyListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params on the item's root element are not
        // applied.
        return new FamilyListViewHolder(LayoutInflater.from(context).inflate(R.layout.view_framily_item, null));
    }

    @Override
    public void onBindViewHolder(FamilyListViewHolder holder, int position) {
        FamilySetRecord.FramilyRecord item = items.get(position);
        x.image().bind(holder.getPhoto(), item.photo, defaultDisplayOptions);
        holder.getName().setText(item.name);
        // bagImg is loaded as a Drawable and placed by FamilyCoverCallback, which sizes the badge
        // to the name's text height.
        x.image().loadDrawable(item.bagImg, imageOptions, currentCover(holder, new FamilyCoverCallback(this, holder)));
        holder.getChiefAlias().setText(item.chiefAlias);
        holder.getSingerNum().setText(item.singerNum);
        holder.getUserNum().setText(item.userNum);
        holder.getItemView().setOnClickListener(new FamilyClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private Callback.CommonCallback<Drawable> currentCover(final FamilyListViewHolder holder, final Callback.CommonCallback<Drawable> inner) {
        final Object token = new Object();
        coverTokens.put(holder, token);
        return new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                if (coverTokens.get(holder) == token) inner.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (coverTokens.get(holder) == token) inner.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                if (coverTokens.get(holder) == token) inner.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                inner.onFinished();
            }
        };
    }
}
