/*
 * Shows a combination's stock holdings as a sortable, collapsible list, or an authorization prompt
 * when the combination is not authorized. setCombDetail stores the combination and, when
 * visibleFlag is 0 and authFlag is 1, calls loadStockReasons. The server reply goes through
 * handleStockResponse into positionList and then refreshViews, which configures PositionAdapter2
 * and shows either every row or the first 8. The sort headers change sortField and sortRule and
 * reload from the server rather than sorting locally. Header and row clicks navigate by putting a
 * Bundle on WYResearchActivity.instance.currentFragment and then replacing the fragment, while
 * CombStockListener and OnPositionListener hear load results and the expanded row.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.researchreport.NewReportDetailFrag;
import com.fenveto.module.simulationcomb.data.PositionLogicModel;
import com.fenveto.module.simulationcomb.fragment.AutoReduceDetailFrag;
import com.fenveto.module.simulationcomb.fragment.DetailAddReportSearchFrag;
import com.fenveto.module.simulationcomb.fragment.GroupPositionDetailFrag;
import com.fenveto.module.simulationcomb.fragment.GroupProfitAnalysisFrag;
import com.fenveto.module.simulationcomb.fragment.ReportConfirmFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.ui.ToastHelper;
import app.group.adapter2.PositionAdapter2;
import app.report.ui.ReportDetailFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PositionLogicView extends LinearLayout {

    public RecyclerView recyclerView;

    @BindView(R.id.tv_auto_reduce_status)
    public TextView tv_auto_reduce_status;

    @BindView(R.id.iv_sort_hold)
    public ImageView iv_sort_hold;
    @BindView(R.id.iv_sort_income)
    public ImageView iv_sort_income;
    @BindView(R.id.rl_expand)
    public RelativeLayout rl_expand;
    @BindView(R.id.tv_expand)
    public TextView tv_expand;
    @BindView(R.id.iv_expand_arrow)
    public ImageView iv_expand_arrow;
    @BindView(R.id.tv_empty_tip)
    public TextView tv_empty_tip;
    @BindView(R.id.tv_stock_num)
    public TextView tv_stock_num;
    @BindView(R.id.tv_profit_analysis)
    public TextView tv_profit_analysis;
    @BindView(R.id.rl_profit_analysis)
    public RelativeLayout rl_profit_analysis;

    /**
     * Server-side sort field sent by loadStockReasons: "position" after a hold-header click,
     * "accumulateRate" after an income-header click.
     */
    public String sortField = "position";
    /**
     * Sent to the server as is; starts at -1 and afterwards is a copy of holdSortState or
     * incomeSortState, whichever header was clicked last.
     */
    public int sortRule = -1;
    /**
     * 0 means this column is not the active sort and shows the default icon. Clicking cycles 0 →
     * -1 → 1 → -1, and clicking the other header resets it to 0; holdSortState follows the same
     * rule.
     */
    public int incomeSortState = 0;
    public int holdSortState = 0;
    /**
     * Whether all rows are shown when there are more than 8. It is flipped only by clickExpand and
     * read by refreshViews after the first load.
     */
    public boolean expanded = false;
    public int stockCount;
    public Context context;
    public Resources resources;
    public PositionAdapter2 adapter;
    public List<PositionLogicModel> positionList = new ArrayList<>();
    public GroupDetailNewInfo combDetail = new GroupDetailNewInfo();
    public Gson gson = new Gson();
    /**
     * Index of the row last sent to the confirm or reason page. refreshViews expands the same stock
     * again for excellent combinations.
     */
    public int pendingPosition = -1;
    /**
     * innerCode of the row at pendingPosition, taken at click time so refreshViews can match the
     * stock itself even if a reload puts it at another index.
     */
    private int pendingInnerCode;
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog dialog = null;
    /**
     * The first refreshViews shows at most 8 rows whatever expanded holds; every later call
     * honours expanded.
     */
    public boolean firstLoad = true;
    public LinearLayout authedLayout;
    public LinearLayout unauthLayout;
    /**
     * Row last reported expanded by the adapter, or -1. handleStockResponse marks the same index
     * expanded again after a reload.
     */
    public int expandedPosition = -1;
    /**
     * Read from the response's info object when present; passed to the adapter as its extra flag
     * and to CombStockListener.onDataLoaded.
     */
    public int enableFlag = 0;
    /**
     * Only when this is 0 do setCombDetail and refreshIfAuthed switch layouts or load data.
     */
    public int visibleFlag = 0;
    public CombStockListener listener;

    public PositionLogicView(Context context) {
        super(context);
        initView(context);
    }

    public PositionLogicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Overloaded with the OnPositionListener setter below; the two take different types and set
     * separate fields.
     */
    public void setListener(CombStockListener listener) {
        this.listener = listener;
    }

    public PositionLogicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /** Told when the expanded row changes (row, column 0) and when the list is reset. */
    public interface OnPositionListener {
        void onReset();

        void onPositionChanged(int row, int column);
    }

    public OnPositionListener positionListener;

    public void setListener(OnPositionListener listener) {
        this.positionListener = listener;
    }

    /**
     * Negative positions report onReset; any other reports onPositionChanged(position, 0). Called
     * from the adapter's expand callback and with -1 from the sort handlers.
     */
    private void setExpandedPosition(int position) {
        expandedPosition = position;
        if (positionListener != null) {
            if (position < 0) {
                positionListener.onReset();
            } else {
                positionListener.onPositionChanged(position, 0);
            }
        }
    }

    @OnClick(R.id.tv_detail_position)
    public void clickDetailPosition(){
        Bundle bundle = new Bundle();
        bundle.putSerializable(GroupPositionDetailFrag.POSITION_DETAIL_KEY, combDetail);
        PageActionLogInfo pageActionLog = new PageActionLogInfo();
        pageActionLog.prevPageNo = "H270";
        pageActionLog.curPageNo = "H15";
        pageActionLog.cellType = 3;
        pageActionLog.actionCode = 1;
        pageActionLog.resourceId = combDetail.getCombId() + "";
        pageActionLog.compCode = "compDetail";
        pageActionLog.clickElementStr = "comb";
        bundle.putSerializable("key_have_action_log_info", pageActionLog);
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new GroupPositionDetailFrag(), AppUtils2.ANIM_SLIDE_LEFT);
    }

    @OnClick(R.id.rl_expand)
    public void clickExpand() {
        resetExpandedPosition();
        if (expanded) {
            tv_expand.setText("展开");
            iv_expand_arrow.setImageResource(R.drawable.expand_right_svg);
            adapter.setData(positionList.subList(0, 8));
        } else {
            tv_expand.setText("收起");
            iv_expand_arrow.setImageResource(R.drawable.expand_top_svg);
            adapter.setData(positionList);
        }
        expanded = !expanded;
    }

    @OnClick(R.id.tv_profit_analysis)
    public void clickProfitAnalysis() {
        if (combDetail != null) {
            Bundle bundle = new Bundle();
            bundle.putLong(GroupPositionDetailFrag.GROUP_DETAIL_ID_KEY, combDetail.getCombId());
            bundle.putString("key_create_time", combDetail.getCreatedTime());
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new GroupProfitAnalysisFrag(), AppUtils2.ANIM_SLIDE_LEFT);
        }
    }

    @OnClick(R.id.rl_sort_hold)
    public void clickSortHold() {
        sortField = "position";
        if (holdSortState == 1 || holdSortState == 0) {
            holdSortState = -1;
            iv_sort_hold.setImageResource(R.drawable.sort_low_svg);
        } else {
            holdSortState = 1;
            iv_sort_hold.setImageResource(R.drawable.sort_high_svg);
        }
        incomeSortState = 0;
        iv_sort_income.setImageResource(R.drawable.sort_default_svg);
        sortRule = holdSortState;
        resetExpandedPosition();
        setExpandedPosition(-1);
        loadStockReasons();
    }

    @OnClick(R.id.rl_sort_income)
    public void clickSortIncome() {
        sortField = "accumulateRate";
        if (incomeSortState == 1 || incomeSortState == 0) {
            incomeSortState = -1;
            iv_sort_income.setImageResource(R.drawable.sort_low_svg);
        } else {
            iv_sort_income.setImageResource(R.drawable.sort_high_svg);
            incomeSortState = 1;
        }
        holdSortState = 0;
        iv_sort_hold.setImageResource(R.drawable.sort_default_svg);
        sortRule = incomeSortState;
        resetExpandedPosition();
        setExpandedPosition(-1);
        loadStockReasons();
    }

    /**
     * 重置展开项
     */
    public final void resetExpandedPosition() {
        adapter.setExpandedPosition(-1);
    }

    /**
     * 提交授权信息
     *
     * @param editText 授权信息
     */
    public final void submitAuthMessage(EditText editText) {
        if (editText != null) {
            String msg = editText.getText().toString().trim();
            if (msg.length() <= 0) {
                sendAuthorizeRequest(resources.getString(R.string.empower_default_message));
            } else {
                sendAuthorizeRequest(msg);
            }
        }
    }

    /**
     * 加载调仓原因列表
     */
    public final void loadStockReasons() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("combId", combDetail.getCombId());
        jsonObject.addProperty("sortField", sortField);
        jsonObject.addProperty("sortRule", sortRule);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.PARAMS_KEY, gson.toJson(jsonObject));
        RequestHelper.requestSimple("/simulationComb/getSimulationCombStockReason.do",
                params, null, new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest baseConfirmRequest) {
                        handleStockResponse(baseConfirmRequest);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (listener != null) {
                            listener.onEmpty();
                        }
                        showError(error);
                        // On a network error the whole view is hidden after the empty tip is
                        // shown; a later successful load in handleStockResponse makes it visible
                        // again.
                        setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 发送授权请求
     *
     * @param msg 授权信息
     */
    public final void sendAuthorizeRequest(String msg) {
        if (combDetail == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("authorId", combDetail.getUid());
        params.put("type", 1);
        params.put("dm", combDetail.getCombId());
        params.put("ms", msg);
        params.put("token", AppUtils2.token);
        params.put("source", 3);
        Map<String, String> param = new HashMap<>();
        param.put(AppUtils2.PARAMS_KEY, gson.toJson(params));
        param.put(AppUtils2.REQUEST_ACTION_KEY, UserActionCode.RequestActionCode.SEND_EMPOWER_REQUEST_MINE_CENTER_MAIN_FRAG.requestActionCode);
        RequestHelper.requestSimple("/user/saveUserAuthorizeRequest.do", param, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest baseConfirmRequest) {
                handleAuthorizeResponse(baseConfirmRequest);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLog.logNetworkError(error, AppUtils2.getAppTag(context), true);
                ToastHelper.showShortToast(getContext(), "网络错误，请稍后重试！");
            }
        });
    }

    /**
     * 绑定对话框按钮事件
     *
     * @param window 对话框
     */
    public final void bindDialogButtons(Window window) {
        if (window != null) {
            TextView cancel = window.findViewById(R.id.cancel);
            TextView submit = window.findViewById(R.id.submit);
            EditText inputText = window.findViewById(R.id.input_text);
            //cancel button
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog.isShowing()) {
                        if (inputText instanceof EditText) {
                            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (dialog.getCurrentFocus() != null) {
                                imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
                            }
                        }
                        dialog.dismiss();
                    }
                }
            });

            //confirm button
            submit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog.isShowing()) {
                        if (inputText instanceof EditText) {
                            //hide keyboard
                            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (dialog.getCurrentFocus() != null) {
                                imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
                            }
                        }
                        dialog.dismiss();
                    }
                    // Runs even if the dialog was no longer showing. The EditText keeps its text
                    // after dismissal, so the message can still be read.
                    submitAuthMessage(inputText);
                }
            });
        }
    }

    /**
     * Inflation has to come first because ButterKnife.bind and initViews both look up children of
     * the inflated layout.
     */
    public final void initView(Context context) {
        this.context = context;
        this.resources = context.getResources();
        LayoutInflater.from(this.context).inflate(R.layout.view_position_logic, this);
        ButterKnife.bind(this);
        initViews();
    }


    /**
     * 初始化列表、授权布局及授权解释对话框构建器
     */
    public final void initViews() {
        dialogBuilder = new AlertDialog.Builder(context);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        unauthLayout = (LinearLayout) findViewById(R.id.ll_unauth);
        authedLayout = (LinearLayout) findViewById(R.id.ll_authed);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts empty; refreshViews fills it once data arrives.
        adapter = new PositionAdapter2(R.layout.item_position_logic, new ArrayList<PositionLogicModel>());
        recyclerView.setAdapter(adapter);
        adapter.setExpandListener(new PositionAdapter2.ExpandListener() {
            @Override
            public void onExpand(int position) {
                setExpandedPosition(position);
            }
        });
        // Child clicks are dispatched by view id, and position is the adapter position. When
        // collapsed the adapter holds the first 8 entries of positionList in order, so indexing
        // positionList matches the tapped row.
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter quickAdapter, View view, int position) {
                if (view.getId() == R.id.tv_confirm) {
                    // Remembered so refreshViews can re-expand this stock once the user returns
                    // and the list reloads.
                    pendingPosition = position;
                    pendingInnerCode = positionList.get(position).getInnerCode();
                    Bundle bundle = new Bundle();
                    bundle.putLong("combId", combDetail.getCombId());
                    bundle.putSerializable("positionLogicInfo", positionList.get(position));
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new ReportConfirmFragment(), AppUtils2.ANIM_SLIDE_RIGHT);
                }

                if (view.getId() == R.id.tv_reason) {
                    pendingPosition = position;
                    pendingInnerCode = positionList.get(position).getInnerCode();
                    Bundle bundle = new Bundle();
                    bundle.putLong("combId", combDetail.getCombId());
                    bundle.putSerializable("positionLogicInfo", positionList.get(position));
                    bundle.putBoolean("isFromDetail",true);
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new DetailAddReportSearchFrag(), AppUtils2.ANIM_SLIDE_RIGHT);
                }

                if (view.getId() == R.id.ll_report) {
                    // A reportId of 0 means the row has no report, so the tap is ignored.
                    if(positionList.get(position).getReportId() != 0){
                        Bundle bundle = new Bundle();
                        bundle.putLong(ReportDetailFragment.KEY_REPORT_ID, positionList.get(position).getReportId());
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new NewReportDetailFrag(), AppUtils2.ANIM_SLIDE_RIGHT);
                    }
                }

                if(view.getId() == R.id.tv_auto_reduce){
                    PositionLogicModel model = adapter.getData().get(position);
                    // A reduceFlag of 0 means no auto-reduce detail exists for this stock, so the
                    // tap is ignored.
                    if(model.getReduceFlag() == 0){
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putLong("key_comb_id", combDetail.getCombId());
                    bundle.putInt("key_stock_inner_code",model.getInnerCode());
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new AutoReduceDetailFrag(), AppUtils2.ANIM_SLIDE_RIGHT);
                }
            }
        });
        // Tapping the unauthorized prompt opens the dialog where the user can send an
        // authorization request.
        unauthLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showExplainDialog();
            }
        });
    }


    /**
     * A null combination is replaced by an empty GroupDetailNewInfo, so later calls can read it
     * without null checks. When visibleFlag is not 0 the value is only stored. Otherwise authFlag
     * 1 shows the list and loads it, and any other value shows the unauthorized prompt.
     */
    public void setCombDetail(GroupDetailNewInfo combDetail) {
        if (combDetail == null) {
            combDetail = new GroupDetailNewInfo();
        }
        this.combDetail = combDetail;
        if (visibleFlag == 0) {
            if (combDetail.getAuthFlag() == 1) {
                unauthLayout.setVisibility(GONE);
                authedLayout.setVisibility(VISIBLE);
                loadStockReasons();
            } else {
                unauthLayout.setVisibility(VISIBLE);
                authedLayout.setVisibility(GONE);
            }
        }
    }

    public void setVisiableFlag(int visiableFlag) {
        this.visibleFlag = visiableFlag;
    }

    /**
     * 显示错误信息
     *
     * @param error 错误信息
     */
    public final void showError(VolleyError error) {
        AppLog.logNetworkError(error, AppUtils2.getAppTag(context), true);
        tv_empty_tip.setVisibility(VISIBLE);
    }

    /**
     * 处理持仓报告响应
     *
     */
    public final void handleStockResponse(ConfirmRequest confirmRequest) {
        try {
            JsonObject responseJson = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(responseJson)) {
                JsonArray array = responseJson.get(AppUtils2.LIST_KEY).getAsJsonArray();
                JsonObject info = responseJson.get(AppUtils2.INFO_KEY).getAsJsonObject();
                if(info != null){
                    if(info.has("enableFlag")){
                        enableFlag = info.get("enableFlag").getAsInt();
                    }
                }
                if (array == null || array.size() == 0) {  //显示空视图
                    tv_empty_tip.setVisibility(VISIBLE);
                    if (listener != null) {
                        listener.onEmpty();
                    }
                    return;
                }
                for(int i = 0;i < positionList.size();i++){

                }
                positionList = JsonUtils.fromJsonList(JsonUtils.toJsonString(array),PositionLogicModel.class);
                // The bound check keeps a shorter reload from indexing past the end; for example,
                // expandedPosition 9 with 5 new rows marks nothing.
                if(expandedPosition != -1 && expandedPosition < positionList.size()){
                    positionList.get(expandedPosition).setExpand(true);
                }
                setVisibility(VISIBLE);
                refreshViews();
                if (listener != null) {
                    int reduceNum = 0;
                    if(positionList!= null && positionList.size()> 0){
                        for(PositionLogicModel positionLogicModel : positionList){
                            if(positionLogicModel.getReduceFlag() != 0){
                                reduceNum++;
                            }
                        }
                    }
                    listener.onDataLoaded(enableFlag,reduceNum);
                }
                if(positionList.size() == 0){
                    tv_empty_tip.setVisibility(VISIBLE);
                }else {
                    tv_empty_tip.setVisibility(GONE);
                }
            } else {
                tv_empty_tip.setVisibility(VISIBLE);
                if (listener != null) {
                    listener.onEmpty();
                }
                // A non-success reply shows an error dialog built from the response, with fallback
                // texts.
                AppUtils2.showErrorDialog(responseJson, "网络错误，请稍后重试！", resources.getString(R.string.error_default), 0);
            }
        } catch (Exception e) {
            tv_empty_tip.setVisibility(VISIBLE);
            if (listener != null) {
                listener.onEmpty();
            }
            AppLog.logError(resources.getString(R.string.error_default) + e.getMessage(), e, true);
        }
    }

    /**
     * 处理授权回调响应
     *
     */
    public void handleAuthorizeResponse(ConfirmRequest confirmRequest) {
        try {
            JsonObject responseJson = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(responseJson)) {
                ToastHelper.showShortToast(getContext(),"授权请求发送成功！");
            } else {
                String failReason = responseJson.get(AppUtils2.MESSAGE_KEY).getAsString();
                ToastHelper.showShortToast(getContext(), failReason);
            }
        } catch (Exception e) {
            AppLog.logError(resources.getString(R.string.error_default) + e.getMessage(), e, true);
            ToastHelper.showShortToast(getContext(), resources.getString(R.string.error_default));
        }
    }

    /**
     * Same gate as setCombDetail but without touching the layouts; it reloads with the current
     * sort settings.
     */
    public void refreshIfAuthed() {
        if (visibleFlag == 0 && combDetail != null && combDetail.getAuthFlag() == 1) {
            loadStockReasons();
        }
    }

    /**
     * Pushes combDetail flags to the adapter. The auto-reduce status label shows only when
     * enableFlag and myCombFlag are both 1, and trading only when checkFlag and shortSelling are
     * both 1. With 8 or fewer stocks every row shows and the toggle is hidden. With 12, the first
     * call shows 8, and later calls show all 12 if the user has expanded.
     */
    public void refreshViews(){
        adapter.setListMode(combDetail.getMyCombFlag());
        adapter.setGroupId(combDetail.getCombId());
        adapter.setExtraFlag(enableFlag);
        adapter.setShowTrading(combDetail.getCheckFlag() == 1 && combDetail.getShortSelling() == 1);
        if(enableFlag == 1 && combDetail.getMyCombFlag() == 1){
            tv_auto_reduce_status.setVisibility(VISIBLE);
        }else {
            tv_auto_reduce_status.setVisibility(GONE);
        }
        // Matches by innerCode, so every row with that code is marked expanded. pendingPosition is
        // not cleared here, so later refreshes repeat this.
        if (pendingPosition != -1 && combDetail.getExcellentFlag() == 1) {
            for (PositionLogicModel model : positionList) {
                if (model.getInnerCode() == pendingInnerCode) {
                    model.setExpand(true);
                }
            }
        }
        if (combDetail.getEnabled() == 1) {
            tv_profit_analysis.setVisibility(View.VISIBLE);
        } else {
            tv_profit_analysis.setVisibility(View.GONE);
        }
        stockCount = positionList.size();
        tv_stock_num.setText("股票数量：" + stockCount + "支");
        if(stockCount <= 8){
            rl_expand.setVisibility(GONE);
            adapter.setData(positionList);
        }else {
            rl_expand.setVisibility(VISIBLE);
            if(firstLoad){
                adapter.setData(positionList.subList(0,8));
            }else {
                if(expanded){
                    adapter.setData(positionList);
                }else {
                    adapter.setData(positionList.subList(0,8));
                }
            }
        }
        firstLoad = false;
    }


    /**
     * 显示授权的解释信息对话框
     */
    public final void showExplainDialog() {
        if (dialog == null) {
            dialog = dialogBuilder.create();
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_empower_explanation);
        window.setGravity(Gravity.CENTER);
        bindDialogButtons(window);
    }

    /**
     * onEmpty fires on a network failure, a non-success reply, a parse error or an empty list;
     * onDataLoaded fires after a non-empty list is shown.
     */
    public interface CombStockListener {
        void onEmpty();

        void onDataLoaded(int enableFlag,int reduceNum);
    }
}
