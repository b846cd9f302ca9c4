/*
 * Shows one stock's position history inside a simulated portfolio, so the user can check buy and
 * sell records and export the view as an image. The combination id and inner code arrive through
 * restored arguments and drive requestData, whose response fills the header, the record list and
 * the line chart. A sort dialog changes sortType and requests again. The finish button saves a
 * capture of the chart area and writes the image path back into the shared position object for the
 * current fragment.
 */
package com.fenveto.module.community_module.frag;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.BaseSecuEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PointPositionDraftInfo;
import com.fenveto.common.entity.ReportIndustryEntity;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.selfstock.model.SelfStockIncomeBaseModel;
import com.fenveto.module.selfstock.model.SelfStockIncomeModel;
import com.fenveto.module.selfstock.view.SelfIncomeLineChartView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.picker.ResearchBaseFragment;
import app.parser.ImageUtils;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.trade.dialog.IndustryPickDialog;
import app.stock.adapter2.SelfStockIncomeAdapter;
import app.core.system.SettingsNavigator;
import app.ui.popup.EmptyViewHelper;
import app.ui.ToastHelper;
import app.parser.JsonUtils;

public class SelectPositionCourseFrag extends ResearchBaseFragment implements SelfStockIncomeAdapter.ExpandListener {

    /**
     * Used as the page name for the analytics page start and end calls.
     */
    public String tag = SelectPositionCourseFrag.class.getSimpleName();
    public VTitleBar titleBar;
    public String positionTitle = "添加持仓历程图";
    /**
     * Both ids come from the restored position info and are sent with every request and passed to
     * the chart.
     */
    public long combId;
    public int innerCode;
    /**
     * Sent as the request "type"; the default 1 matches the label id of the entry preselected in
     * initIndustryLabels.
     */
    public int sortType=1;


    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;
    @BindView(R.id.tv_stock_name)
    public TextView tv_stock_name;
    @BindView(R.id.tv_stock_code)
    public TextView tv_stock_code;
    @BindView(R.id.tv_sort_date)
    public TextView tv_sort_date;
    @BindView(R.id.iv_sort_arrow)
    public ImageView iv_sort_arrow;

    @BindView(R.id.tv_group_name)
    public TextView tv_group_name;

    public SelfIncomeLineChartView lineChartView;
    public TextView hs300NameView;
    public RecyclerView recyclerView;
    public SelfStockIncomeAdapter adapter;
    public LinearLayout captureLayout;

    /**
     * Replaced by the list from each successful response, which is also the list handed to the
     * adapter, so item-click positions index into it directly.
     */
    public List<SelfStockIncomeModel> reasonList = new ArrayList<>();
    public SelfStockIncomeBaseModel incomeData;
    /**
     * Date of the first market point; records created before it are not checked by default.
     */
    public String startDate;
    /**
     * A snapshot of selectedList taken at response time, reapplied to the chart whenever the page
     * is entered again.
     */
    public List<SelfStockIncomeModel> highlightList = new ArrayList<>();

    public List<SelfStockIncomeModel> selectedList = new ArrayList<>();


    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_select_position_course);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void restorePendingLogs(Bundle args) {
        super.restorePendingLogs(args);
        if(args!=null){
            if(args.containsKey("key_position_info")){
                position = (PointPositionDraftInfo) args.getSerializable("key_position_info");
                combId = position.getCombId();
                innerCode = position.getInnerCode();
            }
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        loading_view.setLoadingLayout(R.layout.view_custom_detail_loading_study);
        // Retry shows the loading state again before re-requesting, so a failed load can be
        // repeated from the error view.
        loading_view.setOnRetryClickListener(() -> {
            delayTime();
        });
        initViews8();
        initIndustryLabels();
        // The first request runs once the main looper is idle; returning false removes the handler
        // so it does not fire again.
        Looper.myQueue().addIdleHandler(() -> {
            requestData();
            return false;
        });
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed and returns to the stock selection page instead of the default back
        // behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            WYResearchActivity.instance.replaceFragment(new SelectStockToPositionFrag());
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        dismissLoadingDialog();
    }

    private void delayTime(){
        loading_view.showLoading();
        requestData();
    }

    /**
     * Sends the token, combination id, inner code, sort type and a fixed delReportActivity of 1 as
     * one JSON string under the request data key; successes go to handleStockYieldResponse and
     * network errors switch the loading view to its error state.
     */
    public final void requestData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("combId",combId);
        jsonObject.addProperty("innerCode",innerCode);
        jsonObject.addProperty("type",sortType);
        jsonObject.addProperty("delReportActivity",1);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.reqDataKey, gson.toJson(jsonObject));
        params.put(AppUtils2.reqMethodKey, UserActionCode.RequestActionCode.GET_GROUP_DATA_LIST_GROUP_ORG_SCREEN_FRAG.requestActionCode);
        sendRequest("/simulationComb/getSimulationCombStockYield.do", params, new HashMap<>(), new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                handleStockYieldResponse(confirmRequest);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading_view.showError();
            }
        });
    }

    public String[] sortLabels= new String[]{"近1周","近1月","近1年","创建以来"};

    public List<ReportIndustryEntity> industryList = new ArrayList<>();
    /**
     * The list order sets the order in the dialog, while label ids 3, 4, 1 and 2 are what is sent
     * as sortType; only the third entry, id 1, starts selected.
     */
    public final void initIndustryLabels(){
        industryList.clear();
        ReportIndustryEntity ye0 = new ReportIndustryEntity();
        ye0.setLabelId(3);
        ye0.setLabelName(sortLabels[0]);
        ReportIndustryEntity ye2 = new ReportIndustryEntity();
        ye2.setLabelId(4);
        ye2.setLabelName(sortLabels[1]);
        ReportIndustryEntity ye = new ReportIndustryEntity();
        ye.setSelect(true);
        ye.setLabelId(1);
        ye.setLabelName(sortLabels[2]);
        ReportIndustryEntity ye3 = new ReportIndustryEntity();
        ye3.setLabelId(2);
        ye3.setLabelName(sortLabels[3]);
        industryList.add(ye0);
        industryList.add(ye2);
        industryList.add(ye);
        industryList.add(ye3);
    }

    public final void initViews8() {
        lineChartView = (SelfIncomeLineChartView) findViewInContent(R.id.view_self_chart);
        hs300NameView = (TextView) findViewInContent(R.id.tv_setting_income_hs_code);
        recyclerView = (RecyclerView) findViewInContent(R.id.self_income_recyclerView);
        captureLayout = (LinearLayout) findViewInContent(R.id.capture_image_layout);
        lineChartView.setHighlightIndex(1);
        adapter = new SelfStockIncomeAdapter(new ArrayList<>());
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            // The position is used against reasonList, which is valid because the same list is
            // given to the adapter with setNewData.
            SelfStockIncomeModel model = reasonList.get(position);
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                case R.id.linear_title:
                    AppUtils2.openDetail(model.getDataId(), model.getTitle(), bundle);
                    break;
                case R.id.tv_order_reason:
                case R.id.model_self_stock_down_time_moreTv:
                    // Expanding is toggled only for reasons longer than three lines; shorter ones
                    // have nothing hidden.
                    if (model.getReasonLineCount() > 3) {
                        model.setHasExpand(!model.isHasExpand());
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        });
        adapter.setExpandListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
    }

    public PointPositionDraftInfo position = new PointPositionDraftInfo();

    /**
     * Any exception while parsing or reading fields, such as a missing key, is caught and shown as
     * the error view; a non-success status shows the server message as a toast.
     */
    public final void handleStockYieldResponse(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonObject = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            String message = jsonObject.get("message").getAsString();
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonObject retData = jsonObject.get(AppUtils2.retDataKey).getAsJsonObject();
                incomeData = JsonUtils.fromJson(gson.toJson(retData), SelfStockIncomeBaseModel.class);
                reasonList = incomeData.getReasonList();
                startDate = null;
                // startDate stays null when there is no market data, and then no record is skipped
                // by the date check below.
                if (incomeData != null && incomeData.getMarket() != null && incomeData.getMarket().size() != 0) {
                    startDate = incomeData.getMarket().get(0).getMarketDate();
                    String endDate = incomeData.getMarket().get(incomeData.getMarket().size() - 1).getMarketDate();
                }
                hs300NameView.setText(incomeData.getHs300Name());
                if(!TextUtils.isEmpty(incomeData.getSecuMain().getSecuAbbr())){
                    tv_stock_name.setText(incomeData.getSecuMain().getSecuAbbr());
                }
                tv_group_name.setText(incomeData.getCombName());

                // The suffix is appended straight after the code when present, otherwise the code
                // is shown alone.
                if(!TextUtils.isEmpty(incomeData.getSecuMain().getSecuCode())){
                    if(!TextUtils.isEmpty(incomeData.getSecuMain().getSuffix())){
                        tv_stock_code.setText(incomeData.getSecuMain().getSecuCode()+incomeData.getSecuMain().getSuffix());
                    }else{
                        tv_stock_code.setText(incomeData.getSecuMain().getSecuCode());
                    }
                }
                int count = 0;
                selectedList.clear();
                // 默认勾选起始日期之后的前 10 条买卖记录
                for(int i=0;i<reasonList.size();++i){
                    SelfStockIncomeModel selfStockIncomeModel = reasonList.get(i);
                    // Only type 1 or -1 records count. Records whose first ten characters of
                    // createTime sort before startDate are skipped without using up the limit, so
                    // with 15 such records and 3 of them too early, the first 10 of the remaining
                    // 12 are checked.
                    if((selfStockIncomeModel.getType()==1||selfStockIncomeModel.getType()==-1)&& count<10){
                        // String comparison orders the dates correctly only when both use the same
                        // fixed-width date format.
                        if(startDate != null && startDate.compareTo(reasonList.get(i).getCreateTime().substring(0,10))>0){
                            continue;
                        }
                        selectedList.add(reasonList.get(i));
                        reasonList.get(i).setChecked(true);
                        count++;
                    }
                }
                highlightList.clear();
                highlightList.addAll(selectedList);
                adapter.setNewData(reasonList);
                if (reasonList.isEmpty()) {
                    // The empty view is attached only when the response has no records.
                    EmptyViewHelper.setEmptyView(adapter, R.mipmap.ic_empty_view_helper_show_empty_view);
                }
                adapter.setCheckedList(selectedList);
                // The highlight data is set before the chart data, so the chart has the checked
                // records when it loads for the current sort type.
                lineChartView.setHightLightData(selectedList);
                lineChartView.setChartData(combId,innerCode,sortType);
                loading_view.hideLoadingWithAnimation();
            } else {
                ToastHelper.showShortToast(hostActivity, message);
                loading_view.showError();
            }
        } catch (Exception e) {
            loading_view.showError();
        }
    }

    private void onBackClick(View view) {
        resetMainTab();
        WYResearchActivity.instance.replaceFragment(new SelectStockToPositionFrag());
    }

    public IndustryPickDialog sortDialog;



    /**
     * The arrow turns up while the dialog is open; the dismiss listener set in showSortDialog
     * turns it back down.
     */
    @OnClick(R.id.rl_sort)
    public void clickSort(){
        showSortDialog();
        updateNavStatus(true);
    }

    @OnClick(R.id.ll_single_stock)
    public void clickStock(){
        // Does nothing until a response has supplied security data.
        if (null == incomeData || incomeData.getSecuMain() == null) {
            return;
        }

        BaseSecuEntity baseSecuEntity = new BaseSecuEntity();
        baseSecuEntity.setInnerCode(incomeData.getSecuMain().getInnerCode());
        baseSecuEntity.setSecuAbbr(incomeData.getSecuMain().getSecuAbbr());
        baseSecuEntity.setSecuCode(incomeData.getSecuMain().getSecuCode());
        AppUtils2.openStockDetail(baseSecuEntity);
    }

    public final void showSortDialog(){
        // The dialog is created once and reused; its listeners are set again on every show.
        if (sortDialog == null) {
            sortDialog = new IndustryPickDialog(getContext(),industryList);
        }
        sortDialog.setOnSelectListener(kv1 -> {
            // Choosing a label stores its id as sortType, updates the label text and reloads the
            // records and chart.
            sortType=kv1.getLabelId();
            tv_sort_date.setText(kv1.getLabelName());
            requestData();
        });
        sortDialog.setOnDismissListener(dialog -> updateNavStatus(false));
        sortDialog.show();
    }

    /**
     * 更新排序箭头状态
     */
    public final void updateNavStatus(boolean isUp) {
        iv_sort_arrow.setImageResource(isUp ? R.mipmap.icon_sort_up : R.mipmap.icon_sort_down);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        AppUtils2.logPageEnd("H302");
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H302";
        pageActionLogInfo.curPageNo = "H302";
        pageActionLogInfo.compCode = "SpointRCombPositionHis";
        pageActionLogInfo.clickElementStr = "point";
        sendActionLog(pageActionLogInfo);
        // Ends the page with the same tag used in onEnterPage.
        com.umeng.analytics.MobclickAgent.onPageEnd(tag);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart(tag);
        AppUtils2.logPageStart("H302");
        WYResearchActivity.instance.setBottomBarVisible(false);
        setStatusBarDefault();
        setupTitleBar();
        // Restores the checked records on the chart when the page is shown again.
        if (highlightList != null && highlightList.size() != 0) {
            lineChartView.setHightLightData(highlightList);
        }
    }

    public final void setupTitleBar(){
        // The shared title bar is cleared and rebuilt each time the page is entered, because other
        // pages set their own views on it.
        if (WYResearchActivity.instance != null) {
            this.titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setVTitleBarBackground(getResources().getColor(R.color.c3));
                titleBar.setTitle(positionTitle);
                titleBar.setTitleColor(hostResources.getColor(R.color.c14));
                titleBar.addTopTextView(null, R.mipmap.icon_title_back, view -> {
                    onBackClick(view);
                });
                titleBar.addBottomColorTextView("完成", hostResources.getColor(R.color.c22), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With storage permission the image is generated at once; if it was denied
                        // permanently, a dialog offers the app settings page; otherwise permission
                        // is requested.
                        if (com.yanzhenjie.permission.AndPermission.hasPermissions(hostActivity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            generateShareImage();
                        } else if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(hostActivity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                            builder.setTitle("提示");
                            builder.setMessage("您已永久拒绝存储权限，需要您主动开启");
                            builder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    SettingsNavigator.openAppSettings(hostActivity);
                                }
                            });
                            // Cancel only closes the dialog.
                            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            builder.showDialog();
                        } else {
                            requestStoragePermission();
                        }
                    }
                });
            }
        }
    }

    public final void generateShareImage() {
        showLoadingMessage(hostActivity, "正在生成图片...");
        // Captures captureLayout as a bitmap and saves it to the gallery; the returned path
        // becomes the position's image url.
        String imgPath = ImageUtils.saveBitmapToGallery(ImageUtils.captureViewSize(captureLayout));
        // Opening the share step waits 500 ms after saving.
        new Handler().postDelayed(() -> openPositionShare(imgPath), 500L);
    }

    /**
     * Writes the combination id, image path and inner code into the position object and passes it
     * to the current fragment under "key_position_info" before resetting the main tab.
     */
    private void openPositionShare(String imgPath){
        Bundle bundle = new Bundle();
        position.setCombId(combId);
        position.setImgUrl(imgPath);
        position.setInnerCode(innerCode);
        bundle.putSerializable("key_position_info",position);
        WYResearchActivity.instance.curFragment.setSavedArgs(bundle);
        resetMainTab();
    }
}
