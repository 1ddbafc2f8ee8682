/*
 * Builds and hands out the Retrofit service for the IV2ApiUrl interface on top of BaseApiTools.
 * V2ApiBuilder sets up an OkHttpBuilder with an optional cache and timeout, then passes the built
 * client to the private constructor. createService fills the service field from restAdapter.
 * Callers reach the service through callV2API, which logs the key and notifies a view model first,
 * or through callV2APINoShowDialog, which posts an event on the default EventBus instead.
 */
package raltetia.com.accupassmanager.network.retrofit;

import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;

import android.content.Context;

import com.ixrebex.JKLog;
import com.squareup.okhttp.OkHttpClient;

import org.simple.eventbus.EventBus;

/**
 * Provide connects to raltetia  API 2.0.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class V2ApiTools extends BaseApiTools {

    // Null until createService runs; both call methods return it as it stands.
    private IV2ApiUrl v2ApiService;

    private V2ApiTools(Context context, OkHttpClient okHttpClient) {
        super(context, okHttpClient);
    }

    @Override
    public void createService() {
        v2ApiService = restAdapter.create(IV2ApiUrl.class);
    }

    public IV2ApiUrl callV2API(String key, BaseViewModel viewModel) {
        JKLog.d("CALL API", key + " Start");
        viewModel.callAPI();
        return v2ApiService;
    }

    public IV2ApiUrl callV2APINoShowDialog() {
        EventBus.getDefault().post(true, "BUS_CALL_API_PROCRESS");

        return v2ApiService;
    }

    @Override
    public String buildApiBaseUrl(){
        // The host is a setting, so a run can point the app at another server.
        return System.getProperty("raltetia.api.host", "https://api.service.example") + "/v1";
    }



    public static class V2ApiBuilder {
        long timeout;
        boolean isSetCache;

        @SuppressWarnings("UnusedDeclaration")
        public V2ApiBuilder() {
        }

        public V2ApiBuilder setCache() {
            this.isSetCache = true;
            return this;
        }

        /**
         * Takes milliseconds and passes them on unchanged, unlike V3ApiBuilder, which multiplies
         * seconds by 1000; 0 means build leaves the timeout alone.
         */
        public V2ApiBuilder setTimeOut(long TimeOutMilliSecond) {
            this.timeout = TimeOutMilliSecond;
            return this;
        }

        public V2ApiTools build(Context context) {
            OkHttpBuilder okHttpBuilder = new OkHttpBuilder(context);
            if (isSetCache) {
                okHttpBuilder.setCache();
            }
            if (timeout != 0) {
                okHttpBuilder.setTimeOut(timeout);
            }
            return new V2ApiTools(context, okHttpBuilder.build());
        }
    }

}
