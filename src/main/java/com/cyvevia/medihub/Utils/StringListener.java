package com.cyvevia.medihub.Utils;

/**
 * Delivers one string value to the caller, like StringCallback.
 */
public interface StringListener {

    /**
     * Callback to get the value.
     *
     * @param value the value
     */
    void onResult(String value);
}
