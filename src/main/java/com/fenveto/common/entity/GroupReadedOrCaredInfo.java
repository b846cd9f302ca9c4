/*
 * Serializable record of one group in the reading or follow view, with its id, name, description,
 * member count and an isClosed flag; the accessors only store and return these values.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

/**
 * @Description: 客户阅读或关注信息
 */
public class GroupReadedOrCaredInfo implements Serializable {

    private static final long serialVersionUID = 7797268820583671606L;

    private String groupDesc;// 小组描述
    private long groupId;// 分组id
    private String groupName;// 分组名称
    /**
     * Is an int, and setIsClosed does not limit it to 0 or 1.
     */
    private int isClosed;// 是否有编辑权限 0 未关闭 1关闭不允许修改
    /**
     * Is not derived from any member list here; it holds whatever count the caller sets.
     */
    private int number;// 分组包含的成员数量

    public String getGroupDesc() {
        return groupDesc;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getIsClosed() {
        return isClosed;
    }

    public int getNumber() {
        return number;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIsClosed(int isClosed) {
        this.isClosed = isClosed;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
