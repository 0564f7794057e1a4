// Stand-in for the Efun login helper: parses the server's JSON reply and hands results to the
// listener registered with CallBackServer.
package com.talnora.login.thirdplat.utils;

import com.talnora.login.thirdplat.bean.LoginParameters;
import com.talnora.login.thirdplat.callback.CallBackServer;
import com.talnora.login.thirdplat.callback.OnEfunLoginListener;

import org.json.JSONObject;

public class EfunHelper {
    /** Null when the reply is missing or not JSON. */
    public static LoginParameters StrToLoginParameters(String response) {
        try {
            JSONObject json = new JSONObject(response);
            return new LoginParameters(json.optString("code"), json.optString("message"),
                    json.optString("userId", null), json.optString("thirdPlateId", null));
        } catch (Exception e) {
            return null;
        }
    }

    public static void loginListener(LoginParameters parameters) {
        OnEfunLoginListener listener = CallBackServer.getInstance(null).getOnEfunLoginListener();
        if (listener != null) {
            listener.onEfunLogin(parameters);
        }
    }

    /** Tells the listener that the login was abandoned. */
    public static void overrideReturn() {
        loginListener(null);
    }
}
