// Stand-in for the Efun core SDK's string helper.
package com.talnora.core.tools;

public class EfunStringUtil {
    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
