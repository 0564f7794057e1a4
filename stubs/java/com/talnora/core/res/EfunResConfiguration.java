// Stand-in for the Efun core SDK's configuration: settings are string resources of the app.
package com.talnora.core.res;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;

public class EfunResConfiguration {
    public static String getGameCode(Context context) {
        return context.getString(EfunResourceUtil.findStringIdByName(context, "efun_game_code"));
    }
}
