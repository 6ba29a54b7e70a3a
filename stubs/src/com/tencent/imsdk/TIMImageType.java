/*
 * Stand-in for the Tencent IM SDK 4.x com.tencent.imsdk.TIMImageType.
 */
package com.tencent.imsdk;

public enum TIMImageType {
    Original,
    Thumb,
    Large
}
