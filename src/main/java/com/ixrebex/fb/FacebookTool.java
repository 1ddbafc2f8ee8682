package com.ixrebex.fb;

import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

/**
 * Wires Facebook's login button to a listener.
 */
public class FacebookTool {

    private static FacebookTool instance;

    private CallbackManager callbackManager;
    private FacebookCallback<LoginResult> facebookCallback;

    public static synchronized FacebookTool getInstance() {
        if (instance == null) {
            instance = new FacebookTool();
        }
        return instance;
    }

    /**
     * Asks for the e-mail address and public profile when the button is tapped, and reports the
     * result to listener.
     */
    public void login(LoginButton button, final FacebookListener listener) {
        callbackManager = CallbackManager.Factory.create();
        button.setPermissions("email", "public_profile");
        facebookCallback = new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                listener.onDone(loginResult);
            }

            @Override
            public void onCancel() {
                listener.error("Facebook login cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                listener.error(error.getMessage());
            }
        };
        button.registerCallback(callbackManager, facebookCallback);
    }

    /**
     * Hands the login activity's result to the button's callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
