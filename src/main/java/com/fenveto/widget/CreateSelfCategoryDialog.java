package com.fenveto.widget;

import android.content.Context;

import com.fenveto.common.entity.StockCategoryVo;

import app.parser.AppUtils2;
import app.stock.dialog.AddCategoryDialog;

/**
 * The "new category" dialog of SelfCategoryDialog: the name entry of AddCategoryDialog, sorted
 * after the categories already cached; closes and reports the new category once the server made it.
 */
public class CreateSelfCategoryDialog extends AddCategoryDialog {

    public interface OnCategoryCreateListener {
        void onCategoryCreated(StockCategoryVo categoryVo);
    }

    public OnCategoryCreateListener categoryListener;

    public CreateSelfCategoryDialog(Context context) {
        super(context, AppUtils2.stockCategoryList == null ? 0 : AppUtils2.stockCategoryList.size());
        setCallback(new CategoryAddedListener() {
            @Override
            public void onCategoryAdded(StockCategoryVo category) {
                dismiss();
                if (categoryListener != null) {
                    categoryListener.onCategoryCreated(category);
                }
            }
        });
    }

    public void setCategoryListener(OnCategoryCreateListener listener) {
        this.categoryListener = listener;
    }
}
