/*
 * Two dialog helpers: an untitled progress dialog, returned so the caller can dismiss it, and an
 * alert whose single button only closes it.
 */
package com.weldavel.game321sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtil {

    public static ProgressDialog showProgressView(Context context, int resMsg) {
        return ProgressDialog.show(context, null, context.getString(resMsg));
    }

    public static void showDialog(Activity activity, int resTitle, String msg, int resPosBtn) {
        new AlertDialog.Builder(activity).setTitle(resTitle).setMessage(msg).setPositiveButton(resPosBtn, null).show();
    }
}
