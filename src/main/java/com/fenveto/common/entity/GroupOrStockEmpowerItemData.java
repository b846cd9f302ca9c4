package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupOrStockEmpowerItemData implements Serializable {
    private static final long serialVersionUID = -4225934823097295431L;

    public static class GroupOrStockEmpowerItemsValue implements Serializable {
        private static final long serialVersionUID = 5997552340409087940L;

        public int itemsLb;
        public String itemsValue;
    }

    public long itemId;
    public int itemIsClosed;
    public int itemPrivilege;
    public String itemName;
    /**
     * Starts empty, so it is non-null until a caller assigns null; its elements must stay
     * Serializable for this object to serialize.
     */
    public ArrayList<GroupOrStockEmpowerItemsValue> itemsValueList = new ArrayList<GroupOrStockEmpowerItemsValue>();
}
