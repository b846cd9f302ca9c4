/*
 * Shows a ranking of people's competition scores for one industry at a time. First the schedule
 * request loads the industry list and picks the first industry code. Then the rank request runs,
 * and its result is split: the top three entries go into an endlessly cycling card pager, and the
 * rest go into a list below it. rankList, tailRankList and industryCode are shared between the
 * network callbacks, the click handlers and the pager adapter. The adapter must exist before any
 * rank response is parsed. Picking an industry in the selector reloads only the rank list.
 */
package com.fenveto.module.orghomepage.components;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.IndustryEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.TeamCompetitionScoreEntity;
import com.fenveto.module.mine.fragment.PersonCenterFrag;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.data.common.EventKeys;
import app.data.common.ImageLoader;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.picker.ResearchBaseFragment;
import app.competition.adapter.TeamCompetitionScoreAdapter;
import app.ui.popup.EmptyViewHelper;
import app.media.CenterScalePageTransformer;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen state lives in fields that each response overwrites, so every view reflects the most
 * recent successful parse.
 */
public class PersonScoreRankFrag extends ResearchBaseFragment {
    @BindView(R.id.tv_title_name)
    public TextView tv_title_name;
    @BindView(R.id.industry_select)
    public IndustrySelectComponent industry_select;
    @BindView(R.id.banner)
    public ViewPager viewpager;
    @BindView(R.id.recycler_view_group)
    public RecyclerView recycler_view_group;
    @BindView(R.id.ll_home_container)
    public LinearLayout ll_home_container;
    @BindView(R.id.loading)
    public LoadingLayout loading;
    @BindView(R.id.ll_head)
    public LinearLayout ll_head;
    public CardPagerAdapter pagerAdapter;

    /**
     * Full ranking from the last successful rank response; the pager reads its entries at indices
     * 0 to 2.
     */
    public List<TeamCompetitionScoreEntity> rankList = new ArrayList<>();
    /**
     * Rows shown in the list. With three or more entries it is a subList view of rankList starting
     * at index 3, so list position 0 is overall rank index 3.
     */
    public List<TeamCompetitionScoreEntity> tailRankList = new ArrayList<>();
    public List<IndustryEntity> industryList = new ArrayList<>();
    /**
     * Sent with every rank request; starts at 0 until the schedule response or the industry
     * selector sets it.
     */
    public int industryCode;

    public LinearLayoutManager layoutManager;
    public TeamCompetitionScoreAdapter adapter;
    /**
     * Index of the current user within rankList, or -1 when the user is not present.
     */
    public int userPosition=-1;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_field_wv_6);
        // Binding needs contentView, so it has to follow the inflate call above.
        ButterKnife.bind(this, contentView);
    }

    /**
     * Replaces any list footers with a centred notice below the last row.
     */
    public final void addRankNoticeHeader() {
        TextView tv = new TextView(hostActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(layoutParams);
        tv.setText("已展示前30%排名");
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, DensityUtils.dp2px(hostActivity, 12), 10, DensityUtils.dp2px(hostActivity, 17));
        tv.setTextColor(hostResources.getColor(R.color.color9));
        adapter.removeAllFooterView();
        adapter.addFooterView(tv);
    }

    /**
     * Resets any previous highlight, then scans rankList for the current user's uid; if several
     * entries match, the last one wins. Only indices above 3 are highlighted, shifted by 3 to
     * match tailRankList. For example, rankList index 7 selects list row 4.
     */
    public final void scrollToUserRank() {
        userPosition = -1;
        adapter.setSelectedPosition(-1);
        for (int i = 0; i < rankList.size(); i++) {
            if (rankList.get(i).getUid() == AppUtils2.userInfo.getUserID()) {
                userPosition = i;
            }
        }
        if (userPosition > 3) {
            adapter.setSelectedPosition(userPosition - 3);
            // Posting waits until the list has laid out the new data, so that the view holder
            // lookup can succeed.
            recycler_view_group.post(()->{
                reportTopRankPosition();
            });
        }
    }

    /**
     * Reports the window y coordinate of the highlighted row through EventBus. If that row is not
     * laid out (for example, it is off screen), no event is sent.
     */
    private void reportTopRankPosition(){
        BaseViewHolder viewHolder = (BaseViewHolder) recycler_view_group.findViewHolderForLayoutPosition(userPosition - 3);
        int[] location = new int[2];
        if (viewHolder != null) {
            viewHolder.itemView.getLocationInWindow(location);
            EventBus.getDefault().post(new StockHolder(EventKeys.scorePositionPersonEvent, location[1]));
        }
    }
    public int getIndustryCode3() {
        return industryCode;
    }

    /**
     * Request type 1 asks for the score list of the current industryCode; the loading state stays
     * up until parseRankList shows content or an error.
     */
    public final void loadRankList() {
        loading.showLoading();
        Map<String, Object> body = new HashMap<>();
        body.put("token", AppUtils2.token);
        body.put("type", 1);
        body.put("industryCode", industryCode);

        Map<String, String> param = new HashMap<>();
        param.put(AppUtils2.PARAMETER, JsonUtils.toJson(body));
        requestWithDefaultError("/team/getTeamCompetitionScoreList.do", param, null, response -> {
            parseRankList(response);
        });
    }

    /**
     * Request type 3 fetches the schedule and industries. The rank request is chained inside the
     * callback so that industryCode is set first. It still runs if parsing fails, using the
     * previous code.
     */
    public final void loadSchedule() {
        Map<String, Object> body = new HashMap<>();
        body.put("token", AppUtils2.token);
        body.put("type", 3);

        Map<String, String> param = new HashMap<>();
        param.put(AppUtils2.PARAMETER, JsonUtils.toJson(body));
        requestWithDefaultError("/team/getTeamCompetitionSchedule.do", param, null, response -> {
            parseIndustryList(response);
            loadRankList();
        });
    }

    /**
     * Must run before any rank response arrives, because parseRankList uses the adapter;
     * initAfterCreate calls it before loadSchedule.
     */
    public final void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(hostActivity);
        layoutManager.setSmoothScrollbarEnabled(true);

        adapter = new TeamCompetitionScoreAdapter(R.layout.item_team_score, new ArrayList<>());
        adapter.openLoadAnimation(1);

        recycler_view_group.setHasFixedSize(true);
        recycler_view_group.setNestedScrollingEnabled(false);
        recycler_view_group.setLayoutManager(layoutManager);
        recycler_view_group.setAdapter(adapter);

        //点击跳转到分析师详情页
        recycler_view_group.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle data = new Bundle();
                PageActionLogInfo log1 = new PageActionLogInfo();
                log1.prevPageNo = "H204";
                log1.curPageNo = "H22";
                log1.cellType = 3;
                log1.actionCode = 1;
                // position indexes tailRankList because that is the adapter's current data.
                log1.resourceId = tailRankList.get(position).getUid() + "";
                log1.clickElementStr = "combCompetition";
                log1.compCode = "userBtn";
                log1.timestamp = System.currentTimeMillis();
                data.putSerializable("key_have_action_log_info", log1);
                data.putLong(PersonCenterFrag.KEY_INDIVIDUAL_CENTER_UID, tailRankList.get(position).getUid());
                AppRouter.open(hostActivity, "app://6003:{}", "", data);
            }
        });
        //点击跳转到组合详情
        recycler_view_group.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.combName) {
                    PageActionLogInfo log = new PageActionLogInfo();
                    log.prevPageNo = "H204";
                    log.curPageNo = "H14";
                    log.cellType = 3;
                    log.actionCode = 1;
                    log.resourceId = tailRankList.get(position).getCombId() + "_6";
                    log.compCode = "COMB_COMPETITION_BILLBOARD_PERSONAL";
                    log.clickElementStr = "bestCombCell";

                    Bundle data = new Bundle();
                    data.putSerializable("key_have_action_log_info", log);
                    // The portfolio id is embedded into a JSON payload inside the route string.
                    String jumpUrl = "app://103:{\"combId\": \"" + tailRankList.get(position).getCombId() + "\"}";
                    AppRouter.open(hostActivity, jumpUrl, "", data);
                }
            }
        });
    }

    /**
     * Runs on every parse with three or more entries, so it creates a fresh adapter each time.
     * Clearing the page listeners first stops handlers from piling up.
     */
    public final void setupViewPager() {
        // Keeping three pages on each side alive lets the neighbouring cards stay drawn beside the
        // centred one.
        viewpager.setOffscreenPageLimit(3);
        //设置页面之间的间距
        viewpager.setPageMargin(50);
        //设置Page转换动画
        viewpager.setPageTransformer(true, new CenterScalePageTransformer(viewpager));
        pagerAdapter = new CardPagerAdapter();
        viewpager.setAdapter(pagerAdapter);
        // Touches on the surrounding container are forwarded to the pager, so swipes on the card
        // edges showing outside the pager's bounds still move it.
        ll_home_container.setOnTouchListener((v, ev) -> polyTouch(v, ev));
        // 33 % 3 == 0, so the first centred card is rankList[0]. Its neighbours are page 32 (index
        // 2, rankList[1]) and page 34 (index 1, rankList[2]). A start well above zero also leaves
        // room to swipe left.
        viewpager.setCurrentItem(33);
        viewpager.clearOnPageChangeListeners();
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if (viewpager != null) {
                    // Redraws the pager on every scroll step while pages move; the null check
                    // guards calls arriving after the view is gone.
                    viewpager.invalidate();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private boolean polyTouch(View v, MotionEvent event) {
        return viewpager.dispatchTouchEvent(event);
    }

    /**
     * Order matters: the adapter is created before loadSchedule, whose callback chain ends in
     * parseRankList using it.
     */
    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        setupRecyclerView();
        loadSchedule();
        tv_title_name.setText("分析师名称");
        // Retry restarts from the schedule request, so both the industry list and the ranking are
        // reloaded.
        loading.setRetryListener(v -> onRetryClick(v));
        // The selector reports an industry code, which replaces the current one before the ranking
        // is reloaded.
        industry_select.setOnSelectCallBackListener(v -> {
            industryCode = v;
            loadRankList();
        });
    }

    private void onRetryClick(View view) {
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
     * On a success response it replaces industryList, feeds the selector and defaults industryCode
     * to the first industry. An empty list keeps the previous code. Any exception is swallowed,
     * leaving the earlier state in place.
     */
    public final void parseIndustryList(ConfirmRequest response){
        try {
            JsonObject object0 = JsonUtils.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(object0)) {
                JsonArray jsonArray = object0.get(AppUtils2.DATA).getAsJsonArray();
                industryList = JsonUtils.parseList(jsonArray, IndustryEntity.class);
                // The cast relies on parseList returning an ArrayList; otherwise the exception is
                // swallowed below.
                ArrayList<IndustryEntity> newIndustryList = (ArrayList<IndustryEntity>) industryList;
                industry_select.setmIndustryData(newIndustryList);
                if (industryList.size() != 0) {
                    industryCode = industryList.get(0).getIndustryCode();
                }
            }
        } catch (Exception ignore) { }
    }

    /**
     * Decides the layout from the number of entries. Zero hides the pager and header and shows the
     * empty view. One or two put every entry in the list, ranked from one, with the pager hidden.
     * Three or more put the top three in the pager and the rest in the list. A non-success
     * response or any exception shows the error state.
     */
    public final void parseRankList(ConfirmRequest response){
        try {
            JsonObject object0 = JsonUtils.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(object0)) {
                JsonArray jsonArray = object0.get(AppUtils2.DATA).getAsJsonArray();
                ArrayList<TeamCompetitionScoreEntity> teamCompetitionScoreEntities = JsonUtils.parseList(jsonArray, TeamCompetitionScoreEntity.class);
                rankList = teamCompetitionScoreEntities;
                // Immediately replaced by tailRankList in both non-empty branches below; this data
                // stays only when the list is empty.
                adapter.setNewData(teamCompetitionScoreEntities);
                if (teamCompetitionScoreEntities.size() == 0) {
                    viewpager.setVisibility(View.GONE);
                    ll_head.setVisibility(View.GONE);
                    EmptyViewHelper.showEmpty(adapter, recycler_view_group);
                } else {
                    if (teamCompetitionScoreEntities.size() < 3) {
                        tailRankList = rankList;
                        // With fewer than three entries the list holds the whole ranking, so the
                        // adapter numbers rows from one.
                        adapter.setRankFromOne(true);
                        adapter.setNewData(tailRankList);
                        viewpager.setVisibility(View.GONE);
                    } else {
                        // subList shares storage with rankList rather than copying it, and
                        // excludes the three pager entries.
                        tailRankList = rankList.subList(3, rankList.size());
                        adapter.setRankFromOne(false);
                        adapter.setNewData(tailRankList);
                        // Highlighting runs after the list data is set, so that the posted view
                        // holder lookup sees the new rows.
                        scrollToUserRank();
                        setupViewPager();
                        viewpager.setVisibility(View.VISIBLE);
                    }
                    ll_head.setVisibility(View.VISIBLE);
                    addRankNoticeHeader();
                }

                loading.showContent();
            } else {
                loading.showError();
            }
        } catch (Exception ignore) {
            loading.showError();
        }
    }

    @SuppressLint("SetTextI18n")
    public class CardPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // An effectively unbounded count lets the user keep swiping in either direction;
            // position % 3 maps every page back to one of three entries.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }



        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page view is inflated fresh in instantiateItem, so destroying one only detaches
            // it from the container.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = LayoutInflater.from(hostActivity).inflate(R.layout.item_team_score_big, null);
            ImageView ic_viewpager_head = (ImageView) v.findViewById(R.id.ic_viewpager_head);
            CircleImageView iv_group_logo = (CircleImageView) v.findViewById(R.id.iv_group_logo);
            TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
            TextView tv_sum_integral = (TextView) v.findViewById(R.id.tv_sum_integral);
            TextView tv_income = (TextView) v.findViewById(R.id.tv_income);
            TextView tv_comb_name = (TextView) v.findViewById(R.id.tv_comb_name);
            TextView tv_change = (TextView) v.findViewById(R.id.tv_change);
            LinearLayout goBestCombBtn__ = (LinearLayout) v.findViewById(R.id.llCombInfo);
            LinearLayout goCompetitionBtn__ = (LinearLayout) v.findViewById(R.id.ll_tab_info);
            TextView tvCompanyInfo = (TextView) v.findViewById(R.id.tvCompanyInfo);

            TeamCompetitionScoreEntity data;
            // The mapping is 0 to rank 1, 1 to rank 3 and 2 to rank 2. Pages ordered by position
            // read 1, 3, 2, 1, 3, 2, which puts second place on the left of the champion and third
            // on the right.
            int index = position % 3;

            if (index == 0) {
                data = rankList.get(0);
                v.setBackgroundResource(R.drawable.ic_score_bg_champion);
                tv_change.setBackgroundResource(R.drawable.ic_label_orange);
                ic_viewpager_head.setImageResource(R.mipmap.champion_2);
            } else if (index == 1) {
                data = rankList.get(2);
                v.setBackgroundResource(R.drawable.ic_score_bg_third);
                tv_change.setBackgroundResource(R.drawable.ic_label_blue);
                ic_viewpager_head.setImageResource(R.mipmap.third_2);
            } else {
                data = rankList.get(1);
                v.setBackgroundResource(R.drawable.ic_score_bg_second);
                tv_change.setBackgroundResource(R.drawable.ic_label_green);
                ic_viewpager_head.setImageResource(R.mipmap.second_2);
            }

            // A missing company abbreviation hides the company label.
            if (TextUtils.isEmpty(data.getCompanyAbbr())) {
                tvCompanyInfo.setVisibility(View.GONE);
            } else {
                tvCompanyInfo.setVisibility(View.VISIBLE);
            }
            // The text is set even when the label is hidden.
            tvCompanyInfo.setText(" | " + data.getCompanyAbbr());

            // The sign of the rank change picks the arrow: up for a positive change, down for a
            // negative one.
            if (data.getRankChange() > 0) {
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_union_arrow_small);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_change.setCompoundDrawables(drawable, null, null, null);
            } else if (data.getRankChange() < 0) {
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_fall_arrow_small);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_change.setCompoundDrawables(drawable, null, null, null);
            } else {
                tv_change.setText("--");
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_union_arrow_small);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_change.setCompoundDrawables(drawable, null, null, null);
            }

            ImageLoader.loadErrorImage(hostActivity, data.getHeadUrl(), iv_group_logo);
            tv_name.setText(data.getUserName());
            tv_comb_name.setText(data.getCombName());
            tv_sum_integral.setText("总积分：" + data.getScore());
            // A zero change shows a dash; otherwise the magnitude is shown without a sign, for
            // example -2 shows "2" next to the fall arrow.
            if (data.getRankChange() == 0) {
                tv_change.setText("-");
            } else {
                tv_change.setText(String.valueOf(Math.abs(data.getRankChange())));
            }
            // The colour follows the sign of the accumulated yield, with a separate colour for
            // exactly zero.
            if (data.getAccumulatedYieldRate() > 0) {
                tv_income.setTextColor(hostResources.getColor(R.color.color_6));
            } else if (data.getAccumulatedYieldRate() < 0) {
                tv_income.setTextColor(hostResources.getColor(R.color.color10));
            } else {
                tv_income.setTextColor(hostResources.getColor(R.color.color8));
            }
            tv_income.setText(NumberFormatter.formatSignedPercentSmallSign(data.getAccumulatedYieldRate()));

            // Each lambda captures the entry chosen for this page, so taps open that person rather
            // than whatever entry is centred.
            goCompetitionBtn__.setOnClickListener(v1 -> {
                Bundle bundle = new Bundle();
                PageActionLogInfo logInfo = new PageActionLogInfo();
                logInfo.prevPageNo = "H204";
                logInfo.curPageNo = "H22";
                logInfo.cellType = 3;
                logInfo.actionCode = 1;
                logInfo.resourceId = data.getUid()+"";
                logInfo.clickElementStr = "combCompetition";
                logInfo.compCode = "userBtn";
                logInfo.timestamp = System.currentTimeMillis();
                bundle.putSerializable("key_have_action_log_info", logInfo);
                AppUtils2.openPersonCenter(data.getUid(), 4, bundle);
            });

            // Same route format as the list's combName tap, but built from this card's entry.
            goBestCombBtn__.setOnClickListener(v1 -> {
                PageActionLogInfo logInfo = new PageActionLogInfo();
                logInfo.prevPageNo = "H204";
                logInfo.curPageNo = "H14";
                logInfo.cellType = 3;
                logInfo.actionCode = 1;
                logInfo.resourceId = data.getCombId()+"_6";
                logInfo.compCode = "COMB_COMPETITION_BILLBOARD_PERSONAL";
                logInfo.clickElementStr = "bestCombCell";

                Bundle bundle = new Bundle();
                bundle.putSerializable("key_have_action_log_info", logInfo);
                String jumpUrl = "app://103:{\"combId\": \"" + data.getCombId() + "\"}";
                AppRouter.open(hostActivity, jumpUrl, "", bundle);
            });

            // The view was inflated without a parent, so this detach only matters if it was
            // already attached somewhere; adding a view that has a parent would throw.
            ViewGroup topLevelView = (ViewGroup) v.getParent();
            if (topLevelView != null) {
                topLevelView.removeView(v);
            }
            container.addView(v);
            return v;
        }
    }
}
