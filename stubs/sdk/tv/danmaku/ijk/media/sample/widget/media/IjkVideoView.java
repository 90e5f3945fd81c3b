/*
 * Stand-in for the ijkplayer sample's IjkVideoView with its RTMP calls. It decodes and draws
 * nothing: rtmpStart reports the stream prepared (or an error for no URL) to the listener,
 * posted on the main looper, and rtmpStop drops what is still pending.
 */
package tv.danmaku.ijk.media.sample.widget.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout {
    /** Error code reported when there is nothing to play. */
    private static final int ERROR_NO_SOURCE = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IMediaPlayer player = new IMediaPlayer() {
    };

    public interface Listener {
        void onCompletion(IMediaPlayer mp);

        boolean onError(IMediaPlayer mp, int what, int extra);

        boolean onInfo(IMediaPlayer mp, int what, int extra);

        void onPrepared(IMediaPlayer mp);
    }

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void rtmpStart(final String url, final Listener listener) {
        handler.removeCallbacksAndMessages(null);
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (url == null || url.trim().isEmpty()) {
                    listener.onError(player, ERROR_NO_SOURCE, 0);
                } else {
                    listener.onPrepared(player);
                }
            }
        });
    }

    public void rtmpStop() {
        handler.removeCallbacksAndMessages(null);
    }
}
