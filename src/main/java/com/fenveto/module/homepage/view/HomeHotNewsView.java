/*
 * A home-page section that fetches up to five hot news items and shows them in a vertical list,
 * staying hidden until a successful response brings at least one item. Construction inflates the
 * layout and wires the list and the title bar, but nothing is fetched until loadNews is called
 * from outside. The request goes through the current fragment of WYResearchActivity.instance and
 * is skipped when either is null. Parsed items live in newsList, which is both the adapter's data
 * and the lookup for item clicks. Tapping an item opens its uri with a page-action log record, and
 * tapping the title's "more" link swaps in MoreNewsFragment.
 */
package com.fenveto.module.homepage.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.StockNewsEntity;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.component.ContentTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.parser.JsonUtils;
import app.login.MoreNewsFragment;
import app.trade.adapter.reduce.StockNewsAdapter;
import com.android.volley.VolleyError;

public class HomeHotNewsView extends LinearLayout {

    private Context mContext;

    private ContentTitleView titleView;
    private RecyclerView recyclerView;
    private StockNewsAdapter adapter;
    /**
     * One Gson instance both serializes the request parameters and parses the response body.
     */
    private Gson gson = new Gson();
    /**
     * Backing list for the rows: parseNewsResponse hands this same list to the adapter, so a
     * clicked row position is a valid index here.
     */
    private List<StockNewsEntity> newsList = new ArrayList<>();

    public HomeHotNewsView(Context context) {
        super(context);
        init(context);
    }

    public HomeHotNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeHotNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout, which initViews needs before its findViewById calls can succeed.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        initViews();
    }

    private int getLayoutId() {
        return R.layout.meix_app_reduce_home_hot_news;
    }

    private void initViews() {
        // Starts hidden so an empty section takes no space until data arrives.
        setVisibility(GONE);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter begins with an empty list; its data is replaced later through setNewData.
        adapter = new StockNewsAdapter(R.layout.meix_app_reduce_item_stock_news, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // The position from the touch listener indexes newsList because the adapter was
                // given newsList itself.
                StockNewsEntity item = newsList.get(position);

                Bundle args = new Bundle();
                PageActionLogInfo logInfo =new PageActionLogInfo();
                logInfo.prevPageNo = "H1";
                logInfo.curPageNo = "H173";
                logInfo.cellType = 3;
                logInfo.actionCode = 1;
                // resourceId stays "0" when the item is null, otherwise it becomes the item's id
                // as a string.
                logInfo.resourceId = "0";
                if(item != null) {
                    logInfo.resourceId = item.getId() + "";
                }
                logInfo.clickElementStr = "info";
                logInfo.compCode = "indexInfoDetailBtn";
                logInfo.timestamp = System.currentTimeMillis();
                args.putSerializable("key_have_action_log_info", logInfo);
                // Navigation happens only for a non-null item with a non-empty uri; otherwise the
                // log record is built and dropped.
                if(item != null && !TextUtils.isEmpty(item.getUri())) {
                    AppRouter.openUri(mContext, item.getUri(), "", args);
                }
            }
        });

        titleView = (ContentTitleView) findViewById(R.id.title_view);
        ContentTitleView.Builder builder = titleView.getBuilder();
        builder.setTitleText("热门资讯");
        builder.setMoreText("更多");
        builder.setClickListener(() -> {

            // Without the main activity instance the "more" tap does nothing.
            if(WYResearchActivity.instance == null) {
                return;
            }
            Bundle  args = new Bundle();
            PageActionLogInfo logInfo =new PageActionLogInfo();
            logInfo.prevPageNo = "H1";
            logInfo.curPageNo = "H195";
            logInfo.cellType = 3;
            logInfo.actionCode = 1;
            logInfo.resourceId = "0";
            // The log's resourceId is the user id when user info is present, otherwise "0".
            if (AppUtils2.userInfo != null) {
                logInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
            }
            logInfo.clickElementStr = "info";
            logInfo.compCode = "moreInfoListBtn";
            logInfo.timestamp = System.currentTimeMillis();
            args.putSerializable("key_have_action_log_info", logInfo);

            // Uses the same type code 4 that requestHotNews sends as typeCode.
            args.putInt("key_type_code", 4);
            WYResearchActivity.instance.currentFragment.setSavedArgs(args);
            WYResearchActivity.instance.replaceFragmentWithAnim(new MoreNewsFragment(), AppUtils2.ANIM_DEFAULT);
        });
        builder.apply();

    }

    /**
     * Public entry point: each call sends a fresh request and replaces the shown items when it
     * succeeds.
     */
    public void loadNews() {
        requestHotNews();
    }

    private void requestHotNews() {
        if(WYResearchActivity.instance != null) {
            if(WYResearchActivity.instance.currentFragment != null) {
                JsonObject jo= new JsonObject();
                jo.addProperty("token", AppUtils2.token);
                // Asks for the first page (currentPage 0) with showNum 5, so the section shows at
                // most five rows if the server honours it.
                jo.addProperty("showNum",5);
                jo.addProperty("currentPage",0);
                jo.addProperty("typeCode", 4);
                jo.addProperty("client",1);
                Map<String, String> attrs = new HashMap<>();
                // The whole parameter object travels as one JSON string under the KEY_PARAMS form
                // field.
                attrs.put(AppUtils2.KEY_PARAMS, gson.toJson(jo));

                String url = "/index/getResourceTypeList.do";
                // Only the success path changes the view; the error callback ends in
                // onNewsFailure, which leaves items and visibility as they were.
                WYResearchActivity.instance.currentFragment.requestWithError(url, attrs, null,
                        response -> handleNewsResponse(response),
                        error -> handleNewsError(error));
            }
        }
    }

    private void handleNewsResponse(ConfirmRequest response) {
        parseNewsResponse(response);
    }

    private void handleNewsError(VolleyError error) {
        onNewsFailure(error);
    }

    private void onNewsFailure(VolleyError error) {

    }

    private void parseNewsResponse(ConfirmRequest response) {
        // Any exception from parsing or from a missing key is caught below and ignored, leaving
        // the current rows and visibility unchanged.
        try {
            JsonObject jsonObj = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObj)) {
                JsonArray data = jsonObj.get(AppUtils2.KEY_DATA).getAsJsonArray();
                if (data != null) {
                    // Clearing before addAll makes each response replace the rows rather than
                    // append to them.
                    newsList.clear();
                    List<StockNewsEntity> list = JsonUtils.parseList(data, StockNewsEntity.class);
                    newsList.addAll(list);
                }
                // The section becomes visible only when at least one item was parsed; an empty
                // array hides it again.
                if(newsList.size() > 0) {
                    setVisibility(VISIBLE);
                    adapter.setNewData(newsList);
                }
                else {
                    setVisibility(GONE);
                }
            }
            else {
                String msg = jsonObj.get(AppUtils2.KEY_MESSAGE).getAsString();
            }
        }
        catch (Exception e) {
            e.getMessage();
        }
    }
}
