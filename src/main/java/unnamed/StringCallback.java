package unnamed;

import b0.c0_2;

public abstract class StringCallback implements ResponseCallback<String> {
    public StringResponseParser parser = new StringResponseParser();

    @Override
    public String parse(c0_2 response) {
        String result = this.parser.parse(response);
        // The response is closed only after the body has been read.
        response.close();
        return result;
    }
}
