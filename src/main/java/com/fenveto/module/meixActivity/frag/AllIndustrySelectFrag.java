/*
 * Lets the user pick leaf industries from a three-level industry tree fetched from the server, and
 * saves that choice. When the fragment is created, setupViews builds the list adapter over
 * allIndustries and calls fetchIndustryList. The list response refills allIndustries, flags leaves
 * already in selectedIndustries, and hands the tree to the adapter. Each selection change in the
 * adapter rebuilds selectedIndustries from the leaf flags and updates the count label. The title
 * bar's done button posts selectedIndustries to the server; on success it posts an event bus event
 * and opens a dialog listing the chosen industries. Earlier picks show as selected only if
 * setSelectedIndustries is called before the list response arrives.
 */
package com.fenveto.module.meixActivity.frag;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.ActivityIndustrySelectInfo;
import com.fenveto.common.entity.IndustryAttitudeInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.meixActivity.dialog.IndustryOpinionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.ui.ToastHelper;
import app.adapter.IndustryParentAdapter;
import app.adapter.IndustryLeafAdapter;

public class AllIndustrySelectFrag extends ResearchBaseFragment {
    /**
     * Created in setupViews; the list response handler calls setNewData on it, so the fetch must
     * not run before it exists.
     */
    public IndustryParentAdapter adapter;

    @BindView(R.id.list_industry)
    public RecyclerView list_industry;
    /**
     * Top-level parents, each holding sub-groups, each holding the selectable leaves. The adapter
     * is built on and refreshed with this same list instance.
     */
    public List<ActivityIndustrySelectInfo> allIndustries = new ArrayList();
    /**
     * Holds leaf items only, either seeded by setSelectedIndustries or rebuilt by
     * collectSelectedIndustries. It is the payload sent on save.
     */
    public List<ActivityIndustrySelectInfo> selectedIndustries = new ArrayList();

    @BindView(R.id.tv_select_count)
    public TextView tv_select_count;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @Override // app.picker.ResearchBaseFragment
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_all_industry_select);
        ButterKnife.bind(this, this.contentView);
    }

    public void fetchIndustryList() {
        Map<String, Object> param = new HashMap<>();
        param.put("token", AppUtils2.token);
        param.put("activityId", AppUtils2.activityId);
        Map<String, String> params = new HashMap<>();
        // The request body is the param map serialized to JSON and sent under a single key.
        params.put(AppUtils2.paramKey, this.gson.toJson(param));
        RequestHelper.postRequest("/stockQuize/getIndustryList.do", params, new HashMap(),
                confirmRequest -> onIndustryListResponse(confirmRequest), error -> {
                });
    }

    public final void onIndustryListResponse(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonObject = this.gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                // If the data key is missing, get returns null and getAsJsonArray throws before
                // anything is cleared, so the catch below leaves the list and label as they were.
                JsonArray jsonArray = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
                if (jsonArray != null) {
                    this.allIndustries.clear();
                    List<ActivityIndustrySelectInfo> infos = JsonUtils.parseList(jsonArray, ActivityIndustrySelectInfo.class);
                    if (infos != null) {
                        this.allIndustries.addAll(infos);
                    }
                    // Must run after allIndustries is refilled and before setNewData, so the
                    // adapter draws the preset leaves as selected.
                    markSelectedChildren();
                    List<ActivityIndustrySelectInfo> list = this.selectedIndustries;
                    if (list != null && list.size() > 0) {
                        // For example, three selected leaves produce the label "已选3个细分行业"; the
                        // else branch writes the same text with 0.
                        this.tv_select_count.setText("已选" + this.selectedIndustries.size() + "个细分行业");
                    } else {
                        this.tv_select_count.setText("已选0个细分行业");
                    }
                    this.adapter.setNewData(this.allIndustries);
                }
            }
        } catch (Exception e) {
        }
    }

    public final void setupViews() {
        SpannableString value = new SpannableString("选择您熟悉的行业发表行业态度(至少选择一个),选择后不可修改");
        // Characters 14 up to 22 of the title are "(至少选择一个)", the parenthesized at-least-one rule,
        // which is drawn in red. Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
        value.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")), 14, 22, 18);
        this.tv_title.setText(value);
        this.list_industry.setLayoutManager(new LinearLayoutManager(this.hostActivity));
        this.adapter = new IndustryParentAdapter(R.layout.item_industry_parent, this.allIndustries);
        // Every toggle of a leaf in the nested adapter rebuilds the whole selection from the
        // tree's flags, rather than tracking single changes.
        this.adapter.setSelectionListener(new IndustryLeafAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                AllIndustrySelectFrag.this.collectSelectedIndustries();
            }
        });
        this.list_industry.setAdapter(this.adapter);
        fetchIndustryList();
    }

    public final void setupTitleBar() {
        VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
        if (titleBar != null) {
            titleBar.setVTitleBarBackground(this.hostResources.getColor(R.color.common_bg_color_2));
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();
            titleBar.setTitle("选择行业");
            titleBar.setTitleColor(this.hostResources.getColor(R.color.common_text_color_4));
            titleBar.addTopTextView(null, R.mipmap.ic_left_icon, new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    AllIndustrySelectFrag.this.resetMainTab();
                }
            });
            // Navigates away first and then sends the save. The response handler shows its dialog
            // through hostActivity.
            titleBar.addBottomTextViewWithSize("完成", 14, this.hostResources.getColor(R.color.common_text_color_13), -1, new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    AllIndustrySelectFrag.this.resetMainTab();
                    AllIndustrySelectFrag.this.postSaveIndustries();
                }
            });
        }
    }

    /**
     * Matches by label id rather than by object, because parsed tree leaves are new instances that
     * differ from the seeded selection objects. An empty selection always returns false.
     */
    public final boolean isAlreadySelected(ActivityIndustrySelectInfo item) {
        List<ActivityIndustrySelectInfo> list = this.selectedIndustries;
        if (list != null && list.size() > 0) {
            for (ActivityIndustrySelectInfo info : this.selectedIndustries) {
                if (item.getLabelId() == info.getLabelId()) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Only third-level nodes are checked, and a matching leaf is set to 1 but never reset. Leaves
     * not in the selection keep whatever flag the server sent.
     */
    public final void markSelectedChildren() {
        List<ActivityIndustrySelectInfo> list = this.allIndustries;
        if (list != null && list.size() > 0) {
            for (ActivityIndustrySelectInfo parentInfo : this.allIndustries) {
                if (parentInfo.getChildren() != null && parentInfo.getChildren().size() > 0) {
                    for (ActivityIndustrySelectInfo subInfo : parentInfo.getChildren()) {
                        if (subInfo.getChildren() != null && subInfo.getChildren().size() > 0) {
                            for (ActivityIndustrySelectInfo leaf : subInfo.getChildren()) {
                                if (isAlreadySelected(leaf)) {
                                    leaf.setIsSelected(1);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the selection from scratch, so its order follows the tree walk and not click order.
     * For example, if leaves B and then A are ticked but A comes first in the tree, the list is
     * [A, B]. Afterwards it holds leaf objects from allIndustries itself.
     */
    public final void collectSelectedIndustries() {
        this.selectedIndustries.clear();
        List<ActivityIndustrySelectInfo> list = this.allIndustries;
        if (list != null && list.size() > 0) {
            for (ActivityIndustrySelectInfo parentInfo : this.allIndustries) {
                if (parentInfo.getChildren() != null && parentInfo.getChildren().size() > 0) {
                    for (ActivityIndustrySelectInfo subInfo : parentInfo.getChildren()) {
                        if (subInfo.getChildren() != null && subInfo.getChildren().size() > 0) {
                            for (ActivityIndustrySelectInfo leaf : subInfo.getChildren()) {
                                if (leaf.getIsSelected() == 1) {
                                    this.selectedIndustries.add(leaf);
                                }
                            }
                        }
                    }
                }
            }
        }
        List<ActivityIndustrySelectInfo> list2 = this.selectedIndustries;
        if (list2 != null && list2.size() > 0) {
            this.tv_select_count.setText("已选" + this.selectedIndustries.size() + "个细分行业");
        } else {
            this.tv_select_count.setText("已选0个细分行业");
        }
    }

    /**
     * Replaces the contents in place, because the adapter and other methods keep a reference to
     * the same list object. A null argument makes addAll throw.
     */
    public void setSelectedIndustries(List<ActivityIndustrySelectInfo> list) {
        this.selectedIndustries.clear();
        this.selectedIndustries.addAll(list);
    }

    /**
     * Sends the token plus the selected leaf objects, serialized by Gson, to the save endpoint. A
     * network failure shows a retry toast.
     */
    public final void postSaveIndustries() {
        Map<String, Object> param = new HashMap<>();
        param.put("token", AppUtils2.token);
        param.put("data", this.selectedIndustries);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, this.gson.toJson(param));
        params.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_SECUMAIN_SELFSTOCK_GROUP_STOCK_SEARCH_FRAG.requestActionCode);
        requestData("/stockQuize/saveIndustryInfo.do", params, new HashMap(),
                confirmRequest -> onSaveResponse(confirmRequest), error -> {
                    ToastHelper.showShortToast(this.hostActivity, "网络错误，请稍后重试！");
                });
    }

    /**
     * On a non-success reply the server's error is shown, with a fallback text. On success, other
     * screens are told through the event bus and the attitude dialog opens. Parse failures are
     * logged together with the URL and the raw body.
     */
    public final void onSaveResponse(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonObject = this.gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (!AppUtils2.isSuccess(jsonObject)) {
                AppUtils2.showErrorMessage(jsonObject, "网络错误，请稍后重试！", "", 0);
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.saveIndustrySuccessEvent));
                IndustryOpinionDialog industryDialog = new IndustryOpinionDialog(this.hostActivity);
                industryDialog.setAttitudeInfos(buildAttitudeList());
                industryDialog.show();
            }
        } catch (Exception e) {
            AppLog.error(this.hostResources.getString(R.string.common_log_error_7) + "\n接口:" + confirmRequest.getUrl() + ";Response:" + confirmRequest.getResponseBody(), e, true);
        }
    }

    /**
     * Maps each selected leaf to an attitude entry carrying its name and label id, with no
     * attitude chosen yet (isSelected 0). An empty selection yields an empty list, not null.
     */
    public final List<IndustryAttitudeInfo> buildAttitudeList() {
        List<IndustryAttitudeInfo> result = new ArrayList<>();
        List<ActivityIndustrySelectInfo> list = this.selectedIndustries;
        if (list != null && list.size() > 0) {
            for (ActivityIndustrySelectInfo industry : this.selectedIndustries) {
                IndustryAttitudeInfo attitude = new IndustryAttitudeInfo();
                attitude.setIndustryName(industry.getLabelName());
                attitude.setIndustryCode(industry.getLabelId());
                attitude.setIsSelected(0);
                result.add(attitude);
            }
        }
        return result;
    }

    @Override // app.picker.ResearchBaseFragment
    public void initAfterCreate() {
        super.initAfterCreate();
        // Adapter setup and the first fetch happen here, once per creation, while the title bar is
        // rebuilt on every page entry.
        setupViews();
    }

    @Override // app.picker.ResearchBaseFragment
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Returning true consumes back, so it always goes through resetMainTab.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override // app.picker.ResearchBaseFragment
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override // app.picker.ResearchBaseFragment
    public void onEnterPage() {
        super.onEnterPage();
        // The title bar belongs to the host activity and is shared, so it is cleared and rebuilt
        // every time this page becomes visible.
        setupTitleBar();
    }
}
