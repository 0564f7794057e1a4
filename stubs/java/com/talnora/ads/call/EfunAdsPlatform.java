// Stand-in for the Efun ad platform: logs.
package com.talnora.ads.call;

import android.app.Activity;
import android.util.Log;

public class EfunAdsPlatform {
    public static void initEfunAdsWithPartner(Activity activity, String advertisersName, String partnerName) {
        Log.i("EfunAdsPlatform", "initEfunAdsWithPartner " + advertisersName + " " + partnerName);
    }
}
