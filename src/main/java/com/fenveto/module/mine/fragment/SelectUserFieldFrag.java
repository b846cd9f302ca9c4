/*
 * Shows a three-column grid of focus-field tags from the server and lets the user choose some and
 * save the chosen labels. selectedIds and selectedNames are kept as parallel lists, seeded from
 * tags the server marks as selected and then changed by each tap. Saving sends the ids; on success
 * the names are returned through setSavedArgs before the page goes back. When the server sends
 * allowChange 0, taps only show alertMsg.
 */
package com.fenveto.module.mine.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.UserTagEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.ui.ToastHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.investment.list.UserTagAdapter;
import com.android.volley.VolleyError;

/**
 * 编辑用户关注领域
 */

public class SelectUserFieldFrag extends ResearchBaseFragment {
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.nested_scroll_view)
    public NestedScrollView nested_scroll_view;
    @BindView(R.id.recycler_view_tags)
    public RecyclerView recycler_view_tags;
    @BindView(R.id.bt_confirm)
    public Button bt_confirm;

    public UserTagAdapter tagAdapter;
    public List<UserTagEntity> tagList = new ArrayList<>();
    /**
     * Index i here and in selectedNames refer to the same tag. The click handler relies on this
     * when it removes both lists at the index found in this one.
     */
    public List<Integer> selectedIds = new ArrayList<>();//当前选择的领域标签ID
    public ArrayList<String> selectedNames = new ArrayList<>();//当前选择的领域标签
    public String alertMsg;//不可编辑提示语
    /**
     * Stays 0 until parseTags reads it, so taps made before the tags load are refused with
     * alertMsg.
     */
    public int allowChange; //是否可编辑 1：可 0：不可

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_app_user_field);
        ButterKnife.bind(this, rootFragmentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(hostActivity, 3);
        recycler_view_tags.setLayoutManager(gridLayoutManager);
        tagAdapter = new UserTagAdapter(R.layout.adapter_user_filed, new ArrayList<>());
        recycler_view_tags.setAdapter(tagAdapter);

        recycler_view_tags.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Locked editing shows the server's message and leaves the tag and both lists
                // unchanged.
                if (allowChange == 0) {
                    ToastHelper.showShortToast(hostActivity, alertMsg);
                    return;
                }
                // tagList is the same list the adapter was given in parseTags, so changing it here
                // changes the row the adapter draws.
                UserTagEntity userTagEntity = tagList.get(position);
                // Flips hasSelect between 1 and 0. A newly selected tag is appended to both lists;
                // a cleared tag is removed from both at the first index where its labelId appears
                // in selectedIds.
                userTagEntity.setHasSelect(userTagEntity.isHasSelect() == 1 ? 0 : 1);
                if (userTagEntity.isHasSelect() == 1) {
                    selectedIds.add(userTagEntity.getLabelId());
                    selectedNames.add(userTagEntity.getLabelName());
                } else {
                    int index = selectedIds.indexOf(userTagEntity.getLabelId());
                    selectedIds.remove(index);
                    selectedNames.remove(index);
                }
                tagList.set(position, userTagEntity);
                tagAdapter.notifyItemChanged(position);
                // Updates the button's count and enabled state after every toggle.
                refreshConfirmButton();
            }
        });

        requestTags();
    }

    public final void requestTags() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("token", AppUtils2.token);
        Map<String, String> valueMap = new HashMap<>();
        valueMap.put(AppUtils2.PARAM_KEY, gson.toJson(dataMap));
        // Only the token is sent. The response holds the tag list and the allowChange and alertMsg
        // settings.
        requestData("/user/getIndustryConfigList.do", valueMap, null, confirmRequest -> onTagsResponse(confirmRequest), requestError -> onTagsError(requestError));
    }

    private void onTagsResponse(ConfirmRequest confirmRequest) {
        parseTags(confirmRequest);
    }

    private void onTagsError(VolleyError requestError) {
        onTagsFailed(requestError);
    }

    public final void enableConfirm(VolleyError requestError) {
        // Re-enables the confirm button, which saveTags disabled, so the user can retry after a
        // network failure.
        bt_confirm.setEnabled(true);
    }

    /**
     * 解析关注领域
     *
     * @param confirmRequest
     */
    public final void parseTags(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonObject = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonObject userConfigJson = jsonObject.get(AppUtils2.OBJECT_KEY).getAsJsonObject();
                if (userConfigJson.has("allowChange") && !userConfigJson.get("allowChange").isJsonNull()) {
                    allowChange = userConfigJson.get("allowChange").getAsInt();//是否可编辑 1：可 0：不可
                }
                if (userConfigJson.has("alertMsg") && !userConfigJson.get("alertMsg").isJsonNull()) {
                    alertMsg = userConfigJson.get("alertMsg").getAsString();//不可编辑提示语
                }
                JsonArray dataArray = jsonObject.get(AppUtils2.DATA_KEY).getAsJsonArray();
                tagList = JsonUtils.parseList(dataArray, UserTagEntity.class);
                tagAdapter.setNewData(tagList);
                for (UserTagEntity info : tagList) {
                    if (info.isHasSelect() == 1) {
                        selectedIds.add(info.getLabelId());
                        selectedNames.add(info.getLabelName());
                    }
                }
                refreshConfirmButton();

            }
        } catch (Exception e) {
        }
    }

    public final void onTagsFailed(VolleyError requestError) {

    }

    /**
     * 保存关注领域
     */
    public final void saveTags() {
        // Disabled until a response or a network error arrives, so the save cannot be sent twice
        // at once.
        bt_confirm.setEnabled(false);
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("token", AppUtils2.token);
        // Sends the chosen label ids in the order they were selected.
        dataMap.put("industryList", selectedIds);
        Map<String, String> valueMap = new HashMap<>();
        valueMap.put(AppUtils2.PARAM_KEY, gson.toJson(dataMap));
        requestData("/user/saveIndustryConfig.do", valueMap, null, confirmRequest -> onSaveResponse(confirmRequest), requestError -> onSaveError(requestError));
    }

    private void onSaveResponse(ConfirmRequest confirmRequest) {
        handleSaveResponse(confirmRequest);
    }

    private void onSaveError(VolleyError requestError) {
        enableConfirm(requestError);
    }

    /**
     * 处理保存关注领域接口返回结果
     *
     * @param confirmRequest
     */
    public final void handleSaveResponse(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonObject = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("key_select_user_field", selectedNames);
                setSavedArgs(bundle);
                resetMainTab();
            } else {
                ToastHelper.showShortToast(hostActivity, jsonObject.get(AppUtils2.MESSAGE_KEY).getAsString());
            }
        } catch (Exception e) {
        }
        bt_confirm.setEnabled(true);

    }


    @OnClick
    public void clickBack() {
        resetMainTab();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // The page start is recorded under the same page code that onLeavePage uses to log the
        // display and end the page.
        AppUtils2.onPageStart("H226");
        hideMainTabView();
        setStatusBarDefault();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H226");
        AppUtils2.onPageEnd("H226");
    }

    /**
     * With no tags chosen the button is disabled, shows a plain label and uses the faded
     * background. Otherwise it shows the count: three chosen tags give "确认(3)".
     */
    public final void refreshConfirmButton() {
        if (selectedIds.size() == 0) {
            bt_confirm.setEnabled(false);
            bt_confirm.setText("确认");
            bt_confirm.setBackgroundResource(R.drawable.shape_c12_3f5578_33);
        } else {
            bt_confirm.setEnabled(true);
            bt_confirm.setText("确认(" + selectedIds.size() + ")");
            bt_confirm.setBackgroundResource(R.drawable.shape_c12_3f5578);
        }
    }

    @OnClick
    public void clickBtnConfirm() {
        saveTags();
    }
}
