/*
 * Shows one page of a shared bag record list as grid cells. The constructor works out how many
 * cells this page holds. getItem, getItemId and getView all map a cell position to a list index as
 * page * pageSize + position. getView reuses inflated rows through a BagItemHolder kept in the
 * view tag. It looks up the gift config by the record's tag to get the name and icon, and shows
 * either a count or the remaining days.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.record.server.BagListRecord;
import com.selviren.yoyo.record.server.ConfigServerRecord;
import com.selviren.yoyo.utils.CommonUtils;
import org.xutils.x;

import java.util.List;

import org.xutils.image.ImageOptions;

public class BagGridAdapter extends BaseAdapter {
    private Context context;
    private int page;
    private int count;
    private List<BagListRecord.BagRecord> records;
    private int pageSize;
    private boolean whiteText = false;
    private ImageOptions imageOptions;

    public BagGridAdapter(List<BagListRecord.BagRecord> records,int page, int pageSize,boolean isWhiteText,Context context){
        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .build();
        this.records = records;
        this.page = page;
        whiteText = isWhiteText;
        this.context = context;
        this.pageSize = pageSize;
        // Records left from this page's first index onward, capped at pageSize below; e.g. 23
        // records, pageSize 10, page 2 gives 23 - 20 = 3 cells, while page 0 gives 23, capped to
        // 10.
        final int more = records.size() - page * pageSize;
        if(more >= pageSize){
            count = pageSize;
        }else{
            count = more;
        }
    }
    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return records.get(page * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the absolute index into records, and getView uses it to fetch the record for
        // this cell.
        return page * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BagItemHolder holder;
        // Only a new row is inflated, wired and given the white text colour; a recycled row keeps
        // its holder and colour from when it was created.
        if(convertView == null){
            holder = new BagItemHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.gift_list_item1,null);
            holder.icon = (ImageView)convertView.findViewById(R.id.icon);
            holder.name = (TextView)convertView.findViewById(R.id.name);
            holder.countText = (TextView)convertView.findViewById(R.id.count_text);
            //设置字体颜色
            if(whiteText){
                holder.name.setTextColor(Color.WHITE);
            }
            convertView.setTag(holder);
        }else{
            holder = (BagItemHolder)convertView.getTag();
        }
        BagListRecord.BagRecord record = records.get((int) getItemId(position));
        // The shown name and icon come from the gift config matched by the record's tag, not from
        // the bag record itself.
        ConfigServerRecord.GiftRecord giftRecord = CommonModel.getInstance().getGiftConfigByTag(record.tag);
        holder.name.setText(giftRecord.name);
        // A positive num shows a quantity with 个; zero or less shows the remaining days with 天
        // instead.
        if(record.num > 0){
            holder.countText.setText(record.num + "个");
        }else{
            holder.countText.setText(record.remaining + "天");
        }
        x.image().bind(holder.icon, CommonUtils.getImageUrl(giftRecord.icon), imageOptions);
        return convertView;
    }
}
