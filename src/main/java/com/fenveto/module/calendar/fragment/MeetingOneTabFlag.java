/*
 * Shows a paged list of meetings for the label passed in the fragment arguments, filtered by an
 * industry, company and end status chosen in a popup. requestMeetingList sends page as the
 * zero-based currentPage. parseMeetingResponse then either replaces the list (page 0) or appends
 * to it, and uses the total dataCount to decide whether more pages exist. Pull-to-refresh and
 * filter changes restart at page 0, while the adapter's load-more callback advances page and a
 * failure steps it back. The first load waits until the views are set up and the fragment is
 * visible to the user.
 */
package com.fenveto.module.calendar.fragment;

import com.fenveto.R;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.CompanyRootEntity;
import com.fenveto.common.entity.MeetingList;
import com.fenveto.common.entity.SystemLabelEntity;
import com.fenveto.module.calendar.view.SelectPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.meeting.SelectListener;
import app.classroom.adapter.MeetingAdapter;
import app.ui.DensityUtils;
import org.greenrobot.eventbus.EventBus;

public class MeetingOneTabFlag extends ResearchBaseFragment implements SelectListener {
    @BindView(R.id.refresh_layout_5)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.m_meeting_one_tab_recycler_view)
    RecyclerView mMeetingOneTabRecyclerView;
    @BindView(R.id.iv_empty_view)
    ImageView ivEmptyView;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * keeps seeing the same instance.
     */
    private List<MeetingList.Data> meetingList;
    private MeetingAdapter adapter;
    private TextView noMoreDataFooter;
    private int pageSize = 20;
    /**
     * Zero-based index of the most recently requested page; load-more increments it before the
     * request and failures roll it back.
     */
    private int page = 0;
    /**
     * Fixed for the fragment's life, read from the "label" argument and sent with every request.
     */
    private int label = 0;
    private CompanyRootEntity.Data companyData;
    private SystemLabelEntity.Data labelData;
    /**
     * 0 means no end-status filter; any other value is sent as isEnd.
     */
    private int endFlag;
    /**
     * needRefresh is set once the views exist and visibleToUser when the fragment is shown; the
     * first load runs only when both hold, whichever comes last.
     */
    private boolean needRefresh;
    private boolean visibleToUser;

    public MeetingOneTabFlag() {
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.view_meeting_one_tab_flag);
        ButterKnife.bind(this, this.contentView);
        // The arguments must hold an Integer under "label"; a missing bundle or key fails here
        // with a null pointer.
        label = (Integer) getArguments().get("label");
    }

    /**
     * Stores the popup's choices so every later request, including load-more, uses them, and
     * resets to the first page before refreshing.
     */
    @Override
    public void onItemSelected(SelectPopupWindow.FilterSelection selections) {
        labelData = selections.getLabel();
        companyData = selections.getCompany();
        endFlag = selections.getStatus();
        this.page = 0;
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onListUpdated() {
        if (mRefreshLayout != null) {
            mRefreshLayout.stopRefresh();
        }
    }

    /**
     * Creates a fresh centered footer each time; callers remove the previous one first, so the
     * list shows at most one.
     */
    private void addNoMoreDataFooter() {
        noMoreDataFooter = new TextView(hostActivity);
        noMoreDataFooter.setGravity(Gravity.CENTER);
        noMoreDataFooter.setText("-数据已全部加载完毕-");
        noMoreDataFooter.setPadding(0, DensityUtils.dpToPx(hostActivity, 15), 0, DensityUtils.dpToPx(hostActivity, 15));
        noMoreDataFooter.setTextSize(12);
        adapter.addFooterView(noMoreDataFooter);
    }

    /**
     * Does nothing before the first footer has been added.
     */
    private void removeNoMoreDataFooter() {
        if (noMoreDataFooter != null) {
            adapter.removeFooterView(noMoreDataFooter);
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        this.initRecyclerView();
        // Marks the initial load as due; if visibility was already reported, refreshIfReady starts
        // it now, otherwise setUserVisibleHint does it later.
        this.needRefresh = true;
        this.refreshIfReady();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before initAfterCreate; needRefresh is then still false, so
        // refreshIfReady does nothing until the list has been set up.
        if (isVisibleToUser) {
            this.visibleToUser = true;
            this.refreshIfReady();
        } else {
            visibleToUser = false;
        }
    }

    private void reloadMeetings() {
        page = 0;
        requestMeetingList();
    }

    /**
     * Both flags are cleared after firing, so later visibility changes do not reload again;
     * further reloads come from pull-to-refresh or filter changes.
     */
    private void refreshIfReady() {
        if (needRefresh && visibleToUser) {
            mRefreshLayout.autoRefresh();
            needRefresh = false;
            visibleToUser = false;
        }
    }

    /**
     * All parameters are serialized into one JSON string under a single injected key rather than
     * sent as separate form fields.
     */
    private void requestMeetingList() {
        Map<String, Object> httpParams = new HashMap<>();
        httpParams.put("token", AppUtils2.token);
        httpParams.put("activityType", 7);
        httpParams.put("stockRange", 0);
        httpParams.put("activityRange", 0);
        httpParams.put("showNum", this.pageSize);
        httpParams.put("currentPage", page);
        // 顺序
        httpParams.put("orderType", 1);
        // 标签
        httpParams.put("label", label);
        httpParams.put("mapFlag", 1);
        if (labelData != null) {
            // The "全部" entry means no filter, so the industry key is omitted; otherwise the id is
            // wrapped in a one-element array.
            if (!TextUtils.equals(labelData.getLabelName(), "全部")) {
                int[] industryIds = new int[]{labelData.getLabelId()};
                httpParams.put("industry", industryIds);
            }
        }

        if (companyData != null) {
            if (!TextUtils.equals(companyData.getCompanyAbbr(), "全部")) {
                httpParams.put("companyCode", companyData.getCompanyCode());
            }
        }

        if (endFlag != 0) {
            httpParams.put("isEnd", endFlag);
        }

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.PARAMS_INJECT_INPUT_OBJECT, gson.toJson(httpParams));
        requestData("/app/activity/getActivityList.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                parseMeetingResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String ret = error.getMessage();
                // Only a failed load-more is rolled back: page goes back one so the next load-more
                // asks for the same page again, and the adapter shows its failed state.
                if (page > 0) {
                    page--;
                    removeNoMoreDataFooter();
                    adapter.loadMoreFail();
                }
            }
        });
    }

    private void initRecyclerView() {
        if (meetingList == null) {
            meetingList = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new MeetingAdapter(R.layout.item_activity_info, meetingList);
        }
        RecyclerView.LayoutManager layoutManager;
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is advanced before the request so requestMeetingList sends the next index.
                page++;
                requestMeetingList();
            }
        }, mMeetingOneTabRecyclerView);

        mMeetingOneTabRecyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getContext());
        mMeetingOneTabRecyclerView.setLayoutManager(layoutManager);

        mRefreshLayout.setOnRefreshListener(() -> reloadMeetings());
    }

    private void parseMeetingResponse(ConfirmRequest response) {
        try {
            MeetingList responses = gson.fromJson(response.getResponseBody(), MeetingList.class);
            // With any other message code the list and empty view stay unchanged, and the refresh
            // and a pending load-more end as for a failed request.
            if (responses.getMessageCode() == 1008) {
                if (meetingList == null) {
                    meetingList = new ArrayList<>();
                }
                JsonObject object = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
                int dataCount = object.get("dataCount").getAsInt();
                // Total pages by ceiling division: with dataCount 45 and pageSize 20, 45 / 20 is 2
                // and the remainder 5 adds one, giving 3 pages numbered 0 to 2.
                int num = dataCount / pageSize;
                if (dataCount % pageSize != 0) {
                    num++;
                }
                // A first page replaces the old items; later pages append to them.
                if (page == 0) {
                    meetingList.clear();
                }
                meetingList.addAll(responses.getData());
                if (page == 0) {
                    if (adapter == null) {
                        adapter = new MeetingAdapter(R.layout.item_activity_info, meetingList);
                    }
                    // Reattaching the adapter on page 0 makes sure the recycler view shows it even
                    // if it was created just above.
                    mMeetingOneTabRecyclerView.setAdapter(adapter);
                    adapter.setNewData(meetingList);
                } else {
                    adapter.loadMoreComplete();
                    adapter.setNewData(meetingList);
                }
                if (responses.getData().size() > 0) {
                    // Reaching the last index, for example page 2 of 3, turns off load-more and
                    // shows the end footer; removing first avoids a second footer after a repeated
                    // refresh.
                    if (page + 1 == num) {
                        removeNoMoreDataFooter();
                        adapter.setEnableLoadMore(false);
                        addNoMoreDataFooter();
                    } else {
                        removeNoMoreDataFooter();
                        adapter.setEnableLoadMore(true);
                    }
                } else {
                    // An empty page leaves load-more on, so the adapter may ask for the next index
                    // again.
                    removeNoMoreDataFooter();
                    adapter.setEnableLoadMore(true);
                }
                if (meetingList.size() == 0) {
                    ivEmptyView.setVisibility(View.VISIBLE);
                } else {
                    ivEmptyView.setVisibility(View.GONE);
                }
                onListUpdated();

                // Posted only after a successful parse, so listeners learn that the list changed.
                EventBus.getDefault().post(new StockHolder(EventKeys.meetListSuccessEvent));
            } else {
                if (page > 0) {
                    page--;
                    removeNoMoreDataFooter();
                    adapter.loadMoreFail();
                }
                onListUpdated();
            }
        } catch (Exception e) {
            // A parse failure keeps the current items and page and only drops the end footer.
            e.printStackTrace();
            removeNoMoreDataFooter();
        }
    }
}
