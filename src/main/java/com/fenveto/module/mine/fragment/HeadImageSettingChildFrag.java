/*
 * Shows a three-column grid of avatar pendants fetched from the server and lets the user preview,
 * wear or exchange for one, reporting changes through HeadImageListener. Loading starts from
 * onInitLoaded and again on later page entries. parsePendantList fills the shared pendants list
 * that the adapter displays. Each item's isAccess drives its button: 2 is the worn pendant, 1 can
 * be worn through a save request, and any other value opens a dialog linking to the achievement
 * detail page. A successful save updates the cached user info, then markPendantAccessed moves the
 * worn mark in the list and tells the listener.
 */
package com.fenveto.module.mine.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.HeadImageInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.dialog.EquityDialog;
import com.fenveto.module.mine.dialog.EquitySuccessDialog;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.ui.popup.EmptyViewHelper;
import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.parser.UserPrefs;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.adapter2.PendantAdapter;

public class HeadImageSettingChildFrag extends ResearchBaseFragment {

    @BindView(R.id.list)
    public RecyclerView list;
    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;
    /**
     * Optional receiver of preview and wear events; every call site checks it for null first.
     */
    public HeadImageSettingChildFrag.HeadImageListener listener;
    public PendantAdapter adapter;
    /**
     * URL of the pendant being previewed, or an empty string once the preview is cleared; null
     * before any image tap.
     */
    public String previewUrl;
    /**
     * Pendant the server reports as worn; list entries with its id get isAccess 2 when a response
     * is parsed.
     */
    public HeadImageInfo currentPendant;
    /**
     * Passed to the adapter here and again through setNewData, so items are displayed from this
     * list.
     */
    public List<HeadImageInfo> pendants = new ArrayList<>();
    /**
     * Latest footer added, kept so removeFooter can take it off before a new one is added.
     */
    public TextView footerView;
    /**
     * Sent as isAccess in the list request, so it must be set before loading starts to apply.
     */
    public int accessFilter = 0;
    /**
     * 0 means the first page: a first page clears the list and shows the empty view when nothing
     * comes back.
     */
    public int page;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.head_image_setting_child_frag);
        // Fields annotated with BindView stay null until this call, so it must follow
        // inflateContent.
        ButterKnife.bind(this, contentView);

    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        loadPendantList();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        list.setLayoutManager(new GridLayoutManager(hostActivity, 3));
        adapter = new PendantAdapter(R.layout.head_image_pendant_item, pendants);
        list.setAdapter(adapter);
        // Child clicks on an item's image, wear button and exchange button all go through this one
        // listener.
        adapter.setOnItemChildClickListener(new PendantItemClickListener(this));
    }

    /**
     * Adds the end-of-data text below the grid, with 15dp of padding above and below converted to
     * pixels for the screen.
     */
    public final void showFooter() {
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-数据已全部加载完毕-");
        footerView.setPadding(0, DensityUtils.dpToPx(hostActivity, 15.0F), 0, DensityUtils.dpToPx(hostActivity, 15.0F));
        footerView.setTextSize(12);
        adapter.addFooterView(footerView);
    }

    /**
     * The footerView field stays set afterwards, so a repeat call just asks the adapter to remove
     * it again.
     */
    public final void removeFooter() {
        if (footerView != null) {
            adapter.removeFooterView(footerView);
        }
    }
    public void setAccessFilter(int accessFilter) {
        this.accessFilter = accessFilter;
    }

    /**
     * Parameters go as one JSON string under AppUtils2.paramsKey, with "type" fixed at 1. Success
     * hides the loader before parsing. Failure leaves the list as it is and switches the loader to
     * its error state.
     */
    public final void loadPendantList() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("token", AppUtils2.token);
        maps.put("isAccess", accessFilter);
        maps.put("type", 1);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(maps));
        RequestHelper.requestSimple("/app/user/getPendantUrlList.do",
                params, new HashMap<>(),
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest cq) {
                        // The loader is hidden before parsing, so it is gone even when parsing
                        // then fails.
                        loading_view.hideLoadingWithAnimation();
                        parsePendantList(cq);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        loading_view.showError();
                    }
                });
    }

    /**
     * Each outcome ends in one of two states: on page 0 the empty view, on later pages load-more
     * turned off and the end footer shown. Only an ok, non-empty list adds items, and even then
     * load-more is turned off and the footer shown, so one response completes the list.
     */
    public final void parsePendantList(ConfirmRequest cq) {
        try {
            JsonObject data = gson.fromJson(cq.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResultOk(data)) {
                // The data field, when it is an object, holds the pendant currently worn; it
                // reaches the listener before the list is handled.
                JsonObject currentObj = data.has(AppUtils2.dataKey) && data.get(AppUtils2.dataKey).isJsonObject()
                        ? data.getAsJsonObject(AppUtils2.dataKey) : null;
                if (currentObj != null) {
                    currentPendant = JsonUtils.fromJson(JsonUtils.toJsonString(currentObj), HeadImageInfo.class);
                    if (listener != null) {
                        listener.onCurrentPendantLoaded(currentPendant);
                    }
                }
                JsonArray array = data.get(AppUtils2.listKey).getAsJsonArray();
                if (array == null) {
                    if (page == 0) {
                        removeFooter();
                        showEmptyView();
                    } else {
                        removeFooter();
                        adapter.setEnableLoadMore(false);
                        showFooter();
                    }
                    onLoadFinished();
                    return;
                }
                List<HeadImageInfo> list = JsonUtils.fromJsonArray(array, HeadImageInfo.class);
                if (list == null || list.size() == 0) {
                    if (page == 0) {
                        removeFooter();
                        showEmptyView();
                    } else {
                        removeFooter();
                        adapter.setEnableLoadMore(false);
                        showFooter();
                    }
                    onLoadFinished();
                    return;
                }
                // Clearing only on the first page keeps earlier items when later pages append.
                if (page == 0) {
                    pendants.clear();
                }
                // Marks the worn pendant in the incoming page; for example a current id of 7 sets
                // the entry with id 7 to isAccess 2, so tapping its button does nothing.
                if (currentPendant != null) {
                    for (HeadImageInfo pendantInfo : list) {
                        if (currentPendant.getPendantId() == pendantInfo.getPendantId()) {
                            pendantInfo.setIsAccess(2);
                        }
                    }
                }
                pendants.addAll(list);
                adapter.loadMoreComplete();
                adapter.setNewData(pendants);
                // Removing first keeps the adapter from holding two footers.
                removeFooter();
                adapter.setEnableLoadMore(false);
                showFooter();
                if (pendants.size() == 0) {
                    removeFooter();
                    showEmptyView();
                }
            } else {
                if (page == 0) {
                    removeFooter();
                    showEmptyView();
                } else {
                    removeFooter();
                    adapter.setEnableLoadMore(false);
                    showFooter();
                }
            }
            // Reached on the ok path and on a non-ok result; the early returns above call
            // onLoadFinished themselves.
            onLoadFinished();
        } catch (Exception e) {
            // Any parse or cast failure lands here. The footer or empty view is updated, and
            // onLoadFinished is called.
            e.printStackTrace();
            if (page == 0) {
                removeFooter();
                showEmptyView();
            } else {
                removeFooter();
                adapter.setEnableLoadMore(false);
                showFooter();
            }
            onLoadFinished();
        }
    }

    public final void showEmptyView() {
        EmptyViewHelper.showEmpty(adapter, list);
    }


    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Returning true tells the caller the back key was handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }


    /**
     * Resolves the tapped item by position and branches on which child view was clicked.
     */
    public class PendantItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {

        private final HeadImageSettingChildFrag fragment;

        public PendantItemClickListener(HeadImageSettingChildFrag fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // A position past the end of the data is ignored, so the get below cannot throw.
            if (fragment.adapter.getData().size() <= position){
                return;
            }
            final HeadImageInfo item = fragment.adapter.getData().get(position);
            if (view.getId() == R.id.iv_pendant) {
                // Tapping the previewed image again clears the preview; tapping another moves it,
                // and since every flag is reset first, at most one item is previewed.
                if (item.getIsPerview() == 1) {
                    item.setIsPerview(0);
                    fragment.previewUrl = "";
                    if (fragment.listener != null) {
                        fragment.listener.onPreviewCleared();
                    }
                } else {
                    for (HeadImageInfo pendant : fragment.adapter.getData()) {
                        pendant.setIsPerview(0);
                    }
                    item.setIsPerview(1);
                    fragment.previewUrl = item.getPendantUrl();

                    if (fragment.listener != null) {
                        fragment.listener.onPreviewSelected(item);
                    }
                }

                // A full refresh, because any number of items may have had their preview flag
                // changed.
                fragment.adapter.notifyDataSetChanged();
            } else if (view.getId() == R.id.text_pendant_button) {
                if (item.getIsAccess() == 2) {
                    return;
                }
                // isAccess 1 is wearable straight away through a save request.
                if (item.getIsAccess() == 1) {
                    fragment.savePendant(item);
                    return;
                }
                CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
                builder.setTitle("提示");
                builder.setMessage("该挂件可通过达成【" + item.getPendantName() + "】成就获得");
                // The positive button only dismisses; the negative one opens the achievement
                // detail page.
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setNegativeButton("查看成就", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_code", item.getAchievementCode());
                        // The achievement code is handed over as saved arguments on the activity's
                        // current fragment before the detail fragment replaces it.
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new AchievementDetailFrag(), AppUtils2.fragmentSwitchType);

                    }
                });
                builder.showDialog();
            } else if (view.getId() == R.id.text_exchange_button) {
                EquityDialog equityDialog = new EquityDialog(hostActivity);
                // The same type value is given to the success dialog below.
                equityDialog.setType(1011);
                equityDialog.setTimes(1);
                equityDialog.setDataIdValue(item.getPendantId());
                equityDialog.setComponentName(item.getPendantName());
                equityDialog.setAuthReason(item.getPendantUrl());
                equityDialog.setCallback(new EquityDialog.ExchangeCallback() {
                    @Override
                    public void onExchangeSuccess(int costStars, int remainStars) {

                        // After an exchange the item is wearable, so its button now saves instead
                        // of opening the dialog.
                        item.setIsAccess(1);
                        fragment.adapter.notifyDataSetChanged();

                        // 兑换成功
                        EquitySuccessDialog squ = new EquitySuccessDialog(fragment.getContext());
                        squ.setTimeRange(item.getPendantName(), "");
                        squ.setType(1011);
                        squ.setPendantName(item.getPendantName());
                        squ.setPendantUrl(item.getPendantUrl());
                        // Confirming the success dialog wears the pendant at once through
                        // savePendant.
                        squ.setListener(new EquitySuccessDialog.OnActionListener() {
                            @Override
                            public void onAction() {
                                squ.dismiss();
                                fragment.savePendant(item);
                            }
                        });
                        squ.show();
                    }

                    @Override
                    public void onExchangeError(int costStars, String msg) {

                    }
                });
                equityDialog.show();
            }
        }
    }

    /**
     * Callbacks for the host screen: preview changes, the worn pendant loaded with the list, and a
     * pendant worn after a save.
     */
    public interface HeadImageListener {
        void onPreviewSelected(HeadImageInfo info);

        void onPreviewCleared();

        void onCurrentPendantLoaded(HeadImageInfo current);

        void onPendantAccessed(HeadImageInfo info);
    }

    public void setListener(HeadImageSettingChildFrag.HeadImageListener listener) {
        this.listener = listener;
    }

    // isAccess 2 marks the worn pendant; any previously worn one falls back to 1
    public void setCurrentPendant(HeadImageInfo selected) {
        // selected must not be null, since its id is read against every item.
        currentPendant = selected;
        for(HeadImageInfo pendant : pendants){
            if(selected.getPendantId() == pendant.getPendantId()){
                pendant.setIsAccess(2);
                pendant.setIsPerview(0);
            } else {
                if(pendant.getIsAccess() == 2){
                    pendant.setIsAccess(1);
                }
                pendant.setIsPerview(0);
            }
        }
        // Before initAfterCreate the adapter is null, so only the data is changed then.
        if (adapter != null) {
            adapter.setNewData(pendants);
        }

    }

    public void onPendantsChanged() {
    }

    /**
     * Sends the wear request; the reply goes to handleSaveResponse with the same target and errors
     * go to handleSaveError.
     */
    public final void savePendant(HeadImageInfo target) {
        Map<String, Object> validMap = new HashMap<>();
        validMap.put("token", AppUtils2.token);
        validMap.put("pendantId", target.getPendantId());
        validMap.put("pendantType", target.getPendantType());

        Map<String, String> params = new HashMap<String, String>();
        params.put(AppUtils2.paramsKey, gson.toJson(validMap));

        requestData("/app/user/saveUserPendant.do", params, null,
                cq -> handleSaveResponse(cq, target),
                error -> handleSaveError(error));
    }




    public void onPendantPreview(HeadImageInfo pendant) {
    }

    /**
     * Does nothing when the list is empty, and the listener is not told then. Unlike
     * setCurrentPendant, it leaves currentPendant unchanged.
     */
    public final void markPendantAccessed(HeadImageInfo target) {
        if (pendants != null && pendants.size() > 0) {
            if (listener != null) {
                // The preview is cleared because every item's preview flag is reset in the loop
                // below.
                listener.onPreviewCleared();
            }
            for (HeadImageInfo pendant : pendants) {
                if (target.getPendantId() == pendant.getPendantId()) {
                    pendant.setIsAccess(2);
                    pendant.setIsPerview(0);
                    if (listener != null) {
                        listener.onPendantAccessed(pendant);
                    }
                } else {
                    if (pendant.getIsAccess() == 2) {
                        pendant.setIsAccess(1);
                    }
                    pendant.setIsPerview(0);
                }
            }
            if (adapter != null) {
                adapter.setNewData(pendants);
            }
        }
    }

    /**
     * On an ok result the cached user info takes the returned pendantUrl, or an empty string when
     * it is absent or JSON null, plus the target's achievement code, and is saved before the list
     * is updated. A non-ok result shows the server's error; a missing data object or unreadable
     * body throws and shows the network error toast.
     */
    public final void handleSaveResponse(ConfirmRequest cq, HeadImageInfo target) {
        try {
            JsonObject data = gson.fromJson(cq.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResultOk(data)) {
                JsonObject jo = data.get(AppUtils2.dataKey).getAsJsonObject();
                if (jo.has("pendantUrl") && !jo.get("pendantUrl").isJsonNull()) {
                    String pendantImageUrl = jo.get("pendantUrl").getAsString();
                    AppUtils2.userInfo.setPendantUrl(pendantImageUrl);
                    AppUtils2.userInfo.setAchievementCode(target.getAchievementCode());
                    UserPrefs.getInstance().saveUserInfoCache(AppUtils2.userInfo);
                    ToastHelper.showShortToast(hostActivity, "佩戴成功");
                } else {
                    AppUtils2.userInfo.setPendantUrl("");
                    AppUtils2.userInfo.setAchievementCode(target.getAchievementCode());
                    UserPrefs.getInstance().saveUserInfoCache(AppUtils2.userInfo);
                }
                markPendantAccessed(target);
            } else {
                AppUtils2.showResultError(data, "网络错误，请稍后重试！", "", 1);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }

    public final void handleSaveError(VolleyError error) {
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        setStatusBarWhite();
        // When the flag is already set, every entry reloads the list; otherwise only the flag is
        // set, and the first load comes from onInitLoaded.
        if(isVisibleFlag){
            loadPendantList();
        }
        isVisibleFlag = true;
    }
}
