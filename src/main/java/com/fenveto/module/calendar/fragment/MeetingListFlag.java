/*
 * Hosts a six-tab meeting pager with a shared filter and sends every filter change to the tab
 * currently shown. The filter combines an industry label strip, a status row
 * (all/live/preview/playback) and a popup filter. initAfterCreate registers with EventBus (undone
 * in releaseOnDestroy), builds the pager, and fills the label strip from the cached
 * AppUtils2.systemLabels or from a server request. It then resets the filter and hooks up the page
 * and tab listeners. selectedFilter and selectedStatus are the shared state: label clicks, status
 * clicks, page changes and FilterSelection events each update them, then call onItemSelected on
 * the primary fragment when it is a SelectListener.
 */
package com.fenveto.module.calendar.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.fenveto.R;
import com.fenveto.common.entity.CompanyRootEntity;
import com.fenveto.common.entity.FragmentEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SystemLabelEntity;
import com.fenveto.module.calendar.view.CustomTabLayout;
import com.fenveto.module.calendar.view.SelectPopupWindow;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.meeting.SelectListener;
import app.classroom.adapter.FragmentTabAdapter;
import app.classroom.adapter.SystemLabelAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 会议合辑列表页
 */
public class MeetingListFlag extends ResearchBaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.ll_select_bar)
    public LinearLayout ll_select_bar;
    @BindView(R.id.tv_all)
    public TextView tv_all;
    @BindView(R.id.tv_live)
    public TextView tv_live;
    @BindView(R.id.tv_preview)
    public TextView tv_preview;
    @BindView(R.id.tv_playback)
    public TextView tv_playback;
    @BindView(R.id.rv_select)
    public RecyclerView mFilterRecyclerView;//选择赛道的list
    @BindView(R.id.meeting_tabLayout)
    public CustomTabLayout mTabLayout;
    @BindView(R.id.vp_meeting)
    public ViewPager mMeetingViewPager;
    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;
    @BindView(R.id.rl_select)
    public RelativeLayout rl_select;
    @BindView(R.id.view_line)
    public View view_line;
    // 行业标签 table list
    public List<SystemLabelEntity.Data> labelList;
    //会议状态,0表示全部，12表示直播中，11表示实时预览，3表示回放
    public int selectedStatus;
    /**
     * Created by the first resetFilter and later reset in place, or replaced whole by
     * onGetMessage. This single object, holding label, company and status, is what each tab
     * receives.
     */
    public SelectPopupWindow.FilterSelection selectedFilter;
    /**
     * The order here must match the FragmentEntity list in initAfterCreate and the position checks
     * in onPageSelected and applyPageSelection.
     */
    public String[] tabTitles = new String[]{"全部会议", "专题", "分析师路演", "金股解读", "上市公司交流", "专家交流"};
    /**
     * Its primary fragment is the target of every filter dispatch; it is null until
     * initAfterCreate builds it.
     */
    public FragmentTabAdapter pagerAdapter;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only clicks on the label view itself are handled, and only once labels exist. position
        // indexes labelList directly, so 0 is the synthetic 全部 entry.
        if (view.getId() == R.id.item_system_label_rtv && labelList != null) {
            for (SystemLabelEntity.Data label : labelList) {
                // Clears the previous selection so the clicked label becomes the only one flagged.
                if (label.getSelected() == 1) {
                    label.setSelected(0);
                }
            }
            labelList.get(position).setSelected(1);
            //修改selectedFilter的值
            selectedFilter.setLabel(labelList.get(position));
            adapter.notifyDataSetChanged();
            //发送位置点击日志
            PageActionLogInfo info = new PageActionLogInfo();
            info.prevPageNo = "H208";
            info.curPageNo = "H208";
            info.cellType = 3;
            info.actionCode = 2;
            // The resource id is the label id with a "_38" suffix; for example, label id 12 gives
            // "12_38".
            info.resourceId = labelList.get(position).getLabelId() + "_38";
            info.clickElementStr = "self";
            info.compCode = "switchIndustryComp";
            AppUtils2.logAction(hostActivity, info);

            // The new filter reaches only the tab currently shown; other tabs are not notified.
            if (pagerAdapter.getPrimaryFragment() instanceof SelectListener) {
                ((SelectListener) pagerAdapter.getPrimaryFragment()).onItemSelected(selectedFilter);
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_meeting_list);
        // Binding runs after inflation so the @BindView fields resolve against the inflated
        // content.
        ButterKnife.bind(this, contentView);
    }

    /**
     * 向服务器请求标签数据
     */
    public final void requestLabels() {
        // requireType 2 and the token are the only parameters, sent as one JSON string under
        // AppUtils2.paramKey. Errors are dropped, which leaves the strip without an adapter so the
        // retry listener can request again.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("requireType", 2);
        paramsMap.put("token", AppUtils2.token);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put(AppUtils2.paramKey, jsonUtil.toJson(paramsMap));
        requestData("/user/getSystemLabel.do", requestMap, null, request -> handleLabelResponse(this, request), error -> error.getMessage());
    }

    /**
     * These static bridges let the request callback and the pager and tab listeners reach the
     * instance through an explicit receiver.
     */
    public static void handleLabelResponse(MeetingListFlag receiver, ConfirmRequest request) {
        receiver.showLabels(request);
    }

    public static void handlePageSelected(MeetingListFlag receiver, int key) {
        receiver.applyPageSelection(key);
    }

    public static void handleTabSelection(MeetingListFlag receiver, TabLayout.Tab tab, boolean flag) {
        receiver.updateTabTextStyle(tab, flag);
    }

    /**
     * 更新行业标签列表
     *
     * @param request 服务器响应的对象
     */
    public final void showLabels(ConfirmRequest request) {
        try {
            SystemLabelEntity systemLabel = jsonUtil.fromJson(request.getResponseBody(), SystemLabelEntity.class);
            // Only message code 1008 fills the strip; any other code or a caught exception leaves
            // it as it was.
            if (systemLabel.getMessageCode() == 1008) {
                // The first response creates the list with the selected "全部" entry at index 0.
                // Later responses append to the same list; retry requests only while no adapter is set.
                if (labelList == null) {
                    labelList = new ArrayList<>();
                    //在首个位置添加 全部 标签
                    SystemLabelEntity.Data all = new SystemLabelEntity.Data();
                    all.setLabelName("全部");
                    all.setSelected(1);
                    labelList.add(all);
                }
                // Server-side selected flags are cleared so only the synthetic 全部 entry starts
                // selected. For example, a response with one label marked selected ends with 全部=1
                // and that label=0.
                for (int i = 0; i < systemLabel.getData().size(); i++) {
                    if (systemLabel.getData().get(i).getSelected() == 1) {
                        systemLabel.getData().get(i).setSelected(0);
                    }
                }
                labelList.addAll(systemLabel.getData());

                // Each successful response installs a new adapter over the whole accumulated list.
                // An adapter being present is what stops onDelayedInit from asking again.
                SystemLabelAdapter labelAdapter = new SystemLabelAdapter(R.layout.item_home_filter, labelList);
                labelAdapter.setOnItemChildClickListener(this);
                mFilterRecyclerView.setAdapter(labelAdapter);
                LinearLayoutManager layMan = new LinearLayoutManager(getContext());
                layMan.setOrientation(RecyclerView.HORIZONTAL);
                mFilterRecyclerView.setLayoutManager(layMan);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void applyPageSelection(int position) {
        // The filter is reset first, so every page change starts with label and company 全部 and
        // status 0; the strip below is then realigned to match.
        resetFilter();
        if (labelList != null) {
            for (SystemLabelEntity.Data label : labelList) {
                label.setSelected(0);
            }
            // Index 0 is the 全部 entry, which matches the label that resetFilter just placed in
            // selectedFilter.
            labelList.get(0).setSelected(1);
            // The adapter can still be null if labels have not arrived. The flags are updated
            // regardless, and the adapter built later from this same list shows them.
            if (mFilterRecyclerView.getAdapter() != null) {
                mFilterRecyclerView.getAdapter().notifyDataSetChanged();
                mFilterRecyclerView.scrollToPosition(0);
            }
        }
        //发送位置点击日志
        PageActionLogInfo info = new PageActionLogInfo();
        info.prevPageNo = "H208";
        info.curPageNo = "H208";
        info.cellType = 3;
        info.actionCode = 2;
        // The default "0" is replaced by the user id only when AppUtils2.userInfo is set.
        info.resourceId = "0";
        if (AppUtils2.userInfo != null) {
            info.resourceId = "" + AppUtils2.userInfo.getUserID();
        }
        info.clickElementStr = "activity";
        // Positions follow the tab order in initAfterCreate; for example, position 3 (金股解读) logs
        // goldStockBtn. A position outside 0–5 leaves compCode unset.
        if (position == 0) {
            info.compCode = "allActivity";
        } else if (position == 1) {
            info.compCode = "albumBtn";
        } else if (position == 2) {
            info.compCode = "analystBtn";
        } else if (position == 3) {
            info.compCode = "goldStockBtn";
        } else if (position == 4) {
            info.compCode = "companyBtn";
        } else if (position == 5) {
            info.compCode = "expertBtn";
        }
        info.timestamp = System.currentTimeMillis();
        AppUtils2.logAction(hostActivity, info);
        //请求数据
        if (pagerAdapter.getPrimaryFragment() instanceof SelectListener) {
            ((SelectListener) pagerAdapter.getPrimaryFragment()).onItemSelected(selectedFilter);
        }
    }

    /**
     * Keeps the same FilterSelection instance once it exists and overwrites its company, label and
     * status.
     */
    public final void resetFilter() {
        //每次resetFilter都会重置selectedStatus
        if (selectedFilter == null) {
            selectedFilter = new SelectPopupWindow.FilterSelection();
        }
        // Company and label are replaced by new entries whose only field set here is the name 全部.
        CompanyRootEntity.Data company = new CompanyRootEntity.Data();
        company.setCompanyAbbr("全部");
        selectedFilter.setCompany(company);
        SystemLabelEntity.Data label = new SystemLabelEntity.Data();
        label.setLabelName("全部");
        selectedFilter.setLabel(label);
        // Status is zeroed both in the filter and in selectedStatus, and selectStatusView then
        // highlights tv_all and un-highlights the other three.
        selectedFilter.setStatus(0);
        selectedStatus = 0;
        selectStatusView(tv_all);
    }

    /**
     * Mirrors the success branch of showLabels but takes labels from the AppUtils2.systemLabels
     * cache. It clears the selected flag on the cached objects themselves before appending them.
     */
    public final void showCachedLabels() {
        if (labelList == null) {
            labelList = new ArrayList<>();
            //在首个位置添加 全部 标签
            SystemLabelEntity.Data all = new SystemLabelEntity.Data();
            all.setLabelName("全部");
            all.setSelected(1);
            labelList.add(all);
        }
        for (int i = 0; i < AppUtils2.systemLabels.size(); i++) {
            if (AppUtils2.systemLabels.get(i).getSelected() == 1) {
                AppUtils2.systemLabels.get(i).setSelected(0);
            }
        }
        labelList.addAll(AppUtils2.systemLabels);

        SystemLabelAdapter labelAdapter = new SystemLabelAdapter(R.layout.item_home_filter, labelList);
        labelAdapter.setOnItemChildClickListener(this);
        mFilterRecyclerView.setAdapter(labelAdapter);
        LinearLayoutManager layMan = new LinearLayoutManager(getContext());
        layMan.setOrientation(RecyclerView.HORIZONTAL);
        mFilterRecyclerView.setLayoutManager(layMan);
    }

    //修改字体的粗细
    public final void updateTabTextStyle(TabLayout.Tab tab, boolean isBold) {
        try {
            // Reads the textView field of TabLayout's nested TabView by reflection. If the class
            // or field cannot be found, the exception is printed and the tab keeps its current
            // style.
            Class<?> tabLayout = Class.forName("com.google.android.material.tabs.TabLayout$TabView");
            Field mTextView = tabLayout.getDeclaredField("textView");
            mTextView.setAccessible(true);
            TextView textView = (TextView) mTextView.get(tab.view);
            if (isBold) {
                // Only the bold branch re-applies the tab layout's text colors; un-bolding changes
                // just the typeface.
                textView.setTextColor(mTabLayout.getTabTextColors());
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                textView.setTypeface(Typeface.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setFilterStyle(TextView view, boolean isSelected) {
        // Selected buttons get the c1 rounded background with c_028dff text; unselected ones get
        // the white background with c_445675 text.
        if (isSelected) {
            view.setBackgroundResource(R.drawable.shape_roundrect_c1_rim8);
            view.setTextColor(getResources().getColor(R.color.c_028dff));
        } else {
            view.setBackgroundResource(R.drawable.shape_roundrect_white_rim8);
            view.setTextColor(getResources().getColor(R.color.c_445675));
        }
    }

    public final void selectStatusView(TextView view) {
        // Maps the given button to its status code. A view that is none of the four leaves
        // selectedStatus unchanged but still un-highlights all four buttons.
        if (view == tv_all) {
            selectedStatus = 0;
        } else if (view == tv_live) {
            selectedStatus = 12;
        } else if (view == tv_preview) {
            selectedStatus = 11;
        } else if (view == tv_playback) {
            selectedStatus = 3;
        }
        setFilterStyle(tv_all, view == tv_all);
        setFilterStyle(tv_live, view == tv_live);
        setFilterStyle(tv_preview, view == tv_preview);
        //会议状态,0表示全部，12表示直播中，11表示实时预览，3表示回放
        setFilterStyle(tv_playback, view == tv_playback);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Registration comes first so that FilterSelection and StockHolder events reach
        // onGetMessage and onReceiveEvent while the page is alive.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        pagerAdapter = new FragmentTabAdapter(getContext(), getChildFragmentManager(), 0);
        List<FragmentEntity> fragmentEntities = new ArrayList<>();
        // The tab positions set here are the ones onPageSelected and applyPageSelection test;
        // position 1 is the only MeetingAlbumFrag tab.
        fragmentEntities.add(new FragmentEntity(MeetingOneTabFlag.class, tabTitles[0], 0));
        fragmentEntities.add(new FragmentEntity(MeetingAlbumFrag.class, tabTitles[1], 5));
        fragmentEntities.add(new FragmentEntity(MeetingOneTabFlag.class, tabTitles[2], 2));
        fragmentEntities.add(new FragmentEntity(MeetingOneTabFlag.class, tabTitles[3], 1));
        fragmentEntities.add(new FragmentEntity(MeetingOneTabFlag.class, tabTitles[4], 3));
        fragmentEntities.add(new FragmentEntity(MeetingOneTabFlag.class, tabTitles[5], 4));
        pagerAdapter.setFragmentEntities(fragmentEntities);
        mMeetingViewPager.setOffscreenPageLimit(0);
        mTabLayout.setupWithViewPager(mMeetingViewPager);
        mMeetingViewPager.setAdapter(pagerAdapter);
        // A non-empty cache skips the network; a null or empty cache falls back to requestLabels.
        if (AppUtils2.systemLabels != null && AppUtils2.systemLabels.size() != 0) {
            showCachedLabels();
        } else {
            requestLabels();
        }
        mMeetingViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1, the 专题 tab, hides the label strip, the status bar and the divider;
                // every other tab shows them.
                if (position == 1) {
                    rl_select.setVisibility(View.GONE);
                    ll_select_bar.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                } else {
                    rl_select.setVisibility(View.VISIBLE);
                    ll_select_bar.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                }
                // After the bars are toggled, the filter is reset, the page change is logged and
                // the new tab is notified.
                handlePageSelected(MeetingListFlag.this, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // resetFilter here creates selectedFilter before any label or status click can happen. The
        // tab listener is added after this, so the already-selected first tab is bolded by hand.
        resetFilter();
        updateTabTextStyle(mTabLayout.getTabAt(0), true);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                handleTabSelection(MeetingListFlag.this, tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                handleTabSelection(MeetingListFlag.this, tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
        // This is the layout the loading view uses for its loading content; hideLoading is called
        // from onReceiveEvent.
        loading_view.setLoadingLayout(R.layout.layout_loading_content_nodata);
        // Retry only requests the labels again, and only while the label strip has no adapter.
        loading_view.setOnRetryClickListener(() -> {
            //重新网络请求
            onDelayedInit();
        });
    }

    private void onDelayedInit() {
        if (mFilterRecyclerView.getAdapter() == null) {
            requestLabels();
        }
    }


    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, which then does the same as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        // Unregistering here pairs with the registration in initAfterCreate.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        //发送位置点击日志
        PageActionLogInfo info = new PageActionLogInfo();
        info.prevPageNo = "H208";
        info.curPageNo = "H208";
        info.compCode = "allActivity";
        info.clickElementStr = "activity";
        sendActionLog(info);
        // This ends the H208 page timing that onEnterPage started with onPageStart.
        AppUtils2.onPageEnd("H208");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Timing starts on every entry, and leaving the page ends it.
        AppUtils2.onPageStart("H208");
        hideMainTabView();
        setStatusBarDefault();
    }

    @OnClick({R.id.iv_back, R.id.iv_meeting_search, R.id.iv_schedule})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                resetMainTab();
                break;
            case R.id.iv_meeting_search:
                Bundle bundle = new Bundle();
                bundle.putBoolean("key_gold_group_tele_search", true);
                bundle.putInt("KEY_SEARCH_TYPE",2);
                bundle.putBoolean("key_show_search_button",true);
                // The search flags are handed to WYResearchActivity's current fragment through
                // setSavedArgs before a new MeetingSearchFrag replaces it.
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragment(new MeetingSearchFrag());
                break;
            case R.id.filter_btn:
                Intent intent = new Intent(getContext(), SelectPopupWindow.class);
                Map<String, Object> data = new HashMap<>();
                data.put("label", selectedFilter);
                // The current filter is wrapped in a map under "label" and posted as a sticky
                // event before the activity starts, so a subscriber that registers later still
                // receives it.
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(data);
                startActivity(intent);
                PageActionLogInfo info = new PageActionLogInfo();
                info.prevPageNo = "H208";
                info.curPageNo = "H208";
                info.cellType = 3;
                info.actionCode = 2;
                info.clickElementStr = "self";
                info.resourceId = "0_8";
                info.compCode = "clickScreeningComp";
                AppUtils2.logAction(hostActivity, info);
                break;
        }
    }

    /**
     * The popup's filter replaces selectedFilter, but its status is first overwritten with
     * selectedStatus so the status row stays in control. For example, status 3 from the popup
     * while the row shows 直播中 ends as 12.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(SelectPopupWindow.FilterSelection filter) {
        //使用当前保存的会议状态
        filter.setStatus(selectedStatus);
        selectedFilter = filter;
        //SelectPopupWindow来的filter如果有label，修改当前分区的label状态
        if (filter.getLabel() != null && labelList != null) {
            // Labels are matched by name, and every match becomes selected; the index of the last
            // match is scrolled to. With no match, every label ends unselected and the strip
            // scrolls to 0.
            int selectPosition = 0;
            for (int i = 0; i < labelList.size(); i++) {
                SystemLabelEntity.Data label = labelList.get(i);
                if (label.getSelected() == 1) label.setSelected(0);
                if (TextUtils.equals(label.getLabelName(), filter.getLabel().getLabelName())) {
                    label.setSelected(1);
                    selectPosition = i;
                }
            }
            mFilterRecyclerView.getAdapter().notifyDataSetChanged();
            //回调定位到选择行业的那一个
            mFilterRecyclerView.scrollToPosition(selectPosition);
        }
        if (pagerAdapter.getPrimaryFragment() instanceof SelectListener) {
            ((SelectListener) pagerAdapter.getPrimaryFragment()).onItemSelected(selectedFilter);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(StockHolder message) {
        // Only the meetListSuccessEvent code hides the loading view; other StockHolder events are
        // ignored.
        if (message.getCode().equals(EventKeys.meetListSuccessEvent)) {
            loading_view.hideLoading();
        }
    }

    @OnClick({R.id.tv_all, R.id.tv_live, R.id.tv_preview, R.id.tv_playback})
    public void onSelectMeetingStatus(View view) {
        // The status for the clicked view is computed before anything changes, so it can be
        // compared with selectedStatus.
        TextView tv = (TextView) view;
        //会议状态,0表示全部，12表示直播中，11表示实时预览，3表示回放
        int status = 0;
        if (view == tv_all) {
            status = 0;
        } else if (view == tv_live) {
            status = 12;
        } else if (view == tv_preview) {
            status = 11;
        } else if (view == tv_playback) {
            status = 3;
        }
        // Clicking the status that is already active is a no-op: no restyle and no dispatch.
        if (status == selectedStatus) return;
        selectStatusView(tv);
        // The filter's status is updated only when a filter exists and the shown tab listens;
        // otherwise only the row styling and selectedStatus change.
        if (selectedFilter != null && pagerAdapter.getPrimaryFragment() instanceof SelectListener) {
            selectedFilter.setStatus(selectedStatus);
            ((SelectListener) pagerAdapter.getPrimaryFragment()).onItemSelected(selectedFilter);
        }
    }

}
