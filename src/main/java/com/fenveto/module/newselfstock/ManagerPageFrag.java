/*
 * Shows the stocks of one category as a selectable list and lets the user reorder them by
 * long-press drag and delete the selected ones through a server request. The stocks list is one
 * shared object: the adapter renders it, each StockVo carries its own selected flag, and the
 * delete button, select-all icon and allSelected field are derived from those flags. setStocks and
 * setCategoryId must be called before initAfterCreate runs setupList, because the adapter is built
 * around whatever list stocks holds at that moment.
 */
package com.fenveto.module.newselfstock;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.SelfStockEditInfo;
import com.fenveto.common.entity.StockVo;
import com.fenveto.common.entity.UserActionCode;

import androidx.recyclerview.widget.ItemTouchHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils;
import app.http.ConfirmRequest;
import app.http.ParamErrorListener;
import app.rank.adapter.StockListAdapter;
import app.ui.ToastHelper;
import com.android.volley.VolleyError;

public class ManagerPageFrag extends ResearchBaseFragment {

    /**
     * Filled by ManagerPageFrag_ViewBinding, which also assigns tv_delete from its own id and
     * routes clicks on both text views to OnClick.
     */
    @BindView(R.id.list)
    public RecyclerView list;
    @BindView(R.id.tv_select)
    public TextView tv_select, tv_delete;
    @BindView(R.id.rl_btn)
    public RelativeLayout rl_btn;
    @BindView(R.id.view_line)
    public View view_line;

    public StockListAdapter adapter;
    /**
     * The same list object is handed to the adapter, so removing items here and calling setNewData
     * keeps the screen and this field in step.
     */
    public List<StockVo> stocks = new ArrayList<>();
    /**
     * Read by the select-all button to decide whether the next tap selects or clears every stock.
     */
    public boolean allSelected = false;
    /**
     * Set on any drag move and never cleared here, so isMoved reports whether the order was
     * touched at any point during this fragment's life.
     */
    public boolean moved = false;

    /**
     * Sent as categoryId with each delete request so the server knows which category the stocks
     * leave.
     */
    public long categoryId;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_research_manager_page_layout);
        ButterKnife.bind(this, contentView);
    }



    /**
     * Stops scanning at the first selected stock; as a side effect it enables the delete button
     * (full alpha, clickable) or disables it (half alpha, not clickable). An empty list returns
     * false and disables it.
     */
    public final boolean hasSelectedStock() {
        boolean has = false;
        for (StockVo vo : stocks) {
            if (vo.isSelected()) {
                has = true;
                break;
            }
        }
        if (has) {
            tv_delete.setAlpha(1);
            tv_delete.setClickable(true);
            return true;
        } else {
            tv_delete.setAlpha((float) 0.5);
            tv_delete.setClickable(false);
            return false;
        }

    }

    /**
     * Starts from true and clears it at the first unselected stock, so an empty list counts as all
     * selected. Example: three stocks with two selected gives false; all three selected gives
     * true.
     */
    public final boolean refreshAllSelected() {
        boolean has = true;
        for (StockVo vo : stocks) {
            if (!vo.isSelected()) {
                has = false;
                break;
            }
        }
        if (has) {
            allSelected = true;
        } else {
            allSelected = false;
        }
        return allSelected;
    }

    /**
     * Builds one SelfStockEditInfo with flag 3 per stock, wraps them with categoryId and the token
     * into a JSON string under DATA_PARAM, and posts it with the edit action code. An empty list
     * still sends a request with empty data. The parameter shadows the field and is passed on so
     * only these stocks are removed when the reply arrives.
     */
    public final void deleteStocks(final List<StockVo> stocks, final long categoryId) {
        // The loading dialog opened here is closed in both the success and the error callback.
        showLoading(hostActivity);
        List<SelfStockEditInfo> infos = new ArrayList<>();
        for (int i = 0; i < stocks.size(); i++) {
            SelfStockEditInfo info = new SelfStockEditInfo();
            info.setFlag(3);
            info.setInnerCode(stocks.get(i).getInnerCode());
            infos.add(info);
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("data", infos);
        paramsMap.put("categoryId", categoryId);
        paramsMap.put("token", AppUtils.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.DATA_PARAM, gson.toJson(paramsMap));
        params.put(AppUtils.ACTION_CODE_PARAM, UserActionCode.RequestActionCode.EDIT_SELFSTOCK_SELF_MAIN_FRAG.requestActionCode);
        Map<String, Object> headers = new HashMap<>();
        requestData("/selfStock/editSelfStock.do", params, headers, response -> {
            // Runs before the dialog closes so the list is already updated when the loading view
            // goes away.
            onDeleteResponse(response, stocks);
            dismissLoadingDialog();
        }, new ParamErrorListener(headers) {
            @Override
            public void handleError(VolleyError error, Map<String, Object> headerData) {
                ToastHelper.showToast(hostActivity, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Returns a new list in display order; changing it does not change stocks.
     */
    public final List<StockVo> getSelectedStocks() {
        List<StockVo> selectedStocks = new ArrayList<>();
        for (StockVo vo : stocks) {
            if (vo.isSelected()) {
                selectedStocks.add(vo);
            }
        }
        return selectedStocks;
    }

    /**
     * The delete button sends every selected stock at once. The select button flips all flags
     * together and sets the icon, allSelected and the delete button to match, then redraws the
     * whole list because every row may have changed.
     */
    @OnClick
    public void OnClick(View v) {
        List<StockVo> selectedStocks;
        switch (v.getId()) {
            case R.id.tv_delete:
                selectedStocks = getSelectedStocks();
                deleteStocks(selectedStocks, categoryId);
                break;
            case R.id.tv_select:
                if (allSelected) {
                    allSelected = false;
                    for (StockVo vo : stocks) {
                        vo.setSelected(false);
                    }
                    updateSelectAllIcon(false);
                    tv_delete.setAlpha((float) 0.5);
                    tv_delete.setClickable(false);
                } else {
                    for (StockVo vo : stocks) {
                        vo.setSelected(true);
                    }
                    updateSelectAllIcon(true);
                    allSelected = true;
                    tv_delete.setAlpha(1);
                    tv_delete.setClickable(true);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * The adapter must exist before the ItemTouchHelper is attached, since the drag callback calls
     * adapter.moveItem.
     */
    public final void setupList() {
        list.setLayoutManager(new LinearLayoutManager(hostActivity));
        adapter = new StockListAdapter(R.layout.frag_research_self_manager_page_item_layout, stocks);
        list.setAdapter(adapter);

        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // drag up and down
                final int dragFlags = 3;
                // In ItemTouchHelper, UP is 1 and DOWN is 2, so 3 allows both drag directions; the
                // swipe flag 1 is UP.
                return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 1);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView,
                              RecyclerView.ViewHolder source,
                              RecyclerView.ViewHolder target) {
                // Adapter positions are used so the move matches the adapter's current data order.
                adapter.moveItem(source.getAdapterPosition(), target.getAdapterPosition());
                moved = true;
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Nothing
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return true;
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(list);

        adapter.setNewData(stocks);

        view_line.setVisibility(View.VISIBLE);
        rl_btn.setVisibility(View.VISIBLE);

        // With no stocks the button bar and divider made visible above are hidden again and the
        // empty layout is shown.
        if (stocks == null || stocks.size() == 0) {
            showEmptyView();
        }

        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Deselecting one stock can never leave all selected, so the icon goes straight to
                // the unselected state; selecting one rechecks the whole list. hasSelectedStock
                // then syncs the delete button, and only this row is redrawn, with vo as the
                // payload.
                StockVo vo = adapter.getData().get(position);
                if (vo.isSelected()) {
                    vo.setSelected(false);
                    updateSelectAllIcon(false);
                } else {
                    vo.setSelected(true);
                    updateSelectAllIcon(refreshAllSelected());
                }
                hasSelectedStock();
                adapter.notifyItemChanged(position, vo);
            }
        });

        // The delete button starts in its disabled look until a stock is selected.
        tv_delete.setAlpha((float) 0.5);
        tv_delete.setClickable(false);

    }

    public boolean isMoved() {
        return moved;
    }

    /**
     * Parses the body as JSON and acts only when AppUtils.isSuccess accepts it; a failure reply
     * changes nothing and parse errors are caught. On success the deleted stocks are removed from
     * the shared list using StockVo equality, and the delete button is disabled because the stocks
     * that were selected are gone.
     */
    public final void onDeleteResponse(ConfirmRequest response, List<StockVo> stocks_delete) {
        try {
            JsonObject result = gson.fromJson(response.getResponseBody(), JsonObject.class);
            boolean success = AppUtils.isSuccess(result);
            if (success) {
                stocks.removeAll(stocks_delete);
                adapter.setNewData(stocks);
                view_line.setVisibility(View.VISIBLE);
                rl_btn.setVisibility(View.VISIBLE);
                // Example: two stocks, both deleted, leaves size 0, so the divider and buttons
                // just shown are hidden again by showEmptyView.
                if (stocks.size() == 0) {
                    showEmptyView();
                }
                tv_delete.setAlpha((float) 0.5);
                tv_delete.setClickable(false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only clears the flags; the adapter is not notified, so the rows update the next time they
     * are drawn.
     */
    public final void clearSelection() {
        if (stocks != null && stocks.size() > 0) {
            for (StockVo vo : stocks) {
                vo.setSelected(false);
            }
        }
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Replaces the reference only; an adapter already built in setupList keeps the list it was
     * given.
     */
    public void setStocks(List<StockVo> stocks) {
        this.stocks = stocks;
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed here and resets the main tab instead of leaving through default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        } else {
            return false;
        }
    }

    /**
     * setNewData(null) empties the adapter so its empty view can appear; the empty layout is
     * inflated with no parent because the adapter places it.
     */
    public final void showEmptyView() {
        view_line.setVisibility(View.GONE);
        rl_btn.setVisibility(View.GONE);
        View empty_view = LayoutInflater.from(hostActivity).inflate(R.layout.frag_self_stock_empty_view_layout, null);
        adapter.setNewData(null);
        adapter.setEmptyView(empty_view);
    }

    /**
     * setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its minimum
     * size first or the icon would not show at the right size.
     */
    public final void updateSelectAllIcon(boolean selectAll) {
        if (selectAll) {
            Drawable leftDrawable = getContext().getResources().getDrawable(
                    R.mipmap.ic_item_select);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
                    leftDrawable.getMinimumHeight());
            tv_select.setCompoundDrawables(leftDrawable, null, null, null);
        } else {
            Drawable leftDrawable = getContext().getResources().getDrawable(
                    R.mipmap.ic_item_no_select);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
                    leftDrawable.getMinimumHeight());
            tv_select.setCompoundDrawables(leftDrawable, null, null, null);
        }
    }

    /**
     * setupList depends on the views that initViews inflates and binds.
     */
    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        setupList();
    }

    /**
     * Clearing the flags means a later visit does not start with stale selections.
     */
    @Override
    public void onViewReleased() {
        super.onViewReleased();
        clearSelection();
    }

    /**
     * The main tab bar is hidden while this page is shown; the back key brings it back through
     * resetMainTab.
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        setStatusBarDefault();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

}
