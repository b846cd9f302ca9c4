/*
 * Shows one stock's influence feed for one author, split into content types 0 to 4, and passes the
 * stock's detail and value series to a DetailCallback. initAfterCreate calls setupList, which
 * seeds per-type state and calls reload; reload fetches the detail and the first content page.
 * Per-type items, page numbers and more-pages flags live in three maps keyed by type, and
 * currentType picks which list the one adapter shows. setStockInfo must run before
 * initAfterCreate, because reload reaches loadContentPage, which reads stockInfo without a null
 * check. Row clicks log a PageActionLogInfo and open users, combinations, reports or activities,
 * or show an authorize dialog.
 */
package com.fenveto.module.influence.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.InfluenceDataInfo;
import com.fenveto.common.entity.InfluenceStockInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.StockInfluenceContentInfo;
import com.fenveto.common.entity.StockInfluenceDetailInfo;
import com.fenveto.common.entity.StockInfluenceValueInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.calendar.live.classroom.LargeClassActivity;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.researchreport.NewReportDetailFrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.influence.adapter.StockInfluenceContentAdapter;
import app.report.ui.ReportDetailFragment;
import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class StockInfluenceDetailFrag extends ResearchBaseFragment {

    /**
     * Holds only the most recently added footer, so hideDisclaimer can remove only that instance;
     * most paths remove it before addDisclaimerView replaces the reference.
     */
    public TextView disclaimerView;

    @BindView(R.id.list_content)
    public RecyclerView list_content;

    /**
     * Its inner code goes into every content and detail request and into each click log's
     * resourceId and parentId.
     */
    public InfluenceStockInfo stockInfo;
    /**
     * Created in setupList; releaseOnDestroy clears any pending callbacks on it.
     */
    public Handler handler;

    public LinearLayoutManager layoutManager;

    /**
     * Sent as showNum; a page with fewer items than this ends paging for that type.
     */
    public int pageSize = 10;
    /**
     * Items loaded so far for each content type 0 to 4; setupList seeds each key with an empty
     * list, and page 0 responses clear and refill it.
     */
    public Map<Integer, List<StockInfluenceContentInfo>> contentMap = new HashMap<>();
    /**
     * Zero-based page index per type; onLoadMore advances it before requesting, and the content
     * error listener steps it back.
     */
    public Map<Integer, Integer> pageNos = new HashMap<>();
    /**
     * Whether another page may exist per type; onLoadMore unboxes it, so the key must exist for
     * currentType.
     */
    public Map<Integer, Boolean> hasMoreMap = new HashMap<>();
    /**
     * Created in initAfterCreate; showAuthorizeDialog builds the dialog from it only once and
     * reuses it afterwards.
     */
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog dialog = null;

    /**
     * Type whose list the adapter shows; a successful content response for any other type is
     * dropped.
     */
    public int currentType = 0;
    public StockInfluenceContentAdapter adapter;

    /**
     * Kept as one instance that is cleared and refilled, so the callback always gets the same list
     * object.
     */
    public List<StockInfluenceValueInfo> valueList = new ArrayList<>();
    /**
     * Last parsed detail; onEnterPage replays it to the callback instead of refetching when values
     * are also present.
     */
    public StockInfluenceDetailInfo detailInfo;

    /**
     * Author sent with every content and detail request; while it is 0, sendAuthorizeMessage
     * returns without sending.
     */
    public long authorId;
    public StockInfluenceDetailFrag.DetailCallback callback;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_stock_influence_detail);
        // Must follow inflateContent, since the bound views, list_content among them, are looked
        // up in contentView.
        ButterKnife.bind(this, contentView);
    }

    /**
     * Builds a fresh footer TextView with 15dp padding on every side and 12sp text, and appends it
     * to the adapter as the end-of-feed marker. The content paths call it when a type runs out of
     * pages.
     */
    public final void addDisclaimerView() {
        disclaimerView = new TextView(hostActivity);
        disclaimerView.setGravity(Gravity.LEFT);
        disclaimerView.setText("郑重声明：用户发表的所有信息包括但不限于文字、视频、音频、数据及图表） 仅代表个人观点，与本网站立场无关，不对您构成任何投资建议，据此操作风险自担。");
        disclaimerView.setPadding(
                DensityUtils.dpToPx(hostActivity, 15.0F),
                DensityUtils.dpToPx(hostActivity, 15.0F),
                DensityUtils.dpToPx(hostActivity, 15.0F),
                DensityUtils.dpToPx(hostActivity, 15.0F)
        );
        disclaimerView.setTextSize(12);
        adapter.addFooterView(disclaimerView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        dialogBuilder = new AlertDialog.Builder(hostActivity);
        // The builder must exist before setupList, because setupList starts the network requests
        // whose handlers may reach dialog code.
        setupList();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed here: resetMainTab runs and true stops further handling of the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    public void attachInfluenceFrag(StockInfluenceFrag influenceFrag) {
    }

    /**
     * Posts token, authorId and the stock's inner code as one JSON string under AppUtils2.PARAMS.
     * Success goes to handleDetailResponse; failures are only printed.
     */
    public final void loadStockDetail() {
        if (stockInfo == null) {
            return;
        }
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("token", AppUtils2.token);
        reqMap.put("authorId", authorId);
        reqMap.put("innerCode", stockInfo.getInnerCode());

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.PARAMS, JsonUtils.getGson().toJson(reqMap));

        requestData("/app/influence/getInfluenceStockDetail.do", params, null,
                request -> handleDetailResponse(request), error -> error.printStackTrace());
    }

    /**
     * Requests one page of content for type, sending pageSize as showNum and the page number
     * stored in pageNos for currentType. Success goes to handleContentResponse, which is told
     * which type it answers.
     */
    public final void loadContentPage(int type) {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("token", AppUtils2.token);
        reqMap.put("authorId", authorId);
        reqMap.put("innerCode", stockInfo.getInnerCode());
        reqMap.put("type", type);
        reqMap.put("currentPage", pageNos.get(currentType));
        reqMap.put("showNum", pageSize);
        // Type 0 also sends a cursor: the last loaded item's id, contentType and publishTime. It
        // also sends a dataList naming every earlier item with exactly the same publishTime. For
        // example, if four items have publish times a, b, b, b, the last one is the cursor and
        // items 1 and 2 go into dataList.
        if (type == 0) {
            List<StockInfluenceContentInfo> infos = contentMap.get(type);
            if (infos != null && infos.size() > 0) {
                StockInfluenceContentInfo lastInfo = infos.get(infos.size() - 1);
                reqMap.put("dataId", lastInfo.getId());
                reqMap.put("contentType", lastInfo.getContentType());
                reqMap.put("publishTime", lastInfo.getPublishTime());
                List<InfluenceDataInfo> dataList = new ArrayList<>();
                for (int i = 0; i < infos.size() - 1; i++) {
                    if (TextUtils.equals(lastInfo.getPublishTime(), infos.get(i).getPublishTime())) {
                        InfluenceDataInfo info = new InfluenceDataInfo();
                        info.setDataId(infos.get(i).getDataId());
                        info.setContentType(infos.get(i).getContentType());
                        dataList.add(info);
                    }
                }
                // dataList is left out of the request when no earlier item shares the cursor's
                // publish time.
                if (dataList.size() > 0) {
                    reqMap.put("dataList", dataList);
                }
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.PARAMS, JsonUtils.getGson().toJson(reqMap));

        requestData("/app/influence/getInfluenceStockTrend.do", params, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest request) {
                        handleContentResponse(request, type);
                    }
                }, new Response.ErrorListener() {
                    // pageNo holds the value from before the rollback. A failed page 2 stores 1
                    // and calls loadMoreFail, while a failed page 0 shows the empty placeholder.
                    // The rollback happens even if the user has since switched to another type.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        int pageNo = pageNos.get(type);
                        if (pageNo > 0) {
                            pageNos.put(type, pageNo - 1);
                        }
                        if (currentType != type) {
                            return;
                        }
                        if (pageNo == 0) {
                            showEmptyState();
                        } else {
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    /**
     * Seeds all three maps for types 0 through 4, so lookups for those types never return null. It
     * then wires the adapter and finally calls reload once the adapter exists, because the
     * response handlers use it.
     */
    public final void setupList() {
        handler = new Handler();

        DensityUtils.dpToPx(hostActivity, 40.0F);

        for (int i = 0; i < 5; i++) {
            contentMap.put(i, new ArrayList<>());
            pageNos.put(i, 0);
            hasMoreMap.put(i, true);
        }
        layoutManager = new LinearLayoutManager(hostActivity);
        list_content.setLayoutManager(layoutManager);
        adapter = new StockInfluenceContentAdapter(new ArrayList<>());
        list_content.setAdapter(adapter);
        // Scrolling to the end of list_content triggers onLoadMore for the current type.
        adapter.setOnLoadMoreListener(() -> onLoadMore(), list_content);
        // Only content type 1 reacts to a row click, and it only logs a point-detail action with
        // resourceId innerCode_pointId, without navigating.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores positions past the data list, so non-data rows don't index out of range.
                if (StockInfluenceDetailFrag.this.adapter.getData().size() > position) {
                    StockInfluenceContentInfo info = StockInfluenceDetailFrag.this.adapter.getData().get(position);
                    if (info.getContentType() == 1) {
                        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                        actionLogInfo.prevPageNo = "H295";
                        actionLogInfo.curPageNo = "H292";
                        actionLogInfo.cellType = 3;
                        actionLogInfo.actionCode = 1;
                        actionLogInfo.compCode = "pointDetailBtn";
                        actionLogInfo.resourceId = stockInfo.getInnerCode() + "_" + info.getPointId();
                        if (stockInfo != null) {
                            actionLogInfo.parentId = stockInfo.getInnerCode();
                        }
                        actionLogInfo.clickElementStr = "influence";
                        actionLogInfo.timestamp = System.currentTimeMillis();
                        AppUtils2.logPageAction(actionLogInfo, info.getPointId());
                    }
                }
            }
        });
        // Child-view clicks: the avatar or user name opens the author's home page for any content
        // type, and then the content type picks a further action for the clicked view.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (StockInfluenceDetailFrag.this.adapter.getData().size() > position) {
                    StockInfluenceContentInfo info = StockInfluenceDetailFrag.this.adapter.getData().get(position);
                    if (view.getId() == R.id.friends_head || view.getId() == R.id.tv_userName) {
                        AppUtils2.openUserHomePage(info.getUid());
                    }
                    switch (info.getContentType()) {
                        // Combination rows: the select area opens the combination detail with the
                        // action log in extras, and the no-auth area opens the authorize dialog
                        // for the item's uid and combId.
                        case 2:
                            if (view.getId() == R.id.ll_select_stock) {
                                Bundle extras = new Bundle();
                                PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                                actionLogInfo.prevPageNo = "H295";
                                actionLogInfo.curPageNo = "H270";
                                actionLogInfo.cellType = 3;
                                actionLogInfo.actionCode = 1;
                                actionLogInfo.resourceId = stockInfo.getInnerCode() + "_" + info.getCombId();
                                actionLogInfo.compCode = "combDetailBtn";
                                if (stockInfo != null) {
                                    actionLogInfo.parentId = stockInfo.getInnerCode();
                                }
                                actionLogInfo.clickElementStr = "influence";
                                actionLogInfo.timestamp = System.currentTimeMillis();
                                extras.putSerializable("key_have_action_log_info", actionLogInfo);

                                AppUtils2.openCombDetail(info.getCombId(), info.getCombName(), extras);
                            } else if (view.getId() == R.id.rl_order_no_auth) {
                                showAuthorizeDialog(info.getUid(), info.getCombId());
                            }
                            break;
                        // Report rows: the report id and message are stored as saved args on the
                        // activity's current fragment before it is replaced by
                        // NewReportDetailFrag.
                        case 3:
                            if (view.getId() == R.id.ll_report) {
                                Bundle bundle = new Bundle();
                                bundle.putLong(ReportDetailFragment.KEY_REPORT_ID, info.getId());
                                bundle.putString(ReportDetailFragment.KEY_REPORT_MESSAGE, info.getMessage());
                                PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                                actionLogInfo.prevPageNo = "H295";
                                actionLogInfo.curPageNo = "H227";
                                actionLogInfo.cellType = 3;
                                actionLogInfo.actionCode = 1;
                                actionLogInfo.resourceId = stockInfo.getInnerCode() + "_" + info.getId();
                                actionLogInfo.compCode = "infReportDetail";
                                if (stockInfo != null) {
                                    actionLogInfo.parentId = stockInfo.getInnerCode();
                                }
                                actionLogInfo.clickElementStr = "influence";
                                actionLogInfo.timestamp = System.currentTimeMillis();
                                bundle.putSerializable("key_have_action_log_info", actionLogInfo);
                                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);

                                WYResearchActivity.instance.replaceFragmentWithAnim(new NewReportDetailFrag(), AppUtils2.ANIM_SLIDE_IN);
                            }
                            break;
                        // Activity rows store the activity id and action log the same way, but
                        // only relayType 0 goes on to open LargeClassActivity; other relay types
                        // stop after storing the args.
                        case 4:
                            if (view.getId() == R.id.iv_start_chating) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("key_my_activity_activity_id", info.getActivityId());
                                PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                                actionLogInfo.prevPageNo = "H295";
                                actionLogInfo.curPageNo = "H207";
                                actionLogInfo.cellType = 3;
                                actionLogInfo.actionCode = 1;
                                actionLogInfo.resourceId = "" + info.getActivityId();
                                actionLogInfo.compCode = "infActivityDetail";
                                if (stockInfo != null) {
                                    actionLogInfo.parentId = stockInfo.getInnerCode();
                                }
                                actionLogInfo.clickElementStr = "influence";
                                actionLogInfo.timestamp = System.currentTimeMillis();
                                bundle.putSerializable("key_have_action_log_info", actionLogInfo);
                                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);

                                if (info.getRelayType() == 0) {
                                    WYResearchActivity.instance.replaceFragmentWithAnim(new LargeClassActivity(), AppUtils2.ANIM_SLIDE_IN);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        reload();
    }

    /**
     * Advances the page before requesting, so loadContentPage sends the next index. Nothing
     * happens once the type is marked as having no more pages.
     */
    public void onLoadMore() {
        if (hasMoreMap.get(currentType)) {
            pageNos.put(currentType, pageNos.get(currentType) + 1);
            loadContentPage(currentType);
        }
    }

    /**
     * Refetches the detail and restarts only the current type from page 0, with paging enabled
     * again. Other types keep their cached lists and page numbers.
     */
    public void reload() {
        loadStockDetail();
        contentMap.put(currentType, new ArrayList<>());
        hasMoreMap.put(currentType, true);
        pageNos.put(currentType, 0);
        loadContentPage(currentType);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        if (detailInfo != null && valueList != null && valueList.size() != 0) {
            if (callback != null) {
                callback.onDetailLoaded(detailInfo.getInnerCode(), detailInfo);
                callback.onValuesLoaded(detailInfo.getInnerCode(), valueList);
                callback.onTypeChanged(detailInfo.getInnerCode(), currentType);
            }
        } else {
            loadStockDetail();
        }
    }

    /**
     * Merges one content page into the current type's list and sets paging. hasMore stays false
     * unless a full page arrives. Null or empty results on page 0 show the empty placeholder; on
     * later pages they stop paging and add the footer. Server failure always shows the empty
     * placeholder.
     */
    public final void handleContentResponse(ConfirmRequest request, int type) {
        boolean hasMore = false;

        try {
            // Read for currentType before the stale-type check below.
            int pageNo = pageNos.get(currentType);

            JsonObject jsonObject = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                // A successful response for a type the user has left is discarded without touching
                // the list or the maps.
                if (currentType != type) {
                    return;
                }
                JsonArray jsonArray = jsonObject.get(AppUtils2.DATA).getAsJsonArray();
                if (jsonArray == null) {
                    if (pageNo == 0) {
                        hideDisclaimer();
                        showEmptyState();
                    }
                    if (pageNo > 0) {
                        hideDisclaimer();
                        adapter.setEnableLoadMore(hasMore);
                        hasMoreMap.put(currentType, hasMore);

                        addDisclaimerView();
                    }
                    onListUpdated();
                    return;
                }
                List<StockInfluenceContentInfo> infoList = JsonUtils.parseList(jsonArray, StockInfluenceContentInfo.class);
                if (infoList == null || infoList.size() == 0) {
                    if (pageNo == 0) {
                        hideDisclaimer();
                        showEmptyState();
                    } else {
                        hasMoreMap.put(currentType, hasMore);
                        adapter.setEnableLoadMore(hasMore);

                        addDisclaimerView();
                    }
                    onListUpdated();
                    return;
                }
                // On page 0 the cached list is cleared first, so a reload replaces earlier items
                // instead of appending to them.
                if (pageNo == 0 && contentMap.get(currentType) != null) {
                    contentMap.get(currentType).clear();
                }
                contentMap.get(currentType).addAll(infoList);

                adapter.loadMoreComplete();
                adapter.setNewData(contentMap.get(currentType));

                hideDisclaimer();
                // With pageSize 10, a page of 7 items ends paging and adds the footer. A page of
                // exactly 10 keeps paging on; if the next page comes back empty, the empty-list
                // branch above stops it.
                if (infoList.size() < pageSize) {
                    hasMoreMap.put(currentType, hasMore);
                    adapter.setEnableLoadMore(hasMore);

                    addDisclaimerView();
                } else {
                    hasMore = true;
                    hasMoreMap.put(currentType, hasMore);
                    adapter.setEnableLoadMore(hasMore);
                }

                if (contentMap.get(currentType).size() == 0) {
                    hideDisclaimer();
                    showEmptyState();
                }
            } else {
                hideDisclaimer();
                showEmptyState();
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (pageNos.get(currentType) == 0) {
                hideDisclaimer();
                showEmptyState();
            } else {
                hasMoreMap.put(currentType, hasMore);
                adapter.setEnableLoadMore(hasMore);

                addDisclaimerView();
            }
            onListUpdated();
        }
    }

    /**
     * StockInfluenceDetailInfo
     * List(StockInfluenceValueInfo)
     *
     * @param request ConfirmRequest
     */
    public final void handleDetailResponse(ConfirmRequest request) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                // The detail object comes from the DETAIL field and the value series from the DATA
                // array of the same response.
                JsonObject detailObj = jsonObject.get(AppUtils2.DETAIL).getAsJsonObject();
                JsonArray eventArray = jsonObject.getAsJsonArray(AppUtils2.DATA);

                // If parsing yields null, detailInfo becomes null and the callback is not called;
                // the next onEnterPage then refetches.
                detailInfo = JsonUtils.parseObject(JsonUtils.unwrap(detailObj), StockInfluenceDetailInfo.class);
                if (detailInfo != null) {
                    // The detail and current type are reported first; values follow only when a
                    // non-empty series was parsed.
                    if (callback != null) {
                        callback.onDetailLoaded(detailInfo.getInnerCode(), detailInfo);
                        callback.onTypeChanged(detailInfo.getInnerCode(), currentType);
                    }

                    if (eventArray != null) {
                        // Old values are cleared whenever a DATA array is present. If it parses to
                        // nothing, the list stays empty and the callback hears nothing about
                        // values.
                        valueList.clear();
                        List<StockInfluenceValueInfo> infoList = JsonUtils.parseList(eventArray, StockInfluenceValueInfo.class);
                        if (infoList != null && infoList.size() > 0) {
                            valueList.addAll(infoList);

                            if (callback != null) {
                                callback.onValuesLoaded(detailInfo.getInnerCode(), valueList);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the shown type. If that type has no cached items, the loading placeholder is shown
     * and its stored page is fetched (0 the first time). Otherwise the cache and paging flag are
     * restored, and the footer is re-added when the type has no more pages.
     */
    public void selectType(int type) {
        currentType = type;
        if (contentMap.get(type) == null || contentMap.get(type).size() <= 0) {
            showLoadingState();
            loadContentPage(type);
        } else {
            adapter.setNewData(contentMap.get(type));
            adapter.setEnableLoadMore(hasMoreMap.get(type));
            if (!hasMoreMap.get(type)) {
                hideDisclaimer();
                addDisclaimerView();
            }
        }
    }

    /**
     * Does nothing until addDisclaimerView has created a footer.
     */
    public final void hideDisclaimer() {
        if (disclaimerView != null) {
            adapter.removeFooterView(disclaimerView);
        }
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Error listener for the authorize request: shows a toast and logs the error with the app's
     * network error message.
     */
    public void showNetworkError(VolleyError error) {
        String serverErrorMessage = AppUtils2.getNetworkErrorMessage(hostActivity);
        AppLog.logNetworkError(error, serverErrorMessage, true);
        Toast.makeText(hostActivity, hostActivity.getResources().getString(R.string.msg_network_error) +
                serverErrorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * show() runs before the window is touched, so setContentView on the window replaces the
     * dialog's content with the custom layout. Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText
     * bring up the soft keyboard. Buttons are rebound on every show, so they use the latest
     * authorId and dm.
     */
    public final void showAuthorizeDialog(long authorId, long dm) {
        if (dialog == null) {
            dialog = dialogBuilder.create();
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //设置弹出框加载的布局
        window.setContentView(R.layout.layout_new_authorize_dialog);
        window.setGravity(Gravity.CENTER);
        bindDialogButtons(window, authorId, dm);
    }

    /**
     * Both buttons hide the keyboard and dismiss a showing dialog; only confirm then submits, and
     * it submits even if the dialog was already closed.
     */
    public final void bindDialogButtons(Window win, long authorId, long dm) {
        if (win != null) {
            TextView cancel = win.findViewById(com.fenveto.R.id.cancel);
            TextView confirm = win.findViewById(R.id.confirm);
            EditText input = win.findViewById(R.id.input);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        if (input instanceof EditText) {
                            final InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (dialog.getCurrentFocus() != null) {
                                imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
                            }
                        }
                        dialog.dismiss();
                    }
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        if (input instanceof EditText) {
                            final InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (dialog.getCurrentFocus() != null) {
                                imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
                            }
                        }
                        dialog.dismiss();
                    }

                    submitAuthorizeRequest(input, authorId, dm);
                }
            });
        }
    }

    /**
     * A blank or whitespace-only message is replaced by the default_authorize_msg string resource
     * before sending.
     */
    public final void submitAuthorizeRequest(EditText input, long authorId, long dm) {
        if (input == null) {
            return;
        }

        String msg = input.getText().toString().trim();
        if (msg.length() <= 0) {
            msg = hostResources.getString(R.string.default_authorize_msg);
        }

        sendAuthorizeMessage(msg, authorId, dm);
    }

    /**
     * Returns early when the fragment's authorId field is 0. The request body uses the authorId
     * argument, which callers pass as the item's uid, together with dm as the combination id. The
     * action code is sent alongside the JSON params.
     */
    public final void sendAuthorizeMessage(String message, long authorId, long dm) {
        if (this.authorId == 0) {
            return;
        }

        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("authorId", authorId);
        reqMap.put("type", 1);
        reqMap.put("dm", dm);
        reqMap.put("source", 3);
        reqMap.put("ms", message);
        reqMap.put("token", AppUtils2.token);

        Map params = new HashMap<>();
        params.put(AppUtils2.PARAMS, gson.toJson(reqMap));
        params.put(AppUtils2.ACTION_CODE, UserActionCode.RequestActionCode.SEND_EMPOWER_REQUEST_MINE_CENTER_MAIN_FRAG.requestActionCode);

        requestData("/user/saveUserAuthorizeRequest.do", params, null,
                request -> handleAuthorizeResponse(request), error -> showNetworkError(error));
    }

    /**
     * Success shows a confirmation toast. A server failure shows and logs its MESSAGE field, and a
     * parse exception shows the exception message with the network error prefix.
     */
    public void handleAuthorizeResponse(ConfirmRequest request) {
        try {
            JsonObject jsonObject = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                ToastHelper.showShortToast(hostActivity, "授权请求发送成功！");
            } else {
                String serverErrorMessage = jsonObject.get(AppUtils2.MESSAGE).getAsString();
                Toast.makeText(hostActivity, hostActivity.getResources().getString(R.string.msg_response_error) + serverErrorMessage, Toast.LENGTH_SHORT).show();
                AppLog.logErrorMessage(hostActivity.getResources().getString(R.string.msg_response_error) + serverErrorMessage, true);
            }
        } catch (Exception e) {
            String serverErrorMessage = e.getMessage();
            Toast.makeText(hostActivity, hostActivity.getResources().getString(R.string.msg_network_error) + serverErrorMessage, Toast.LENGTH_SHORT).show();
            AppLog.logError(hostActivity.getResources().getString(R.string.msg_response_error) + e.getMessage(), e, true);
        }
    }

    /**
     * Replaces the list with one placeholder item whose contentType is Integer.MAX_VALUE. It marks
     * currentType as having no more pages, so onLoadMore stops. contentMap is not touched, so
     * selectType later finds the type's cache empty and fetches again.
     */
    public final void showEmptyState() {
        hideDisclaimer();

        List<StockInfluenceContentInfo> infoList = new ArrayList<>();
        StockInfluenceContentInfo info = new StockInfluenceContentInfo();
        info.setContentType(Integer.MAX_VALUE);
        infoList.add(info);
        adapter.setNewData(infoList);
        adapter.setEnableLoadMore(false);
        hasMoreMap.put(currentType, false);
    }

    /**
     * Shows one placeholder item with contentType Integer.MAX_VALUE / 2 and disables load-more,
     * but leaves hasMoreMap as it was.
     */
    public final void showLoadingState() {
        hideDisclaimer();

        List<StockInfluenceContentInfo> infoList = new ArrayList<>();
        StockInfluenceContentInfo info = new StockInfluenceContentInfo();
        info.setContentType(Integer.MAX_VALUE / 2);
        infoList.add(info);
        adapter.setNewData(infoList);
        adapter.setEnableLoadMore(false);
    }

    /**
     * Must be set before initAfterCreate, since setupList's reload builds the content request from
     * it.
     */
    public void setStockInfo(InfluenceStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public void setCallback(StockInfluenceDetailFrag.DetailCallback callback) {
        this.callback = callback;
    }

    /**
     * Finds every type-1 item in all cached lists whose pointId equals contentId and changes its
     * counters. Type 1 toggles favFlag, so flag 0 with favCount 5 becomes flag 1 with count 6.
     * Type 2 adds one comment and type 3 removes one. Only rows in the current type's list are
     * redrawn.
     */
    public void updateItemCounts(long contentId, int type) {
        for (Map.Entry<Integer, List<StockInfluenceContentInfo>> entry :
                contentMap.entrySet()) {
            System.out.println(entry.getKey() + "--->" + entry.getValue());
            if (entry.getValue() != null && entry.getValue().size() > 0) {
                for (int i = 0; i < entry.getValue().size(); i++) {
                    StockInfluenceContentInfo info = entry.getValue().get(i);
                    if (info.getContentType() == 1 && info.getPointId() == contentId) {
                        if (type == 1) {
                            info.setFavFlag(info.getFavFlag() == 1 ? 0 : 1);
                            if (info.getFavFlag() == 1) {
                                info.setFavCount(info.getFavCount() + 1);
                            } else {
                                info.setFavCount(info.getFavCount() - 1);
                            }
                        }
                        if (type == 2) {
                            info.setCommentCount(info.getCommentCount() + 1);
                        }
                        if (type == 3) {
                            info.setCommentCount(info.getCommentCount() - 1);
                        }
                        if (entry.getKey() == currentType) {
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * stockId receives the detail's inner code. handleDetailResponse calls detail, then type, then
     * values; onEnterPage calls detail, then values, then type.
     */
    public interface DetailCallback {
        void onDetailLoaded(int stockId, StockInfluenceDetailInfo detailInfo);

        void onValuesLoaded(int stockId, List<StockInfluenceValueInfo> valueList);

        void onTypeChanged(int stockId, int type);
    }
}
