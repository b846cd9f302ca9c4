/*
 * Shows a ranked list of core members for one stock code together with the current user's own
 * influence card, and lets the list be re-sorted. Entering the page fetches the user's influence;
 * initViews starts a pull-to-refresh that fetches the member list. Both requests send token and
 * innerCode as one JSON string under AppUtils2.paramsKey. The responses are parsed into
 * MyInfluenceEntity objects that feed the adapter and the header views. innerCode, sortField and
 * sortRule are shared state read on every fetch, so they must be set before a refresh is started.
 * Back navigation and the boost button hand control to the main activity.
 */
package com.fenveto.module.selfstock.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.MyInfluenceEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.selfstock.view.HRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.common.ImageLoader;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.login.WebViewFrag;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.picker.ResearchBaseFragment;
import app.stock.adapter2.InfluenceAdapter;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.ui.popup.EmptyViewHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * The HRecyclerView receives a reference to this fragment in initViews, and sortBy is public so
 * that holders of the fragment can change the order and trigger a new fetch.
 */
public class CorePersonFrag extends ResearchBaseFragment {

    @BindView(R.id.iv_rank)
    public ImageView iv_rank;

    @BindView(R.id.iv_user)
    public ImageView iv_user;

    @BindView(R.id.tv_rank)
    public TextView tv_rank;

    @BindView(R.id.tv_name)
    public TextView tv_name;

    @BindView(R.id.tv_abbr)
    public TextView tv_abbr;

    @BindView(R.id.tv_influence_unit)
    public TextView tv_influence_unit;

    @BindView(R.id.tv_influence)
    public TextView tv_influence;

    @BindView(R.id.tv_research_valve_unit)
    public TextView tv_research_valve_unit;

    @BindView(R.id.tv_research_valve)
    public TextView tv_research_valve;

    @BindView(R.id.tv_profit_valve_unit)
    public TextView tv_profit_valve_unit;

    @BindView(R.id.tv_profit_valve)
    public TextView tv_profit_valve;

    @BindView(R.id.tv_accuracy_valve_unit)
    public TextView tv_accuracy_valve_unit;

    @BindView(R.id.tv_accuracy_valve)
    public TextView tv_accuracy_valve;

    @BindView(R.id.list_person)
    public HRecyclerView list_person;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Stock code sent as innerCode in both requests and in the boost action log; it defaults to 0
     * unless restored from the saved state bundle.
     */
    public int innerCode;

    //数据源
    public List<MyInfluenceEntity> personList = new ArrayList<>();

    public InfluenceAdapter adapter;

    /**
     * Both values are sent unchanged in every member request. The defaults mean sorting by
     * influenceValue with rule -1 until sortBy replaces them.
     */
    public String sortField = "influenceValue";//排序字段
    public int sortRule = -1;//排序规则

    /**
     * Latest successful influence result. It stays null until one arrives, and the name, avatar
     * and boost clicks check it before use.
     */
    public MyInfluenceEntity myInfluence;
    /**
     * The footer view currently attached to the adapter, kept so it can be removed before a new
     * one is added.
     */
    public TextView emptyView;

    /**
     * Sends the display log for page H225 before ending the page timing that onEnterPage started,
     * so the two calls stay paired.
     */
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H225");
        AppUtils2.onPageEnd("H225");
    }

    /**
     * The user's influence is fetched again on every entry, not just once, so the header card
     * reflects the current state each time the page is shown.
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.onPageStart("H225");
        hideMainTabView();
        requestMyInfluence();
    }

    /**
     * Restores innerCode only when the bundle has the core_person_inner key; otherwise the current
     * value, 0 by default, is kept.
     */
    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("core_person_inner")) {
            innerCode = savedInstanceState.getInt("core_person_inner");
        }
    }

    /**
     * The layout must be inflated and bound before the listeners and adapter below touch the
     * views, or the bound fields would still be null.
     */
    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_core_person);
        ButterKnife.bind(this, contentView);
        list_person.setCorePersonFrag(this);

        // A pull disables list scrolling until a response arrives. The success, empty, failure and
        // exception paths each set scrolling again.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                list_person.setCanScroll(false);
                refreshCoreMembers();
            }
        });

        // The adapter starts with its own empty list. Rows come from setNewData in
        // handleCoreMembers, and a tap opens the profile of the member at that position in the
        // adapter's data.
        adapter = new InfluenceAdapter(R.layout.item_person, new ArrayList<>(),
                (quickAdapter, view, position) -> {
                    MyInfluenceEntity member = (MyInfluenceEntity) quickAdapter.getData().get(position);
                    AppUtils2.goToUserPage(member.getUserInfo().getId());
                });

        list_person.setAdapter(adapter);
        adapter.setEnableLoadMore(false);

        // autoRefresh goes through the listener registered above, so the first member fetch
        // happens here. The listener must be set before this call.
        refreshLayout.autoRefresh();
        // Scrolling stays off until the first member response enables it.
        list_person.setCanScroll(false);
    }

    /**
     * Adds a centered '-没有更多了-' label with 15dp padding above and below as a footer. It is called
     * after removeNoMoreFooter so that repeated refreshes do not stack footers.
     */
    public final void addNoMoreFooter() {
        emptyView = new TextView(hostActivity);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("-没有更多了-");
        emptyView.setPadding(0, DensityUtils.dp2px(hostActivity, 15), 0, DensityUtils.dp2px(hostActivity, 15));
        emptyView.setTextSize(12);
        adapter.addFooterView(emptyView);
    }

    /**
     * The null check covers the case where no footer has been added yet. The stale reference is
     * kept and is overwritten by the next addNoMoreFooter.
     */
    public final void removeNoMoreFooter() {
        if (emptyView != null) {
            adapter.removeFooterView(emptyView);
        }
    }

    @OnClick({R.id.iv_user, R.id.tv_name, R.id.view_back, R.id.tv_boost})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_name:
            case R.id.iv_user:
                // Both the avatar and the name open the user's own profile, but only after an
                // influence response has supplied userInfo.
                if (myInfluence != null && myInfluence.getUserInfo() != null) {
                    AppUtils2.goToUserPage(myInfluence.getUserInfo().getId());
                }
                break;
            case R.id.iv_back:
                resetMainTab();
                break;
            // Builds an action log for the boost click on page H225, tagged with the current
            // innerCode, and passes it with the target url in a bundle. The bundle is stored on
            // the activity before WebViewFrag replaces this page. Nothing happens without a url.
            case R.id.tv_boost:
                if (myInfluence != null && !TextUtils.isEmpty(myInfluence.getUrl())) {
                    Bundle bundle = new Bundle();
                    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                    pageActionLogInfo.prevPageNo = "H225";
                    pageActionLogInfo.curPageNo = "H225";
                    pageActionLogInfo.cellType = 3;
                    pageActionLogInfo.actionCode = 1;
                    pageActionLogInfo.resourceId = "innerCode-" + innerCode;
                    pageActionLogInfo.clickElementStr = "提升影响力";
                    pageActionLogInfo.parentId = innerCode;
                    pageActionLogInfo.parentType = 5;
                    pageActionLogInfo.compCode = "getInfluenceBtn";
                    bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                    bundle.putString("url", myInfluence.getUrl());
                    WYResearchActivity.instance.savedArgs.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragment(new WebViewFrag());
                }
                break;
            default:
                break;

        }
    }

    /**
     * Back is consumed here and only resets the main tab, the same action as the back view; other
     * keys return false so the caller handles them.
     */
    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    /**
     * 刷新核心人物
     */
    public final void refreshCoreMembers() {
        // flag is always 1, and sortField and sortRule come from the fields, so a call after
        // sortBy fetches the list in the new order.
        Map<String, Object> cParams = new HashMap<>();
        cParams.put("token", AppUtils2.token);
        cParams.put("innerCode", innerCode);
        cParams.put("flag", 1);
        cParams.put("sortField", sortField);
        cParams.put("sortRule", sortRule);

        // The request map is encoded by Gson into one JSON string stored under
        // AppUtils2.paramsKey. For example, innerCode 600 produces a value like
        // {"token":...,"innerCode":600,"flag":1,"sortField":"influenceValue","sortRule":-1} with
        // no fixed key order.
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(cParams));
        Map<String, Object> headers = new HashMap<>();
        // A failed fetch ends the refresh and keeps the list as it was.
        RequestHelper.requestSimple("/user/getForumCoreMembers.do", params, headers, request -> onCoreMembersResponse(request), error -> {
            // Scrolling is allowed again only if earlier data is still present, so a failed first
            // load leaves the empty list locked.
            refreshLayout.finishRefresh();
            list_person.setCanScroll(!personList.isEmpty());
        });
    }

    /**
     * 请求我的影响力
     */
    public final void requestMyInfluence() {
        // Uses the logged-in user's id as uid, so AppUtils2.userInfo must be set before the page
        // is entered.
        Map<String, Object> cParams = new HashMap<>();
        cParams.put("token", AppUtils2.token);
        cParams.put("uid", AppUtils2.userInfo.getUserID());
        cParams.put("innerCode", innerCode);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(cParams));
        Map<String, Object> headers = new HashMap<>();
        // Errors are ignored here, so a failed fetch leaves the header showing whatever it showed
        // before.
        RequestHelper.requestSimple("/user/getMyInfluence.do", params, headers, request -> onMyInfluenceResponse(request), error -> { });
    }

    /**
     * 获取核心人物回复
     */
    private void onCoreMembersResponse(ConfirmRequest request) {
        // Kept separate so the request callback only forwards the response, and the parsing in
        // handleCoreMembers can also be called directly.
        handleCoreMembers(request);
    }

    /**
     * 获取我的影响力回复
     */
    private void onMyInfluenceResponse(ConfirmRequest request) {
        handleMyInfluence(request);
    }

    /**
     * 处理核心人物响应
     */
    public final void handleCoreMembers(ConfirmRequest request) {
        // Any parse error, a missing data list or a null adapter reference falls into the catch
        // below. Every path ends the refresh spinner.
        try {
            JsonObject response = JsonUtils.getGson().fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(response)) {
                refreshLayout.finishRefresh();

                // The member array is read from the key named by AppUtils2.dataListKey. If that
                // key is absent, get returns null and the call throws, which leads to the empty
                // state.
                JsonArray array = response.get(AppUtils2.dataListKey).getAsJsonArray();
                List<MyInfluenceEntity> seriesList = JsonUtils.parseList(array, MyInfluenceEntity.class);
                if (seriesList != null && seriesList.size() > 0) {

                    // The old rows are cleared and reported as removed, the new rows are added and
                    // reported as changed, and then setNewData hands the same list to the adapter,
                    // so personList and the adapter share one list from here on.
                    int oldSize = personList.size();
                    personList.clear();
                    adapter.notifyItemRangeRemoved(0, oldSize);
                    personList.addAll(seriesList);
                    adapter.notifyItemRangeChanged(0, seriesList.size());
                    adapter.setNewData(personList);
                    list_person.setCanScroll(true);

                    // Removing before adding keeps at most one no-more footer, even after many
                    // refreshes.
                    removeNoMoreFooter();
                    addNoMoreFooter();
                } else {
                    // An empty result shows the empty view and locks scrolling, but personList
                    // itself is not cleared on this path.
                    EmptyViewHelper.showEmptyView(adapter, list_person.getRecyclerView());
                    list_person.setCanScroll(false);
                }
            } else {
                refreshLayout.finishRefresh();
                EmptyViewHelper.showEmptyView(adapter, list_person.getRecyclerView());
                list_person.setCanScroll(false);
            }
        } catch (Exception e) {
            // Parse failures are handled the same way as a non-success response, so the user sees
            // the empty view rather than a stuck spinner.
            refreshLayout.finishRefresh();
            EmptyViewHelper.showEmptyView(adapter, list_person.getRecyclerView());
            list_person.setCanScroll(false);
        }
    }

    /**
     * 处理我的影响力响应
     */
    public final void handleMyInfluence(ConfirmRequest request) {
        try {
            JsonObject response = JsonUtils.getGson().fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(response)) {
                // The data object is turned back into a JSON string and parsed into
                // MyInfluenceEntity. A missing data object throws and goes to the catch block,
                // which only resets the rank display.
                MyInfluenceEntity myInfluenceEntity = JsonUtils.parseObject(JsonUtils.toJsonString(response.get(AppUtils2.dataObjectKey).getAsJsonObject()), MyInfluenceEntity.class);
                if (myInfluenceEntity != null) {
                    myInfluence = myInfluenceEntity;
                    // Rank 0 shows '- -'. Ranks 1 to 3 show medal images. Any other value,
                    // including negatives, shows the number, and values above 999 are capped: rank
                    // 1500 shows '999+', rank 42 shows '42'.
                    if (myInfluenceEntity.getRank() == 0) {
                        tv_rank.setVisibility(View.VISIBLE);
                        iv_rank.setVisibility(View.GONE);
                        tv_rank.setText("- -");
                    } else if (myInfluenceEntity.getRank() == 1) {
                        tv_rank.setVisibility(View.GONE);
                        iv_rank.setVisibility(View.VISIBLE);
                        iv_rank.setImageResource(R.drawable.core_person_rank_one);
                    } else if (myInfluenceEntity.getRank() == 2) {
                        tv_rank.setVisibility(View.GONE);
                        iv_rank.setVisibility(View.VISIBLE);
                        iv_rank.setImageResource(R.drawable.core_person_rank_two);
                    } else if (myInfluenceEntity.getRank() == 3) {
                        tv_rank.setVisibility(View.GONE);
                        iv_rank.setVisibility(View.VISIBLE);
                        iv_rank.setImageResource(R.drawable.core_person_rank_three);
                    } else {
                        tv_rank.setVisibility(View.VISIBLE);
                        iv_rank.setVisibility(View.GONE);
                        if (myInfluenceEntity.getRank() > 999) {
                            tv_rank.setText("999+");
                        } else {
                            tv_rank.setText(myInfluenceEntity.getRank() + "");
                        }
                    }

                    // The unit is chosen from the absolute value against 1e11, 1e8 and 1e4, and
                    // the label suffix matches the divisor. The signed value is then divided, so
                    // 250000 gives 25 with '万影响力', and -150000000 gives -1.5 with '亿影响力'. Values
                    // below 10000 are shown as plain integers.
                    long influence = myInfluenceEntity.getInfluenceValue();
                    if (Math.abs(influence) / 100000000000d >= 1) {
                        tv_influence_unit.setText("千亿影响力");
                        tv_influence.setText(NumberFormatter.formatDecimalMinTwo(influence / 100000000000d));
                    } else if (Math.abs(influence) / 100000000d >= 1) {
                        tv_influence_unit.setText("亿影响力");
                        tv_influence.setText(NumberFormatter.formatDecimalMinTwo(influence / 100000000d));
                    } else if (Math.abs(influence) / 10000d >= 1) {
                        tv_influence_unit.setText("万影响力");
                        tv_influence.setText(NumberFormatter.formatDecimalMinTwo(influence / 10000d));
                    } else {
                        tv_influence_unit.setText("影响力");
                        tv_influence.setText(influence + "");
                    }

                    // Name, abbreviation and avatar are set only when userInfo is present.
                    if (myInfluenceEntity.getUserInfo() != null) {
                        tv_name.setText(myInfluenceEntity.getUserInfo().getUserName());
                        tv_abbr.setText(myInfluenceEntity.getUserInfo().getCompanyAbbr());
                        ImageLoader.loadNoCache(getContext(), myInfluenceEntity.getUserInfo().getHeadImageUrl(), iv_user);
                    }

                    // Profit, research and accuracy use the same thresholds as influence, but
                    // their unit labels are separate views. Below 10000 the label is cleared and
                    // hidden, and any other tier shows it again, so an earlier GONE state is
                    // undone.
                    long profit = myInfluenceEntity.getProfitValue();
                    if (Math.abs(profit) / 100000000000d >= 1) {
                        tv_profit_valve_unit.setVisibility(View.VISIBLE);
                        tv_profit_valve_unit.setText("千亿");
                        tv_profit_valve.setText(NumberFormatter.formatDecimalMinTwo(profit / 100000000000d));
                    } else if (Math.abs(profit) / 100000000d >= 1) {
                        tv_profit_valve_unit.setVisibility(View.VISIBLE);
                        tv_profit_valve_unit.setText("亿");
                        tv_profit_valve.setText(NumberFormatter.formatDecimalMinTwo(profit / 100000000d));
                    } else if (Math.abs(profit) / 10000d >= 1) {
                        tv_profit_valve_unit.setVisibility(View.VISIBLE);
                        tv_profit_valve_unit.setText("万");
                        tv_profit_valve.setText(NumberFormatter.formatDecimalMinTwo(profit / 10000d));
                    } else {
                        tv_profit_valve_unit.setText("");
                        tv_profit_valve_unit.setVisibility(View.GONE);
                        tv_profit_valve.setText(profit + "");
                    }

                    // For example, research 12000 gives 1.2 with a visible '万' label, and research
                    // 800 gives '800' with the label hidden.
                    long research = myInfluenceEntity.getResearchValue();
                    if (Math.abs(research) / 100000000000d >= 1) {
                        tv_research_valve_unit.setVisibility(View.VISIBLE);
                        tv_research_valve_unit.setText("千亿");
                        tv_research_valve.setText(NumberFormatter.formatDecimalMinTwo(research / 100000000000d));
                    } else if (Math.abs(research) / 100000000d >= 1) {
                        tv_research_valve_unit.setVisibility(View.VISIBLE);
                        tv_research_valve_unit.setText("亿");
                        tv_research_valve.setText(NumberFormatter.formatDecimalMinTwo(research / 100000000d));
                    } else if (Math.abs(research) / 10000d >= 1) {
                        tv_research_valve_unit.setVisibility(View.VISIBLE);
                        tv_research_valve_unit.setText("万");
                        tv_research_valve.setText(NumberFormatter.formatDecimalMinTwo(research / 10000d));
                    } else {
                        tv_research_valve_unit.setText("");
                        tv_research_valve_unit.setVisibility(View.GONE);
                        tv_research_valve.setText(research + "");
                    }

                    // Same tiering for accuracy. Because the divisors are doubles, the result is
                    // never truncated by integer division; it is passed unrounded to
                    // formatDecimalMinTwo.
                    long accuracy = myInfluenceEntity.getAccuracyValue();
                    if (Math.abs(accuracy) / 100000000000d >= 1) {
                        tv_accuracy_valve_unit.setVisibility(View.VISIBLE);
                        tv_accuracy_valve_unit.setText("千亿");
                        tv_accuracy_valve.setText(NumberFormatter.formatDecimalMinTwo(accuracy / 100000000000d));
                    } else if (Math.abs(accuracy) / 100000000d >= 1) {
                        tv_accuracy_valve_unit.setVisibility(View.VISIBLE);
                        tv_accuracy_valve_unit.setText("亿");
                        tv_accuracy_valve.setText(NumberFormatter.formatDecimalMinTwo(accuracy / 100000000d));
                    } else if (Math.abs(accuracy) / 10000d >= 1) {
                        tv_accuracy_valve_unit.setVisibility(View.VISIBLE);
                        tv_accuracy_valve_unit.setText("万");
                        tv_accuracy_valve.setText(NumberFormatter.formatDecimalMinTwo(accuracy / 10000d));
                    } else {
                        tv_accuracy_valve_unit.setText("");
                        tv_accuracy_valve_unit.setVisibility(View.GONE);
                        tv_accuracy_valve.setText(accuracy + "");
                    }
                }
            }

        } catch (Exception e) {
            // Only the rank display is reset here. Values already written to the other header
            // views are left as they were.
            tv_rank.setVisibility(View.VISIBLE);
            iv_rank.setVisibility(View.GONE);
            tv_rank.setText("- -");
        }
    }


    /**
     * Stores the new sort settings first, because refreshCoreMembers reads the fields when it
     * builds the request. A request is sent even if the values did not change.
     */
    public void sortBy(String sortField, int sortRule) {
        this.sortField = sortField;
        this.sortRule = sortRule;
        refreshCoreMembers();
    }
}
