/*
 * Bottom-sheet dialog that lists the user's stock categories and adds one stock, identified by
 * innerCode, to the categories the user ticks. onCreateView inflates the layout, binds the views
 * and fills the list. It uses the shared AppUtils.stockCategoryList when that list holds entries;
 * otherwise a server request refills that list and then rebuilds the rows. Callers set innerCode
 * and selectedIds before showing the dialog, because the first build reads selectedIds and
 * addToPool sends innerCode. A successful add notifies selectListener and closes the dialog, and a
 * category saved through the create-pool link is added the same way.
 */
package com.fenveto.module.newselfstock.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.StockCategoryVo;
import com.fenveto.common.entity.UserActionCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils;
import app.parser.JsonEntityParser;
import app.parser.JsonUtils;
import app.rank.adapter.StockCategorySelectAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SelectToStockPoolDialog extends BottomBaseDialog<SelectToStockPoolDialog> {
    @BindView(R.id.pool_list)
    public RecyclerView recyclerView;
    public StockCategorySelectAdapter adapter;
    public long innerCode;
    /**
     * Entries produced by clone() from the shared category list; row taps flip the selected flag
     * on these entries.
     */
    public List<StockCategoryVo> displayList = new ArrayList<>();
    /**
     * Ids of categories that already hold the stock; matching rows get hasSelect = 1 and ignore
     * taps. setSelectedIds replaces this list with the caller's own list.
     */
    public List<Long> selectedIds = new ArrayList<>();
    public PoolSelectListener selectListener;
    public View contentView;

    public SelectToStockPoolDialog(Context context) {
        super(context);

    }

    @Override
    public View onCreateView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_to_stockpool, null);
        // Binding must come before setupList, which uses the bound recyclerView.
        ButterKnife.bind(this, contentView);
        setupList();
        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        // A width scale of 1 makes the sheet span the full screen width.
        widthScale(1);
    }

    /**
     * Installs an empty adapter first, so the list exists while categories may still be loading. A
     * non-empty shared list is shown at once; otherwise loadCategories fills the rows
     * asynchronously through parseCategories.
     */
    public final void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new StockCategorySelectAdapter(R.layout.item_stock_category, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        if (AppUtils.stockCategoryList != null && AppUtils.stockCategoryList.size() > 0) {
            buildDisplayList();
        } else {
            loadCategories();
        }
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int position) {
                StockCategoryVo item = adapter.getData().get(position);
                // Rows with hasSelect other than 0 already contain the stock and ignore taps. For
                // other rows each tap flips the flag, so two taps leave it false again.
                if (item.getHasSelect() == 0) {
                    item.setSelected(!item.isSelected());
                    // Passing the item as payload refreshes just this row.
                    adapter.notifyItemChanged(position, item);
                }
            }
        });
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cencel:
                dismiss();
                break;
            case R.id.btn_operate:
                // This local shadows the selectedIds field: it holds the rows ticked now, not the
                // ids the dialog was opened with.
                List<Long> selectedIds = getSelectedIds();
                // With nothing ticked, only a toast is shown and no request is sent.
                if (selectedIds.size() == 0) {
                    ToastHelper.showToast(mContext, "请选择股票池", Toast.LENGTH_SHORT);
                } else {
                    addToPool(selectedIds);
                }
                break;
            case R.id.tv_create_pool:
                // The create dialog is built before this one closes. Its save callback still calls
                // addToPool on this instance after dismissal.
                showCreatePoolDialog();
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Walks the adapter's current rows in display order and keeps the ids whose selected flag is
     * set. Rows marked hasSelect start unticked and ignore taps, so they never appear here.
     */
    public final List<Long> getSelectedIds() {
        List<Long> ids = new ArrayList<>();
        for (StockCategoryVo item : adapter.getData()) {
            if (item.isSelected()) {
                ids.add(item.getId());
            }
        }
        return ids;
    }

    /**
     * Builds {"data":[{"categoryId":id},…],"innerCode":…,"token":…}; for example, ids [5, 7] give
     * data [{"categoryId":5},{"categoryId":7}]. The body is serialised to JSON under
     * requestParamsKey and tagged with the add-to-pool action code.
     */
    public final void addToPool(List<Long> categoryIds) {
        Map<String, Object> params = new HashMap<>();
        List<Map<String, Object>> dataList = new ArrayList<>();
        for (Long id : categoryIds) {
            Map<String, Object> item = new HashMap<>();
            item.put("categoryId", id);
            dataList.add(item);
        }
        params.put("data", dataList);
        params.put("innerCode", innerCode);
        params.put("token", AppUtils.token);

        Map<String, String> finalParams = new HashMap<>();
        finalParams.put(AppUtils.requestParamsKey, JsonUtils.getGson().toJson(params));
        finalParams.put(
                AppUtils.actionCodeKey,
                UserActionCode.RequestActionCode.ADD_SELFSTOCK_ADD_TO_SELFSTOCK_FRAG.requestActionCode);

        RequestHelper.requestSimple(
                "/selfStock/addSelfStock.do",
                finalParams,
                null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        // categoryIds is captured, so the listener later receives exactly the ids
                        // that were sent.
                        handleAddResult(response, categoryIds);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The network error is logged against the current page tag before the
                        // failure toast is shown.
                        showNetworkError(error);
                        ToastHelper.showToast(mContext, "添加失败", Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * On a success flag, shows a toast, reports innerCode and the sent ids to selectListener, and
     * closes the dialog. A failure flag or any parse exception only shows the failure toast, so
     * the dialog stays open for another try.
     */
    public void handleAddResult(ConfirmRequest response, List<Long> selectedIds) {
        try {
            final JsonObject json =
                    JsonUtils.getGson().fromJson(response.getJson(), JsonObject.class);
            if (AppUtils.isSuccess(json)) {
                ToastHelper.showToast(mContext, "操作成功", Toast.LENGTH_SHORT);
                if (selectListener != null) {
                    selectListener.onPoolSelected(innerCode, selectedIds);
                }
                // The add may come from the create-pool path, where this dialog was already
                // dismissed.
                if (isShowing()) {
                    dismiss();
                }
            } else {
                ToastHelper.showToast(mContext, "添加失败", Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.getMessage();
            ToastHelper.showToast(mContext, "添加失败", Toast.LENGTH_SHORT);
        }
    }

    public void showNetworkError(VolleyError error) {
        AppLog.logNetworkError(error, AppUtils.getPageTag(mContext), true);
    }

    /**
     * A saved category is added straight away, on its own, as a target for this stock.
     */
    public final void showCreatePoolDialog() {
        CreateStockPoolDialog createDialog = new CreateStockPoolDialog(mContext);
        createDialog.setListener(
                new CreateStockPoolDialog.OnCategorySavedListener() {
                    @Override
                    public void onCategorySaved(StockCategoryVo category) {
                        List<Long> ids = new ArrayList<>();
                        ids.add(category.getId());
                        addToPool(ids);
                    }
                });
        createDialog.show();
    }

    /**
     * Requests the user's categories with uid and token; only a successful reply reaches
     * parseCategories.
     */
    public void loadCategories() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppUtils.userInfo.getUserID());
        params.put("token", AppUtils.token);

        Map<String, String> finalParams = new HashMap<>();
        finalParams.put(AppUtils.requestParamsKey, JsonUtils.getGson().toJson(params));

        RequestHelper.requestSimple(
                "/selfStock/getSelfCategory.do",
                finalParams,
                null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        parseCategories(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }

    /**
     * On a success flag with a non-empty array, empties the shared AppUtils.stockCategoryList (or
     * creates it when null), fills it with parsed entries and rebuilds the rows. An empty array
     * leaves the shared list and the rows untouched, and exceptions, such as an absent data
     * element, are caught here.
     */
    public final void parseCategories(ConfirmRequest response) {
        try {
            final JsonObject json =
                    JsonUtils.getGson().fromJson(response.getJson(), JsonObject.class);
            if (AppUtils.isSuccess(json)) {
                JsonArray categoryArray =
                        json.get(AppUtils.dataKey).getAsJsonArray();
                if (categoryArray != null && categoryArray.size() > 0) {
                    if (AppUtils.stockCategoryList != null) {
                        AppUtils.stockCategoryList.clear();
                    } else {
                        AppUtils.stockCategoryList = new ArrayList<>();
                    }
                    for (int j = 0; j < categoryArray.size(); j++) {
                        JsonObject item = (JsonObject) categoryArray.get(j);

                        StockCategoryVo c =
                                JsonEntityParser.getInstance().parseStockCategory(item, response.getRequestTag());
                        AppUtils.stockCategoryList.add(c);
                    }
                    buildDisplayList();
                }
            } else {
                json.get(AppUtils.messageKey).getAsString();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Rebuilds displayList from the shared list: each shared entry has its selected flag reset and
     * is cloned, and the clone is marked hasSelect = 1 when its id is in selectedIds. Does nothing
     * when the shared list is null or empty. An entry whose clone throws is skipped.
     */
    public final void buildDisplayList() {
        if (AppUtils.stockCategoryList != null && AppUtils.stockCategoryList.size() > 0) {
            displayList.clear();
            for (StockCategoryVo stockCategoryVo :
                    AppUtils.stockCategoryList) {
                try {
                    // The reset happens on the shared object before cloning, so a clone never
                    // carries a tick left over from an earlier build.
                    stockCategoryVo.setSelected(false);
                    StockCategoryVo newSC =
                            (StockCategoryVo) stockCategoryVo.clone();
                    if (selectedIds != null
                            && selectedIds.size() > 0
                            && selectedIds.contains(newSC.getId())) {
                        newSC.setHasSelect(1);
                    }
                    displayList.add(newSC);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            // With 9 or more categories, the list height is fixed at eight 51 dp rows so it
            // scrolls; 8 or fewer keep the layout's own height.
            if (displayList.size() > 8) {
                // 如果大于高度 修改高度
                LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams)
                                recyclerView.getLayoutParams();
                params.height = DensityUtils.dip2px(mContext, 51.0F) * 8;
                recyclerView.setLayoutParams(params);
            }
            adapter.setNewData(displayList);
        }
    }

    /**
     * Stores the caller's list as given; it affects only rows built by later buildDisplayList
     * calls.
     */
    public void setSelectedIds(List<Long> ids) {
        this.selectedIds = ids;
    }

    public void setInnerCode(long innerCode) {
        this.innerCode = innerCode;

    }

    public void setSelectListener(PoolSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Called after a successful add with the stock's innerCode and the category ids that were
     * sent.
     */
    public interface PoolSelectListener {
        void onPoolSelected(long innerCode, List<Long> categoryIds);
    }
}
