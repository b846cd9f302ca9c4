/*
 * Serializable holder for a list of FirstThreeInfo entries, an industry name, and start and end
 * positions.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 先声榜数据
 */
public class SuperFirstThreeInfo implements Serializable {

    private static final long serialVersionUID = -3932095312864360392L;
    /**
     * Created empty for every new instance, so callers can add to it without a null check.
     */
    public ArrayList<FirstThreeInfo> firstThreeInfoList = new ArrayList<>();
    public String industryName; //行业名称
    public double startPosition; //仓位信息：起始仓位
    public double endPosition;//仓位信息：结束仓位

}
