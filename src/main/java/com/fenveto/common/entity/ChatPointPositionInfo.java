/*
 * Holds float left, top and nx values, two date strings, an int type, a value description and a
 * reason, each with a plain getter and setter. The constructor sets every field except reason.
 */
package com.fenveto.common.entity;

public class ChatPointPositionInfo {
    private String chatDate;
    private String incomeDate;
    private float left;
    private float top;
    private float nx;
    /**
     * The only field the constructor leaves unset, so getReason returns null until setReason runs.
     */
    private String reason;
    private int type;
    private String orderValueDesc;

    /**
     * Takes the three floats first, then chat date, income date, type and description in that
     * order; swapping the two date arguments compiles silently because both are strings.
     */
    public ChatPointPositionInfo(float pleft, float ptop, float pnx, String pchatDate, String pincomeDate, int ptype, String porderValueDesc) {
        super();
        this.left = pleft;
        this.top = ptop;
        this.nx = pnx;
        this.chatDate = pchatDate;
        this.incomeDate = pincomeDate;
        this.type = ptype;
        this.orderValueDesc = porderValueDesc;
    }

    public String getChatDate() {
        return chatDate;
    }

    public String getIncomeDate() {
        return incomeDate;
    }

    public float getLeft() {
        return left;
    }

    public float getNx() {
        return nx;
    }

    public String getOrderValueDesc() {
        return orderValueDesc;
    }

    public String getReason() {
        return reason;
    }

    public float getTop() {
        return top;
    }

    public int getType() {
        return type;
    }

    public void setChatDate(String chatDate) {
        this.chatDate = chatDate;
    }

    public void setIncomeDate(String incomeDate) {
        this.incomeDate = incomeDate;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setNx(float nx) {
        this.nx = nx;
    }

    public void setOrderValueDesc(String orderValueDesc) {
        this.orderValueDesc = orderValueDesc;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setType(int type) {
        this.type = type;
    }
}
