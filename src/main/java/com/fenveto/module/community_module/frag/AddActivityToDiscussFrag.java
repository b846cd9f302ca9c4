/*
 * Lets the user search activities by keyword and pick one to return to the previous screen. Each
 * text change resets paging and, for non-empty text, posts a request to
 * /activity/getActivityList.do. parseActivityList merges the returned page into activities, shows
 * the list and enables load-more, which requests the next page through onDelayedInit. keyword,
 * pageIndex, activities and requestSerial are shared by the text watcher, the request and its
 * callbacks, with requestSerial discarding replies for older text. Tapping a row puts the chosen
 * model into the saved arguments of the host activity's current fragment and goes back.
 */
package com.fenveto.module.community_module.frag;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.ClearEditText;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.ActivityInfoListModel;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.stock.adapter.ActivityInfoAdapter;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class AddActivityToDiscussFrag extends ResearchBaseFragment {
    @BindView(R.id.et_search)
    public ClearEditText mEtSearch;
    @BindView(R.id.m_recycler_view_activity)
    public RecyclerView mRecyclerViewActivity;
    @BindView(R.id.ll_loading)
    public LinearLayout ll_loading;
    @BindView(R.id.loading)
    public ImageView loading;
    /**
     * Backing list for the adapter, cleared on each non-empty keyword and when the first page of a
     * search arrives.
     */
    public List<ActivityInfoListModel> activities = new ArrayList<>();
    public ActivityInfoAdapter adapter;
    public String keyword;
    /**
     * Sent as showNum, but the parser decides whether more pages exist with the literal 20, not
     * with this field.
     */
    public int pageSize = 20;
    /**
     * Sent as currentPage; it starts at 0 for each keyword and advances by one only after a full
     * page arrives.
     */
    public int pageIndex = 0;
    /**
     * Bumped on every keyword change so that responses for older text are ignored.
     */
    private int requestSerial = 0;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_add_activity_to_discuss);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        mRecyclerViewActivity.setLayoutManager(new LinearLayoutManager(hostActivity));
        adapter = new ActivityInfoAdapter(R.layout.item_activity_info, new ArrayList<>());
        mRecyclerViewActivity.setNestedScrollingEnabled(false);
        adapter.setOnLoadMoreListener(() -> onDelayedInit(), mRecyclerViewActivity);
        mRecyclerViewActivity.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onActivityClick(adapter, view, position));
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including clearing the box, resets paging and bumps requestSerial,
                // so a request still in flight for the old text is ignored when it returns.
                keyword = s.toString();
                pageIndex = 0;
                requestSerial++;
                // The list stays hidden until a response makes it visible; for empty text no
                // request is sent and it stays hidden.
                mRecyclerViewActivity.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(keyword)) {
                    ll_loading.setVisibility(View.VISIBLE);
                    // Cleared before the request so rows from the previous search cannot be tapped
                    // while loading.
                    activities.clear();
                    adapter.setNewData(activities);
                    requestActivityList();
                } else {
                    ll_loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(hostActivity)
                .asGif()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE))
                .load(R.mipmap.ic_c0_3)
                .into(loading);
        showKeyboardDelayed(mEtSearch);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed and mapped to goBack; other keys are passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        } else {
            return false;
        }
    }

    private void onActivityClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes activities, the same list handed to the adapter by setNewData.
        ActivityInfoListModel activityInfoListModel = activities.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_select_meeting", activityInfoListModel);
        // The selection is passed under key_select_meeting in the current fragment's saved
        // arguments, then goBack leaves this page.
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        goBack();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        releaseViews();
    }

    private void onDelayedInit() {
        // Uses the current pageIndex, which parseActivityList already advanced after the last full
        // page.
        requestActivityList();
    }

    public final void requestActivityList() {
        // Fixed filters plus the paging fields and keyword; the map is serialized to JSON and sent
        // as the single KEY_PARAMS value.
        Map<String, Object> jsonObject = new HashMap<>();
        jsonObject.put("token", AppUtils2.token);
        jsonObject.put("activityType", 7);
        jsonObject.put("stockRange", 0);
        jsonObject.put("activityRange", 0);
        jsonObject.put("showNum", pageSize);
        jsonObject.put("currentPage", pageIndex);
        jsonObject.put("orderType", 1);
        jsonObject.put("mapFlag", 1);
        jsonObject.put("condition", keyword);
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put(AppUtils2.KEY_PARAMS, gson.toJson(jsonObject));
        // Captured at send time. Example: typing a sends with serial 1 and typing ab raises it to
        // 2, so when the reply for a arrives, 1 != 2 and it is dropped. Load-more requests share
        // the current keyword's serial, so they are kept.
        final int serial = requestSerial;
        requestData("/activity/getActivityList.do", requestMap, null,
                request -> {
                    if (serial == requestSerial) {
                        onActivityListResponse(request);
                    }
                },
                error -> {
                    if (serial == requestSerial) {
                        onActivityListError(error);
                    }
                }
        );
    }

    private void onActivityListResponse(ConfirmRequest request) {
        parseActivityList(request);
    }

    private void onActivityListError(VolleyError error) {
        error.getMessage();
        // Hides the spinner. After a first-page error the list stays hidden, while on later pages
        // the adapter's load-more footer is told the load failed.
        ll_loading.setVisibility(View.GONE);
        if (pageIndex > 0) {
            adapter.loadMoreFail();
        }
    }

    public final void parseActivityList(final ConfirmRequest request) {
        try {
            // A malformed body or a missing or non-array data field throws here or below, and the
            // catch handles every such exception.
            JsonObject jsonResponse = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonResponse)) {
                JsonArray jsonArray = jsonResponse.get(AppUtils2.KEY_DATA).getAsJsonArray();
                if (jsonArray != null) {
                    if (activities == null) {
                        activities = new ArrayList<>();
                    }
                    // A first-page reply replaces the current rows; later pages are appended.
                    if (pageIndex == 0) {
                        activities.clear();
                    }
                    List<ActivityInfoListModel> list = JsonUtils.toList(jsonArray, ActivityInfoListModel.class);
                    activities.addAll(list);
                    adapter.setNewData(activities);
                    // Example: a first page of 20 rows sets pageIndex to 1 and keeps load-more on,
                    // so the next scroll asks for currentPage 1, while a page of 7 rows ends
                    // loading.
                    if (jsonArray.size() >= 20) {
                        pageIndex++;
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.loadMoreComplete();
                        adapter.loadMoreEnd();
                        adapter.notifyDataSetChanged();
                    }
                    // An empty result shows the empty view instead of rows.
                    if (activities.size() == 0) {
                        EmptyViewHelper.showEmpty(adapter,mRecyclerViewActivity);
                    }
                    mRecyclerViewActivity.setVisibility(View.VISIBLE);
                } else {
                    EmptyViewHelper.showEmpty(adapter,mRecyclerViewActivity);
                    adapter.loadMoreFail();
                }
            } else if (pageIndex > 0) {
                adapter.loadMoreFail();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (pageIndex > 0) {
                adapter.loadMoreFail();
            }
        }
        // Runs after the try on every path, so the spinner is hidden once a reply is handled.
        ll_loading.setVisibility(View.GONE);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        setupTitleBar();
        // Starts page timing under H300, which onLeavePage ends.
        AppUtils2.onPageStart("H300");
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        AppUtils2.onPageEnd("H300");
        // Sends an action log that uses H300 as both the previous and current page.
        PageActionLogInfo pageActionLogInfo=new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H300";
        pageActionLogInfo.curPageNo = "H300";
        pageActionLogInfo.compCode = "SpointRActivty";
        pageActionLogInfo.clickElementStr = "point";
        sendActionLog(pageActionLogInfo);
    }

    public final void setupTitleBar() {
        // Returns without changes if the host activity or its title bar is not available.
        if (WYResearchActivity.instance == null) {
            return;
        }
        VTitleBar vTitleBar = WYResearchActivity.instance.getTitleBar();
        if (vTitleBar == null) {
            return;
        }
        // Clears what another page put on the title bar before setting this page's title, colours
        // and a back icon that calls goBack.
        vTitleBar.clearTopViews();
        vTitleBar.clearTitle();
        vTitleBar.clearBottomViews();
        vTitleBar.setTitle("\u6dfb\u52a0\u4f1a\u8bae");
        vTitleBar.setTitleColor(hostResources.getColor(R.color.common_text_color_4));
        vTitleBar.setVTitleBarBackground(hostResources.getColor(R.color.common_bg_color_2));
        vTitleBar.addTopTextView(null, R.mipmap.ic_left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }
}
