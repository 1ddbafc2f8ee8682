/*
 * Defines the string tags for messages passed between parts of the app, with nested groups for
 * database, lottery and chat tags. No two values in the class are equal, including across the
 * nested groups, so a receiver matching on the string can tell every tag apart. Any new tag must
 * keep that true.
 */
package raltetia.com.accupassmanager.config;

/**
 * Every field is a final String, so its value is copied into the code that uses it at compile
 * time, and a change here needs those classes rebuilt.
 */
public class EventBusTag {

    public static final String BUS_CALL_API_PROCRESS="BUS_CALL_API_PROCRESS";

    public static final String BUS_VOTE_QUESTION_EDIT_DONE="BUS_VOTE_QUESTION_EDIT_DONE";

    public static final String BUS_NO_ANY_TICKET_DATA_WHEN_OFFLINE="BUS_NO_ANY_TICKET_DATA_WHEN_OFFLINE";
    public static final String BUS_TICKET_IN_DB_PROGRESS_COUNT="BUS_TICKET_IN_DB_PROGRESS_COUNT";

    public static final String BUS_DO_LOGIN="BUS_DO_LOGIN";
    public static final String BUS_DO_UPDATA="BUS_DO_UPDATA";
    public static final String BUS_DO_LOGOUT="BUS_DO_LOGOUT";
    public static final String BUS_OFFILE_MODE_CHANGE="BUS_OFFILE_MODE_CHANGE";
    /**
     * The value drops the word FOR, so it differs from the constant's name, and matching on the
     * literal needs BUS_DO_LOGIN_FAIL_FB.
     */
    public static final String BUS_DO_LOGIN_FAIL_FOR_FB="BUS_DO_LOGIN_FAIL_FB";
    public static final String BUS_DO_LOGIN_FAIL="BUS_DO_LOGIN_FAIL";
    public static final String BUS_NOW_EVENTLIST="BUS_NOW_EVENTLIST";
    public static final String BUS_END_EVENTLIST="BUS_END_EVENTLIST";
    public static final String BUS_GET_ORG_INFO="BUS_GET_ORG_INFO";
    /**
     * This tag and the two lowercase ones below use short values rather than their names.
     * "procress" stays distinct from BUS_PROCRESS_WORDIND and BUS_CALL_API_PROCRESS.
     */
    public static final String BUS_PROCRESS="procress";
    public static final String BUS_PROCRESS_WORDIND="BUS_PROCRESS_WORDIND";
    public static final String BUS_TICKET="ticket";
    public static final String BUS_EVENTLIST="eventlist";

    public static final String BUS_RELOAD_PROCRESS ="BUS_RELOAD_PROCRESS";

    public static class DBTag{
        public static final String BUS_DB_NEED_SYNC_TICKET_COUNT="BUS_DB_NEED_SYNC_TICKET_COUNT";
        public static final String BUS_DB_SYNC_DONE="BUS_DB_SYNC_DONE";

    }
    public static class LotteryTag{
        public static final String LOTTERY_CREATE="LOTTERY_CREATE";
        public static final String LOTTERY_CREATE_EDIT_DELETE_FAIL="LOTTERY_CREATE_EDIT_DELETE_FAIL";
        public static final String LOTTERY_EXCUTE_VIEW="LOTTERY_EXCUTE_VIEW";
    }
    public static class IMTag{
        public static final String CHAT_GET_INIT_QUERY="CHAT_GET_INIT_QUERY";
        public static final String CHAT_GET_QUERY="CHAT_GET_QUERY";
        public static final String CHAT_SEND_MSG="CHAT_SEND_MSG";
        public static final String CHAT_GET_MSG="CHAT_GET_MSG";
        public static final String CHAT_REFRESH="CHAT_REFRESH";
        public static final String CHAT_CLOSE="CHAT_CLOSE";
        public static final String IM_STATUS="IM_STATUS";
        public static final String CHAT_UPDATA_AVATRAS="CHAT_UPDATA_AVATRAS";
        public static final String CHAT_UPDATA_BLACKLIST="CHAT_UPDATA_BLACKLIST";
    }
}
