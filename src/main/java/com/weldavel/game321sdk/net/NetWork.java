/*
 * asyncHttp builds the URL, starts a thread that POSTs the form-encoded map, and posts the reply
 * string back to the main looper, where answer parses code and msg and calls the set callback. An
 * IOException, a missing body or a non-JSON body all leave the code at CODE_NET_FAULT. Each
 * instance holds one callback, which must be set before the reply arrives.
 */
package com.weldavel.game321sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.weldavel.game321sdk.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls a method of the game321 server: a form POST to the server URL setting plus the method name,
 * made off the main thread. The reply is JSON {"code": int, "msg": string, "data": ...}.
 */
public class NetWork {
    private static final String TAG = "NetWork";
    /**
     * Code reported when no parsable reply arrived; callers compare against it to show their own
     * network-fault message instead of the server's msg.
     */
    public static final int CODE_NET_FAULT = 11111;
    private NetCallBack mNetCallBack;

    /**
     * The callback is read when the answer arrives on the main thread, so it may be set after this
     * call.
     */
    public void setNetCallBack(NetCallBack netCallBack) {
        mNetCallBack = netCallBack;
    }

    public void asyncHttp(Context context, String method, final HashMap<String, String> dataMap) {
        final String url = context.getString(R.string.com_weldavel_server_url) + method;
        // Created on the calling thread but bound to the main looper, so answers reach the
        // callback on the UI thread wherever asyncHttp was called from.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String reply = null;
                try {
                    reply = post(url, dataMap);
                } catch (IOException e) {
                    Log.w(TAG, "request failed: " + url, e);
                }
                // Copied into a final local so the inner Runnable can capture it; null means the
                // request failed.
                final String result = reply;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        answer(result);
                    }
                });
            }
        }).start();
    }

    private void answer(String result) {
        // The fault code stays when result is null or has no int code, and msg then stays null;
        // for example {"code":0,"msg":"ok"} gives 0 and "ok".
        int code = CODE_NET_FAULT;
        String msg = null;
        if (result != null) {
            try {
                JSONObject json = new JSONObject(result);
                code = json.getInt("code");
                msg = json.optString("msg");
            } catch (JSONException e) {
                Log.w(TAG, "reply is not JSON: " + result);
            }
        }
        // The callback field is read only here, which is why it may be set after asyncHttp but
        // must be set by now.
        mNetCallBack.onResult(code, msg, result);
    }

    private static String post(String url, Map<String, String> dataMap) throws IOException {
        StringBuilder form = new StringBuilder();
        // Field order follows the map's iteration order, and null values are sent as empty; for
        // example {guestId=abc} becomes guestId=abc.
        for (Map.Entry<String, String> entry : dataMap.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        // For an HTTP error status getInputStream throws IOException, which asyncHttp turns into
        // CODE_NET_FAULT.
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reading stops at -1, end of stream.
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            reply.write(buffer, 0, n);
        }
        in.close();
        // The whole body is decoded as UTF-8 at once, so a multi-byte character split across two
        // reads is still decoded whole.
        return reply.toString("UTF-8");
    }
}
