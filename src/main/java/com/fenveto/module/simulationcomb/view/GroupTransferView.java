/*
 * Shows a combination's adjustment records in a vertical list, or, when the viewer lacks access, a
 * prompt to apply for authorization. setCombDetail stores the detail and its id, then calls
 * updateAuthState. That either loads the records through loadOriginOrderList, parseOriginOrderList
 * and refreshAdapter, or shows applyLayout, whose click opens a dialog that sends its text through
 * submitInput and requestAuthorize to handleAuthorizeResponse. The canLoad flag allows only one
 * record request at a time. Clicks on the entry view and on list rows build a PageActionLogInfo
 * from pageConfig, store a Bundle on the current fragment and replace it through
 * WYResearchActivity.instance.
 */
package com.fenveto.module.simulationcomb.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.VLinearLayoutForListView;
import com.fenveto.common.entity.AdjustStockEntity;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.common.entity.H14PageData;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.group.StockIndexDetailHomeFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.newselfstock.SelfStockDetailNewFrag;
import com.fenveto.module.simulationcomb.fragment.AdjustCombRecordFrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.log.AppLog;
import app.parser.JsonUtils;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.group.adapter2.AdjustStockAdapter;
import app.ui.ToastHelper;

public class GroupTransferView extends LinearLayout {
    public LinearLayout contentLayout;
    public LinearLayout applyLayout;
    public VLinearLayoutForListView listView;
    public TextView combEntryView;
    public AdjustStockAdapter adapter;
    public GroupDetailNewInfo combDetail;//组合详情
    public long combId;              // 组合ID
    public H14PageData pageConfig;
    public Context context;
    public Resources resources;
    /**
     * Replaced as a whole by parseOriginOrderList; item clicks index into it by position, so it
     * has to match the list the adapter was built from.
     */
    public ArrayList<AdjustStockEntity> entities = new ArrayList<>();
    /**
     * Set to false while a record request is pending and back to true in both the success and
     * error callbacks, so repeated updateAuthState calls do not stack requests.
     */
    public boolean canLoad = true;
    public Gson gson = new Gson();
    /**
     * Created in initViews; openDialog builds dialog from it once and then reuses that dialog.
     */
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog dialog = null;  //授权申请弹窗

    /**
     * 空记录提示文本框
     */
    @BindView(R.id.tv_empty_tip)
    public TextView tv_empty_tip;

    /**
     * Each constructor sets an empty GroupDetailNewInfo before init, so the click handlers and
     * updateAuthState read a non-null detail even before setCombDetail is called.
     */
    public GroupTransferView(Context context) {
        super(context);
        combDetail = new GroupDetailNewInfo();
        init(context);
    }

    public GroupTransferView(Context context, AttributeSet attrs) {
        super(context, attrs);
        combDetail = new GroupDetailNewInfo();
        init(context);
    }

    public GroupTransferView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        combDetail = new GroupDetailNewInfo();
        init(context);
    }

    /**
     * The layout is inflated with this view as its root before initViews runs, because every
     * findViewById and the ButterKnife bind need the inflated children.
     */
    public final void init(Context context) {
        this.context = context;
        resources = context.getResources();
        LayoutInflater.from(this.context).inflate(R.layout.view_group_transfer, this);
        initViews();
    }

    /**
     * 初始化view
     */
    public final void initViews() {
        // Fills tv_empty_tip through GroupTransferView_ViewBinding, which throws if the layout has
        // no such view.
        ButterKnife.bind(this);
        dialogBuilder = new AlertDialog.Builder(getContext());
        contentLayout = findViewById(R.id.contentLayout);
        listView = findViewById(R.id.listView);
        combEntryView = findViewById(R.id.combEntryView);
        applyLayout = findViewById(R.id.applyLayout);

        combEntryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // combId stays 0 until setCombDetail supplies a positive id, and until then clicks
                // do nothing.
                if (combId > 0) {
                    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                    // Without pageConfig the log info is still passed on, with its fields left at
                    // their defaults.
                    if (pageConfig != null) {
                        pageActionLogInfo.prevPageNo = "H270";
                        pageActionLogInfo.curPageNo = "H17";
                        pageActionLogInfo.cellType = 3;
                        pageActionLogInfo.parentType = pageConfig.mMoreObjInfo.parentType;
                        pageActionLogInfo.compCode = "orderMore";
                        pageActionLogInfo.clickElementStr = "comb";
                        pageActionLogInfo.resourceId = "" + combId;
                        pageActionLogInfo.actionCode = 1;
                        pageActionLogInfo.timestamp = System.currentTimeMillis();
                    }
                    if (combDetail != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                        bundle.putInt("key_tab_index", 0);
                        bundle.putInt("key_mine_flag", combDetail.getMyCombFlag());
                        bundle.putLong("key_comb_id", combDetail.getCombId());
                        bundle.putInt("key_comb_type", combDetail.getCheckFlag());
                        bundle.putInt("key_comb_type", combDetail.getCheckFlag());
                        // The bundle is stored on the fragment that is about to be replaced, and
                        // only after that is the record fragment created and swapped in.
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        AdjustCombRecordFrag adjustCombRecordFrag = new AdjustCombRecordFrag();
                        adjustCombRecordFrag.setDetailInfo(combDetail);
                        WYResearchActivity.instance.replaceFragmentWithAnim(adjustCombRecordFrag, AppUtils2.transitionTag);
                    }
                }
            }
        });

        // 设置监听器
        listView.setOnItemClickListener(new VLinearLayoutForListView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position comes from the list view and must be within entities; the list must not
                // change between binding and clicking.
                AdjustStockEntity stockInfo = entities.get(position);
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                if (pageConfig != null) {
                    pageActionLogInfo.prevPageNo = "H14";
                    pageActionLogInfo.curPageNo = pageConfig.mItemObjInfo.nextPageNo;
                    pageActionLogInfo.cellType = pageConfig.mItemObjInfo.cellType;
                    pageActionLogInfo.parentType = pageConfig.mItemObjInfo.parentType;
                    pageActionLogInfo.compCode = pageConfig.mItemObjInfo.compCode;
                    pageActionLogInfo.parentCode = pageConfig.mItemObjInfo.parentCode;
                    pageActionLogInfo.clickElementStr = pageConfig.mItemObjInfo.clickElementStr;
                    pageActionLogInfo.parentId = combId;
                    pageActionLogInfo.actionCode = 1;
                    pageActionLogInfo.timestamp = System.currentTimeMillis();
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                // The detail screen receives only the stock's inner code plus the log info.
                bundle.putInt(SelfStockDetailNewFrag.keyInnerCode, stockInfo.getInnerCode());
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                StockIndexDetailHomeFrag stockIndexDetailHomeFrag = new StockIndexDetailHomeFrag();
                WYResearchActivity.instance.replaceFragment(stockIndexDetailHomeFrag);
            }
        });
    }

    /**
     * 更新授权状态
     */
    public final void updateAuthState() {
        // An authFlag of 1 loads the records and shows the content; any other value hides the
        // content and shows the apply prompt instead.
        if (combDetail.getAuthFlag() == 1) {
            loadOriginOrderList();
            applyLayout.setVisibility(GONE);
            contentLayout.setVisibility(VISIBLE);
        } else {
            applyLayout.setVisibility(VISIBLE);
            contentLayout.setVisibility(GONE);
            // The listener is set again on each call and replaces the previous one.
            applyLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDialog();
                }
            });
        }
    }

    public final void openDialog() {
        // The dialog is created lazily once; its window content is set after show() on every open,
        // so each opening gets a freshly inflated layout and newly bound buttons.
        if (dialog == null) {
            dialog = dialogBuilder.create();
        }
        dialog.show();
        Window window = dialog.getWindow();
        //清除该flag,使弹窗中的输入框可以弹出软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_authorize_apply);
        window.setGravity(Gravity.CENTER);
        bindDialogButtons(window);
    }

    public final void bindDialogButtons(Window window) {
        // With no window, neither button gets a listener.
        if (window != null) {
            TextView cancelView = window.findViewById(R.id.cancel);
            TextView confirm_button = window.findViewById(R.id.confirm_button);
            EditText edittext = window.findViewById(R.id.edittext);
            // Cancel only hides the keyboard and dismisses; confirm also submits the text.
            cancelView.setOnClickListener(view -> hideInputAndDismiss(edittext, view));
            confirm_button.setOnClickListener(view -> dismissAndSubmit(edittext, view));
        }

    }

    /**
     * 隐藏键盘并关闭弹窗
     *
     * @param editText
     * @param view
     */
    private void hideInputAndDismiss(EditText editText, View view) {
        // Only acts while the dialog is showing. The keyboard is hidden with the focused view's
        // window token before dismiss, while that window still exists.
        if (dialog.isShowing()) {

            if (editText instanceof EditText) {
                InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (dialog.getCurrentFocus() != null) {
                    inputManager.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
                }
            }
            dialog.dismiss();
        }
    }

    private void dismissAndSubmit(EditText editText, View view) {
        if (dialog.isShowing()) {

            if (editText instanceof EditText) {
                InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (dialog.getCurrentFocus() != null) {
                    inputManager.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
                }
            }
            dialog.dismiss();
        }
        // Runs whether or not the dialog was still showing, so a confirm click always sends a
        // request when the EditText exists.
        submitInput(editText);
    }

    /**
     * 提交内容
     *
     * @param editText
     */
    public final void submitInput(EditText editText) {

        if (editText != null) {
            String text = editText.getText().toString().trim();
            // Input made only of whitespace, such as "  ", trims to length 0 and is replaced by
            // the empowerEdittext string resource.
            if (text.length() <= 0) {
                text = resources.getString(R.string.empowerEdittext);
            }
            requestAuthorize(text);
        }
    }

    /**
     * 发送授权请求
     *
     * @param message 申请说明
     */
    public final void requestAuthorize(String message) {
        // setCombDetail never stores null, but the field is public and could be set to null from
        // outside.
        if (combDetail == null) {
            return;
        }
        // The map is serialized to JSON under paramsKey. The action code goes in its own
        // parameter, and type 1 and source 3 are sent as given.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("authorId", combDetail.getUid());
        requestMap.put("type", 1);
        requestMap.put("dm", combDetail.getCombId());
        requestMap.put("ms", message);
        requestMap.put("token", AppUtils2.token);
        requestMap.put("source", 3);
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put(AppUtils2.paramsKey, gson.toJson(requestMap));
        parameters.put(AppUtils2.actionCodeKey,
                UserActionCode.RequestActionCode.SEND_EMPOWER_REQUEST_MINE_CENTER_MAIN_FRAG.requestActionCode);
        RequestHelper.request("/user/saveUserAuthorizeRequest.do",
                parameters, null, new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        handleAuthorizeResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure is logged and reported with a short toast; the dialog
                        // is already closed by this point.
                        handleError(error);
                        ToastHelper.showShortToast(getContext(), "授权请求发送失败！");
                    }
                });
    }

    /**
     * 组合调仓信息:获取指令和调仓记录
     */
    public void loadOriginOrderList() {
        if (!canLoad) {
            return;
        }
        // Cleared before the request and restored in both callbacks. A response that never arrives
        // would leave loading blocked.
        canLoad = false;

        Map<String, String> parameters = new HashMap<String, String>();
        JsonObject requestJson = new JsonObject();
        // Requests the first page (currentPage 0) for combId with showNum 2 and orderFilter 0.
        requestJson.addProperty("showNum", 2);
        requestJson.addProperty("combId", combId);
        requestJson.addProperty("currentPage", 0);
        requestJson.addProperty("orderFilter", 0);
        requestJson.addProperty("token", AppUtils2.token);
        parameters.put(AppUtils2.paramsKey, gson.toJson(requestJson));
        parameters.put(AppUtils2.actionCodeKey,
                UserActionCode.RequestActionCode.GET_GROUP_RELATIONDATA_GROUP_DETAIL_FRAG.requestActionCode);
        RequestHelper.request("/simulationComb/getSimulationCombOriginOrderList.do",
                parameters, null, new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        parseOriginOrderList(response);
                        // Reset after parsing, so a second load can only start once this response
                        // has been applied.
                        canLoad = true;
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleError(error);
                        canLoad = true;
                        // On a network error, entities and the adapter keep their previous
                        // contents and only the empty tip is shown.
                        tv_empty_tip.setVisibility(VISIBLE);
                    }
                });
    }

    /**
     * 出错时记录日志
     *
     * @param error
     */
    public void handleError(VolleyError error) {
        AppLog.logNetworkError(error, AppUtils2.getContextTag(context), true);
    }

    /**
     * 解析组合调仓历史（原始指令）
     *
     * @param response
     */
    public void parseOriginOrderList(ConfirmRequest response) {
        JsonObject dataJson;
        try {
            // Any exception, such as a malformed body or a missing data key, falls to the catch,
            // which shows the empty tip and hides this whole view.
            dataJson = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(dataJson)) {
                JsonArray adjustList = dataJson.get(AppUtils2.dataKey).getAsJsonArray();
                if (adjustList != null) {
                    if (entities != null) {
                        entities.clear();
                    } else {
                        entities = new ArrayList<>();
                    }
                    // The parsed list replaces entities. A size of 0 shows the tip; for example, a
                    // data array with three records hides it.
                    entities = JsonUtils.parseList(adjustList, AdjustStockEntity.class);
                    if (entities.size() == 0) {
                        tv_empty_tip.setVisibility(VISIBLE);
                    } else {
                        tv_empty_tip.setVisibility(GONE);
                    }
                }
            } else { // 服务器返回错误
                // A reply the server marks as failed hides the whole module as well as showing the
                // tip.
                tv_empty_tip.setVisibility(VISIBLE);
                AppLog.logInfo("" + resources.getString(R.string.empty_text),
                        true);
                this.setVisibility(GONE);
            }
        } catch (Exception e) {
            tv_empty_tip.setVisibility(VISIBLE);
            this.setVisibility(GONE);
            e.getMessage();
            AppLog.logError(resources.getString(R.string.empty_text) + e.getMessage(), e, true);
        }
        // Runs on every path, so the adapter is rebuilt from whatever entities holds afterwards,
        // including an older list after a failure.
        refreshAdapter();
    }

    public void setCombDetail(GroupDetailNewInfo combDetail) {
        // A null argument becomes an empty detail, so the getters below and updateAuthState still
        // work, and combId takes that detail's id.
        if (combDetail == null) {
            combDetail = new GroupDetailNewInfo();
        }
        this.combDetail = combDetail;
        this.combId = combDetail.getCombId();
        // A myCombFlag of 1 gets the short tip; any other value gets the tip noting that only
        // adjustments from the last half year are shown.
        if (this.combDetail.getMyCombFlag() == 1) {
            tv_empty_tip.setText("暂无动态");
        } else {
            tv_empty_tip.setText("暂无动态，仅展示近半年调仓");
        }
        // Calling this is what starts the record load or shows the apply prompt.
        updateAuthState();
    }

    /** Start time of the current display of this module (see setLogShow). */
    public long displayStartTime = 0;

    /**
     * true records when the module comes into view; false saves one display log for the time it
     * was shown.
     */
    public void setLogShow(boolean isDisplayStart) {
        // Calls are expected in pairs, true and then false. A false call without an earlier true
        // logs a start time of 0, or the previous start time.
        if (isDisplayStart) {
            displayStartTime = System.currentTimeMillis();
        } else {
            // The display log uses combId as its resource id with fixed component codes.
            PageActionLogInfo actionLogInfo = AppUtils2.createDisplayLog("" + combId, "simulateComp", "transferPositionComp");
            actionLogInfo.cellDisplayStartFm = displayStartTime;
            actionLogInfo.cellDisplayEndFm = System.currentTimeMillis();
            AppUtils2.saveActionLog(getContext(), actionLogInfo);
        }
    }

    /**
     * While this is null, click logs carry default fields.
     */
    public void setPageConfig(H14PageData pageConfig) {
        this.pageConfig = pageConfig;
    }

    public void setResourceId(String resourceIdKey) {
        // Only affects the adapter that exists at call time; does nothing before the first
        // refreshAdapter, and each refreshAdapter creates a new adapter.
        if (adapter != null) {
            adapter.setResourceId(resourceIdKey);
        }
    }


    /**
     * Success and failure both give user feedback, a short toast.
     */
    public void handleAuthorizeResponse(ConfirmRequest response) {
        JsonObject dataJson;
        try {
            dataJson = gson.fromJson(response.getResponseBody(), JsonObject.class);
            // Success shows a fixed toast; a failure reply shows the server's text from
            // messageKey, and a parse error shows the failure toast.
            if (AppUtils2.isSuccess(dataJson)) {
                ToastHelper.showShortToast(getContext(), "授权请求发送成功！");
            } else {
                String mis = dataJson.get(AppUtils2.messageKey).getAsString();
                ToastHelper.showShortToast(getContext(), mis);
            }
        } catch (Exception e) {
            e.getMessage();
            AppLog.logError("" + e.getMessage(), e, true);
            ToastHelper.showShortToast(getContext(), "授权请求发送失败！");
        }

    }

    /**
     * 更新适配器
     */
    public final void refreshAdapter() {
        // Returns with no change when entities is null.
        if (entities == null) {
            return;
        }
        // A new adapter is built on each refresh instead of the old one being updated.
        adapter = new AdjustStockAdapter(context, entities);
        listView.bindAdapter(adapter, false);
        listView.hideFooter();
    }
}
