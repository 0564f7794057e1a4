// Stand-in for the AppsFlyer ad tracking SDK: logs each call with the key and currency it holds.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {
    private static String key;
    private static String currency;

    public static void setAppsFlyerKey(String appsFlyerKey) {
        key = appsFlyerKey;
    }

    public static void setCurrencyCode(String currencyCode) {
        currency = currencyCode;
    }

    public static void sendTracking(Context context) {
        sendTrackingWithEvent(context, "launch", "");
    }

    public static void sendTrackingWithEvent(Context context, String event, String value) {
        // This only logs, whereas the AppsFlyer SDK reports tracked events to its servers.
        Log.i("AppsFlyerLib", "key=" + key + " currency=" + currency + " event=" + event + " value=" + value);
    }
}
