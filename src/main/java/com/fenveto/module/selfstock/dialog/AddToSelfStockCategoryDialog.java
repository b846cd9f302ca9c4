/*
 * Shows a bottom sheet of the user's stock categories, read from the shared
 * AppUtils2.stockCategoryList, so that one stock (innerCode) can be added to several of them at
 * once. Categories whose ids are in existingIds are drawn gray and cannot be toggled. Taps on
 * other rows add or remove ids in selectedIds, and each change rebinds the list. The confirm
 * button posts selectedIds to addSelfStock.do. The create-group button closes this sheet, opens
 * CreateStockPoolDialog and adds the stock to the saved category alone. A successful add merges
 * the ids into existingIds, posts a SELF_STOCK_UPDATED event and calls the listener, while
 * failures are written to the tip row.
 */
package com.fenveto.module.selfstock.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.StockCategoryVo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.newselfstock.dialog.CreateStockPoolDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.ui.DensityUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class AddToSelfStockCategoryDialog extends BottomBaseDialog<AddToSelfStockCategoryDialog> {

    /**
     * These view fields stay null until the base dialog calls setUiBeforShow, which looks them up.
     */
    public ListView listView;
    public LinearLayout tipLayout;
    public TextView tipText;
    public TextView confirmButton;
    public TextView cancelButton;
    public SelfStockCategoryAdapter adapter;
    /**
     * Sent unchanged as innerCode in every add request.
     */
    public int innerCode;
    public Gson gson = new Gson();
    /**
     * Held by reference from the constructor and grown after a successful add, so the caller's own
     * list gains the new category ids. It must be non-null, because rows and toggles call contains
     * on it.
     */
    public ArrayList<Long> existingIds = new ArrayList<>();
    /**
     * Ids ticked in this dialog. It never holds an id from existingIds, because toggleSelection
     * skips those, and it is not cleared after a successful add.
     */
    public ArrayList<Long> selectedIds = new ArrayList<>();
    public OnSelectionChangedListener listener;
    public Context context;

    public AddToSelfStockCategoryDialog(Context context,ArrayList<Long> existingIds, int innerCode) {
        super(context);

        this.context = context;
        this.existingIds = existingIds;
        this.innerCode = innerCode;

    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_to_self_stock_category, null);
        // Binding here wires the btn_create_group click to clickCreateGroup through
        // AddToSelfStockCategoryDialog_ViewBinding.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        // setupListeners must come after these lookups, because refreshList returns early while
        // listView is still null.
        listView = findViewById(R.id.lv_category_list);
        tipLayout = findViewById(R.id.ly_hold_mem_size_out_tip);
        tipText = findViewById(R.id.tv_hold_mem_size_out_tip);
        confirmButton = findViewById(R.id.tv_cancel_certain_btn); // "确认"按钮
        cancelButton = findViewById(R.id.tv_cancel_cancel_btn); // "取消"按钮
        setupListeners();
    }

    public final void setupListeners() {

        // A non-empty cached list is reused without a request. Otherwise the categories are
        // fetched, and the list is filled when the response arrives.
        if (AppUtils2.stockCategoryList != null && AppUtils2.stockCategoryList.size() > 0) {
            refreshList();
        } else {
            loadCategories();
        }

        // Tapping a row and tapping its check area both go through toggleSelection, so the two act
        // the same.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggleSelection(position);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing ticked, no request is sent. Categories that already hold the stock
                // cannot be ticked, so they never count here.
                if (selectedIds != null && selectedIds.size() > 0) {

                    requestAddToCategories(false, 0);

                } else {
                    Toast.makeText(context, R.string.dialog_select_category_toast, Toast.LENGTH_SHORT).show();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    public void loadCategories() {

        // uid and token are serialized by Gson into one JSON string, which is sent under
        // requestParamsKey.
        Map paramsPostMap = new HashMap<>();
        paramsPostMap.put("uid", AppUtils2.userInfo.getUserID());
        paramsPostMap.put("token", AppUtils2.token);
        Map<String, String> map = new HashMap<>();
        map.put(AppUtils2.requestParamsKey, gson.toJson(paramsPostMap));
        RequestHelper.requestSimple("/selfStock/getSelfCategory.do", map, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                onCategoriesLoaded(response);
            }
        }, new Response.ErrorListener() {
            // Failures leave the list empty and show a network message in the tip row.
            @Override
            public void onErrorResponse(VolleyError error) {
                showError(error);
            }
        });
    }

    public void onCategoriesLoaded(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray jsonArray = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
                // An empty data array keeps the previous cached list and skips the refresh.
                if (jsonArray != null && jsonArray.size() > 0) {
                    if (AppUtils2.stockCategoryList != null) {
                        // The shared list is cleared in place rather than replaced, so an adapter
                        // already reading it shows the new rows once refreshList notifies it.
                        AppUtils2.stockCategoryList.clear();
                    } else {
                        AppUtils2.stockCategoryList = new ArrayList<>();
                    }

                    for (int i = 0; i < jsonArray.size(); i++) {
                        // Each element is cast to JsonObject. A non-object element throws
                        // ClassCastException, which the catch below logs like any other parse
                        // error.
                        JsonObject jsonObj = (JsonObject) jsonArray.get(i);
                        StockCategoryVo category = JsonEntityParser.getInstance().parseStockCategory(jsonObj, response.getRequestTag());
                        AppUtils2.stockCategoryList.add(category);
                    }

                    refreshList();
                }
            } else {
                // A server-side failure is only logged here, and nothing is shown in the tip row.
                String message = jsonObject.get(AppUtils2.messageKey).getAsString();
                AppLog.logErrorMessage(context.getString(R.string.error_get_category_failed) + message, true);
            }
        } catch (Exception e) {
            e.getMessage();
            AppLog.logError(context.getString(R.string.error_get_category_failed) + e.getMessage(), e, true);
        }
    }

    public final void refreshList() {

        if (listView == null) {
            return;
        }

        // The adapter is created once and reads the shared list directly, so later calls only need
        // to notify it.
        if (adapter == null) {
            adapter = new SelfStockCategoryAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Limit the list height to eight rows
        if (null != AppUtils2.stockCategoryList && AppUtils2.stockCategoryList.size() > 8) {
            // The height is eight times the pixel value of one 51 dp row. If dp2px gives 102 px,
            // the list is 8 × 102 = 816 px tall. With eight or fewer categories, the layout height
            // is left as it is.
            int visibleCount = 8;
            int itemHeightDp = 51;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(context, itemHeightDp) * visibleCount;
            listView.setLayoutParams(layoutParams);
        }

    }

    /**
     * Reads AppUtils2.stockCategoryList on every call. It is created only by refreshList, and
     * every caller of refreshList reaches it after that list has been set.
     */
    public class SelfStockCategoryAdapter extends BaseAdapter {

        public SelfStockCategoryAdapter() {
        }

        @Override
        public int getCount() {
            return AppUtils2.stockCategoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return AppUtils2.stockCategoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, and toggleSelection looks the category up from
            // the position itself.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CategoryViewHolder holder;
            StockCategoryVo item = (StockCategoryVo) getItem(position);

            // Rows are recycled: the holder caches the child views on the first inflate and is
            // read back from the tag afterwards.
            if (convertView == null) {
                holder = new CategoryViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_add_to_self_stock_category_list_item, parent, false);
                holder.checkIcon = convertView.findViewById(R.id.iv_category_check);
                holder.nameText = convertView.findViewById(R.id.tv_category_name);
                holder.checkLayout = convertView.findViewById(R.id.ly_category_check_layout);
                convertView.setTag(holder);
            } else {
                holder = (CategoryViewHolder) convertView.getTag();
            }
            if (item != null) {
                long categoryId = item.getId();
                String categoryName = item.getCategoryName();

                // An owned category wins over a ticked one, so its box stays gray and disabled.
                if (existingIds.contains(categoryId)) {
                    holder.checkIcon.setEnabled(false);
                    holder.checkIcon.setImageResource(R.drawable.category_check_box_selected_gray);
                } else if (selectedIds.contains(categoryId)) {
                    holder.checkIcon.setEnabled(true);
                    holder.checkIcon.setImageResource(R.drawable.category_check_box_selected);
                } else {
                    holder.checkIcon.setEnabled(true);
                    holder.checkIcon.setImageResource(R.drawable.category_check_box_normal);
                }
                // The position tag is reset on every bind, because a recycled row may have shown a
                // different position before.
                holder.checkLayout.setTag(position);
                holder.checkLayout.setOnClickListener(view -> onCheckClick(view));
                if (categoryName != null) {
                    holder.nameText.setText(categoryName);
                }
            }
            return convertView;
        }

        private void onCheckClick(View view) {
            // The tag is the Integer set in getView, unboxed here.
            int position = (int) view.getTag();
            toggleSelection(position);
        }

        public class CategoryViewHolder {
            public ImageView checkIcon;
            public TextView nameText;
            public LinearLayout checkLayout;
        }
    }

    @OnClick({R.id.btn_create_group})
    public void clickCreateGroup() {
        // The sheet is dismissed before the create dialog opens, so the later add request and its
        // response handling run while this sheet is closed.
        dismiss();
        showCreateGroupDialog();
    }

    public final void showCreateGroupDialog() {
        CreateStockPoolDialog createDialog = new CreateStockPoolDialog(context);
        createDialog.setListener(new CreateStockPoolDialog.OnCategorySavedListener() {
            @Override
            public void onCategorySaved(StockCategoryVo category) {

                ArrayList<Long> categoryIds = new ArrayList<>();
                categoryIds.add(category.getId());

                // The stock is added only to the newly saved category, and selectedIds is ignored.
                requestAddToCategories(true, category.getId());
            }
        });
        createDialog.show();
    }

    public final void toggleSelection(int position) {

        // Negative or out-of-range positions and a missing list return without a refresh.
        if (position < 0 || AppUtils2.stockCategoryList == null || AppUtils2.stockCategoryList.size() <= position) {
            return;
        }

        long categoryId = AppUtils2.stockCategoryList.get(position).getId();
        if (!existingIds.contains(categoryId)) {
            if (selectedIds.contains(categoryId)) {
                // categoryId is a long, so remove boxes it and removes by value, not by index. For
                // example, [5, 9] minus 9 gives [5].
                selectedIds.remove(categoryId);
            } else {
                selectedIds.add(categoryId);
            }
        }

        // The refresh runs even for an owned category, where nothing changed.
        refreshList();
    }

    public final void requestAddToCategories(boolean isCreatedPool, long categoryId) {

        Map paramsPostMap = new HashMap<>();
        ArrayList<Map> list = new ArrayList<>();

        // A created pool sends only its own id. Otherwise there is one categoryId map per ticked
        // id, so [3, 7] gives data [{categoryId:3},{categoryId:7}].
        if (isCreatedPool) {
            Map map = new HashMap<>();
            map.put("categoryId", categoryId);
            list.add(map);

        } else {
            for (int i = 0; i < selectedIds.size(); i++) {
                Map map = new HashMap<>();

                map.put("categoryId", selectedIds.get(i));
                list.add(map);
            }

        }

        paramsPostMap.put("data", list);
        paramsPostMap.put("innerCode", innerCode);
        paramsPostMap.put("token", AppUtils2.token);

        Map<String, String> map = new HashMap<>();
        // The body is the Gson JSON of data, innerCode and token, sent under requestParamsKey. The
        // action code is sent as its own parameter.
        map.put(AppUtils2.requestParamsKey, gson.toJson(paramsPostMap));
        map.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.ADD_SELFSTOCK_ADD_TO_SELFSTOCK_FRAG.requestActionCode);

        RequestHelper.requestSimple("/selfStock/addSelfStock.do", map, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                // The confirm path passes 0 here, and onAddResponse uses that 0 to choose the
                // merge of selectedIds.
                onAddResponse(response, categoryId);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError(error);
            }
        });

    }

    public void onAddResponse(ConfirmRequest response, long categoryId) {

        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                // Selected ids are merged into existingIds without duplicates, or only the created
                // category id when one is given. The listener then receives that same list object.
                if (categoryId == 0) {
                    for (int i = 0; i < selectedIds.size(); i++) {
                        if (!existingIds.contains(selectedIds.get(i))) {
                            existingIds.add(selectedIds.get(i));
                        }
                    }
                } else if (!existingIds.contains(categoryId)) {
                    existingIds.add(categoryId);
                }
                StockHolder stockHolder = new StockHolder(EventKeys.SELF_STOCK_UPDATED);
                stockHolder.setIds(existingIds); // the pools that now hold the stock reload their lists
                // The event is posted on the default EventBus before the listener runs. This
                // method neither dismisses the dialog nor refreshes the list.
                org.greenrobot.eventbus.EventBus.getDefault().post(stockHolder);
                if (listener != null) {
                    listener.onSelectionChanged(existingIds);
                }
            } else {
                // The returned message is shown after the R.string.error prefix and is also
                // logged.
                String errorMsg = jsonObject.get(AppUtils2.messageKey).getAsString();
                tipLayout.setVisibility(View.VISIBLE);
                tipText.setText(context.getString(R.string.error) + errorMsg);
                AppLog.logErrorMessage(context.getString(R.string.error_demand_add_stock_failed) + errorMsg, true);
            }

        } catch (Exception e) {
            // Parse failures, including a missing message field, put the exception message in the
            // tip row.
            String message = e.getMessage();
            tipLayout.setVisibility(View.VISIBLE);
            tipText.setText(context.getString(R.string.error) + message);
            AppLog.logError(context.getString(R.string.error_demand_add_stock_failed) + e.getMessage(), e, true);
        }
    }

    public void showError(VolleyError error) {
        // The shown text comes from AppUtils2.getNetworkErrorMessage, not from the VolleyError;
        // the error itself only goes to the log.
        String message = AppUtils2.getNetworkErrorMessage(context);
        AppLog.logNetworkError(error, message, true);
        tipLayout.setVisibility(View.VISIBLE);
        tipText.setText(context.getString(R.string.error) + message);
    }

    /**
     * The argument is existingIds after the merge: every category that now holds the stock, not
     * only the ones ticked this time.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(ArrayList<Long> selectedIds);
    }
}
