/*
 * Holds two integer order counts, one of them for orders without permission; nothing ties the two
 * together, so either may exceed the other.
 */
package com.fenveto.module.selfstock.model;

public class OrderNoteObject {
    private int noPermissionsOrderCount;
    private int orderCount;

    public int getNoPermissionsOrderCount() {
        return this.noPermissionsOrderCount;
    }

    public int getOrderCount() {
        return this.orderCount;
    }

    public void setNoPermissionsOrderCount(int noPermissionsOrderCount) {
        this.noPermissionsOrderCount = noPermissionsOrderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }
}
