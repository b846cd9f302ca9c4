/*
 * Serializable record with public mutable fields: a long uid, two ints and three strings.
 */
package com.fenveto.module.simulationcomb.data;

import java.io.Serializable;

public class GroupTitleCount implements Serializable {
    private static final long serialVersionUID = 9200045842909533329L;

    public long uid;
    public int gz;
    public int wd;
    public String sq;
    public String cjsq;
    public String sy;
}
