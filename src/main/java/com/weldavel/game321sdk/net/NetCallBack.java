/*
 * Single-method callback that NetWork calls on the main thread with each reply's code, message and
 * raw body.
 */
package com.weldavel.game321sdk.net;

/**
 * Answer of a game321 server call: the reply's code and msg, and the whole JSON reply. A failed
 * connection answers NetWork.CODE_NET_FAULT.
 */
public interface NetCallBack {
    public void onResult(int resultCode, String msg, String result);
}
