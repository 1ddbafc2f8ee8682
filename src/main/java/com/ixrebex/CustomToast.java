/*
 * Wraps Toast.makeText so callers show a text message in one call, with no custom layout or
 * styling.
 */
package com.ixrebex;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

    /**
     * duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
