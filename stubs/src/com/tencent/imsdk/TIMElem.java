/*
 * Stand-in for the Tencent IM SDK 4.x com.tencent.imsdk.TIMElem: one part of a message.
 */
package com.tencent.imsdk;

public class TIMElem {
    private final TIMElemType type;

    TIMElem(TIMElemType type) {
        this.type = type;
    }

    public TIMElemType getType() {
        return type;
    }

    /** Called when the message holding this element is sent, with the new message id. */
    void sent(String msgId) {
    }
}
