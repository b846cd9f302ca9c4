/*
 * Shows a one-column, non-scrolling list of up to three meetings and loads its own data when
 * built. initView inflates and binds, creates the adapter directly on meetings, installs the click
 * handler, then sends one request that parseMeetings turns into list items. Any failure or empty
 * reply hides the whole view. Item clicks are limited to one per second and open the meeting with
 * an action log in the bundle. onClick handles the more view, which opens ReviewMeetingFrag, and
 * the all view, which opens a route.
 */
package com.fenveto.module.research.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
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

import app.classroom.adapter.HomeMeetingAdapter;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.parser.JsonUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class ResearchReviewMeetingView extends LinearLayout {
    public Context context;
    /**
     * The adapter is built on this same list, so refilling it in parseMeetings changes the
     * adapter's data too.
     */
    public List<HomeTelMeetingModel> meetings = new ArrayList<>();
    @BindView(R.id.list_meeting)
    public RecyclerView list_meeting;
    public HomeMeetingAdapter adapter;
    /**
     * Time of the last accepted item click in milliseconds; the starting value 0 lets the first
     * click through.
     */
    public long lastClickTime = 0;

    public ResearchReviewMeetingView(Context context) {
        this(context, null);
    }

    public ResearchReviewMeetingView(Context context, AttributeSet attrs) {
        // Chains to the three-argument constructor with -1, so each instance inflates its layout
        // and requests its data.
        this(context, attrs, -1);
    }

    public ResearchReviewMeetingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_review_meeting, this, true);
        ButterKnife.bind(this);
        // A plain vertical list despite the variable name, with scrolling turned off so it only
        // lays out its rows.
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        list_meeting.setLayoutManager(gridLayoutManager);
        adapter = new HomeMeetingAdapter(R.layout.home_item_review_meeting, meetings);
        adapter.setShowDivider(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // ignore clicks within one second of the previous one
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    // Ignored clicks do not move lastClickTime, so the window counts from the last
                    // accepted click. With one accepted at 10000 ms, a click at 10600 is only
                    // logged, while one at 11200 goes through.
                    Log.i("clickTime", "" + (System.currentTimeMillis() - lastClickTime));
                } else {
                    // The time is stored before the placeholder check, so a click on a placeholder
                    // also starts a new one-second window.
                    lastClickTime = System.currentTimeMillis();
                    HomeTelMeetingModel hotTelMeeting = (HomeTelMeetingModel) baseAdapter.getData().get(position);
                    // An id of -1 or an isEnd of Integer.MIN_VALUE marks an item that opens
                    // nothing.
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

                    // relayType 0 always logs "H207". Otherwise isEnd 2, 3 or 4 picks "H50", "H51"
                    // or "H52", and any other value leaves curPageNo unset by this code.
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
                    // This is the same component code the more click uses, so both actions log as
                    // "activityLast".
                    logInfo.compCode = "activityLast";
                    logInfo.clickElementStr = "research";
                    logInfo.timestamp = System.currentTimeMillis();
                    // The log rides in the bundle to openActivity instead of being posted here.
                    bundle.putSerializable("key_have_action_log_info", logInfo);
                    AppUtils2.openActivity(activityInfo, bundle);
                }
            }
        });
        // The adapter is set after its click listener and already holds the empty meetings list.
        list_meeting.setAdapter(adapter);
        // Runs last so the adapter exists before any reply arrives.
        getHomeTelMeetingData();
    }

    public final void parseMeetings(ConfirmRequest request) {
        try {
            // Non-object bodies, a missing data key or a non-array value throw and fall into the
            // catch, which hides the view.
            JsonObject jsonObject = JsonUtils.getGson().fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray jsonArray = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
                if (jsonArray != null) {
                    List<HomeTelMeetingModel> hotTelMeetingList = JsonUtils.parseList(jsonArray,
                            HomeTelMeetingModel.class);
                    // An empty reply hides the view and leaves the old items in place.
                    if (hotTelMeetingList == null || hotTelMeetingList.size() == 0) {
                        this.setVisibility(GONE);
                        return;
                    }
                    // Clears and refills the list the adapter already holds, replacing rather than
                    // appending, before setNewData refreshes it.
                    meetings.clear();
                    meetings.addAll(hotTelMeetingList);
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


    public void getHomeTelMeetingData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        map.put("currentPage", 0);
        // Asks tab 0 for the first page (0) with three items; the endpoint matches the hot meeting
        // grid, which differs only in showNum and tab.
        map.put("showNum", 3);
        map.put("tab", 0);
        map.put("index", 1);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(map));
        RequestHelper.request("/activity/getAppReplayActivityList.do",
                params, new HashMap<>(),
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest request) {
                        parseMeetings(request);
                    }
                }, new Response.ErrorListener() {
                    // A failed request hides the view, like the other failure paths.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setVisibility(GONE);
                    }
                });
    }

    /**
     * Lists no ids; the binding class routes both the all and more views here, and the switch
     * tells them apart by id.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more:
                // In both branches a user without a token is sent to login and the branch stops.
                if (AppUtils2.token == null) {
                    AppUtils2.toLogin(getContext());
                    return;
                }
                PageActionLogInfo logInfo = new PageActionLogInfo();
                logInfo.prevPageNo = "H260";
                logInfo.cellType = 3;
                logInfo.actionCode = 1;
                logInfo.curPageNo = "H247";
                logInfo.compCode = "activityLast";
                logInfo.clickElementStr = "research";
                logInfo.timestamp = System.currentTimeMillis();
                // "0" remains the resourceId only when no user info exists.
                logInfo.resourceId = "0";
                if (AppUtils2.userInfo != null) {
                    logInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_have_action_log_info", logInfo);
                // Stores the log bundle on the current fragment before replacing it with
                // ReviewMeetingFrag on that fragment's default tab.
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new ReviewMeetingFrag(),
                        AppUtils2.pageAnim);
                break;
            case R.id.all:
                if (AppUtils2.token == null) {
                    AppUtils2.toLogin(getContext());
                    return;
                }
                // Opens the route with the given title; this branch builds no action log.
                AppRouter.open(getContext(), "app://1316:{}", "全部会议");
                break;
        }
    }
}
