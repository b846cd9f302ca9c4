/*
 * Shows every assessment rule in a pull-to-refresh list and opens a rule's detail page on tap.
 * initViews inflates the layout and binds the views, and initAfterCreate creates the adapter and
 * the refresh and item listeners. Each time the page is entered, autoRefresh triggers the refresh
 * listener, which sends the list request; the response is parsed into ruleInfos. The success,
 * empty, error and parse-failure paths all end in onListUpdated, which stops the spinner. Both the
 * back key and the back button return to the main tab.
 */
package com.fenveto.module.assessgroup;

import com.fenveto.R;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.AssessRuleInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import assess.list.AssessRuleAdapter;
import app.picker.ResearchBaseFragment;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部规则
 */
public class AllRuleListFrag extends ResearchBaseFragment {

    @BindView(R.id.refresh_layout_5)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_rule)
    RecyclerView list_rule;
    private AssessRuleAdapter adapter;
    /**
     * This is the backing list handed to the adapter, and it is replaced in place only when a
     * response carries at least one rule.
     */
    private List<AssessRuleInfo> ruleInfos = new ArrayList<>();

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_all_rule_list);
        ButterKnife.bind(this, contentView);
    }

    private void requestRuleList() {
        // The token is read at call time. The JSON, with ignoreDefaultCheck set to 1, is
        // serialized and sent as one form value under PARAM_DATA, and the result goes to
        // handleRuleResponse or handleRuleError.
        JsonObject params = new JsonObject();
        params.addProperty("token", AppUtils2.token);
        params.addProperty("ignoreDefaultCheck", 1);
        Map<String, String> map = new HashMap<>();
        map.put(AppUtils2.PARAM_DATA, JsonUtils.getGson().toJson(params));
        requestData("/comb/check/type/list.do", map, null, response -> handleRuleResponse(response), error -> handleRuleError(error));
    }

    private void handleRuleResponse(ConfirmRequest request) {
        parseRuleResponse(request);
    }

    private void handleRuleError(VolleyError error) {
        // A network failure only stops the refresh, so the rules shown before stay on screen.
        onListUpdated();
    }

    private void initRuleList() {
        list_rule.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AssessRuleAdapter(R.layout.item_assess_rule, ruleInfos);
        list_rule.setAdapter(adapter);

        // This listener is reached both by the user's pull gesture and by autoRefresh in
        // onEnterPage, and it is the only path that requests the list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestRuleList();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Guards against a position past the end of the adapter data; for example, a tap
                // reported at index 3 after the list shrank to 3 items is ignored.
                if (adapter.getData() != null && adapter.getData().size() > i) {
                    AssessRuleInfo ruleInfo = adapter.getData().get(i);
                    Bundle bundle = new Bundle();
                    bundle.putLong("check_type_id", ruleInfo.getId());
                    //显示“修改”按钮
                    bundle.putBoolean("show_update_key", true);
                    // The rule id and the show-update flag are stored on the fragment shown now,
                    // just before the detail page replaces it.
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new AssessRuleDetailFrag(), AppUtils2.ANIM_SLIDE_IN);
                }
            }
        });

    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 解析按类型显示的评审规则列表响应
     */
    private void parseRuleResponse(ConfirmRequest request) {
        try {
            JsonObject response = JsonUtils.getGson().fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseOk(response)) {
                // A missing list key or a non-array value throws here and lands in the catch,
                // which only stops the refresh. If 4 rules come back, ruleInfos is cleared and
                // refilled with those 4. If 0 come back, the old items stay in ruleInfos and the
                // empty view is shown.
                List<AssessRuleInfo> typeList = JsonUtils.parseList(response.get(AppUtils2.LIST_KEY).getAsJsonArray(), AssessRuleInfo.class);
                if (typeList != null && typeList.size() > 0) {
                    ruleInfos.clear();
                    ruleInfos.addAll(typeList);
                    adapter.setNewData(ruleInfos);
                } else {
                    EmptyViewHelper.showEmpty(adapter, list_rule);
                }
                onListUpdated();
            } else {
                EmptyViewHelper.showEmpty(adapter, list_rule);
                onListUpdated();
            }
        } catch (Exception e) {
            onListUpdated();
            e.printStackTrace();
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initRuleList();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Only the back key is consumed; returning false leaves other keys to other handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H243");
        AppUtils2.recordPageLeave("H243");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.recordPageEnter("H243");
        hideMainTabView();
        // Reloads the list on every entry, which requires refreshLayout to be bound already, since
        // it is used here without a null check.
        refreshLayout.autoRefresh();
        setStatusBarDefault();
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                resetMainTab();
                break;
            case R.id.assess_rule_view:
                WYResearchActivity.instance.replaceFragmentWithAnim(new AssessRuleFrag(), AppUtils2.ANIM_SLIDE_IN);
                break;
        }
    }
}
