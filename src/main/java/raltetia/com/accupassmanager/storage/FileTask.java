/*
 * Runs one file read or write off the main thread and reports the outcome through a
 * ResultReceiver, keyed by a command string. The constructor fixes the receiver, command, file
 * name and action; for a save, setForSaveContent must be called before execute. doInBackground
 * calls FileTool with the application context. A failure is reported through
 * ApiTask.receiverErroe. onPostExecute forwards loaded text through ApiTask.runMethod.
 */
package raltetia.com.accupassmanager.storage;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.network.tool.ApiTask;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.ixrebex.FileTool;
import com.ixrebex.JKLog;

public class FileTask extends AsyncTask<Bundle, Integer, String> {
    public static final int FOR_SAVE = 0;
    public static final int FOR_LOAD = 1;
    /**
     * 0 saves and 1 loads, matching FOR_SAVE and FOR_LOAD; any other value skips the file work and
     * returns null.
     */
    int actionTpye = 0;

    ResultReceiver receiver;
    String command = "";
    String saveContent;
    String filename;

    public FileTask(ResultReceiver resultReceiver, String commend, String filename, int tpye) {
        this.command = commend;
        this.filename = filename;
        this.actionTpye = tpye;
        this.receiver = resultReceiver;
    }

    /**
     * Only a save uses this text, and it has to be set before the task runs, because
     * doInBackground reads it on the worker thread.
     */
    public void setForSaveContent(String saveContent) {
        this.saveContent = saveContent;
    }

    @Override
    protected String doInBackground(Bundle... params) {

        JKLog.d("FileTask", command + " Run");

        String jsonContetn = null;
        try {

            switch (this.actionTpye) {
                case 0:
                    FileTool.saveFile(RaltetiaApplication.getInstance(), saveContent, this.filename);
                    break;
                case 1:
                    jsonContetn = FileTool.loadFile(RaltetiaApplication.getInstance(), filename);
                    break;
            }

            JKLog.d("FileTask", command + " Done");
        } catch (Exception e) {
            e.printStackTrace();
            // The error is reported from the worker thread; the result stays null, so
            // onPostExecute adds no second callback.
            ApiTask.receiverErroe(this.receiver, this.command, e);
            JKLog.d("FileTask", command + " Error");
        }

        return jsonContetn;
    }

    @Override
    protected void onPostExecute(String content) {
        super.onPostExecute(content);

        // A save always returns null, so only a non-empty load that was not cancelled reaches
        // runMethod; an empty file produces no callback.
        if (!super.isCancelled() && !TextUtils.isEmpty(content)) {
            ApiTask.runMethod(receiver, this.command, content);
        }

    }

}
