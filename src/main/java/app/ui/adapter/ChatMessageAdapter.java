/*
 * Feeds a list of chat message records to a ListView, one row per record. getView inflates the row
 * layout only when no recycled view is offered. It stores the four child views in a
 * ChatMessageHolder kept as the view's tag, then lets the holder's bind fill the row for the
 * record at that position. The adapter reads the caller's list directly, so counts and items
 * follow whatever that list holds when the view asks.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.chat.ChatMessageRecord;

import java.util.List;

import app.face.config.VipFaceConfig;
import pl.droidsonroids.gif.GifImageView;

public class ChatMessageAdapter extends BaseAdapter {
    Context context;
    /**
     * Shared by every holder of this adapter, which uses it to turn a face name into an asset
     * path.
     */
    VipFaceConfig faceHelper = new VipFaceConfig();
    private List<ChatMessageRecord> messages;

    public ChatMessageAdapter(Context context, List<ChatMessageRecord> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id moves with its row when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessageHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_msg_item, null);
            holder = new ChatMessageHolder(this);
            holder.leftAvatarView = (ImageView) convertView.findViewById(R.id.left_avatar);
            holder.rightAvatarView = (ImageView) convertView.findViewById(R.id.right_avatar);
            holder.contentView = (TextView) convertView.findViewById(R.id.message);
            holder.faceView = (GifImageView) convertView.findViewById(R.id.face);

            convertView.setTag(holder);  //将Holder存储到convertView中
        } else {
            holder = (ChatMessageHolder) convertView.getTag();
        }

        // Binding runs on every call, fresh or recycled, so a reused row never keeps the previous
        // message's content.
        holder.bind(messages.get(position));

        return convertView;
    }
}
