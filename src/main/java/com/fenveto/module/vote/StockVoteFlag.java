/*
 * Drives a weekly stock-voting page. On entering the page it fetches the activity, derives a
 * status (0 not started, 1 running, 2 ended) from the start and end times, starts a countdown,
 * then pages through the recommended stock list five rows at a time. Row buttons submit or revoke
 * a like or down vote. A successful reply moves the remaining-vote count in the header and in
 * every list row together. activityDetail, activityStatus and pageNo are shared state: the list,
 * vote and header code all read activityDetail, so they depend on handleActivityDetail having
 * stored it first. CountdownHandler ticks every 500 ms while the page is shown and is stopped on
 * leave and destroy.
 */
package com.fenveto.module.vote;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.VoteActivityDetailEntity;
import com.fenveto.common.entity.VoteRecGoldStockEntity;

import ezy.ui.layout.LoadingLayout;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.ToastHelper;
import app.http.ConfirmRequest;
import app.photo.util.DateParser;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.ui.adapter.VoteStockAdapter;
import app.login.ShareBaseActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenveto.R;

/**
 * Takes two kinds of clicks: adapter child clicks for the vote and join buttons in each row, and
 * plain view clicks for the footer "more" view and the header buttons wired by the view binding.
 */
public class StockVoteFlag extends ShareBaseActivity implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {
    @BindView(R.id.listStock)
    public RecyclerView listStock;
    @BindView(R.id.rlAllStock)
    public RelativeLayout rlAllStock;
    @BindView(R.id.flVote)
    public FrameLayout flVote;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.tvTimeType)
    public TextView tvTimeType;
    @BindView(R.id.tvYear)
    public TextView tvYear;
    @BindView(R.id.tvActivityCount)
    public TextView tvActivityCount;
    @BindView(R.id.loadingLayout)
    public LoadingLayout loadingLayout;
    public VoteStockAdapter voteAdapter;
    /**
     * Rows requested per page; handleVoteList also compares each reply's size to it to decide
     * whether more pages remain.
     */
    public int pageSize = 5;
    /**
     * Zero-based page index sent as currentPage; footer clicks advance it and wrap it back to 0
     * once the list runs out.
     */
    public int pageNo;
    public VoteActivityDetailEntity activityDetail;
    //活动状态 0：未开始 1：进行中 2：已结束
    public int activityStatus = 1;
    /**
     * Footer row, created only when the list first loads while the activity is running; onClick
     * tells it apart from other views by identity.
     */
    public View moreView;
    /**
     * Cleared when a page comes back shorter than pageSize, so the next footer click restarts from
     * page 0 instead of advancing.
     */
    public boolean hasMoreVotes = true;
    /**
     * Epoch millis the countdown counts toward: the start time before the activity opens, and the
     * end time while it runs.
     */
    public long activityStartMillis;
    /**
     * Created in initViews and again in startCountdown if still null.
     */
    public CountdownHandler countdownHandler;

    @Override
    public void initViews() {
        super.initViews();
        // The layout must be inflated before ButterKnife binds, because binding looks its views up
        // inside contentView.
        inflateContent(R.layout.activity_stock_vote);
        ButterKnife.bind(this, contentView);
        countdownHandler = new CountdownHandler(this);
        // Retry reruns the chain from the activity request, because the list request needs the ids
        // that reply provides.
        loadingLayout.setRetryListener(v -> {
            loadingLayout.showLoading();
            loadActivity();
        });
    }

    public final void loadActivity() {
        // Only the token is sent; the reply carries the activity ids, times and vote counts that
        // the other requests and the header read.
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        Map<String, String> postParams = new HashMap<>();
        postParams.put(AppUtils2.paramsKey, gson.toJson(map));

        // On failure the loading layout shows its error view, whose retry listener calls back into
        // this method.
        requestData("/goldStockVote/getActivity.do", postParams, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleActivityDetail(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
                loadingLayout.showError();
            }
        });
    }

    public final void loadVoteList(int i) {
        // Without the activity reply there are no ids to send, so nothing is requested.
        if (activityDetail == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        map.put("id", activityDetail.getObject().getId());
        map.put("activityId", activityDetail.getObject().getActivityId());
        // status is sent as 1 here whatever activityStatus holds, and currentPage takes the
        // caller's page index, which starts at 0 in this class.
        map.put("status", 1);
        map.put("showNum", pageSize);
        map.put("currentPage", i);
        Map<String, String> postParams = new HashMap<>();
        postParams.put(AppUtils2.paramsKey, gson.toJson(map));

        requestData("/goldStockVote/getRecGoldStockList.do", postParams, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleVoteList(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
                loadingLayout.showError();
            }
        });
    }

    /**
     * Row taps go through four gates in order: the join button, the activity status, the votes
     * left, then the vote or revoke choice.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
        try {
            List<VoteRecGoldStockEntity.Data> data = adapter1.getData();
            VoteRecGoldStockEntity.Data entity = data.get(position);
            if (entity == null) return;
            // The join button opens the row's link in any status and returns before the status and
            // vote-count checks.
            if (view.getId() == R.id.iv_join) {
                if (!TextUtils.isEmpty(entity.getUrlFunction())) {
                    AppRouter.openUrl(getContext(), entity.getUrlFunction(), "");
                }
                return;
            }
            // Any status other than running, including not started, blocks voting with the same
            // "ended" toast.
            if (activityStatus != 1) {
                ToastHelper.showShortToast(getContext(), "活动已结束");
                return;
            }
            // A row with no votes left stays clickable if it already holds a vote (flag 1), so
            // that vote can still be revoked.
            if (entity.getVoteNum() <= 0 && entity.getFlag() != 1) {
                ToastHelper.showShortToast(getContext(), "本周股票已投完，下周再来投吧");
                return;
            }
            // The click is logged before the request is sent, so it is recorded even if the vote
            // then fails.
            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
            pageActionLogInfo.prevPageNo = "H213";
            pageActionLogInfo.curPageNo = "H213";
            pageActionLogInfo.actionCode = 2;
            pageActionLogInfo.cellType = 3;
            pageActionLogInfo.resourceId = entity.getInnerCode() + "";
            pageActionLogInfo.compCode = "voteBtn";
            pageActionLogInfo.clickElementStr = "goldstockVote";
            pageActionLogInfo.timestamp = System.currentTimeMillis();
            AppUtils2.logPageAction(hostActivity, pageActionLogInfo);

            // flag 1 marks a row already voted on, and voteType records the side, 0 for like and 1
            // for down. Tapping the same side revokes, tapping the other side does nothing, and an
            // unvoted row gets a new vote.
            switch (view.getId()) {
                case R.id.tv_like:
                    if (entity.getFlag() == 1) {
                        if (entity.getVoteType() == 0) {
                            revokeVote(entity, 0, position);
                        }
                    } else {
                        submitVote(entity, 0, position);
                    }
                    break;
                case R.id.tv_down:
                    if (entity.getFlag() == 1) {
                        if (entity.getVoteType() == 1) {
                            revokeVote(entity, 1, position);
                        }
                    } else {
                        submitVote(entity, 1, position);
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception, such as a position outside the data list, is only printed.
            e.printStackTrace();
        }
    }

    /**
     * z says whether the reply should open the results page; false is used for the silent fetch
     * made before the activity starts.
     */
    public final void loadVoteNum(boolean z) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        // While running, the counts are asked for the current activity; in any other status the
        // previous activity's ids are sent instead.
        if (activityStatus == 1) {
            map.put("id", activityDetail.getObject().getId());
            map.put("activityId", activityDetail.getObject().getActivityId());
        } else {
            map.put("id", activityDetail.getObject().getLastId());
            map.put("activityId", activityDetail.getObject().getLastActivityId());
        }
        Map<String, String> postParams = new HashMap<>();
        postParams.put(AppUtils2.paramsKey, gson.toJson(map));

        // Failures are dropped here, with no toast or error view.
        requestData("/goldStockVote/getVoteNum.do", postParams, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleVoteNumResult(response, z);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
            }
        });
    }

    /**
     * Sends the same fields as submitVote but to the revoke endpoint. handleVoteResult then checks
     * the row's current flag to decide whether to count the reply as a revoke.
     */
    public final void revokeVote(VoteRecGoldStockEntity.Data entity, int isBuy, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        map.put("id", activityDetail.getObject().getId());
        map.put("activityId", activityDetail.getObject().getActivityId());
        map.put("innerCode", entity.getInnerCode());
        map.put("voteType", isBuy);
        Map<String, String> postParams = new HashMap<>();
        postParams.put(AppUtils2.paramsKey, gson.toJson(map));

        requestData("/goldStockVote/revokeGoldStockVote.do", postParams, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleVoteResult(response, position, isBuy);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
            }
        });
    }

    /**
     * Only a network failure shows the retry toast; a refusal from the server reaches the user
     * through the reply message in handleVoteResult.
     */
    public final void submitVote(VoteRecGoldStockEntity.Data entity, int isBuy, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        map.put("id", activityDetail.getObject().getId());
        map.put("activityId", activityDetail.getObject().getActivityId());
        map.put("innerCode", entity.getInnerCode());
        map.put("voteType", isBuy);
        Map<String, String> postParams = new HashMap<>();
        postParams.put(AppUtils2.paramsKey, gson.toJson(map));

        requestData("/goldStockVote/saveGoldStockVote.do", postParams, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleVoteResult(response, position, isBuy);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
                ToastHelper.showShortToast(getContext(), "投票失败，请稍后重试");
            }
        });
    }

    /**
     * Builds the JSON extra for the share call, holding only the user name.
     */
    public final String buildUserJson() {
        Map<String, String> userMap = new HashMap<>();
        userMap.put("userName", AppUtils2.userInfo.getUserName());
        return gson.toJson(userMap);
    }

    /**
     * The time is parsed with seconds first. A result of 0 is taken as a failed parse, and the
     * minute-only pattern is tried next.
     */
    public final void startCountdown(String startTime) {
        activityStartMillis = DateParser.parseTimeMillis(startTime, "yyyy-MM-dd HH:mm:ss");
        if (activityStartMillis == 0) {
            activityStartMillis = DateParser.parseTimeMillis(startTime, "yyyy-MM-dd HH:mm");
        }
        // start() is called every time, and it clears earlier ticks, so only one tick chain runs.
        if (countdownHandler == null) {
            countdownHandler = new CountdownHandler(this);
        }
        countdownHandler.start();
    }

    /**
     * Parses the activity reply, sets the status, header and countdown from it, then requests the
     * first list page.
     */
    public final void handleActivityDetail(ConfirmRequest response) {
        try {
            activityDetail = gson.fromJson(response.getResponseBody(), VoteActivityDetailEntity.class);
            // Only message code 1008 counts as a usable reply; any other code shows the error
            // view, while a parse exception is only printed.
            if (activityDetail != null && activityDetail.getMessageCode() == 1008) {
                if (activityDetail.getObject() != null) {
                    long startTime = DateParser.parseTimeMillis(activityDetail.getObject().getStartTime(), "yyyy-MM-dd HH:mm:ss");
                    long endTime = DateParser.parseTimeMillis(activityDetail.getObject().getEndTime(), "yyyy-MM-dd HH:mm:ss");
                    long nowTime = System.currentTimeMillis();
                    tvTime.setVisibility(View.VISIBLE);

                    int year = DateParser.parseYear(activityDetail.getObject().getStartTime(), "yyyy-MM-dd HH:mm:ss");
                    DateParser.parseMonth(activityDetail.getObject().getStartTime(), "yyyy-MM-dd HH:mm:ss");

                    // The label starts as the before-start text and is replaced below only when
                    // the activity is running.
                    tvYear.setText(year + "年");
                    tvTimeType.setText("距离开始");
                    // The header is drawn before the status is set, since it reads only the
                    // activity detail.
                    updateActivityHeader();
                    // Status follows from the clock: a start after now means not started,
                    // otherwise an end after now means running, otherwise ended. If the end equals
                    // now exactly, no branch matches and the status keeps its previous value.
                    if (startTime > nowTime) {
                        activityStatus = 0;
                        rlAllStock.setVisibility(View.GONE);
                        // Before start, the countdown runs toward the start time and the vote
                        // count is fetched without opening results. While running it runs toward
                        // the end time, and an ended activity gets no countdown.
                        startCountdown(activityDetail.getObject().getStartTime());
                        loadVoteNum(false);
                    } else if (endTime > nowTime) {
                        activityStatus = 1;
                        tvTimeType.setText("距离结束");
                        rlAllStock.setVisibility(View.VISIBLE);
                        startCountdown(activityDetail.getObject().getEndTime());
                    } else if (endTime < nowTime) {
                        rlAllStock.setVisibility(View.GONE);
                        activityStatus = 2;
                    }
                }
                // The list is requested from the current pageNo in every status, and content is
                // shown before that list reply arrives.
                loadVoteList(pageNo);
                loadingLayout.showContent();
            } else {
                loadingLayout.showError();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleVoteList(ConfirmRequest response) {
        try {
            VoteRecGoldStockEntity voteRecGoldStockEntity = gson.fromJson(response.getResponseBody(), VoteRecGoldStockEntity.class);
            if (voteRecGoldStockEntity == null || voteRecGoldStockEntity.getMessageCode() != 1008)
                return;
            List<VoteRecGoldStockEntity.Data> datas = voteRecGoldStockEntity.getData();

            // A short page marks the end; for example, 3 rows with pageSize 5 clears hasMoreVotes.
            if (datas.size() < pageSize) hasMoreVotes = false;
            // An empty page past the first wraps back to page 0 and reloads, so paging past the
            // end cycles to the start instead of showing an empty list.
            if (datas.size() == 0 && pageNo != 0) {
                pageNo = 0;
                hasMoreVotes = true;
                loadVoteList(0);
                return;
            }
            // Each row is stamped with the remaining votes from the reply's object and with the
            // current status; updateVoteCount later keeps these row counts in step.
            for (VoteRecGoldStockEntity.Data entity : datas) {
                entity.setVoteNum(voteRecGoldStockEntity.getObject().getVoteNum());
                entity.setActivityStatus(activityStatus);
            }
            // The first reply creates the adapter and layout manager. Later pages replace the data
            // instead of appending, so one page is shown at a time.
            if (voteAdapter == null) {
                voteAdapter = new VoteStockAdapter(R.layout.item_vote_stock, datas, this);
                listStock.setLayoutManager(new LinearLayoutManager(getContext()));
                //0：未开始 1：进行中 2：已结束
                if (activityStatus == 1) {
                    // The footer is added only if the activity is running when the first page
                    // arrives; later status changes neither add nor remove it.
                    moreView = LayoutInflater.from(getContext()).inflate(R.layout.ui_listview_more, null);
                    moreView.setOnClickListener(this);
                    voteAdapter.addFooterView(moreView);
                }
                listStock.setAdapter(voteAdapter);
            } else {
                voteAdapter.setNewData(datas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleVoteNumResult(ConfirmRequest response, boolean gotoResult) {
        JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils2.isSuccess(jsonObject)) {
            JsonObject object = jsonObject.get("object").getAsJsonObject();
            if (object == null) return;
            // Results open only with at least 5 votes, and only when gotoResult is set. For
            // example, voteNum 4 with gotoResult true shows the under-5 toast, while with false
            // nothing happens.
            if (object.get("voteNum").getAsInt() >= 5) {
                if (gotoResult) {
                    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                    pageActionLogInfo.prevPageNo = "H213";
                    pageActionLogInfo.curPageNo = "H213";
                    pageActionLogInfo.actionCode = 2;
                    pageActionLogInfo.cellType = 3;
                    pageActionLogInfo.resourceId = "0";
                    // resourceId stays "0" when no user info is held.
                    if (AppUtils2.userInfo != null) {
                        pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                    }
                    pageActionLogInfo.compCode = "voteDataBtn";
                    pageActionLogInfo.clickElementStr = "goldstockVote";
                    pageActionLogInfo.timestamp = System.currentTimeMillis();
                    AppUtils2.logPageAction(hostActivity, pageActionLogInfo);
                    Bundle bundle = new Bundle();
                    // The results page receives the whole activity detail and the status as
                    // serializable extras.
                    bundle.putSerializable("data", activityDetail);
                    bundle.putSerializable("status", activityStatus);
                    AppRouter.openPage(getContext(), "app://1504:{}", "投票结果", bundle);
                }
            } else {
                if (gotoResult)
                    ToastHelper.showShortToast(getContext(), "投票未满5票，无法查看投票数据");
            }
        }
    }

    /**
     * Local counts change only on success, but the server's message is shown in both cases, so its
     * text reports either outcome.
     */
    public final void handleVoteResult(ConfirmRequest response, int position, int isBuy) {
        JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
        String message = jsonObject.get("message").getAsString();
        if (AppUtils2.isSuccess(jsonObject)) {
            updateVoteCount(position, isBuy);
        }
        if (!TextUtils.isEmpty(message)) {
            ToastHelper.showShortToast(getContext(), message);
        }
    }

    /**
     * Reports whether the row already holds a vote on the same side, meaning the reply just
     * handled was for a revoke. An index outside the list counts as no revoke.
     */
    private boolean isRevoke(int position, int isBuy) {
        List<VoteRecGoldStockEntity.Data> data = voteAdapter.getData();
        if (data.size() <= position || data.get(position) == null) return false;
        return data.get(position).getFlag() == 1 && data.get(position).getVoteType() == isBuy;
    }

    /**
     * Remaining votes drop by one, clamped at 0, or rise by one after a revoke, and the header is
     * redrawn.
     */
    public final void updateVoteCount(int position, int isBuy) {
        // Decided once, before any field changes, because the updates below overwrite the flag and
        // voteType it reads.
        boolean revoke = isRevoke(position, isBuy);
        if (activityDetail != null) {
            VoteActivityDetailEntity.Detail detail = activityDetail.getObject();
            if (detail != null) {
                detail.setVoteNum(revoke ? detail.getVoteNum() + 1 : (detail.getVoteNum() >= 1 ? detail.getVoteNum() - 1 : 0));
                updateActivityHeader();
            }
        }

        List<VoteRecGoldStockEntity.Data> data = voteAdapter.getData();
        // Each row keeps the votes left (from the list reply), so all rows follow this vote.
        for (VoteRecGoldStockEntity.Data item : data) {
            if (item != null) item.setVoteNum(revoke ? item.getVoteNum() + 1 : Math.max(0, item.getVoteNum() - 1));
        }
        // The tapped row's side count and flag follow the vote. For example, revoking a like with
        // raiseNum 7 gives 6 and flag 0, and a new down vote with downNum 2 gives 3, flag 1 and
        // voteType 1.
        if (data.size() > position) {
            VoteRecGoldStockEntity.Data entity = data.get(position);
            if (entity != null) {
                if (isBuy == 0) {
                    entity.setRaiseNum(entity.getRaiseNum() + (revoke ? -1 : 1));
                    entity.setFlag(revoke ? 0 : 1);
                    entity.setVoteType(0);
                } else {
                    entity.setDownNum(entity.getDownNum() + (revoke ? -1 : 1));
                    entity.setFlag(revoke ? 0 : 1);
                    entity.setVoteType(1);
                }
            }
            if (voteAdapter != null) {
                voteAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Builds the header text "<month>月第<week>期（可投<left>/<total>票)" and colours two ranges: the
     * three characters just after the period text, "（可投", and the last two, "票)". For example, if
     * parseMonth gives 3 and week is 2, the period text "3月第2期" has 5 characters, so the first
     * span covers indices 5 to 8.
     */
    public final void updateActivityHeader() {

        String text = DateParser.parseMonth(activityDetail.getObject().getStartTime(), "yyyy-MM-dd HH:mm:ss")
                + "月第" + activityDetail.getObject().getWeek() + "期";
        String text2 = text + "（可投" + activityDetail.getObject().getVoteNum() + "/" + activityDetail.getObject().getTotalVoteNum() + "票)";
        SpannableStringBuilder builder = new SpannableStringBuilder(text2);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color2FE));
        builder.setSpan(foregroundColorSpan, text.length(), text.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color2FE)), text2.length() - 2, text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvActivityCount.setText(builder);
    }

    @Override
    @OnClick
    public void onClick(View view) {
        // The footer is checked first, by identity, before the id switch. With more pages it
        // advances pageNo; after the last page it resets to 0 and reloads the first page.
        if (moreView != null && view == moreView) {
            if (hasMoreVotes) {
                pageNo++;
                loadVoteList(pageNo);
            } else {
                hasMoreVotes = true;
                pageNo = 0;
                loadVoteList(0);
            }
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                resetMainTab();
                break;
            case R.id.ivShare:
                // Shares with the user-name JSON built by buildUserJson.
                showShareWithSuffix(view, 68, System.currentTimeMillis(), buildUserJson());
                break;
            case R.id.tvRule:
                Bundle bundle = new Bundle();
                AppRouter.openPage(getContext(), "app://1502:{}", "活动规则", bundle);
                break;
            case R.id.llAllStock:
                AppRouter.openPage(getContext(), "app://1503:{}", "全部金股", null);
                break;
            // Asks for the vote count with gotoResult true, so the results page opens only after
            // the 5-vote check in handleVoteNumResult.
            case R.id.flVote2:
                if (activityDetail == null) return;
                loadVoteNum(true);
                break;
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed and returns to the main tab instead of running the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    /**
     * Clears the adapter's child click listener and stops the countdown so no further ticks are
     * posted after destroy.
     */
    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        if (voteAdapter != null) {
            voteAdapter.setOnItemChildClickListener(null);
        }
        if (countdownHandler != null) {
            countdownHandler.stop();
        }
    }

    @Override
    public void onLeavePage() {
        // Leaving ends the page log and stops the countdown; onEnterPage restarts both.
        super.onLeavePage();
        sendPageDisplayLog("H213");
        AppUtils2.onPageEnd("H213");
        if (countdownHandler != null) countdownHandler.stop();
    }

    /**
     * Every entry refetches the activity, so the status, header and list are rebuilt each time the
     * page is shown.
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.onPageStart("H213");
        setStatusBarWhite();
        if (countdownHandler != null) countdownHandler.start();
        hideMainTabView();
        loadActivity();
    }

    @Override
    public String getEntryClassName() {
        return StockVoteFlag.class.getSimpleName();
    }

    /**
     * Holds the page only through a weak reference, so a pending tick does not keep the page
     * alive. Ticks keep rescheduling until stop() is called, even once the page is gone.
     */
    public static class CountdownHandler extends Handler {
        public WeakReference<StockVoteFlag> flagRef;

        public CountdownHandler(StockVoteFlag activity) {
            super();
            flagRef = new WeakReference<>(activity);
        }

        /**
         * Each message redraws the countdown and posts the next one 500 ms later, so ticks
         * continue until stop() removes them.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (flagRef != null) {
                StockVoteFlag flag = flagRef.get();
                if (flag != null) {
                    updateCountdown(flag);
                }
            }
            sendEmptyMessageDelayed(0, 500);
        }

        /**
         * Pads 0 to 9 with a leading zero, so 7 gives "07"; negatives and values of 10 or more
         * come back as plain numbers.
         */
        public final String formatTwoDigits(int value) {
            if (value < 10 && value >= 0) {
                return "0" + value;
            } else {
                return String.valueOf(value);
            }
        }

        /**
         * Calls stop() first so that repeated start() calls never leave two tick chains running.
         */
        public void start() {
            stop();
            sendEmptyMessage(0);
        }

        public void stop() {
            removeCallbacksAndMessages(null);
        }

        /**
         * Writes the time left only while the target is still ahead; once it passes, tvTime keeps
         * its last text.
         */
        public final void updateCountdown(StockVoteFlag flag) {
            long nowTime = System.currentTimeMillis();
            long diff = nowTime - flag.activityStartMillis;
            if (diff < 0) {
                diff = Math.abs(diff);
                // Splits the gap into days, hours, minutes and seconds. For example, 90,061,000 ms
                // splits into 1 day, 1 hour, 1 minute and 1 second, shown as 1天01小时01分01秒.
                int day = (int) (diff / (1000 * 60 * 60 * 24));
                int hour = (int) (diff % (1000 * 60 * 60 * 24) / (1000 * 60 * 60));
                int minute = (int) (diff % (1000 * 60 * 60) / (1000 * 60));
                int second = (int) (diff % (1000 * 60) / (1000));
                flag.tvTime.setText(day + "天" + formatTwoDigits(hour) + "小时" + formatTwoDigits(minute) + "分" + formatTwoDigits(second) + "秒");
            }
        }
    }
}
