/*
 * Runs one OkHttp request asynchronously on the shared HttpManager client and reports the outcome
 * to a ResponseCallback. A network failure, or an exception from parse or onSuccess, goes to
 * onError with the exception's message, which may be null. A successful status goes through parse
 * and then onSuccess. Any other status goes to onError with the HTTP code. All callbacks run on
 * OkHttp's worker thread, not on the thread that called execute.
 */
package sdk.rtm.call;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestTask<T> {
    public Request request;
    public ResponseCallback<T> callback;

    public RequestTask(Request request, ResponseCallback tCallback) {
        // The null assignments are overwritten at once, so the fields end up holding the
        // constructor arguments.
        this.request = null;
        this.callback = null;
        this.request = request;
        this.callback = tCallback;
    }

    public static ResponseCallback getCallback(RequestTask task) {
        return task.callback;
    }

    public void execute() {
        HttpManager.getInstance().getClient().newCall(this.request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLog.logError(e.getMessage());
                RequestTask.this.callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    try {
                        // The response is not closed here on success; closing is left to parse,
                        // which StringCallback does after reading the body.
                        T t = RequestTask.this.callback.parse(response);
                        RequestTask.this.callback.onSuccess(t);
                        return;
                    } catch (Throwable e) {
                        e.printStackTrace();
                        RequestTask.this.callback.onError(e.getMessage());
                        return;
                    }
                }
                // This is reached only when the check fails, and the message carries response.code().
                response.close();
                RequestTask.this.callback.onError("HTTP request error code " + response.code());
            }
        });
    }
}
