/*
 * Shows a ranking table for the combination id given in the launching intent. A row of tag headers
 * sits above two ListViews that share rankingList; the bottom list shows names only. A touch on
 * either list is replayed onto the other so the two scroll together, and the swipe direction
 * decides whether pull-to-refresh may start. A refresh, started once when the main thread first
 * goes idle after onCreate, calls loadRanking. parseRanking then fills rankingList and tagList,
 * creates the adapters on the first successful reply and notifies them after that, and
 * updateEmptyState switches between the data and empty views. The loading flag blocks overlapping
 * requests, and the onResume and onPause times give the stay time that is logged on exit.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SimuCombRankingInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.log.AppLog;
import app.parser.JsonEntityParser;
import app.parser.ScreenUtil;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.group.adapter2.SimuCombRankingAdapter;

public class SimuCombRankingListActivity extends Activity{
    //返回按钮
    public ImageView backButton;

    //标签
    public LinearLayout tagContainer;

    //ListView
    public ListView topListView;
    /**
     * Built on the first successful parse and given the tag count; bottomAdapter gets 1 instead
     * and only shows names.
     */
    public SimuCombRankingAdapter topAdapter;
    public ListView bottomListView;
    public SimuCombRankingAdapter bottomAdapter;

    //有数据时显示emptyLayout，无数据时显示emptyText
    public LinearLayout emptyLayout;
    public TextView emptyText;

    /**
     * Null until initViews runs. The request callbacks and onPause check for null before stopping
     * the spinner.
     */
    public SwipeRefreshLayout refreshLayout = null;

    //数据源
    public List<SimuCombRankingInfo> rankingList = new ArrayList<SimuCombRankingInfo>();
    //标签源
    public List<String> tagList = new ArrayList<String>();
    //标签个数
    public int tagCount = 0;

    //资源对象
    public Resources resources;
    //组合id
    public long combId;
    //点击的view
    public View touchedView;

    /**
     * Millisecond timestamps; their difference is sent as the read time when the page is left.
     */
    public long resumeTime,pauseTime;

    //loading加载标识
    public boolean loading = false;

    //解决下拉刷新和左右滑动的冲突
    public int downX,downY;
    /**
     * Result of the latest swipe-direction check in the top list's touch listener, passed to
     * setIsRefresh.
     */
    public boolean refreshEnabled = true;

    public LayoutInflater layoutInflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_simucomb_ranking_list);
        resources = this.getResources();

        layoutInflater = LayoutInflater.from(this);
        Intent iIntent = getIntent();
        if (iIntent != null) {
            // -1 when the extra is missing; the value is sent to the server without a check.
            combId = iIntent.getLongExtra("combId",-1);
        }
        initViews();
        // Returning false removes the idle handler after its first run, so the automatic refresh
        // fires once, after the first pass of layout work.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                refreshLayout.autoRefresh();
                return false;

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        //均为毫秒数。
        pauseTime = System.currentTimeMillis();
        // Logs the time between the last onResume and this pause; for example, 1000 ms and 6000 ms
        // give a read time of 5000.
        logPageExit( "H66");
        if (refreshLayout != null)
        { refreshLayout.stopRefresh();}
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();

    }

    public final void loadRanking()
    {
        Gson gs = new Gson();
        // combId and token are serialized by Gson into one JSON string, sent under
        // AppUtils2.requestParamKey.
        Map<String, Object> mapParams = new HashMap<String, Object>();
        mapParams.put("combId",combId);
        mapParams.put("token", AppUtils2.token);

        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(AppUtils2.requestParamKey, gs.toJson(mapParams));
        RequestHelper.requestSimple( "/simulationComb/getSimulationCombRank.do", jsonParams, null, new Response.Listener<ConfirmRequest>()
        {
            @Override
            public void onResponse(ConfirmRequest r)
            {
                parseRanking(r);
                // Both callbacks clear loading, update the empty state and stop the spinner, so a
                // failed request does not block later refreshes.
                loading = false;
                updateEmptyState();
                if (refreshLayout != null)
                { refreshLayout.stopRefresh(); }

            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError e)
            {
                showError(e);
                loading = false;
                updateEmptyState();
                if (refreshLayout != null)
                { refreshLayout.stopRefresh(); }

            }
        });
    }

    /**
     * 更新空页面
     */
    public final void updateEmptyState() {
        // Decided only by the row count, so a failed load that keeps old rows still shows them.
        if (rankingList.size() > 0) {
            setEmptyVisible(false);
        } else {
            setEmptyVisible(true);
        }
    }

    public final void refreshTagViews()
    {
        // The headers are rebuilt from tagList with a fixed width of 100 dp each. parseRanking
        // calls this only when it creates topAdapter, so later tag changes are not shown.
        tagContainer.removeAllViews();
        tagCount = tagList.size();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dpToPx(this,100),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0;i<tagCount;i++)
        {
            // Inflating with a null parent drops the root's XML layout params, so the explicit
            // layoutParams set each header's size.
            TextView textView = (TextView) layoutInflater.inflate(R.layout.item_simucomb_ranking_tag,null);
            textView.setText(tagList.get(i));
            tagContainer.addView(textView,layoutParams);
        }
    }
    
    public final void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_subback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tagContainer = (LinearLayout) findViewById(R.id.layout_simucomb_ranking_tag);
        topListView = (ListView) findViewById(R.id.simucomb_ranking_ListView_top);
        bottomListView = (ListView) findViewById(R.id.simucomb_ranking_ListView_bottom);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        final HorizontalScrollView horizontalScrollView = (HorizontalScrollView)findViewById(R.id.ranking_HorizontalScrollView);
        // ACTION_DOWN disables refresh. A move re-enables it only when the vertical distance
        // exceeds the horizontal and the vertical exceeds 10 px. For example, dx 5, dy 40
        // enables it; dx 50, dy 40 does not.
        topListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        refreshEnabled = false;
                        downX = (int)event.getX();
                        downY = (int)event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int moveX = (int) Math.abs(event.getX() - downX);
                        int moveY = (int) Math.abs(event.getY() - downY);
                        if (moveY > moveX && moveY > 10) {
                            refreshEnabled = true;
                        } else {
                            refreshEnabled = false;
                        }
                }
                refreshLayout.setTouchedTarget(v);
                // touchedView records which list started the gesture. Only that list forwards
                // events, so a forwarded event is not sent back again. It is reset on ACTION_UP
                // or ACTION_CANCEL.
                if ( touchedView == null ) {
                    touchedView = v;
                }
                /* forward the event to the other list */
                if (v == touchedView) {
                    // The replayed event also runs the bottom list's listener. There touchedView
                    // is the top list, so the event is not sent back again.
                    bottomListView.dispatchTouchEvent(event);
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        touchedView = null;
                    }
                }

                if ( refreshEnabled )
                { refreshLayout.setIsRefresh(true); }
                else {
                    refreshLayout.setIsRefresh(false);
                }

                // Returning false lets the list scroll normally with the same event.
                return false;
            }
        });

        bottomListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // This listener never changes refreshEnabled. Because its events are replayed into
                // topListView, the top listener still runs the direction check and setIsRefresh
                // for gestures started here, and the touched target it sets last is the top list.
                refreshLayout.setTouchedTarget(v);
                if ( touchedView == null ) {
                    touchedView = v;
                }
                /* forward the event to the other list */
                if (v == touchedView) {
                    topListView.dispatchTouchEvent(event);
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        touchedView = null;
                    }
                }

                return false;
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If a request is already running, the new pull just stops the spinner; loading is
                // cleared in both loadRanking callbacks.
                if ( loading )
                {
                    refreshLayout.stopRefresh();
                }
                else
                {
                    loading = true;
                    loadRanking();
                }
            }
        });

        emptyLayout = (LinearLayout)findViewById(R.id.layout_empty);
        emptyText = (TextView)findViewById(R.id.tv_empty);
    }
    

    public void showError(VolleyError e)
    {
        // Only logs the error; the error callback then updates the empty state from the rows that
        // are already there.
        AppLog.logNetworkError(e, resources.getString(R.string.page_simucombranking_list), true);
    }


    public void parseRanking(ConfirmRequest r)
    {
        try
        {
            JsonObject json = new Gson().fromJson(r.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(json))
            {
                // Rows are cleared only after a successful status, just before the parser fills
                // rankingList and tagList again. A failed status keeps the old rows and shows a
                // toast.
                rankingList.clear();
                JsonEntityParser.getInstance().parseRankingList(rankingList,tagList,json,r.getRequestUrl());
                if (topAdapter == null)
                {
                    // Both adapters hold the same rankingList, so after each later load both must
                    // call notifyDataSetChanged.
                    topAdapter = new SimuCombRankingAdapter(this,rankingList,tagList.size());
                    topAdapter.setShowNameOnly(false);
                    topListView.setAdapter(topAdapter);
                    refreshTagViews();
                }
                else
                {
                    topAdapter.notifyDataSetChanged();
                }

                if (bottomAdapter == null)
                {
                    bottomAdapter = new SimuCombRankingAdapter(this,rankingList,1);
                    bottomAdapter.setShowNameOnly(true);
                    bottomListView.setAdapter(bottomAdapter);
                }
                else
                {
                    bottomAdapter.notifyDataSetChanged();
                }
            }
            else
            {
                AppUtils2.showErrorToast(json, "", resources.getString(R.string.page_simucombranking_list), 0);
            }
        }
        catch (Exception e)
        {
            // Exceptions are logged and not rethrown, so loadRanking's callback still clears
            // loading and stops the spinner.
            e.getMessage();
            AppLog.logError(resources.getString(R.string.page_simucombranking_list) + e.getMessage(), e, true);
        }
    }

    public void logPageExit(String curPageNo)
    {
        long stayTime = pauseTime - resumeTime;
        PageActionLogInfo inf = new PageActionLogInfo();
        inf.curPageNo = curPageNo;
        inf.actionCode = 12;
        inf.readTime = stayTime;
        AppUtils2.logPageAction(this, inf);
    }

    public final void setEmptyVisible(boolean visible) {
        // Here visible describes the empty state: true hides the data layout and shows the empty
        // text, and false does the reverse.
        emptyLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        emptyText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
