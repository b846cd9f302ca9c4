/*
 * A meeting-detail panel that inflates its layout, binds its views with Butter Knife and fills
 * them from the AgoraMeetingInfo passed to setMeetingInfo. That covers the title, start time,
 * dial-in numbers, agenda, HTML description, organisation, analysts, and the permission and trial
 * markers. Under the details, a two-title MagicIndicator switches between a related-meeting list
 * fragment and a report list fragment, which live in the child fragment manager of the
 * MeetDetailFragment given to setMeetDetailFlag; that call must come before setMeetingInfo,
 * because switchTab uses it. Scrolling the NestedScrollView to the bottom asks the current tab's
 * fragment for more data. Analyst rows open an album page, an analyst page or a description
 * dialog, and more than three analysts fold behind an unfold toggle.
 */
package com.fenveto.module.calendar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fenveto.R;
import com.fenveto.common.entity.AgoraMeetingInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PhoneInfo;
import com.fenveto.module.album.IpAlbumDetailMouldFrag;
import com.fenveto.module.calendar.fragment.RelationMeetingListFrag;
import com.fenveto.module.calendar.fragment.RelationReportList;
import com.fenveto.module.calendar.live.classroom.MeetPhoneDialog;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.orghomepage.PaidMemberFrag;
import com.fenveto.widget.CustomBottomDescDialog;
import com.fenveto.widget.CustomWebView;

import androidx.fragment.app.FragmentTransaction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.ui.DensityUtils;
import app.parser.AppUtils2;
import app.classroom.adapter.AnalystAdapter;
import app.media.LabelUtils;
import app.data.common.ImageLoader;
import ai.summary.detail.MeetDetailFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MeetDetailComponentView extends LinearLayout {
    /**
     * Set by init and used for inflation, resources, image loading and action logging.
     */
    public Context context;
    @BindView(R.id.analysis_view_mask)
    public View analysis_view_mask;
    /**
     * The meeting being shown, null until setMeetingInfo; updateViews and buildPhoneInfos stop
     * early while it is null.
     */
    public AgoraMeetingInfo meetingRoomInfo;
    public TextView meetingTitle;
    public TextView tv_time;
    public CustomWebView webView;
    public NestedScrollView scrollView;
    @BindView(R.id.fl_paid_no_permission)
    public FrameLayout fl_paid_no_permission;
    /**
     * The activity given to setMeetingInfo; both dialogs are built on it, so they need
     * setMeetingInfo to have run first.
     */
    public FragmentActivity activity;
    @BindView(R.id.iv_album)
    public ImageView iv_album;
    @BindView(R.id.iv_head)
    public ImageView iv_head;
    public RelationMeetingListFrag meetingListFrag;
    public RelationReportList reportListFrag;
    @BindView(R.id.list_analysis)
    public RecyclerView list_analysis;
    @BindView(R.id.ll_album_info)
    public LinearLayout ll_album_info;
    @BindView(R.id.ll_analyst_info)
    public LinearLayout ll_analyst_info;
    @BindView(R.id.ll_meeting_content)
    public LinearLayout ll_meeting_content;
    @BindView(R.id.ll_meeting_desc)
    public LinearLayout ll_meeting_desc;
    @BindView(R.id.ll_phone_info)
    public LinearLayout ll_phone_info;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;
    /**
     * Host fragment whose child fragment manager holds the two tab fragments; switchTab needs it
     * to be set.
     */
    public MeetDetailFragment mMeetDetailFlag;
    public AnalystAdapter analystAdapter;
    @BindView(R.id.rl_unfold)
    public RelativeLayout rl_unfold;
    @BindView(R.id.tv_affirm)
    public TextView tv_affirm;
    @BindView(R.id.tv_album_title)
    public TextView tv_album_title;
    @BindView(R.id.tv_company_name)
    public TextView tv_company_name;
    @BindView(R.id.tv_content)
    public TextView tv_content;
    @BindView(R.id.tv_meet_phone)
    public TextView tv_meet_phone;
    @BindView(R.id.tv_password)
    public TextView tv_password;
    @BindView(R.id.tv_permission_label)
    public TextView tv_permission_label;
    @BindView(R.id.tv_publish_date)
    public TextView tv_publish_date;
    @BindView(R.id.tv_trial)
    public TextView tv_trial;
    @BindView(R.id.tv_unfold)
    public TextView tv_unfold;
    /**
     * Titles in the same order as fragments, so title i selects fragments.get(i).
     */
    public String[] tabTitles;
    public List<Fragment> fragments;
    public FragmentContainerHelper indicatorHelper;
    /**
     * Selected tab, 0 for the meeting list and 1 for the report list; refreshCurrentFragment pages
     * whichever fragment this points at.
     */
    public int currentTab;
    /**
     * Full copy of the meeting's analysts; the adapter shows either all of it or its first three
     * entries.
     */
    public List<AgoraMeetingInfo.Analyst> analysts;
    /**
     * True while every analyst is shown, false while the list is cut to three.
     */
    public boolean unfolded;
    /**
     * Dial-in entries rebuilt by buildPhoneInfos and handed to the phone dialog.
     */
    public List<PhoneInfo> phoneInfos;

    public MeetDetailComponentView(Context context) {
        super(context);
        new Gson();
        // The fields are filled before init runs, because initViews adds to fragments and the
        // indicator adapter reads tabTitles.
        tabTitles = new String[]{"电话会议", "研报"};
        fragments = new ArrayList<>();
        indicatorHelper = new FragmentContainerHelper();
        currentTab = 0;
        analysts = new ArrayList<>();
        unfolded = false;
        phoneInfos = new ArrayList<>();
        init(context);
    }

    // Loads the next page of the current tab once the scroll view reaches its bottom.
    private void onScrolled(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The new scrollY equals child height minus viewport height only at the very bottom. The
        // listener is registered only on API 23 and above, so older devices never page on scroll.
        if (scrollY == nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight()) {
            refreshCurrentFragment();
        }
    }

    // Turns a time string of the given pattern into "yyyy年M月d日 HH:mm", or returns it unchanged if it can't be parsed.
    public final String formatDate(String time, String pattern) {
        // The pattern comes from the caller; updateViews passes yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        Date date;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        if (date != null) {
            // The calendar uses the same default time zone the formatter parsed in, so the hours
            // and minutes come back as written.
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime(date);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            String hourText = String.valueOf(hour);
            String minuteText = String.valueOf(minute);
            // Only hour and minute get zero padding: hour 9 and minute 5 become "09:05", while
            // hour 14 stays "14".
            String paddedHour = hour < 10 ? "0" + hourText : hourText;
            String paddedMinute = minute < 10 ? "0" + minuteText : minuteText;
            // Calendar.MONTH counts from 0, hence the +1; month and day are not padded, so month
            // index 2 prints as "3月".
            time = calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月"
                    + calendar.get(Calendar.DAY_OF_MONTH) + "日 " + paddedHour + ":" + paddedMinute;
        }
        return time;
    }

    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_meet_detial_component, this);
        // Binding must follow inflation so the @BindView fields resolve, and must precede
        // initViews, which uses magic_indicator and list_analysis.
        ButterKnife.bind(this);
        initViews();
    }

    public final void initFragments() {
        // The meeting list goes in first and the report list second, matching tabTitles and the
        // tab numbers used by switchTab and refreshCurrentFragment.
        this.meetingListFrag = new RelationMeetingListFrag();
        this.reportListFrag = new RelationReportList();
        this.fragments.add(this.meetingListFrag);
        this.fragments.add(this.reportListFrag);
    }

    public final void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // With the two titles this yields two tabs.
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context2) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context2);
                linePagerIndicator.setMode(2);
                // The indicator line is 12dp wide, converted to pixels for this device.
                linePagerIndicator.setLineWidth(DensityUtils.dp2px(context, 12.0f));
                linePagerIndicator.setRoundRadius(8.0f);
                linePagerIndicator.setColors(getResources().getColor(R.color.color_b8141c));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context2, final int i) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context2);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                colorTransitionPagerTitleView.setText(tabTitles[i]);
                // The click closes over the final index i, so each title switches to its own tab.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The indicator moves first and the fragment swap follows, keeping the
                        // underline and the shown content in step.
                        indicatorHelper.handlePageSelected(i);
                        switchTab(i);
                    }
                });
                return colorTransitionPagerTitleView;
            }
        });
        this.magic_indicator.setNavigator(commonNavigator);
        // Attaching lets handlePageSelected calls on indicatorHelper move this indicator.
        this.indicatorHelper.attachMagicIndicator(this.magic_indicator);
    }

    public final void buildPhoneInfos() {
        if (this.meetingRoomInfo == null) {
            return;
        }
        // Clearing first keeps repeated updateViews calls from piling up duplicate entries.
        this.phoneInfos.clear();
        // An entry is added only for a non-empty number, in the order mainland China, Hong Kong,
        // international and Singapore, so the list holds zero to four entries.
        if (!TextUtils.isEmpty(this.meetingRoomInfo.getJoinPhone())) {
            PhoneInfo phoneInfo = new PhoneInfo();
            phoneInfo.setLocal("中国大陆");
            phoneInfo.setPhoneNum(this.meetingRoomInfo.getJoinPhone());
            // Every entry carries the same join password.
            phoneInfo.setPassword(this.meetingRoomInfo.getJoinPassword());
            this.phoneInfos.add(phoneInfo);
        }
        if (!TextUtils.isEmpty(this.meetingRoomInfo.getJoinHKPhone())) {
            PhoneInfo phoneInfo2 = new PhoneInfo();
            phoneInfo2.setLocal("中国香港");
            phoneInfo2.setPhoneNum(this.meetingRoomInfo.getJoinHKPhone());
            phoneInfo2.setPassword(this.meetingRoomInfo.getJoinPassword());
            this.phoneInfos.add(phoneInfo2);
        }
        if (!TextUtils.isEmpty(this.meetingRoomInfo.getJoinGlobalPhone())) {
            PhoneInfo phoneInfo3 = new PhoneInfo();
            phoneInfo3.setLocal("国际");
            phoneInfo3.setPhoneNum(this.meetingRoomInfo.getJoinGlobalPhone());
            phoneInfo3.setPassword(this.meetingRoomInfo.getJoinPassword());
            this.phoneInfos.add(phoneInfo3);
        }
        if (!TextUtils.isEmpty(this.meetingRoomInfo.getJoinSGPhone())) {
            PhoneInfo phoneInfo4 = new PhoneInfo();
            phoneInfo4.setLocal("新加坡");
            phoneInfo4.setPhoneNum(this.meetingRoomInfo.getJoinSGPhone());
            phoneInfo4.setPassword(this.meetingRoomInfo.getJoinPassword());
            this.phoneInfos.add(phoneInfo4);
        }
    }

    public final void initViews() {
        this.meetingTitle = (TextView) findViewById(R.id.meeting_title);
        this.tv_time = (TextView) findViewById(R.id.tv_time);
        this.webView = (CustomWebView) findViewById(R.id.webView);
        NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.scroll_view_content);
        this.scrollView = nestedScrollView;
        // The scroll listener exists only on API 23 and above, so paging by scroll is limited to
        // those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (scrolledView, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrolled(scrolledView, scrollX, scrollY, oldScrollX, oldScrollY));
        }
        initFragments();
        initIndicator();
        // Marks tab 0 in the indicator without animation; the fragment itself is added later by
        // switchTab from setMeetingInfo.
        this.indicatorHelper.handlePageSelected(this.currentTab, false);
        this.list_analysis.setLayoutManager(new LinearLayoutManager(this.context));
        // The adapter starts empty, and updateViews fills it once meeting info arrives.
        AnalystAdapter analystAdapter = new AnalystAdapter(R.layout.item_analyst, new ArrayList<>());
        this.analystAdapter = analystAdapter;
        this.list_analysis.setAdapter(analystAdapter);
        this.analystAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The bounds check drops clicks on a position that the current data no longer
                // holds.
                if (analystAdapter.getData() != null && analystAdapter.getData().size() > i) {
                    AgoraMeetingInfo.Analyst analyst = analystAdapter.getData().get(i);
                    if (view.getId() == R.id.tv_ipcontent) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("key_ip_album_id", analyst.getIpContentId());
                        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                        // This log record travels to the album page inside the bundle instead of
                        // being written here.
                        pageActionLogInfo.prevPageNo = "H207";
                        pageActionLogInfo.curPageNo = "H232";
                        pageActionLogInfo.cellType = 3;
                        pageActionLogInfo.actionCode = 1;
                        // Joins meeting id and analyst code, e.g. meeting 12 and analyst 34 give
                        // "12_34".
                        pageActionLogInfo.resourceId = MeetDetailComponentView.this.meetingRoomInfo.getId() + "_" + analyst.getCode();
                        pageActionLogInfo.clickElementStr = "activity";
                        pageActionLogInfo.compCode = "ipCntBtn";
                        pageActionLogInfo.timestamp = System.currentTimeMillis();
                        bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                        // The arguments are placed on the activity's current fragment before the
                        // album page replaces it.
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new IpAlbumDetailMouldFrag(), AppUtils2.DEFAULT_ANIM);
                    } else if (view.getId() == R.id.my_ipcontent) {
                        // A code of 0 opens nothing.
                        if (analyst.getCode() != 0L) {
                            AppUtils2.openAnalystPage(analyst.getCode());
                        }
                    } else if (view.getId() == R.id.tv_more) {
                        // The analyst's position text becomes the body of the description dialog.
                        openDescriptionDialog(analyst.getPosition());
                    }
                }
            }
        });
    }

    @OnClick(R.id.ll_join_meet)
    public void onMeetCallClick() {
        // The dialog lists phoneInfos as last built by updateViews.
        showPhoneDialog();
    }

    @OnClick(R.id.fl_paid_no_permission)
    public void onPaidPermissionClick() {
        Bundle bundle = new Bundle();
        // This reads meetingRoomInfo without a null check; updateViews shows this panel only for
        // permission label 6, which needs meeting info.
        bundle.putLong("company_code", this.meetingRoomInfo.getOrgCode());
        bundle.putInt("source", 1);
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new PaidMemberFrag(), AppUtils2.DEFAULT_ANIM);
    }

    @OnClick(R.id.rl_unfold)
    public void onUnfoldClick() {
        // With five analysts folded, a tap shows all five and hides the mask; the next tap cuts
        // back to the first three and shows the mask.
        if (!this.unfolded) {
            this.analystAdapter.setNewData(this.analysts);
            this.analysis_view_mask.setVisibility(View.GONE);
        } else {
            // With three or fewer analysts the shown list is already complete, so it is left as
            // is.
            if (this.analysts.size() > 3) {
                this.analystAdapter.setNewData(this.analysts.subList(0, 3));
            }
            this.analysis_view_mask.setVisibility(View.VISIBLE);
        }
        // The flag flips only after the list changes, so updateUnfoldButton draws the new state.
        this.unfolded = !this.unfolded;
        updateUnfoldButton();
    }

    public void refreshCurrentFragment() {
        // Called when the scroll view reaches its bottom; each tab's fragment uses its own paging
        // method.
        if (this.currentTab == 0) {
            RelationMeetingListFrag relationMeetingListFrag = this.meetingListFrag;
            if (relationMeetingListFrag != null) {
                relationMeetingListFrag.loadMore();
            }
        }
        if (this.currentTab == 1) {
            RelationReportList relationReportList = this.reportListFrag;
            if (relationReportList != null) {
                relationReportList.loadNextPage();
            }
        }
    }

    public void setMeetingInfo(FragmentActivity fragmentActivity, AgoraMeetingInfo agoraMeetingInfo) {
        this.activity = fragmentActivity;
        this.meetingRoomInfo = agoraMeetingInfo;
        // updateViews runs first and returns early after setting the default disclaimer if the
        // info is null, but switchTab still runs.
        updateViews();
        switchTab(this.currentTab);
        AgoraMeetingInfo agoraMeetingInfo2 = this.meetingRoomInfo;
        // The activity id is passed to both fragments only when meeting info exists.
        if (agoraMeetingInfo2 != null) {
            this.meetingListFrag.setActivityId(agoraMeetingInfo2.getId());
            this.reportListFrag.setActivityId(this.meetingRoomInfo.getId());
        }
    }

    public final void showPhoneDialog() {
        MeetPhoneDialog meetPhoneDialog = new MeetPhoneDialog(this.activity);
        meetPhoneDialog.setPhoneList(this.phoneInfos);
        meetPhoneDialog.show();
    }

    public final void openDescriptionDialog(String description) {
        CustomBottomDescDialog customBottomDescDialog = new CustomBottomDescDialog(this.activity);
        // The dialog is fixed at 240dp tall.
        customBottomDescDialog.setHeight(DensityUtils.dp2px(this.activity, 240.0f));
        customBottomDescDialog.setTexts("详情", description);
        customBottomDescDialog.show();
    }

    public void setMeetDetailFlag(MeetDetailFragment meetDetailFragmentFlag) {
        this.mMeetDetailFlag = meetDetailFragmentFlag;
    }

    // Shows the fragment of the selected tab, hides the others, and logs the tab switch.
    public final void switchTab(int tab) {
        // tab must be a valid index into fragments (0 or 1). Only fragments already added are
        // touched among the others. The selected one takes the added or not-added branch, so each
        // fragment goes into fl_home_container at most once. The log entry is written on every
        // call, including the one from setMeetingInfo.
        this.currentTab = tab;
        // This throws if setMeetDetailFlag has not been called yet.
        FragmentTransaction mFragmentTransaction = this.mMeetDetailFlag.getChildFragmentManager().beginTransaction();
        Fragment fragment;
        for (int i = 0; i < this.fragments.size(); i++) {
            if (i != tab) {
                fragment = this.fragments.get(i);
                if (fragment.isAdded()) {
                    mFragmentTransaction.hide(fragment);
                }
            }
        }
        fragment = this.fragments.get(tab);
        if (fragment.isAdded()) {
            mFragmentTransaction.show(fragment);
        } else {
            mFragmentTransaction.add(R.id.fl_home_container, fragment);
        }
        // Hiding the other fragments and showing or adding the chosen one go in one transaction,
        // so they take effect together.
        mFragmentTransaction.commit();
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H200";
        pageActionLogInfo.curPageNo = "H200";
        pageActionLogInfo.actionCode = 2;
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.compCode = "TEAM_COMB_HOME_TAB_COMP";
        pageActionLogInfo.clickElementStr = "self";
        AppUtils2.logPageAction(this.context, pageActionLogInfo);
    }

    /**
     * A folded list shows the expand label and icon; an unfolded list shows the collapse label and
     * icon.
     */
    public final void updateUnfoldButton() {
        if (!this.unfolded) {
            tv_unfold.setText("展开");
            Drawable drawable = this.context.getResources().getDrawable(R.drawable.icon_expansion);
            // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set
            // to the drawable's minimum size first or the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_unfold.setCompoundDrawables(null, null, drawable, null);
        } else {
            tv_unfold.setText("收起");
            Drawable drawable2 = this.context.getResources().getDrawable(R.drawable.icon_package_up);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            tv_unfold.setCompoundDrawables(null, null, drawable2, null);
        }
    }

    public final void updateViews() {
        // This default disclaimer is shown even without meeting info, and is replaced below when
        // the meeting supplies its own.
        SpannableString spannableString = new SpannableString("\u514d\u8d23\u58f0\u660e\uff1a\u7528\u6237\u53d1\u8868\u7684\u6240\u6709\u4fe1\u606f\u5305\u62ec\u4f46\u4e0d\u9650\u4e8e\u6587\u5b57\u3001\u89c6\u9891\u3001\u97f3\u9891\u3001\u6570\u636e\u53ca\u56fe\u8868\uff09 \u4ec5\u4ee3\u8868\u4e2a\u4eba\u89c2\u70b9\uff0c\u4e0e\u672c\u7f51\u7ad9\u7acb\u573a\u65e0\u5173\uff0c\u4e0d\u5bf9\u60a8\u6784\u6210\u4efb\u4f55\u6295\u8d44\u5efa\u8bae\uff0c\u636e\u6b64\u64cd\u4f5c\u98ce\u9669\u81ea\u62c5\u3002");
        // The first five characters are drawn bold in dark grey; 33 is SPAN_EXCLUSIVE_EXCLUSIVE
        // and style 1 is Typeface.BOLD.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, 5, 33);
        spannableString.setSpan(new StyleSpan(1), 0, 5, 33);
        this.tv_affirm.setText(spannableString);
        if (this.meetingRoomInfo == null) {
            return;
        }
        buildPhoneInfos();
        // The dial-in panel shows only when play type is 4, isEnd is 2 or 4, and joinTypeShowFlag
        // is 1; in every other case it is hidden.
        if (this.meetingRoomInfo.getPlayType() == 4) {
            if ((this.meetingRoomInfo.getIsEnd() == 2 || this.meetingRoomInfo.getIsEnd() == 4) && this.meetingRoomInfo.getJoinTypeShowFlag() == 1) {
                this.ll_phone_info.setVisibility(View.VISIBLE);
            } else {
                this.ll_phone_info.setVisibility(View.GONE);
            }
        } else {
            this.ll_phone_info.setVisibility(View.GONE);
        }
        // The number and password views are written only for non-empty values, so otherwise they
        // keep whatever text they had.
        if (!TextUtils.isEmpty(this.meetingRoomInfo.getJoinPhone())) {
            this.tv_meet_phone.setText(this.meetingRoomInfo.getJoinPhone());
        }
        if (!TextUtils.isEmpty(this.meetingRoomInfo.getJoinPassword())) {
            this.tv_password.setText(this.meetingRoomInfo.getJoinPassword());
        }
        // A label of -1 means no permission label; any other value shows the label text from
        // LabelUtils and prefixes the title with seven spaces.
        if (this.meetingRoomInfo.getPermissionLabel() == -1) {
            this.tv_permission_label.setVisibility(View.GONE);
            this.meetingTitle.setText(this.meetingRoomInfo.getTitle());
        } else {
            this.meetingTitle.setText("       " + this.meetingRoomInfo.getTitle());
            this.tv_permission_label.setVisibility(View.VISIBLE);
            this.tv_permission_label.setText(LabelUtils.getCategoryName(this.meetingRoomInfo.getPermissionLabel()));
        }
        if (!TextUtils.isEmpty(this.meetingRoomInfo.getAgenda())) {
            this.ll_meeting_content.setVisibility(View.VISIBLE);
            this.tv_content.setText(this.meetingRoomInfo.getAgenda());
        } else {
            this.ll_meeting_content.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(this.meetingRoomInfo.getDisclaimers())) {
            this.tv_affirm.setText(this.meetingRoomInfo.getDisclaimers());
            // The "免责声明：" prefix is five characters long, so the 0 to 5 span covers exactly that
            // prefix.
            SpannableString spannableString2 = new SpannableString("免责声明：" + this.meetingRoomInfo.getDisclaimers());
            spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, 5, 33);
            spannableString2.setSpan(new StyleSpan(1), 0, 5, 33);
            this.tv_affirm.setText(spannableString2);
        }
        // The start time is reformatted to the Chinese date form; a string that fails to parse is
        // shown unchanged.
        this.tv_time.setText(formatDate(this.meetingRoomInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
        // The HTML description and its section are shown only when the description is non-empty.
        if (!TextUtils.isEmpty(this.meetingRoomInfo.getActivityDesc())) {
            this.ll_meeting_desc.setVisibility(View.VISIBLE);
            this.webView.setVisibility(View.VISIBLE);
            this.webView.setWebViewLoadListener(new CustomWebView.WebViewLoadListener() {
                @Override
                public void onLoadError() {
                }

                @Override
                public void onLoadFinished() {
                }
            });
            this.webView.loadHtmlWithZoom(this.meetingRoomInfo.getActivityDesc(), 280);
        } else {
            this.ll_meeting_desc.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(this.meetingRoomInfo.getOrgName())) {
            this.tv_company_name.setVisibility(View.GONE);
        } else {
            this.tv_company_name.setVisibility(View.VISIBLE);
            this.tv_company_name.setText(this.meetingRoomInfo.getOrgName());
        }
        // The logo is loaded without cache on every update.
        ImageLoader.loadNoCache(this.context, this.meetingRoomInfo.getCompanyLogo(), this.iv_head);
        // getAnalyst must not return null here; when its first element is null, the section's
        // visibility and the list are left unchanged.
        if (this.meetingRoomInfo.getAnalyst().size() > 0) {
            if (this.meetingRoomInfo.getAnalyst().get(0) != null) {
                this.ll_analyst_info.setVisibility(View.VISIBLE);
                this.analysts.clear();
                this.analysts.addAll(this.meetingRoomInfo.getAnalyst());
                // Three analysts show in full with no toggle; five show the first three, with the
                // mask and toggle shown and the fold state reset to folded.
                if (this.analysts.size() <= 3) {
                    this.rl_unfold.setVisibility(View.GONE);
                    this.analystAdapter.setNewData(this.analysts);
                    this.analysis_view_mask.setVisibility(View.GONE);
                } else {
                    this.rl_unfold.setVisibility(View.VISIBLE);
                    this.analysis_view_mask.setVisibility(View.VISIBLE);
                    this.analystAdapter.setNewData(this.analysts.subList(0, 3));
                    this.unfolded = false;
                    updateUnfoldButton();
                }
            }
        } else {
            this.ll_analyst_info.setVisibility(View.GONE);
        }
        // Label 6 shows the paid-member overlay, whose click opens the organisation's paid-member
        // page.
        if (this.meetingRoomInfo.getPermissionLabel() == 6) {
            this.fl_paid_no_permission.setVisibility(View.VISIBLE);
        } else {
            this.fl_paid_no_permission.setVisibility(View.GONE);
        }
        // A trial mark of 1 shows the trial tag; any other value hides it.
        if (this.meetingRoomInfo.getTrialMark() == 1) {
            this.tv_trial.setVisibility(View.VISIBLE);
        } else {
            this.tv_trial.setVisibility(View.GONE);
        }
    }

    public MeetDetailComponentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The same field setup as the one-argument constructor, for inflation from XML.
        new Gson();
        tabTitles = new String[]{"电话会议", "研报"};
        fragments = new ArrayList<>();
        indicatorHelper = new FragmentContainerHelper();
        currentTab = 0;
        analysts = new ArrayList<>();
        unfolded = false;
        phoneInfos = new ArrayList<>();
        init(context);
    }

    public MeetDetailComponentView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // The same field setup as the other constructors, so that init finds the fields ready.
        new Gson();
        tabTitles = new String[]{"电话会议", "研报"};
        fragments = new ArrayList<>();
        indicatorHelper = new FragmentContainerHelper();
        currentTab = 0;
        analysts = new ArrayList<>();
        unfolded = false;
        phoneInfos = new ArrayList<>();
        init(context);
    }

    public void setPermission(boolean z) {
    }

    public void setPermissionType(int i) {
    }
}
