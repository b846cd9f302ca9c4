/*
 * Shows a paged ranking list with two level tabs, three sort columns and a card for the current
 * user's own standing. setupList creates the adapter over rankList, sizes the tabs and sends the
 * first loadRankList request. Each reply goes through handleResponse to parseRankResponse, which
 * fills myRankInfo, calls bindMyInfo and then appends or replaces rows. The fields ground,
 * currentPage and sortField are read by every request, so onClick and the load-more listener
 * change them before calling loadRankList. Failures from the network or from parsing reach
 * onPageFailed, which steps back the page counter.
 */
package com.fenveto.module.meixActivity.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.QuizeRankInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.MXShadowViewCard;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.adapter.QuizeRankAdapter;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.picker.ResearchBaseFragment;
import app.ui.popup.EmptyViewHelper;
import app.core.widget.loading.OnRetryClickListener;
import com.android.volley.VolleyError;

/**
 * 每市猜涨跌排行榜
 */
public class ActivityRankFrag extends ResearchBaseFragment {
    /**
     * Shown before each fresh request and hidden when a reply or an error arrives.
     */
    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;
    /**
     * bindMyInfo gives this list a 75dp bottom margin while the user card shows, and 0 when the
     * card is hidden.
     */
    @BindView(R.id.list)
    public RecyclerView list;
    /**
     * Both level containers get the same width in setupList; updateLevelTabs keeps exactly one of
     * them visible.
     */
    @BindView(R.id.ll_level_one)
    public LinearLayout ll_level_one;
    @BindView(R.id.ll_level_two)
    public LinearLayout ll_level_two;
    /**
     * Clicking tv_level_one sets ground to 1 and clicking tv_level_two sets it to 0;
     * updateLevelTabs then hides the clicked label and shows the other.
     */
    @BindView(R.id.tv_level_one)
    public TextView tv_level_one;
    @BindView(R.id.tv_level_two)
    public TextView tv_level_two;
    /**
     * Each sort row resets to page 0 and reloads with a new sortField; the iv_* icon beside it is
     * swapped by updateSortIcons.
     */
    @BindView(R.id.ll_count)
    public LinearLayout ll_count;
    @BindView(R.id.iv_count)
    public ImageView iv_count;
    @BindView(R.id.ll_win)
    public LinearLayout ll_win;
    @BindView(R.id.iv_win)
    public ImageView iv_win;
    @BindView(R.id.ll_point)
    public LinearLayout ll_point;
    @BindView(R.id.iv_point)
    public ImageView iv_point;
    //my info
    @BindView(R.id.tv_my_ground)
    public TextView tv_my_ground;
    /**
     * The tv_my_* views sit inside view_my_info and are filled by bindMyInfo, either from
     * myRankInfo or with "--" placeholders.
     */
    @BindView(R.id.tv_my_name)
    public TextView tv_my_name;
    @BindView(R.id.tv_my_guess_count)
    public TextView tv_my_guess_count;
    @BindView(R.id.tv_my_win)
    public TextView tv_my_win;
    @BindView(R.id.tv_my_point)
    public TextView tv_my_point;
    @BindView(R.id.tv_my_rate)
    public TextView tv_my_rate;
    @BindView(R.id.tv_my_rank)
    public TextView tv_my_rank;
    @BindView(R.id.tv_my_point_rank)
    public TextView tv_my_point_rank;
    /**
     * Clicking this card opens MyGuessDataFrag through WYResearchActivity.instance.
     */
    @BindView(R.id.view_my_info)
    public MXShadowViewCard view_my_info;

    /**
     * Null until setupList runs, so onPageFailed, removeFooter and the reply handlers all rely on
     * setupList having run first.
     */
    public QuizeRankAdapter adapter;
    /**
     * Backing list shared with the adapter; it is cleared only when a page-0 reply carries rows,
     * and each page's rows are appended.
     */
    public List<QuizeRankInfo> rankList = new ArrayList<>();
    /**
     * Set from the reply's data object; it keeps its last value when a later reply has no data.
     */
    public QuizeRankInfo myRankInfo;
    /**
     * Holds the last footer built by showNoMoreFooter, so removeFooter can detach it before a new
     * one is added.
     */
    public TextView footerView;
    /**
     * Sent as "ground"; 0 selects the second tab and 1 the first. It can be restored from
     * "ground_key".
     */
    public int ground = 0;
    /**
     * Zero-based page index sent with each request; raised before a load-more request and lowered
     * again by onPageFailed.
     */
    public int currentPage = 0;
    /**
     * Sent under the "sortFeild" key; updateSortIcons recognises "point", "quizeCount" and "win".
     */
    public String sortField = "point";
    /**
     * Page size; a reply with fewer rows than this ends paging.
     */
    public int showNum = 20;
    /**
     * When false, bindMyInfo hides the user card even if myRankInfo is set; restored from
     * "is_join_key".
     */
    public boolean isJoin = true;


    /**
     * Success callback handed to RequestHelper.request; all parsing and view updates happen in
     * parseRankResponse.
     */
    private void handleResponse(ConfirmRequest response) {
        parseRankResponse(response);
    }

    private void handleError(VolleyError error) {
        // On failure the loading view is hidden. A later page is stepped back and marked failed so
        // that it can be requested again; the first page shows the empty view.
        loading_view.hideLoading();
        onPageFailed();
    }

    /**
     * Example: a load-more for page 2 fails, currentPage drops back to 1, and the next load-more
     * raises it to 2 again, so the same page is asked for.
     */
    private void onPageFailed() {
        if (currentPage > 0) {
            currentPage--;
            adapter.loadMoreFail();
        } else {
            EmptyViewHelper.showEmptyView(adapter, list);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // The layout must be in contentView before ButterKnife.bind, which looks up every
        // @BindView id in it.
        inflateContent(R.layout.fragment_activity_rank);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // setupList touches the bound views, so it must run after initViews has bound them.
        setupList();
    }

    /**
     * Builds a new footer on every call, so callers run removeFooter first to keep a single
     * end-of-data footer. The 15dp top and bottom padding is converted to pixels.
     */
    public final void showNoMoreFooter() {
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-数据已全部加载完毕-");
        footerView.setPadding(0, DensityUtils.dip2px(hostActivity, 15),
                0, DensityUtils.dip2px(hostActivity, 15));
        footerView.setTextSize(12);
        adapter.addFooterView(footerView);
    }

    /**
     * Packs the paging and sort state into a single JSON string under AppUtils2.PARAMS_KEY, with
     * sortRule fixed at -1. The reply arrives later in handleResponse or handleError, which read
     * currentPage as it is at that moment.
     */
    public void loadRankList() {
        Map<String, Object> pageValues = new HashMap<>();
        pageValues.put("token", AppUtils2.token);
        pageValues.put("ground", ground);
        pageValues.put("showNum", showNum);
        pageValues.put("currentPage", currentPage);
        pageValues.put("sortFeild", sortField);
        pageValues.put("sortRule", -1);
        Map<String, Object> params = new HashMap<>();
        params.put(AppUtils2.PARAMS_KEY, gson.toJson(pageValues));

        RequestHelper.request("/stockQuize/getQuizeRankList.do",
                params, new HashMap<>(),
                this::handleResponse,
                this::handleError);
    }

    public final void setupList() {
        list.setLayoutManager(new LinearLayoutManager(hostActivity));
        adapter = new QuizeRankAdapter(R.layout.item_quize_rank, rankList);
        list.setAdapter(adapter);
        // Each tab is half of (screen width minus 28dp), plus 7dp. At density 3 on a 1080px
        // screen: (1080 - 84) / 2 + 21 = 519px.
        int tabWidth = (DensityUtils.getScreenWidth(hostActivity) - DensityUtils.dip2px(hostActivity, 28)) / 2 + DensityUtils.dip2px(hostActivity, 7);
        // The cast needs the tab's parent to be a FrameLayout; any other parent type throws
        // ClassCastException.
        FrameLayout.LayoutParams levelOneParams = (FrameLayout.LayoutParams) ll_level_one.getLayoutParams();
        levelOneParams.width = tabWidth;
        ll_level_one.setLayoutParams(levelOneParams);

        FrameLayout.LayoutParams levelTwoParams = (FrameLayout.LayoutParams) ll_level_two.getLayoutParams();
        levelTwoParams.width = tabWidth;
        ll_level_two.setLayoutParams(levelTwoParams);
        loadRankList();
        // Load-more raises currentPage before requesting; onPageFailed lowers it again if that
        // request fails.
        adapter.setOnLoadMoreListener(() -> {
            currentPage++;
            loadRankList();
        }, list);

        // Retry asks again with the current page, ground and sort unchanged.
        loading_view.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loading_view.showLoading();
                loadRankList();
            }
        });
        // Brings tab visibility in line with ground for the first display.
        updateLevelTabs();
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        // Each key is checked first, so a missing key leaves the default (ground 0, isJoin true).
        super.restorePendingLogs(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("ground_key")) {
                ground = savedInstanceState.getInt("ground_key");
            }
            if (savedInstanceState.containsKey("is_join_key")) {
                isJoin = savedInstanceState.getBoolean("is_join_key");
            }
        }
    }

    /**
     * Any exception falls to onPageFailed. That includes a missing list key, where jo.get returns
     * null and getAsJsonArray throws NullPointerException, and a non-array value, where it throws
     * IllegalStateException.
     */
    public final void parseRankResponse(ConfirmRequest response) {
        try {
            loading_view.hideLoading();
            JsonObject jo = gson.fromJson(response.getResponseBody(), JsonObject.class);
            // A reply that fails isSuccess shows the empty view and leaves currentPage and the
            // rows unchanged.
            if (AppUtils2.isSuccess(jo)) {
                if (jo.has(AppUtils2.DATA_KEY) && !jo.get(AppUtils2.DATA_KEY).isJsonNull()) {
                    JsonObject myJo = jo.get(AppUtils2.DATA_KEY).getAsJsonObject();
                    if (myJo != null) {
                        JsonElement jsonElement = JsonUtils.toJsonElement(myJo);
                        myRankInfo = JsonUtils.toObject(jsonElement, QuizeRankInfo.class);
                    }
                }
                // Runs on every successful reply before the rows are checked, so the user card
                // updates even when no rows come back.
                bindMyInfo();
                JsonArray ja = jo.get(AppUtils2.LIST_KEY).getAsJsonArray();
                if (ja == null) {
                    if (currentPage == 0) {
                        removeFooter();
                        EmptyViewHelper.showEmptyView(adapter, list);
                    } else {
                        removeFooter();
                        adapter.setEnableLoadMore(false);
                        showNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }
                List<QuizeRankInfo> infos = JsonUtils.toList(ja, QuizeRankInfo.class);

                // Empty page: on page 0 the empty view is shown; on a later page load-more is
                // switched off and the end footer is added. rankList is left as it was.
                if (infos == null || infos.size() == 0) {
                    if (currentPage == 0) {
                        removeFooter();
                        EmptyViewHelper.showEmptyView(adapter, list);
                    } else {
                        removeFooter();
                        adapter.setEnableLoadMore(false);
                        showNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }
                // Only a page-0 reply with rows clears the old rows, so after a tab or sort change
                // the previous rows stay visible until new ones arrive.
                if (currentPage == 0) {
                    rankList.clear();
                }
                rankList.addAll(infos);
                adapter.loadMoreComplete();
                // setNewData is given the same list instance, which refreshes the adapter after
                // the append.
                adapter.setNewData(rankList);
                removeFooter();
                // Example: with showNum 20, a 13-row reply disables load-more and adds the footer.
                // A full 20 rows keeps load-more on, and if the next page is empty the branch
                // above adds the footer.
                if (infos.size() < showNum) {
                    adapter.setEnableLoadMore(false);
                    showNoMoreFooter();
                } else {
                    adapter.setEnableLoadMore(true);
                }
                if (rankList.size() == 0) {
                    removeFooter();
                    EmptyViewHelper.showEmptyView(adapter, list);
                }
            } else {
                EmptyViewHelper.showEmptyView(adapter, list);
            }
        } catch (Exception e) {
            // Also reached when a view update throws; the loading view was already hidden at the
            // top of the try.
            onPageFailed();
        }
    }

    public final void removeFooter() {
        // Does nothing until showNoMoreFooter has created a footer.
        if (footerView != null) {
            adapter.removeFooterView(footerView);
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // The title bar and status bar belong to the host activity, so they are set again each
        // time this page is entered.
        setupTitleBar();
        setStatusBarColor2(R.color.common_text_color_13, StatusBarStyle.WHITE);
    }

    /**
     * 按点数排序
     */
    public final void sortByPoint() {
        // Only the field and icons change here; callers start the reload themselves.
        sortField = "point";
        updateSortIcons();
    }

    public final void setupTitleBar() {
        // The title bar comes from the static WYResearchActivity.instance; if that returns null,
        // the bar is left untouched.
        VTitleBar topTitleBar = WYResearchActivity.instance.getTitleBar();
        if (topTitleBar != null) {
            topTitleBar.setVTitleBarBackground(hostResources.getColor(R.color.common_text_color_13));
            // Views and the title left by the previous page are cleared before this page's title
            // and back button are added.
            topTitleBar.clearTopViews();
            topTitleBar.clearTitle();
            topTitleBar.clearBottomViews();
            topTitleBar.setTitle("每市猜涨跌排行榜");
            topTitleBar.setTitleColor(hostResources.getColor(R.color.common_bg_color_2));
            // The on-screen back button and the hardware back key both call resetMainTab.
            topTitleBar.addTopTextView(null, R.drawable.title_back_write_btn, v -> {
                resetMainTab();
            });
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Only the back key is consumed (returns true); any other key returns false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                resetMainTab();
                return true;
        }
        return false;
    }

    public final void bindMyInfo() {
        // The card shows only when myRankInfo exists and isJoin is true. The hidden branch still
        // writes "--" placeholders and the user name from AppUtils2.userInfo.
        if (myRankInfo == null || !isJoin) {
            view_my_info.setVisibility(View.GONE);
            FrameLayout.LayoutParams myParams = (FrameLayout.LayoutParams) list.getLayoutParams();
            myParams.bottomMargin = 0;
            list.setLayoutParams(myParams);
            tv_my_ground.setText("--");
            tv_my_name.setText(AppUtils2.userInfo.getUserName());
            tv_my_guess_count.setText("--");
            tv_my_win.setText("--");
            tv_my_point.setText("--");
            tv_my_rate.setText("--");
            tv_my_rank.setText("--");
            tv_my_point_rank.setText("--");
        } else {
            view_my_info.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams myParams = (FrameLayout.LayoutParams) list.getLayoutParams();
            myParams.bottomMargin = DensityUtils.dip2px(hostActivity, 75);
            list.setLayoutParams(myParams);
            tv_my_ground.setText(myRankInfo.getGroundName());
            tv_my_name.setText(myRankInfo.getUserName());
            tv_my_guess_count.setText(myRankInfo.getQuizeCount() + "");
            // A win ratio of 0.5 or less shows 未达标. Above that it becomes a percentage, e.g. 0.625
            // × 100 = 62.5 is passed to formatDouble2 and "%" is appended.
            if (myRankInfo.getWin() <= 0.5d) {
                tv_my_win.setText("未达标");
                tv_my_win.setTextColor(hostResources.getColor(R.color.common_text_color_8));
            } else {
                tv_my_win.setText(NumberFormatter.formatDouble2(myRankInfo.getWin() * 100d) + "%");
                tv_my_win.setTextColor(hostResources.getColor(R.color.common_text_color_13));
            }
            tv_my_point.setText(myRankInfo.getPoint() + "");
            // The pass rate is scaled by 100 and cast to float, e.g. 0.8 gives 80 for
            // formatFloat0.
            tv_my_rate.setText("合格率：" + NumberFormatter.formatFloat0((float) (myRankInfo.getPassRate() * 100)) + "%");
            // Visibility depends on the rank and the text on quit, set separately. A positive rank
            // with a non-zero quit shows "--", and a rank of 0 or less hides the label whatever
            // the text.
            if (myRankInfo.getWinRank() <= 0) {
                tv_my_rank.setVisibility(View.GONE);
            } else {
                tv_my_rank.setVisibility(View.VISIBLE);
            }
            if (myRankInfo.getQuit() == 0) {
                tv_my_rank.setText("NO." + myRankInfo.getWinRank());
            } else {
                tv_my_rank.setText("--");
            }
            if (myRankInfo.getPointRank() <= 0) {
                tv_my_point_rank.setVisibility(View.GONE);
            } else {
                tv_my_point_rank.setVisibility(View.VISIBLE);
            }
            if (myRankInfo.getQuit() == 0) {
                tv_my_point_rank.setText("NO." + myRankInfo.getPointRank());
            } else {
                tv_my_point_rank.setText("--");
            }
        }
    }

    @OnClick({R.id.tv_level_one, R.id.tv_level_two, R.id.ll_count, R.id.ll_win, R.id.ll_point, R.id.view_my_info})
    public void onClick(View v) {
        // Each branch shows loading and resets currentPage to 0 before reloading, so the reply
        // replaces the rows instead of appending. Level tabs also reset the sort to point; sort
        // rows keep the current ground.
        switch (v.getId()) {
            case R.id.tv_level_one:
                ground = 1;
                updateLevelTabs();
                sortByPoint();
                currentPage = 0;
                loading_view.showLoading();
                loadRankList();
                break;
            case R.id.tv_level_two:
                ground = 0;
                updateLevelTabs();
                sortByPoint();
                currentPage = 0;
                loading_view.showLoading();
                loadRankList();
                break;
            case R.id.ll_count:
                sortField = "quizeCount";
                currentPage = 0;
                loading_view.showLoading();
                updateSortIcons();
                loadRankList();
                break;
            case R.id.ll_win://胜率
                sortField = "win";
                currentPage = 0;
                loading_view.showLoading();
                updateSortIcons();
                loadRankList();
                break;
            case R.id.ll_point://点数
                sortField = "point";
                currentPage = 0;
                loading_view.showLoading();
                updateSortIcons();
                loadRankList();
                break;
            case R.id.view_my_info:
                // Opens the user's guess data page; the ranking is not reloaded.
                WYResearchActivity.instance.replaceFragmentWithAnim(new MyGuessDataFrag(), AppUtils2.FRAGMENT_ANIM);
                break;
        }
    }

    public final void updateSortIcons() {
        // The active column's icon is set to ic_iv_count and the other two to ic_iv_win; an
        // unrecognised sortField leaves all three as they were.
        if (TextUtils.equals(sortField, "quizeCount")) {
            iv_count.setImageResource(R.mipmap.ic_iv_count);
            iv_win.setImageResource(R.mipmap.ic_iv_win);
            iv_point.setImageResource(R.mipmap.ic_iv_win);
        } else if (TextUtils.equals(sortField, "win")) {
            iv_count.setImageResource(R.mipmap.ic_iv_win);
            iv_win.setImageResource(R.mipmap.ic_iv_count);
            iv_point.setImageResource(R.mipmap.ic_iv_win);
        } else if (TextUtils.equals(sortField, "point")) {
            iv_count.setImageResource(R.mipmap.ic_iv_win);
            iv_win.setImageResource(R.mipmap.ic_iv_win);
            iv_point.setImageResource(R.mipmap.ic_iv_count);
        }
    }

    public final void updateLevelTabs() {
        // ground 0 shows the second container and the first label; any other value does the
        // reverse.
        if (ground == 0) {
            ll_level_one.setVisibility(View.GONE);
            ll_level_two.setVisibility(View.VISIBLE);
            tv_level_one.setVisibility(View.VISIBLE);
            tv_level_two.setVisibility(View.INVISIBLE);
        } else {
            ll_level_one.setVisibility(View.VISIBLE);
            ll_level_two.setVisibility(View.GONE);
            tv_level_one.setVisibility(View.INVISIBLE);
            tv_level_two.setVisibility(View.VISIBLE);
        }
    }
}
