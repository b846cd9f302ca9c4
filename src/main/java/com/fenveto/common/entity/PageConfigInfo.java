/*
 * Serializable holder of four cell lists, each created empty so callers can add without null
 * checks; the lists are public and shared by reference with whoever holds this object.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PageConfigInfo implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 5449254582451293214L;
    public ArrayList<PageConfigFixedCells> mFixedCellsList = new ArrayList<PageConfigFixedCells>();
    public List<PageConfigCells> mCellsList = new ArrayList<PageConfigCells>();
    public ArrayList<PageConfigCells> mGroupCellsList = new ArrayList<PageConfigCells>();
    public ArrayList<PageConfigCells> mGroupIndexCellsList = new ArrayList<PageConfigCells>();

}
