/*
 * Shows an append-only list of chat messages in a RecyclerView, one plain TextView per message.
 * addMessage appends a message and refreshes the whole list. onCreateViewHolder and
 * onBindViewHolder delegate to createHolder and bindHolder, which build the styled text view and
 * fill it with an optional header followed by the content.
 */
package karaoke.song;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.chat.ChatMessageRecord;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ChatMessageRecord> messages;

    public ChatAdapter(Context context) {
        this.context = context;
        messages = new ArrayList<>();
    }

    public ChatViewHolder createHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setPadding(CommonUtil.dpToPx(1.0F), CommonUtil.dpToPx(1.0F), CommonUtil.dpToPx(1.0F), CommonUtil.dpToPx(1.0F));
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextSize(CommonUtil.dpToSp(12.0F));
        view.setTextColor(Color.parseColor("#666666"));
        return new ChatViewHolder(view);
    }


    /**
     * Null messages are ignored. Any other message is appended, and every row is rebound through
     * notifyDataSetChanged.
     */
    public void addMessage(ChatMessageRecord message) {
        if (message != null) {
            messages.add(message);
            notifyDataSetChanged();
        }
    }

    public void bindHolder(ChatViewHolder holder, int position) {
        TextView view = holder.getTextView();
        ChatMessageRecord message = messages.get(position);
        // With a non-empty header the row reads header, a space, then content, built in a
        // SpannableStringBuilder so spans on either part survive. Otherwise only the content is
        // shown.
        if (!TextUtils.isEmpty(message.getHeader())) {
            SpannableStringBuilder content = new SpannableStringBuilder();
            content.append(message.getHeader()).append(" ").append(message.getContent());
            view.setText(content);
        } else {
            view.setText(message.getContent());
        }
        // Lets clickable spans in the text respond to taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ChatViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
