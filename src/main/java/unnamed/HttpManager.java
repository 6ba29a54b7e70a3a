package unnamed;

import java.util.concurrent.TimeUnit;

public class HttpManager {
    public static HttpManager instance = null;
    public b0.x client;

    /**
     * One client, built once, is shared by every request. Each of its three builder settings gets
     * 60 seconds.
     */
    public HttpManager() {
        b0.x.b_2 builder = new b0.x.b_2();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.e(60L, timeUnit);
        builder.g(60L, timeUnit);
        builder.f(60L, timeUnit);
        this.client = builder.b();
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public void enqueue(b0.a0 request, StringCallback callback) {
        new RequestTask(request, callback).execute();
    }

    public b0.x getClient() {
        return this.client;
    }
}
