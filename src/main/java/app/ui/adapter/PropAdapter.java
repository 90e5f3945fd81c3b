/*
 * Lists VIP entries or ordinary props, each row showing an icon, name, status and expiry. The two
 * VIP tags get local badge drawables; other icons load from a URL with the default head image
 * shown while loading or on failure. Only the prop tagged "174001" shows the row button, which
 * opens the nickname editor through NickNameClickListener. refresh swaps the list and toggles the
 * empty-state placeholder.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.name.UpdateNickNameActivity;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.record.server.UserPropServerRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.selviren.yoyo.utils.CommonUtils;
import org.xutils.x;
import org.xutils.image.ImageOptions;

/**
 * PropAdapter
 * 用于VIP、道具
 */
public class PropAdapter extends BaseAdapter {
    private Context context;
    /**
     * The wildcard type lets either list be passed in; the adapter only reads from it.
     */
    private List<? extends UserPropServerRecord.PropRecord> props;
    private SimpleDateFormat dateFormat = null;

    public PropAdapter(Context context, List<? extends UserPropServerRecord.PropRecord> props) {
        this.context = context;
        this.props = props;
    }

    /**
     * Package-private so NickNameClickListener can call it; the editor is started from this
     * adapter's context.
     */
    final void openNickNameEditor() {
        Intent intent = new Intent(context, UpdateNickNameActivity.class);
        context.startActivity(intent);
    }

    public String formatExpireTime(long timestamp) {
        String time = "";
        // A zero timestamp returns the fixed label "永久" (permanent) before any formatting.
        if (timestamp == 0) {
            return "永久";
        }
        // Seconds become milliseconds, so 3600 becomes 3600000 ms, one hour after the epoch,
        // formatted in the default time zone.
        Date date = new Date(timestamp * 1000);
        dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        time = dateFormat.format(date);
        return time;
    }

    public void refresh(List<? extends UserPropServerRecord.PropRecord> props, View placeholder) {
        this.props = props;
        notifyDataSetChanged();

        placeholder.setVisibility(View.GONE);
        // The placeholder is hidden first, then shown only for an empty list.
        if (props.size() <= 0) {
            placeholder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getCount() {
        return props.isEmpty() ? 0 : props.size();
    }


    @Override
    public Object getItem(int position) {
        return props == null ? null : props.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserPropServerRecord.PropRecord prop = props.get(position);
        PropViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.propitem, null);
            holder = new PropViewHolder(this);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.prop_name);
            holder.statusView = (TextView) convertView.findViewById(R.id.prop_status);
            holder.expireView = (TextView) convertView.findViewById(R.id.prop_expire);
            convertView.setTag(holder);  //将Holder存储到convertView中
        } else {
            holder = (PropViewHolder) convertView.getTag();
        }

        // Built on every bind but used only by the last branch below.
        ImageOptions options = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setLoadingDrawableId(R.drawable.userhead)
                .setFailureDrawableId(R.drawable.userhead)
                .build();
        // The URL is resolved up front, even when a VIP tag then uses a local drawable instead.
        String iconUrl = CommonUtils.getImageUrl(prop.icon);
        // The constant's equals is called, so a null tag simply falls through to the URL loading
        // branch.
        if (CommonModel.YELLOW_VIP_TAG.equals(prop.tag)) {
            holder.iconView.setImageResource(R.drawable.vip1);
        } else if (CommonModel.PURPLE_VIP_TAG.equals(prop.tag)) {
            holder.iconView.setImageResource(R.drawable.vip2);
        } else {
            x.image().bind(holder.iconView, iconUrl, options);         //设置图片
        }
        // The button is looked up on the row each time rather than kept in the holder; both
        // branches set its state because a recycled row may have shown it.
        if ("174001".equals(prop.tag)) {
            convertView.findViewById(R.id.btn_turnon).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.btn_turnon).setOnClickListener(new NickNameClickListener(this));
        } else {
            convertView.findViewById(R.id.btn_turnon).setVisibility(View.GONE);
            convertView.findViewById(R.id.btn_turnon).setClickable(false);
        }
        holder.nameView.setText(prop.name);
        holder.statusView.setText(prop.status + "");
        // expireTime is parsed with Long.valueOf; a value of 0 prints the permanent label.
        holder.expireView.setText(formatExpireTime(Long.valueOf(prop.expireTime)));

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }
}
