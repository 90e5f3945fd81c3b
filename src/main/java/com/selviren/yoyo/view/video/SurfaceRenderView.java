/*
 * Plays a stream through a KSYMediaPlayer and draws it on a SurfaceView that this class creates
 * and exposes through getView. The constructor builds the player and attaches private relay
 * listeners. Each relay logs the player event, sometimes acts on it, then forwards it to whatever
 * caller listener is stored in the matching field at that moment. A SurfaceHolder callback
 * attaches and detaches the player's display as the surface comes and goes. start prepares the
 * source asynchronously, and the prepared relay begins playback on its own, so the caller does not
 * call resume after start.
 */
package com.selviren.yoyo.view.video;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.IMediaPlayer.OnBufferingUpdateListener;
import com.ksyun.media.player.IMediaPlayer.OnCompletionListener;
import com.ksyun.media.player.IMediaPlayer.OnErrorListener;
import com.ksyun.media.player.IMediaPlayer.OnInfoListener;
import com.ksyun.media.player.IMediaPlayer.OnPreparedListener;
import com.ksyun.media.player.IMediaPlayer.OnSeekCompleteListener;
import com.ksyun.media.player.IMediaPlayer.OnVideoSizeChangedListener;
import com.ksyun.media.player.KSYMediaPlayer;
import com.selviren.baselib.utils.LogUtil;

public class SurfaceRenderView implements KsyIRenderView {
    static String TAG = "SurfaceRenderView";
    /**
     * Caller listeners, null until their setters run; the relays read these fields each time an
     * event arrives, so a setter can be called before or after start and a null listener just
     * means that event is only logged.
     */
    OnBufferingUpdateListener mOnBufferingUpdateListener;
    OnCompletionListener mOnCompletionListener;
    OnErrorListener      mOnErrorListener;
    OnInfoListener       mOnInfoListener;
    OnPreparedListener   mOnPreparedListener;
    OnSeekCompleteListener mOnSeekCompleteListener;
    OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    /**
     * Created in the constructor and set to null by destory; most methods check for null so they
     * do nothing once it is gone.
     */
    KSYMediaPlayer       mKsyMediaPlayer;
    /**
     * Handed to the player both in start and in surfaceCreated, so the display is set whichever of
     * the two happens first.
     */
    private SurfaceHolder mSurfaceHolder;
    private SurfaceView  mSurfaceView;
    private Context      mContext;
    /**
     * Kept by start so the reload requested through info code 40020 reopens the same source.
     */
    String               mDataSource;

    public SurfaceRenderView(Context context) {
        mContext = context;
        KSYMediaPlayer.Builder builder = new KSYMediaPlayer.Builder(mContext);
        mKsyMediaPlayer = builder.build();
        // The relay fields used here are declared further down, but Java runs field initializers
        // before the constructor body, so they are already non-null.
        mKsyMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
        mKsyMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
        mKsyMediaPlayer.setOnVideoSizeChangedListener(mVideoSizeChangedListener);
        mKsyMediaPlayer.setOnPreparedListener(mPreparedListener);
        mKsyMediaPlayer.setOnInfoListener(mInfoListener);
        mKsyMediaPlayer.setOnCompletionListener(mCompletionListener);
        mKsyMediaPlayer.setOnErrorListener(mErrorListener);
        mSurfaceView = new SurfaceView(mContext);
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (mKsyMediaPlayer != null) {
                    // Scaling mode 2 is applied again each time the surface changes size.
                    mKsyMediaPlayer.setVideoScalingMode(2);
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mKsyMediaPlayer != null) {
                    mKsyMediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mKsyMediaPlayer != null) {
                    // Detaching here means the player keeps no reference to a surface that has
                    // been destroyed; a new surfaceCreated attaches the holder again.
                    mKsyMediaPlayer.setDisplay(null);
                }
            }
        });
    }

    @Override
    public void destory() {
        if (mKsyMediaPlayer != null) {
            // Playback is stopped before release; the fields are then cleared, so getView and
            // getKsyMediaPlayer return null afterwards.
            mKsyMediaPlayer.stop();
            mKsyMediaPlayer.release();
        }
        mKsyMediaPlayer = null;
        mSurfaceView = null;
    }

    public KSYMediaPlayer getKsyMediaPlayer() {
        return mKsyMediaPlayer;
    }

    @Override
    public View getView() {
        return mSurfaceView;
    }

    @Override
    public void pause() {
        if (mKsyMediaPlayer != null) {
            mKsyMediaPlayer.pause();
        }
    }

    @Override
    public void resume() {
        if (mKsyMediaPlayer != null) {
            // start on a paused player continues playback; it is the same call the prepared relay
            // uses to begin it.
            mKsyMediaPlayer.start();
        }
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
        if (mKsyMediaPlayer != null) {
            mKsyMediaPlayer.setRotateDegree(rotate);
        }
    }

    @Override
    public void start(String dataSource) {
        // reset returns the player to its idle state so a new data source can be set even after an
        // earlier stream.
        mKsyMediaPlayer.reset();
        mDataSource = dataSource;
        mKsyMediaPlayer.setDataSource(dataSource);
        // prepareAsync returns at once; the display and scaling mode below are set while
        // preparation is still running, and mPreparedListener starts playback when it finishes.
        mKsyMediaPlayer.prepareAsync();
        mKsyMediaPlayer.setDisplay(mSurfaceHolder);
        mKsyMediaPlayer.setVideoScalingMode(2);
    }

    @Override
    public void stop() {
        if (mKsyMediaPlayer != null) {
            mKsyMediaPlayer.stop();
        }
    }

    private OnBufferingUpdateListener mBufferingUpdateListener = new OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
            // The buffering value is passed through unchanged.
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
            // Scaling mode 2 is applied again whenever the stream reports a new video size.
            mKsyMediaPlayer.setVideoScalingMode(2);
            if (mOnVideoSizeChangedListener != null) {
                mOnVideoSizeChangedListener.onVideoSizeChanged(iMediaPlayer, i, i1, i2, i3);
            }
        }
    };
    private OnPreparedListener mPreparedListener = new OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            Log.e(TAG, "onPrepared......");
            if (mKsyMediaPlayer != null) {
                // Playback starts before the caller's onPrepared runs, so that listener sees a
                // player that is already playing.
                mKsyMediaPlayer.start();
            }
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(iMediaPlayer);
            }
        }
    };
    private OnInfoListener mInfoListener = new OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int code, int i1) {
            Log.e(TAG, "onInfo......");
            // Only code 40020 changes playback; the other cases just log. After the switch every
            // code, handled or not, is forwarded to the caller.
            switch (code) {
                // player asks for a reload of the stream
                case 40020:
                    if (mKsyMediaPlayer != null) {
                        // The reload uses the source stored by start, in accurate reload mode.
                        mKsyMediaPlayer.reload(mDataSource, false, KSYMediaPlayer.KSYReloadMode.KSY_RELOAD_MODE_ACCURATE);
                    }
                    break;
                // stream reloaded
                case 50001:
                    LogUtil.error(TAG, "reload成功的消息通知");
                    break;
                case KSYMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    Log.d(TAG, "开始缓冲数据");
                    break;

                case KSYMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    Log.d(TAG, "数据缓冲完毕");
                    break;

                case KSYMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                    LogUtil.error(TAG, "开始播放音频");
                    break;
                case KSYMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    LogUtil.error(TAG, "开始渲染视频");
                    break;
                default:
                    break;

            }
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(iMediaPlayer, code, i1);
            }
            // false is returned whatever the caller's listener returned; its result is not used.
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
        public boolean onError(IMediaPlayer iMediaPlayer, int code, int i1) {
            Log.e(TAG, "onError,code:" + code);
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(iMediaPlayer, code, i1);
            }
            // As with onInfo, the caller's return value is ignored and false is passed back to the
            // player.
            return false;
        }
    };
}
