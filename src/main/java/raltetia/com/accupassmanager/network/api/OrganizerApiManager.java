/*
 * Starts background FileTask jobs that load or save cached response text for offline use, with one
 * load/save pair per API operation. Each pair builds the same command string and storage key,
 * suffixing the key with the event or organizer id where data is kept per item, and hands them
 * with the ResultReceiver to FileTask. Loads return the started task so the caller can keep a
 * handle to it; saves set the content to write first and return nothing. Tasks run on
 * AsyncTask.THREAD_POOL_EXECUTOR, so a save and a following load for the same key are not ordered
 * against each other.
 */
package raltetia.com.accupassmanager.network.api;

import raltetia.com.accupassmanager.storage.FileTask;

import android.os.AsyncTask;
import android.os.ResultReceiver;

public class OrganizerApiManager {

    // FileTask mode: 1 = load, 0 = save.

    // no22.
    public static FileTask loadOffline_no22_get_organizer_event_list(ResultReceiver receiver) {
        String command = "COMMAND_OFFLINE_V2_NO22_GET_ORGANIZER_EVENT_LIST";
        // Load and save must build the identical key for cached data to match; this key omits the
        // OFFLINE_ segment that the command has.
        String key = "COMMAND_V2_NO22_GET_ORGANIZER_EVENT_LIST";

        FileTask localLoad = new FileTask(receiver, command, key, FileTask.FOR_LOAD);
        // Runs on the shared thread pool, so it may run in parallel with other FileTasks,
        // including a pending save to the same key.
        localLoad.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return localLoad;
    }

    public static void saveOffline_no22_get_organizer_event_list(ResultReceiver receiver,
                                                                 String forSaveContent) {

        String command = "COMMAND_OFFLINE_V2_NO22_GET_ORGANIZER_EVENT_LIST";
        String key = "COMMAND_V2_NO22_GET_ORGANIZER_EVENT_LIST";

        FileTask localSave = new FileTask(receiver, command, key, FileTask.FOR_SAVE);
        // Content is set before execution starts, because the next line hands the task to the
        // executor.
        localSave.setForSaveContent(forSaveContent);
        localSave.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // no7.
    public static FileTask loadOffline_v3_no7_get_kind_of_ticket_list(ResultReceiver receiver, String event_id) {
        String command = "COMMAND_OFFLINE_V3_NO7_TICKET_CLASS";
        // Suffixed with the event id and no separator, e.g. event "abc" gives
        // "COMMAND_V3_NO7_TICKET_CLASSabc"; a null id gives a "null" suffix.
        String key = "COMMAND_V3_NO7_TICKET_CLASS"+event_id;

        FileTask localLoad = new FileTask(receiver, command, key, FileTask.FOR_LOAD);
        localLoad.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return localLoad;
    }

    public static void saveOffline_v3_no7_get_kind_of_ticket_list(ResultReceiver receiver,
                                                                  String event_id,
                                                                  String forSaveContent) {

        String command = "COMMAND_OFFLINE_V3_NO7_TICKET_CLASS";
        String key = "COMMAND_V3_NO7_TICKET_CLASS"+event_id;

        FileTask localSave = new FileTask(receiver, command, key, FileTask.FOR_SAVE);
        localSave.setForSaveContent(forSaveContent);
        localSave.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // no32.
    public static FileTask loadOffline_no32_get_event_detail(ResultReceiver receiver, String event_id) {
        String command = "COMMAND_OFFLINE_V2_NO32_GET_EVENT";
        // Unlike no22 and no7, the key here is the command string itself plus the event id.
        String key = "COMMAND_OFFLINE_V2_NO32_GET_EVENT"+event_id;

        FileTask localLoad = new FileTask(receiver, command, key, FileTask.FOR_LOAD);
        localLoad.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return localLoad;
    }

    public static void saveOffline_no32_get_event_detail(ResultReceiver receiver,
                                                         String event_id,
                                                         String forSaveContent) {

        String command = "COMMAND_OFFLINE_V2_NO32_GET_EVENT";
        String key = "COMMAND_OFFLINE_V2_NO32_GET_EVENT"+event_id;

        FileTask localSave = new FileTask(receiver, command, key, FileTask.FOR_SAVE);
        localSave.setForSaveContent(forSaveContent);
        localSave.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // no27.
    public static FileTask loadOffline_no27_get_org_info(ResultReceiver receiver, String organizer_id) {
        String command = "COMMAND_OFFLINE_V2_NO27_GET_ORGANIZER_INFO";
        // Key is per organizer: the command text plus organizer_id, built identically by the save
        // method below.
        String key = "COMMAND_OFFLINE_V2_NO27_GET_ORGANIZER_INFO"+organizer_id;

        FileTask localLoad = new FileTask(receiver, command, key, FileTask.FOR_LOAD);
        localLoad.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return localLoad;
    }

    public static void saveOffline_no27_get_org_info(ResultReceiver receiver,
                                                         String organizer_id,
                                                         String forSaveContent) {

        String command = "COMMAND_OFFLINE_V2_NO27_GET_ORGANIZER_INFO";
        // Must stay identical to the key in the load method above, or saved data will not be
        // found.
        String key = "COMMAND_OFFLINE_V2_NO27_GET_ORGANIZER_INFO"+organizer_id;

        FileTask localSave = new FileTask(receiver, command, key, FileTask.FOR_SAVE);
        localSave.setForSaveContent(forSaveContent);
        localSave.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


}
