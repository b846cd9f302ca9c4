/*
 * Lists the user's team competition records page by page. initAfterCreate attaches a scroll
 * listener, sets up an initially empty adapter and requests page currentPage. Each successful
 * response recomputes totalPages from dataCount, appends its rows to records and hands the whole
 * list to the adapter, with a footer that depends on whether the page was full. Reaching the
 * bottom of the outer NestedScrollView calls loadNextPage, which advances currentPage and repeats
 * the request while it is below totalPages. Failures and malformed responses show the
 * LoadingLayout's error view, and a non-success result shows its empty view with the server
 * message.
 */
package com.fenveto.module.orghomepage;

import com.fenveto.R;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.TeamCompetitionRecordEntity;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.competition.adapter.TeamCompetitionRecordAdapter;
import app.ui.popup.EmptyViewHelper;

public class JoinGameNoteFrag extends ResearchBaseFragment {

    /**
     * Sent as currentPage in each request, starting at 0; only loadNextPage advances it.
     */
    public int currentPage = 0;
    public int pageSize = 10;
    /**
     * Stays 0 until the first successful response, so loadNextPage does nothing before then.
     */
    public int totalPages = 0;
    @BindView(R.id.recycler_view_join_note)
    public RecyclerView recycler_view_join_note;
    @BindView(R.id.loading_layout)
    public LoadingLayout loading_layout;
    @BindView(R.id.btn_back)
    public ImageView iv_back;
    @BindView(R.id.nested_scroll_view_3)
    public NestedScrollView nested_scroll_view;
    /**
     * Accumulates the rows from every loaded page and is passed whole to the adapter.
     */
    public List<TeamCompetitionRecordEntity> records = new ArrayList<>();
    public TeamCompetitionRecordAdapter adapter;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_join_game_note);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initScrollListener();
        initRecyclerView();
        loadRecords();
        loading_layout.setRetryListener(this::onRetryClicked);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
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

    public final void loadRecords() {
        Map<String, Object> param = new HashMap<>();
        // showNum carries pageSize, the row count per page that parseRecords also uses for its
        // page math.
        param.put("token", AppUtils2.token);
        param.put("currentPage", currentPage);
        param.put("showNum", pageSize);
        Map<String, Object> map = new HashMap<>();
        map.put(AppUtils2.paramsKey, gson.toJson(param));
        requestData("/team/getMyTeamCompetitionRecord.do", map, null, this::onRecordsLoaded, this::onRecordsFailed);
    }

    private void onRecordsLoaded(ConfirmRequest request) {
        parseRecords(request);
    }

    private void onRecordsFailed(VolleyError error) {
        loading_layout.showError();
    }

    public final void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        layoutManager.setSmoothScrollbarEnabled(true);
        adapter = new TeamCompetitionRecordAdapter(new ArrayList<>());
        recycler_view_join_note.setHasFixedSize(true);
        // Nested scrolling is off so the list scrolls with the outer NestedScrollView. That is why
        // paging listens to that view rather than to the RecyclerView.
        recycler_view_join_note.setNestedScrollingEnabled(false);
        recycler_view_join_note.setLayoutManager(layoutManager);
        recycler_view_join_note.setAdapter(adapter);
    }

    public final void initScrollListener() {
        nested_scroll_view.setOnScrollChangeListener(
                (NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) -> {
                    // The maximum scroll offset is the content height minus the viewport height.
                    // For example, 2400 px of content in an 1800 px view fires only when scrollY
                    // is exactly 600.
                    int height = v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight();
                    if (scrollY == height) {
                        loadNextPage();
                    }
                });
    }

    public void loadNextPage() {
        if (currentPage < totalPages) {
            currentPage++;
            loadRecords();
        }
    }

    public final void parseRecords(ConfirmRequest request) {
        try {
            JsonObject result = gson.fromJson(request.getResponseText(), JsonObject.class);
            // The message is read before the success check so it can fill the empty view. A
            // response without it throws and shows the error view.
            String msg = result.get(AppUtils2.messageKey).getAsString();
            if (AppUtils2.isSuccess(result)) {
                JsonArray array = result.get(AppUtils2.dataListKey).getAsJsonArray();
                loading_layout.showContent();
                int count = result.get("dataCount").getAsInt();
                // Ceiling division: dataCount 23 with pageSize 10 gives 2, plus 1 for the
                // remainder, so totalPages is 3, while dataCount 20 gives exactly 2.
                totalPages = count / pageSize;
                if (count % pageSize != 0) {
                    totalPages += 1;
                }
                // A full page means more rows may follow; a short page gets the no-more footer.
                boolean hasNext = array.size() >= pageSize;
                records.addAll(JsonUtils.arrayToList(array, TeamCompetitionRecordEntity.class));
                // The empty view is shown only when no rows have been loaded at all, and the
                // footers are then left unchanged.
                if (records.size() == 0) {
                    EmptyViewHelper.showEmptyView(adapter, recycler_view_join_note);
                    return;
                } else {
                    adapter.setNewData(records);
                }
                if (hasNext) {
                    showLoadMoreFooter();
                } else {
                    showNoMoreFooter();
                }
            } else {
                loading_layout.setEmptyText(msg);
                loading_layout.showEmpty();
            }
        } catch (Exception e) {
            loading_layout.showError();
        }
    }

    public final void showLoadMoreFooter() {
        // Each call inflates a fresh footer without a parent and passes it to setFooterView.
        View footer = LayoutInflater.from(hostActivity).inflate(R.layout.fragment_team_article, null);
        adapter.setEnableLoadMore(true);
        adapter.setFooterView(footer);
    }

    public final void showNoMoreFooter() {
        View footer = LayoutInflater.from(hostActivity).inflate(R.layout.fragment_team_article_no_more_view, null);
        adapter.setEnableLoadMore(false);
        adapter.setFooterView(footer);
    }

    private void onRetryClicked(View v) {
        loadRecords();
    }

    @OnClick
    public void onIVBackClicked() {
        // The back button does the same as the back key: it returns to the main tab.
        resetMainTab();
    }
}
