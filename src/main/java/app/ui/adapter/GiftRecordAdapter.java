/*
 * Lists gift records newest first, in a LinkedList owned by the adapter. addRecord pushes one
 * record to the front, and setRecords replaces the contents with a copy of the given list; both
 * then notify the view. getView reuses rows via GiftRecordHolder and applies the colour scheme. It
 * hides the wealth badge for hidden senders and fills in the icon, gift name, alias, time and
 * count.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.record.server.GiftRecord;
import com.selviren.yoyo.utils.UiHelper;
import org.xutils.x;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class GiftRecordAdapter extends BaseAdapter {
    private Context context;
    private LinkedList<GiftRecord> records;
    private boolean colorful;

    public GiftRecordAdapter(Context context,boolean hasColor) {
        this.context = context;
        this.colorful = hasColor;
        records = new LinkedList<GiftRecord>();
    }

    /**
     * @param time 时间（单位为毫秒）
     */
    public String formatTime(long time){
        // A new formatter is built per call, using the default locale and time zone, giving
        // month/day hour:minute.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm");
        return format.format(new Date(time));
    }

    /**
     * Returns the live list, so changes made through it reach the view only after the caller
     * notifies.
     */
    public LinkedList<GiftRecord> getRecords() {
        return records;
    }

    public void addRecord(GiftRecord record) {
        if (record != null) {
            // Adding at the front keeps the newest record at position 0; a null record is ignored.
            records.addFirst(record);
            notifyDataSetChanged();
        }
    }

    public void setRecords(LinkedList<GiftRecord> records) {
        if (records != null) {
            // The contents are copied rather than the caller's list kept, so later changes to the
            // argument do not reach the adapter; null is ignored and an empty list clears it.
            this.records.clear();
            this.records.addAll(records);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftRecordHolder holder;

        if(convertView != null){
            holder = (GiftRecordHolder)convertView.getTag();
        }else{
            convertView = LayoutInflater.from(context).inflate(R.layout.gift_record, parent, false);
            holder = new GiftRecordHolder(this);
            //获得组件
            holder.giftIcon = (ImageView)convertView.findViewById(R.id.gift_icon);
            holder.num = (TextView)convertView.findViewById(R.id.gift_num);
            holder.time = (TextView)convertView.findViewById(R.id.gift_time);
            holder.alias = (TextView)convertView.findViewById(R.id.name);
            holder.wealthBadge = (ImageView)convertView.findViewById(R.id.wealth_badge);
            holder.giftName = (TextView)convertView.findViewById(R.id.gift_name);

            convertView.setTag(holder);

        }
        //设置默认颜色
        holder.alias.setTextColor(context.getResources().getColor(R.color.g6_font_color99));
        //设置有色=====================
        if(colorful){
            holder.num.setTextColor(context.getResources().getColor(R.color.g6_font_orange_high));
            holder.alias.setTextColor(context.getResources().getColor(R.color.g6_font_gift_record_friend));
            holder.giftName.setTextColor(context.getResources().getColor(R.color.g6_font_gift_record_friend));
        }

        // A hidden sender gets no wealth badge and a distinct alias colour.
        if(records.get(position).getRoomUserRecord().isHide()){
            holder.wealthBadge.setVisibility(View.GONE);
            holder.alias.setTextColor(context.getResources().getColor(R.color.g6_font_hide_gift_match));
        }else{
            //如果匿名状态否
            holder.wealthBadge.setVisibility(View.VISIBLE);
            // The badge bitmap is derived from the sender's user level and scaled into the badge
            // view.
            int wealthLvl = records.get(position).getRoomUserRecord().getUserLevel();
            Bitmap bitmap = CommonModel.getInstance().getWealthLvlBitmap(context,wealthLvl);

            UiHelper.setScaledBitmap(holder.wealthBadge, bitmap);
        }
        //设置图标
        x.image().bind(holder.giftIcon, records.get(position).getGift().getUrl());
        //记录礼物名字
        holder.giftName.setText(records.get(position).getGift().getName());
        //设置名字
        holder.alias.setText(records.get(position).getRoomUserRecord().getAlias());
        //设置日期
        long time = records.get(position).getTime() * 1000L;
        // The record time is multiplied by 1000 first, so it is stored in seconds while formatTime
        // takes milliseconds; e.g. 60 becomes 60000 ms.
        holder.time.setText(formatTime(time));
        // The count is shown with a leading " x ", e.g. 5 becomes " x 5".
        holder.num.setText(" x " + records.get(position).getGift().getNum());
        return convertView;
    }


}
