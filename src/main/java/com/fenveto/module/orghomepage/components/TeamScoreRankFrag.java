/*
 * Shows a team competition ranking for one industry at a time. Startup requests the competition
 * schedule, and the industries it returns fill the selector and set `industryCode`. A second
 * request then fetches the score list for that code. The top three teams go to an endlessly
 * cycling `ViewPager` and the remaining teams to a `RecyclerView`. If fewer than three teams come
 * back, all of them go to the list. Choosing another industry repeats only the score request. The
 * fields `teamScores` and `rankList` hold the last response and are read later by the pager
 * adapter and the click listeners.
 */
package com.fenveto.module.orghomepage.components;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;

import com.allen.library.CircleImageView;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.IndustryEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.TeamCompetitionScoreEntity;
import com.fenveto.module.main.WYResearchActivity;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.DensityUtils;
import app.picker.ResearchBaseFragment;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.team.home.TeamHomeFragment;
import app.competition.adapter.TeamCompetitionScoreAdapter;
import app.media.CenterScalePageTransformer;
import app.ui.popup.EmptyViewHelper;
import app.parser.JsonUtils;
import app.data.common.ImageLoader;
import app.ui.NumberFormatter;

/**
 * Requests run in a fixed order: schedule, then scores. Each response handler toggles the shared
 * `LoadingLayout` between loading, content and error.
 */
public class TeamScoreRankFrag extends ResearchBaseFragment {
    @BindView(R.id.banner)
    public ViewPager viewpager;
    @BindView(R.id.ll_home_container)
    public LinearLayout ll_home_container;
    @BindView(R.id.recycler_view_group)
    public RecyclerView recycler_view_group;
    @BindView(R.id.ll_head)
    public LinearLayout ll_head;
    public LinearLayoutManager layoutManager;
    public TeamCompetitionScoreAdapter teamAdapter;
    /**
     * Whole ranking from the last successful score response, top team first; the pager reads
     * indices 0 to 2 from it.
     */
    public List<TeamCompetitionScoreEntity> teamScores = new ArrayList<>();
    /**
     * Rows shown in the list, which the list click handlers index by position. With three or more
     * teams it is a `subList` view over `teamScores`, not a copy.
     */
    public List<TeamCompetitionScoreEntity> rankList = new ArrayList<>();

    @BindView(com.fenveto.R.id.loading)
    public LoadingLayout loading;
    @BindView(R.id.industry_select)
    public IndustrySelectComponent industry_select;
    public TeamRankPagerAdapter pagerAdapter;

    /**
     * Sent with every score request. It stays at the `int` default 0 until an industry is parsed
     * or selected.
     */
    public int industryCode;
    public List<IndustryEntity> industryList = new ArrayList<>();

    @Override
    public void initViews() {
        // `contentView` must be inflated before `ButterKnife.bind`, otherwise the `@BindView`
        // fields would remain null.
        super.initViews();
        inflateContent(R.layout.fragment_team_score_rank_layout);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // The adapter must exist before any response arrives, because the score parser writes into
        // `teamAdapter`.
        initRecyclerView();

        loadSchedule();

        // A retry restarts from the schedule request, so a failed industry load is also retried.
        loading.setRetryListener(this::onLoadingRetry);

        industry_select.setOnSelectCallBackListener(this::onIndustrySelected);
    }

    /**
     * The industry list is kept; only the scores are fetched again, with the new code.
     */
    private void onIndustrySelected(int industryCode) {
        this.industryCode = industryCode;

        loadTeamScores();
    }

    private void onLoadingRetry(View view) {
        loadSchedule();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
    }

    /**
     * The request parameters are serialized to JSON and sent as the single `AppUtils2.KEY_PARAMS`
     * value. Type 4 selects the schedule data.
     */
    public final void loadSchedule() {
        loading.showLoading();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", AppUtils2.token);
        paramsMap.put("type", 4);
        Map<String, Object> params = new HashMap<>();
        params.put(AppUtils2.KEY_PARAMS, gson.toJson(paramsMap));

        requestWithDefaultError("/team/getTeamCompetitionSchedule.do", params, null, this::handleScheduleResponse);
    }

    // The schedule supplies the industries; the first one's scores are loaded afterwards.
    private void handleScheduleResponse(ConfirmRequest response) {
        parseIndustryResponse(response);
        loadTeamScores();
    }

    /**
     * Same envelope as the schedule request, but with type 2 and the current `industryCode`.
     */
    public final void loadTeamScores() {
        loading.showLoading();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", AppUtils2.token);
        paramsMap.put("type", 2);
        paramsMap.put("industryCode", industryCode);

        Map<String, Object> params = new HashMap<>();
        params.put(AppUtils2.KEY_PARAMS, gson.toJson(paramsMap));

        requestWithDefaultError("/team/getTeamCompetitionScoreList.do", params, null, this::handleScoreResponse);
    }

    private void handleScoreResponse(ConfirmRequest response) {
        parseTeamScoreResponse(response);
    }

    /**
     * Any parse failure lands in the catch and shows the error state, for example a body that is
     * not JSON or has no data array.
     */
    public final void parseTeamScoreResponse(ConfirmRequest request) {
        try {
            JsonObject jsonObj = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObj)) {
                teamScores = JsonUtils.parseList(jsonObj.get(AppUtils2.KEY_DATA).getAsJsonArray(), TeamCompetitionScoreEntity.class);
                // With an empty ranking, both the podium area and the header are hidden and the
                // adapter shows its empty view instead.
                if (teamScores.size() == 0) {
                    viewpager.setVisibility(View.GONE);
                    ll_head.setVisibility(View.GONE);
                    EmptyViewHelper.showEmpty(teamAdapter, recycler_view_group);
                } else {
                    // With one or two teams there is no podium; every team is listed.
                    if (teamScores.size() < 3) {
                        rankList = teamScores;
                        teamAdapter.setRankFromOne(true);
                        teamAdapter.setData(rankList);
                        viewpager.setVisibility(View.GONE);
                    } else {
                        // The top three teams go to the pager, the rest to the list.
                        rankList = teamScores.subList(3, teamScores.size());
                        teamAdapter.setRankFromOne(false);
                        teamAdapter.setData(rankList);
                        // `initViewPager` is called on every successful load with three or more
                        // teams, so a fresh pager adapter replaces the previous one.
                        initViewPager();
                        viewpager.setVisibility(View.VISIBLE);
                    }
                    ll_head.setVisibility(View.VISIBLE);
                    // Runs for any non-empty result, including the one- and two-team case.
                    addSummaryHeader();
                }
                loading.showContent();
            } else {
                loading.showError();
            }
        } catch (Exception e) {
            loading.showError();
        }
    }

    /**
     * Fills the selector and picks a default industry code. If the list is empty, the previous
     * `industryCode` is kept and the selector receives the empty list.
     */
    public final void parseIndustryResponse(ConfirmRequest request)  {
        try{
            JsonObject jsonObj = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObj)) {
                industryList = JsonUtils.parseList(jsonObj.get(AppUtils2.KEY_DATA).getAsJsonArray(), IndustryEntity.class);
                // Content is shown here, but `loadTeamScores` runs next and switches straight back
                // to loading.
                loading.showContent();
                if (industryList.size() != 0) {
                    industryCode = industryList.get(0).getIndustryCode();

                }
                industry_select.setmIndustryData(industryList);
            } else {
                loading.showError();
            }
        } catch (Exception e) {
            loading.showError();
        }
    }

    /**
     * Builds a centred text header with grey text above the list rows.
     */
    public final void addSummaryHeader() {
        TextView summary = new TextView(hostActivity);
        summary.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        summary.setText("已展示前30%排名");
        summary.setGravity(Gravity.CENTER);
        // Top and bottom padding are converted from dp (12 and 17); the right padding of 10 is raw
        // pixels.
        summary.setPadding(0, DensityUtils.dp2px(hostActivity, 12f), 10, DensityUtils.dp2px(hostActivity, 17f));
        summary.setTextColor(hostResources.getColor(R.color.tv_9B9B9B));
        // Old headers are cleared first, so repeated loads leave exactly one header instead of
        // stacking them.
        teamAdapter.removeAllHeaderView();
        teamAdapter.addHeaderView(summary);
    }

    /**
     * Sets up the list once with an empty adapter; later responses only swap its data.
     */
    public final void initRecyclerView() {
        layoutManager = new LinearLayoutManager(hostActivity);
        layoutManager.setSmoothScrollbarEnabled(true);
        teamAdapter = new TeamCompetitionScoreAdapter(R.layout.item_team_score_layout, new ArrayList<>());
        teamAdapter.setDisplayMode(2);
        recycler_view_group.setHasFixedSize(true);
        recycler_view_group.setNestedScrollingEnabled(false);
        recycler_view_group.setLayoutManager(layoutManager);
        recycler_view_group.setAdapter(teamAdapter);
        // A row tap logs the action and opens the tapped team's home page, passing its team id in
        // the bundle.
        recycler_view_group.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                PageActionLogInfo actionLogEntity = new PageActionLogInfo();
                actionLogEntity.prevPageNo = "H204";
                actionLogEntity.curPageNo = "H200";
                actionLogEntity.cellType = 3;
                actionLogEntity.actionCode = 1;
                actionLogEntity.resourceId = "" + rankList.get(position).getTeamId();
                actionLogEntity.clickElementStr = "combCompetition";
                actionLogEntity.compCode = "teamBtn";
                actionLogEntity.timestamp = System.currentTimeMillis();
                bundle.putSerializable("key_have_action_log_info", actionLogEntity);
                bundle.putLong("key_team_id", rankList.get(position).getTeamId());
                // The bundle is attached to the fragment currently shown by the activity singleton
                // before the transition, which is how the team id reaches the next screen.
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new TeamHomeFragment(), AppUtils2.ANIM_SLIDE);
            }
        });

        recycler_view_group.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Child clicks on anything other than `combName` are ignored.
                if (view.getId() == R.id.combName) {
                    PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                    actionLogInfo.prevPageNo = "H204";
                    actionLogInfo.curPageNo = "H14";
                    actionLogInfo.cellType = 3;
                    actionLogInfo.actionCode = 1;
                    actionLogInfo.resourceId = rankList.get(position).getCombId() + "_6";
                    actionLogInfo.clickElementStr = "bestCombCell";
                    actionLogInfo.compCode = "COMB_COMPETITION_BILLBOARD_TEAM";
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_have_action_log_info", actionLogInfo);
                    // The comb id is concatenated into the route string inside quotes, forming a
                    // small JSON-style argument.
                    String url = "app://103:{\"combId\": \"" + rankList.get(position).getCombId() + "\"}";
                    AppRouter.openPage(hostActivity, url, "", bundle);
                }
            }
        });
    }

    /**
     * The offscreen limit of 3 keeps the neighbouring podium pages built, so the scale transform
     * has both sides to draw.
     */
    public final void initViewPager() {
        viewpager.setOffscreenPageLimit(3);
        viewpager.setPageMargin(50);
        viewpager.setPageTransformer(true, new CenterScalePageTransformer(viewpager));
        pagerAdapter = new TeamRankPagerAdapter();
        viewpager.setAdapter(pagerAdapter);
        // Touches anywhere on the container are forwarded to the pager, so a swipe beside the
        // centred page also pages it.
        ll_home_container.setOnTouchListener((view, motionEvent) -> dispatchViewPagerTouch(view, motionEvent));
        // A multiple of three, so paging starts on the first-placed team.
        viewpager.setCurrentItem(33);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The pager is redrawn on every scroll step while the page transformer is applied.
                ViewPager pager = viewpager;
                if (pager != null) {
                    pager.invalidate();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds podium pages on demand from `teamScores`. It needs at least three entries, because
     * every position maps to index 0, 1 or 2.
     */
    public class TeamRankPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Each page's key object is the page view itself, as returned by `instantiateItem`.
            return view == o;
        }

        // Practically endless paging that cycles through the top three teams.
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without a parent; the view receives layout params when it is added to the
            // container below.
            View view = LayoutInflater.from(hostActivity).inflate(R.layout.item_pager_team_score_layout, null);
            ImageView icon = view.findViewById(R.id.iv_icon);
            CircleImageView ivTeamLogo = view.findViewById(R.id.iv_head);
            TextView tvTeamName = view.findViewById(R.id.tv_team_name);
            TextView tvSumIntegral = view.findViewById(R.id.tv_sum_integral);
            TextView tv_comb_name = view.findViewById(R.id.tv_comb_name);
            TextView tvRankChange = view.findViewById(R.id.tv_rank_change);
            TextView tvInsurance = view.findViewById(R.id.tv_insurance);
            LinearLayout tv_create_text = view.findViewById(R.id.tv_create_text);
            LinearLayout ll_change_rank = view.findViewById(R.id.ll_change_rank);
            TextView tv_rank = view.findViewById(R.id.tv_rank);
            tv_rank.setVisibility(View.GONE);
            TeamCompetitionScoreEntity entity=null;
            // Pages in order show first, third and second place.
            if (position % 3 == 0) {
                entity = teamScores.get(0);
                view.setBackgroundResource(R.drawable.bg_team_pager_gold);
                tvRankChange.setBackgroundResource(R.drawable.bg_gold_rect);
                icon.setImageResource(R.mipmap.icon_gold);
            } else if (position % 3 == 1) {
                entity = teamScores.get(2);
                view.setBackgroundResource(R.drawable.bg_team_pager_bronze);
                tvRankChange.setBackgroundResource(R.drawable.bg_bronze_rect);
                icon.setImageResource(R.mipmap.icon_bronze);
            } else {
                entity = teamScores.get(1);
                view.setBackgroundResource(R.drawable.bg_team_pager_silver);
                tvRankChange.setBackgroundResource(R.drawable.bg_silver_rect);
                icon.setImageResource(R.mipmap.icon_silver);
            }
            ImageLoader.loadErrorImage(hostActivity, entity.getHeadUrl(), ivTeamLogo);
            tvTeamName.setText(entity.getTeamName());
            tv_comb_name.setText(entity.getCombName());
            tvSumIntegral.setText("总积分："+entity.getScore());
            // The text shows only the size of the rank change; the direction is shown by the rise
            // or fall icon set below.
            if (entity.getRankChange() == 0) {
                tvRankChange.setText("-");
            } else {
                tvRankChange.setText(String.valueOf(Math.abs(entity.getRankChange())));
            }
            // The yield colour follows the sign of the rate: positive, negative and zero each use
            // their own colour.
            if (entity.getAccumulatedYieldRate() > 0) {
                tvInsurance.setTextColor(hostResources.getColor(R.color.stock_up_color));
            } else if (entity.getAccumulatedYieldRate() < 0) {
                tvInsurance.setTextColor(hostResources.getColor(R.color.font_color_16));
            } else {
                tvInsurance.setTextColor(hostResources.getColor(R.color.tv_gray_color_18));
            }
            // The icon is placed on the left of the rank-change text, with bounds set to the
            // drawable's minimum size.
            if (entity.getRankChange() > 0) {
                Drawable drawableTop = getResources().getDrawable(R.mipmap.rise_icon);
                drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
                tvRankChange.setCompoundDrawables(drawableTop, null, null, null);

            } else if (entity.getRankChange() < 0) {
                Drawable drawableTop = getResources().getDrawable(R.mipmap.fall_icon);
                drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
                tvRankChange.setCompoundDrawables(drawableTop, null, null, null);
            } else {
                tvRankChange.setText("--");
                Drawable drawableTop = getResources().getDrawable(R.mipmap.rise_icon);
                drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
                tvRankChange.setCompoundDrawables(drawableTop, null, null, null);
            }
            tvInsurance.setText(NumberFormatter.formatSignedPercentSmallSign(entity.getAccumulatedYieldRate()));
            // Copied into a final local so the click lambda can capture it.
            TeamCompetitionScoreEntity finalEntity = entity;
            // Tapping the rank-change area opens the team home page, using the same flow as a tap
            // on a list row.
            ll_change_rank.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                PageActionLogInfo actionLogEntity = new PageActionLogInfo();
                actionLogEntity.prevPageNo = "H204";
                actionLogEntity.curPageNo = "H200";
                actionLogEntity.cellType = 3;
                actionLogEntity.actionCode = 1;
                actionLogEntity.resourceId = "" + finalEntity.getTeamId();
                actionLogEntity.clickElementStr = "combCompetition";
                actionLogEntity.compCode = "teamBtn";
                actionLogEntity.timestamp = System.currentTimeMillis();
                bundle.putSerializable("key_have_action_log_info", actionLogEntity);
                bundle.putLong("key_team_id", finalEntity.getTeamId());
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new TeamHomeFragment(), AppUtils2.ANIM_SLIDE);
            });
            TeamCompetitionScoreEntity finalEntity1 = entity;
            // Tapping this area opens the comb page, using the same route as the list's comb-name
            // click.
            tv_create_text.setOnClickListener(v -> {
                PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                actionLogInfo.prevPageNo = "H204";
                actionLogInfo.curPageNo = "H14";
                actionLogInfo.cellType = 3;
                actionLogInfo.actionCode = 1;
                actionLogInfo.resourceId = finalEntity1.getCombId() + "_6";
                actionLogInfo.clickElementStr = "bestCombCell";
                actionLogInfo.compCode = "COMB_COMPETITION_BILLBOARD_TEAM";
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_have_action_log_info", actionLogInfo);
                String url = "app://103:{\"combId\": \"" + finalEntity1.getCombId() + "\"}";
                AppRouter.openPage(hostActivity, url, "", bundle);
            });
            // A view that already has a parent cannot be added to another `ViewGroup`, so any
            // existing parent releases it first.
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key object is the page view, so removing it releases the page.
            container.removeView((View) object);
        }
    }

    private boolean dispatchViewPagerTouch(View view, MotionEvent motionEvent) {
        // Returns whether the pager consumed the event, which becomes the listener's result.
        return viewpager.dispatchTouchEvent(motionEvent);
    }

    public int getIndustryCode() {
        // Exposes the industry code currently used for score requests.
        return industryCode;
    }
}
