/*
 * Main-page component list response holding an index array and a data array. Both lists are
 * created empty, so callers can iterate them before anything is added.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MainPageComponentListInfo implements Serializable {
    private static final long serialVersionUID = 4215897834962377571L;
    public ArrayList<MainPageComponentIndexArray> mMainPageComponentIndexArray = new ArrayList<>();
    public ArrayList<MainPageComponentIndexData> mMainPageComponentIndexData = new ArrayList<>();
}
