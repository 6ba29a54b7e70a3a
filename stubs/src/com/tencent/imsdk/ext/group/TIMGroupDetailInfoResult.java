/*
 * Stand-in for the Tencent IM SDK 4.x com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult: the
 * details of one group a getGroupInfo call asked for.
 */
package com.tencent.imsdk.ext.group;

public class TIMGroupDetailInfoResult extends TIMGroupDetailInfo {
    public TIMGroupDetailInfoResult(String groupId, String groupName) {
        super(groupId, groupName);
    }
}
