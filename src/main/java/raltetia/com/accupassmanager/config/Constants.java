/*
 * Holds the string keys, numeric codes and command names the app shares, with most of them grouped
 * by topic into nested static classes. The class has no methods, so other code reads these fields
 * directly. The final fields of String or int type are compile-time constants, so their values are
 * copied into each class that uses them, and a change here needs those classes rebuilt. The few
 * non-final fields are read at runtime instead and can be reassigned by any code.
 */
package raltetia.com.accupassmanager.config;

public class Constants {
    /**
     * Not final, unlike most fields here, so any code can reassign STRINGCOMMAND and ACTION at
     * runtime, and neither can be used as a switch case label.
     */
    public static String STRINGCOMMAND = "STRINGCOMMAND";
    public static String ACTION = "ACTION";

    /**
     * GoAction's Serializable constructor stores its payload under this key, so the receiving
     * screen must read the extra under this same string to get the object back.
     */
    public static final String EVENT_OBJECT = "EVENT_OBJECT";

    public static String QRCodeDecrypt = "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static String QRCodeEncrypt = "AMHCTQZGLN0BD984YK2SO631IPFJVU5RWE7X";

    /**
     * Non-final like the fields above, so readers see the latest value assigned, not one fixed at
     * compile time.
     */
    public static int API_TIME_OUT = 30000;
    public static final String KEY_RALTETIA_APP_VERSION = "KEY_RALTETIA_APP_VERSION";
    public static final String FIRST_SHOW_01 = "FIRST_SHOW_01";
    public static final String LOG_LIFT_CYCLE = "LOG_LIFT_CYCLE";
    public static final String LOG_ACTION = "LOG_ACTION";
    /**
     * The three message levels run 0, 1, 2 in order, and the default duration sits beside them in
     * the same group.
     */
    public static class Crouton{
        public static final int CROUTON_ERROR = 0;
        public static final int CROUTON_WARNING = 1;
        public static final int CROUTON_INFO = 2;
        public static final int CROUTON_DEFAULT_DURATION = 1000;
    }

    /**
     * The result codes are Strings, not ints, so callers must compare them with equals. "10" and
     * "010" are different values, and the error code "999" falls outside the 10 to 14 run.
     */
    public static class ValidResult{
        public static final String VALIDRESULT_PASS = "10";
        public static final String VALIDRESULT_NOT_EFFECTIVE = "11";
        public static final String VALIDRESULT_EXPIRED = "12";
        public static final String VALIDRESULT_USED = "13";
        public static final String VALIDRESULT_INVALID = "14";
        public static final String VALIDRESULT_ERROR = "999";
    }

    /**
     * Each value is the key itself, so changing a value, not just the constant's name, changes
     * which entry is read and written.
     */
    public static class SpInfoKey{
        public static final String SPINFO_IS_OFFLINE = "SPINFO_IS_OFFLINE";
        public static final String SPINFO_RALTETIA_USER_EMAIL = "SPINFO_RALTETIA_USER_EMAIL";
        public static final String SPINFO_RALTETIA_USER_REALNAME = "SPINFO_RALTETIA_USER_REALNAME";
        public static final String SPINFO_RALTETIA_USER_ID = "SPINFO_RALTETIA_USER_ID";
        public static final String SPINFO_ACCESS_TOKEN = "SPINFO_ACCESS_TOKEN";
        /**
         * Unlike its neighbours, this value is lowercase and ends in an underscore, so it does not
         * match the constant's name.
         */
        public static final String SPINFO_LAST_SYNC_TIME = "last_sync_time_";
        public static final String SPINFO_QRCODE_GET_EVENT_DATA = "SPINFO_QRCODE_GET_EVENT_DATA";
        /**
         * The value does not match the constant's name, and it is a different string from
         * KEY_RALTETIA_APP_VERSION. The two keys do not share data.
         */
        public static final String SPINFO_APP_VERSION_NUMBER = "KEY_APP_VERSION_NUMBER";
        public static final String SPINFO_USER = "SPINFO_USER";
    }

    public static class Action{

        public static final String ACTION_TO_NEXT_PAGE_AND_FINISH = "ACTION_TO_NEXT_PAGE_AND_FINISH";

    }

    public static class GATrack{
        /**
         * These values are Chinese text, so the source must be compiled with the encoding it was
         * saved in, or the strings will differ.
         */
        public static final String CATEGORY_LOGIN = "登入";
        public static final String CATEGORY_CHECKING = "驗票";

        public static final String ACTION_TOUCH = "touch";

        public static final String LABEL_FB = "fb";
        public static final String LABEL_EMAIL = "email";

        public static final String LABEL_QR = "qrcode";
        public static final String LABEL_CHECKING_QR = "掃描";

        public static final String LABEL_CHECKING_MYSELF = "主動";

    }

    public static class TicketStatus{
        public static final int TS_COULD_BE_USE = 0;
        /**
         * TS_USED is derived: 0 + 1 gives 1, while TS_EXPIRED is fixed at 4, so 2 and 3 are unused
         * here. Changing TS_COULD_BE_USE moves TS_USED but leaves TS_EXPIRED where it is.
         */
        public static final int TS_USED = TS_COULD_BE_USE + 1;
        public static final int TS_EXPIRED = 4;
    }

    public static class PrinterCommand{

        /**
         * These are three distinct int codes. PRINTER_SAMPLE here is an int, while PINTER_SAMPLE
         * below is a String with a similar name, so the two cannot stand in for each other.
         */
        public static final int PRINTER_SEARCH = 10014;
        public static final int ACTION_WIFI_SETTINGS = 10007;
        public static final int PRINTER_SAMPLE = 10015;
        /**
         * The array reference is final but its two elements are not, so any code can overwrite an
         * entry in place. The array is also not a compile-time constant.
         */
        public static final String [] PINTER_MODEL = new String []{"QL-720NW","QL-810W"};

        public static final String MODEL_NAME = "modelName";
        public static final String SPINFO_KEY_PRINTER = "printer";
        public static final String SPINFO_KEY_PINTER_MODEL = "printerModel";
        public static final String SPINFO_KEY_MAC = "macAddress";
        public static final String SPINFO_KEY_IP = "ipAddress";

        /**
         * This is a String, unlike the int PRINTER_SAMPLE above, and its value matches its own
         * name.
         */
        public static final String PINTER_SAMPLE = "PINTER_SAMPLE";

        public static final int SEARCH_TIMES = 2;
    }

    public static class QuizCommand{
        public static final String COMMAND_GET_QUIZS = "COMMAND_GET_QUIZS";
        public static final String COMMAND_GET_QUIZ_DETAIL = "COMMAND_GET_QUIZ_DETAIL";
        public static final String COMMAND_CREATE_QUIZ = "COMMAND_CREATE_QUIZ";
        public static final String COMMAND_VOTE_QUIZ = "COMMAND_VOTE_QUIZ";
        public static final String COMMAND_DEL_QUIZ = "COMMAND_DEL_QUIZ";
        public static final String COMMAND_CREATE_OPEN = "COMMAND_CREATE_OPEN";

        public static final String QUIZ_DEL_TEACH = "QUIZ_DEL_TEACH";
    }
    public static class IM{
        public static final String MESSAGE_OBJECT = "MESSAGE_OBJECT";
        public static final String MESSAGE_STATUS = "MESSAGE_STATUS";
    }

    public static class Vote{
        public static final String VOTE_OBJECT = "VOTE_OBJECT";
        public static final String SUCCESS = "success";
    }

    public static class Event{
        public static final String EVENT_IS_OVER_TIME = "EVENT_IS_OVER_TIME";

    }
    public static class Command{
        /**
         * These two are non-final, unlike the other commands in this group, so they can be
         * reassigned and cannot appear as switch case labels.
         */
        public static String COMMAND_API_TAG = "COMMAND_API_TAG";
        public static String COMMAND_RESULT = "COMMAND_RESULT";

        public static final String COMMAND_V2_NO2_LOGIN = "COMMAND_V2_NO2_LOGIN";
        public static final String COMMAND_V2_NO2_LOGIN_FB = "COMMAND_V2_NO2_LOGIN_FB";

        public static final String COMMAND_V2_NO4_GET_ME_INFO = "COMMAND_V2_NO4_GET_ME_INFO";

        public static final String COMMAND_V2_NO22_GET_ORGANIZER_EVENT_LIST = "COMMAND_V2_NO22_GET_ORGANIZER_EVENT_LIST";
        /**
         * Several online commands have an OFFLINE_ twin whose value adds OFFLINE_ after COMMAND_,
         * as with NO22, NO27, NO32, NO25 and V3 NO7. Code that tells a pair apart relies on the
         * two strings staying different.
         */
        public static final String COMMAND_OFFLINE_V2_NO22_GET_ORGANIZER_EVENT_LIST = "COMMAND_OFFLINE_V2_NO22_GET_ORGANIZER_EVENT_LIST";

        public static final String COMMAND_V2_NO27_GET_ORGANIZER_INFO = "COMMAND_V2_NO27_GET_ORGANIZER_INFO";
        public static final String COMMAND_OFFLINE_V2_NO27_GET_ORGANIZER_INFO = "COMMAND_OFFLINE_V2_NO27_GET_ORGANIZER_INFO";

        public static final String COMMAND_V2_NO32_GET_EVENT = "COMMAND_V2_NO32_GET_EVENT";
        public static final String COMMAND_OFFLINE_V2_NO32_GET_EVENT = "COMMAND_OFFLINE_V2_NO32_GET_EVENT";

        /**
         * NO25 has five related values, namely need sync, fail, verify, offline verify and list,
         * and each is a separate string.
         */
        public static final String COMMAND_V2_NO25_VERIFY_NEED_SYNC_TICKET = "COMMAND_V2_NO25_VERIFY_NEED_SYNC_TICKET";
        public static final String COMMAND_V2_NO25_VERIFY_TICKET_FAIL = "COMMAND_V2_NO25_VERIFY_TICKET_FAIL";

        public static final String COMMAND_V2_NO25_VERIFY_TICKET = "COMMAND_V2_NO25_VERIFY_TICKET";
        public static final String COMMAND_OFFLINE_V2_NO25_VERIFY_TICKET = "COMMAND_OFFLINE_V2_NO25_VERIFY_TICKET";

        public static final String COMMAND_V2_NO25_VERIFY_LIST_TICKET = "COMMAND_V2_NO25_VERIFY_LIST_TICKET";
        public static final String COMMAND_V2_RESET_PASSWORD = "COMMAND_V2_RESET_PASSWORD";

        public static final String COMMAND_TICKET_CHECK_COUNT_DONE = "COMMAND_TICKET_CHECK_COUNT_DONE";

        public static final String COMMAND_V3_NO7_TICKET_CLASS = "COMMAND_V3_NO7_TICKET_CLASS";
        public static final String COMMAND_OFFLINE_V3_NO7_TICKET_CLASS = "COMMAND_OFFLINE_V3_NO7_TICKET_CLASS";

        public static final String COMMAND_V3_NO15_GET_TICKETS_BY_EVENT_ID = "COMMAND_V3_NO15_GET_TICKETS_BY_EVENT_ID";

        /**
         * The eight NO23 lottery commands are numbered 1 to 8 only in their names. The values are
         * plain strings and carry no order.
         */
        public static final String COMMAND_V3_NO23_1_GET_LOTTERY_AWARDS_BY_EID = "COMMAND_V3_NO23_1_GET_LOTTERY_AWARDS_BY_EID";
        public static final String COMMAND_V3_NO23_2_POST_LOTTERY_AWARDS_BY_EID = "COMMAND_V3_NO23_2_POST_LOTTERY_AWARDS_BY_EID";
        public static final String COMMAND_V3_NO23_3_PUT_LOTTERY_AWARDS_BY_AID = "COMMAND_V3_NO23_3_PUT_LOTTERY_AWARDS_BY_AID";
        public static final String COMMAND_V3_NO23_4_DELETE_LOTTERY_AWARDS_BY_AID = "COMMAND_V3_NO23_4_DELETE_LOTTERY_AWARDS_BY_AID";
        public static final String COMMAND_V3_NO23_5_EXECUTE_LOTTERY_BYAID = "COMMAND_V3_NO23_5_EXECUTE_LOTTERY_BYAID";
        public static final String COMMAND_V3_NO23_6_GET_WINNERS_BYAID = "COMMAND_V3_NO23_6_GET_WINNERS_BYAID";
        public static final String COMMAND_V3_NO23_7_GET_WINNER_DETAIL = "COMMAND_V3_NO23_7_GET_WINNER_DETAIL";
        public static final String COMMAND_V3_NO23_8_REDEEM = "COMMAND_V3_NO23_8_REDEEM";


        /**
         * The MATT question commands follow the same rule as the rest of this group: each value
         * equals its constant's name.
         */
        public static final String COMMAND_MATT_GET_QUESTION_BY_EVENT = "COMMAND_MATT_GET_QUESTION_BY_EVENT";
        public static final String COMMAND_MATT_CREATE_QUESTION = "COMMAND_MATT_CREATE_QUESTION";
        public static final String COMMAND_MATT_EDIT_QUESTION = "COMMAND_MATT_EDIT_QUESTION";
        public static final String COMMAND_MATT_EDIT_QUESTION_CHOICES = "COMMAND_MATT_EDIT_QUESTION_CHOICES";
        public static final String COMMAND_MATT_DELETE_QUESTION_CHOICES = "COMMAND_MATT_DELETE_QUESTION_CHOICES";

        public static final String COMMAND_MATT_CREATE_QUESTION_CHOICES = "COMMAND_MATT_CREATE_QUESTION_CHOICES";

        public static final String COMMAND_MATT_GET_QUESTION_DETAIL = "COMMAND_MATT_GET_QUESTION_DETAIL";
        public static final String COMMAND_MATT_DELETE_QUESTION = "COMMAND_MATT_DELETE_QUESTION";

        public static final String COMMAND_MATT_POST_OPEN_QUESTION = "COMMAND_MATT_POST_OPEN_QUESTION";
        public static final String COMMAND_MATT_POST_CLOSE_QUESTION = "COMMAND_MATT_POST_CLOSE_QUESTION";

        public static final String COMMAND_MATT_EDIT_QUESTION_FOR_DO_ACTIVE = "COMMAND_MATT_EDIT_QUESTION_FOR_DO_ACTIVE";
        public static final String COMMAND_MATT_EDIT_QUESTION_FOR_SHOW_RESULT = "COMMAND_MATT_EDIT_QUESTION_FOR_SHOW_RESULT";

    }
}
