package com.fenveto.common.entity;

/**
 * The only constructor takes both values, so every instance starts with a group id and an order.
 * There is no no-argument constructor.
 */
public class GroupOrderEntity {
    private String groupId;
    private int order;

    public GroupOrderEntity(String groupId, int order) {
        this.groupId = groupId;
        this.order = order;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getOrder() {
        return order;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
