/*
 * Forwards debug, error and info messages to android.util.Log under the caller's tag; each method
 * checks the flag on every call and drops the message when it is false.
 */
package com.ixrebex;

import raltetia.com.accupassmanager.AppSetting;

import android.util.Log;

/**
 * Log wrapper; AppSetting.SystemFlag.log switches all output off.
 */
public class JKLog {

    public static void d(String tag, String msg) {
        if (AppSetting.SystemFlag.log)
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (AppSetting.SystemFlag.log)
            Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (AppSetting.SystemFlag.log)
            Log.i(tag, msg);
    }
}
