/*
 * Shows a two-column, non-scrolling grid of meetings and loads its own data. Construction inflates
 * the layout, binds the list, installs the adapter and click handler, then sends one request. A
 * successful reply goes through parseMeetings into meetings and the adapter. An error, a failed
 * result, an empty list or a parse exception hides the whole view. Item clicks open the meeting
 * with an action log in the bundle, and the more view opens ReviewMeetingFrag on tab 2.
 */
package com.fenveto.module.research.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.HomeTelMeetingModel;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.calendar.fragment.ReviewMeetingFrag;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.meeting.adapter.TelMeetingAdapter;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class HotMeetingView extends LinearLayout {

    public Context context;
    /**
     * Holds the last parsed list; parseMeetings refills it in place and hands it to the adapter.
     */
    public List<HomeTelMeetingModel> meetings = new ArrayList<>();
    @BindView(R.id.list_meeting)
    public RecyclerView list_meeting;
    /**
     * Starts on its own empty list; the first successful parse swaps in meetings through
     * setNewData.
     */
    public TelMeetingAdapter adapter;

    public HotMeetingView(Context context) {
        this(context, null);
    }

    public HotMeetingView(Context context, AttributeSet attrs) {
        // Both shorter constructors end in the three-argument one, so every instance inflates its
        // layout and sends a request.
        this(context, attrs, -1);
    }

    public HotMeetingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_hot_meeting, this, true);
        ButterKnife.bind(this);
        // Vertical scrolling is turned off, so the grid never scrolls itself and only lays out its
        // rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        list_meeting.setLayoutManager(gridLayoutManager);
        adapter = new TelMeetingAdapter(R.layout.item_hot_tel_meeting, new ArrayList<>());
        list_meeting.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                HomeTelMeetingModel hotTelMeeting = adapter.getData().get(position);
                // An id of -1 or an isEnd of Integer.MIN_VALUE marks an item that opens nothing;
                // such clicks are dropped before any log is built.
                if (hotTelMeeting.getId() == -1 || hotTelMeeting.getIsEnd() == Integer.MIN_VALUE) {
                    return;
                }
                ActivityInfo activityInfo = new ActivityInfo();
                activityInfo.mActivityID = hotTelMeeting.getId();
                activityInfo.mIsEnd = hotTelMeeting.getIsEnd();
                activityInfo.relayType = hotTelMeeting.getRelayType();
                activityInfo.mJumpType = 0;

                Bundle bundle = new Bundle();
                PageActionLogInfo logInfo = new PageActionLogInfo();

                // A relay meeting picks its page code by isEnd, so relayType 1 with isEnd 3 logs
                // "H51". An isEnd other than 2, 3 or 4 leaves curPageNo as the new log object had
                // it, and relayType 0 always logs "H207".
                if (activityInfo.relayType != 0) {
                    switch (activityInfo.mIsEnd) {
                        case 2:
                            logInfo.curPageNo = "H50";
                            break;
                        case 3:
                            logInfo.curPageNo = "H51";
                            break;
                        case 4:
                            logInfo.curPageNo = "H52";
                            break;
                    }
                } else {
                    logInfo.curPageNo = "H207";
                }
                logInfo.prevPageNo = "H260";
                logInfo.cellType = 3;
                logInfo.actionCode = 1;
                logInfo.resourceId = hotTelMeeting.getId() + "";
                logInfo.compCode = "activityHot";
                logInfo.clickElementStr = "research";
                logInfo.timestamp = System.currentTimeMillis();
                // The log travels to openActivity in the bundle under "key_have_action_log_info"
                // and is not posted here.
                bundle.putSerializable("key_have_action_log_info", logInfo);
                AppUtils2.openActivity(activityInfo, bundle);
            }
        });
        // Runs last, once the adapter exists to receive the data.
        getHomeTelMeetingData();

    }

    public final void parseMeetings(ConfirmRequest request) {
        try {
            // A body that is not a JSON object, a missing data key or a value that is not an array
            // throws here or just below and lands in the catch, which hides the view.
            JsonObject jsonObject = JsonUtils.getGson().fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray jsonArray = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
                if (jsonArray != null) {
                    List<HomeTelMeetingModel> hotTelMeetingList = JsonUtils.parseList(jsonArray,
                            HomeTelMeetingModel.class);
                    // An empty reply hides the view and leaves the previous meetings untouched.
                    if (hotTelMeetingList == null || hotTelMeetingList.size() == 0) {
                        this.setVisibility(GONE);
                        return;
                    }
                    // Clearing before adding replaces the list instead of appending to it.
                    meetings.clear();
                    meetings.addAll(hotTelMeetingList);
                    // Ends any pending load-more state on the adapter before the new data is set.
                    adapter.loadMoreComplete();
                    adapter.setNewData(meetings);
                } else {
                    this.setVisibility(GONE);
                }
            } else {
                this.setVisibility(GONE);
            }
        } catch (Exception e) {
            this.setVisibility(GONE);
        }
    }


    /**
     * Parameters go as one JSON string under AppUtils2.paramKey. showNum 4 gives two full rows of
     * the two-column grid.
     */
    public void getHomeTelMeetingData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        // Requests the first page (0); tab 2 is the same tab that onMoreClick opens in
        // ReviewMeetingFrag.
        map.put("currentPage", 0);
        map.put("showNum", 4);
        map.put("tab", 2);
        map.put("index", 1);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(map));
        // No extra headers are sent, and a successful reply goes to parseMeetings.
        RequestHelper.request("/activity/getAppReplayActivityList.do",
                params, new HashMap<>(),
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest request) {
                        parseMeetings(request);
                    }
                }, new Response.ErrorListener() {
                    // A failed request hides the view.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        HotMeetingView.this.setVisibility(GONE);
                    }
                });
    }

    /**
     * Lists no ids here; the binding class attaches this method to the more view.
     */
    @OnClick
    public void onMoreClick(View view) {
        // Without a token the user is sent to login, and no log or navigation happens.
        if (AppUtils2.token == null) {
            AppUtils2.toLogin(getContext());
            return;
        }
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H260";
        logInfo.cellType = 3;
        logInfo.actionCode = 1;
        logInfo.curPageNo = "H57";
        logInfo.compCode = "activityAll";
        logInfo.clickElementStr = "research";
        logInfo.timestamp = System.currentTimeMillis();
        // "0" remains the resourceId only when no user info exists.
        logInfo.resourceId = "0";
        if (AppUtils2.userInfo != null) {
            logInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_have_action_log_info", logInfo);

        // The log bundle is stored on the current fragment before it is replaced.
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        ReviewMeetingFrag frag = new ReviewMeetingFrag();
        frag.setCurrentTab(2);
        WYResearchActivity.instance.replaceFragmentWithAnim(frag,
                AppUtils2.pageAnim);
    }

}
