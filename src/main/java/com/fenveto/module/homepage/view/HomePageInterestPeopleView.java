/*
 * Shows a horizontal strip of analyst ranking cards on the home page, loaded from the server.
 * refresh sends a request carrying the token, and the success callback parses the list into
 * analystCards, caches it as JSON in shared preferences and passes it to the adapter. The view
 * stays hidden until a successful response arrives. analystCards serves both as the lookup for
 * item clicks and as the data toggleFocus edits, so it must keep the same order as the adapter's
 * rows. A click opens the rank list fragment with tab arguments chosen by the card's list type.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.HomeAnalystCardInfo;
import com.fenveto.common.entity.HomeStarAnalystInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.analysis.frag.AnalysisRankListFrag;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.common.SpUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.trade.adapter.reduce.HomeAnalystCardAdapter;
import com.android.volley.VolleyError;

/**
 * @desc 首页 感兴趣的人 view
 */
public class HomePageInterestPeopleView extends LinearLayout {
    public Context context;

    public RecyclerView recyclerView;
    public HomeAnalystCardAdapter adapter;
    public ImageView emptyView;
    /**
     * Each successful response replaces this list as a whole; click handling reads from it by
     * adapter position.
     */
    public List<HomeAnalystCardInfo> analystCards = new ArrayList<>();
    public Gson gson = new Gson();

    public HomePageInterestPeopleView(Context context) {
        super(context);
        init(context);
    }

    public HomePageInterestPeopleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomePageInterestPeopleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void getStarAnalystList() {
        Map<String, Object> paramsObject = new HashMap<>();
        // The token is JSON-encoded and sent as a single value under the shared params key.
        paramsObject.put("token", AppUtils2.token);

        Map<String, Object> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(paramsObject));
        // The failure callback does nothing, so after a failed request the view keeps its current
        // visibility, which is GONE before the first success.
        RequestHelper.sendRequest("/app/user/getStarAnalystListForIndex.do", params, new HashMap<String, Object>(), (ConfirmRequest r) -> HomePageInterestPeopleView.this.handleResponse(r), (VolleyError error) -> {
        });
    }

    private void handleResponse(ConfirmRequest r) {
        bindStarAnalystList(r);
    }

    public void refresh() {
        getStarAnalystList();
    }

    /**
     * All three constructors call this; the layout is inflated and attached to this view itself
     * before the child lookups can find anything.
     */
    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.homepage_interest_people, this);
        initViews();
    }

    public final void initViews() {
        emptyView = (ImageView) this.findViewById(R.id.iv_empty);
        recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // The adapter starts with its own empty list, so no rows appear until bindStarAnalystList
        // calls setNewData.
        adapter = new HomeAnalystCardAdapter(R.layout.homepage_interest_people_recycler_item, new ArrayList<HomeAnalystCardInfo>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter ba, View view, int position) {
                // Users who are not logged in are sent to login, and no navigation or log record
                // follows.
                if (AppUtils2.token == null) {
                    AppUtils2.toLogin(context);
                    return;
                }
                PageActionLogInfo actionInfo = new PageActionLogInfo();
                actionInfo.prevPageNo = AppUtils2.currentPageNo;
                actionInfo.curPageNo = "H294";
                actionInfo.cellType = 3;
                actionInfo.actionCode = 1;
                actionInfo.compCode = "more";
                actionInfo.timestamp = System.currentTimeMillis();
                // The adapter position is used as an index here, which holds only while the
                // adapter's data is analystCards.
                HomeAnalystCardInfo cardInfo = analystCards.get(position);
                Bundle arguments = new Bundle();
                if (cardInfo != null) {
                    // List type 1 opens tab 0 filtered by company type. Type 2 opens tab 1 by time
                    // period with second list type 2. Any other value opens tab 0 filtered by
                    // achievement code. clickElementStr records which branch was taken.
                    if (cardInfo.getListType() == 1) {
                        arguments.putInt("key_tab", 0);
                        arguments.putInt("key_company_type", cardInfo.getCompanyType());
                        arguments.putInt("key_industry", 0);
                        actionInfo.clickElementStr = "influence";
                    } else if (cardInfo.getListType() == 2) {
                        arguments.putInt("key_tab", 1);
                        arguments.putInt("key_time", cardInfo.getTimeType());
                        arguments.putInt("key_company_type", 0);
                        arguments.putInt("key_second_list_type", 2);
                        actionInfo.clickElementStr = "performance";
                    } else {
                        arguments.putInt("key_industry", 0);
                        arguments.putInt("key_tab", 0);
                        arguments.putInt("key_company_type", 0);
                        arguments.putInt("key_achievement_code", cardInfo.getAchievementCode());
                        actionInfo.clickElementStr = "achievement";
                    }
                    arguments.putSerializable("key_have_action_log_info", actionInfo);
                    // The arguments, including the log record, are stored on the fragment shown
                    // now before the rank list fragment replaces it, so
                    // WYResearchActivity.instance must already be set.
                    WYResearchActivity.instance.currentFragment.setSavedArgs(arguments);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new AnalysisRankListFrag(), AppUtils2.fragmentSwitchType);
                }
            }
        });
        // The strip stays hidden until a successful response decides its visibility.
        this.setVisibility(GONE);
    }

    public final void bindStarAnalystList(ConfirmRequest r) {
        String json = r.getResponseBody();
        JsonObject root = gson.fromJson(json, JsonObject.class);
        // A response that fails this check, or has no list array, leaves the list, the cache and
        // the visibility unchanged.
        if (AppUtils2.isSuccess(root)) { // 没问题
            JsonElement listElement = root.get(AppUtils2.listDataKey);
            JsonArray analystCardArray = listElement != null && listElement.isJsonArray() ? listElement.getAsJsonArray() : null;
            if (analystCardArray != null) {
                analystCards = JsonUtils.toList(analystCardArray,
                        HomeAnalystCardInfo.class);
                // The cache is written even when the list is empty.
                SpUtils.putString2(context, "home_star_analysis_page_data", JsonUtils.toJson(analystCards));
                // When the list is empty, the adapter is not updated and keeps whatever rows it
                // had before.
                if (analystCards.size() > 0) {
                    adapter.setNewData(analystCards);
                }
                this.setVisibility(VISIBLE);
                if (analystCards.size() > 0) {
                    recyclerView.setVisibility(VISIBLE);
                    emptyView.setVisibility(GONE);
                } else {
                    // With an empty list, logged-in users see the placeholder image, while
                    // logged-out users get the whole strip hidden.
                    if (!TextUtils.isEmpty(AppUtils2.token)) {
                        recyclerView.setVisibility(GONE);
                        emptyView.setVisibility(VISIBLE);
                    } else {
                        this.setVisibility(GONE);
                    }
                }
            }
        }
    }

    /**
     * The isFocus flag is flipped between 1 and 0 for users whose uid matches, so 1 becomes 0 and
     * the reverse. The break ends only the search inside one card, so the same analyst is toggled
     * on every card that lists them. Each changed card is then redrawn by its index.
     */
    public void toggleFocus(long userID) {
        for (int i = 0; i < analystCards.size(); i++) {
            HomeAnalystCardInfo cardInfo = analystCards.get(i);
            for (int j = 0; j < cardInfo.getUserList().size(); j++) {
                HomeStarAnalystInfo analystInfo = cardInfo.getUserList().get(j);
                if (analystInfo.getUid() == userID) {
                    analystInfo.setIsFocus(analystInfo.getIsFocus() == 1 ? 0 : 1);
                    cardInfo.getUserList().set(j, analystInfo);
                    analystCards.set(i, cardInfo);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }
}
