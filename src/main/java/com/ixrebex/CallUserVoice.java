/*
 * Initialises the UserVoice SDK with the fixed site on every call, then launches its portal screen
 * from the given activity.
 */
package com.ixrebex;

import android.app.Activity;

import com.uservoice.uservoicesdk.Config;
import com.uservoice.uservoicesdk.UserVoice;

/**
 * Opens the UserVoice help desk.
 */
public class CallUserVoice {
    private static final String SITE = "help.raltetia.example";

    public static void show(Activity activity) {
        UserVoice.init(new Config(SITE), activity);
        UserVoice.launchUserVoice(activity);
    }
}
