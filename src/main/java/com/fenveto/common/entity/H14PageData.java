/*
 * Serializable page data with public mutable fields. Java serialization also writes mItemObjInfo
 * and mMoreObjInfo whenever they are non-null.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class H14PageData implements Serializable {
    private static final long serialVersionUID = 7806377326062746628L;
    public String name;
    public int hideFlag;
    public ItemObjInfo mItemObjInfo;
    public MoreObjInfo mMoreObjInfo;
}
