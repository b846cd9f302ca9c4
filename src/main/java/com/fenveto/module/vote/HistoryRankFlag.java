/*
 * Shows a paged list with pull-to-refresh, backed by MeetingListAdapter, with a date picker and
 * back navigation. initViews inflates and binds the layout, then wires two triggers into
 * requestPage. The refresh listener resets page to 0, and the adapter's load-more listener
 * advances it by one. autoRefresh starts the first load through the refresh path, and
 * onListUpdated ends the refresh animation. Entering the page hides the main tab view, and the
 * back key calls resetMainTab.
 */
package com.fenveto.module.vote;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.widget.DateSelectDialog;

import app.login.ShareBaseActivity;
import app.parser.AppUtils2;
import app.ui.adapter.MeetingListAdapter;

import java.util.ArrayList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

@Deprecated
public class HistoryRankFlag extends ShareBaseActivity {


    @BindView(R.id.list_history_vote_2)
    public RecyclerView listHistoryVote;

    @BindView(R.id.ll_rank_info)
    public LinearLayout rankInfo;

    @BindView(R.id.ll_data_2)
    public LinearLayout llData;

    @BindView(R.id.refresh_layout_5)
    public RefreshLayout refreshLayout;

    /**
     * Page index shared by both request paths: refresh sets it to 0 and each load-more increments
     * it first, so after a refresh and two load-mores it is 2.
     */
    public int page = 0;
    public MeetingListAdapter adapter;
    /**
     * Year and month indices handed to the date dialog; both start at -1.
     */
    public int selectedYear = -1;
    public int selectedMonth = -1;

    public HistoryRankFlag() {
        new ArrayList<>();
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.view_history_rank_flag);
        ButterKnife.bind(this, contentView);

        // The adapter starts with an empty list.
        adapter = new MeetingListAdapter(R.layout.item_meeting_list_2, new ArrayList<>());
        // Passing the RecyclerView lets the adapter detect a scroll to the end. page is
        // incremented before requestPage, so each call asks for the next page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                requestPage(page);
            }
        }, listHistoryVote);
        listHistoryVote.setLayoutManager(new LinearLayoutManager(getContext()));
        listHistoryVote.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                requestPage(page);
            }
        });
        // Fires the refresh listener above, so the first load also goes through page 0.
        refreshLayout.autoRefresh();
    }


    public final void requestPage(int page) {

    }

    @Override
    public void onListUpdated() {
        // Guards against a call made before the view field has been set.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Only the back key is consumed; returning false lets other keys pass on.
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

    @Override
    public String getEntryClassName() {
        return HistoryRankFlag.class.getSimpleName();
    }

    @OnClick({R.id.ll_data_2, R.id.iv_back})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_data) {
            // The dialog opens preset with the stored year and month indices and the shared query
            // type.
            DateSelectDialog dateSelectDialog = new DateSelectDialog(hostActivity);
            dateSelectDialog.setQueryType(AppUtils2.dateSelectType);
            dateSelectDialog.setYearIndex(selectedYear);
            dateSelectDialog.setMonthIndex(selectedMonth);
            dateSelectDialog.show();
            // The chosen date is not used on this page.
            dateSelectDialog.setListener((dateYearMonth, yearIndex, monthIndex) -> {

            });
        } else if (id == R.id.back_button) {
            resetMainTab();
        }
    }
}
