// Stand-in for the Google pay SDK's HTTP settings: it only keeps them.
package com.brinevia.overseas.sdk.utils;

public class HttpClientUtil {
    static String baseUrl;
    static String relativeUrl;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static void setRelativeUrl(String url) {
        relativeUrl = url;
    }
}
