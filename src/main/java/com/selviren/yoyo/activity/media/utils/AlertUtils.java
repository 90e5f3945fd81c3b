/*
 * Builds every alert from the dialog_alert layout inside an AlertDialog, shown through the
 * activity's support fragment manager. The public methods differ only in the title they pass and
 * whether both buttons are wired. showMessage and the two-argument showAlert therefore give the
 * same one-button dialog, and showDialog and showConfirm give the same two-button one.
 */
package com.selviren.yoyo.activity.media.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.dialogFrag.CommonDialogFrag;

/**
 * Toasts and alert dialogs of the live room. A two-button dialog reports its left button ("取消")
 * as onConfirm and its right button ("确定") as onCancel; with no callback either button just
 * closes it. A one-button dialog closes on "确定".
 */
public class AlertUtils {

    public static void showToast(Context context, String message) {
        ToastUtil.showToast(context, message);
    }

    public static void showMessage(FragmentActivity activity, String message) {
        show(activity, null, message, false, null);
    }

    public static void showAlert(FragmentActivity activity, String message) {
        show(activity, null, message, false, null);
    }

    public static void showAlert(FragmentActivity activity, String title, String message) {
        show(activity, title, message, false, null);
    }

    public static void showDialog(FragmentActivity activity, String title, String message, DialogActionCallback callback) {
        show(activity, title, message, true, callback);
    }

    public static void showConfirm(FragmentActivity activity, String title, String message, DialogActionCallback callback) {
        show(activity, title, message, true, callback);
    }

    private static void show(FragmentActivity activity, String title, String message, boolean twoButtons,
                             DialogActionCallback callback) {
        AlertDialog dialog = new AlertDialog();
        // An empty or null title becomes "提 示"; the view is inflated with no parent and attached
        // through setContentView.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_alert, null);
        ((TextView) view.findViewById(R.id.alert_title)).setText(TextUtils.isEmpty(title) ? "提 示" : title);
        ((TextView) view.findViewById(R.id.alert_message)).setText(message);
        View leftButton = view.findViewById(R.id.alert_left);
        View rightButton = view.findViewById(R.id.alert_right);
        if (twoButtons) {
            leftButton.setOnClickListener(new ConfirmClickListener(callback, dialog));
            rightButton.setOnClickListener(new CancelClickListener(callback, dialog));
        } else {
            // With one button, the left one is removed from the layout and the right one only
            // closes the dialog, so the callback is never used.
            leftButton.setVisibility(View.GONE);
            rightButton.setOnClickListener(new DismissClickListener(dialog));
        }
        dialog.setContentView(view);
        // Each call adds a new dialog fragment under the same tag, "alert_dialog".
        dialog.show(activity.getSupportFragmentManager(), "alert_dialog");
    }

    /**
     * A plain CommonDialogFrag subtype that adds nothing.
     */
    public static class AlertDialog extends CommonDialogFrag {
    }
}
