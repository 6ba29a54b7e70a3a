package unnamed;

import b0.c0_2;
import b0.d0_2;

public class StringResponseParser implements ResponseParser<String> {
    @Override
    public String parse(c0_2 response) {
        d0_2 body = response.a();
        // A missing body yields null, which TokenCallback later treats as an error.
        if (body == null) {
            return null;
        }
        return body.M();
    }
}
