/*
 * Builds the recharge URL from the server URL resource plus five query parameters and shows that
 * page in a WebView inside a dialog.
 */
package com.weldavel.game321sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weldavel.game321sdk.R;

/**
 * Shows the game321 server's recharge page for a user in a dialog.
 */
public class RechargeDialog {

    public static void recharge(Activity activity, String appid, String userid, String sid, String username, String usertype) {
        // Each value is percent-encoded by appendQueryParameter; for example username Hero and sid
        // 7 add username=Hero&sid=7 after the recharge path.
        String url = Uri.parse(activity.getString(R.string.com_weldavel_server_url) + "recharge").buildUpon()
                .appendQueryParameter("appid", appid).appendQueryParameter("userid", userid)
                .appendQueryParameter("sid", sid).appendQueryParameter("username", username)
                .appendQueryParameter("usertype", usertype).build().toString();
        WebView webView = new WebView(activity);
        // Setting a plain WebViewClient keeps links loading inside this WebView rather than
        // handing them to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(webView);
        dialog.show();
    }
}
