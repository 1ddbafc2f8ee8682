/*
 * Base for Retrofit 1 API clients, where a subclass supplies the base URL and creates its service
 * interfaces. The constructor joins a retrying OkHttp client, one cached thread pool, error
 * reporting and auth headers into a single RestAdapter. It calls the overridden buildApiBaseUrl
 * and createService during super construction, before subclass field initializers run, so neither
 * may rely on subclass state. OkHttpBuilder prepares the client passed in, with timeouts and an
 * optional disk cache.
 */
package raltetia.com.accupassmanager.network.retrofit;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.AppSetting;
import raltetia.com.accupassmanager.config.Constants;
import raltetia.com.accupassmanager.network.tool.ApiTask;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.ixrebex.CrashlyticsTools;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;

public abstract class BaseApiTools {

    /**
     * Set before createService runs, so a subclass can already use it there.
     */
    RestAdapter restAdapter;
    Context mContext;

    public abstract String buildApiBaseUrl ();

    protected BaseApiTools(Context context, OkHttpClient client) {

        mContext = context;

        // One cached pool serves as both the HTTP and callback executor, so Callback results
        // arrive on pool threads, not Android's main thread.
        ExecutorService executorService = Executors.newCachedThreadPool();

        // The interceptor is added to the caller's client itself, so the retry also applies to any
        // other use of that client.
        client.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                Response response = chain.proceed(request);
                // One first call plus up to three retries gives at most four calls for a GET that
                // keeps failing with a server error (5xx). Other methods and other statuses are not
                // repeated.
                int tryCount = 0;
                // retry GET requests that fail on the server up to 3 times
                while (response.code() >= 500 && "GET".equals(request.method()) && tryCount < 3) {

                    Log.d("intercept", "Request is not successful - " + tryCount);

                    tryCount++;
                    // Closing the failed body releases its connection before the request is sent
                    // again.
                    response.body().close();
                    response = chain.proceed(request);
                }
                return response;
            }
        });

        restAdapter = new RestAdapter.Builder()
                .setEndpoint(buildApiBaseUrl())
                .setExecutors(executorService, executorService)
                .setClient(new OkClient(client))
                .setErrorHandler(new ErrorHandler() {
                    @Override
                    public Throwable handleError(RetrofitError retrofitError) {
                        // Only errors carrying a response body are reported, and messages whose
                        // first three characters contain 504 are skipped.
                        if (retrofitError.getResponse() != null && retrofitError.getResponse().getBody() != null) {
                            if(!retrofitError.getLocalizedMessage().substring(0, 3).contains("504"))
                                CrashlyticsTools.recordSometing(retrofitError.getUrl(), retrofitError.getLocalizedMessage());
                        }
                        // Callers get the underlying cause when there is one, otherwise a
                        // Throwable with the HTTP status line, e.g. "403 Forbidden".
                        if (retrofitError.getCause() != null) {
                            return new Throwable(retrofitError.getCause());
                        }
                        return new Throwable(retrofitError.getLocalizedMessage());
                    }
                })
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // Runs for every request, so each call reads the application's current
                        // access token, including one set after construction.
                        request.addHeader("User-Agent", buildUserAgent());
                        request.addHeader("Authorization", "oauthToken=\"" + RaltetiaApplication.getInstance().getAccess_token() + "\"");
                    }
                })
                .build();

        // FULL logging, which prints headers and bodies, is on only while the test flag is set.
        if(AppSetting.SystemFlag.isTest)
            restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);
        else
            restAdapter.setLogLevel(RestAdapter.LogLevel.NONE);

        createService();
    }

//---------------------------------------------------------------------------------------------------------------------
// ERROR HANDLE
//---------------------------------------------------------------------------------------------------------------------

    /**
     * 進入網路請求的錯誤回應
     */
    public static void failure(RetrofitError error, ResultReceiver receiver) {
        // The receiver must not be null. It gets the Retrofit message under Intent.EXTRA_TEXT with
        // the STATUS_ERROR code.
        Bundle bundle = new Bundle();
        String msg = error.getMessage();

        bundle.putString(Intent.EXTRA_TEXT, msg);
        receiver.send(ApiTask.STATUS_ERROR, bundle);
    }

    public static String buildUserAgent() {
        // Example: version name 1.2.0 and code 45 give "Raltetia-Android/1.2.0 (45) (gzip)".
        // Returns null if the package lookup fails.
        PackageManager manager = RaltetiaApplication.getInstance().getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(RaltetiaApplication.getInstance().getPackageName(), 0);
            return "Raltetia-Android" + "/" + info.versionName + " (" + info.versionCode + ") (" + "gzip" + ")";
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public abstract void createService();

    /**
     * Collects timeout and cache settings, then builds a fresh OkHttpClient, and without setCache
     * no cache or cache interceptor is added.
     */
    static public class OkHttpBuilder {

        Context context;
        long timeout = Constants.API_TIME_OUT;
        /**
         * Max-age in seconds written into responses, with effect only once setCache has been
         * called; setCache(60), for example, marks responses cacheable for 60 seconds.
         */
        int cacheTime = 20;
        Cache cache;

        public OkHttpBuilder(Context context) {
            this.context = context;
        }

        public OkHttpBuilder setTimeOut(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public OkHttpBuilder setCache() {
            File httpCacheDirectory = new File(context.getCacheDir(), "responses");
            // A 10 MB disk cache in the app cache directory under responses, replaced by a new
            // Cache object on each setCache call.
            cache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);
            return this;
        }

        public OkHttpBuilder setCache(int second) {
            this.cacheTime = second;
            return setCache();
        }

        public OkHttpClient build() {
            OkHttpClient client = new OkHttpClient();
            client.setConnectTimeout(timeout, TimeUnit.SECONDS);
            client.setReadTimeout(timeout, TimeUnit.SECONDS);
            if (cache != null) {
                client.setCache(cache);
                client.networkInterceptors().add(new Interceptor() {
                    @Override public Response intercept(Chain chain) throws IOException {
                        Response originalResponse = chain.proceed(chain.request());
                        return originalResponse.newBuilder()
                                .removeHeader("Pragma")
                                .header("Cache-Control", "public, max-age=" + cacheTime).build();
                    }
                });
            }
            return client;
        }
    }
}
