/*
 * Shows a user's profile page: a header card with name, team, company, counts, labels,
 * introduction and achievements, and below it a tab strip whose tabs swap child list fragments
 * inside one container. Setup starts in onFragmentReady and runs through initData, which builds
 * the five child fragments, the refresh and scroll hooks, the app-bar fade and the indicator, then
 * either binds a preset UserInfo or fetches one. bindUserInfo decides which tabs exist by removing
 * entries from the shared fragments list and picking a matching mTitles array, so mTitles[i] must
 * always describe fragments.get(i), and currentTabIndex indexes both. Pull-to-refresh and reaching
 * the bottom of the scroll view are forwarded to whichever child fragment is current. Sharing
 * hands off to the ShareStartTask chain, which captures this page into one image.
 */
package com.fenveto.module.mine.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PersonAwardInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.module.group.view.GroupLabelView;
import com.fenveto.module.influence.fragment.AllInfluenceFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.message.activity.MultiImagePreviewActivity;
import com.fenveto.module.mine.view.NewPersonCenterAbilityView;
import com.fenveto.module.mine.view.NewPersonCenterHonourView;
import com.fenveto.module.mine.view.NewPersonCenterPerformanceTrendView;
import com.fenveto.module.orghomepage.NewOrgHomePage;
import com.fenveto.module.researchValue.frag.MyResearchValueFrag;
import com.fenveto.widget.MeixUserHeadView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.log.AppLog;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.parser.QrCodeUtil;
import app.parser.AppUtils2;
import app.core.base.BaseFragment;
import app.chat.detail.ChatFragment;
import app.adapter2.ImageListAdapter;
import app.empower.cancel.ActivityListFrag;
import app.empower.cancel.ReportListFrag;
import app.empower.cancel.SimulationCombFrag;
import app.empower.cancel.ViewPointTabFrag;
import app.team.home.TeamHomeFragment;
import app.media.DpUtils;
import app.media.SystemUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * @Description 新个人中心
 */
public class NewPersonCenterFrag extends BaseFragment {

    /**
     * Child fragments created in initFragments and also held in fragments; refresh, paging and
     * share code reach them through these fields after checking the current tab's type.
     */
    public NewPersonCenterSelectFrag selectFrag;

    public SimulationCombFrag combinationFrag;

    public ActivityListFrag conferenceFrag;

    public ReportListFrag reportFrag;

    public ViewPointTabFrag viewPointFrag;

    @BindView(R.id.appbar_layout_2)
    public AppBarLayout appbar_layout;

    @BindView(R.id.iv_user_head_2)
    public MeixUserHeadView ivUserHead;

    @BindView(R.id.iv_chart)
    public ImageView iv_chart;

    @BindView(R.id.iv_back_default_2)
    public ImageView iv_back_default;

    @BindView(R.id.btn_back)
    public ImageView iv_back;

    @BindView(R.id.ll_experience_card)
    public LinearLayout ll_experience_card;

    @BindView(R.id.fragment_container_person_center)
    public FrameLayout fragment_container_person_center;

    @BindView(R.id.new_person_honour_view)
    public NewPersonCenterHonourView new_person_honour_view;

    @BindView(R.id.new_person_ability_view)
    public NewPersonCenterAbilityView new_person_ability_view;

    @BindView(R.id.new_person_trend_view)
    public NewPersonCenterPerformanceTrendView new_person_trend_view;

    @BindView(R.id.m_qr_area)
    public LinearLayout mQRArea;

    @BindView(R.id.m_q_rimg)
    public ImageView mQRimg;

    @BindView(R.id.tv_new_view_count)
    public TextView tv_new_view_count;

    @BindView(R.id.tv_back_to_old)
    public TextView tv_back_to_old;

    @BindView(R.id.ll_new_fans)
    public LinearLayout ll_new_fans;

    @BindView(R.id.tv_new_name)
    public TextView tv_new_name;

    @BindView(R.id.tv_new_user_team_name)
    public TextView tv_new_user_team_name;

    @BindView(R.id.tv_new_company_name)
    public TextView tv_new_company_name;

    @BindView(R.id.ll_float_tab_2)
    public LinearLayout ll_float_tab;

    @BindView(R.id.tv_new_edit)
    public TextView tv_new_edit;

    @BindView(R.id.tv_new_fans)
    public TextView tv_new_fans;

    @BindView(R.id.tv_new_follow)
    public TextView tv_new_follow;

    @BindView(R.id.tv_new_focus)
    public TextView tv_new_focus;

    @BindView(R.id.tv_new_vote)
    public TextView tv_new_vote;

    @BindView(R.id.tv_user_position_2)
    public TextView tv_user_position;

    @BindView(R.id.tv_work_experience)
    public TextView tv_work_experience;

    @BindView(R.id.tv_new_person_introduce)
    public TextView tv_new_person_introduce;

    @BindView(R.id.m_unfold)
    public TextView tv_unfold;

    @BindView(R.id.recycler_view_my_achievement_2)
    public RecyclerView recycler_view_my_achievement;

    @BindView(R.id.rl_achievement_2)
    public RelativeLayout rl_achievement;

    @BindView(R.id.view_achievement_line_2)
    public View view_achievement_line;

    @BindView(R.id.iv_new_2)
    public ImageView iv_new;

    @BindView(R.id.ll_head)
    public LinearLayout ll_head;

    @BindView(R.id.ll_work_info)
    public LinearLayout ll_work_info;

    @BindView(R.id.view_team_line_2)
    public View view_team_line;

    @BindView(R.id.iv_deep_2)
    public ImageView iv_deep;

    @BindView(R.id.ll_new)
    public LinearLayout ll_new;

    @BindView(R.id.ll_deep_2)
    public LinearLayout ll_deep;

    @BindView(R.id.tv_new_2)
    public TextView tv_new;

    @BindView(R.id.tv_deep_2)
    public TextView tv_deep;

    @BindView(R.id.tag_view_other_2)
    public GroupLabelView tag_view_other;

    @BindView(R.id.tv_career_duration)
    public TextView tv_career_duration;

    @BindView(R.id.tv_domain)
    public TextView tv_domain;

    @BindView(R.id.tv_influence_2)
    public TextView tv_influence;

    @BindView(R.id.ll_view_point_tab)
    public LinearLayout ll_view_point_tab;

    @BindView(R.id.tv_influence_value_2)
    public TextView tv_influence_value;

    @BindView(R.id.ll_label_area)
    public LinearLayout ll_label_area;

    @BindView(R.id.magic_indicator_3)
    public MagicIndicator magic_indicator;

    @BindView(R.id.rl_root_2)
    public RelativeLayout rl_root;

    @BindView(R.id.nested_scroll_view_3)
    public NestedScrollView nested_scroll_view;

    @BindView(R.id.toolbar_3)
    public Toolbar toolbar;

    @BindView(R.id.toolbar_default_2)
    public Toolbar toolbar_default;

    @BindView(R.id.refresh_layout_5)
    public SmartRefreshLayout refresh_layout;

    @BindView(R.id.tv_user_achievement_2)
    public TextView tv_user_achievement;

    @BindView(R.id.ll_new_follow)
    public LinearLayout ll_new_follow;

    @BindView(R.id.view_card_line_2)
    public View view_card_line;

    @BindView(R.id.ll_position)
    public LinearLayout ll_position;

    @BindView(R.id.view_tab_line)
    public View view_tab_line;

    /**
     * Scroll distance in pixels over which the toolbar fades in: alpha is |offset| / 250, so an
     * app-bar offset of -125 gives 0.5.
     */
    public int alphaOffsetY = 250;

    /**
     * Each title set lists tabs in the same order as the fragments left in fragments after
     * bindUserInfo's removals; for example viewPointPermitTitles matches the list once selectFrag
     * is removed.
     */
    public String[] indicatorTitles = {"精选内容", "观点", "组合", "电话会议", "研报"};

    public String[] viewPointPermitTitles = {"观点", "组合", "电话会议", "研报"};

    public String[] threeIndicator = {"精选内容", "观点", "组合"};

    public String[] twoIndicator = {"观点", "组合"};

    public String[] indicatorTwo = {"精选内容", "观点"};

    public String[] indicatorTwoST = {"精选内容", "组合"};

    /**
     * Titles currently shown; initData and bindUserInfo replace it, and the indicator adapter
     * reads it whenever initIndicator rebuilds the navigator.
     */
    public String[] mTitles = indicatorTwo;

    /**
     * Tab order is select, view point, combination, conference, report; bindUserInfo may remove
     * the first two.
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Selected tab, used as an index into both mTitles and fragments, including by
     * ShareComposeTask.
     */
    public int currentTabIndex;

    public long authorId;

    /**
     * Replaced in initIndicator each time the navigator is rebuilt, so it always drives the
     * indicator currently attached.
     */
    public FragmentContainerHelper mNavigatorHelper = new FragmentContainerHelper();

    public UserInfo userInfo;

    /**
     * True when authorId is the logged-in user's ID; decides which header buttons show and what
     * ShareCaptureTask hides.
     */
    public boolean isSelf;

    public ChangeListener changeListener;

    /**
     * Read and follow counts from the relation request; bindHeaderInfo shows the last stored
     * values and the setters update field and text together.
     */
    public int view_count;

    public int follow_count;

    public ImageListAdapter adapter;

    /**
     * Filled by the honour view's listener; ShareCaptureTask reads it to decide whether the honour
     * view appears in the shared image.
     */
    public List<PersonAwardInfo> honourAwards;

    /**
     * Title views in tab order, filled by getTitleView and used to bold the selected title.
     */
    public List<TextView> tabTextViewList = new ArrayList<>();

    /**
     * Follow state at the time the follow request was sent: true means the viewer was already
     * following, so a successful result is an unfollow.
     */
    public boolean mflag = false;

    /**
     * QR payload for the share image; when it is null startShare encodes a built-in fallback
     * instead.
     */
    public String authorCardUrl = null;

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    @Override
    public void onInitView() {
        // The layout is inflated before ButterKnife binds so the @BindView fields resolve against
        // it.
        super.onInitView();
        inflateLayout(R.layout.fragment_new_person_center);
        ButterKnife.bind(this, rootView);
    }

    @Override
    public String getPageName() {
        return NewPersonCenterFrag.class.getSimpleName();
    }

    public final void initAppBar() {
        // Any upward offset fades in the patterned background with alpha |y| / alphaOffsetY, e.g.
        // y = -50 gives 0.2; a fully expanded bar (y = 0) restores the solid colour at full
        // opacity.
        appbar_layout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, y) -> {
            float alphaPercent = Math.abs((float) y / alphaOffsetY);
            if (alphaPercent > 0) {
                toolbar.setBackgroundResource(R.drawable.bg_person_center_new);
                toolbar.setAlpha(alphaPercent);
            } else {
                //将toolbar还原
                toolbar.setBackgroundColor(getResources().getColor(R.color.common_paint_color_3));
                toolbar.setAlpha(1);
            }
        });
    }

    /**
     * 生成二维码后延时截取页面并分享
     *
     * @param daPan 分享图片的大盘view
     */
    public final void startShare(final View daPan) {
        AppUtils2.showSettingFlag = false;
        // The dialog stays up through the three chained share tasks and is closed at the end of
        // ShareComposeTask.
        showLoadingDialog(hostActivity, "正在处理，请稍后");
        String url = authorCardUrl;
        // The QR image is placed in mQRArea, which ShareCaptureTask reveals and ShareComposeTask
        // captures.
        Bitmap bmd = QrCodeUtil.createQrCode(url == null ? "https://www.company.example/h5/download" : url, 1000);
        mQRimg.setImageBitmap(bmd);
        // Starts the chain ShareStartTask, ShareCaptureTask, ShareComposeTask, each posted 200 ms
        // after the previous one runs, so composing begins about 600 ms after this call.
        new Handler().postDelayed(new ShareStartTask(this, daPan), 200);
    }

    // 下拉刷新
    private void onRefresh(RefreshLayout refreshLayout) {
        // Both requests call finishRefresh on success and on failure, so the spinner stops when
        // the first of them returns.
        requestPersonalInfo(authorId);
        requestRelationData(authorId);
        if (new_person_honour_view != null) {
            new_person_honour_view.refresh();
        }
        if (new_person_ability_view != null) {
            new_person_ability_view.reload();
        }
        if (new_person_trend_view != null) {
            new_person_trend_view.reloadChart();
        }
        // Only the visible tab's fragment reloads; the others keep their data until they are shown
        // and refreshed.
        if (fragments.size() > 0 && currentTabIndex < fragments.size()) {
            Fragment f = fragments.get(currentTabIndex);
            if (f instanceof ViewPointTabFrag) {
                viewPointFrag.refreshCurrentTab();
            }
            if (f instanceof NewPersonCenterSelectFrag) {
                selectFrag.reload();
            }
            if (f instanceof SimulationCombFrag) {
                if (combinationFrag != null) combinationFrag.refresh();
            }
            if (f instanceof ReportListFrag) {
                if (reportFrag != null) reportFrag.refreshReports();
            }
            if (f instanceof ActivityListFrag) {
                if (conferenceFrag != null) conferenceFrag.refresh();
            }
        }
    }

    // 滑动到底部时加载更多
    private void onNestedScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The bottom is reached when scrollY equals content height minus viewport height, e.g.
        // 3000 px of content in an 1800 px viewport pages at exactly 1200; then only the current
        // tab's fragment loads its next page.
        if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
            Fragment f = fragments.get(currentTabIndex);
            if (f instanceof NewPersonCenterSelectFrag) {
                if (selectFrag != null) selectFrag.loadNextPage();
            }
            if (f instanceof SimulationCombFrag) {
                if (combinationFrag != null) combinationFrag.loadNextPage();
            }
            if (f instanceof ViewPointTabFrag) {
                if (viewPointFrag != null) viewPointFrag.loadMore();
            }
            if (f instanceof ReportListFrag) {
                if (reportFrag != null) reportFrag.loadNextPage();
            }
            if (f instanceof ActivityListFrag) {
                if (conferenceFrag != null) conferenceFrag.loadNextPage();
            }
        }
    }

    @Override
    public void onRestoreArguments(Bundle savedInstanceState) {
        super.onRestoreArguments(savedInstanceState);
        // Without saved state authorId and isSelf stay as set through setAuthorId and setIsSelf.
        if (savedInstanceState == null) return;
        if (savedInstanceState.containsKey(PersonCenterFrag.KEY_INDIVIDUAL_CENTER_UID)) {
            authorId = savedInstanceState.getLong(PersonCenterFrag.KEY_INDIVIDUAL_CENTER_UID);
        }
        // Recomputed against the logged-in user, overriding any value given to setIsSelf.
        isSelf = authorId == AppUtils2.userInfo.getUserID();
    }

    @Override
    public void onFragmentReady() {
        super.onFragmentReady();
        // All view wiring and the first data load happen here, once the fragment reports it is
        // ready.
        initData();
    }

    @Override
    public void onShareEnd() {
        // Hides the QR strip that ShareCaptureTask revealed for the capture.
        mQRArea.setVisibility(View.GONE);
    }

    @Override
    public void onFragmentHide() {
        super.onFragmentHide();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        applyStatusBar();
        updateTitleBar();
    }

    public final void initData() {
        // Provisional tabs before user info is known: account type 1 gets indicatorTwo and keeps
        // currentTabIndex (0 on a fresh fragment), others get indicatorTwoST starting on index 1,
        // the combination tab; bindUserInfo replaces both choices.
        if (AppUtils2.userInfo.accountType == 1) {
            mTitles = indicatorTwo;
        } else {
            mTitles = indicatorTwoST;
            currentTabIndex = 1;
        }
        // Fragments must exist before initIndicator and bindUserInfo, which index into fragments.
        initRefreshLayout();
        initFragments();
        initAppBar();
        initIndicator();
        // A UserInfo supplied through setUserInfo is bound at once; otherwise the header waits for
        // requestPersonalInfo, whose success path calls bindUserInfo.
        if (userInfo == null) {
            requestPersonalInfo(authorId);
        } else {
            bindUserInfo();
        }
        new_person_honour_view.setListener(awardInfos -> {
            honourAwards = awardInfos;
        });
        // authorId must already be set here, since the three header views load their own data for
        // it.
        new_person_honour_view.setAuthorId(authorId);
        new_person_ability_view.setAuthorId(authorId);
        new_person_trend_view.setAuthorId(authorId);
    }

    /**
     * 打开成就界面
     */
    public final void openAchievement() {
        // Builds a page-action log entry and passes it with the author ID to the achievement page;
        // userInfo must be non-null because its ID becomes key_author_id.
        Bundle b = new Bundle();
        PageActionLogInfo a = new PageActionLogInfo();
        a.prevPageNo = "H22";
        a.curPageNo = "H209";
        a.cellType = 2;
        a.actionCode = 1;
        a.compCode = "userAchieveBtn"; //自组件编号
        a.clickElementStr = "user";
        a.timestamp = System.currentTimeMillis();
        if (AppUtils2.userInfo != null) {
            a.resourceId = "" + AppUtils2.userInfo.getUserID();
        }
        a.parentId = authorId;
        b.putSerializable("key_have_action_log_info", a);
        b.putLong("key_author_id", userInfo.getUserID());
        // Arguments are handed over by setting them on the activity's current fragment before
        // replacing it, as the other navigation handlers here do.
        WYResearchActivity.instance.currentFragment.setSavedArgs(b);
        WYResearchActivity.instance.replaceFragmentWithAnim(new AchievementFrag(), AppUtils2.defaultAnim);
    }

    public final void initFragments() {
        // New instances on every call; authorId is passed to every child except reportFrag (to
        // viewPointFrag through setCompanyId), and reportFrag receives the whole UserInfo later in
        // bindHeaderInfo.
        selectFrag = new NewPersonCenterSelectFrag();
        viewPointFrag = new ViewPointTabFrag();
        combinationFrag = new SimulationCombFrag();
        conferenceFrag = new ActivityListFrag();
        reportFrag = new ReportListFrag();
        selectFrag.setAuthorId(authorId);
        viewPointFrag.setCompanyId(authorId);
        combinationFrag.setAuthorId(authorId);
        conferenceFrag.setAuthorId(authorId);
        // Insertion order defines tab positions and matches indicatorTitles.
        fragments.add(selectFrag);
        fragments.add(viewPointFrag);
        fragments.add(combinationFrag);
        fragments.add(conferenceFrag);
        fragments.add(reportFrag);
    }

    public final void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(hostActivity);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows mTitles, so it changes only when initIndicator rebuilds
                // the navigator after mTitles changes.
                return mTitles == null ? 0 : mTitles.length;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // A fixed-width rounded line, 16 dp by 3 dp, in the selected-title colour.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(8);
                indicator.setLineHeight(DpUtils.dpToPx(3));
                indicator.setLineWidth(DpUtils.dpToPx(16));
                indicator.setColors(getResources().getColor(R.color.common_text_color_13));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // Inserts at the tab's own position; ArrayList.add(index, …) throws when index
                // exceeds the list size, so titles must be built in order into an emptied list.
                tabTextViewList.add(index, colorTransitionPagerTitleView);
                colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.common_text_color_8));
                colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.common_text_color_13));
                colorTransitionPagerTitleView.setText(mTitles[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap bolds the title, moves the indicator line and swaps the visible
                        // fragment; currentTabIndex is updated inside refreshTabContentAndBottom.
                        switchTabIndicatorHighlight(index);
                        mNavigatorHelper.handlePageSelected(index);
                        refreshTabContentAndBottom(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }
        });
        // Emptied before setNavigator builds the new title views, so the list holds only the new
        // titles starting at index 0.
        tabTextViewList.clear();
        magic_indicator.setNavigator(commonNavigator);
        mNavigatorHelper = new FragmentContainerHelper();
        mNavigatorHelper.attachMagicIndicator(magic_indicator);
        // Selects the stored tab on the fresh helper and bolds its title so the strip matches the
        // fragment refreshTabContentAndBottom will show.
        mNavigatorHelper.handlePageSelected(currentTabIndex);
        switchTabIndicatorHighlight(currentTabIndex);
    }

    public final void initRefreshLayout() {
        // Only pull-to-refresh is used here; paging comes from the scroll listener below, since
        // the lists sit inside nested_scroll_view.
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setNestedScrollingEnabled(false);
        refresh_layout.setEnableOverScrollBounce(false);
        refresh_layout.setOnRefreshListener(f -> {
            onRefresh(f);
        });
        nested_scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                onNestedScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
            }
        });
    }

    public final void switchTabIndicatorHighlight(int current) {
        // Nothing to style before the navigator has built its titles.
        if (tabTextViewList.size() <= 0) return;
        for (int i = 0; i < tabTextViewList.size(); i++) {
            TextView textView = tabTextViewList.get(i);
            TextPaint textPaint = textView.getPaint();
            // Only the title at current is fake-bold; all others are reset, so a stale bold title
            // cannot remain.
            if (i == current) {
                textPaint.setFakeBoldText(true);
            } else {
                textPaint.setFakeBoldText(false);
            }
        }
    }

    /**
     * 切换tab内容
     *
     * @param index
     */
    public final void refreshTabContentAndBottom(int index) {
        // index must be below fragments.size(); callers pass indexes taken from the current
        // mTitles, which matches that list.
        currentTabIndex = index;
        FragmentTransaction t = getChildFragmentManager().beginTransaction();
        int size = fragments.size();
        for (int j = 0; j < size; j++) {
            // Hides every other child already in the container; children never added need nothing.
            if (j != index) {
                Fragment f = fragments.get(j);
                if (f.isAdded()) {
                    t.hide(f);
                }
            }
        }
        Fragment f = fragments.get(index);
        if (f instanceof ViewPointTabFrag) {
            // The new/deep switch row shows only on the view point tab when both the viewer and
            // the viewed user have identity type 2; userInfo must be non-null here whenever the
            // viewer's type is 2.
            if (AppUtils2.userInfo != null && AppUtils2.userInfo.getIdentityType() == 2 && userInfo.getIdentityType() == 2) {
                ll_view_point_tab.setVisibility(View.VISIBLE);
                view_tab_line.setVisibility(View.VISIBLE);
            } else {
                ll_view_point_tab.setVisibility(View.GONE);
                view_tab_line.setVisibility(View.GONE);
            }
        } else {
            ll_view_point_tab.setVisibility(View.GONE);
            view_tab_line.setVisibility(View.GONE);
        }
        // A child is added to the container on its first visit and only shown on later visits.
        if (f.isAdded()) {
            t.show(f);
        } else {
            t.add(R.id.fragment_container_person_center, f);
        }
        t.commit();
        // Logs the tab switch as a page action.
        PageActionLogInfo a = new PageActionLogInfo();
        a.prevPageNo = "H200";
        a.curPageNo = "H200";
        a.actionCode = 2;
        a.cellType = 3;
        a.compCode = "TEAM_COMB_HOME_TAB_COMP";
        a.clickElementStr = "self";
        AppUtils2.savePageActionLog(hostActivity, a);
    }

    private void showAuthorCard(View view) {
        PageActionLogInfo a = new PageActionLogInfo();
        a.prevPageNo = "H22";
        a.curPageNo = "H22";
        a.cellType = 3;
        a.actionCode = 1;
        a.compCode = "positionBtn"; //自组件编号
        a.clickElementStr = "user";
        a.timestamp = System.currentTimeMillis();
        if (AppUtils2.userInfo != null) {
            a.resourceId = "" + AppUtils2.userInfo.getUserID();
        }
        // Page-action log for opening the author card, tagged with the viewed author's ID.
        a.parentId = authorId;
        // The log is saved 300 ms later on the main thread while the image viewer opens at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils2.saveActionLog(hostActivity, a);
            }
        }, 300);
        Intent i = new Intent(hostActivity, MultiImagePreviewActivity.class);
        ArrayList<String> headImagePaths = new ArrayList<>();
        String imgUrl = null;
        // Strips the small-size suffix so the viewer loads the full card image, e.g.
        // card.png@!small becomes card.png.
        if (userInfo != null && userInfo.getAuthorCardUrl() != null && userInfo.getAuthorCardUrl().length() > 0) {
            imgUrl = userInfo.getAuthorCardUrl();
            if (imgUrl.endsWith("@!small")) {
                imgUrl = imgUrl.replace("@!small", "");
            }
        }
        // The list always holds one entry; with no card URL that entry is null and the viewer also
        // gets the default image resource.
        headImagePaths.add(imgUrl);
        if (imgUrl == null) {
            i.putExtra("resId", R.drawable.default_image);
        }
        i.putStringArrayListExtra("imagePaths", headImagePaths);
        i.putExtra("curIdx", 0);
        hostActivity.startActivity(i);
    }

    @OnClick
    public void clickAttendCenter() {
        saveUserRecordState(authorId, 4, 3);
    }

    @OnClick
    public void onChangeClick() {
        if (changeListener != null) {
            changeListener.onChange();
        }
    }

    @Override
    public void onFollowResult(ConfirmRequest result) {
        try {
            JsonObject retObj = gson.fromJson(result.getResponseBody(), JsonObject.class);
            boolean success = AppUtils2.isSuccess(retObj);
            if (success) {
                // mflag is the state before the request: when already following, fans drop by one
                // and the flag clears, e.g. 10 becomes 9; otherwise 10 becomes 11 and the flag is
                // set.
                if (mflag) {
                    //已关注
                    userInfo.setFollowNum(userInfo.getFollowNum() - 1);
                    userInfo.setFollowFlag(0);
                } else {
                    userInfo.setFollowNum(userInfo.getFollowNum() + 1);
                    userInfo.setFollowFlag(1);
                }
                // The toast wording also follows the pre-request state.
                ToastHelper.showShortToast(hostActivity, mflag ? "取消成功" : "关注成功");
                // Re-derives mflag from the new flag, so the next tap sends the opposite action.
                updateFollowState();
                tv_new_fans.setText(AppUtils2.formatFollowNum(userInfo.getFollowNum()));
                org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.FOLLOW_STATE_CHANGED, authorId));
            } else {
                // A non-success response leaves the count and flag unchanged.
                AppUtils2.showResponseError(retObj, "", hostResources.getString(R.string.common_toast_2), 0);
            }
        } catch (Exception e) {
            e.getMessage();
            AppLog.logException(hostResources.getString(R.string.common_toast_2) + e.getMessage(), e, true);
        }
    }

    public final void updateFollowState() {
        // Any flag value other than 1 counts as not following.
        if (userInfo.getFollowFlag() == 1) {
            mflag = true;
            tv_new_focus.setText("已关注");
            tv_new_focus.setTextColor(hostResources.getColor(R.color.common_text_color_8));
            tv_new_focus.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
        } else {
            mflag = false;
            tv_new_focus.setText("+关注");
            tv_new_focus.setTextColor(hostResources.getColor(R.color.common_bg_color_2));
            tv_new_focus.setBackgroundResource(R.drawable.shape_e94222_radio_20_full);
        }
    }

    public final void bindUserInfo() {
        tv_influence_value.setText(NumberFormatter.format(userInfo.getResearchValue()));
        // The view point switch row needs both the viewer and the viewed user to have identity
        // type 2; the no-permission branch below hides it again.
        if (AppUtils2.userInfo != null && AppUtils2.userInfo.getIdentityType() == 2 && userInfo.getIdentityType() == 2) {
            ll_view_point_tab.setVisibility(View.VISIBLE);
        } else {
            ll_view_point_tab.setVisibility(View.GONE);
        }
        // Tabs depend on whether the view point permission entry exists and allows access (auth
        // flag 1), on identity type 1 versus others, and on whether the user has excellent
        // content; a missing entry behaves like auth flag 1. In every branch the start tab is the
        // combination tab, e.g. identity 1 with excellent content and permission gives five titles
        // at index 2, and with neither permission nor excellent content the three-title list at
        // index 0.
        if (AppUtils2.pagePermissionPOne != null && AppUtils2.pagePermissionPOne.getmTwo() != null) {//权限表判断是否可以看观点
            if (AppUtils2.pagePermissionPOne.getmTwo().getAuthFlag() == 1) {
                if (userInfo.getIdentityType() == 1) {
                    if (userInfo.getExcellentCount() > 0) {
                        mTitles = indicatorTitles;
                        currentTabIndex = 2;
                    } else {
                        mTitles = viewPointPermitTitles;
                        currentTabIndex = 1;
                    }
                } else {
                    if (userInfo.getExcellentCount() > 0) {
                        mTitles = threeIndicator;
                        currentTabIndex = 2;
                    } else {
                        mTitles = twoIndicator;
                        currentTabIndex = 1;
                    }
                }
            } else {
                // Without view point permission the view point fragment is dropped, so these
                // titles omit it and the index still lands on combination.
                ll_view_point_tab.setVisibility(View.GONE);
                if (userInfo.getIdentityType() == 1) {
                    if (userInfo.getExcellentCount() > 0) {
                        mTitles = new String[] { "精选内容", "组合", "电话会议", "研报" };
                        currentTabIndex = 1;
                    } else {
                        mTitles = new String[] { "组合", "电话会议", "研报" };
                        currentTabIndex = 0;
                    }
                } else {
                    if (userInfo.getExcellentCount() > 0) {
                        mTitles = new String[] { "精选内容", "组合" };
                        currentTabIndex = 1;
                    } else {
                        mTitles = new String[] { "组合" };
                        currentTabIndex = 0;
                    }
                }
                // Every added child is hidden before viewPointFrag leaves the list, because later
                // tab switches only hide fragments still in fragments and would otherwise leave it
                // visible.
                FragmentTransaction t = getChildFragmentManager().beginTransaction();
                int size = fragments.size();
                for (int j = 0; j < size; j++) {
                    Fragment f = fragments.get(j);
                    if (f.isAdded()) {
                        t.hide(f);
                    }
                }
                t.commit();
                fragments.remove(viewPointFrag);
            }
        } else {
            if (userInfo.getIdentityType() == 1) {
                if (userInfo.getExcellentCount() > 0) {
                    mTitles = indicatorTitles;
                    currentTabIndex = 2;
                } else {
                    mTitles = viewPointPermitTitles;
                    currentTabIndex = 1;
                }
            } else {
                if (userInfo.getExcellentCount() > 0) {
                    mTitles = threeIndicator;
                    currentTabIndex = 2;
                } else {
                    mTitles = twoIndicator;
                    currentTabIndex = 1;
                }
            }
        }
        // The same hiding happens before selectFrag is removed when there is no excellent content;
        // after both removals fragments starts with combinationFrag, matching the one-title list
        // chosen above.
        if (userInfo.getExcellentCount() <= 0) {
            FragmentTransaction t = getChildFragmentManager().beginTransaction();
            int size = fragments.size();
            for (int j = 0; j < size; j++) {
                Fragment f = fragments.get(j);
                if (f.isAdded()) {
                    t.hide(f);
                }
            }
            t.commit();
            fragments.remove(selectFrag);
        }
        // Order matters: the indicator is rebuilt from the new mTitles before
        // refreshTabContentAndBottom shows fragments.get(currentTabIndex).
        initIndicator();
        showLabels();
        bindHeaderInfo();
        // viewPointFrag receives the identity type even when it has been removed from the tab
        // list.
        viewPointFrag.setIdentityType(userInfo.getIdentityType());
        refreshTabContentAndBottom(currentTabIndex);
        // Reveals the content and hides the placeholder toolbar shown while data loads.
        refresh_layout.setVisibility(View.VISIBLE);
        toolbar_default.setVisibility(View.INVISIBLE);
    }

    @OnClick
    public void clickDeepTab() {
        switchViewPointType(1);
    }

    @OnClick
    public void clickNewTab() {
        switchViewPointType(0);
    }

    @OnClick
    public void clickOrg() {
        // Only the value 1 opens the organisation home page; any other value shows a notice.
        if(userInfo.getEnableCompanyHomePage()== 1){
            Bundle b = new Bundle();
            b.putInt("key_company_code", userInfo.getCompanyCode());
            WYResearchActivity.instance.currentFragment.setSavedArgs(b);
            WYResearchActivity.instance.replaceFragmentWithAnim(new NewOrgHomePage(), AppUtils2.defaultAnim);
        }else {
            ToastHelper.showShortToast(hostActivity, "暂未开启机构主页");
        }
    }

    @OnClick
    public void clickTeamName() {
        // Logs the team tap and opens the team home page for userInfo's team, so userInfo must be
        // non-null.
        PageActionLogInfo a = new PageActionLogInfo();
        a.prevPageNo = "H22";
        a.curPageNo = "H200";
        a.cellType = 3;
        a.actionCode = 1;
        a.compCode = "teamBtn"; //自组件编号
        a.clickElementStr = "team";
        a.timestamp = System.currentTimeMillis();
        if (AppUtils2.userInfo != null) {
            a.resourceId = "" + AppUtils2.userInfo.getUserID();
        }
        a.parentId = userInfo.getTeamId();
        Bundle b = new Bundle();
        b.putSerializable("key_have_action_log_info", a);
        b.putLong("key_team_id", userInfo.getTeamId());
        WYResearchActivity.instance.currentFragment.setSavedArgs(b);
        WYResearchActivity.instance.replaceFragment(new TeamHomeFragment());
    }

    public final void switchViewPointType(int type) {
        // Type 0 highlights the new pill and greys the deep pill; any other value does the
        // reverse. clickNewTab passes 0 and clickDeepTab passes 1.
        if (type == 0) {
            ll_new.setBackgroundResource(R.drawable.shape_ffeae6_radio_14);
            iv_new.setImageResource(R.mipmap.ic_iv_new);
            tv_new.setTextColor(hostResources.getColor(R.color.common_text_color_13));
            ll_deep.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
            iv_deep.setImageResource(R.mipmap.ic_iv_deep_2);
            tv_deep.setTextColor(hostResources.getColor(R.color.common_text_color_4));
        } else {
            ll_new.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
            iv_new.setImageResource(R.mipmap.ic_iv_new_2);
            tv_new.setTextColor(hostResources.getColor(R.color.common_text_color_4));
            ll_deep.setBackgroundResource(R.drawable.shape_ffeae6_radio_14);
            iv_deep.setImageResource(R.mipmap.ic_iv_deep);
            tv_deep.setTextColor(hostResources.getColor(R.color.common_text_color_13));
        }
        // The same type is forwarded so the view point fragment switches its list to match the
        // pills.
        viewPointFrag.selectTab(type);
    }

    @OnClick
    public void clickYanValue() {
        Bundle b = new Bundle();
        b.putLong("key_user_id", authorId);
        WYResearchActivity.instance.currentFragment.setSavedArgs(b);
        WYResearchActivity.instance.replaceFragment(new MyResearchValueFrag());
    }

    @OnClick
    public void clickAchievement() {
        openAchievement();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and routed to goBack; other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onRequestError(VolleyError err) {
        // Closes any loading dialog, including one left open by startShare.
        closeLoadingDialog();
        AppLog.logRequestError(err, AppUtils2.getErrorTip(hostActivity), true);
        AppUtils2.onRequestFailed(hostActivity);
    }

    public final void showLabels() {
        // getLabel() must be non-null; an empty list hides the whole label area.
        if (userInfo.getLabel().size() > 0) {
            tag_view_other.setLabelList(userInfo.getLabel(), GroupLabelView.LabelStyle.LIST);
            ll_label_area.setVisibility(View.VISIBLE);
        } else {
            ll_label_area.setVisibility(View.GONE);
        }
    }

    public final void requestPersonalInfo(long authorId) {
        // Parameters travel as one JSON string under paramsKey plus an action code; success goes
        // through onPersonalInfoSuccess to onRequestSuccess and then stops the refresh spinner.
        Map<String, Object> paramBodyMap = new HashMap<>();
        paramBodyMap.put("authorId", authorId);
        paramBodyMap.put("token", AppUtils2.token);
        Map<String, String> paramMap = new HashMap();
        paramMap.put(AppUtils2.paramsKey, gson.toJson(paramBodyMap));
        paramMap.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_PERSONAL_INFO_MINE_CENTER_MAIN_FRAG.requestActionCode);
        postRequest("/user/getPersonalHomePageInfo.do", paramMap, null, result -> onPersonalInfoSuccess(result), err -> onPersonalInfoError(err));
    }

    public final void bindHeaderInfo() {
        // The own profile shows the edit and back-to-old controls and hides chat and follow;
        // another user's profile does the reverse. ShareComposeTask restores these same states
        // after capturing.
        if (isSelf) {
            iv_chart.setVisibility(View.GONE);
            tv_new_focus.setVisibility(View.GONE);
            tv_new_edit.setVisibility(View.VISIBLE);
            tv_back_to_old.setVisibility(View.VISIBLE);
        } else {
            iv_chart.setVisibility(View.VISIBLE);
            tv_new_focus.setVisibility(View.VISIBLE);
            tv_new_edit.setVisibility(View.GONE);
            tv_back_to_old.setVisibility(View.INVISIBLE);
        }
        updateFollowState();
        reportFrag.setUserInfo(userInfo);
        new_person_honour_view.setUserInfo(userInfo);
        tv_new_name.setText(userInfo.getUserName());
        tv_new_company_name.setText(userInfo.getCompanyAbbr());
        tv_new_fans.setText(AppUtils2.formatFollowNum(userInfo.getFollowNum()));
        // Shows the cached counts; a later relation response overwrites them through setViewCount
        // and setFollowCount.
        tv_new_follow.setText(String.valueOf(follow_count));
        tv_new_view_count.setText(String.valueOf(view_count));
        ivUserHead.setHeadInfo(userInfo.getHeadImageUrl(), userInfo.getVuserFlag(), userInfo.getPendantUrl());

        tv_new_user_team_name.setText(userInfo.getTeamName());
        // 经验卡片中是否有任意一项可见
        boolean isSplitLineCount = true;
        // isSplitLineCount starts true and is cleared only here, when the team name is empty;
        // every later visible section sets it again, so the experience card hides only when team,
        // position, work info and achievements are all hidden.
        boolean isEmptyTeam = TextUtils.isEmpty(userInfo.getTeamName());
        if (isEmptyTeam) {
            tv_new_user_team_name.setVisibility(View.GONE);
            view_team_line.setVisibility(View.GONE);
            isSplitLineCount = false;
        } else {
            tv_new_user_team_name.setVisibility(View.VISIBLE);
            view_team_line.setVisibility(View.VISIBLE);
        }
        if (userInfo.getVoteRight() == 1) {
            tv_new_vote.setVisibility(View.VISIBLE);
        } else {
            tv_new_vote.setVisibility(View.GONE);
        }
        // An empty position shows "--" and hides its row and separator.
        if (TextUtils.isEmpty(userInfo.getPosition())) {
            tv_user_position.setText("--");
            view_card_line.setVisibility(View.GONE);
            ll_position.setVisibility(View.GONE);
        } else {
            tv_user_position.setText(userInfo.getPosition());
            view_card_line.setVisibility(View.VISIBLE);
            ll_position.setVisibility(View.VISIBLE);
            isSplitLineCount = true;
        }
        // The position text opens the author card only when a card URL exists.
        if (!TextUtils.isEmpty(userInfo.getAuthorCardUrl())) {
            tv_user_position.setOnClickListener(view -> showAuthorCard(view));
        }
        if (userInfo.getCareerPubFlag() == 1) {
            tv_work_experience.setVisibility(View.VISIBLE);
        } else {
            tv_work_experience.setVisibility(View.GONE);
        }
        // An empty duration and the literal "--" both display as "--".
        if (TextUtils.isEmpty(userInfo.getCareerDuration()) || TextUtils.equals("--", userInfo.getCareerDuration())) {
            tv_career_duration.setText("--");
        } else {
            tv_career_duration.setText(userInfo.getCareerDuration());
        }
        if (!TextUtils.isEmpty(userInfo.getDomain())) tv_domain.setText(userInfo.getDomain());
        if (userInfo != null) {
            // When influence divided by 10000 is positive it is shown in units of ten thousand,
            // e.g. 25000 becomes 2.5, is formatted without trailing zeros and gets a W suffix;
            // smaller values are shown as they are.
            if (userInfo.getInfluence() / 10000 > 0) {
                tv_influence.setText(NumberFormatter.removeTrailingZeros(NumberFormatter.formatDecimal(userInfo.getInfluence() / 10000.0F)) + "W");
            } else {
                tv_influence.setText("" + userInfo.getInfluence());
            }
        }
        // The work info row shows when any of duration, domain or a non-zero influence has a
        // value.
        if ((!TextUtils.isEmpty(userInfo.getCareerDuration()) && !TextUtils.equals("--", userInfo.getCareerDuration()))
                || !TextUtils.isEmpty(userInfo.getDomain()) || userInfo.getInfluence() != 0) {
            ll_work_info.setVisibility(View.VISIBLE);
            isSplitLineCount = true;
        } else {
            ll_work_info.setVisibility(View.GONE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view_my_achievement.setLayoutManager(layoutManager);
        // A new adapter is created on every bind and filled with the achievement images further
        // down.
        adapter = new ImageListAdapter(R.layout.item_achievement_image, new ArrayList<>());
        recycler_view_my_achievement.setAdapter(adapter);
        // Finger-up on the horizontal image list is forwarded as a click on rl_achievement;
        // returning false lets the list still handle its own scrolling.
        recycler_view_my_achievement.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                rl_achievement.performClick();
            }
            return false;
        });
        boolean isMySelf = userInfo.getUserID() == AppUtils2.userInfo.getUserID();
        tv_user_achievement.setText((isMySelf ? "我的" : "TA的") + "成就");
        List<String> imgUrls = userInfo.getAchievementImageList();
        // The own profile always shows the achievement row; another user's row is hidden when they
        // have no achievements.
        if (!isMySelf && userInfo.getAchievementNum() == 0) {
            rl_achievement.setVisibility(View.GONE);
            view_achievement_line.setVisibility(View.GONE);
        } else {
            rl_achievement.setVisibility(View.VISIBLE);
            view_achievement_line.setVisibility(View.VISIBLE);
            isSplitLineCount = true;
        }
        adapter.setNewData(imgUrls);
        if (isSplitLineCount) {
            ll_experience_card.setVisibility(View.VISIBLE);
        } else {
            ll_experience_card.setVisibility(View.GONE);
        }

        // The follow and fans lists open only from the own profile: search type 1 for people
        // followed, 2 for fans.
        if (AppUtils2.userInfo.getUserID() == userInfo.getUserID()) {
            ll_new_follow.setOnClickListener(view -> {
                PageActionLogInfo v = new PageActionLogInfo();
                v.prevPageNo = "H22";
                v.curPageNo = "H288";
                v.cellType = 3;
                v.actionCode = 1;
                v.compCode = "userFocusBtn"; //自组件编号
                v.clickElementStr = "user";
                v.timestamp = System.currentTimeMillis();
                if (AppUtils2.userInfo != null) {
                    v.resourceId = "" + AppUtils2.userInfo.getUserID();
                }
                Bundle b = new Bundle();
                b.putSerializable("key_have_action_log_info", v);
                b.putInt(MyAttendListFrag.searchTypeKey, 1);
                WYResearchActivity.instance.currentFragment.setSavedArgs(b);
                WYResearchActivity.instance.replaceFragmentWithAnim(new MyAttendListFrag(), AppUtils2.defaultAnim);
            });
            ll_new_fans.setOnClickListener(view -> {
                PageActionLogInfo v = new PageActionLogInfo();
                v.prevPageNo = "H22";
                v.curPageNo = "H289";
                v.cellType = 3;
                v.actionCode = 1;
                v.compCode = "myFansBtn"; //自组件编号
                v.clickElementStr = "user";
                v.timestamp = System.currentTimeMillis();
                if (AppUtils2.userInfo != null) {
                    v.resourceId = "" + AppUtils2.userInfo.getUserID();
                }
                Bundle b = new Bundle();
                b.putInt(MyAttendListFrag.searchTypeKey, 2);
                b.putSerializable("key_have_action_log_info", v);
                WYResearchActivity.instance.currentFragment.setSavedArgs(b);
                WYResearchActivity.instance.replaceFragmentWithAnim(new MyAttendListFrag(), AppUtils2.defaultAnim);
            });
        }
        if (!TextUtils.isEmpty(userInfo.getComment())) {
            String briefIntroduce = "简介：" + userInfo.getComment();
            tv_new_person_introduce.setText(briefIntroduce);
            // Measured in a posted runnable so the text has been laid out and getLayout() is
            // available; the unfold button shows only when the last visible line is ellipsized.
            tv_new_person_introduce.post(new Runnable() {
                @Override
                public void run() {
                    // 最后一行被省略时显示展开按钮
                    int lineCount = tv_new_person_introduce.getLineCount();
                    int ellipsisCount = tv_new_person_introduce.getLayout().getEllipsisCount(lineCount - 1);
                    if (ellipsisCount > 0) {
                        tv_unfold.setVisibility(View.VISIBLE);
                    } else {
                        tv_unfold.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            tv_unfold.setVisibility(View.GONE);
            // With no introduction, the own profile shows a prompt to write one and other profiles
            // show a placeholder.
            if (AppUtils2.userInfo.getUserID() == userInfo.getUserID()) {
                if (TextUtils.isEmpty(userInfo.getComment())) tv_new_person_introduce.setText("写一些说明介绍下自己吧");
            } else {
                if (TextUtils.isEmpty(userInfo.getComment())) tv_new_person_introduce.setText("简介：该分析师很懒，还未添加简介～");
            }
        }
    }

    public final void requestRelationData(long authorId) {
        Map<String, Object> paramBodyMap = new HashMap<>();
        paramBodyMap.put("authorId", authorId);
        paramBodyMap.put("token", AppUtils2.token);
        Map<String, String> paramMap = new HashMap();
        paramMap.put(AppUtils2.paramsKey, gson.toJson(paramBodyMap));
        // Uses the same action code as requestPersonalInfo.
        paramMap.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_PERSONAL_INFO_MINE_CENTER_MAIN_FRAG.requestActionCode);
        postRequest("/user/getUserRelationDataInfo.do", paramMap, null, result -> onRelationDataSuccess(result), err -> onRelationDataError(err));
    }

    public void onPersonalInfoError(VolleyError err) {
        onRequestError(err);
        // Stops the refresh spinner even when the info request fails.
        refresh_layout.finishRefresh();
    }

    private void onPersonalInfoSuccess(ConfirmRequest result) {
        onRequestSuccess(result);
        refresh_layout.finishRefresh();
    }

    private void onRelationDataError(VolleyError err) {
        // A failed relation request keeps the counts already shown.
        refresh_layout.finishRefresh();
    }

    private void onRelationDataSuccess(ConfirmRequest result) {
        parseRelationData(result);
        refresh_layout.finishRefresh();
    }

    public void parseRelationData(ConfirmRequest result) {
        try {
            JsonObject retObj = gson.fromJson(result.getResponseBody(), JsonObject.class);
            int ret = retObj.get(AppUtils2.retCodeKey).getAsInt();
            // Only return code 1008 carries data, as in onRequestSuccess; other codes are ignored
            // without a message.
            if (ret == 1008) {
                JsonObject dataObj = retObj.get(AppUtils2.dataKey).getAsJsonObject();
                // A missing key keeps the previous count.
                if (dataObj.has("readNum")) view_count = dataObj.get("readNum").getAsInt();
                if (dataObj.has("subscribeNum")) follow_count = dataObj.get("subscribeNum").getAsInt();
                setViewCount(view_count);
                setFollowCount(follow_count);
            }
        } catch (Exception e) {
            AppLog.logException(hostResources.getString(R.string.common_log_error_9) + e.getMessage(), e, true);
        }
    }

    public void setViewCount(int viewcount) {
        this.view_count = viewcount;
        // The field is always stored, but the text updates only when the view is bound.
        if (tv_new_view_count != null) tv_new_view_count.setText(String.valueOf(viewcount));
    }

    public void setFollowCount(int followcount) {
        this.follow_count = followcount;
        if (tv_new_follow != null) tv_new_follow.setText(String.valueOf(followcount));
    }

    @Override
    public void onRequestSuccess(ConfirmRequest result) {
        try {
            JsonObject retObj = gson.fromJson(result.getResponseBody(), JsonObject.class);
            int ret = retObj.get(AppUtils2.retCodeKey).getAsInt();
            // Only return code 1008 is parsed; other codes go to showResponseError, and parse or
            // JSON failures show a network-error toast.
            if (ret == 1008) {
                JsonObject dataObj = retObj.get(AppUtils2.dataKey).getAsJsonObject();
                userInfo = JsonEntityParser.getInstance().parseUserInfo(dataObj, result.getUrl());
                // A null parse leaves userInfo null and skips binding after a toast, so the
                // previous header stays on screen.
                if (userInfo == null) {
                    Toast.makeText(hostActivity, R.string.toast_5, Toast.LENGTH_SHORT).show();
                    AppLog.logErrorMessage(hostResources.getString(R.string.toast_5), true);
                    return;
                }
                bindUserInfo();
            } else {
                AppUtils2.showResponseError(retObj, "网络错误，请稍后重试！", hostResources.getString(R.string.common_log_error_9), 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logException(hostResources.getString(R.string.common_log_error_9) + e.getMessage(), e, true);
        }
    }

    @OnClick
    public void onChartChick() {
        // Opens a one-to-one chat with the viewed user, passing name and company for the chat
        // title.
        if (userInfo != null) {
            Bundle b = new Bundle();
            b.putInt("pageType", 0);
            b.putLong("chat_id", userInfo.getUserID());
            b.putLong("theme_id", 0);
            b.putInt("theme_Type", 0);
            b.putString("chat_company", userInfo.getCompanyAbbr());
            b.putString("chat_name", userInfo.getUserName());
            b.putInt("chat_type", 2);
            WYResearchActivity.instance.currentFragment.setSavedArgs(b);
            // Navigation is skipped while a ChatFragment is already showing, so repeated taps do
            // not stack chat pages.
            if (!AppUtils2.isFragmentShowing(this, ChatFragment.class.getName(), hostActivity)) {
                WYResearchActivity.instance.replaceFragment(new ChatFragment());
                AppUtils2.logClickEvent(hostActivity, "H21Z9");
            }
        }
    }

    public void setUserInfo(UserInfo userInfo) {
        // When set before the fragment is ready, initData binds it directly instead of requesting
        // it.
        this.userInfo = userInfo;
    }

    public void setAuthorId(long authorId) {
        // Must be set before onFragmentReady, since initFragments, the header views and both
        // requests read it.
        this.authorId = authorId;
    }

    @OnClick
    public void onClick(View v) {
        if (v == iv_back || v == iv_back_default) {
            goBack();
        } else if (v.getId() == R.id.home_detail_share) {
            // Sharing needs write access to external storage: granted starts the capture,
            // permanently denied offers a shortcut to app settings, otherwise the permission is
            // requested.
            if (com.yanzhenjie.permission.AndPermission.hasPermissions(hostActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                startShare(rl_root);
            } else if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(hostActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                builder.setTitle("提示");
                builder.setMessage("您已永久拒绝存储权限，需要您主动开启");
                builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SystemUtils.openAppSettings(hostActivity);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.showDialog();
            } else {
                requestStoragePermission();
            }
        } else if (v.getId() == R.id.ll_influence) {
            Bundle b = new Bundle();
            PageActionLogInfo a = new PageActionLogInfo();
            a.prevPageNo = "H305";
            a.curPageNo = "H293";
            a.cellType = 3;
            a.actionCode = 1;
            a.compCode = "infPersonalList"; //自组件编号
            a.clickElementStr = "user";
            a.timestamp = System.currentTimeMillis();
            if (AppUtils2.userInfo != null) {
                a.resourceId = "" + AppUtils2.userInfo.getUserID();
            }
            a.parentId = authorId;
            b.putLong("user_id_key", authorId);
            b.putSerializable("key_have_action_log_info", a);
            WYResearchActivity.instance.currentFragment.setSavedArgs(b);
            WYResearchActivity.instance.replaceFragmentWithAnim(new AllInfluenceFrag(), AppUtils2.defaultAnim);
        } else if (v.getId() == R.id.tv_work_experience) {
            Bundle b = new Bundle();
            b.putLong("author_id_key", authorId);
            PageActionLogInfo a = new PageActionLogInfo();
            a.prevPageNo = "H305";
            a.curPageNo = "H304";
            a.compCode = "userCareer";
            a.clickElementStr = "user";
            a.cellType = 3;
            a.actionCode = 1;
            a.timestamp = System.currentTimeMillis();
            a.parentId = authorId;
            // resourceId defaults to "0" and is replaced by the logged-in user's ID when one
            // exists.
            a.resourceId = "0";
            if (AppUtils2.userInfo != null) {
                a.resourceId = "" + AppUtils2.userInfo.getUserID();
            }
            b.putSerializable("key_have_action_log_info", a);
            WYResearchActivity.instance.currentFragment.setSavedArgs(b);
            WYResearchActivity.instance.replaceFragmentWithAnim(new WorkExperienceFrag(), AppUtils2.defaultAnim);
        }
    }

    @OnClick
    public void onEditClick() {
        WYResearchActivity.instance.replaceFragmentWithAnim(new UpdatePersonalInfoFrag(), AppUtils2.defaultAnim);
    }

    @OnClick
    public void onUnfoldClick() {
        // Lifts the line limit so the whole introduction shows, and hides the button since nothing
        // is ellipsized any more.
        tv_new_person_introduce.setMaxLines(Integer.MAX_VALUE);
        tv_unfold.setVisibility(View.GONE);
    }

    // 供同包的分享任务访问基类的受保护成员
    AppCompatActivity getShareActivity() {
        // Package-private bridges let the share tasks use the host activity and the base class's
        // share dialog.
        return hostActivity;
    }

    void openShareDialog(View view, int type, long id, String title, String content, String url, long time,
            Bitmap thumb, Bitmap image, String imagePath, long resourceId, String extra) {
        showShareDialog(view, type, id, title, content, url, time, thumb, image, imagePath, resourceId, extra);
    }

    /**
     * Callback fired by onChangeClick; the owner sets it with setChangeListener.
     */
    public interface ChangeListener {
        void onChange();
    }
}
