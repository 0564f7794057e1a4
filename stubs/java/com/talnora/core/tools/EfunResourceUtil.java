// Stand-in for the Efun core SDK's resource lookup by name.
package com.talnora.core.tools;

import android.content.Context;

public class EfunResourceUtil {
    public static int findStringIdByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
