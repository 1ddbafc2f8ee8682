package com.ixrebex;

/**
 * Crash-report entry points. No crash-report library is linked, so every record goes to the log.
 * Null values are logged as "null".
 */
public class CrashlyticsTools {
    private static final String TAG = "Crashlytics";

    public static void recordSometing(String key, String value) {
        JKLog.d(TAG, key + ": " + value);
    }

    public static void recordApiFailure(String command, String json) {
        JKLog.e(TAG, "API failure " + command + ": " + json);
    }

    public static void recordLoginFailure(String body) {
        JKLog.e(TAG, "Login failure: " + body);
    }

    public static void setUserId(String userId) {
        JKLog.d(TAG, "user id: " + userId);
    }

    public static void setUserName(String userName) {
        JKLog.d(TAG, "user name: " + userName);
    }
}
