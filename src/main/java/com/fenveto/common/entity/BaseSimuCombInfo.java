/*
 * Serializable holder of shared settings for simulated portfolios: a sort field, raw JSON text and
 * an ItemDetailData array.
 */
package com.fenveto.common.entity;

import com.fenveto.module.simulationcomb.data.ItemDetailData;

import java.io.Serializable;

/**
 * 模拟组合基础参数对象，一般模拟组合有很多参数是相同的。
 */

public class BaseSimuCombInfo implements Serializable {

    private static final long serialVersionUID = -6865782075636183796L;
    public String sortField = "";//股票排序字段
    public String jsonStr;//当前持仓或者历史调仓返回的数据
    /**
     * The array is stored and returned by reference and starts as null.
     */
    private ItemDetailData[] itemData = null;//当前持仓或者历史调仓返回的数据

    public ItemDetailData[] getItemData() {
        return itemData;
    }

    public void setItemData(ItemDetailData[] itemData) {
        this.itemData = itemData;
    }
}
