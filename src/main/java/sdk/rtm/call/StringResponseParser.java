/*
 * Returns the whole response body as one string, or null when the response has no body.
 * ResponseBody.string() reads the entire body into memory.
 */
package sdk.rtm.call;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class StringResponseParser implements ResponseParser<String> {
    @Override
    public String parse(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        return body.string();
    }
}
