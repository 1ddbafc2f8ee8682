/*
 * Same design as the API 2.0 tools but bound to IV3ApiUrl. V3ApiBuilder configures an
 * OkHttpBuilder and the private constructor takes the built client. createService fills the
 * service from restAdapter. callV3API returns the service after logging and notifying a view
 * model, and callV3APINoShowDialog returns it after posting an EventBus event.
 */
package raltetia.com.accupassmanager.network.retrofit;

import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;

import android.content.Context;

import com.ixrebex.JKLog;
import com.squareup.okhttp.OkHttpClient;

import org.simple.eventbus.EventBus;

/**
 * Provide connects to raltetia  API 3.0.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class V3ApiTools extends BaseApiTools {

    private IV3ApiUrl v3ApiService;

    private V3ApiTools(Context context, OkHttpClient okHttpClient) {
        super(context, okHttpClient);
    }

    @Override
    public void createService() {
        v3ApiService = restAdapter.create(IV3ApiUrl.class);
    }

    public IV3ApiUrl callV3API(String key, BaseViewModel viewModel) {
        JKLog.d("CALL API", key + " Start");
        viewModel.callAPI();
        return v3ApiService;
    }

    // Skips the view model and instead posts true under the BUS_CALL_API_PROCRESS tag on the
    // default EventBus, once for each call.
    public IV3ApiUrl callV3APINoShowDialog() {
        EventBus.getDefault().post(true, "BUS_CALL_API_PROCRESS");

        return v3ApiService;
    }

    @Override
    public String buildApiBaseUrl(){
        // The host is a setting, so a run can point the app at another server.
        return System.getProperty("raltetia.api.host", "https://api.service.example") + "/v3";
    }


    public static class V3ApiBuilder {
        long timeout;
        boolean isSetCache;


        public V3ApiBuilder() {

        }

        public V3ApiBuilder setCache() {
            isSetCache = true;
            return this;
        }

        /**
         * Takes seconds and stores milliseconds, so setTimeOut(15) stores 15000; build skips the
         * timeout when it is 0, leaving OkHttpBuilder's own setting.
         */
        public V3ApiBuilder setTimeOut(long TimeOutSecond) {
            timeout = TimeOutSecond * 1000;
            return this;
        }


        public V3ApiTools build(Context context) {
            OkHttpBuilder okHttpBuilder = new OkHttpBuilder(context);
            if (isSetCache) {
                okHttpBuilder.setCache();
            }
            if (timeout != 0) {
                okHttpBuilder.setTimeOut(timeout);
            }
            return new V3ApiTools(context, okHttpBuilder.build());
        }

    }


}
