package unnamed;

import b0.c0_2;
import b0.e_2;

import java.io.IOException;

public class RequestTask<T> {
    public b0.a0 request;
    public ResponseCallback<T> callback;

    public RequestTask(b0.a0 request, ResponseCallback tCallback) {
        this.request = null;
        this.callback = null;
        this.request = request;
        this.callback = tCallback;
    }

    public static ResponseCallback getCallback(RequestTask task) {
        return task.callback;
    }

    public void execute() {
        HttpManager.getInstance().getClient().b(this.request).q(new b0.f() {
            @Override
            public void b(e_2 call, IOException e) {
                // e.getMessage() may be null, and the same value goes to onError.
                AppLog.logError(e.getMessage());
                RequestTask.this.callback.onError(e.getMessage());
            }

            @Override
            public void a(e_2 call, c0_2 response) {
                // An exception from parse or from onSuccess itself lands in the catch, so onError
                // can follow an onSuccess that has already started.
                if (response.M()) {
                    try {
                        T t = RequestTask.this.callback.parse(response);
                        RequestTask.this.callback.onSuccess(t);
                        return;
                    } catch (Throwable e) {
                        e.printStackTrace();
                        RequestTask.this.callback.onError(e.getMessage());
                        return;
                    }
                }
                // This is reached only when the check fails, and the message carries response.q().
                RequestTask.this.callback.onError("HTTP request error code " + response.q());
            }
        });
    }
}
