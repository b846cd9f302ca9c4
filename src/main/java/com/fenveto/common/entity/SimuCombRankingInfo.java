/*
 * Holds a ranking name and a list of ranking strings in public fields; the list starts empty and
 * the name starts null.
 */
package com.fenveto.common.entity;

import java.util.ArrayList;
import java.util.List;

public class SimuCombRankingInfo {

    public List<String> mRankingList = new ArrayList<>();
    public String mRankingName;
}
