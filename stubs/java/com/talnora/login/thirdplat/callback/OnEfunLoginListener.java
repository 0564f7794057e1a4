// Stand-in for the Efun login listener that a game registers; abandoned logins are given null.
package com.talnora.login.thirdplat.callback;

import com.talnora.login.thirdplat.bean.LoginParameters;

public interface OnEfunLoginListener {
    void onEfunLogin(LoginParameters parameters);
}
