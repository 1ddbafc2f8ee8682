/*
 * Wraps a background step in a modal progress dialog: onPreExecute builds and shows a
 * non-cancelable horizontal ProgressDialog, doInBackground returns the result string, and
 * onPostExecute dismisses the dialog and may call the OnTask callback. The dialog is created on
 * the UI thread before the background step runs and is only touched again after it, so mDialog is
 * always set before onPostExecute reads it.
 */
package raltetia.com.accupassmanager.ui.home;

import raltetia.com.accupassmanager.model.db.EventTicket_V2_Data;
import raltetia.com.accupassmanager.model.ticketlist.EventTicket_V2;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.util.ArrayList;

/**
 * Shows a horizontal progress dialog before running and dismisses it with any result. Only a
 * result equal to "ok" calls task.onDone.
 */
public class HomeModelTask extends AsyncTask<Bundle, Integer, String> {
    private Context mContext;
    private ProgressDialog mDialog;
    EventTicket_V2_Data eventTicket_DB;
    ArrayList<EventTicket_V2> apiEventTickets;
    OnTask task;

    public HomeModelTask(Context context, EventTicket_V2_Data eventTicket_DB, ArrayList<EventTicket_V2> apiEventTickets,OnTask task) {
        this.mContext = context;
        this.eventTicket_DB=eventTicket_DB;
        this.apiEventTickets=apiEventTickets;
        this.task=task;
    }

    @Override
    protected void onPreExecute() {
        mDialog = new ProgressDialog(mContext);
        mDialog.setMessage("Loading...");
        mDialog.setCancelable(false);
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDialog.show();
    }

    @Override
    protected String doInBackground(Bundle... params) {
        return "";
    }

    @Override
    protected void onPostExecute(String result) {
        mDialog.dismiss();
        if (result.equals("ok")) {
            task.onDone();
        }

    }

    /**
     * Callback the caller passes in to learn that the work is complete; it runs on the UI thread
     * from onPostExecute.
     */
    public interface OnTask {
        void onDone();
    }
}
