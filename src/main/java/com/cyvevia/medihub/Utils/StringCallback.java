/*
 * Callback that receives one String result; ConversationNameResolver passes resolved names through
 * it.
 */
package com.cyvevia.medihub.Utils;

public interface StringCallback {

     void onResult(String result);

}
