// Stand-in for the Efun core SDK's logging.
package com.talnora.core.tools;

import android.util.Log;

public class EfunLogUtil {
    public static void logI(String msg) {
        Log.i("efun", msg);
    }

    public static void logD(String msg) {
        Log.d("efun", msg);
    }
}
