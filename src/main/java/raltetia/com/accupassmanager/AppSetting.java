/*
 * Process-wide mutable static settings: a running API call counter plus system flags for logging,
 * chat, test mode, test server and push sender.
 */
package raltetia.com.accupassmanager;

public class AppSetting {
    public static int nowRunApiCount = 0;
    public static class SystemFlag {
        public static boolean log = true;//disable以關閉LOG
        public static boolean openChat = false;
        public static boolean isTest = false;
        public static boolean IS_TEST_SERVER = false;
        public static final String PNS_SENDER_ID = "YOUR_PNS_SENDER_ID";

    }
}
