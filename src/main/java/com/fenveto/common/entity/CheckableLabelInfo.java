package com.fenveto.common.entity;

/**
 * Adds mMemberCount, -1 until set, to the selectable author entry.
 */
public class CheckableLabelInfo extends CheckableAuthorInfo {

    private static final long serialVersionUID = 6636860734612301487L;
    public int mMemberCount = -1;
}
