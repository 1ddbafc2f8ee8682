/*
 * Performs one blocking JSON HTTP request with OkHttp and turns the outcome into a response string
 * or an exception. The constructor picks the HTTP method and timeouts, and setEntity supplies an
 * optional body. request builds the call with User-Agent and Authorization headers, executes it on
 * the calling thread, and lets checkConnectStatus read the status and body. Status and result are
 * kept in fields so callers can inspect them afterwards, and callApi is exposed so another thread
 * can cancel the call in flight.
 */
package raltetia.com.accupassmanager.network.tool;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.config.Constants;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ixrebex.JKLog;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

public class ConnectionTool {

    public static final int API_POST = 0;
    public static final int API_GET = 1;
    public static final int API_DEL_WITH_BODY = 2;
    public static final int API_PUT = 3;
    public static final int API_PATCH = 4;

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL = 1;
    public static final int CONNECT_FAIL = 2;
    public static final String TAG = "CONNECTION";
    public static final int MAX_RETRY_TIMES = 1;
    public String url;


    /**
     * Written by request on the worker thread and read by ApiTask's timeout check on another
     * thread; volatile makes the new call visible there. It is null before the first request.
     */
    public volatile Call callApi;

    public Response okResponse = null;

    @SuppressWarnings("deprecation")
    public OkHttpClient httpclient;

    int statusCode;

    /**
     * Starts as CONNECT_FAIL and becomes RESULT_SUCCESS only when a 2xx body is read;
     * handleLoginError throws on CONNECT_FAIL.
     */
    private int result = CONNECT_FAIL;
    private StringEntity entity = null;

    private int apiMethod = API_POST;
    boolean isLogin = true;

    String command = "";
    int connectRetryTimes = 0;

    /**
     * Connect and read timeouts both take Constants.API_TIME_OUT as milliseconds, the same
     * constant ApiTask uses as its default timer delay.
     */
    public ConnectionTool(int apiMethod, String command) {
        this.command = command;
        if (httpclient == null) {
            httpclient = new OkHttpClient();
        }
        httpclient.setConnectTimeout(Constants.API_TIME_OUT, TimeUnit.MILLISECONDS);
        httpclient.setReadTimeout(Constants.API_TIME_OUT, TimeUnit.MILLISECONDS);
        this.apiMethod = apiMethod;
    }

    /**
     * @param apiTimeoutInSec seconds
     */
    public ConnectionTool(int apiMethod, String command, int apiTimeoutInSec) {
        this.command = command;
        if (httpclient == null) {
            httpclient = new OkHttpClient();
        }
        httpclient.setConnectTimeout(apiTimeoutInSec, TimeUnit.SECONDS);
        httpclient.setReadTimeout(apiTimeoutInSec, TimeUnit.SECONDS);
        this.apiMethod = apiMethod;
    }
    public void setCommand(String command) {
        this.command = command;
    }

    /**
     * Only the entity's text reaches the wire: request reads it back with doEntityToString and
     * wraps it in a body that carries its own JSON media type.
     */
    public void setEntity(StringEntity entity) {

        this.entity = entity;

        entity.setContentType("application/json;charset=UTF-8");
        entity.setContentEncoding(new BasicHeader("Content-Type", "application/json;charset=UTF-8"));
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    /**
     * I/O errors from execute propagate out of this method, and handleLoginError throws when the
     * attempt did not end in a 2xx body.
     */
    public String request(String url) throws Exception {
        this.url = url;
        long start_time = System.currentTimeMillis();
        String jsonString = "";
        // With no entity this is the empty string, so DELETE, PUT, PATCH and POST send an empty
        // JSON body, while GET ignores the body.
        jsonString = doEntityToString(entity);

        JKLog.d(TAG, command + " url: " + url.toString());
        JKLog.d(TAG, command + " entity: " + jsonString.toString());

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonString);
        Request request = null;
        String responseString;
        // With MAX_RETRY_TIMES at 1 the loop makes a single attempt: success sets the counter to
        // the maximum and a failure raises it past it, so both end the loop.
        do{
            switch (apiMethod) {
                case API_GET:
                    // The token is wrapped in quotes, so a token abc gives the header value
                    // oauthToken="abc".
                    request = new Request
                            .Builder()
                            .url(url)
                            .addHeader("User-Agent", buildUserAgent(RaltetiaApplication.getInstance()))
                            .addHeader("Authorization", "oauthToken=" + "\""+RaltetiaApplication.getInstance().getAccess_token() + "\"")
                            .build();
                    break;
                case API_DEL_WITH_BODY:
                    request = new Request
                            .Builder()
                            .url(url)
                            .addHeader("User-Agent", buildUserAgent(RaltetiaApplication.getInstance()))
                            .addHeader("Authorization", "oauthToken=" + "\""+RaltetiaApplication.getInstance().getAccess_token() + "\"")
                            .method("DELETE", body)
                            .build();
                    break;
                case API_PUT:
                    request = new Request
                            .Builder()
                            .url(url)
                            .addHeader("User-Agent", buildUserAgent(RaltetiaApplication.getInstance()))
                            .addHeader("Authorization", "oauthToken=" + "\""+RaltetiaApplication.getInstance().getAccess_token() + "\"")
                            .put(body)
                            .build();
                    break;
                case API_PATCH:
                    request = new Request
                            .Builder()
                            .url(url)
                            .addHeader("User-Agent", buildUserAgent(RaltetiaApplication.getInstance()))
                            .addHeader("Authorization", "oauthToken=" + "\""+RaltetiaApplication.getInstance().getAccess_token() + "\"")
                            .patch(body)
                            .build();
                    break;
                case API_POST:
                    request = new Request
                            .Builder()
                            .url(url)
                            .addHeader("User-Agent", buildUserAgent(RaltetiaApplication.getInstance()))
                            .addHeader("Authorization", "oauthToken=" + "\""+RaltetiaApplication.getInstance().getAccess_token() + "\"")
                            .post(body)
                            .build();
                    break;
            }

            callApi = httpclient.newCall(request);
            okResponse = callApi.execute();

            // 計算時間
            long end_time = System.currentTimeMillis();;
            // start_time is taken before the loop, so the logged time includes every attempt and
            // the 500 ms pauses; 1234 ms logs as 1.234s.
            double difference = end_time - start_time;
            JKLog.d(TAG, command + " Run:" + difference / 1000 + "s");
            responseString = checkConnectStatus();
        }while(connectRetryTimes < MAX_RETRY_TIMES);

        handleLoginError(responseString);
        return responseString;
    }


    /**
     * Each line gets a trailing newline, including the last, so a one-line body {} becomes {}
     * followed by a newline. A null entity gives "", and a read error is printed while whatever
     * was read so far is returned.
     */
    public static String doEntityToString(StringEntity entity) {
        StringBuffer sb = new StringBuffer();
        if (entity != null) {
            try {
                InputStream is = entity.getContent();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                String line = "";
                while ((line = rd.readLine()) != null) {
                    sb.append(line + "\n");
                }
                rd.close();

            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }

        return sb.toString();
    }
    /**
     * A 2xx reply stores its body, or "OK" when the body is empty, and marks success. Any other
     * status, or an I/O error while reading the body, marks CONNECT_FAIL, raises the retry counter
     * and pauses 500 ms. The error body is still returned so handleLoginError can inspect it.
     */
    private String checkConnectStatus() {
        String jsonString = "";
        statusCode = okResponse.code();
        JKLog.d(TAG, command + " final statusCode: " + statusCode);
        try {
            if (statusCode >= 200 && statusCode < 300) {
                jsonString = okResponse.body().string();
                connectRetryTimes = MAX_RETRY_TIMES;
                result = RESULT_SUCCESS;
                if (TextUtils.isEmpty(jsonString)) {
                    jsonString = "OK";
                }
                JKLog.d("", command + " " + jsonString);
            } else {
                jsonString = okResponse.body().string();
                JKLog.d("", command + " " + jsonString);
                result = CONNECT_FAIL;
                connectRetryTimes++;
                SystemClock.sleep(500);
            }
        } catch (IOException e) {
            connectRetryTimes++;
            e.printStackTrace();
            result = CONNECT_FAIL;
            SystemClock.sleep(500);
        }
        return jsonString;
    }

    /**
     * Runs only after the loop. A failed response whose body contains GetInfoNoUserInfo is thrown
     * with the body as its message, and any other failure with the message CONNECT_FAIL; ApiTask
     * passes that message to its receiver as EXTRA_TEXT.
     */
    private void handleLoginError(String responseString) throws Exception{
        if (result == CONNECT_FAIL) {
            if (responseString.contains("GetInfoNoUserInfo")) {
                throw new Exception(responseString);
            } else {
                throw new Exception("CONNECT_FAIL");
            }
        }
    }

    public int getResult() {
        return result;
    }

    public int getStatusCode() {
        return statusCode;
    }



    public static String convertStreamToString(java.io.InputStream is) {
        try {
            // The \\A delimiter matches only at the start of input, so next returns the whole
            // stream as one token; an empty stream has no token and yields "".
            return new java.util.Scanner(is, "UTF-8").useDelimiter("\\A").next();
        } catch (java.util.NoSuchElementException e) {
            return "";
        }
    }
    /**
     * Reads versionName and versionCode of the running package, and returns null if the package
     * manager cannot find it.
     */
    public static String buildUserAgent(Context context) {

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context
                    .getPackageName(), 0);
            String version = pInfo.versionName;
            int versionCode = pInfo.versionCode;
            // For example "Raltetia-Android/2.1 (35) (gzip)".
            return "Raltetia-Android/" + version + " ("+ versionCode +") (gzip)";
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }


}
