/*
 * Handles the buttons of the confirm dialog shown by MediaKSPushFragment: both dismiss it, and
 * cancel also passes the saved streamUrl back to setStreamUrl while not streaming.
 */
package com.selviren.yoyo.activity.media.push.action.MediaInfo;

import android.support.v4.app.DialogFragment;

import com.selviren.yoyo.activity.media.utils.DialogActionCallback;

class KsDialogCallback implements DialogActionCallback
{
    final MediaKSPushFragment fragment;

    KsDialogCallback(MediaKSPushFragment mediakspushfragment)
    {
        fragment = mediakspushfragment;
    }

    @Override
    public void onCancel(DialogFragment dialog) {
        dialog.dismiss();
        if(!fragment.streaming)fragment.setStreamUrl(fragment.streamUrl);
    }

    @Override
    public void onConfirm(DialogFragment dialog) {
        dialog.dismiss();
    }

}
