/*
 * Turns single taps on the preview into focus requests on the fragment's recorder, using the tap's
 * view coordinates truncated to int.
 */
package com.selviren.yoyo.activity.media.push.action.MediaInfo;

import android.view.GestureDetector;
import android.view.MotionEvent;

class BdGestureListener extends GestureDetector.SimpleOnGestureListener
{

    final MediaBDPushFragment fragment;


    BdGestureListener(MediaBDPushFragment mediabdpushfragment)
    {
        fragment = mediabdpushfragment;
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        if(fragment.pusher == null)return true;
        fragment.pusher.setFocusPoint((int)e.getX(), (int)e.getY());
        return true;
    }
}
