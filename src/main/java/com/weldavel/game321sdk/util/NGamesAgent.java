/*
 * Static state for the game321 SDK: create stores the login callback, and onLogin forwards every
 * UserInfo to it until destroy clears it. toLogin posts the guest id to guestLogin and turns a
 * code 0 reply into a login with message type 1, otherwise a hint dialog. The language set by
 * setConfigLang is reapplied on configuration changes and restarts, and the fields set by
 * setRechargeUserInfo feed the recharge page.
 */
package com.weldavel.game321sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.weldavel.game321sdk.R;
import com.weldavel.game321sdk.net.NetCallBack;
import com.weldavel.game321sdk.net.NetWork;
import com.weldavel.game321sdk.tools.NGameDefinition;
import com.weldavel.game321sdk.view.RechargeDialog;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry of the game321 SDK for the game: guest login, language, recharge info, and the callback
 * that every login, bind and register reaches.
 */
public class NGamesAgent {

    public interface NGamesAgentCallBack {
        public void onLogin(UserInfo userInfo);
    }

    /**
     * Null before create and after destroy; onLogin then drops the result silently.
     */
    private static NGamesAgentCallBack sCallBack;
    private static Context sContext;
    private static String sLang;
    /**
     * Null until setRechargeUserInfo runs; recharge passes them on as they are.
     */
    private static String sUserId, sUserType, sServerId, sRoleName;

    public static void create(Activity activity, NGamesAgentCallBack callBack) {
        sCallBack = callBack;
    }

    public static void onLogin(UserInfo userInfo) {
        if (sCallBack != null) {
            sCallBack.onLogin(userInfo);
        }
    }

    /**
     * Logs the device's guest in; the server answers the account the guest is bound to, if any.
     */
    public static void toLogin(final Activity activity) {
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("guestId", NGameDefinition.getGuestID(activity));
        NetWork netWork = new NetWork();
        // The callback is set after the request starts; this works because NetWork reads it only
        // when the answer reaches the main thread.
        netWork.asyncHttp(activity, "guestLogin", dataMap);
        netWork.setNetCallBack(new NetCallBack() {

            @Override
            public void onResult(int resultCode, String msg, String result) {
                // Any non-zero code is a failure: the fault code shows a local network message,
                // any other code shows the server's msg.
                if (resultCode != 0) {
                    ProgressDialogUtil.showDialog(activity, R.string.com_weldavel_hint,
                            resultCode == NetWork.CODE_NET_FAULT ? activity.getString(R.string.com_weldavel_net_work_fault) : msg, R.string.com_weldavel_confirm);
                    return;
                }
                try {
                    // Needs id, name and userType inside data; email and token are optional and
                    // become empty when absent.
                    JSONObject data = new JSONObject(result).getJSONObject("data");
                    NGameDefinition.onLoginSuccess(activity, data.getString("id"), data.getString("name"), data.optString("email"),
                            "", data.optString("token"), data.getString("userType"), 1);
                } catch (JSONException e) {
                    // A malformed data object is only printed, so neither the login callback nor a
                    // dialog follows.
                    e.printStackTrace();
                }
            }
        });
    }

    /** lang is a language and an optional region, such as "en" or "zh_tw". */
    public static void setConfigLang(Context context, String lang) {
        // Both are kept so applyLang can run again from configurationChanged and restart; those
        // two need setConfigLang to have run first, since sLang and sContext start null.
        sContext = context;
        sLang = lang;
        applyLang();
    }

    public static void configurationChanged(Configuration newConfig) {
        applyLang();
    }

    public static void restart() {
        applyLang();
    }

    private static void applyLang() {
        // Example: "zh_tw" splits into zh and tw and gives Locale zh_TW; "en" gives Locale en.
        String[] parts = sLang.split("_");
        Resources resources = sContext.getResources();
        Configuration config = resources.getConfiguration();
        // The region is upper-cased with Locale.US so the result does not depend on the device's
        // own locale rules.
        config.locale = parts.length > 1 ? new Locale(parts[0], parts[1].toUpperCase(Locale.US)) : new Locale(parts[0]);
        // Updates the shared Resources, so later string lookups through this context use the
        // chosen locale.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** Kept for the top-up of the floating view. */
    public static void setRechargeUserInfo(String userId, String userType, String serverId, String roleName) {
        sUserId = userId;
        sUserType = userType;
        sServerId = serverId;
        sRoleName = roleName;
    }

    public static void recharge(Activity activity) {
        RechargeDialog.recharge(activity, NGameDefinition.getNGameAppID(activity), sUserId, sServerId, sRoleName, sUserType);
    }

    public static void destroy() {
        sCallBack = null;
    }
}
