/*
 * Carries public fields that are assigned directly, with no accessors; as a Serializable object,
 * each instance field is written with it.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class MoreObjInfo implements Serializable {
    private static final long serialVersionUID = -8562033482266415683L;
    public int cellType;
    public String clickElementStr;
    public String compCode;
    public String functionUrl;
    public String nextPageNo;
    public int parentType;
}
