/*
 * A two-tab home-page card: the first tab lists meetings and the second lists stock relation
 * entries, each in its own RecyclerView. init inflates the layout, binds the annotated views and
 * calls initViews, which creates both adapters with empty lists and wires every click. The host
 * fragment pushes results through setData and setPositionHisData, which fill the backing lists and
 * hide the loading spinner. switchTab changes which list is visible, shows the spinner and asks
 * the fragment to reload for the new currentTab. currentTab is shared state: it also picks where
 * the "more" link goes.
 */
package com.fenveto.module.homepage.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.common.entity.HomeTelMeetingModel;
import com.fenveto.common.entity.StockRelationData;
import com.fenveto.module.calendar.live.classroom.LargeClassActivity;
import com.fenveto.module.homepage.fragment.FirstHomePageFrag;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.List;

import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.trade.adapter.reduce.HomeTelMeetingAdapter;
import app.trade.adapter.reduce.StockRelationAdapter;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class HomeTelMeetingView extends LinearLayout {
    public LinearLayout container;

    public RecyclerView meetingRecyclerView;

    public TextView tvEmpty;
    public TextView moreText;
    /**
     * Backing list handed to meetingAdapter through setNewData; the item click handler indexes
     * into it, so it must hold what the adapter shows.
     */
    public List<HomeTelMeetingModel> meetingList = new ArrayList<>();
    /**
     * Backing list for positionAdapter; the position click handler indexes into it.
     */
    public List<StockRelationData> positionList = new ArrayList<>();
    public HomeTelMeetingAdapter meetingAdapter;
    public StockRelationAdapter positionAdapter;
    public Context context;
    public LinearLayoutManager layoutManager;
    /**
     * Time in milliseconds of the last accepted meeting click; starting at zero lets the first
     * click through.
     */
    public long lastClickTime = 0;
    public FirstHomePageFrag frag;

    @BindView(R.id.recyclerView_home_position)
    public RecyclerView recyclerView_home_position;

    @BindView(R.id.rl_one_tab)
    public RelativeLayout rl_one_tab;
    @BindView(R.id.tv_one_tab)
    public TextView tv_one_tab;
    @BindView(R.id.tv_indicator_one)
    public TextView tv_indicator_one;

    @BindView(R.id.rl_two_tab)
    public RelativeLayout rl_two_tab;
    @BindView(R.id.tv_two_tab)
    public TextView tv_two_tab;
    @BindView(R.id.tv_indicator_two)
    public TextView tv_indicator_two;

    @BindView(R.id.loading)
    public ImageView loading;

    /**
     * 0 means the meeting tab is active and 1 the second tab; starting at 0 makes a first tap on
     * the meeting tab a no-op in switchTab.
     */
    public int currentTab = 0;


    public HomeTelMeetingView(Context context) {
        super(context);
        String pageNo = AppUtils2.pageNo;
        init(context);
    }


    public HomeTelMeetingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String pageNo = AppUtils2.pageNo;
        init(context);
    }

    public HomeTelMeetingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String pageNo = AppUtils2.pageNo;
        init(context);
    }

    public void setBgColor(int color) {
        container.setBackgroundColor(color);
    }

    public void setFrag(FirstHomePageFrag frag) {
        this.frag = frag;
    }

    private int getLayoutId() {
        return R.layout.view_home_tel_meeting_new;
    }

    /**
     * Order matters: context is stored before use, binding must follow inflation so the annotated
     * ids exist, and initViews needs recyclerView_home_position, so it runs after the bind.
     */
    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Views without annotations are looked up here with findViewById; both adapters start empty
     * and are filled later by the setters.
     */
    public final void initViews() {

        ((RequestBuilder) com.bumptech.glide.Glide.with(getContext()).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)).load(R.mipmap.loading_gif_white).into(loading);

        this.meetingRecyclerView = findViewById(R.id.recyclerView_meeting);
        this.tvEmpty = findViewById(R.id.tv_empty_view);
        container = findViewById(R.id.ll_tel_meeting);

        moreText = findViewById(R.id.tv_more);
        layoutManager = new LinearLayoutManager(context);
        meetingRecyclerView.setLayoutManager(layoutManager);

        meetingAdapter = new HomeTelMeetingAdapter(R.layout.item_home_tel_meeting, new ArrayList<>());
        meetingRecyclerView.setAdapter(meetingAdapter);
        meetingAdapter.setOnItemClickListener((adapter, view, position) -> onMeetingItemClick(adapter, view, position));

        recyclerView_home_position.setLayoutManager(new LinearLayoutManager(getContext()));

        positionAdapter = new StockRelationAdapter(R.layout.stock_relation_item, new ArrayList<>());
        recyclerView_home_position.setAdapter(positionAdapter);
        positionAdapter.setOnItemClickListener((adapter, view, position) -> onPositionItemClick(adapter, view, position));

        moreText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only a null token counts as logged out here; the user gets the login prompt
                // instead of navigation.
                if (AppUtils2.token == null) {

                    AppUtils2.showLogin(context);

                } else {
                    Bundle bundle = new Bundle();
                    // currentTab picks the target: 0 opens the meeting list route, anything else
                    // opens the search route with searchType 1, each with its own action log info.
                    if (currentTab == 0) {
                        bundle.putSerializable("key_have_action_log_info", AppUtils2.buildActionLogInfo("H1", "H208", "","more", "newMeetingList"));

                        AppRouter.open(getContext(), "app://1316:{}", "电话会议", bundle);
                    } else {
                        bundle.putSerializable("key_have_action_log_info", AppUtils2.buildActionLogInfo("H1", "H151", "","more", "newOrderList"));

                        AppRouter.openWithOption(getContext(), "app://800:{\"searchType\":1}", "", bundle, true);
                    }
                }
            }
        });
        rl_one_tab.setOnClickListener(view -> onMeetingTabClick(view));
        rl_two_tab.setOnClickListener(view -> onOrderTabClick(view));
    }

    /**
     * A null or empty list hides the whole card when the token is null or empty (TextUtils.isEmpty
     * covers both); for a logged-in user the card stays visible with the empty text and a cleared
     * adapter. The spinner is hidden in every case.
     */
    public void setData(List<HomeTelMeetingModel> list) {
        if (list == null || list.size() == 0) {
            if (TextUtils.isEmpty(AppUtils2.token)) {
                container.setVisibility(GONE);
            } else {
                container.setVisibility(VISIBLE);
                tvEmpty.setVisibility(VISIBLE);
                // Clearing the backing list keeps the click handler's bounds check in step with
                // the now-empty adapter.
                meetingList.clear();
                meetingAdapter.setNewData(meetingList);
            }
        } else {
            container.setVisibility(VISIBLE);
            initViews();
            tvEmpty.setVisibility(GONE);
            meetingList.clear();
            meetingList.addAll(list);
            meetingAdapter.setNewData(meetingList);
        }
        loading.setVisibility(GONE);
    }

    /**
     * For a null or empty list only the empty text is shown; positionList and the adapter keep
     * their previous entries and the card's visibility is not touched.
     */
    public void setPositionHisData(List<StockRelationData> list) {

        if (list == null || list.size() == 0) {
            tvEmpty.setVisibility(VISIBLE);
        } else {
            tvEmpty.setVisibility(GONE);
            positionList.clear();
            positionList.addAll(list);
            positionAdapter.setNewData(positionList);
        }
        loading.setVisibility(GONE);
    }


    private void onMeetingItemClick(BaseQuickAdapter adapter, View view, int position) {

        // ignore repeated clicks within one second
        if (System.currentTimeMillis() - lastClickTime > 1000) {
            // The timestamp is set before the login check, so a click that only opens the login
            // prompt still starts the one-second window. Example: accepted at 5000, a click at
            // 5800 is ignored (800 is not over 1000), one at 6001 passes.
            lastClickTime = System.currentTimeMillis();
            if (AppUtils2.token == null) {
                AppUtils2.showLogin(context);
                return;
            }
            // Guards against a stale position: with 3 items, position 3 is greater than 2 and
            // returns.
            if (position > meetingList.size() - 1) {
                return;
            }
            HomeTelMeetingModel model = meetingList.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_have_action_log_info", AppUtils2.buildActionLogInfo("H1", "H207", meetingList.get(position).getId() + "", "meetingInfo", "newMeetingList"));

            // The meeting id goes in as a long argument; the args are set on the current fragment
            // before it is replaced by LargeClassActivity with the configured animation.
            bundle.putLong("key_my_activity_activity_id", model.getId());
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new LargeClassActivity(), AppUtils2.pageAnimType);
        }
    }

    private void onPositionItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Stops when showAuditDialog returns true. Unlike the meeting click there is no debounce
        // or bounds check here.
        if (WYResearchActivity.instance.currentFragment.showAuditDialog()) {
            return;
        }
        StockRelationData data = positionList.get(position);
        // The log id joins the entry id and inner code with an underscore, e.g. 12 and 600000 give
        // "12_600000".
        AppUtils2.openCombination(data.getCombId(), AppUtils2.buildActionLogInfo("H1", "H270", data.getId() + "_" + data.getInnerCode(), "combInfo", "newOrderList"));
    }

    /**
     * The tab action is reported before switchTab, so it is logged even when this tab is already
     * active and nothing else happens.
     */
    private void onMeetingTabClick(View view) {
        AppUtils2.reportAction(getContext(), AppUtils2.buildTabActionLog("H1", "tab", "newMeetingList"));
        switchTab(view);
    }

    private void onOrderTabClick(View view) {

        AppUtils2.reportAction(getContext(), AppUtils2.buildTabActionLog("H1", "tab", "newOrderList"));
        switchTab(view);
    }

    /**
     * Tapping the active tab returns early with no restyle and no reload. The tapped tab gets the
     * rounded drawable background, the highlight text color and a visible indicator; the other
     * gets the plain background color, the grey text and an INVISIBLE indicator, so the layout
     * does not shift.
     */
    public final void switchTab(View view) {
        if (view == rl_one_tab) {
            if (currentTab == 0) {
                return;
            }
            rl_one_tab.setBackgroundResource(R.drawable.bg_shape_fff8f8f8_corner4);
            rl_two_tab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_ffeff3f7));
            tv_one_tab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff2380ef));
            tv_two_tab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff656565));
            tv_indicator_one.setVisibility(VISIBLE);
            tv_indicator_two.setVisibility(INVISIBLE);
            meetingRecyclerView.setVisibility(VISIBLE);
            recyclerView_home_position.setVisibility(GONE);
            currentTab = 0;
        } else if (view == rl_two_tab) {
            if (currentTab == 1) {
                return;
            }
            rl_one_tab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_ffeff3f7));
            rl_two_tab.setBackgroundResource(R.drawable.bg_shape_fff8f8f8_corner4);
            tv_one_tab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff656565));
            tv_two_tab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff2380ef));
            tv_indicator_one.setVisibility(INVISIBLE);
            tv_indicator_two.setVisibility(VISIBLE);
            meetingRecyclerView.setVisibility(GONE);
            recyclerView_home_position.setVisibility(VISIBLE);
            currentTab = 1;
        }
        // With a fragment set, the spinner shows and the empty text hides until setData or
        // setPositionHisData answers; without one the lists switch but nothing reloads. A view
        // that is neither tab skips both branches yet still reaches this reload with currentTab
        // unchanged.
        if (frag != null) {
            loading.setVisibility(VISIBLE);
            tvEmpty.setVisibility(INVISIBLE);
            frag.loadMeetingData(false, currentTab);
        }
    }

    public void setPrevPageNo(String prevPageNo) {
    }
}
