/*
 * Caches the views of one chat row so ChatMessageAdapter2 looks them up once per inflation, not on
 * every bind.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import pl.droidsonroids.gif.GifImageView;

/**
 * 聊天信息视图持有者
 * 
 *
 */
class ChatViewHolder {
	public TextView headerText;
	public TextView contentText;
	public GifImageView faceImage;
	public View vipContainer;

}
