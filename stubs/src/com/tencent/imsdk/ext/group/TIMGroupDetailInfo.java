/*
 * Stand-in for the Tencent IM SDK 4.x com.tencent.imsdk.ext.group.TIMGroupDetailInfo.
 */
package com.tencent.imsdk.ext.group;

/**
 * Holds only a group's id and name, unlike the SDK class, which also reports owner and members.
 */
public class TIMGroupDetailInfo {
    private final String groupId;
    private final String groupName;

    protected TIMGroupDetailInfo(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
