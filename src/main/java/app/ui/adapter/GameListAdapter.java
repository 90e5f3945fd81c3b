/*
 * Shows a list of games. Each row has an icon loaded through xUtils, the game name and a button.
 * One GameItemClickListener is shared by all buttons; each button's tag carries its
 * GameListRecord, so the listener knows which game to open. setGames replaces the contents of the
 * list passed to the constructor in place and then asks the ListView to redraw.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.record.server.GameListRecord;
import com.selviren.yoyo.utils.CommonUtils;
import org.xutils.x;

import org.xutils.image.ImageOptions;
import com.selviren.baselib.utils.CommonUtil;

import java.util.List;

/**
 * 游戏大厅－列表ADAPTER
 */
public class GameListAdapter extends BaseAdapter {

    private List<GameListRecord> games;
    /**
     * Package-private so GameItemClickListener can start an activity with it.
     */
    Context context;

    private ImageOptions imageOptions;

    private View.OnClickListener clickListener = new GameItemClickListener(this);

    public GameListAdapter(Context context, List<GameListRecord> games) {
        this.context = context;
        this.games = games;
    }

    /**
     * A null argument is ignored and the list is left unchanged. Otherwise the constructor's list
     * object is cleared and refilled, so it must be mutable, and any caller holding that same list
     * sees the new contents.
     */
    public void setGames(List<GameListRecord> games) {
        if (games != null) {
            this.games.clear();
            this.games.addAll(games);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return games != null ? games.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GameListViewHolder holder = null;
        if (convertView != null) {
            holder = (GameListViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_game, parent, false);
            holder = new GameListViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.game_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.game_name);
            holder.button = (Button) convertView.findViewById(R.id.game_btn);
            convertView.setTag(holder);
        }

        holder.icon.setTag(games.get(position).getIcon());
        holder.nameText.setText(games.get(position).getName());
        // The tag is reset on every bind, so a recycled button opens the game it now shows.
        holder.button.setTag(games.get(position));
        holder.button.setOnClickListener(clickListener);

        // The tag was set to this icon value just above, so this comparison passes for any
        // non-null icon value.
        if(games.get(position).getIcon().equals(""+holder.icon.getTag())) {
            // Produces a 43 dp square image with an 8 dp corner radius, center-cropped. The
            // options are rebuilt on every bind and stored in the field.
            imageOptions = new ImageOptions.Builder()
                    .setSize(CommonUtil.dpToPx(43.0F), CommonUtil.dpToPx(43.0F))
                    .setRadius(CommonUtil.dpToPx(8.0F))
                    .setCrop(true)
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setLoadingDrawableId(R.mipmap.app_placeholder)
                    .setFailureDrawableId(R.mipmap.app_placeholder)
                    .build();

            // The icon value is passed through CommonUtils.getImageUrl before it is loaded.
            x.image().bind(holder.icon, CommonUtils.getImageUrl(games.get(position).getIcon()), imageOptions);
        }

        return convertView;
    }

}
