/*
 * Serializable tab model with an int type that defaults to 0 and a TableInfo list that is null
 * until assigned.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 顶部tab 实体
 *
 */
public class TopTabInfo implements Serializable
{

    private static final long serialVersionUID = -1016479859760765063L;
    public int type = 0;
    public List<TableInfo> item;

}
