/*
 * Shows the gold stocks of a stock vote activity as a paged, searchable, filterable list, where
 * each row can be voted up or down. A refresh resets to page 0 and loads the activity; a
 * successful reply stores detailEntity and requests the first stock page, and later pages come
 * from load-more. The search text, the filter chosen in SelectPopupWindow (returned through
 * EventBus) and pageIndex are shared state that every list request reads. A vote is sent to the
 * server and, on success, its row is patched in place rather than reloaded. The stock, vote and
 * vote-count requests all read detailEntity, so they rely on the activity having loaded.
 */
package com.fenveto.module.vote;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.CompanyRootEntity;
import com.fenveto.common.entity.SystemLabelEntity;
import com.fenveto.common.entity.VoteActivityDetailEntity;
import com.fenveto.common.entity.VoteRecGoldStockEntity;
import com.fenveto.module.calendar.view.SelectPopupWindow;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.picker.ResearchBaseFragment;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.ui.popup.EmptyViewHelper;
import app.photo.util.DateParser;
import app.http.ConfirmRequest;
import app.ui.adapter.VoteStockAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllGoldStockFlag extends ResearchBaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.tv_vote)
    public TextView tvVote;

    @BindView(R.id.list_stock)
    public RecyclerView listStock;

    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;

    @BindView(com.fenveto.R.id.edit_query)
    public EditText editText;

    /**
     * Set only by a successful activity reply. Every request except loadActivity reads the id and
     * activityId of its object.
     */
    public VoteActivityDetailEntity detailEntity;

    public VoteStockAdapter adapter;

    public List<VoteRecGoldStockEntity.Data> stockList;

    /**
     * loadStockList reads this for industryCode and companyCode, so it must hold a label and a
     * company before the first list request; initFilter sets both.
     */
    public SelectPopupWindow.FilterSelection filterEntity;

    /**
     * The last "no more" footer added by showEmptyView, kept so it can be removed before another
     * is added.
     */
    public TextView emptyView;
    // 当前加载的页数
    public int pageIndex;
    /**
     * Sent as showNum and compared with the size of each returned page: a page shorter than this
     * ends load-more.
     */
    public int pageSize = 10;
    /**
     * The last search text. Load-more, the refresh chain and filter changes all reuse it, so each
     * keeps the current search.
     */
    public String keyword;

    public AllGoldStockFlag() {
        // Created up front because handleStockList clears it and appends to it on every successful
        // reply.
        stockList = new ArrayList<>();
    }

    @Override
    public void initViews() {
        super.initViews();
        // The content must be inflated before ButterKnife binds against contentView. This
        // registration is paired with the unregister in releaseOnDestroy.
        inflateContent(R.layout.frag_all_gold_vote);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Must run before any list request, since loadStockList dereferences the filter's label
        // and company.
        initFilter();

        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh starts over at page 0 and reloads the activity, whose
                // successful reply then requests the list.
                pageIndex = 0;
                loadActivity();
            }
        });

        adapter = new VoteStockAdapter(R.layout.item_gold_stock_vote, new ArrayList<>(), this);
        adapter.setOnLoadMoreListener(
                () -> {
                    // Load-more moves to the next page and requests it with the current keyword.
                    onDelayedInit();
                },
                listStock);
        listStock.setLayoutManager(new LinearLayoutManager(getContext()));
        listStock.setAdapter(adapter);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    s.length();
                }
                // Each text change restarts at page 0 and sends the full current text. Empty text
                // sends no condition. Before the activity has loaded, the text is only kept.
                pageIndex = 0;
                if (detailEntity == null || detailEntity.getObject() == null) {
                    // handleActivityDetail later sends this kept keyword along with the first
                    // page.
                    keyword = s.toString();
                    return;
                }
                loadStockList(pageIndex, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // Returns true for an Enter key press, which consumes it. Searching already happens as the
        // text changes, so Enter starts no request.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            return event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() &&  //是回车键
                    event.getAction() == KeyEvent.ACTION_DOWN; //按下
        });

        // Placed last so that the listeners and the adapter exist when the triggered refresh calls
        // onRefresh.
        refreshLayout.autoRefresh();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back restores the main tab bar that onEnterPage hides, and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    public final void removeEmptyView() {
        if (emptyView != null) {
            adapter.removeFooterView(emptyView);
        }
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.setOnItemChildClickListener(null);
        }
    }

    //获取活动信息
    public final void loadActivity() {
        Map<String, Object> requestMap = new HashMap<>();
        // Only the token is sent. As in every request here, the map is JSON-encoded and passed as
        // a single form parameter under AppUtils2.paramKey.
        requestMap.put("token", AppUtils2.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, gson.toJson(requestMap));
        requestData("/goldStockVote/getActivity.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleActivityDetail(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
            }
        });
    }

    //加载所有金股推荐
    public final void loadStockList(int index, String conditon) {
        // Stored first so a later load-more or filter change repeats this search.
        keyword = conditon;
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("token", AppUtils2.token);
        requestMap.put("id", detailEntity.getObject().getId());
        requestMap.put("activityId", detailEntity.getObject().getActivityId());
        requestMap.put("showNum", pageSize);
        requestMap.put("currentPage", index);

        requestMap.put("industryCode", filterEntity.getLabel().getLabelId());
        requestMap.put("companyCode", filterEntity.getCompany().getCompanyCode());

        if (!TextUtils.isEmpty(conditon)) requestMap.put("condition", conditon);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, gson.toJson(requestMap));
        requestData("/goldStockVote/getAllGoldStockList.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleStockList(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
                // A failed later page is rolled back so the next load-more asks for it again: if
                // page 2 fails, pageIndex returns to 1 and the next load-more requests page 2. The
                // rollback is skipped when pageIndex has changed in the meantime, for example by a
                // reset to 0. A failed first page is not rolled back.
                if (index > 0) {
                    if (pageIndex == index) {
                        pageIndex--;
                    }
                    adapter.loadMoreFail();
                }
            }
        });
    }

    //加载投票数目
    public final void loadVoteNum() {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("token", AppUtils2.token);
        requestMap.put("id", detailEntity.getObject().getId());
        requestMap.put("activityId", detailEntity.getObject().getActivityId());

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, gson.toJson(requestMap));
        requestData("/goldStockVote/getVoteNum.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                showVoteResult(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
            }
        });
    }

    //“取消”
    public final void revokeVote(VoteRecGoldStockEntity.Data data, int type, int pos) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("token", AppUtils2.token);
        requestMap.put("id", detailEntity.getObject().getId());
        requestMap.put("activityId", detailEntity.getObject().getActivityId());
        requestMap.put("innerCode", data.getInnerCode());
        requestMap.put("voteType", type);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, gson.toJson(requestMap));
        // Revoking and saving send the same fields to different endpoints. Both share one reply
        // handler, which patches the row at pos.
        requestData("/goldStockVote/revokeGoldStockVote.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleVoteResponse(response, data, pos, type);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
            }
        });
    }

    //"投票"
    public final void saveVote(VoteRecGoldStockEntity.Data data, int type, int pos) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("token", AppUtils2.token);
        requestMap.put("id", detailEntity.getObject().getId());
        requestMap.put("activityId", detailEntity.getObject().getActivityId());
        requestMap.put("innerCode", data.getInnerCode());
        requestMap.put("voteType", type);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, gson.toJson(requestMap));
        requestData("/goldStockVote/saveGoldStockVote.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleVoteResponse(response, data, pos, type);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
            }
        });
    }

    private void onDelayedInit() {
        // Incremented before the request, so after page 0 the next load-more asks for page 1. The
        // error path in loadStockList undoes the increment.
        pageIndex++;
        loadStockList(pageIndex, keyword);
    }

    /**
     * 填充0位数 "01"
     */
    public final String padTwoDigits(int day) {
        String result;
        // Pads only 0 to 9: 7 gives "07", 12 gives "12", and a negative value is left unpadded.
        if (day < 10 && day >= 0) {
            result = "0" + day;
        } else {
            result = String.valueOf(day);
        }
        return result;
    }

    @Override
    public void onListUpdated() {
        if (refreshLayout != null) {
            // Ends the refresh animation started by autoRefresh or by a pull.
            refreshLayout.finishRefresh();
        }
    }

    public final void handleActivityDetail(ConfirmRequest response) {
        try {
            detailEntity = gson.fromJson(response.getResponseBody(), VoteActivityDetailEntity.class);
            if (detailEntity != null) {
                // Only message code 1008 is acted on. Any other code, or a parse error caught
                // below, leaves the list unloaded.
                switch (detailEntity.getMessageCode()) {
                    case 1008:
                        //成功, 加载数据
                        detailEntity.getObject().getVoteNum();
                        ((TextView) contentView.findViewById(R.id.tv_title)).setText(detailEntity.getObject().getTitle());
                        // pageIndex is 0 after a refresh, and keyword holds any search text typed
                        // before the activity loaded.
                        loadStockList(pageIndex, keyword);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleStockList(ConfirmRequest response) {
        try {
            VoteRecGoldStockEntity stockDetail = gson.fromJson(response.getResponseBody(), VoteRecGoldStockEntity.class);
            if (stockDetail != null) {
                switch (stockDetail.getMessageCode()) {
                    case 1008:
                        //成功, 加载数据
                        stockDetail.getObject();
                        List<VoteRecGoldStockEntity.Data> data = stockDetail.getData();
                        // Completes the pending load-more before the list and the paging state
                        // change.
                        adapter.loadMoreComplete();
                        // Page 0 replaces the list, and later pages append to it.
                        if (pageIndex == 0) {
                            stockList.clear();
                        }
                        stockList.addAll(data);
                        // Removing the old footer first keeps at most one "no more" footer in the
                        // list.
                        removeEmptyView();
                        adapter.setNewData(stockList);
                        // A page shorter than pageSize is treated as the last one. With pageSize
                        // 10, a page of 7 rows disables load-more and adds the footer, while a
                        // full page of 10 keeps load-more enabled.
                        if (data.size() < pageSize || data.size() == 0) {
                            adapter.setEnableLoadMore(false);
                            adapter.loadMoreEnd(true);
                            showEmptyView();
                        } else {
                            adapter.setEnableLoadMore(true);
                        }
                        // When nothing is listed at all, the footer is removed again and the
                        // shared empty view is shown in its place.
                        if (stockList.size() == 0) {
                            removeEmptyView();
                            EmptyViewHelper.setEmptyView(adapter, listStock);
                        }
                        // Copies the activity-level count of remaining votes from the reply onto
                        // every row. onItemChildClick checks this count before it allows a vote.
                        for (VoteRecGoldStockEntity.Data da : stockList) {
                            da.setVoteNum(stockDetail.getObject().getVoteNum());
                        }
                        onListUpdated();
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showEmptyView() {
        // Each call builds a new footer view and replaces the stored reference, so the previous
        // footer must already have been removed.
        emptyView = new TextView(_mActivity);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("-没有更多了-");
        emptyView.setPadding(0, DensityUtils.dp2px(_mActivity, 15.0F), 0, DensityUtils.dp2px(_mActivity, 15.0F));
        adapter.addFooterView(emptyView);
    }

    //显示投票结果
    public final void showVoteResult(ConfirmRequest response) {
        JsonObject responseJSON = gson.fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils2.isResponseSuccess(responseJSON)) {
            JsonObject object = responseJSON.get("object").getAsJsonObject();
            if (null != object) {
                int voteNum = object.get("voteNum").getAsInt();
                // The result page opens only at five or more votes: a count of 5 opens it with the
                // activity and status 1, while 4 shows a toast.
                if (voteNum >= 5) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", detailEntity);
                    bundle.putSerializable("status", 1);
                    AppRouter.openPage(getContext(), "app://1504:{}", "投票结果", bundle);
                } else {
                    ToastHelper.showShortToast(getContext(), "投票未满5票，无法查看投票数据");
                }
            }
        }
    }

    public final void handleVoteResponse(ConfirmRequest response, VoteRecGoldStockEntity.Data data, int pos, int type) {
        JsonObject responseJSON = gson.fromJson(response.getResponseBody(), JsonObject.class);
        String message = responseJSON.get("message").getAsString();
        // The server message is shown whether or not the vote succeeded, but the row is patched
        // only on success.
        if (AppUtils2.isResponseSuccess(responseJSON)) {
            updateVoteItem(data, pos, type);
        }
        if (!TextUtils.isEmpty(message)) {
            ToastHelper.showShortToast(getContext(), message);
        }
    }

    /**
     * Updates the row locally instead of reloading. Type 0 changes raiseNum, any other type
     * changes downNum: a vote adds one and sets flag 1, while revoking the voted direction
     * subtracts one and sets flag 0. voteType records the direction. pos must still be this
     * data's row.
     */
    public final void updateVoteItem(VoteRecGoldStockEntity.Data data, int pos, int type) {
        if (data != null) {
            // For example, a row with flag 1 and voteType 0 tapped as type 0 is a revoke: raiseNum
            // goes from 12 to 11 and flag becomes 0. The same row passed type 1 counts as a new
            // down vote instead.
            boolean revoke = data.getFlag() == 1 && data.getVoteType() == type;
            if (type == 0) {
                data.setRaiseNum(data.getRaiseNum() + (revoke ? -1 : 1));
                data.setFlag(revoke ? 0 : 1);
                data.setVoteType(0);
            } else {
                data.setDownNum(data.getDownNum() + (revoke ? -1 : 1));
                data.setFlag(revoke ? 0 : 1);
                data.setVoteType(1);
            }
        }
        if (adapter != null) {
            // The row is redrawn even when data is null.
            adapter.notifyItemChanged(pos);
        }
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Hidden here, and restored by resetMainTab when back is pressed or tapped.
        hideMainTabView();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // Any failure, such as a position outside the adapter's data, is caught and printed.
            VoteRecGoldStockEntity.Data data = (VoteRecGoldStockEntity.Data) adapter.getData().get(position);
            if (data == null) return;
            // The join icon opens the row's link when it has one, without checking the remaining
            // votes.
            if (view.getId() == R.id.iv_join) {
                if (!TextUtils.isEmpty(data.getUrlFunction())) {
                    AppRouter.openUrl(getContext(), data.getUrlFunction(), "");
                }
            } else {
                // Both vote buttons are blocked once the remaining vote count copied onto the row
                // reaches zero.
                if (data.getVoteNum() <= 0) {
                    ToastHelper.showShortToast(getContext(), "本周股票已投完，下周再来投吧");
                    return;
                }
                switch (view.getId()) {
                    case R.id.tv_like: //点赞
                        // A row already voted one way ignores the other button. For example, a
                        // like on a row with voteType 1 does nothing until that down vote is
                        // revoked.
                        if (data.getFlag() == 1) {
                            if (data.getVoteType() == 0) {
                                //"取消投票"
                                revokeVote(data, 0, position);
                            }
                        } else {
                            //"投票"
                            saveVote(data, 0, position);
                        }
                        break;
                    case R.id.tv_down: //点低
                        // Mirrors tv_like with type 1: tapping the direction already voted revokes
                        // that vote, and the other direction is ignored.
                        if (data.getFlag() == 1) {
                            if (data.getVoteType() == 1) {
                                //"取消投票"
                                revokeVote(data, 1, position);
                            }
                        } else {
                            //"投票"
                            saveVote(data, 1, position);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick
    public void onClick(View view) {
        int id = view.getId();
        // Back restores the main tab, the filter icon opens the selection window, and tv_vote
        // checks the vote count once the activity has loaded.
        if (id != R.id.back) {
            if (id != R.id.iv_filter) {
                if (id == R.id.tv_vote) {
                    //投票结果
                    if (detailEntity == null) {
                        return;
                    }
                    loadVoteNum();
                }
            } else {
                Intent intent = new Intent(getContext(), SelectPopupWindow.class);
                Map<String, SelectPopupWindow.FilterSelection> filterSelectionMap = new HashMap<>();
                filterSelectionMap.put("label", filterEntity);
                // The current filter is posted as a sticky event under "label" so the window can
                // read it after it starts.
                EventBus.getDefault().postSticky(filterSelectionMap);
                intent.putExtra("isMeeting", false);
                if (detailEntity != null) {
                    // Once the activity has loaded, its start time is reduced to year and month,
                    // with the month padded (month 3 becomes "03"), and passed as "date".
                    String year = "" + DateParser.parseYear(detailEntity.getObject().getStartTime(), "yyyy-MM-dd HH:mm:ss");
                    int monthInt = DateParser.parseMonth(detailEntity.getObject().getStartTime(), "yyyy-MM-dd HH:mm:ss");
                    String month = padTwoDigits(monthInt);
                    String date = year + "-" + month;
                    intent.putExtra("date", date);
                }
                startActivity(intent);
            }
        } else {
            resetMainTab();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(SelectPopupWindow.FilterSelection filterSelection) {
        // Only a selection with a non-null label replaces filterEntity and reloads from page 0
        // with the current keyword.
        if (filterSelection.getLabel() != null) {
            filterEntity = filterSelection;
            pageIndex = 0;
            // Clears the refresh layout's no-more-data state before reloading from page 0.
            refreshLayout.resetNoMoreData();
            loadStockList(pageIndex, keyword);
        }
    }

    public final void initFilter() {
        // Every call resets both the company and the label to "全部" entries and the status to 0,
        // which leaves loadStockList a non-null label and company.
        if (filterEntity == null) {
            filterEntity = new SelectPopupWindow.FilterSelection();
        }
        CompanyRootEntity.Data company = new CompanyRootEntity.Data();
        company.setCompanyAbbr("全部");
        filterEntity.setCompany(company);

        SystemLabelEntity.Data label = new SystemLabelEntity.Data();
        label.setLabelName("全部");
        filterEntity.setLabel(label);
        filterEntity.setStatus(0);
    }
}
