/*
 * Thin static facade: the guest id from DBTools, the app id from a string resource, and login
 * results forwarded to NGamesAgent as a UserInfo.
 */
package com.weldavel.game321sdk.tools;

import android.content.Context;

import com.weldavel.game321sdk.R;
import com.weldavel.game321sdk.util.NGamesAgent;
import com.weldavel.game321sdk.util.UserInfo;

public class NGameDefinition {

    public static String getGuestID(Context context) {
        return DBTools.getGuestID(context);
    }

    public static String getNGameAppID(Context context) {
        return context.getString(R.string.com_weldavel_app_id);
    }

    /**
     * Hands the logged-in user to the callback given to NGamesAgent.create. messageType: 1 login,
     * 2 bind, 3 register, 4 register and bind.
     */
    public static void onLoginSuccess(Context context, String id, String userName, String email, String fbToken,
            String serviceToken, String userType, int messageType) {
        // Values go into UserInfo in its constructor's order: id, name, email, serviceToken,
        // userType, messageType; if NGamesAgent has no callback the result is dropped.
        NGamesAgent.onLogin(new UserInfo(id, userName, email, serviceToken, userType, messageType));
    }
}
