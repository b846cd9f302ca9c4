/*
 * Holds one tab cell's public fields and is serializable, with a fixed serialVersionUID so stored
 * forms stay compatible.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class RootTabInfo implements Serializable {

    public String cellName;
    public int cellPos;
    public int cellType;
    public String nextPageNo;
    public String resourceId;
    public int showFlag;

    private static final long serialVersionUID = -2019816189463293038L;
}
