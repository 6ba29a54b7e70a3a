/*
 * Callback interface that hands one String message to its implementer through onMessage.
 */
package com.cyvevia.medihub.Utils;

public interface MessageCallback {

    void onMessage(String message);

}
