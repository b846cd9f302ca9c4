/*
 * Lets the user search simulation combinations and pick one. The chosen SimulationCombInfo is
 * passed to the current fragment of WYResearchActivity under "key_select_group" before switching
 * to the discussion tab, and a button opens NewAddGroupFrag instead. Requests start from each edit
 * of the search field, which resets pageIndex to 0, and from a one-shot idle handler added on each
 * onEnterPage. requestGroupList records the page and query it was sent for and drops responses
 * that no longer match them. Accepted responses pass through handleGroupResponse to
 * parseSimuCombs, which rebuilds or extends groupList and toggles the empty panel and bottom tip.
 */
package com.fenveto.module.community_module.frag;

import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.ClearEditText;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.fragment.NewAddGroupFrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.stock.adapter.SimulationCombAdapter;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class AddGroupToDiscussFrag extends ResearchBaseFragment {

    @BindView(R.id.et_search)
    public ClearEditText mEtSearch;
    @BindView(R.id.tv_no_data_2)
    public TextView tv_no_data;
    @BindView(R.id.tv_hide_tip_bottom)
    public TextView tv_hide_tip_bottom;
    @BindView(R.id.recycler_view_group_2)
    public RecyclerView mRecyclerViewGroup;

    @BindView(R.id.ll_loading)
    public LinearLayout ll_loading;
    @BindView(R.id.ll_empty_data_2)
    public LinearLayout ll_empty_data;

    @BindView(R.id.loading)
    public ImageView loading;

    /**
     * Data list handed to groupAdapter through setNewData on each applied response; until then the
     * adapter holds its own separate empty list.
     */
    public List<SimulationCombInfo> groupList = new ArrayList<>();
    public SimulationCombAdapter groupAdapter;
    /**
     * Create button, looked up with findViewInContent rather than bound by ButterKnife.
     */
    public TextView createButton;

    public String searchCondition;
    /**
     * Zero-based page sent as currentPage. parseSimuCombs advances it after a full page of 20
     * rows.
     */
    public int pageIndex;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_add_group_to_discuss);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        mRecyclerViewGroup.setLayoutManager(new LinearLayoutManager(hostActivity));

        groupAdapter = new SimulationCombAdapter(R.layout.item_simulation_comb, new ArrayList());
        mRecyclerViewGroup.setAdapter(groupAdapter);

        groupAdapter.setOnItemClickListener(this::onGroupClick);

        mEtSearch.addTextChangedListener(
                new TextWatcher() {

                    @Override
                    public void beforeTextChanged (CharSequence s,int start,int count,int after){

                    }

                    @Override
                    public void onTextChanged (CharSequence s,int start,int before,int count){
                        String cs = s.toString();
                        // Every edit sends a request, even when the text is now empty, in which
                        // case condition is the empty string.
                        searchCondition = cs;
                        pageIndex = 0;


                        // The list and empty panel stay hidden and the loading view stays shown
                        // until the response for this query reaches parseSimuCombs or an error
                        // reaches onRequestFailed.
                        mRecyclerViewGroup.setVisibility(View.GONE);

                        ll_empty_data.setVisibility(View.GONE);
                        ll_loading.setVisibility(View.VISIBLE);
                        // Clearing before the request makes old rows vanish at once, not when the
                        // new page arrives.
                        groupList.clear();
                        groupAdapter.setNewData(groupList);

                        requestGroupList();
                    }

                    @Override
                    public void afterTextChanged (Editable s){

                    }

                }
        );

        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(hostActivity).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)).load(R.mipmap.ic_c0_3).into(loading);

        createButton = (TextView) findViewInContent(R.id.new_comb_text);
        createButton.setOnClickListener(this::onCreateGroupClick);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is consumed and leads to resetMainTab; every other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();

            return true;
        }

        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        hideSoftInput();
    }

    @Override
    public void onLeavePage() {
        // Ends the page timing started in onEnterPage under the same page number and sends one
        // action log.
        super.onLeavePage();
        AppUtils2.onPageEnd("H298");
        PageActionLogInfo actionLog = new PageActionLogInfo();
        actionLog.prevPageNo = "H298";
        actionLog.curPageNo = "H298";
        actionLog.compCode = "SpointRComb";
        actionLog.clickElementStr = "point";
        sendActionLog(actionLog);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.onPageStart("H298");
        initTitleBar();

        //主线程空闲时加载数据
        Looper.myQueue().addIdleHandler(this::refreshGroupsOnIdle);
    }

    /**
     * Returning false removes this idle handler after one run, so each onEnterPage sends exactly
     * one request, using the pageIndex and searchCondition current at that moment.
     */
    private boolean refreshGroupsOnIdle() {
        requestGroupList();
        return false;
    }

    /**
     * Rebuilds the shared title bar of WYResearchActivity, and does nothing if the activity
     * instance or its title bar is null.
     */
    public final void initTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar vtb = WYResearchActivity.instance.getTitleBar();

            if (vtb != null) {
                // Views left by the previous page are cleared first, so only this page's title and
                // back icon remain.
                vtb.clearTopViews();
                vtb.clearTitle();
                vtb.clearBottomViews();

                vtb.setTitle("添加组合");
                vtb.setTitleColor(hostResources.getColor(R.color.common_text_color_4));
                vtb.setVTitleBarBackground(hostResources.getColor(R.color.common_bg_color_2));

                vtb.addTopTextView(null, R.mipmap.ic_left_icon, v -> {

                    resetMainTab();

                });

            }
        }

    }

    /**
     * position indexes groupList directly, which matches the adapter's rows after
     * setNewData(groupList). The pick is stored in the current fragment's saved args before
     * switching to AppUtils2.DISCUSS_PAGE.
     */
    private void onGroupClick(BaseQuickAdapter helper, View view, int position) {
        SimulationCombInfo group = this.groupList.get(position);
        Bundle args = new Bundle();
        args.putSerializable("key_select_group", group);
        WYResearchActivity.instance.currentFragment.setSavedArgs(args);
        switchMainTab(AppUtils2.DISCUSS_PAGE);
    }

    private void onCreateGroupClick(View v) {
        // The keyboard is hidden before the replacement so it is not left open over
        // NewAddGroupFrag.
        clearFocusAndHide(mEtSearch);
        WYResearchActivity.instance.replaceFragment(new NewAddGroupFrag());
    }

    /**
     * The page size is fixed at 20 here and must match the full-page test in parseSimuCombs. The
     * params go as a JSON string under KEY_PARAMS together with an action code, and the third
     * argument is an empty map.
     */
    public void requestGroupList(
    ) {
        JsonObject body = new JsonObject();
        body.addProperty("token", AppUtils2.token);
        body.addProperty("showNum", Integer.valueOf(20));
        body.addProperty("currentPage", Integer.valueOf(pageIndex));
        body.addProperty("condition", searchCondition);

        Map requestObject = new HashMap();
        requestObject.put(AppUtils2.KEY_PARAMS, gson.toJson(body));
        requestObject.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_GROUP_DATA_LIST_GROUP_ORG_SCREEN_FRAG.requestActionCode);

        Map params = new HashMap();

        // The page and query are recorded at send time for the check in the callback. If the user
        // types "ab" then "abc", the "ab" response arrives with requestCondition "ab" while
        // searchCondition is "abc", so it is ignored. Errors go to handleGroupError whatever the
        // query.
        final int requestPage = pageIndex;
        final String requestCondition = searchCondition;
        requestData("/app/point/getMyCombList.do",
                requestObject,
                params,
                request -> {
                    // Only a response for the current query and page is applied.
                    if (requestPage == pageIndex && Objects.equals(requestCondition, searchCondition)) {
                        handleGroupResponse(request);
                    }
                }, this::handleGroupError);
    }

    private void handleGroupResponse(ConfirmRequest request) {
        parseSimuCombs(request);
    }

    private void handleGroupError(VolleyError error) {
        onRequestFailed(error);
    }

    /**
     * Logs with the shared network-error message and hides the loading view; pageIndex and the
     * lists keep their values.
     */
    public void onRequestFailed(VolleyError error) {
        AppLog.logNetworkError(error, hostResources.getString(R.string.common_log_network_error), true);
        ll_loading.setVisibility(View.GONE);
    }

    /**
     * Applies one accepted response. On success the list is cleared for page 0 and the new rows
     * are appended; a page of at least 20 rows advances pageIndex and enables load-more, while a
     * shorter page ends it. Failure code 1120 shows the empty panel with its own message, and
     * other failure codes change only the loading view.
     */
    public void parseSimuCombs(ConfirmRequest request) {
        try {
            JsonObject jsonObject = gson.fromJson(request.getResponseBody(), JsonObject.class);

            if (AppUtils2.isSuccess(jsonObject)) {
                // This throws if KEY_DATA is absent or not an array, and the catch below logs it.
                JsonArray data = jsonObject.get(AppUtils2.KEY_DATA).getAsJsonArray();
                if (data != null) {
                    if (pageIndex == 0) {
                        if (groupList != null) {
                            groupList.clear();
                        } else {
                            groupList = new ArrayList<SimulationCombInfo>();
                        }
                    }

                    // For example, 20 rows move pageIndex from 0 to 1, while 7 rows leave it at 0
                    // and mark the end of the list.
                    if (data.size() >= 20) {
                        pageIndex++;
                        groupAdapter.setEnableLoadMore(true);
                    } else {
                        groupAdapter.loadMoreEnd();
                        groupAdapter.notifyDataSetChanged();
                    }

                    groupList.addAll(JsonUtils.parseList(data, SimulationCombInfo.class));
                    groupAdapter.setNewData(groupList);


                    // An empty list after the merge shows the no-data text and hides the bottom
                    // tip; otherwise the tip is shown below the list.
                    if (groupList != null && groupList.size() == 0) {
                        ll_empty_data.setVisibility(View.VISIBLE);
                        tv_no_data.setText("暂无数据");
                        tv_hide_tip_bottom.setVisibility(View.GONE);
                    } else {
                        ll_empty_data.setVisibility(View.GONE);
                        tv_hide_tip_bottom.setVisibility(View.VISIBLE);
                    }

                    mRecyclerViewGroup.setVisibility(View.VISIBLE);

                }

            } else {
                // Only this failure code updates the empty panel and tip. A missing code field
                // throws, and the catch logs it.
                if (jsonObject.get(AppUtils2.KEY_CODE).getAsInt() == 1120) {
                    ll_empty_data.setVisibility(View.VISIBLE);
                    tv_hide_tip_bottom.setVisibility(View.GONE);
                    tv_no_data.setText("暂不支持添加隐藏组合");
                }
            }
        } catch (Exception e) {
            AppLog.logError(hostResources.getString(R.string.common_log_network_error) + e.getMessage(), e, true);
        }
        // This sits outside the try, so the loading view is hidden after success, failure or a
        // parse exception.
        ll_loading.setVisibility(View.GONE);
    }
}
