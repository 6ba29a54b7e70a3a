/*
 * Generic callback that reports either a typed result through onSuccess or an error string with a
 * numeric code and a description through onError.
 */
package com.cyvevia.medihub.Utils;

public interface ResultCallback<T> {

    void onSuccess(T data);

    void onError(String error, int code, String description);

}
