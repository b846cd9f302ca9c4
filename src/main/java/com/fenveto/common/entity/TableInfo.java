/*
 * Serializable item holding a name, an int id and a resourceId, all public and set directly or
 * through a constructor.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

/**
 * 列表属性item bean，包含名称和id
 *
 */
public class TableInfo implements Serializable
{

    private static final long serialVersionUID = 200908143616273749L;
    public String name;
    public int id;
    public String resourceId;
    
    public TableInfo()
    {
        
    }
    
    /**
     * Sets only name and id, so resourceId stays null.
     */
    public TableInfo(String n, int i)
    {
        name = n;
        id = i;
    }

}
