// Stand-in for the Efun holder of the game's login listener.
package com.talnora.login.thirdplat.callback;

import android.content.Context;

public class CallBackServer {
    private static final CallBackServer instance = new CallBackServer();
    private OnEfunLoginListener onEfunLoginListener;

    public static CallBackServer getInstance(Context context) {
        return instance;
    }

    public void setOnEfunLoginListener(OnEfunLoginListener listener) {
        onEfunLoginListener = listener;
    }

    public OnEfunLoginListener getOnEfunLoginListener() {
        return onEfunLoginListener;
    }
}
