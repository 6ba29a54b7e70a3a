package unnamed;

import b0.c0_2;

public interface ResponseParser<T> {
    /**
     * In RequestTask, anything thrown here is reported through onError.
     */
    T parse(c0_2 response);
}
