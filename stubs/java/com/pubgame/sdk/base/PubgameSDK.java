// Stand-in for the Pubgame sign-in and billing SDK. login and purchase start an intent of their own
// for result, as the service's screen would; its answer comes back to the caller's onActivityResult.
package com.pubgame.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class PubgameSDK {
    private static final String ACTION_LOGIN = "com.pubgame.sdk.LOGIN";
    private static final String ACTION_PURCHASE = "com.pubgame.sdk.PURCHASE";
    private static final String TAG = "PubgameSDK";
    public static boolean IS_LOGIN = false;

    public static void init(Activity activity, String gameCode) {
        Log.i(TAG, "init " + gameCode);
    }

    public static void login(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN), requestCode);
    }

    public static void purchase(Activity activity, int requestCode, String userId, String creditId,
            String serverCode, String gameCode, String remark, String extra) {
        Intent intent = new Intent(ACTION_PURCHASE).putExtra("UserId", userId).putExtra("CreditId", creditId)
                .putExtra("ServerCode", serverCode).putExtra("GameCode", gameCode)
                .putExtra("Remark", remark).putExtra("Extra", extra);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void initPGTools(Activity activity) {
        Log.i(TAG, "initPGTools");
    }

    public static void showPGTools(Activity activity) {
        Log.i(TAG, "showPGTools");
    }

    public static void hidePGTools(Activity activity) {
        Log.i(TAG, "hidePGTools");
    }

    public static void releasePGTools(Activity activity) {
        Log.i(TAG, "releasePGTools");
    }

    public static void CPAComplete(Activity activity, String serverCode) {
        Log.i(TAG, "CPAComplete " + serverCode);
    }

    public static void CPA_LVComplete(Activity activity, String serverCode) {
        Log.i(TAG, "CPA_LVComplete " + serverCode);
    }
}
