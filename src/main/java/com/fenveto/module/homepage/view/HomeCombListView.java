/*
 * Shows a home-screen card with the top two simulation combinations for one of three tabs: by
 * industry, by my company's institution, or subscribed. A tab click or an industry picked in the
 * dialog updates the state and styling and then calls refreshComb. refreshComb sends getCombTop's
 * request and makes the card visible only when a login token exists. Each request carries a
 * sequence number, so only the newest reply reaches parseCombList. parseCombList maps server items
 * into UpTopTwoGroupInfo rows, caches them as JSON under one preferences key and hands them to the
 * adapter. The card starts GONE, and initView restores the saved industry before any request is
 * made.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.common.entity.UpTopTwoGroupInfo;
import com.fenveto.module.homepage.dialog.SelectIndustryDialog;
import com.fenveto.module.main.WYResearchActivity;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.data.common.SpUtils;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.parser.UserPrefs;
import app.parser.JsonEntityParser;
import app.parser.JsonUtils;
import app.combination.adapter.TopTwoGroupAdapter;
import app.research.fragment.SimuCombListFragment;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCombListView extends LinearLayout {

    @BindView(R.id.rl_one_tab)
    public RelativeLayout rl_one_tab;
    @BindView(R.id.tv_one_tab)
    public TextView tv_one_tab;
    @BindView(R.id.tv_indicator_one)
    public TextView tv_indicator_one;
    @BindView(R.id.rl_two_tab)
    public RelativeLayout rl_two_tab;
    @BindView(R.id.tv_tab_two)
    public TextView tv_tab_two;
    @BindView(R.id.tv_indicator_two)
    public TextView tv_indicator_two;
    @BindView(R.id.rl_three_tab)
    public RelativeLayout rl_three_tab;
    @BindView(R.id.tv_tab_three)
    public TextView tv_tab_three;
    @BindView(R.id.tv_indicator_three)
    public TextView tv_indicator_three;
    @BindView(R.id.view_divider_left)
    public View view_divider_left;
    @BindView(R.id.view_divider_right)
    public View view_divider_right;
    @BindView(R.id.tv_list_type)
    public TextView tv_list_type;
    @BindView(R.id.tv_select_industry)
    public TextView tv_select_industry;
    @BindView(R.id.tv_empty_tip)
    public TextView tv_empty_tip;
    @BindView(R.id.recycler_view_comb)
    public RecyclerView recycler_view_comb;
    @BindView(R.id.loading)
    public ImageView loading;

    /**
     * One instance is shared for building request JSON, parsing replies and serializing the cached
     * list.
     */
    public Gson gson;
    /**
     * Created in initView with rank mode 3; switchTab passes the tab index to it through
     * setListType before every refresh.
     */
    public TopTwoGroupAdapter combAdapter;
    /**
     * parseCombList reuses this list and recreates it when it is null, because loadCachedCombs
     * replaces it with whatever JsonUtils.parseList returns.
     */
    public List<UpTopTwoGroupInfo> combList;
    // -99: no industry selected yet
    public int industryCode;
    /**
     * Only 0, 1 and 2 have branches; any other value sends the base request with no filter and
     * leaves the tab styling unchanged.
     */
    public int tabType;//0行业 1我司机构 2订阅
    // Incremented per getCombTop call; only the latest request's callbacks are applied.
    private int combRequestSeq;


    /**
     * All three constructors set the same defaults before initView, because
     * restoreIndustrySelection inside initView may overwrite the -99 industry code and would lose
     * its value if the default came later.
     */
    public HomeCombListView(Context context) {
        super(context);
        gson = new Gson();
        combList = new ArrayList<>();
        industryCode = -99;
        tabType = 0;
        initView(context);
    }

    public HomeCombListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gson = new Gson();
        combList = new ArrayList<>();
        industryCode = -99;
        tabType = 0;
        initView(context);
    }

    public HomeCombListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gson = new Gson();
        combList = new ArrayList<>();
        industryCode = -99;
        tabType = 0;
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_home_comb_list, this);
        // The @BindView fields are filled only here, so every later step in initView, and every
        // other method, depends on this running after inflation.
        ButterKnife.bind(this);
        recycler_view_comb.setLayoutManager(new LinearLayoutManager(context));
        combAdapter = new TopTwoGroupAdapter(R.layout.item_top_two_show_rate, new ArrayList<>());
        combAdapter.setRankMode(3);
        recycler_view_comb.setAdapter(combAdapter);

        // Needs tv_select_industry, so it must run after binding.
        restoreIndustrySelection();
        // Glide plays the loading GIF into the spinner image and caches the decoded resource on
        // disk.
        com.bumptech.glide.Glide.with(context).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).load(R.mipmap.loading).into(loading);
        // The card stays hidden until refreshComb finds a non-empty token.
        setVisibility(GONE);
    }

    @OnClick({R.id.rl_one_tab, R.id.rl_two_tab, R.id.rl_three_tab})
    public void clickTab(View mView) {
        // Maps the three tab containers to tab indexes 0, 1 and 2; any other id does nothing.
        if (mView.getId() == R.id.rl_one_tab) {
            switchTab(0);
        }
        if (mView.getId() == R.id.rl_two_tab) {
            switchTab(1);
        }
        if (mView.getId() == R.id.rl_three_tab) {
            switchTab(2);
        }
    }

    /**
     * With the industry tab active and no industry chosen, no request is sent. The list is cleared,
     * the empty tip shown and the loading image hidden in that case.
     */
    public void getCombTop() {
        // The counter is bumped before the early return, so a request still in flight becomes
        // stale even when no new request is sent.
        final int requestSeq = ++combRequestSeq;
        if (tabType == 0 && industryCode == -99) {
            combAdapter.setData(new ArrayList<>());
            tv_empty_tip.setVisibility(VISIBLE);
            loading.setVisibility(GONE);
            return;
        }

        // The paging and sort values are the same for every tab (two items, first page); only the
        // filters added below differ by tab.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("showNum", 2);
        jsonObject.addProperty("currentPage", 0);
        jsonObject.addProperty("sortField", "day_excess_rate");
        jsonObject.addProperty("sortRule", -1);
        jsonObject.addProperty("secondListType", 2);
        jsonObject.addProperty("timeFlag", 0);
        if (tabType == 0) {
            // The industry tab filters on a one-element array that holds the current code.
            JsonArray jsonArray = new JsonArray();
            JsonObject jsonIndustry = new JsonObject();
            jsonIndustry.addProperty("industryCode", industryCode);
            jsonArray.add(jsonIndustry);
            jsonObject.add("industryArray", jsonArray);
        }
        if (tabType == 1) {// 获取我司全部组合
            jsonObject.addProperty("myComb", 13);
        }
        if (tabType == 2) {// 获取我订阅的组合
            jsonObject.addProperty("myComb", 0);
            jsonObject.addProperty("attentionComb", 1);
        }

        Map<String, String> params = new HashMap<>();
        // The whole JSON body travels as one string under the form parameter named by
        // AppUtils2.paramKey.
        params.put(AppUtils2.paramKey, gson.toJson(jsonObject));

        // Both callbacks compare their captured number with the current counter, so replies that
        // arrive out of order cannot overwrite a newer tab or industry.
        RequestHelper.requestSimple("/simulationComb/getSimulationCombList.do", params, new HashMap<>(), r -> {
            if (requestSeq == combRequestSeq) {
                handleCombListResponse(r);
            }
        }, e -> {
            if (requestSeq == combRequestSeq) {
                onCombListError(e);
            }
        });
    }

    private void handleCombListResponse(ConfirmRequest request) {
        parseCombList(request);
    }

    private void onCombListError(VolleyError error) {
        // On a network error only the tip and the spinner change; the adapter keeps whatever rows
        // it showed before.
        tv_empty_tip.setVisibility(VISIBLE);
        loading.setVisibility(GONE);
    }

    /**
     * Reads the list that parseCombList last cached. When parsing yields null, the adapter and the
     * tip are left untouched, and the spinner is never changed here.
     */
    public void loadCachedCombs() {
        String cachedData = SpUtils.getString(getContext(), "home_industry_comb_data");
        combList = JsonUtils.parseList(cachedData, UpTopTwoGroupInfo.class);
        if (combList != null) {
            combAdapter.setData(combList);
            if (combList.size() == 0) {
                tv_empty_tip.setVisibility(VISIBLE);
            } else {
                tv_empty_tip.setVisibility(GONE);
            }
        }
    }

    /**
     * Any exception jumps to the catch, which shows the tip: bad JSON, a missing data key, a
     * non-object element or an unparsable rate. The spinner is hidden on every path because that
     * step sits after the try.
     */
    public final void parseCombList(ConfirmRequest pConfirmRequest) {
        try {
            JsonObject result = gson.fromJson(pConfirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(result)) {
                // If the data key is absent, get returns null and the call throws, which lands in
                // the catch.
                JsonArray jsonArray = result.get(AppUtils2.dataKey).getAsJsonArray();
                if (combList == null) {
                    combList = new ArrayList<>();
                }
                // Clearing rather than replacing keeps the same list object that earlier setData
                // calls received.
                combList.clear();
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject infoJson = (JsonObject) jsonArray.get(i);
                        if (infoJson != null) {
                            // The request URL is passed to the parser together with each item.
                            SimulationCombInfo combInfo = JsonEntityParser.getInstance().parseSimulationComb(infoJson, (pConfirmRequest != null) ? pConfirmRequest.getRequestUrl() : "");
                            UpTopTwoGroupInfo entity = new UpTopTwoGroupInfo();
                            entity.setCombId(combInfo.getId());
                            entity.setCombName(combInfo.getZhmc());
                            entity.setIndustryName(combInfo.getHyms());
                            entity.setAuthor(combInfo.getZzmc());

                            entity.setCompanyAbbr(combInfo.getJgmc());
                            entity.setHeadUrl(combInfo.getZztx());
                            // The fixed label matches the day_excess_rate sort used in the
                            // request.
                            entity.setRateDesc("日收益");
                            // A null rate throws NullPointerException and a non-numeric rate
                            // throws NumberFormatException; the catch then stops the loop, so the
                            // cache and the adapter are not updated for that reply.
                            entity.setRate(Float.parseFloat(combInfo.getMrsy()));
                            entity.setLabels(combInfo.labels);
                            entity.setSubscribeFlag(combInfo.getGzbz());
                            entity.setKhbz(combInfo.getKhbz());
                            entity.setScoreFlag(combInfo.getScoreFlag());
                            entity.setAuthFlag(combInfo.getSqzt());

                            entity.setAchievementCode(combInfo.getAchievementCode());
                            entity.setAchievementDesc(combInfo.getAchievementDesc());
                            entity.setAchievementLevel(combInfo.getAchievementLevel());
                            entity.setAchievementUrl(combInfo.getAchievementUrl());
                            entity.setIsExcellentComb(combInfo.getIsExcellentComb());
                            entity.setIsMyGroup(combInfo.getWdzh());
                            entity.setUid(combInfo.getZzdm());

                            combList.add(entity);
                        }
                    }
                    // 缓存组合数据
                    SpUtils.putString2(getContext(), "home_industry_comb_data", gson.toJson(combList));
                    combAdapter.setData(combList);

                    // A successful reply with zero items still shows the empty tip.
                    if (combList.size() == 0) {
                        tv_empty_tip.setVisibility(VISIBLE);
                    } else {
                        tv_empty_tip.setVisibility(GONE);
                    }
                } else {
                    tv_empty_tip.setVisibility(VISIBLE);
                }
            } else {
                tv_empty_tip.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            tv_empty_tip.setVisibility(VISIBLE);
        }
        loading.setVisibility(GONE);
    }

    /**
     * 保存用户选中主页行业
     */
    public final void saveIndustry() {
        // Gson serializes the map into a body holding the token and the current industryCode.
        Map<String, Object> tempParams = new HashMap<>();
        tempParams.put("token", AppUtils2.token);
        tempParams.put("industryCode", industryCode);

        Map<String, String> mParams = new HashMap<>();
        mParams.put(AppUtils2.paramKey, gson.toJson(tempParams));

        // Failures are ignored, and a reply changes no state, so the local selection stands
        // whatever the server answers.
        RequestHelper.requestSimple("/index/saveIndexIndustry.do", mParams, new HashMap<>(), this::handleSaveIndustryResponse, e -> {});
    }

    private void handleSaveIndustryResponse(ConfirmRequest response) {
        parseSaveIndustryResponse(response);
    }

    /**
     * The parsed result changes no state here. Parsing and the isSuccess call are inside the try
     * block.
     */
    public final void parseSaveIndustryResponse(ConfirmRequest pConfirmRequest) {
        try {
            JsonObject result = gson.fromJson(pConfirmRequest.getResponseBody(), JsonObject.class);
            AppUtils2.isSuccess(result);
        } catch (Exception ignored) {
        }
    }

    public void restoreIndustrySelection() {
        // Takes the first label whose code equals the user's saved index industry code. With no
        // match, the text and industryCode keep their previous values (-99 right after
        // construction).
        for (SystemLableInfo label : AppUtils2.industryLabels) {
            if (label.getDM() == AppUtils2.userInfo.getIndexIndustryCode()) {
                tv_select_industry.setText(label.getLabelName());
                industryCode = label.getDM();
                break;
            }
        }
    }

    /**
     * The request is sent even without a token; visibility is only switched on here and never back
     * off.
     */
    public void refreshComb() {
        getCombTop();
        if (!TextUtils.isEmpty(AppUtils2.token)) {
            setVisibility(VISIBLE);
        }
    }

    /**
     * 更多
     */
    @OnClick(R.id.tv_more)
    public void clickMore() {
        // When the current fragment reports that it shows the audit dialog, no navigation happens.
        if (WYResearchActivity.instance.currentFragment.showAuditDialog()) {
            return;
        }
        // 选中按行业
        if (tabType == 0) {
            // The industry tab hands its arguments to the current fragment through setSavedArgs
            // and then swaps in SimuCombListFragment with the shared animation.
            Bundle args = new Bundle();
            args.putInt("industryCode", industryCode);
            args.putString("key_title", "按行业看组合");
            args.putInt("key_from_page_type", 1);
            args.putSerializable("key_have_action_log_info", AppUtils2.buildLogInfo("H1", "H198", "", "more", "industryComb"));
            WYResearchActivity.instance.currentFragment.setSavedArgs(args);
            WYResearchActivity.instance.replaceFragmentWithAnim(new SimuCombListFragment(), AppUtils2.fragmentAnim);
        }

        // 选中我司机构下的组合
        if (tabType == 1) {
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("key_have_action_log_info", AppUtils2.buildLogInfo("H1", "H330", "", "more", "myCompanyComb"));
            // The searchType 13 in this route equals the myComb value that getCombTop sends for
            // this tab.
            String route = "app://100:{\"searchType\":13}";
            AppRouter.open(getContext(), route, "", mBundle);
        }

        // 选中我订阅的组合
        if (tabType == 2) {
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("key_have_action_log_info", AppUtils2.buildLogInfo("H1", "H332", "", "more", "subscribeComb"));
            String route = "app://100:{\"searchType\":105}";
            AppRouter.open(getContext(), route, "", mBundle);
        }
    }

    /**
     * 点击选择行业
     */
    @OnClick(R.id.tv_select_industry)
    public void clickSelectIndustry() {
        SelectIndustryDialog dialog = new SelectIndustryDialog(getContext());
        // The dialog opens with the current code preselected, which is -99 when nothing has been
        // chosen.
        dialog.setSelectedLabelId(industryCode);
        dialog.setOnIndustrySelectListener((labelId, labelName) -> onIndustrySelected(labelId, labelName));
        dialog.show();
    }

    /**
     * industryCode is assigned before refreshComb so the request filters on the new industry. The
     * user info is persisted locally first, and saveIndustry then stores the same code on the
     * server.
     */
    private void onIndustrySelected(int labelId, String labelName) {
        tv_select_industry.setText(labelName);
        AppUtils2.userInfo.setIndexIndustryCode(labelId);
        UserPrefs.getInstance().saveUserInfoCache(AppUtils2.userInfo);
        this.industryCode = labelId;
        refreshComb();
        saveIndustry();
    }

    //tab 切换
    public final void switchTab(int type) {
        // tabType must be set first, because the style branches, setListType, the log and
        // getCombTop all read it.
        tabType = type;
        String mType = "";
        if (tabType == 0) {
            mType = "industryComb";
            rl_one_tab.setBackgroundResource(R.mipmap.bg_white_left_round);
            rl_two_tab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            rl_three_tab.setBackgroundResource(R.drawable.bg_transparent_round_right);
            tv_one_tab.setTextColor(ContextCompat.getColor(getContext(), R.color.red_ff4242));
            tv_tab_two.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_write_blight));
            tv_tab_three.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_write_blight));

            tv_indicator_one.setVisibility(VISIBLE);
            tv_indicator_two.setVisibility(INVISIBLE);
            tv_indicator_three.setVisibility(INVISIBLE);

            view_divider_left.setVisibility(INVISIBLE);
            view_divider_right.setVisibility(VISIBLE);
            tv_list_type.setText("行业：");
            tv_select_industry.setVisibility(VISIBLE);
        }
        if (tabType == 1) {
            mType = "myCompanyComb";
            rl_one_tab.setBackgroundResource(R.drawable.bg_transparent_round_left);
            rl_two_tab.setBackgroundResource(R.mipmap.bg_white_in_round);
            rl_three_tab.setBackgroundResource(R.drawable.bg_transparent_round_right);
            tv_one_tab.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_write_blight));
            tv_tab_two.setTextColor(ContextCompat.getColor(getContext(), R.color.red_ff4242));
            tv_tab_three.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_write_blight));

            tv_indicator_one.setVisibility(INVISIBLE);
            tv_indicator_two.setVisibility(VISIBLE);
            tv_indicator_three.setVisibility(INVISIBLE);

            view_divider_left.setVisibility(INVISIBLE);
            view_divider_right.setVisibility(INVISIBLE);
            tv_select_industry.setVisibility(GONE);
            tv_list_type.setText("我司机构下的组合");
        }
        if (tabType == 2) {
            mType = "subscribeComb";
            rl_one_tab.setBackgroundResource(R.drawable.bg_transparent_round_left);
            rl_two_tab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            rl_three_tab.setBackgroundResource(R.mipmap.bg_white_right_round);
            tv_one_tab.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_write_blight));
            tv_tab_two.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_write_blight));
            tv_tab_three.setTextColor(ContextCompat.getColor(getContext(), R.color.red_ff4242));

            tv_indicator_one.setVisibility(INVISIBLE);
            tv_indicator_two.setVisibility(INVISIBLE);
            tv_indicator_three.setVisibility(VISIBLE);

            view_divider_left.setVisibility(VISIBLE);
            view_divider_right.setVisibility(INVISIBLE);
            tv_select_industry.setVisibility(GONE);

            tv_list_type.setText("我订阅的组合");
        }
        // The spinner shown here is hidden by parseCombList, by the error handler or by
        // getCombTop's early return.
        loading.setVisibility(VISIBLE);
        combAdapter.setListType(tabType);
        // The log carries an empty type string for any index other than 0, 1 or 2.
        AppUtils2.saveActionLog(getContext(), AppUtils2.buildLogParams("H1", "tab", mType));

        // Example: switchTab(1) hides the industry selector, sets the list title, and refreshComb
        // then sends a request with myComb 13.
        refreshComb();
    }
}
