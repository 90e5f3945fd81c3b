/*
 * Forwards beauty slider values to the fragment's recorder and records on the fragment whether any
 * of the three is positive, which isBeautyActive then reports.
 */
package com.selviren.yoyo.activity.media.push.action.MediaInfo;

import com.selviren.yoyo.activity.media.push.action.BeautyChangeListener;

class BdBeautyListener implements BeautyChangeListener
{
    final MediaBDPushFragment fragment;

    BdBeautyListener(MediaBDPushFragment mediabdpushfragment)
    {
        fragment = mediabdpushfragment;
    }

    @Override
    public void onBeautyChanged(float smooth, float brighten, float ruddy) {
        // Changes that arrive before startPusher or after releasePusher has cleared the recorder
        // are dropped.
        if(fragment.pusher == null)return;
        fragment.pusher.setBeautyLevels(smooth,brighten,ruddy);

        if((smooth > 0.0f) || (brighten > 0.0f) || (ruddy > 0.0f)){
            fragment.beautyActive = true;
        } else{
            fragment.beautyActive = false;
        }
    }
}
