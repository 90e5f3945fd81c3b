/*
 * Plays a stream through a KSYTextureView, which serves both as the player and as the view
 * returned by getView. The constructor attaches private relay listeners that log each event and
 * forward it to the caller listener stored in the matching field at that time. start sets the
 * source and prepares asynchronously, and the prepared relay starts playback, so no resume call is
 * needed after start. Because KSYTextureView manages its own surface, no holder callback is
 * registered. Every method except the listener setters dereferences mView, so none of them may be
 * called after destory.
 */
package com.selviren.yoyo.view.video;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.IMediaPlayer.OnBufferingUpdateListener;
import com.ksyun.media.player.IMediaPlayer.OnCompletionListener;
import com.ksyun.media.player.IMediaPlayer.OnErrorListener;
import com.ksyun.media.player.IMediaPlayer.OnInfoListener;
import com.ksyun.media.player.IMediaPlayer.OnPreparedListener;
import com.ksyun.media.player.IMediaPlayer.OnSeekCompleteListener;
import com.ksyun.media.player.IMediaPlayer.OnVideoSizeChangedListener;
import com.ksyun.media.player.KSYTextureView;

public class TextureRenderView implements KsyIRenderView {
    static String TAG = "TextureRenderView";
    /**
     * Caller listeners, null until set; the relays check them on each event, so they can be set at
     * any time, before or after start.
     */
    OnBufferingUpdateListener mOnBufferingUpdateListener;
    OnCompletionListener mOnCompletionListener;
    OnErrorListener mOnErrorListener;
    OnInfoListener mOnInfoListener;
    OnPreparedListener mOnPreparedListener;
    OnSeekCompleteListener mOnSeekCompleteListener;
    OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    /**
     * The only playback object; destory sets it to null.
     */
    KSYTextureView mView;
    private Context mContext;

    public TextureRenderView(Context context) {
        mContext = context;
        mView = new KSYTextureView(mContext);
        // The relay fields are initialized before this constructor body runs, even though they are
        // declared below it.
        mView.setOnBufferingUpdateListener(mBufferingUpdateListener);
        mView.setOnSeekCompleteListener(mSeekCompleteListener);
        mView.setOnVideoSizeChangedListener(mVideoSizeChangedListener);
        mView.setOnPreparedListener(mPreparedListener);
        mView.setOnInfoListener(mInfoListener);
        mView.setOnCompletionListener(mCompletionListener);
        mView.setOnErrorListener(mErrorListener);
    }

    @Override
    public void destory() {
        // stop comes before release; clearing mView afterwards makes getView return null.
        mView.stop();
        mView.release();
        mView = null;
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void pause() {
        mView.pause();
    }

    @Override
    public void resume() {
        // Scaling mode 2 is applied again before each resumed playback.
        mView.setVideoScalingMode(2);
        mView.start();
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public void setRotateDegree(int rotate) {
        mView.setRotateDegree(rotate);
    }

    @Override
    public void start(String dataSource) {
        // No reset precedes setDataSource here, unlike the surface-based version; the view is
        // passed its new source directly.
        mView.setDataSource(dataSource);
        mView.prepareAsync();
    }

    @Override
    public void stop() {
        mView.stop();
    }

    private OnBufferingUpdateListener mBufferingUpdateListener = new OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
            // The buffering value is forwarded unchanged.
            if (mOnBufferingUpdateListener != null) {
                mOnBufferingUpdateListener.onBufferingUpdate(iMediaPlayer, i);
            }
        }
    };
    private OnSeekCompleteListener mSeekCompleteListener = new OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {
            Log.e(TAG, "onSeekComplete......");
            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete(iMediaPlayer);
            }
        }
    };
    private OnVideoSizeChangedListener mVideoSizeChangedListener = new OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
            Log.e(TAG, "onVideoSizeChanged......");
            if (mOnVideoSizeChangedListener != null) {
                mOnVideoSizeChangedListener.onVideoSizeChanged(iMediaPlayer, i, i1, i2, i3);
            }
        }
    };
    private OnPreparedListener mPreparedListener = new OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            Log.e(TAG, "onPrepared......");
            // Playback begins before the caller's onPrepared runs, so the caller sees a player
            // that is already playing.
            mView.start();
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(iMediaPlayer);
            }
        }
    };
    private OnInfoListener mInfoListener = new OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int code, int i1) {
            Log.e(TAG, "onInfo......");
            // Info codes are forwarded without any local handling; no reload is triggered here.
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(iMediaPlayer, code, i1);
            }
            // The caller's return value is ignored and false is always returned.
            return false;
        }
    };
    private OnCompletionListener mCompletionListener = new OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            Log.e(TAG, "onCompletion......");
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(iMediaPlayer);
            }
        }
    };
    public OnErrorListener mErrorListener = new OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
            Log.e(TAG, "onError......");
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(iMediaPlayer, i, i1);
            }
            // false goes back to the player regardless of what the caller's onError returns.
            return false;
        }
    };
}
