// Stands in for the UserVoice Android SDK (not served by any registry): opens the configured
// help-desk site in the browser instead of the SDK's own screens.
package com.uservoice.uservoicesdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UserVoice {
    private static Config config;

    public static void init(Config config, Context context) {
        UserVoice.config = config;
    }

    public static void launchUserVoice(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + config.getSite()));
        context.startActivity(intent);
    }
}
