/*
 * Runs one HTTP call off the main thread through a ConnectionTool and reports to a ResultReceiver
 * with STATUS_RUNNING, STATUS_FINISHED or STATUS_ERROR. The caller creates the task, optionally
 * sets a tag, body and timeout, then executes it. onPreExecute arms a timer that cancels both the
 * HTTP call and the task if the task is still running when the timer fires. doInBackground sends
 * the running signal and performs the request, and onPostExecute forwards a non-empty result.
 * Errors and timeouts go out as STATUS_ERROR bundles carrying the message, command and tag.
 */
package raltetia.com.accupassmanager.network.tool;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.config.Constants;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.ixrebex.JKLog;

import java.util.concurrent.TimeoutException;

import org.apache.http.entity.StringEntity;

public class ApiTask extends AsyncTask<Bundle, Integer, String> {

    String command = "";
    ResultReceiver receiver;
    ConnectionTool connection;
    String url;
    /**
     * Milliseconds; 0 means onPreExecute falls back to Constants.API_TIME_OUT.
     */
    int tempTimeOut = 0;
    int ConnectType = 0;
    String apiTag = "";
    public static final int STATUS_RUNNING = 0;
    public static final int STATUS_FINISHED = 1;
    public static final int STATUS_ERROR = 2;

    public ApiTask(ResultReceiver receiver, String command, String url, int ConnectType){
        this.command = command;
        this.url = url;
        this.ConnectType = ConnectType;
        this.receiver = receiver;
        connection = new ConnectionTool(ConnectType, command);

    }

    public void setApiTag(String tag) {
        this.apiTag = tag;
    }

    public void setEntity(String objStr){
        setEntity(new StringEntity(objStr, "UTF-8"));
    }

    public void setEntity(StringEntity entity){
        connection.setEntity(entity);
    }

    /**
     * Takes seconds and must run before execute, because onPreExecute reads tempTimeOut only once.
     * When the application reports isT_START the value is doubled, so 10 becomes 20 and is stored
     * as 20000 ms.
     */
    public void setTimeOut(int timeOut){
        if(RaltetiaApplication.getInstance().isT_START()){
            timeOut *= 2;
        }
        this.tempTimeOut = timeOut * 1000;
    }

    @Override
    protected void onPreExecute() {
        // The Handler is bound to the thread running onPreExecute, so the timeout check runs there
        // while the request runs in the background.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Status stays RUNNING until onPostExecute has finished, so a task that completed
                // in time is left alone.
                if (ApiTask.this.getStatus() == Status.RUNNING) {
                    // the call exists only once the request has actually started
                    if (connection.callApi != null) {
                        connection.callApi.cancel();
                    }
                    ApiTask.this.cancel(true);
                    receiverErroe(receiver, apiTag, command, new TimeoutException("Time_Out"));
                }
            }
        }, (tempTimeOut == 0 ? Constants.API_TIME_OUT : tempTimeOut));
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Bundle... parms) {
        if(this.isCancelled()){
            return null;
        }

        if (receiver != null) {
            receiver.send(STATUS_RUNNING, Bundle.EMPTY);
        }
        String results = "";

        try {
            results = connection.request(url);
        } catch (Exception e) {

            e.printStackTrace();
            // The error is reported here, unless the timeout check cancelled the task and
            // reported it already; results stays empty, so onPostExecute sends nothing more.
            if (!this.isCancelled())
                receiverErroe(receiver, apiTag, command, e);
        }

        return results;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // An empty result is never forwarded. ConnectionTool turns an empty successful body into
        // "OK", so an empty result here means the request threw and the error was already sent.
        if (!this.isCancelled() && !TextUtils.isEmpty(result))
            runMethod(receiver, command, result, apiTag);
    }

    public static void receiverErroe(ResultReceiver receiver, String command, Exception err) {
        JKLog.e("", "Problem while raltetia service " + command + " " + err);
        if (receiver != null) {
            Bundle resultData = new Bundle();
            resultData.putString(Intent.EXTRA_TEXT, err.getMessage());
            resultData.putString(Constants.STRINGCOMMAND, command);
            receiver.send(STATUS_ERROR, resultData);
        }
    }
    /**
     * Unlike the three-argument overload, this one also stores the tag under COMMAND_API_TAG. With
     * a null receiver only the log line is written.
     */
    public static void receiverErroe(ResultReceiver receiver, String TAG, String command, Exception err) {
        JKLog.e("", "Problem while raltetia service " + command + " " + err);
        if (receiver != null) {
            Bundle resultData = new Bundle();
            resultData.putString(Intent.EXTRA_TEXT, err.getMessage());
            resultData.putString(Constants.Command.COMMAND_API_TAG, TAG);
            resultData.putString(Constants.STRINGCOMMAND, command);
            receiver.send(STATUS_ERROR, resultData);
        }
    }

    public static void runMethod(ResultReceiver receiver, String command, String data) {
        if (receiver != null) {
            Bundle resultData = new Bundle();
            resultData.putString(Constants.STRINGCOMMAND, command);
            resultData.putString(Constants.Command.COMMAND_RESULT, data);
            receiver.send(STATUS_FINISHED, resultData);
        }
    }
    /**
     * The form onPostExecute uses; the response text goes under COMMAND_RESULT together with the
     * command and tag.
     */
    public static void runMethod(ResultReceiver receiver, String command, String data,String tag) {
        if (receiver != null) {
            Bundle resultData = new Bundle();
            resultData.putString(Constants.STRINGCOMMAND, command);
            resultData.putString(Constants.Command.COMMAND_API_TAG, tag);
            resultData.putString(Constants.Command.COMMAND_RESULT, data);
            receiver.send(STATUS_FINISHED, resultData);
        }
    }


}
