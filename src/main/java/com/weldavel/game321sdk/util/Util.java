/*
 * Debounces taps by disabling a view and re-enabling it later through the view's own message
 * queue.
 */
package com.weldavel.game321sdk.util;

import android.view.View;

public class Util {

    /** Disables the view for the given milliseconds, so repeat taps are dropped. */
    public static void preventDoubleClick(final View view, long millis) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, millis);
    }
}
