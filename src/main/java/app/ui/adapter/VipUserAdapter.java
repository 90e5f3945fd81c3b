/*
 * Fills a list of VIP user rows with an avatar, a name with a level span, a display id, a live
 * label, a tier icon chosen by tag name and a days-left line for the membership. Rows reuse
 * inflated views through a VipUserHolder kept in the view tag. The days left come from
 * parseDateToMillis and the server clock.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.baselib.utils.ServerClock;
import com.selviren.yoyo.R;
import com.selviren.yoyo.chat.ChatSpans;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.utils.CommonUtils;
import com.selviren.yoyo.utils.UiHelper;
import com.selviren.yoyo.view.RoundImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;

public class VipUserAdapter extends BaseAdapter {

    private Context context;
    private List<UserRecord> users;
    private ImageOptions imageOptions;

        
    /**
     * A null list becomes an empty one, so users is never null.
     */
    public VipUserAdapter(Context c, List<UserRecord> users){
        context = c;
        if(users == null) {
            this.users = new ArrayList<UserRecord>();
        } else {
            this.users = users;
        }
    }

    /**
     * Parses a yyyy-MM-dd string as midnight in the device's default time zone and returns epoch
     * milliseconds. On a parse failure it prints the stack trace and returns 0.
     */
    public long parseDateToMillis(String str) {
        long retDate = 0;
        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd" );
        try {
            retDate = sdf.parse(str).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return retDate;
    }
    
    @Override
    public int getCount() {
        return (users.isEmpty())?0:users.size();
    }

    @Override
    public Object getItem(int position) {
        return (users == null)?null:users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        
        // Options are rebuilt on each call. Avatars load fit-centred, with the 60x60 default
        // avatar shown while loading and on failure.
        ImageOptions.Builder builder = (new ImageOptions.Builder())
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setLoadingDrawableId(R.drawable.default_avatar_60x60)
                .setFailureDrawableId(R.drawable.default_avatar_60x60);
        
        imageOptions = builder.build();
        
        UserRecord record = null;
        // A null entry is bound as a blank UserRecord.
        if(this.users.get(postion) != null)
            record = this.users.get(postion);
        else 
            record = new UserRecord();
        
        VipUserHolder holder = null;
        
        // Child views are looked up only when a row is first inflated; recycled rows take the
        // holder from the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.vip_user_item, null);
            holder = new VipUserHolder(this);

            holder.avatarView = (RoundImageView) convertView.findViewById(R.id.avatar_view);
            holder.nameView = (TextView) convertView.findViewById(R.id.alias);
            holder.expireText = (TextView)convertView.findViewById(R.id.expire_text);
            holder.idView = (TextView) convertView.findViewById(R.id.id_text);
            holder.liveLabel = (TextView) convertView.findViewById(R.id.vip_live_label);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.vip_icon);
            convertView.setTag(holder);
        } else {
            holder = (VipUserHolder) convertView.getTag();
        }

        org.xutils.x.image().bind(holder.avatarView,CommonUtils.getAvatarUrl(record.getAvatar()),imageOptions);

        holder.nameView.setText(UiHelper.buildLevelSpan(
                holder.nameView.getTextSize(),
                record.getAlias(),
                record.getLevel(),
                false
        ));
        
        // A nice id must parse as a decimal int or Integer.parseInt throws; otherwise the uid is
        // shown.
        if(!TextUtils.isEmpty(record.getNiceId())){
            holder.idView.setText(CommonUtils.buildCountText(context,Integer.parseInt(record.getNiceId()),-1));
        } else {
            holder.idView.setText(""+record.getUid());
        }

        if(record.isLive == 1) {
            holder.liveLabel.setVisibility(View.VISIBLE);
        } else {
            holder.liveLabel.setVisibility(View.GONE);
        }
        
        // One exact tag name selects tag_vip_blod, and every other name, including an empty one,
        // gets tag_vip_sliver.
        if(record.getTagName().equals("金守护")) {
            holder.vipIcon.setImageResource(R.drawable.tag_vip_blod);
        } else {
            holder.vipIcon.setImageResource(R.drawable.tag_vip_sliver);
        }
        
        // Whole days left until the expiry date, measured against server time in seconds
        long now = ServerClock.getServerSeconds();
        long elapsed = 0;
        if(!TextUtils.isEmpty(record.getExpireTime())) {
            // Integer division truncates toward zero, so 216000 seconds left gives 2, 43200 gives
            // 0 and a past time gives 0 or less. A failed parse yields 0 ms, which makes the
            // result negative.
            elapsed = (parseDateToMillis(record.getExpireTime())/1000 - now)/86400;
        }
        
        SpannableStringBuilder ss = new SpannableStringBuilder();
        // Zero or fewer days, which includes a missing expiry time, selects the under-one-day
        // text; otherwise the day count is shown. Both branches use the same orange span.
        if(elapsed <= 0){
            Spannable red = ChatSpans.makeColoredSpan("1天", 0xFFFF8400);
            ss.append("不足").append(red);
        } else {
            Spannable red = ChatSpans.makeColoredSpan(elapsed+"天", 0xFFFF8400);
            ss.append("还剩余").append(red);
        }
        holder.expireText.setText(ss);
        
        return convertView;
    }
        
}
