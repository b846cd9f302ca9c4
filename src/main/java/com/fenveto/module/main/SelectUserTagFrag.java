/*
 * Shows the label catalogue in a three-column grid, lets the user tick labels, and saves the
 * ticked ids through /diyLabel/addUserLabel.do. Loading happens in a chain: the full list arrives
 * first, then the user's saved labels are marked on it. Recommended labels are pre-selected unless
 * fromType is 2. selectedLabelIds follows the ticked items and drives the confirm button. fromType
 * comes from the arguments bundle and decides three things: which back control is visible, whether
 * leaving calls WYResearchActivity.instance.initMainState, and whether page logging is on.
 */
package com.fenveto.module.main;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.data.common.EventKeys;
import app.data.common.SpUtils;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.investment.list.UserTagAdapter;
import com.android.volley.VolleyError;

/**
 * 自定义标签
 */
public class SelectUserTagFrag extends ResearchBaseFragment {

    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.iv_back_right)
    public ImageView iv_back_right;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_jump)
    public TextView tv_jump;
    @BindView(R.id.nested_scroll_view)
    public NestedScrollView nested_scroll_view;
    @BindView(R.id.recycler_view_tags)
    public RecyclerView recycler_view_tags;
    @BindView(R.id.tv_select_tip)
    public TextView tv_select_tip;
    @BindView(R.id.bt_confirm)
    public Button bt_confirm;

    /**
     * Item clicks index this list by adapter position, so it must be the list the adapter shows;
     * both setNewData calls pass this list.
     */
    public List<UserTagEntity> userTags = new ArrayList<>();
    /**
     * Holds ids in the order they were ticked. Its size is the count shown on the confirm button,
     * and the list is sent as labelIds.
     */
    public List<Integer> selectedLabelIds = new ArrayList<>();
    public UserTagAdapter adapter;

    public static String KEY_FROM_TYPE = "key_from_type";
    /**
     * 1, the default, shows the skip text and calls initMainState on leaving. 2 shows the left
     * back icon and skips recommended pre-selection. 3 shows the right back icon. Any other value
     * shows none of the three.
     */
    public int fromType = 1;

    @Override
    public boolean isLogPageEnabled() {
        // Page-display logging is off only when fromType is 1.
        return fromType != 1;
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_select_user_tag);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
        // The bundle value replaces the default 1 only when the key is present.
        if (bundle != null && bundle.containsKey(KEY_FROM_TYPE)) {
            fromType = bundle.getInt(KEY_FROM_TYPE);
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        GridLayoutManager manger = new GridLayoutManager(hostActivity, 3);
        recycler_view_tags.setLayoutManager(manger);
        adapter = new UserTagAdapter(R.layout.item_user_tag, new ArrayList<UserTagEntity>());
        recycler_view_tags.setAdapter(adapter);
        nested_scroll_view.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrolled(v, scrollX, scrollY, oldScrollX, oldScrollY));
        recycler_view_tags.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                UserTagEntity bean = userTags.get(position);
                // Flips hasSelect between 1 and 0 and keeps selectedLabelIds in step: ticking
                // appends the id, and unticking removes its first occurrence.
                bean.setHasSelect(bean.isHasSelect() == 1 ? 0 : 1);
                if (bean.isHasSelect() == 1) {//选中
                    selectedLabelIds.add(bean.getLabelId());
                } else {
                    int index = selectedLabelIds.indexOf(bean.getLabelId());
                    // index is an int, so remove works by position, not by value; indexOf boxes
                    // the id for the lookup.
                    selectedLabelIds.remove(index);
                }
                userTags.set(position, bean);
                SelectUserTagFrag.this.adapter.notifyItemChanged(position);
                refreshConfirmButton();
            }
        });
        // Starts the request chain. The grid stays empty until applyLabelList succeeds.
        loadLabelList();
        iv_back.setVisibility(fromType == 2 ? View.VISIBLE : View.GONE);
        tv_jump.setVisibility(fromType == 1 ? View.VISIBLE : View.GONE);
        iv_back_right.setVisibility(fromType == 3 ? View.VISIBLE : View.GONE);
        //登录进入添加标签页面 标识
        SpUtils.putBoolean2(hostActivity, "user_select_tag_show", true);
    }

    private void onScrolled(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The title reaches full opacity after scrolling 24 dp plus the tip's height. At density 3
        // with a 48 px tip, height is 120: scrollY 60 gives 0.5, and scrollY 240 gives 2, which is
        // clamped to 1.
        float height = DensityUtils.dip2px(hostActivity, 24.0F) + tv_select_tip.getMeasuredHeight();
        float alpha = Math.abs(scrollY / height);
        tv_title.setAlpha(alpha >= 1.0f ? 1.0f : alpha);
    }

    public final void loadLabelList() {
        Map<String, Object> param = new HashMap<>();
        param.put("token", AppUtils2.token);
        Map<String, Object> bodyParams = new HashMap<>();
        String json = gson.toJson(param);
        bodyParams.put(AppUtils2.requestParamKey, json);
        requestData("/diyLabel/getDiyLabelList.do", bodyParams, null, response -> onLabelListResponse(response), error -> onLabelListError(error));
    }

    private void onLabelListResponse(ConfirmRequest response) {
        applyLabelList(response);
    }

    public final void applyLabelList(ConfirmRequest response) {
        try {
            JsonObject json = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(json)) {
                JsonArray jsonArray = json.get(AppUtils2.dataListKey).getAsJsonArray();
                // userTags is replaced and shown here; the user's labels are marked on it when they
                // arrive. Any parse exception is swallowed, leaving the old list.
                userTags = JsonUtils.fromJsonArray(jsonArray, UserTagEntity.class);
                adapter.setNewData(userTags);
                // Saved labels are fetched only after the catalogue succeeds, so the matching step
                // has a list to mark.
                loadUserLabels();
            }
        } catch (Exception e) {

        }
    }

    private void onLabelListError(VolleyError error) {
        ignoreLabelListError(error);
    }

    /**
     * Catalogue failures are ignored, which leaves the grid empty.
     */
    public final void ignoreLabelListError(VolleyError error) {
    }

    public final void loadUserLabels() {
        Map<String, Object> param = new HashMap<>();
        param.put("token", AppUtils2.token);
        Map<String, Object> bodyParams = new HashMap<>();
        String json = gson.toJson(param);
        bodyParams.put(AppUtils2.requestParamKey, json);
        requestData("/diyLabel/getUserDiyLabels.do", bodyParams, null, response -> onUserLabelsResponse(response), error -> onUserLabelsError(error));
    }

    private void onUserLabelsResponse(ConfirmRequest response) {
        applyUserLabels(response);
    }

    public final void applyUserLabels(ConfirmRequest response) {
        try {
            JsonObject json = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(json)) {
                JsonArray jsonArray = json.get(AppUtils2.dataListKey).getAsJsonArray();
                // An empty saved list marks nothing, but the recommended pre-selection and the
                // button refresh below still run.
                if (jsonArray == null || jsonArray.size() == 0) {//当前没有标签
                } else {
                    List<UserTagEntity> currentTags = JsonUtils.fromJsonArray(jsonArray, UserTagEntity.class);
                    for (int i = 0; i < currentTags.size(); i++) {
                        for (int j = 0; j < userTags.size(); j++) {
                            if (fromType != 2) {
                                // Outside fromType 2, a saved label is marked here only if it is
                                // not recommended, because the next loop marks every recommended
                                // label. This stops a recommended id from being added twice.
                                if (userTags.get(j).getLabelId() == currentTags.get(i).getLabelId() && userTags.get(j).getIsRecom() == 0) {
                                    userTags.get(j).setHasSelect(1);
                                    selectedLabelIds.add(userTags.get(j).getLabelId());
                                }
                            } else {
                                if (userTags.get(j).getLabelId() == currentTags.get(i).getLabelId()) {
                                    userTags.get(j).setHasSelect(1);
                                    selectedLabelIds.add(userTags.get(j).getLabelId());
                                }
                            }
                        }
                    }
                }
                if (fromType != 2) {// 默认选中推荐标签
                    for (int i = 0; i < userTags.size(); i++) {
                        if (userTags.get(i).getIsRecom() == 1) {
                            userTags.get(i).setHasSelect(1);
                            selectedLabelIds.add(userTags.get(i).getLabelId());
                        }
                    }
                }
                adapter.setNewData(userTags);
                refreshConfirmButton();
            }
        } catch (Exception e) {

        }
    }

    public final void onUserLabelsError(VolleyError error) {
    }

    public final void refreshConfirmButton() {
        // With no selection the button is disabled and shows plain text. Otherwise it shows the
        // count; three picks, for example, add "(3)".
        if (selectedLabelIds.size() == 0) {
            bt_confirm.setEnabled(false);
            bt_confirm.setText("确认");
            bt_confirm.setBackgroundResource(R.drawable.select_tag_mix_line_no_op_corner_12);
        } else {
            bt_confirm.setEnabled(true);
            bt_confirm.setText("确认(" + selectedLabelIds.size() + ")");
            bt_confirm.setBackgroundResource(R.drawable.select_tag_color_line_60_corner_12);

        }
    }

    @OnClick({R.id.iv_back, R.id.tv_jump, R.id.iv_back_right})
    public void clickBack() {
        // This is the same exit as the back key and a successful save: reset the main tab, and for
        // fromType 1 also call initMainState.
        resetMainTab();
        if (fromType == 1) {
            WYResearchActivity.instance.initMainState();
        }
    }

    @OnClick(R.id.bt_confirm)
    public void clickBtnConfirm() {
        submitLabels();
    }

    public final void submitLabels() {
        // The button is disabled while the request runs so the same selection is not submitted
        // again. Only the network-error callback turns it back on.
        bt_confirm.setEnabled(false);
        Map<String, Object> param = new HashMap<>();
        param.put("token", AppUtils2.token);
        // The id list is serialised as a JSON array inside the single request field.
        param.put("labelIds", selectedLabelIds);
        Map<String, Object> bodyParams = new HashMap<>();
        String json = gson.toJson(param);
        bodyParams.put(AppUtils2.requestParamKey, json);
        requestData("/diyLabel/addUserLabel.do", bodyParams, null, response -> onAddLabelResponse(response), error -> onAddLabelError(error));
    }

    private void onAddLabelResponse(ConfirmRequest response) {
        handleAddLabelResponse(response);
    }

    private void onAddLabelError(VolleyError error) {
        enableConfirmButton(error);
    }

    public final void handleAddLabelResponse(ConfirmRequest response) {
        try {
            JsonObject json = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(json)) {
                // A successful save posts a StockHolder tagged saveUserTagEvent on the default
                // EventBus for any subscribers. It then leaves the page the way clickBack does and
                // adds a toast.
                StockHolder stockHolder = new StockHolder(EventKeys.saveUserTagEvent);
                org.greenrobot.eventbus.EventBus.getDefault().post(stockHolder);
                resetMainTab();
                ToastHelper.showShortToast(hostActivity, "选择成功，我们将根据您的偏好呈现更多精彩内容！");
                if (fromType == 1) {
                    WYResearchActivity.instance.initMainState();
                }
            }
        } catch (Exception e) {
        }
    }

    public final void enableConfirmButton(VolleyError error) {
        bt_confirm.setEnabled(true);
    }

    /**
     * 手动处理返回
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is consumed (returns true) and handled like clickBack. Other keys return
        // false and pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //处理回退
            resetMainTab();
            if (fromType == 1) {
                WYResearchActivity.instance.initMainState();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Entering the page hides the main tab bar and sets the default status bar. onPageStart
        // here pairs with onPageEnd in onLeavePage under the same page code.
        AppUtils2.onPageStart("H226");
        hideMainTabView();
        setStatusBarDefault();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // The display log is sent before the page timing ends.
        sendPageDisplayLog("H226");
        AppUtils2.onPageEnd("H226");
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }
}
