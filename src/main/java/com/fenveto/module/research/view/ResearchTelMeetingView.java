/*
 * Shows a horizontal, swipeable list of meeting cards on the home page, with two header tabs, a
 * "more" link and an empty-state image. setData copies the given meetings into the shared meetings
 * list, rebinds the views and feeds the list to a new adapter; the item click listener reads that
 * same list by position. Item, "more" and empty-image clicks first require a login token, then
 * build a PageActionLogInfo (its component codes depend on prevPageNo) and navigate through the
 * static WYResearchActivity.instance or AppRouter. Tab clicks save a log record, and
 * forwardTabClick switches the header views and reports the new tabIndex to homeFrag.
 */
package com.fenveto.module.research.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.R;
import com.fenveto.common.entity.HomeTelMeetingModel;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.calendar.fragment.NewMeetingFrag;
import com.fenveto.module.calendar.live.classroom.LargeClassActivity;
import com.fenveto.module.homepage.fragment.FirstHomePageFrag;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.List;

import app.parser.AppRouter;
import app.parser.AppUtils;
import app.trade.adapter.reduce.TelMeetingAdapter;

public class ResearchTelMeetingView extends LinearLayout {
    public Context context;
    /**
     * Index of the active header tab: 0 for the left tab, 1 for the right. forwardTabClick sets
     * it, homeFrag receives it, and the "more" click passes it on as "page_tab".
     */
    public int tabIndex = 0;

    public TextView titleView;
    public TextView subtitleView;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public FrameLayout leftTab;
    public FrameLayout rightTab;
    public LinearLayout container;
    public RecyclerView recyclerView;
    public TextView moreView;
    public ImageView emptyImage;

    /**
     * Time of the last accepted item click, used only by the item listener to drop repeated
     * clicks.
     */
    public long lastClickTime = 0L;

    public FirstHomePageFrag homeFrag;
    /**
     * Copied into every item and "more" log record; when it equals "H260", those two logs use the
     * "activityNew"/"research" codes instead of their defaults.
     */
    public String prevPageNo = AppUtils.defaultPageNo;

    public TelMeetingAdapter adapter;
    /**
     * Backing list for the cards. The adapter is given this same list, and the click listener
     * indexes into it, so its order has to match the adapter's rows.
     */
    public List<HomeTelMeetingModel> meetings = new ArrayList<>();
    public LinearLayoutManager linearLayoutManager;
    /**
     * Kept so that a later bindViews call can detach the previous listener before adding a new
     * one. Without this, each setData would stack another listener and a single tap would navigate
     * more than once.
     */
    private RecyclerView.OnItemTouchListener itemTouchListener;

    public ResearchTelMeetingView(Context context) {
        super(context);
        initLayout(context);
    }

    public ResearchTelMeetingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public ResearchTelMeetingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    /**
     * Inflating with this view as the root has to come before bindViews, because findViewById only
     * finds the inflated children.
     */
    public final void initLayout(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(getLayoutId(), this);
        bindViews();
    }

    /**
     * Each call installs a new layout manager and adapter and replaces the touch listener. setData
     * calls this again, which undoes any earlier setLinearLayoutManager call.
     */
    public final void bindViews() {
        recyclerView = findViewById(R.id.recyclerView);
        emptyImage = findViewById(R.id.image_empty);
        leftTab = findViewById(R.id.fl_tab_left);
        rightTab = findViewById(R.id.fl_tab_right);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_sub_title);
        leftIcon = findViewById(R.id.image_left);
        rightIcon = findViewById(R.id.image_right);
        container = findViewById(R.id.ll_container);
        moreView = findViewById(R.id.tv_more);

        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new TelMeetingAdapter(R.layout.item_tel_meeting, new ArrayList<>());
        recyclerView.setAdapter(adapter);

        if (itemTouchListener != null) {
            recyclerView.removeOnItemTouchListener(itemTouchListener);
        }
        // Item taps are handled as a touch listener on the RecyclerView itself, so the position it
        // receives is the adapter row that was tapped.
        recyclerView.addOnItemTouchListener(itemTouchListener = new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter quickAdapter, View view, int position) {
                // ignore clicks within one second of the previous one
                if (System.currentTimeMillis() - lastClickTime > 1000L) {
                    lastClickTime = System.currentTimeMillis();
                    // With no token, the tap only opens login. The debounce time has already been
                    // updated, so a second tap within one second is ignored as well.
                    if (AppUtils.token == null) {
                        AppUtils.toLogin(context);
                    } else {
                        // Positions past the end of the list are dropped. For example, position 3
                        // with three meetings returns with no log and no navigation.
                        if (position > meetings.size() - 1) {
                            return;
                        }
                        HomeTelMeetingModel meeting = meetings.get(position);
                        meeting.getIsEnd();

                        Bundle bundle = new Bundle();
                        PageActionLogInfo log = new PageActionLogInfo();
                        log.prevPageNo = prevPageNo;
                        log.cellType = 3;
                        log.actionCode = 1;
                        log.curPageNo = "H207";
                        // Same log record as the "more" link, except for the page and component
                        // codes chosen here.
                        if (TextUtils.equals(prevPageNo, "H260")) {
                            log.compCode = "activityNew";
                            log.clickElementStr = "research";
                        } else {
                            log.compCode = "indexLatestActivityDetailBtn";
                            log.clickElementStr = "activity";
                        }
                        log.timestamp = System.currentTimeMillis();
                        log.resourceId = meetings.get(position).getId() + "";
                        bundle.putSerializable("key_have_action_log_info", log);
                        bundle.putLong("key_my_activity_activity_id", meeting.getId());
                        // The log record and meeting id are attached to the fragment that is
                        // showing now, before the new page replaces it.
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        // Only relay type 0 opens the class page. Any other type stops after the
                        // bundle has been set, with no navigation.
                        if (meeting.getRelayType() == 0) {
                            WYResearchActivity.instance.replaceFragmentWithAnim(new LargeClassActivity(), AppUtils.fragmentTransition);
                        }
                    }
                }
            }
        });

        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.token == null) {
                    AppUtils.toLogin(context);
                    return;
                }

                PageActionLogInfo log = new PageActionLogInfo();
                log.prevPageNo = prevPageNo;
                log.cellType = 3;
                log.actionCode = 1;
                log.curPageNo = "H246";
                if (TextUtils.equals(prevPageNo, "H260")) {
                    log.compCode = "activityNew";
                    log.clickElementStr = "research";
                } else {
                    log.compCode = "moreLatestActivityBtn";
                    log.clickElementStr = "activity";
                }
                log.timestamp = System.currentTimeMillis();
                // Falls back to "0" when no user info is loaded, matching the tab-click logs.
                log.resourceId = "0";
                if (AppUtils.userInfo != null) {
                    log.resourceId = AppUtils.userInfo.getUserID() + "";
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("key_have_action_log_info", log);
                bundle.putInt("page_tab", tabIndex);
                // The bundle holds the log record and the active tab, so the list page can open on
                // the same tab.
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new NewMeetingFrag(), AppUtils.fragmentTransition);
            }
        });

        leftTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PageActionLogInfo log = new PageActionLogInfo();
                log.prevPageNo = "H1";
                log.curPageNo = "H1";
                log.actionCode = 2;
                log.cellType = 3;
                if (AppUtils.userInfo == null) {
                    log.resourceId = "0";
                } else {
                    log.resourceId = AppUtils.userInfo.getUserID() + "";
                }
                log.compCode = "indexMyActivityTab";
                log.clickElementStr = "activity";
                log.timestamp = System.currentTimeMillis();
                // Unlike the item and "more" clicks, tab clicks save their log at once and need no
                // login.
                AppUtils.saveActionLog(getContext(), log);

                // Passing the clicked view lets forwardTabClick tell the two tabs apart.
                forwardTabClick(v);
            }
        });

        rightTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PageActionLogInfo log = new PageActionLogInfo();
                log.prevPageNo = "H1";
                log.curPageNo = "H1";
                log.actionCode = 2;
                log.cellType = 3;
                if (AppUtils.userInfo == null) {
                    log.resourceId = "0";
                } else {
                    log.resourceId = AppUtils.userInfo.getUserID() + "";
                }
                log.compCode = "indexMyActivityTab";
                log.clickElementStr = "activity";
                log.timestamp = System.currentTimeMillis();
                AppUtils.saveActionLog(getContext(), log);

                // Same log record as the left tab, with the same component code; only
                // forwardTabClick treats the two tabs differently.
                forwardTabClick(v);
            }
        });

        emptyImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.token == null) {
                    AppUtils.toLogin(context);
                    return;
                }
                Bundle data = new Bundle();
                // Requires login like the other actions, then opens the route with an empty
                // bundle.
                AppRouter.openPage(context, "app://1316:{}", "全部会议", data);
            }
        });
    }

    /**
     * Clicking the tab that is already active returns early, so homeFrag is not notified again.
     * The left tab shows the left icon and subtitle; the right tab shows the title and right icon.
     * A view that is neither tab changes nothing here but still notifies homeFrag with the
     * unchanged index.
     */
    public final void forwardTabClick(View view) {
        if (view == leftTab) {
            if (tabIndex == 0) {
                return;
            }
            titleView.setVisibility(GONE);
            leftIcon.setVisibility(VISIBLE);
            subtitleView.setVisibility(VISIBLE);
            rightIcon.setVisibility(GONE);
            tabIndex = 0;
        } else if (view == rightTab) {
            if (tabIndex == 1) {
                return;
            }
            titleView.setVisibility(VISIBLE);
            leftIcon.setVisibility(GONE);
            subtitleView.setVisibility(GONE);
            rightIcon.setVisibility(VISIBLE);
            tabIndex = 1;
        }
        // homeFrag stays null until setFrag is called, and then tab changes only update this view.
        if (null != homeFrag) {
            homeFrag.onMeetingTabChanged(false, tabIndex);
        }
    }

    public void setBgColor(int color) {
        container.setBackgroundColor(color);
    }

    public void setFrag(FirstHomePageFrag frag) {
        homeFrag = frag;
    }

    /**
     * A null or empty array hides the whole view when the token is empty; otherwise it shows the
     * empty image in place of the list. A non-empty array shows the list and replaces meetings
     * with its contents.
     */
    public void setData(List<HomeTelMeetingModel> array) {
        if (array == null || array.size() == 0) {
            if (TextUtils.isEmpty(AppUtils.token)) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                recyclerView.setVisibility(GONE);
                emptyImage.setVisibility(VISIBLE);
            }
        } else {
            setVisibility(VISIBLE);
            // rebinds the views and recreates the adapter before filling it
            bindViews();
            recyclerView.setVisibility(VISIBLE);
            emptyImage.setVisibility(GONE);

            meetings.clear();
            meetings.addAll(array);
            // The adapter now holds meetings itself, so a later clear or refill of meetings also
            // changes what the adapter shows.
            adapter.setNewData(meetings);
        }
    }

    /**
     * Passing false keeps the list from scrolling sideways. It replaces the layout manager that
     * bindViews set up.
     */
    public void setLinearLayoutManager(boolean flag) {
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return flag;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    public void setPrevPageNo(String prevPageNo) {
        this.prevPageNo = prevPageNo;
    }

    private int getLayoutId() {
        return R.layout.layout_tel_meeting;
    }
}
