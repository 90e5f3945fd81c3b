/*
 * Handles the two buttons of the confirm dialog shown by MediaBDPushFragment: both dismiss it, and
 * cancel also retries lastUrl while the fragment is not streaming.
 */
package com.selviren.yoyo.activity.media.push.action.MediaInfo;

import android.support.v4.app.DialogFragment;

import com.selviren.yoyo.activity.media.utils.DialogActionCallback;

class BdDialogCallback implements DialogActionCallback
{
    final MediaBDPushFragment fragment;

    BdDialogCallback(MediaBDPushFragment mediabdpushfragment)
    {
        fragment = mediabdpushfragment;
    }

    @Override
    public void onCancel(DialogFragment dialog) {
        dialog.dismiss();
        if(!fragment.streaming)fragment.setStreamUrl(fragment.lastUrl);
    }

    @Override
    public void onConfirm(DialogFragment dialog) {
        dialog.dismiss();
    }

}
