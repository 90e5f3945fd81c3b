/*
 * Receives cancel and confirm from a dialog; both push fragments hand it to BeautyEffectWindow.
 */
package com.selviren.yoyo.activity.media.push.action.MediaInfo;

import android.support.v4.app.DialogFragment;

public abstract interface PushDialogListener
{

    public abstract void onDialogCancel(DialogFragment fragment);

    public abstract void onDialogConfirm(DialogFragment fragment);
}
