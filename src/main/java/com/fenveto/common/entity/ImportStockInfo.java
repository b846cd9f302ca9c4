/*
 * Serializable pair of a category id and a stock inner code, exposed as public fields with no
 * accessors.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

/**
 * 组合添加主要变化股票
 */

public class ImportStockInfo implements Serializable {
    private static final long serialVersionUID = -2024924551653196708L;
    public long categoryId;          // 分类ID
    public int innerCode;
}
