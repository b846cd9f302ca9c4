/*
 * Lets the user enter one of their combinations in a team competition. onEnterPage hides the main
 * tab bar and calls loadCombList. Its reply replaces combList3, clears the selection and sets
 * combListLoaded. The selection row then opens a dialog that sets selectedIndex. The submit button
 * checks eligibility and posts the selected combId. On success it reloads the list, shows a dialog
 * naming the combination and the month its ranking starts, and clears the selection. selectedIndex
 * must be -1 or a valid index into combList3.
 */
package com.fenveto.module.orghomepage;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.base.widget.RippleButton;
import com.fenveto.common.entity.TeamCompetitionCombListEntity;
import com.fenveto.widget.ApplySuccessDialog;
import com.fenveto.widget.SelectApplyGroupDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.parser.JsonUtils;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import com.android.volley.VolleyError;

public class ApplyGameFrag extends ResearchBaseFragment {
    /********************** 数据定义 **********************/
    public List<TeamCompetitionCombListEntity> combList3 = new ArrayList<>();
    /********************** 变量定义 **********************/
    public int selectedIndex = -1;//选中的组合索引
    /********************** UI定义 **********************/
    @BindView(R.id.iv_share)
    public ImageView iv_share;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.iv_apply)
    public ImageView iv_apply;
    @BindView(R.id.tv_group_name)
    public TextView tv_group_name;
    @BindView(R.id.tv_group_industry)
    public TextView tv_group_industry;
    @BindView(R.id.btn_submit)
    public RippleButton btn_submit;
    @BindView(R.id.btn_create_comb)
    public TextView btn_create_comb;
    @BindView(R.id.rl_select_group)
    public RelativeLayout rl_select_group;

    /**
     * Set to true after a successful list reply and to false after a parse error. A non-success
     * reply leaves it unchanged. It gates the selection dialog.
     */
    public boolean combListLoaded = false;  // 组合列表是否加载成功

    public ApplyGameFrag() {

    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.apply_game_frag);
        ButterKnife.bind(this, this.contentView);
    }

    /**
     * 加载组合列表
     */
    public final void loadCombList() {
        Map<String, Object> contentArgs = new HashMap<>();
        contentArgs.put("token", AppUtils2.token);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(AppUtils2.requestParamKey, gson.toJson(contentArgs));
        // No error callback is passed here, so parseCombList handles only delivered replies.
        requestWithDefaultError("/team/getTeamCompetitionCombList.do", paramsMap, null, request -> onCombListResponse(request));
    }

    private void onCombListResponse(ConfirmRequest request) {
        parseCombList(request);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        btn_submit.showDone();
        btn_submit.setDoneClickListener(view -> onApplyClick(view));
        adjustApplyImageHeight();
    }

    public final void adjustApplyImageHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_apply.getLayoutParams();
        // Keeps the banner at a width-to-height ratio of 3.15. On a 1080-pixel-wide screen the
        // height is 1080 / 3.15 ≈ 342.86, truncated to 342. The cast requires a LinearLayout
        // parent.
        params.height = (int) (DensityUtils.getScreenWidth(hostActivity) / 3.15);
        iv_apply.setLayoutParams(params);
    }

    private void onApplyClick(View v) {
        if (checkContestEligibility()) {
            submitApply();
        }
    }

    public final void submitApply() {
        // Guards against an empty list or no selection before reading
        // combList3.get(selectedIndex).
        if (combList3 != null && combList3.size() > 0 && selectedIndex >= 0) {
            // Starts the button animation. Each later outcome calls showDone or
            // showLoadingWithText.
            btn_submit.startIconAnimation();
            Map<String, Object> contentArgs = new HashMap<>();
            contentArgs.put("token", AppUtils2.token);
            contentArgs.put("combId", combList3.get(selectedIndex).getCombId());
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put(AppUtils2.requestParamKey, gson.toJson(contentArgs));
            requestData("/team/applyTeamCompetition.do", paramsMap, null, request -> onApplyResponse(request), error -> onApplyError(error));
        } else {
            ToastHelper.showShortToast(this.hostActivity, "组合不能为空");
        }
    }

    private void onApplyError(VolleyError error) {
        // A network failure leaves the button showing the error text instead of returning to done.
        btn_submit.showLoadingWithText("网络异常");
    }

    private void onApplyResponse(ConfirmRequest request) {
        handleApplyResponse(request);
    }

    public final void handleApplyResponse(ConfirmRequest request) {
        try {
            JsonObject resultObj = gson.fromJson(request.getResponseBody(), JsonObject.class);
            // On success the order matters: showApplySuccessDialog reads
            // combList3.get(selectedIndex), so it must run before selectedIndex is reset to -1.
            if (AppUtils2.isSuccess(resultObj)) {
                //重新加载组合列表
                loadCombList();
                //申请成功，提示成功
                showApplySuccessDialog();
                //清空已选组合并刷新显示
                selectedIndex = -1;
                refreshSelectedGroupView();
            } else {
                //申请失败
                ToastHelper.showShortToast(this.hostActivity, resultObj.get(AppUtils2.messageKey).getAsString());
            }
            // Reached both on success and on a refusal from the server. The button returns to its
            // done state so the user can submit again.
            btn_submit.showDone();
        } catch (Exception e) {
            // A malformed reply, or a refusal without a message field, lands here and shows the
            // network error text.
            btn_submit.showLoadingWithText("网络异常");
        }
    }

    /**
     * Holds the label chosen by showApplySuccessDialog for the month the ranking starts.
     */
    public String applyPeriod = "";    // 申请次月或本月

    @OnClick({R.id.iv_back})
    public void onIVBackClicked() {
        resetMainTab();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @OnClick({R.id.rl_select_group})
    public void selectGroupClicked() {
        // Three cases: the list never loaded (network toast), it loaded but is empty (prompt to
        // create one), or it has entries (dialog preselecting the current index, whose choice
        // returns through onGroupSelected).
        if (combListLoaded) {
            int combNum = 0;
            if (combList3 != null) {
                combNum = combList3.size();
            }
            if (combNum != 0) {
                SelectApplyGroupDialog selectDialog = new SelectApplyGroupDialog(this.hostActivity);
                selectDialog.setCombList(combList3);
                selectDialog.setSelectedIndex(selectedIndex);
                selectDialog.setListener(index -> onGroupSelected(index));
                selectDialog.show();
            } else {
                ToastHelper.showShortToast(this.hostActivity, "暂无组合，请先创建组合");
            }
        } else {
            ToastHelper.showShortToast(this.hostActivity, "网络异常，请检查后重试");
        }
    }

    private void onGroupSelected(int selectIndex) {
        selectedIndex = selectIndex;
        refreshSelectedGroupView();
    }

    public final void showApplySuccessDialog() {
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Applications on day 10 or later count from next month and earlier ones from this month.
        // On the 9th the text says 本月, and on the 10th it says 次月.
        if (currentDay >= 10) {
            applyPeriod = "次月";
        } else {
            applyPeriod = "本月";
        }
        ApplySuccessDialog.Builder dialog = new ApplySuccessDialog.Builder(this.hostActivity);
        dialog.setMessage("参赛组合：" + combList3.get(selectedIndex).getCombName());
        dialog.setButtonText("您的组合将从" + applyPeriod +"起参与排名");
        // Confirming closes the dialog and returns to the main tab.
        dialog.setButtonListener("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                resetMainTab();
            }
        });
        dialog.create().show();
    }

    @OnClick({R.id.btn_create_comb})
    public void createCombClicked() {
        AppRouter.open(hostActivity, "app://102:{}", "");
    }

    public final void parseCombList(ConfirmRequest request) {
        try {
            JsonObject resultObj = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(resultObj)) {
                JsonArray temp3 = resultObj.get(AppUtils2.dataKey).getAsJsonArray();
                // Replaces the whole list and clears the selection.
                combList3 = JsonUtils.parseList(temp3, TeamCompetitionCombListEntity.class);
                selectedIndex = -1;
                refreshSelectedGroupView();
                combListLoaded = true;
            }
        } catch (Exception e) {
            // A parse error marks the list as not loaded, so tapping the selection row shows the
            // network toast.
            combListLoaded = false;
        }
    }

    public final void refreshSelectedGroupView() {
        // Any index other than -1 must be valid for combList3, or get throws.
        if (selectedIndex != -1) {
            tv_group_name.setVisibility(View.VISIBLE);
            tv_group_name.setText(combList3.get(selectedIndex).getCombName());
            tv_group_industry.setText(" | " + combList3.get(selectedIndex).getIndustryName());
        } else {
            tv_group_name.setVisibility(View.GONE);
            tv_group_industry.setText("请选择参赛组合");
        }

    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        //H205 参赛申请页
        sendPageDisplayLog("H205");
        // Leaving sends the H205 display log and ends page tracking.
        AppUtils2.onPageEnd("H205");
    }

    @Override
    public void onEnterPage() {
        // Each entry reloads the combination list, and that also clears any earlier selection.
        super.onEnterPage();
        //H205 参赛申请页
        AppUtils2.onPageStart("H205");
        //隐藏底部切换栏
        hideMainTabView();
        //初始化数据
        loadCombList();
    }

}
