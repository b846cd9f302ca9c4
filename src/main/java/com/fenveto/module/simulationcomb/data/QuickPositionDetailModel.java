/*
 * Holds a name, a code and two float numbers for one detail row. The setters store values as
 * given, with no checks.
 */
package com.fenveto.module.simulationcomb.data;

public class QuickPositionDetailModel {
    private String name;

    private String code;

    /**
     * The two numbers are independent floats and default to 0.0 until set.
     */
    private float leftNum;

    private float rightNum;
    public String getCode() {
        return code;
    }

    public float getLeftNum() {
        return leftNum;
    }

    public String getName() {
        return name;
    }

    public float getRightNum() {
        return rightNum;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLeftNum(float leftNum) {
        this.leftNum = leftNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRightNum(float rightNum) {
        this.rightNum = rightNum;
    }
}
