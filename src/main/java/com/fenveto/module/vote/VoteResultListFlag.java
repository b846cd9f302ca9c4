/*
 * Shows one vote period's stock results as a paged list with pull-to-refresh, load-more and a
 * period picker. The constructor picks which period ids to query, and requestVoteList sends them
 * with a page number. parseVoteList merges each reply into dataList and chooses between load-more,
 * a no-more footer or the empty view. The page counter is shared: refresh and a picked date reset
 * it to 0, load-more raises it, and a failed load-more lowers it again.
 */
package com.fenveto.module.vote;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.entity.VoteActivityDetailEntity;
import com.fenveto.common.entity.VoteEndActivityEntity;
import com.fenveto.common.entity.VoteGoldStockEntity;
import com.fenveto.module.vote.adapter.VoteResultAdapter;
import com.fenveto.widget.DateSelectDialogForVote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.photo.util.DateParser;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.ui.popup.EmptyViewHelper;
import app.ui.DensityUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class VoteResultListFlag extends ResearchBaseFragment {

    @BindView(R.id.list_vote_result)
    public RecyclerView listVoteResult;
    @BindView(R.id.refresh_layout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    public int pageSize = 20;
    public int currentPage;
    public VoteResultAdapter adapter;
    public TextView noMoreView;
    public VoteActivityDetailEntity detailEntity;
    /**
     * queryId and queryActivityId pick the period sent with every list request; the constructor
     * sets them and a picked date replaces them.
     */
    public long queryId;
    public List<VoteGoldStockEntity.Data> dataList = new ArrayList<>();
    public long queryActivityId;
    public int type = 0;
    public boolean enableHeader = true;
    public String yearMonth;

    public int selectedYearIndex = -1;
    public int selectedMonthIndex = -1;

    /**
     * Chooses the ids by where now falls. Before the start gives the last period's ids, between
     * start and end gives the current ones, and after the end gives the last ones again. When now
     * equals the end exactly, no branch matches and both ids stay 0.
     */
    public VoteResultListFlag(VoteActivityDetailEntity detailEntity) {
        this.detailEntity = detailEntity;
        long startTmp = DateParser.parseTimeMillis(detailEntity.getObject().getStartTime(), "yyyy-MM-dd HH:mm:ss");
        long endTmp = DateParser.parseTimeMillis(detailEntity.getObject().getEndTime(), "yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        if (startTmp > now) {
            queryId = detailEntity.getObject().getLastId();
            queryActivityId = detailEntity.getObject().getLastActivityId();
        } else if (endTmp > now) {
            queryId = detailEntity.getObject().getId();
            queryActivityId = detailEntity.getObject().getActivityId();
        } else if (endTmp < now) {
            queryId = detailEntity.getObject().getLastId();
            queryActivityId = detailEntity.getObject().getLastActivityId();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.vote_result_list_flag);
        ButterKnife.bind(this, contentView);
        adapter = new VoteResultAdapter(R.layout.vote_result_list_item, new ArrayList<>(), enableHeader);
        listVoteResult.setLayoutManager(new LinearLayoutManager(getContext()));
        listVoteResult.setAdapter(adapter);
        // Refresh always restarts at page 0; autoRefresh then starts the first load through this
        // listener.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            currentPage = 0;
            requestVoteList(currentPage);
        });
        refreshLayout.autoRefresh();
        // Load-more asks for the next page; if it fails, onVoteListFailed steps the counter back
        // so a retry asks for the same page.
        adapter.setOnLoadMoreListener(() -> {
            currentPage++;
            requestVoteList(currentPage);
        }, listVoteResult);
        tvTime.setText(formatDateTitle(detailEntity));
    }


    public final void appendNoMoreView() {
        // A new footer is built on each call and kept in noMoreView so removeNoMoreView can take
        // off the latest one; its 15 dp top and bottom padding is converted to pixels.
        noMoreView = new TextView(hostActivity);
        noMoreView.setGravity(Gravity.CENTER);
        noMoreView.setText("-没有更多了-");
        noMoreView.setPadding(0, DensityUtils.dp2px(hostActivity, 15.0F), 0, DensityUtils.dp2px(hostActivity, 15.0F));
        noMoreView.setTextSize(12);
        adapter.addFooterView(noMoreView);
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * The page argument, not the field, is sent; callers update the field first. All values go as
     * one JSON string under the single parameter key, and any failure goes to onVoteListFailed.
     */
    public final void requestVoteList(int currentPage) {
        if (detailEntity == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        map.put("id", queryId);
        map.put("activityId", queryActivityId);
        map.put("type", type);
        map.put("showNum", pageSize);
        map.put("currentPage", currentPage);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, gson.toJson(map));
        requestData("/goldStockVote/getVoteGoldStockList.do", params, null,
                response -> parseVoteList(response),
                error -> onVoteListFailed());
    }

    /**
     * Builds the title from the start time and week, and sets yearMonth as a side effect. For
     * month 3 and week 2 it returns "03月第2期" and yearMonth ends in "-03". It returns null and
     * leaves yearMonth unchanged when the entity, its object or the start time is null.
     */
    public final String formatDateTitle(VoteActivityDetailEntity detailEntity) {
        if (detailEntity == null || detailEntity.getObject() == null) {
            return null;
        }
        if (detailEntity.getObject().getStartTime() == null) {
            return null;
        }
        int year = DateParser.parseYear(detailEntity.getObject().getStartTime(), "yyyy-MM-dd HH:mm:ss");
        int month = DateParser.parseMonth(detailEntity.getObject().getStartTime(), "yyyy-MM-dd HH:mm:ss");
        yearMonth = year + "-" + padTwoDigits(month);
        return padTwoDigits(month) + "月第" + detailEntity.getObject().getWeek() + "期";
    }

    @OnClick(R.id.tv_report)
    public void onClick(View view) {
        // Opens the picker at yearMonth when known, with the saved year and month indexes; each
        // pick goes to onDateSelected.
        DateSelectDialogForVote dialog = new DateSelectDialogForVote(hostActivity);
        dialog.setQueryType(AppUtils2.queryType);
        if (!TextUtils.isEmpty(yearMonth)) {
            dialog.setInitialDate(yearMonth);
        }
        dialog.setYearIndex(selectedYearIndex);
        dialog.setMonthIndex(selectedMonthIndex);
        dialog.show();
        dialog.setListener((title, year, month, week, object) -> onDateSelected(title, year, month, week, object));
    }

    /**
     * A picked period replaces the title, yearMonth and both ids, then reloads page 0; dataList is
     * cleared only when the reply arrives, and month is used unpadded as the picker passes it.
     */
    private void onDateSelected(String result, String year, String month, String week, VoteEndActivityEntity.Data object) {
        tvTime.setText(result);
        String selectedYearMonth = year + "-" + month;
        yearMonth = selectedYearMonth;
        queryId = object.getId();
        queryActivityId = object.getActivityId();
        currentPage = 0;
        requestVoteList(currentPage);
    }

    /**
     * Any code other than 1008 shows the empty view. On success, page 0 replaces dataList and
     * later pages append to it. The title is rebuilt from the reply's time and week. A short page,
     * such as 7 of 20, ends paging with the footer. An empty total list shows the empty view
     * instead of the footer. Parse errors end the request like a failed one.
     */
    public final void parseVoteList(ConfirmRequest response) {
        try {
            VoteGoldStockEntity activityDetailEntity = gson.fromJson(response.getJson(), VoteGoldStockEntity.class);
            if (activityDetailEntity.getMessageCode() == 1008) {
                List<VoteGoldStockEntity.Data> data = activityDetailEntity.getData();
                // Page 0 means a refresh or a new period, so earlier rows are dropped before this
                // page is added.
                if (currentPage == 0) {
                    dataList.clear();
                }
                int month1 = DateParser.parseMonth(activityDetailEntity.getObject().getTime(), "yyyy-MM-dd HH:mm:ss");
                tvTime.setText(padTwoDigits(month1) + "月第" + activityDetailEntity.getObject().getWeek() + "期");
                dataList.addAll(data);
                adapter.loadMoreComplete();
                adapter.setNewData(dataList);
                removeNoMoreView();
                // With pageSize 20, a full page of 20 keeps load-more on while 7 rows turns it
                // off; an exactly full last page takes one more, empty request to end paging.
                if (data.size() < pageSize) {
                    // no more data
                    adapter.setEnableLoadMore(false);
                    appendNoMoreView();
                } else {
                    adapter.setEnableLoadMore(true);
                }
                if (dataList.size() == 0) {
                    removeNoMoreView();
                    EmptyViewHelper.showEmptyView(adapter, listVoteResult);
                }
            } else {
                removeNoMoreView();
                EmptyViewHelper.showEmptyView(adapter, listVoteResult);
            }
            onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
            onVoteListFailed();
            onListUpdated();
        }
    }

    public final void removeNoMoreView() {
        if (noMoreView != null) {
            adapter.removeFooterView(noMoreView);
        }
    }

    /**
     * Only a failed load-more (page above 0) rolls the page back and marks the load as failed; a
     * failed refresh keeps page 0. The empty view appears only when no rows are held.
     */
    private void onVoteListFailed() {
        if (currentPage > 0) {
            currentPage--;
            adapter.loadMoreFail();
        }
        if (dataList.isEmpty()) {
            EmptyViewHelper.showEmptyView(adapter, listVoteResult);
        }
    }

    public final String padTwoDigits(int number) {
        // Pads only 0 to 9: 7 gives "07", 12 gives "12", and -3 stays "-3".
        if (number < 10 && number >= 0) {
            return "0" + number;
        }
        return String.valueOf(number);
    }

    public void setEnableHeader(boolean enabled) {
        enableHeader = enabled;
    }

    public void setType(int type1) {
        type = type1;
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
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
    }
}
