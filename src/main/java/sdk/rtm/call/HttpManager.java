/*
 * Keeps one lazily created manager whose OkHttpClient serves every request. enqueue wraps the
 * request and StringCallback in a RequestTask, which gets the same client back through
 * getInstance.
 */
package sdk.rtm.call;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpManager {
    public static HttpManager instance = null;
    public OkHttpClient client;

    /**
     * One client, built once, is shared by every request. Each of its three builder settings gets
     * 60 seconds.
     */
    public HttpManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.connectTimeout(60L, timeUnit);
        builder.writeTimeout(60L, timeUnit);
        builder.readTimeout(60L, timeUnit);
        this.client = builder.build();
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public void enqueue(Request request, StringCallback callback) {
        // Returns at once. The callback runs later on an OkHttp background thread, not the
        // caller's thread.
        new RequestTask(request, callback).execute();
    }

    public OkHttpClient getClient() {
        return this.client;
    }
}
