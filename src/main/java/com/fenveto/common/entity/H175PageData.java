/*
 * Serializable pair of public String lists that start as empty ArrayLists, so they are never null
 * unless a field is reassigned.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class H175PageData implements Serializable {
    private static final long serialVersionUID = 3755229247515056642L;
    public List<String> addReason = new ArrayList<>();
    public List<String> reduceReason = new ArrayList<>();
}
