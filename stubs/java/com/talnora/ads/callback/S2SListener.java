// Stand-in for the Efun ad service's listener.
package com.talnora.ads.callback;

import android.content.Context;
import android.content.Intent;

public interface S2SListener {
    void s2sonStopServic(Context context, Intent intent);

    void s2sonDestroy(Context context);

    void s2sResultRunOnlyOne(Context context);

    void s2sRunEvery(Context context, Intent intent, int startId);

    void onlyOnceForADS(Context context, Intent intent, int startId);
}
