/*
 * Reads the response body as text through StringResponseParser and then closes the response,
 * leaving onSuccess and onError to subclasses. TokenCallback is one such subclass.
 */
package sdk.rtm.call;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback implements ResponseCallback<String> {
    public StringResponseParser parser = new StringResponseParser();

    @Override
    public String parse(Response response) throws IOException {
        String result = this.parser.parse(response);
        response.close();
        return result;
    }
}
