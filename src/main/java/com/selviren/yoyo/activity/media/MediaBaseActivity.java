/*
 * Base for live-media screens that show a running clock. startTimer schedules an ElapsedTimeTask
 * each second on a background Timer, and the task posts MSG_UPDATE_TIME through the handler.
 * handleMessage then writes the time into both header time views on the main thread. stopTimer
 * cancels the task and posts MSG_RESET_TIME to hide and zero those views. The handler, timer and
 * dialog helper are created in onCreate, so timing calls belong between onCreate and onDestroy.
 */
package com.selviren.yoyo.activity.media;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.TextView;

import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;
import com.selviren.yoyo.utils.CommonUtils;
import presenter.BasePresenter;

import java.util.Timer;
import java.util.TimerTask;

public abstract class MediaBaseActivity<P extends BasePresenter> extends BaseActivity<P> implements Handler.Callback {

    private final static int MSG_UPDATE_TIME = 10011;
    private final static int MSG_RESET_TIME = 10012;
    /**
     * Replaced in onCreate by a handler with this activity as callback; messages sent before then
     * reach a handler with no callback.
     */
    Handler handler = new Handler();
    //计时器
    private TimerTask timerTask;
    private Timer timer = new Timer();
    private TimerTask createTimerTask() {
        return new ElapsedTimeTask(this);
    }

    /**
     * Static, so the count is shared by every instance of every subclass.
     */
    static long elapsedSeconds = 0;

    public synchronized void startTimer(long seconds) {
        // Zero or a negative value restarts at 0, and a positive value resumes: startTimer(90)
        // shows 90 at once (delay 0) and 91 a second later.
        if (seconds <= 0) {
            elapsedSeconds = 0;
        } else {
            elapsedSeconds = seconds;
        }
        try {
            // The old task is cancelled first so two tasks never advance the shared counter
            // together.
            if (null != timerTask) {
                timerTask.cancel();
                timerTask = null;
                timer.purge();
            }
            timerTask = createTimerTask();
            timer.schedule(timerTask, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @IdRes
    private int[] timeViewIds = new int[]{R.id.header_live_time, R.id.header_pause_time};

    @Override
    public boolean handleMessage(Message msg) {
        for (int id : timeViewIds) {
            TextView mLiveTime = (TextView) findViewById(id);
            if (MSG_UPDATE_TIME == msg.what) {
                if (mLiveTime != null && msg.arg1 >= 0) {
                    synchronized (mLiveTime) {
                        ((View) mLiveTime.getParent()).setVisibility(View.VISIBLE);
                        String txt = CommonUtils.formatDuration(msg.arg1).toString();
                        // Drops everything from the last colon, so a string like "01:02:03" is
                        // shown as "01:02".
                        mLiveTime.setText(txt.substring(0, txt.lastIndexOf(":")));
                    }
                }
            } else if (MSG_RESET_TIME == msg.what) {
                if (mLiveTime != null) {
                    ((View) mLiveTime.getParent()).setVisibility(View.GONE);
                    String txt = CommonUtils.formatDuration(0L).toString();
                    mLiveTime.setText(txt.substring(0, txt.lastIndexOf(":")));
                }
            }
        }
        return true;
    }

    public synchronized void stopTimer() {
        if (null != timer) {
            if (null != timerTask) {
                timerTask.cancel();
            }
            timer.purge();
        }
        timerTask = null;
        handler.obtainMessage(MSG_RESET_TIME).sendToTarget();
    }

    protected MediaDialogHelper dialogHelper;

    public MediaDialogHelper getDialogHelper() {
        return dialogHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(this);
        timer = new Timer();
        dialogHelper = new MediaDialogHelper(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(MSG_UPDATE_TIME);
            handler.removeMessages(MSG_RESET_TIME);
        }
        if (timer != null) {
            timer.cancel();
        }
        handler = null;
        timerTask = null;
    }
}
