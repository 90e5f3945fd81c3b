/*
 * Renders one chat row: bind stores the record, then sets the avatar and the message body, both
 * chosen by whether the message is incoming. Incoming messages (direction 0) sit on the left with
 * white text and the "from" bubble. Any other direction goes on the right with dark grey text and
 * the "to" bubble. A message is shown either as an animated face loaded from assets or as plain
 * text, never both at once.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.chat.ChatMessageRecord;

import java.io.IOException;

import org.xutils.x;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

class ChatMessageHolder {
    /**
     * Gives the holder the adapter's context and shared face config.
     */
    final ChatMessageAdapter adapter;

    ImageView leftAvatarView;
    ImageView rightAvatarView;
    TextView contentView;
    GifImageView faceView;

    /**
     * Set by bind before the two private binders run; both read it.
     */
    private ChatMessageRecord message;

    ChatMessageHolder(ChatMessageAdapter adapter){
        this.adapter = adapter;
    }

    private void bindAvatar() {
        // Both avatars are hidden first because a recycled row may still show the side used by its
        // previous message.
        leftAvatarView.setVisibility(View.INVISIBLE);
        rightAvatarView.setVisibility(View.INVISIBLE);

        ImageView targetView;
        if (isIncoming()) {
            targetView = leftAvatarView;
        } else {
            targetView = rightAvatarView;
        }
        targetView.setVisibility(View.VISIBLE);
        x.image().bind(targetView, message.getFrom().getAvatar());
    }

    private void bindContent() {
        // The params are cast to FrameLayout's, so both views must sit directly in a FrameLayout.
        FrameLayout.LayoutParams contentLP = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        FrameLayout.LayoutParams faceLP = (FrameLayout.LayoutParams) faceView.getLayoutParams();
        if (isIncoming()) {
            contentView.setTextColor(Color.WHITE);
            contentView.setBackgroundResource(R.drawable.chatfrom_bg_focused);
            faceView.setBackgroundResource(R.drawable.chatfrom_bg_focused);
            contentLP.gravity = Gravity.LEFT;
            faceLP.gravity = Gravity.LEFT;
        } else {
            contentView.setTextColor(adapter.context.getResources().getColor(R.color.gray_dark));
            contentView.setBackgroundResource(R.drawable.chatto_bg_focused);
            faceView.setBackgroundResource(R.drawable.chatto_bg_focused);
            contentLP.gravity = Gravity.RIGHT;
            faceLP.gravity = Gravity.RIGHT;
        }
        // Setting the params back is what applies the changed gravity.
        contentView.setLayoutParams(contentLP);
        faceView.setLayoutParams(faceLP);

        // Both body views start gone so that only the branch below makes one visible.
        contentView.setVisibility(View.GONE);
        faceView.setVisibility(View.GONE);
        if (message.isVipFace()) {
            faceView.setVisibility(View.VISIBLE);
            // Drops the first and last characters of the content, so "[abc]" yields "abc", which
            // the face config then maps to an asset path.
            String imgPath = message.getContent().toString().substring(1, message.getContent().length() - 1);
            try {
                GifDrawable drawable = new GifDrawable(adapter.context.getAssets(), adapter.faceHelper.getPath(imgPath));
                faceView.setImageDrawable(drawable);
            } catch (IOException e) {
                e.printStackTrace();
                faceView.setImageDrawable(null);
            }
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(message.getContent());
        }
    }

    private boolean isIncoming() {
        // Only direction 0 counts as incoming; every other value is treated as outgoing.
        return message.getDirection() == 0;
    }

    /**
     * The record must be stored before the binders run, since both read it; the avatar is set
     * first, then the content.
     */
    protected void bind(ChatMessageRecord msg) {
        this.message = msg;
        bindAvatar();
        bindContent();
    }
}
