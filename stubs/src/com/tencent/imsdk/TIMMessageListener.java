/*
 * Stand-in for the Tencent IM SDK 4.x com.tencent.imsdk.TIMMessageListener: gets the messages the
 * logged-in user receives; returning true keeps them from later listeners.
 */
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> messages);
}
