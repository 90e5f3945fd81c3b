/*
 * Binds chat message records to rows of two kinds. One kind is a text line made of an optional
 * header, a space and the content. The other, for VIP face messages, shows the header plus an
 * animated GIF read from the app's assets. The caller owns the message list; addMessage appends to
 * it and refreshes the list. Row views are inflated once and cached in a ChatViewHolder held as
 * the view tag, so each bind must set every view that differs between the two kinds.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.chat.ChatMessageRecord;

import app.face.config.VipFaceConfig;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 聊天记录适配器
 */
public class ChatMessageAdapter2 extends BaseAdapter {

	/**
	 * Vip表情解析器
	 */
	private VipFaceConfig parser = new VipFaceConfig();
	/**
	 * 消息记录列表
	 */
	private List<ChatMessageRecord> messages;

	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 是否需要显示阴影
	 */
	private boolean showShadow;

	/**
	 * showShadow is applied only when a row is first inflated, so it has to stay fixed for the
	 * adapter's lifetime.
	 */
	public ChatMessageAdapter2(Context context, List<ChatMessageRecord> messages, boolean showShadow) {
		this.context = context;
		this.messages = messages;
		this.showShadow = showShadow;
	}

	public List<ChatMessageRecord> getMessages() {
		return messages;
	}

	/**
	 * Adds to the caller's list directly, so that list must accept additions.
	 */
	public void addMessage(ChatMessageRecord message) {
		this.messages.add(message);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int i) {
		return messages.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ChatViewHolder holder = null;
		ChatMessageRecord record = messages.get(i);
		if (view != null) {
			// A recycled row carries the holder created in the branch below.
			holder = (ChatViewHolder) view.getTag();
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.room_chat_content_item2, null);

			holder = new ChatViewHolder();
			holder.contentText = (TextView) view.findViewById(R.id.room_chat_content);
			holder.vipContainer = view.findViewById(R.id.vip_container);
			holder.headerText = (TextView) view.findViewById(R.id.room_chat_header);
			holder.faceImage = (GifImageView) view.findViewById(R.id.vip_face);

			holder.contentText.setGravity(Gravity.NO_GRAVITY);
			// Gives white text a black shadow with a 2dip blur, offset by half a dip to the right
			// and downward.
			if (showShadow) {
				holder.contentText.setTextColor(Color.WHITE);
				holder.contentText.setShadowLayer(CommonUtil.dipToPixels(2.0f), CommonUtil.dipToPixels(1.0f) / 2, CommonUtil.dipToPixels(1.0f) / 2, Color.BLACK);
				holder.headerText.setShadowLayer(CommonUtil.dipToPixels(2.0f), CommonUtil.dipToPixels(1.0f) / 2, CommonUtil.dipToPixels(1.0f) / 2, Color.BLACK);
			}
			view.setTag(holder);
		}

		// Both branches set visibility both ways, because a recycled row may have shown the other
		// kind.
		if (record.isVipFace()) {
			holder.contentText.setVisibility(View.GONE);
			holder.vipContainer.setVisibility(View.VISIBLE);
			holder.headerText.setText(record.getHeader());

			try {
				// Drops the first and last character of the content; for example, "[smile]"
				// becomes "smile", and the face config then maps that name to an asset path.
				String url = record.getContent().toString().substring(1, record.getContent().length() - 1);
				GifDrawable gif = new GifDrawable(context.getAssets(), parser.getPath(url));
				holder.faceImage.setImageDrawable(gif);
			} catch (IOException ex) {
				// Clearing the image keeps a recycled row from showing the previous message's GIF.
				holder.faceImage.setImageDrawable(null);
				ex.printStackTrace();
			}

		} else {
			holder.contentText.setVisibility(View.VISIBLE);
			holder.vipContainer.setVisibility(View.GONE);

			if (!TextUtils.isEmpty(record.getHeader())) {
				SpannableStringBuilder builder = new SpannableStringBuilder();
				// Appending the content keeps any spans it carries, so links inside it still work.
				builder.append(record.getHeader()).append(" ").append(record.getContent());
				holder.contentText.setText(builder);
			} else {
				holder.contentText.setText(record.getContent());
			}
			// Without this, ClickableSpans in the text do not respond to taps.
			holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
		}
		return view;
	}
}
