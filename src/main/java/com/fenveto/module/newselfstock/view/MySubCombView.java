/*
 * Shows the combinations the user subscribes to, as a non-scrolling card, and reports to a
 * TabSelectListener with tab index 1. The load works the same way as the own-combination card: the
 * request is sent at construction and handleCombList decides visibility and the listener callback.
 * A row tap opens that combination's detail page. A tap on a row's R.id.edit child opens a reused
 * dialog where the user types a request text. Its submit button dismisses the dialog, then
 * submitInput and sendAuthorizeRequest send that text to the server, and onAuthorizeResponse or
 * onAuthorizeError report the result in a Toast and the app log.
 */
package com.fenveto.module.newselfstock.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.common.entity.UserActionCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.group.adapter2.CombListAdapter;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.stock.group.TabSelectListener;

public class MySubCombView extends LinearLayout {
    @BindView(R.id.list_comb)
    public RecyclerView list_comb;

    public CombListAdapter adapter;
    /**
     * Only handleCombList fills this, and only with SimulationCombInfo, which both click handlers
     * cast to.
     */
    public List<com.chad.library.adapter.base.entity.MultiItemEntity> items = new ArrayList<>();
    public Context context;
    /**
     * Created on first use in showEditDialog and kept for later taps, so one Dialog instance
     * serves every row.
     */
    public Dialog dialog;
    /**
     * Null until setListener; each callback checks it first.
     */
    public TabSelectListener listener;

    public MySubCombView(Context context) {
        this(context, null);
    }

    public MySubCombView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MySubCombView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // initView runs inside the constructor, so the list request is already pending when the
        // caller gets the view back.
        initView(context);
    }

    public final void initView(Context context) {
        // The layout must be inflated before ButterKnife.bind so list_comb and more can be found.
        LayoutInflater.from(context).inflate(R.layout.my_sub_comb_layout, this, true);
        ButterKnife.bind(this);
        // Vertical scrolling is turned off on the RecyclerView itself.
        list_comb.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new CombListAdapter(items, 2);
        adapter.setMode(2);
        adapter.setHideSubscribed(true);
        list_comb.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps whose position is past the current data size.
                if (MySubCombView.this.adapter.getData().size() > position) {
                    SimulationCombInfo simulationCombInfo = (SimulationCombInfo) MySubCombView.this.adapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                    pageActionLogInfo.prevPageNo = "H252";
                    pageActionLogInfo.curPageNo = "H270";
                    pageActionLogInfo.cellType = 3;
                    pageActionLogInfo.actionCode = 1;
                    pageActionLogInfo.resourceId = simulationCombInfo.getId() + "";
                    pageActionLogInfo.compCode = "subCombDetail";
                    pageActionLogInfo.clickElementStr = "comb";
                    pageActionLogInfo.timestamp = System.currentTimeMillis();
                    bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                    AppUtils2.openCombDetail(simulationCombInfo.getId(), simulationCombInfo.getZhmc(), bundle);
                }
            }
        });
        // Of the row's child views, only clicks on R.id.edit are handled; they open the request
        // dialog for that row's combination.
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.edit) {
                    SimulationCombInfo item = (SimulationCombInfo) MySubCombView.this.adapter.getData().get(position);
                    showEditDialog(item);
                }
            }
        });
        getData();
    }

    /**
     * Same endpoint and JSON packing as the own-combination card, but with showNum 3 and myComb
     * 23. The reply goes to handleCombList and an error to onCombListError.
     */
    private void getData() {
        Map<String, Object> paramsObj = new HashMap<>();
        paramsObj.put("token", AppUtils2.token);
        paramsObj.put("currentPage", 0);//请求数据的页码
        paramsObj.put("showNum", 3);
        paramsObj.put("sortField", "day_excess_rate");
        paramsObj.put("sortRule", -1);
        paramsObj.put("myComb", 23);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.KEY_JSON, JsonUtils.getGson().toJson(paramsObj));
        RequestHelper.requestSimple("/simulationComb/getSimulationCombList.do", params, null, this::onCombListResponse, this::onCombListError);
    }

    private void onCombListResponse(ConfirmRequest response) {
        handleCombList(response);
    }

    private void onCombListError(VolleyError error) {
        // A network failure hides the card and reports tab 1 through onTabSelected.
        setVisibility(GONE);
        if (listener != null) {
            listener.onTabSelected(1);
        }
    }

    /**
     * Success with rows shows the card and calls onTabReset(1). Success with no rows hides it and
     * calls onTabRefresh(1). A non-success reply or any exception while parsing hides it and calls
     * onTabSelected(1).
     */
    public final void handleCombList(ConfirmRequest response) {
        try {
            JsonObject data = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(data)) {
                JsonArray jsonArray = data.get(AppUtils2.RESULT_LIST).getAsJsonArray();
                List<SimulationCombInfo> list = JsonUtils.fromJsonArray(jsonArray, SimulationCombInfo.class);
                if (list != null && list.size() > 0) {
                    // Clearing only when new rows arrived means an empty reply keeps the old rows:
                    // three rows shown, then an empty list returned, leaves all three in items
                    // while the card is GONE.
                    items.clear();
                    items.addAll(list);
                    adapter.setNewData(items);
                    setVisibility(VISIBLE);
                    if (listener != null) {
                        listener.onTabReset(1);
                    }
                } else {
                    setVisibility(GONE);
                    if (listener != null) {
                        listener.onTabRefresh(1);
                    }
                }
            } else {
                setVisibility(GONE);
                if (listener != null) {
                    listener.onTabSelected(1);
                }
            }
        } catch (Exception e) {
            setVisibility(GONE);
            if (listener != null) {
                listener.onTabSelected(1);
            }
        }
    }

    /**
     * Sends the list request again; the result goes through handleCombList.
     */
    public void refresh() {
        getData();
    }

    @OnClick({R.id.more})
    public void onMoreClick(View view) {
        Bundle bundle = new Bundle();
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H252";
        pageActionLogInfo.curPageNo = "H262";
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.actionCode = 1;
        pageActionLogInfo.resourceId = "0";
        // With no logged-in user, resourceId keeps the default "0".
        if (AppUtils2.userInfo != null) {
            pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
        }
        pageActionLogInfo.compCode = "combSubMore";
        pageActionLogInfo.clickElementStr = "comb";
        pageActionLogInfo.timestamp = System.currentTimeMillis();
        bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
        // Opens the route with searchType 105 and the page title "我订阅的组合".
        AppRouter.openPage(context, "app://100:{\"searchType\":105}", "我订阅的组合", bundle);

    }

    //申请授权弹窗
    public final void showEditDialog(SimulationCombInfo combInfo) {
        // A new Dialog is created only the first time; afterwards the same one is reused.
        if (dialog == null) {
            dialog = new Dialog(context);
        }
        // Setting the content view again replaces the dialog's views each time, so bindDialog must
        // look them up and attach listeners for the current combination.
        dialog.setContentView(R.layout.authorize_sub_style_layout);
        // Turning off cancel and outside-touch leaves the two buttons as the only way to close the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        bindDialog(dialog, combInfo);
        dialog.show();
    }

    public final void bindDialog(Dialog dialog, SimulationCombInfo combInfo) {
        if (dialog != null) {
            // The views are looked up in the dialog, not in this layout, because they belong to
            // authorize_sub_style_layout.
            TextView cancel = (TextView) dialog.findViewById(com.fenveto.R.id.cancel);
            TextView submit = (TextView) dialog.findViewById(R.id.submit);
            EditText text = dialog.findViewById(R.id.content);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        // instanceof is false when the content view is null, so the keyboard code
                        // runs only when the field exists.
                        if (text instanceof EditText) {
                            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            //强制关闭系统输入法
                            if (dialog.getCurrentFocus() != null) {
                                inputMethodManager.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
                            }
                        }
                        dialog.dismiss();
                    }
                }
            });
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog.isShowing()) {
                        if (text instanceof EditText) {
                            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            //强制关闭系统输入法
                            if (dialog.getCurrentFocus() != null) {
                                inputMethodManager.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
                            }
                        }
                        dialog.dismiss();
                    }
                    // Runs even if the dialog was already closed, so every submit tap sends a
                    // request, as long as the text field exists.
                    submitInput(text, combInfo);
                }
            });
        }
    }

    public final void submitInput(EditText text, SimulationCombInfo combInfo) {
        if (text != null) {
            String value = text.getText().toString().trim();
            // A blank entry, including one that is only spaces after trim, is replaced by the
            // auth_content_hint string, so the request always carries some text.
            if (value.length() <= 0) {
                value = getResources().getString(R.string.auth_content_hint);
            }
            sendAuthorizeRequest(value, combInfo);
        }
    }


    /**
     * Sends the request text to /user/saveUserAuthorizeRequest.do. It sends authorId from getZzdm,
     * type 1, dm as the combination id, ms as the content, and the token, all as JSON under
     * KEY_JSON. The action code goes under ACTION_CODE as a separate parameter.
     */
    public final void sendAuthorizeRequest(String content, SimulationCombInfo combInfo) {
        String request = "/user/saveUserAuthorizeRequest.do";
        Map<String, Object> paramsObj = new HashMap();
        paramsObj.put("authorId", combInfo.getZzdm());//授权人id
        paramsObj.put("type", 1);
        paramsObj.put("dm", combInfo.getId());//被授权的组合id
        paramsObj.put("ms", content);//授权申请内容
        paramsObj.put("token", AppUtils2.token);//用户token
        Map<String, String> params = new HashMap();
        params.put(AppUtils2.KEY_JSON, JsonUtils.getGson().toJson(paramsObj));
        params.put(AppUtils2.ACTION_CODE, UserActionCode.RequestActionCode.SEND_EMPOWER_REQUEST_MINE_CENTER_MAIN_FRAG.requestActionCode);
        RequestHelper.requestSimple(request, params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                onAuthorizeResponse(confirmRequest);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onAuthorizeError(error);
            }
        });
    }

    public void onAuthorizeError(VolleyError error) {
        // Gets a generic error text from AppUtils2, logs the Volley error with it, then shows it
        // after the auth_send_fail string.
        String message = AppUtils2.getErrorMessage(context);
        AppLog.logNetworkError(error, message, true);
        // Shows the auth_send_fail text followed by the generic error message.
        Toast.makeText(context, context.getResources().getString(R.string.auth_send_fail) + message, Toast.LENGTH_SHORT).show();
    }

    public void onAuthorizeResponse(ConfirmRequest response) {
        try {
            JsonObject data = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            // On success only a short Toast is shown; nothing in the list is updated.
            if (AppUtils2.isSuccess(data)) {
                Toast.makeText(context, R.string.auth_send_result, Toast.LENGTH_SHORT).show();
            } else {
                // On a non-success reply, the server's KEY_MESSAGE text is appended to
                // auth_send_fail, then shown and logged.
                String message = data.get(AppUtils2.KEY_MESSAGE).getAsString();
                Toast.makeText(context, context.getResources().getString(R.string.auth_send_fail) + message, Toast.LENGTH_SHORT).show();
                //写入日志
                AppLog.logErrorMessage(context.getResources().getString(R.string.auth_send_fail) + message, true);
            }
        } catch (Exception e) {
            // A parse failure shows and logs the exception message after auth_send_fail.
            String message = e.getMessage();
            Toast.makeText(context, context.getResources().getString(R.string.auth_send_fail) + message, Toast.LENGTH_SHORT).show();
            AppLog.logError(context.getResources().getString(R.string.auth_send_fail) + e.getMessage(), e, true);
        }
    }

    public void setListener(TabSelectListener listener) {
        this.listener = listener;
    }
}
