/*
 * Loads one combination's user list page by page from the score user list endpoint and shows it
 * together with the application and active-permission totals from the same response.
 * restorePendingLogs reads combId and groupName from the args. The first request comes from
 * onInitLoaded, and each later page is requested when the nested scroll view reaches its bottom.
 * currentPage, totalPages and userList are shared by the scroll check, the request builder and the
 * parser. Each response is added to userList, and the whole list is handed to the adapter again.
 * Any failure shows loading_view's error state, whose retry requests the current page again.
 */
package com.fenveto.module.group;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.ScoreDetailUserListInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.FixedRecyclerView;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.fenveto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.ui.DensityUtils;
import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.combination.adapter.ScoreDetailUserAdapter;
import app.ui.popup.EmptyViewHelper;

public class ScoreSeeGroupDetailFrag extends ResearchBaseFragment {

    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;
    @BindView(R.id.tv_group_name)
    public TextView tv_group_name;
    @BindView(R.id.tv_total_apply)
    public TextView tv_total_apply;
    @BindView(R.id.tv_valid_people)
    public TextView tv_valid_people;
    @BindView(R.id.recycler_view_detail_user)
    public FixedRecyclerView recycler_view_detail_user;
    @BindView(R.id.nested_scroll_view)
    public NestedScrollView nested_scroll_view;

    public String groupName;  //组合名称
    public ScoreDetailUserAdapter adapter;

    /**
     * The value stays 0 until restorePendingLogs finds KEY_COMB_ID, and requests send whatever
     * value it holds.
     */
    public long combId = 0;
    /**
     * Every page received is collected here; the list is cleared only when a page-0 response
     * arrives.
     */
    public List<ScoreDetailUserListInfo> userList = new ArrayList<>();
    public int pageSize = 20;//每页条数
    /**
     * This is the zero-based page index sent as currentPage; loadNextPage increments it before
     * requesting.
     */
    public int currentPage = 0;
    /**
     * The value stays 0 until the first successful response, which keeps loadNextPage from
     * requesting anything before then.
     */
    public int totalPages = 0;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_score_see_group_detail);
        ButterKnife.bind( this, contentView );
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        loading_view.setOnRetryClickListener(this::onDelayedInit);
        recycler_view_detail_user.setLayoutManager(new LinearLayoutManager(hostActivity));
        adapter = new ScoreDetailUserAdapter( R.layout.item_score_detail_user , new ArrayList<>());
        recycler_view_detail_user.setAdapter(adapter);
        // Paging is triggered by the scroll position of the NestedScrollView, not by a
        // RecyclerView listener.
        nested_scroll_view.setOnScrollChangeListener(this::onScrollBottomCheck);
        // Shows the name from the args until a response supplies combName.
        refreshGroupName();
    }

    /**
     * Calls loadNextPage only when scrollY exactly equals the child's height minus the viewport's
     * height, which is the bottom of the view; for example, a child of 2400 in a viewport of 1600
     * triggers at scrollY 800.
     */
    private void onScrollBottomCheck(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
            loadNextPage();
        }
    }

    @Override
    public void restorePendingLogs(Bundle args) {
        super.restorePendingLogs( args );
        // With null args, or for any key that is absent, combId and groupName keep their current
        // values.
        if (args == null) return;
        if (args.containsKey(GroupDetailNewFrag.KEY_COMB_ID)) {
            this.combId = args.getLong(GroupDetailNewFrag.KEY_COMB_ID);
        }
        if (args.containsKey(GroupDetailNewFrag.KEY_COMB_NAME)) {
            this.groupName = args.getString(GroupDetailNewFrag.KEY_COMB_NAME);
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is always consumed and handled by onBackClick, the same handler the title
        // bar icon uses.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick(null);
            return true;
        }
        return false;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        setStatusBarColor2(R.color.set_status_bar_color2_2, StatusBarStyle.BLACK);
        setupTitleBar();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    public final void setupTitleBar() {
        // Rebuilds the shared activity title bar each time the page is entered: it clears it, then
        // sets the background, the title text and a left icon wired to onBackClick. Nothing
        // happens if the activity or its title bar is unavailable.
        if (WYResearchActivity.instance != null) {
            VTitleBar title = WYResearchActivity.instance.getTitleBar();
            if (title != null) {
                title.clearTopViews();
                title.clearTitle();
                title.clearBottomViews();
                title.setVTitleBarBackground(getResources().getColor(R.color.set_status_bar_color2_2));
                title.setTitle("积分看组合用户明细");
                title.setTitleColor(hostResources.getColor(R.color.common_text_color_4));
                title.addTopTextView(null, R.mipmap.ic_left_icon, this::onBackClick);
            }
        }
    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        requestUserList();
    }

    /**
     * On retry this requests whatever page currentPage points to, so a failed later page is
     * retried without going back to page 0.
     */
    private void onDelayedInit() {
        loading_view.showLoading();
        requestUserList();
    }

    public final void requestUserList() {
        // combId, the zero-based currentPage, pageSize sent as showNum, and the token are
        // serialized into one JSON string under AppUtils2.paramsKey, with the action code added
        // beside it.
        Map<String, Object> args = new HashMap<>();
        args.put("combId", combId);
        args.put("currentPage", currentPage);
        args.put("showNum", pageSize);
        args.put("token", AppUtils2.token);

        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put(AppUtils2.paramsKey, gson.toJson(args));
        requestParams.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_ORG_OR_USER_EMPOWER_SHARE_SELECTED_FRAG.requestActionCode);

        this.requestData("/app/comb/getScoreCombUserList.do", requestParams, null,
                this::onUserListResponse, this::onUserListError);
    }

    public final void showEmptyView() {
        LayoutInflater inflater = LayoutInflater.from(hostActivity);
        // parseUserList sets this footer when hasMore is true.
        View emptyView = inflater.inflate(R.layout.fragment_team_article, null);
        adapter.setFooterView(emptyView);
    }

    public final void showLoadMoreFooter() {
        LayoutInflater inflater = LayoutInflater.from(hostActivity);
        // parseUserList sets this footer when hasMore is false.
        View footerView = inflater.inflate(R.layout.fragment_team_article_no_more_view, null);
        adapter.setFooterView(footerView);
    }

    private void onUserListResponse(ConfirmRequest response) {
        parseUserList(response);
    }

    private void onUserListError(VolleyError error) {
        loading_view.showError();
    }

    public void loadNextPage() {
        // A request is made only while currentPage is below the last index, totalPages - 1; with 3
        // pages the last request is for page 2, and while totalPages is still 0 nothing is sent.
        if (currentPage < totalPages - 1) {
            currentPage++;
            requestUserList();
        }
    }

    public final void parseUserList(ConfirmRequest response) {
        // Any exception, including a missing data, object or dataCount field, lands in the catch
        // block and shows the error state, just as a non-success response does.
        try {
            JsonObject jb = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jb)) {
                JsonArray dataArray = jb.get(AppUtils2.dataKey).getAsJsonArray();
                JsonObject infoObj = jb.get(AppUtils2.objectKey).getAsJsonObject();
                int totalCount = jb.get("dataCount").getAsInt();

                // The page count is rounded up: 45 users with pageSize 20 gives 45 / 20 = 2, and
                // the remainder of 5 adds one more, making 3 pages.
                totalPages = totalCount / pageSize;
                if (totalCount % pageSize != 0)
                    totalPages += 1;

                //返回数加载更多个数小于一页 不需加载更多
                boolean hasMore = dataArray.size() >= pageSize && totalPages > 1;

                if (dataArray == null) {
                    showNetworkError();
                    return;
                }
                // Page 0 replaces the list, so requesting page 0 again doesn't duplicate users;
                // later pages add to it.
                if (currentPage == 0) {
                    userList.clear();
                }

                userList.addAll(JsonUtils.toList(dataArray, ScoreDetailUserListInfo.class));

                // An empty list shows the empty hint instead of a footer. Otherwise hasMore
                // chooses the footer: a full page of 20 out of 45 users (3 pages) picks
                // showEmptyView's layout, and a page of 5 picks the no-more layout.
                if (userList.size() == 0) {
                    showNetworkError();
                } else if (!hasMore) {
                    showLoadMoreFooter();
                } else {
                    showEmptyView();
                }

                // The adapter receives the whole list gathered so far, not just this page.
                adapter.setNewData(userList);

                //累计申请人数,权限生效中人数,组合名称
                if (infoObj != null) {
                    // Each total and the name change only when the field is present and not JSON
                    // null; otherwise the previous text stays.
                    if (infoObj.has("applyNum") && !infoObj.get("applyNum").isJsonNull()) {
                        int applyNum = infoObj.get("applyNum").getAsInt();
                        tv_total_apply.setText("累计申请：" + applyNum + "人" );
                    }
                    if (infoObj.has("validNum") && !infoObj.get("validNum").isJsonNull()) {
                        int validNum = infoObj.get("validNum").getAsInt();
                        tv_valid_people.setText("权限生效中：" + validNum + "人");
                    }
                    if (infoObj.has("combName") && !infoObj.get("combName").isJsonNull()) {
                        // The name from the server replaces the one passed in the args.
                        this.groupName = infoObj.get("combName").getAsString();
                        refreshGroupName();
                    }
                }
                loading_view.hideLoadingWithAnimation();
            } else {
                loading_view.showError();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            loading_view.showError();
        }
    }

    public final void refreshGroupName() {
        tv_group_name.setText(this.groupName);
    }

    private void onBackClick(View view) {
        resetMainTab();
    }

    public final void showNetworkError() {
        // This runs for an empty result and for a null data array; the height of 140 dp is
        // converted to pixels for this screen.
        EmptyViewHelper.showEmptyHint(adapter, R.mipmap.ic_empty_view_helper_show_empty_hint, DensityUtils.dp2px(hostActivity, 140.0F));

    }

}
