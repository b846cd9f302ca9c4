/*
 * Extends AuthorInfo with selection state: checked, enabled, deleted and server-checked flags, a
 * company type id that is -1 until set, and a link to another CheckableAuthorInfo.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class CheckableAuthorInfo extends AuthorInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = 7704415214319532661L;
    public boolean bChecked = false;
    public boolean bEnabled = true;
    public boolean bDeleted = false;
    public boolean mbServerChecked = false;
    public int mCompanyTypeId = -1;
    public String mCompanyTypeName = null;
    public CheckableAuthorInfo mSelectedAi;

    /**
     * Makes clone public and returns the superclass's copy.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
