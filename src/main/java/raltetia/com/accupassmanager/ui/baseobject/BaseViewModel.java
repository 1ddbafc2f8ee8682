/*
 * Base class for screen view models: it owns a ResultReceiver whose results go to onReceive, which
 * shows error croutons and then hands each command to the subclass's handleCommandFinish or
 * handleCommandError. A process-wide counter in AppSetting tracks running API calls. callAPI()
 * raises it and posts true on the "BUS_CALL_API_PROCRESS" EventBus tag, and someAPIFinish lowers
 * it and posts false once it reaches zero, so each callAPI() needs a matching finish for the
 * progress display to hide. RxJava subscriptions and AsyncTasks are kept in lists so that
 * rxUnSubscribe and clearAPI can cancel them.
 */
package raltetia.com.accupassmanager.ui.baseobject;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.AppSetting;
import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.action.BaseAction;
import raltetia.com.accupassmanager.config.Constants;
import raltetia.com.accupassmanager.network.APIModule;
import raltetia.com.accupassmanager.network.tool.ApiTask;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrebex.JKLog;
import com.ixrebex.SpInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.simple.eventbus.EventBus;

import rx.Subscription;

/**
 * @field: ArrayList showProcessbarApiTasks API Queue
 */
public abstract class BaseViewModel {

    /**
     * AsyncTasks registered through callAPI(AsyncTask); clearAPI cancels each of them.
     */
    ArrayList<AsyncTask> showProcessbarApiTasks = new ArrayList<AsyncTask>();

    /**
     * Called from onReceive for a STATUS_FINISHED result that carries the
     * Constants.Command.COMMAND_RESULT key.
     */
    public abstract void handleCommandFinish(String command, Bundle result);

    /**
     * Called from onReceive on STATUS_ERROR, and also when handleCommandFinish throws.
     */
    public abstract void handleCommandError(String command, Bundle result);

    protected SpInfo spInfo;
    protected APIModule apiModule;
    /**
     * Created lazily on the first callAPI(Subscription) and null until then, which rxUnSubscribe
     * checks for.
     */
    private ArrayList<Subscription> subscriptionList;

    /**
     * receives API results and passes them to onReceive
     */
    public ResultReceiver resultReceiver;

    public ResultReceiver getResultReceiver() {
        return resultReceiver;
    }

    protected AppCompatActivity act;

    public BaseViewModel(AppCompatActivity act) {
        this.act = act;
        spInfo = new SpInfo(act);
        // new Handler() binds to the looper of the constructing thread, so results are delivered
        // on that thread; construct on the main thread so that onReceive can touch views.
        resultReceiver = new ResultReceiver(new Handler()) {

            protected void onReceiveResult(int resultCode, Bundle resultData) {
                onReceive(resultCode, resultData);
            }
        };
        // Created last, so APIModule receives a view model whose receiver and SpInfo are already
        // set.
        apiModule = new APIModule(act, this);
    }

    public void registerEventBus() {
        // Registers the activity, not this view model; registerEventBusViewModel registers this
        // object, and rxUnSubscribe later unregisters only this object.
        EventBus.getDefault().register(act);
    }

    public void registerEventBus(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void registerEventBusViewModel() {
        EventBus.getDefault().register(this);
    }

    /**
     * rxjava call after need to call add()
     *
     * @param mSubscription
     */
    public void callAPI(Subscription mSubscription) {
        if (subscriptionList == null) {
            subscriptionList = new ArrayList<Subscription>();
        }
        subscriptionList.add(mSubscription);
    }

    /**
     * asyncTask call after need to call add()
     *
     * @param asyncTask
     */
    public void callAPI(AsyncTask asyncTask) {
        showProcessbarApiTasks.add(asyncTask);
        // Raises the shared counter but posts nothing to EventBus, unlike callAPI().
        AppSetting.nowRunApiCount++;
        JKLog.d("", "callAPI: " + AppSetting.nowRunApiCount);
    }

    /**
     * async type call process bar
     */
    public void callAPI() {
        AppSetting.nowRunApiCount++;
        EventBus.getDefault().post(true, "BUS_CALL_API_PROCRESS");
        JKLog.d("", "callAPI: " + AppSetting.nowRunApiCount);
    }

    /**
     * api close process bar
     */
    public void someAPIFinish() {
        // Example: two callAPI() calls take the counter to 2; the first finish leaves 1 with no
        // post, and the second reaches 0 and posts false. A surplus finish would go to -1, is
        // clamped back to 0 and posts false again.
        AppSetting.nowRunApiCount--;
        if (AppSetting.nowRunApiCount <= 0) {
            AppSetting.nowRunApiCount = 0;
            EventBus.getDefault().post(false, "BUS_CALL_API_PROCRESS");}
        JKLog.d("", "someAPIFinish: " + AppSetting.nowRunApiCount);
    }

    /**
     * API queue enforcement cancel
     */
    public void clearAPI() {
        for (AsyncTask asyncTask : showProcessbarApiTasks) {
            asyncTask.cancel(true);
        }
        // Zeroes the counter that every view model shares; no hide event is posted and the task
        // list is kept.
        AppSetting.nowRunApiCount = 0;
    }

    public int getNowRunApiCount() {
        return AppSetting.nowRunApiCount;
    }

    /**
     * @method: onReceive(int resultCode, Bundle bundle) API finished callback
     * @param: int resultCode,Bundle bundle
     */
    public void onReceive(int resultCode, Bundle bundle) {
        String command = bundle.getString(Constants.STRINGCOMMAND);
        // Result codes other than STATUS_ERROR and STATUS_FINISHED are ignored, and the counter is
        // left as it is.
        switch (resultCode) {
            case ApiTask.STATUS_ERROR:
                // The counter is lowered before the error is handled, so the hide event can be
                // posted before the crouton and handleCommandError.
                someAPIFinish();
                //Error
                JKLog.d("STATUS_ERROR", "STATUS_ERROR :" + command);
                // Generic error text by default, switched to error_1 when the text in
                // Intent.EXTRA_TEXT matches one of the connection markers below; for example, "504
                // Gateway Timeout" starts with "504".
                String toastText = act.getResources().getString(R.string.error_2);
                String crouton_text = "";
                if (!TextUtils.isEmpty(bundle.getString(Intent.EXTRA_TEXT))) {
                    crouton_text = bundle.getString(Intent.EXTRA_TEXT);
                    if (crouton_text.contains("Unable to resolve host") || crouton_text.contains("Time_Out") || crouton_text.contains("CONNECT_FAIL") || crouton_text.contains("ECONNREFUSED") || crouton_text.startsWith("504")) {
                        toastText = act.getResources().getString(R.string.error_1);
                    }
                }
                // Errors whose text contains "No such file or directory" skip the crouton but
                // still reach handleCommandError.
                if (!crouton_text.contains("No such file or directory")) {
                    RaltetiaApplication.getInstance().showCrouton(act, toastText, Constants.Crouton.CROUTON_ERROR);
                }
                handleCommandError(command, bundle);
                break;
            case ApiTask.STATUS_FINISHED:
                //Network Finished
                if (bundle.containsKey(Constants.Command.COMMAND_RESULT)) {
                    try {
                        handleCommandFinish(command, bundle);
                    } catch (Exception e) {
                        JKLog.d("STATUS_FINISHED", "STATUS_FINISHED handle Error :" + command + " couse:" + e.getMessage());
                        handleCommandError(command, bundle);
                    }
                }
                someAPIFinish();
                break;
        }
    }

    /**
     * Wraps the payload under COMMAND_RESULT, the same key onReceive checks before calling
     * handleCommandFinish.
     */
    public BaseAction setBaseAction(String command, Serializable serializable) {
        BaseAction action = new BaseAction(command);
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constants.Command.COMMAND_RESULT, serializable);
        action.setActionBundle(bundle);
        return action;
    }

    public String getLogDisplayClassName() {
        return this.getClass().getSimpleName() + " ";
    }

    /**
     * cancel all rxjava call
     */
    public void rxUnSubscribe() {
        // Unsubscribes only the subscriptions that are still active and keeps the list itself,
        // then unregisters this view model, which matches registerEventBusViewModel.
        JKLog.d("", "rxUnSubscribe - clean");
        if (subscriptionList != null) {
            for (Subscription subscription : subscriptionList) {
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
        }
        EventBus.getDefault().unregister(this);
    }
}
