/*
 * Stand-in for the Tencent IM SDK 4.x com.tencent.imsdk.TIMElemType: the kinds of element this
 * stand-in has.
 */
package com.tencent.imsdk;

public enum TIMElemType {
    Text,
    Image,
    File
}
