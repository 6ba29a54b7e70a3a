/*
 * Converts an OkHttp response into a typed result; an IOException propagates to the caller.
 */
package sdk.rtm.call;

import java.io.IOException;

import okhttp3.Response;

public interface ResponseParser<T> {
    T parse(Response response) throws IOException;
}
