/*
 * Keeps at most one progress dialog open across the app by holding it in a static field, and
 * builds OK/Cancel confirm dialogs.
 */
package com.drarotix.dt.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows one progress dialog at a time, and confirm dialogs.
 */
public class DialogUtils {

    private static ProgressDialog progressDialog;

    public static void showProgress(Context context) {
        // Dismisses any dialog still open, so a second showProgress does not leave the first one
        // on screen with no reference to it.
        closeProgress();
        // Indeterminate, with no title and no message.
        progressDialog = ProgressDialog.show(context, null, null, true);
    }

    public static void closeProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static void showConfirmCancelDialog(Context context, String title, String msg, DialogInterface.OnClickListener onConfirm) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, onConfirm)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
