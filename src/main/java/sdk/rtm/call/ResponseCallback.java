/*
 * Parser plus outcome handlers: RequestTask calls parse, then onSuccess or onError.
 */
package sdk.rtm.call;

public interface ResponseCallback<T> extends ResponseParser<T> {
    void onError(String msg);

    void onSuccess(T response);
}
