/*
 * Serializable record of one shared stock: group id, security abbreviation and codes, a count and
 * its author list, all as public fields.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 分享股票Entity
 */
public class StockClientInfo implements Serializable {

    private static final long serialVersionUID = -5312456522490504819L;

    public long groupId;
    public String secuAbbr;
    public String secuCode;
    public int innerCode;
    public int count;
    public List<AuthorEntity> authors;

}
