/*
 * Wraps one list entry for a multi-type adapter from BaseRecyclerViewAdapterHelper. The int type
 * selects the entry's kind, and items holds a DataItem that carries a progress model, a detail
 * model, or both.
 */
package com.fenveto.module.simulationcomb.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class QuickPositionEntity implements MultiItemEntity {
    private DataItem items;

    private int type;

    /**
     * The adapter calls this to pick the layout for the row. It returns the same field as getType,
     * so setType must be called before the entity is handed to the adapter, or it reports 0.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public DataItem getItems() {
        return items;
    }

    public int getType() {
        return type;
    }

    public void setItems(DataItem items) {
        this.items = items;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Either reference may be left null. Code that reads a DataItem should check the model that
     * matches the entity's type.
     */
    public static class DataItem {
        private QuickPositionProgressModel progressModel;

        private QuickPositionDetailModel quickPositionDetailModel;

        public QuickPositionProgressModel getProgressModel() {
            return progressModel;
        }

        public QuickPositionDetailModel getQuickPositionDetailModel() {
            return quickPositionDetailModel;
        }

        public void setProgressModel(QuickPositionProgressModel progressModel) {
            this.progressModel = progressModel;
        }

        public void setQuickPositionDetailModel(QuickPositionDetailModel quickPositionDetailModel) {
            this.quickPositionDetailModel = quickPositionDetailModel;
        }
    }
}
