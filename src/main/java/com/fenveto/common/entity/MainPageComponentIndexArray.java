/*
 * A serializable pair of public name and text strings for one main-page component index entry.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class MainPageComponentIndexArray implements Serializable {
    private static final long serialVersionUID = -7976915917748834062L;
    public String indexName;
    public String indexText;
}
