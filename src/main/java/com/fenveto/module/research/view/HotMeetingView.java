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
import app.core.common.util.AppConfig;
import app.parser.JsonUtils;
import k.c.b.o_2;
import k.c.b.t;
import k.f.a.c.a.b;

/**
 * Home block listing up to four replay meetings in a two-column grid. The whole block is hidden
 * when the list cannot be loaded or is empty.
 */
public class HotMeetingView extends LinearLayout {

    public Context context;
    public List<HomeTelMeetingModel> meetings = new ArrayList<>();
    @BindView
    public RecyclerView list_meeting;
    public TelMeetingAdapter adapter;

    public HotMeetingView(Context context) {
        this(context, null);
    }

    public HotMeetingView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HotMeetingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_hot_meeting, this, true);
        ButterKnife.c(this);
        // Vertical scrolling of the list is turned off, so the grid lays out every row instead of
        // scrolling them.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        list_meeting.setLayoutManager(gridLayoutManager);
        adapter = new TelMeetingAdapter(R.layout.item_hot_tel_meeting, new ArrayList<>());
        list_meeting.setAdapter(adapter);
        adapter.r0(new b.h_2() {
            @Override
            public void a(b baseAdapter, View view, int position) {
                HomeTelMeetingModel hotTelMeeting = (HomeTelMeetingModel) adapter.getData().get(position);
                // Items with id -1 or isEnd Integer.MIN_VALUE open nothing and send no log.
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

                // For relay meetings only isEnd 2, 3 and 4 set a page number; other values leave
                // curPageNo unset.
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
                bundle.putSerializable("key_have_action_log_info", logInfo);
                AppConfig.openActivity(activityInfo, bundle);
            }
        });
        getHomeTelMeetingData();

    }

    /**
     * Every failure path hides the view, including a missing data key or a malformed body caught
     * below. Nothing here makes it visible again.
     */
    public final void parseMeetings(ConfirmRequest request) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(request.getResponseBody(), JsonObject.class);
            if (AppConfig.isSuccess(jsonObject)) {
                JsonArray jsonArray = jsonObject.get(AppConfig.dataKey).getAsJsonArray();
                if (jsonArray != null) {
                    List<HomeTelMeetingModel> hotTelMeetingList = JsonUtils.parseList(jsonArray,
                            HomeTelMeetingModel.class);
                    if (hotTelMeetingList == null || hotTelMeetingList.size() == 0) {
                        this.setVisibility(GONE);
                        return;
                    }
                    meetings.clear();
                    meetings.addAll(hotTelMeetingList);
                    adapter.T();
                    adapter.o0(meetings);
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
     * Parameters go as one JSON string under AppConfig.paramKey. showNum 4 gives two full rows of
     * the two-column grid.
     */
    public void getHomeTelMeetingData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppConfig.token);
        map.put("currentPage", 0);
        map.put("showNum", 4);
        map.put("tab", 2);
        map.put("index", 1);
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.paramKey, JsonUtils.getGson().toJson(map));
        RequestHelper.request("/activity/getAppReplayActivityList.do",
                params, new HashMap<>(),
                new o_2.b<ConfirmRequest>() {
                    @Override
                    public void a(ConfirmRequest request) {
                        parseMeetings(request);
                    }
                }, new o_2.a() {
                    // A failed request changes nothing, so the view stays visible and empty.
                    @Override
                    public void a(t error) {

                    }
                });
    }

    @OnClick
    public void onMoreClick(View view) {
        // Without a token the user is sent to login and no log is sent.
        if (AppConfig.token == null) {
            AppConfig.toLogin(getContext());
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
        logInfo.resourceId = "0";
        if (AppConfig.UserConfig != null) {
            logInfo.resourceId = AppConfig.UserConfig.getUserID() + "";
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_have_action_log_info", logInfo);

        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        ReviewMeetingFrag frag = new ReviewMeetingFrag();
        // Tab 2 is the same value as the "tab" parameter in getHomeTelMeetingData.
        frag.setCurrentTab(2);
        WYResearchActivity.instance.replaceFragmentWithAnim(frag,
                AppConfig.pageAnim);
    }

}
