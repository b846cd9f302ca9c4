/*
 * Lets the user add a stock, identified by innerCode, to one of their self-stock categories in a
 * centered dialog. Categories come from the shared AppUtils2.stockCategoryList cache. onCreate
 * uses the cache when it has entries and otherwise fetches the list from the server, and either
 * path preselects the first category. selectedIds holds the chosen category ids, which the adapter
 * callbacks replace or clear and confirm sends. The create button opens CreateSelfCategoryDialog,
 * whose new category is appended to the cache and shown in the list. A successful add notifies the
 * listener and closes the dialog.
 */
package com.fenveto.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import app.ui.ToastHelper;
import com.fenveto.common.entity.StockCategoryVo;
import com.fenveto.common.entity.UserActionCode;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.trade.adapter.reduce.StockCategoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SelfCategoryDialog extends Dialog implements View.OnClickListener, CreateSelfCategoryDialog.OnCategoryCreateListener, StockCategoryAdapter.CategoryListener {

    public Context context;

    public TextView createButton;
    public RecyclerView recyclerView;
    public TextView cancelButton;
    public TextView confirmButton;
    public CreateSelfCategoryDialog createDialog;
    public StockCategoryAdapter adapter;
    public Gson gson;
    /**
     * Confirm refuses to send while this is empty. onCategorySelected replaces its contents, and
     * onCategoryCleared empties it.
     */
    public ArrayList<Long> selectedIds = new ArrayList<>();
    public OnCategoryAddListener listener;
    /**
     * Sent as-is on confirm, so setInnerCode is called first, or the int default of 0 goes out.
     */
    public int innerCode;
    public interface OnCategoryAddListener {
        void onCategoryAdded();
    }

    public SelfCategoryDialog(Context context) {
        super(context);
        gson = new Gson();
        this.context = context;
    }

    @Override
    public void onCategoryCleared() {
        selectedIds.clear();
    }

    @Override
    public void onCategoryCreated(StockCategoryVo categoryVo) {
        // Appending to the shared cache makes the new category visible to later readers of the
        // cache too. It is not added to selectedIds.
        AppUtils2.stockCategoryList.add(categoryVo);
        adapter.setNewData(AppUtils2.stockCategoryList);
    }

    @Override
    public void onCategorySelected(long searchName) {
        if(selectedIds!=null){
            // Clearing before adding means a tap replaces the earlier choice, so one id is sent.
            selectedIds.clear();
            selectedIds.add(searchName);
        }
    }

    public void setListener(OnCategoryAddListener listener) {
        this.listener = listener;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            dismiss();
        }
        if (v == confirmButton) {
            // An empty selection, such as after onCategoryCleared or before categories have
            // loaded, stops here with a toast and no request.
            if(selectedIds.size()==0){
                ToastHelper.showToast(context, "请选择分组", Toast.LENGTH_SHORT);
                return;
            }
            addSelfStock(innerCode);
        }
        if (v == createButton) {
            // createDialog is built in onCreate, so it exists by the time any click can arrive.
            createDialog.show();
        }
    }

    public final void addSelfStock(int innerCode) {
        Map<String, String> headers = new HashMap<>();
        Map<String, Object> optionParam = new HashMap<>();

        // 构建分组数据
        ArrayList<Map<String, Long>> groupArray = new ArrayList<>();
        for (int i = 0; i < selectedIds.size(); i++) {
            Map<String, Long> map = new HashMap<>();
            map.put("categoryId", selectedIds.get(i));
            groupArray.add(map);
        }

        optionParam.put("data", groupArray);
        optionParam.put("innerCode", innerCode);
        optionParam.put("token", AppUtils2.token);

        headers.put(AppUtils2.KEY_PARAMS, gson.toJson(optionParam));
        headers.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.ADD_SELFSTOCK_ADD_TO_SELFSTOCK_FRAG.requestActionCode);

        RequestHelper.requestSimple(
                "/selfStock/addSelfStock.do",
                headers,
                null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        SelfCategoryDialog.this.handleAddResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        SelfCategoryDialog.this.onAddError(error);
                    }
                }
        );
    }

    public void loadCategories() {
        Map<String, String> headers = new HashMap<>();
        Map<String, Object> optionParam = new HashMap<>();

        // Requires AppUtils2.userInfo to be populated, as it is dereferenced directly.
        optionParam.put("uid", AppUtils2.userInfo.getUserID());
        optionParam.put("token", AppUtils2.token);

        headers.put(AppUtils2.KEY_PARAMS, gson.toJson(optionParam));

        RequestHelper.requestSimple(
                "/selfStock/getSelfCategory.do",
                headers,
                null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        SelfCategoryDialog.this.parseCategoryList(response);
                    }
                },
                new Response.ErrorListener() {
                    // Load failures are logged. The list stays empty, and confirm keeps refusing
                    // because nothing is selected.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppLog.logNetworkError(error, AppUtils2.getContextName(context), true);
                    }
                }
        );
    }

    public void onAddError(VolleyError requestError) {
        AppLog.logNetworkError(requestError, AppUtils2.getContextName(context), true);
    }

    public void handleAddResponse(ConfirmRequest response) {
        try {
            JsonObject jsonResult = gson.fromJson(response.getResponseBody(), JsonObject.class);
            boolean isSuccess = AppUtils2.isSuccess(jsonResult);
            if (isSuccess) {
                // A null listener throws here, and the catch below then logs the fail_in_scribe
                // message instead of closing the dialog.
                listener.onCategoryAdded();
                dismiss();
            } else {
                // A rejected add only logs the server message after the fail_in_scribe string, and
                // the dialog stays open so confirm can be tried again.
                String errorMessage = jsonResult.get(AppUtils2.KEY_MESSAGE).getAsString();
                AppLog.logErrorMessage(context.getString(R.string.fail_in_scribe) + errorMessage, true);
            }
        } catch (Exception e) {
            e.getMessage();
            AppLog.logError(context.getString(R.string.fail_in_scribe) + e.getMessage(), e, true);
        }
    }

    public final void parseCategoryList(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            boolean isSuccess = AppUtils2.isSuccess(jsonObject);
            if (isSuccess) {
                // An empty data array skips the whole update, so the cache, the selection and the
                // adapter keep what they had.
                JsonArray zhfl = jsonObject.get(AppUtils2.KEY_DATA).getAsJsonArray();
                if (zhfl != null && zhfl.size() > 0) {
                    // An existing cache list is cleared and refilled in place, so the same shared
                    // object is kept. A new list is created only when none exists yet.
                    if (AppUtils2.stockCategoryList != null) {
                        AppUtils2.stockCategoryList.clear();
                    } else {
                        AppUtils2.stockCategoryList = new ArrayList<>();
                    }
                    for (int i = 0; i < zhfl.size(); i++) {
                        JsonObject info = (JsonObject) zhfl.get(i);
                        StockCategoryVo vo = JsonEntityParser.getInstance().parseStockCategory(info, response.getUrl());

                        AppUtils2.stockCategoryList.add(vo);
                    }

                    if (AppUtils2.stockCategoryList != null && AppUtils2.stockCategoryList.size() != 0) {
                        // Mirrors the cached path in onCreate: the first category is flagged
                        // selected and its id is added, so confirm works without any tap.
                        AppUtils2.stockCategoryList.get(0).setSelected(true);
                        selectedIds.add(AppUtils2.stockCategoryList.get(0).getId());
                    }
                    adapter.setNewData(AppUtils2.stockCategoryList);
                }
            } else {
                // A server failure is logged with the fail_query string, and the list stays as it
                // was.
                String errorMessage = jsonObject.get(AppUtils2.KEY_MESSAGE).getAsString();
                AppLog.logErrorMessage(context.getString(R.string.fail_query) + errorMessage, true);
            }
        } catch (Exception e) {
            e.getMessage();
            AppLog.logError(context.getString(R.string.fail_query) + e.getMessage(), e, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_self_category_dialog);

        createButton = findViewById(R.id.tv_new_category);
        recyclerView = findViewById(R.id.rv_category);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_btn_confirm);

        adapter = new StockCategoryAdapter(R.layout.view_stock_category_item, new ArrayList<StockCategoryVo>());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        cancelButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        createDialog = new CreateSelfCategoryDialog(context);
        createDialog.setCategoryListener(this);

        setupWindowSize();

        // A non-empty cache skips the network entirely. The first entry is flagged selected again,
        // while the other entries keep whatever selected flags they already had.
        if (AppUtils2.stockCategoryList == null || AppUtils2.stockCategoryList.size() == 0) {
            loadCategories();
        } else {
            AppUtils2.stockCategoryList.get(0).setSelected(true);
            selectedIds.add(AppUtils2.stockCategoryList.get(0).getId());
            adapter.setNewData(AppUtils2.stockCategoryList);
        }
    }

    public final void setupWindowSize() {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window background is fully transparent, so only the layout's own background shows.
        // Outside the dialog, the screen is dimmed by half.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.5f;
        // The dialog takes three quarters of the screen width, for example 810px on a 1080px-wide
        // display, with integer division rounding down.
        params.width = width * 3 / 4;
        window.setAttributes(params);
    }
}
