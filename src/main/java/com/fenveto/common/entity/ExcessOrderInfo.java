/*
 * Holds one entry tied to a combId, with a title, a message and an orderDate, all as text.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class ExcessOrderInfo implements Serializable {
    /**
     * combId is a String, so matching it against other ids must use equals. A null combId means it
     * was never set.
     */
    private String combId;
    private String message;
    private String title;
    /**
     * orderDate is not parsed here. Comparing dates as Strings is correct only when both use one
     * fixed-width format.
     */
    private String orderDate;

    public ExcessOrderInfo() {
    }

    public String getCombId() {
        return combId;
    }

    public void setCombId(String combId) {
        this.combId = combId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }
}
