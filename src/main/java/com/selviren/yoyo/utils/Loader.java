package com.selviren.yoyo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.util.SparseArray;
import android.widget.ProgressBar;

/**
 * Modal loading spinners kept by id, so the code that started a wait can end it.
 */
public class Loader {
    private static final SparseArray<Dialog> dialogs = new SparseArray<Dialog>();

    /**
     * A spinner already showing under this id stays as it is.
     */
    public static void show(Activity activity, int id) {
        if (dialogs.get(id) != null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.show();
        dialogs.put(id, dialog);
    }

    public static void dismiss(int id) {
        Dialog dialog = dialogs.get(id);
        dialogs.remove(id);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
