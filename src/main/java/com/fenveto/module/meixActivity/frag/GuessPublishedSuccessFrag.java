/*
 * Shows the result of a stock up/down guess and lets the user choose industries to follow.
 * Entering the page requests the quiz detail for innerCode; the response fills guessInfo, and
 * bindDetail draws the rise and fall shares and the user's own direction. If the detail's industry
 * flag is 0, an industry list is fetched into the selector. The selector's picks go into
 * selectedIndustries, which the submit button saves before an opinion dialog appears. Back, the
 * dialog's confirm and the stock-pick button all call resetMainTab.
 */
package com.fenveto.module.meixActivity.frag;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.ActivityIndustrySelectInfo;
import com.fenveto.common.entity.GuessPublishedInfo;
import com.fenveto.common.entity.IndustryAttitudeInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.group.view.ProportionHorizontalBar;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.meixActivity.dialog.IndustryOpinionDialog;
import com.fenveto.module.meixActivity.view.SelectIndustryView;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import app.http.RequestHelper;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.picker.ResearchBaseFragment;
import com.android.volley.VolleyError;

/**
 * Views are injected by GuessPublishedSuccessFrag_ViewBinding once initViews binds contentView, so
 * no view field may be touched before that.
 */
public class GuessPublishedSuccessFrag extends ResearchBaseFragment {
    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;
    @BindView(R.id.tv_second_abbr_2)
    public TextView tv_second_abbr;
    @BindView(R.id.tv_see_up)
    public TextView tv_see_up;
    @BindView(R.id.tv_see_down)
    public TextView tv_see_down;
    @BindView(R.id.iv_see_direction)
    public ImageView iv_see_direction;
    @BindView(R.id.tv_see_direction)
    public TextView tv_see_direction;
    @BindView(R.id.progress_bar_3)
    public ProportionHorizontalBar progress_bar;
    @BindView(R.id.tv_submit)
    public TextView tv_submit;
    @BindView(R.id.ll_industry_area)
    public LinearLayout ll_industry_area;
    @BindView(R.id.select_industry_view)
    public SelectIndustryView select_industry_view;
    @BindView(R.id.ll_double_btn)
    public LinearLayout ll_double_btn;

    /**
     * Replaced on each successful detail parse; bindDetail reads only this field, so a failed
     * parse keeps the last value.
     */
    public GuessPublishedInfo guessInfo = new GuessPublishedInfo();
    /**
     * Holds whatever list the selector last reported; saveIndustry and buildAttitudeList both read
     * it at click time.
     */
    public List<ActivityIndustrySelectInfo> selectedIndustries = new ArrayList<>();
    public List<ActivityIndustrySelectInfo> industryList = new ArrayList<>();


    /**
     * Stays 0 until restorePendingLogs finds "key_inner_code"; requestDetail sends whatever value
     * it holds at that moment.
     */
    public int innerCode;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_guess_published_success);
        // Binding must follow inflation, because views are looked up inside contentView.
        ButterKnife.bind(this, contentView);
    }

    /**
     * Builds the detail request: token and innerCode go as JSON under the data key, with an action
     * code header, and the reply goes to onDetailResponse or onDetailError.
     */
    public final void requestDetail() {
        String actionName = "/stockQuize/getStockQuizeDetail.do";

        Map<String, Object> contentMap = new HashMap<>();

        contentMap.put("token", AppUtils2.token);
        contentMap.put("innerCode",innerCode);

        Map<String, String> reqHeader = new HashMap<>();
        reqHeader.put(AppUtils2.dataKey, gson.toJson(contentMap));
        reqHeader.put(AppUtils2.actionKey, UserActionCode.RequestActionCode.GET_SECUMAIN_SELFSTOCK_GROUP_STOCK_SEARCH_FRAG.requestActionCode);

        Map<String, String> reqParams = new HashMap<>();
        requestData(actionName, reqHeader, reqParams, this::onDetailResponse, this::onDetailError);
    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        // First detail load; later loads come from onEnterPage.
        requestDetail();
    }

    private void loadDetail() {
        requestDetail();
    }

    @Override
    public void restorePendingLogs(Bundle savedArgs) {
        super.restorePendingLogs(savedArgs);
        // With no saved arguments, innerCode keeps its current value.
        if (savedArgs == null) {
            return;
        }
        if (savedArgs.containsKey("key_inner_code")) {
            innerCode = savedArgs.getInt("key_inner_code");
        }
        if (savedArgs.containsKey("key_quize_Id")) {
            savedArgs.getInt("key_quize_Id");
        }
    }

    @Override public void initAfterCreate() {
        super.initAfterCreate();
        // Runs after creation so that the bound selector and progress bar exist before they are
        // set up.
        initIndustryView();
    }

    public final void initIndustryView() {

        select_industry_view.setListener(new SelectIndustryView.IndustrySelectListener() {
            @Override
            public void onSelectionChanged(List<ActivityIndustrySelectInfo> selectedItems) {
                // The submit label carries the current pick count, so three picks read "确认(3)".
                tv_submit.setText("确认("+selectedItems.size()+")");
                selectedIndustries = selectedItems;
            }

            @Override
            public void onAllIndustryClick() {

            }
        });

        // The left segment gets the down share and the right the up share (see bindDetail), so the
        // right color matches the rise label.
        progress_bar.setLeftColor(hostResources.getColor(R.color.common_text_color_5));
        progress_bar.setRightColor(hostResources.getColor(R.color.common_text_color_13));
    }

    /**
     * Any exception here, including one thrown by bindDetail, shows the error state and logs the
     * URL and raw body.
     */
    public final void parseDetailResponse(ConfirmRequest response) {
        try {
            String responseStr = response.getResponseBody();
            JsonObject jsonObject = gson.fromJson(responseStr, JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                // A missing data member makes get return null and getAsJsonObject throw, which
                // lands in the catch.
                JsonObject jsonData = jsonObject.get(AppUtils2.dataField).getAsJsonObject();
                if (jsonData != null) {
                    guessInfo = JsonUtils.parseObject(gson.toJson(jsonData), GuessPublishedInfo.class);
                    bindDetail();
                    // The loading view is hidden only after bindDetail has filled every label.
                    this.loading_view.hideLoadingWithAnimation();
                } else {
                    this.loading_view.showError();
                }

            } else {
                loading_view.showError();
                String msg = "网络错误，请稍后重试！";
                // Shows the server's message, or the network-error text as fallback.
                AppUtils2.showResponseError(jsonObject, msg, "", 0);
            }
        } catch (Exception e) {
            loading_view.showError();
            AppLog.logError(hostResources.getString(R.string.common_log_error_7) + "\n接口:" + response.getRequestUrl() + ";Response:" + response.getResponseBody(), e, true);
        }
    }

    public final void bindDetail(){
        if (guessInfo != null) {
            // Rates come as fractions and are scaled to percent, so a rate of 0.6 becomes about 60
            // before formatting.
            float upRate = guessInfo.getUpRate()*100.0F;
            float downRate =guessInfo.getDownRate()*100.0F;
            String up = NumberFormatter.formatFloat0(upRate);
            String down = NumberFormatter.formatFloat0(downRate);

            tv_second_abbr.setText(guessInfo.getSecuAbbr()+"("+guessInfo.getSecuCode()+")他们都在猜");
            tv_see_down.setText("看跌 "+down+"%");
            tv_see_up.setText(up+"% 看涨");
            // The formatted strings are parsed back to ints, so they must be plain integer text;
            // otherwise parseInt throws and parseDetailResponse shows the error state.
            progress_bar.setValues(Integer.parseInt(down),Integer.parseInt(up),0);
            // Only 1 counts as a rise; every other direction value is drawn as a fall.
            if (guessInfo.getDirection() ==1){
                iv_see_direction.setImageResource(R.mipmap.ic_view_point_info_get_expect_flag_2);
                tv_see_direction.setText("看涨");
                tv_see_direction.setTextColor(ContextCompat.getColor(hostActivity,R.color.common_text_color_13));
            }else {
                iv_see_direction.setImageResource(R.mipmap.ic_view_point_info_get_expect_flag);
                tv_see_direction.setText("看跌");
                tv_see_direction.setTextColor(ContextCompat.getColor(hostActivity,R.color.common_text_color_2));
            }

            // A nonzero flag swaps the submit and industry area for the two-button row; 0 fetches
            // industries, and the selector shows only when that fetch succeeds.
            if (guessInfo.getIndustryFlag() !=0){//显示左右两个按钮
                ll_double_btn.setVisibility(View.VISIBLE);
                tv_submit.setVisibility(View.GONE);
                ll_industry_area.setVisibility(View.GONE);
                select_industry_view.setVisibility(View.GONE);
            }else {
                loadIndustryList();
            }
        }
    }

    private void onDetailResponse(ConfirmRequest response) {
        parseDetailResponse(response);
    }

    /**
     * Any network failure leaves only the error state; there is no retry here.
     */
    private void onDetailError(VolleyError error) {
        this.loading_view.showError();
    }

    public void loadIndustryList() {
        String actionName = "/stockQuize/getIndustryList.do";
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("token", AppUtils2.token);
        Map<String, String> reqHeader = new HashMap<>();
        reqHeader.put(AppUtils2.dataKey, gson.toJson(contentMap));
        Map<String, String> reqParams = new HashMap<>();
        // Unlike the other calls, this sends no action code header, and its error callback does
        // nothing, so a failed fetch changes nothing on screen.
        RequestHelper.request(actionName, reqHeader, reqParams, response -> onIndustryListResponse(response), error -> {
        });
    }

    private void onIndustryListResponse(ConfirmRequest response) {
        parseIndustryList(response);
    }

    /**
     * Shows the selector only on success with a list member present; every exception is swallowed,
     * so a bad reply leaves the screen unchanged.
     */
    public final void parseIndustryList(ConfirmRequest response) {
        try {
            String responseStr = response.getResponseBody();
            JsonObject jsonObject = gson.fromJson(responseStr, JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray jsonData = jsonObject.get(AppUtils2.listField).getAsJsonArray();
                if (jsonData != null) {
                    industryList = JsonUtils.parseArray(jsonData, ActivityIndustrySelectInfo.class);
                    // The cast needs parseArray to return an ArrayList; any other list type throws
                    // into the empty catch.
                    select_industry_view.setList((ArrayList<ActivityIndustrySelectInfo>) industryList);
                    select_industry_view.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Maps each picked industry to an attitude entry by label name and id, in pick order; with no
     * picks the list is empty.
     */
    public final List<IndustryAttitudeInfo> buildAttitudeList() {
        List<IndustryAttitudeInfo> list = new ArrayList<>();
        if (selectedIndustries != null && selectedIndustries.size() > 0) {
            for (ActivityIndustrySelectInfo tagInfo : selectedIndustries) {
                IndustryAttitudeInfo attitudeInfo = new IndustryAttitudeInfo();
                attitudeInfo.setIndustryName(tagInfo.getLabelName());
                attitudeInfo.setIndustryCode(tagInfo.getLabelId());
                // Every entry starts unselected, so the dialog opens with no attitude chosen.
                attitudeInfo.setIsSelected(0);
                list.add(attitudeInfo);
            }
        }
        return list;
    }

    /**
     * Sends the current picks as the "data" member; with nothing picked an empty array is sent.
     */
    public final void saveIndustry() {

        String actionName = "/stockQuize/saveIndustryInfo.do";

        Map<String,Object> contentMap = new HashMap<>();

        contentMap.put("token", AppUtils2.token);
        contentMap.put("data",selectedIndustries);

        Map<String, String> reqHeader = new HashMap<>();
        reqHeader.put(AppUtils2.dataKey, gson.toJson(contentMap));
        reqHeader.put(AppUtils2.actionKey, UserActionCode.RequestActionCode.GET_SECUMAIN_SELFSTOCK_GROUP_STOCK_SEARCH_FRAG.requestActionCode);

        Map<String, String> reqParams = new HashMap<>();
        // Network failure only shows a toast, and the picks stay as they were so the user can
        // submit again.
        requestData(actionName, reqHeader, reqParams, this::onSaveResponse, error -> {
            ToastHelper.showShortToast(hostActivity, "网络错误，请稍后重试！");
        });
    }

    private void onSaveResponse(ConfirmRequest response) {
        handleSaveResponse(response);
    }

    /**
     * A successful save opens the opinion dialog; confirming it leaves the page through
     * resetMainTab.
     */
    public final void handleSaveResponse(ConfirmRequest response) {
        try {
            String responseStr = response.getResponseBody();
            JsonObject jsonObject = gson.fromJson(responseStr, JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                IndustryOpinionDialog dialog = new IndustryOpinionDialog(hostActivity);
                dialog.setFinishListener(() -> onOpinionDialogConfirmed());
                dialog.setAttitudeInfos(buildAttitudeList());
                dialog.show();
            } else {
                String msg = "网络错误，请稍后重试！";
                AppUtils2.showResponseError(jsonObject, msg, "", 0);
            }
        } catch (Exception e) {
            AppLog.logError(hostResources.getString(R.string.common_log_error_7) + "\n接口:" + response.getRequestUrl() + ";Response:" + response.getResponseBody(), e, true);
        }
    }

    private void onOpinionDialogConfirmed() {
        resetMainTab();
    }

    /**
     * Hides the main tabs and sets a white status bar on every entry.
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        setStatusBarWhite();
        // 再次进入页面时延迟刷新详情
        if (isVisibleFlag) {
            new Handler().postDelayed(this::loadDetail, animDelayMs);
        }
        isVisibleFlag = true;
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed here and returns to the main tab; all other keys return false so other
        // handlers can take them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    /**
     * Wired to btn_back by the binding class.
     */
    @OnClick
    public void clickBack() {
        resetMainTab();
    }

    @OnClick({R.id.tv_submit, R.id.ll_my_guess_data, R.id.ll_select_stock})
    public void clickBtn(View view){
        // The three ids differ, so at most one branch runs per click.
        if (view.getId() == R.id.tv_submit){
            saveIndustry();
        }
        if (view.getId() == R.id.ll_my_guess_data){
            /**
             * 进入 我的竞猜数据 页面
             */
            Bundle savedArgs = new Bundle();
            // The current fragment gets an empty argument bundle before the page is swapped.
            WYResearchActivity.instance.currentFragment.setSavedArgs(savedArgs);
            WYResearchActivity.instance.replaceFragmentWithAnim(new MyGuessDataFrag(), AppUtils2.myGuessTabId);
        }
        if (view.getId() == R.id.ll_select_stock){
            // Resets the main tab first, then replaces the fragment with the stock picker.
            resetMainTab();
            WYResearchActivity.instance.replaceFragment(new SelectStockFrag());
        }
    }
}
