/*
 * Exposes seven public fields that callers read and write directly, with no accessors, plus HIDE
 * (0) and SHOW (1) constants that nothing in this class ties to a field.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

public class ServiceTypeInfo implements Serializable {
    private static final long serialVersionUID = 5976328759670715577L;
    public int dy;
    public int gd;
    public int dhhy;
    public int zh;
    public int ly;
    public int yb;
    public List<GroupInfo> combs;
    public static final int HIDE = 0;
    public static final int SHOW = 1;
}
