package com.ixrebex.fb;

import com.facebook.login.LoginResult;

/**
 * Receives the outcome of a Facebook login started through FacebookTool.
 */
public interface FacebookListener {

    void onDone(LoginResult loginResult);

    /**
     * Called when the login was cancelled or failed.
     */
    void error(String message);
}
