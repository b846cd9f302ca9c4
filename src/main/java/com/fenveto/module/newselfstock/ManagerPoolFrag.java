/*
 * Manages the user's stock pools: shows them in a swipe-menu list, lets the user reorder them by
 * drag, rename them through an edit dialog, and delete them after confirmation through a server
 * request. AppUtils.stockCategoryList is a shared cache; the list shown here holds clones of its
 * entries, filled from the cache when it has data or from the server otherwise. A successful
 * delete updates the cache and posts a deletePoolEvent on the default EventBus so other screens
 * can drop the pool.
 */
package com.fenveto.module.newselfstock;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.StockCategoryVo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.newselfstock.dialog.CreateStockPoolDialog;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils;
import app.parser.JsonEntityParser;
import app.parser.JsonUtils;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.rank.adapter.StockCategoryAdapter;
import app.ui.DensityUtils;
import app.ui.ToastHelper;

public class ManagerPoolFrag extends ResearchBaseFragment {

    @BindView(R.id.list)
    public SwipeRecyclerView list;
    public StockCategoryAdapter adapter;

    /**
     * Holds clone() results of the cached categories, not the cached objects themselves; the
     * adapter renders this list.
     */
    public List<StockCategoryVo> categories = new ArrayList<>();
    /**
     * Set on any drag move and read through isMoved; nothing here clears it.
     */
    public boolean moved = false;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_research_manager_pool_layout);
        ButterKnife.bind(this, contentView);
    }

    /**
     * Every row gets the same right-side menu with one delete item, 76dp wide and as tall as the
     * row; the left menu stays empty for every view type.
     */
    private void configureSwipeMenu(com.yanzhenjie.recyclerview.SwipeMenu leftMenu, com.yanzhenjie.recyclerview.SwipeMenu rightMenu, int viewType) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(hostActivity);
            deleteItem.setBackgroundColor(hostResources.getColor(R.color.common_text_color_13));
            deleteItem.setText("删除");
            deleteItem.setTextColor(hostResources.getColor(R.color.app_white_color));
            deleteItem.setWidth(DensityUtils.dp2px(hostActivity, 76f));
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);
    }

    /**
     * The menu is closed first so it does not stay open behind the dialog or toast.
     */
    private void onSwipeMenuClick(com.yanzhenjie.recyclerview.SwipeMenuBridge closeable, int position) {
        closeable.closeMenu();

        closeable.getDirection();
        closeable.getPosition();
        // at least one pool has to remain
        if(adapter.getData().size() == 1) {
            ToastHelper.showToast(hostActivity, "最少保留一个股票池", Toast.LENGTH_SHORT);
            return;
        }
        confirmDelete(position);
    }

    /**
     * Sets flag 3 on the adapter's own category object, then sends it as the only entry under data
     * with the token and the edit-category action code. No loading dialog is shown; a network
     * error only shows a toast. The local categories list shadows the field.
     */
    public final void requestDeleteCategory(final int position) {
        Map<String, Object> paramsMap = new HashMap<>();
        final List<StockCategoryVo> categories = new ArrayList<>();
        StockCategoryVo category = adapter.getData().get(position);
        category.setFlag(3);
        categories.add(category);
        paramsMap.put("data", categories);
        paramsMap.put("token", AppUtils.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.DATA_PARAM, JsonUtils.getGson().toJson(paramsMap));
        params.put(AppUtils.ACTION_CODE_PARAM, UserActionCode.RequestActionCode.EDIT_SELFCATEGORY_EDIT_FRAG.requestActionCode);

        // The same category instance goes to handleDeleteResponse so it can be removed from the
        // adapter by identity.
        RequestHelper.requestSimple("/selfStock/editSelfCategory.do", params, null, res -> {
            handleDeleteResponse(res, category);
        }, error -> {
            ToastHelper.showToast(hostActivity, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
        });
    }

    /**
     * Requests the user's categories with uid and token; the reply goes to handleLoadResponse and
     * network errors are ignored.
     */
    public void loadCategories() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", AppUtils.userInfo.getUserID());
        paramsMap.put("token", AppUtils.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.DATA_PARAM, JsonUtils.getGson().toJson(paramsMap));

        requestData("/selfStock/getSelfCategory.do", params, null, response -> {
            handleLoadResponse(response);
        }, error -> {

        });
    }

    public List<StockCategoryVo> getCategories() {
        return categories;
    }

    /**
     * Builds the adapter with an empty list, hooks up dragging, swipe menus and child clicks, then
     * fills it from the cache if the cache has entries or from the server if not.
     */
    public final void setupList() {
        list.setLayoutManager(new LinearLayoutManager(hostActivity));
        adapter = new StockCategoryAdapter(R.layout.frag_research_self_manager_pool_item_layout, new ArrayList<>());

        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // drag up and down
                final int dragFlags = 3;
                // UP (1) and DOWN (2) give 3 for dragging; the swipe flag 1 is UP.
                return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 1);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView,
                              RecyclerView.ViewHolder source,
                              RecyclerView.ViewHolder target) {
                // Adapter positions keep the move in step with the adapter's current data.
                adapter.moveItem(source.getAdapterPosition(), target.getAdapterPosition());
                moved = true;
                return false;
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
        com.yanzhenjie.recyclerview.SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) ->
                configureSwipeMenu(leftMenu, rightMenu, viewType);

        list.setSwipeMenuCreator(mSwipeMenuCreator);

        list.setOnItemMenuClickListener((closeable, adapterPosition) ->
                onSwipeMenuClick(closeable, adapterPosition));

        adapter.setNewData(categories);
        // The parameter named adapter shadows the field, so the outer one is reached through
        // ManagerPoolFrag.this. The delete view opens the same right menu a swipe would, and the
        // edit button opens the rename dialog for that row.
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.view_delete) {
                    list.smoothOpenRightMenu(position);
                } else if (view.getId() == R.id.btn_edit) {
                    showEditDialog(ManagerPoolFrag.this.adapter.getData().get(position));
                }
            }
        });
        list.setAdapter(adapter);

        if (AppUtils.stockCategoryList != null && AppUtils.stockCategoryList.size() > 0) {
            refreshCategoryList();
        } else {
            loadCategories();
        }
    }

    public boolean isMoved() {
        return moved;
    }

    /**
     * On success, shows a toast, removes the pool from the cache by id, posts the delete event and
     * removes the same object from the adapter data. A failure reply or any exception shows the
     * same error toast and logs the server message or exception.
     */
    public final void handleDeleteResponse(ConfirmRequest response, StockCategoryVo category) {
        try {
            JsonObject result = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            boolean success = AppUtils.isSuccess(result);
            if (success) {
                ToastHelper.showToast(hostActivity, "删除成功", Toast.LENGTH_SHORT);
                // Walking backwards lets entries be removed by index without skipping the next
                // one, so every cached entry with this id is removed. Example: ids [5, 7, 7] with
                // id 7 removes index 2, then index 1, leaving [5].
                for (int i = AppUtils.stockCategoryList.size() - 1; i >= 0; i--) {
                    if (AppUtils.stockCategoryList.get(i).getId() == category.getId()) {
                        AppUtils.stockCategoryList.remove(i);
                    }
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.deletePoolEvent, category));
                adapter.getData().remove(category);
                adapter.notifyDataSetChanged();
            } else {
                ToastHelper.showToast(hostActivity, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
                String msg = result.get(AppUtils.MSG_KEY).getAsString();
                AppLog.logErrorMessage(hostActivity.getString(R.string.message_parse_error) + msg, true);
            }
        } catch (Exception e) {
            ToastHelper.showToast(hostActivity, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
            e.getMessage();
            AppLog.logError(hostActivity.getString(R.string.message_parse_error) + e.getMessage(), e,true);
        }
    }


    /**
     * On success with a non-empty array, clears or creates the cache, parses each element with the
     * request tag and refreshes the list. An empty array leaves the cache and list unchanged. A
     * non-object element throws on the cast and falls into the catch.
     */
    public final void handleLoadResponse(ConfirmRequest response) {
        try {
            JsonObject result = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            boolean success = AppUtils.isSuccess(result);
            if (success) {
                JsonArray categoryList = result.get(AppUtils.CATEGORY_LIST_KEY).getAsJsonArray();
                if (categoryList != null && categoryList.size() > 0) {
                    if (AppUtils.stockCategoryList != null) {
                        AppUtils.stockCategoryList.clear();
                    } else {
                        AppUtils.stockCategoryList = new ArrayList<>();
                    }
                    for (int i = 0; i < categoryList.size(); i++) {
                        JsonObject jb = (JsonObject) categoryList.get(i);
                        StockCategoryVo category = JsonEntityParser.getInstance().parseStockCategory(jb, response.getRequestTag());
                        AppUtils.stockCategoryList.add(category);
                    }
                    refreshCategoryList();
                }
            } else {
                ToastHelper.showToast(hostActivity, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
                String msg = result.get(AppUtils.MSG_KEY).getAsString();
                AppLog.logErrorMessage(hostActivity.getString(R.string.message_parse_error) + msg, true);
            }
        } catch (Exception e) {
            ToastHelper.showToast(hostActivity, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
            AppLog.logError(hostActivity.getString(R.string.message_parse_error) + e.getMessage(), e, true);
        }
    }

    /**
     * Resets selected on each cached entry before cloning, so both the cache and the clone start
     * unselected; an entry whose clone fails is skipped. An empty or null cache leaves categories
     * unchanged.
     */
    public final void refreshCategoryList() {
        if (AppUtils.stockCategoryList != null && AppUtils.stockCategoryList.size() > 0) {
            categories.clear();
            for (StockCategoryVo category : AppUtils.stockCategoryList) {
                try {
                    category.setSelected(false);
                    StockCategoryVo categoryVo = (StockCategoryVo) category.clone();
                    categories.add(categoryVo);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            adapter.setNewData(categories);
        }
    }

    /**
     * The negative button carries the confirm action and the positive button cancels; only the
     * confirm path sends the request. The position is fixed when the dialog opens.
     */
    public final void confirmDelete(final int position) {
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle("提示");
        builder.setMessage("确定删除该股票池吗？删除后将股票池中的股票一同移除");
        builder.setNegativeButton("确定", (dialog, which) -> {
            dialog.dismiss();
            requestDeleteCategory(position);
        });
        builder.setPositiveButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.showDialog();
    }

    /**
     * Opens the dialog in mode 1 with the row's category; its listener copies the new name onto
     * every entry in categories with the same id, then redraws the list.
     */
    public final void showEditDialog(final StockCategoryVo category) {
        CreateStockPoolDialog dialog = new CreateStockPoolDialog(hostActivity);
        dialog.setMode(1);
        dialog.setCategory(category);
        dialog.setListener(category1 -> {
            for (StockCategoryVo vo : categories) {
                if (vo.getId() == category1.getId()) {
                    vo.setCategoryName(category1.getCategoryName());
                }
            }
            adapter.notifyDataSetChanged();
        });
        dialog.show();
    }


    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed and resets the main tab.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        } else {
            return false;
        }
    }

    /**
     * setupList needs the list view that initViews binds.
     */
    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        setupList();
    }

    /**
     * The main tab bar stays hidden while this page is shown.
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        setStatusBarDefault();
    }
}
