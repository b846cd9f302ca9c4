/*
 * Shows a stock forum's influence ranking: the current user's own rank and score, plus up to three
 * top core members with avatar, name, company, position and score. Calling setInnerCode stores the
 * stock code and starts two independent HTTP requests. Their callbacks parse the JSON replies and
 * fill separate parts of the layout, so they may finish in either order. The fields myInfluence
 * and coreMembers keep the last parsed results. onClick reads them to open a user profile or the
 * influence web page, or it opens the full core member list. Views are bound through ButterKnife
 * right after the layout is inflated.
 */
package com.fenveto.module.selfstock.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.MyInfluenceEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.selfstock.fragment.CorePersonFrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.NumberFormatter;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.data.common.ImageLoader;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.login.WebViewFrag;

/**
 * Every bound field below must exist in view_stock_hot_rank_view, because
 * StockHotRankView_ViewBinding looks each one up by ID and throws if any is missing.
 */
public class StockHotRankView extends LinearLayout {

    @BindView(R.id.iv_first)
    public ImageView iv_first;
    @BindView(R.id.iv_second)
    public ImageView iv_second;
    @BindView(R.id.iv_third)
    public ImageView iv_third;
    @BindView(R.id.ll_core_list)
    public LinearLayout ll_core_list;
    @BindView(R.id.ll_first)
    public LinearLayout ll_first;
    @BindView(R.id.ll_second)
    public LinearLayout ll_second;
    @BindView(R.id.ll_third)
    public LinearLayout ll_third;
    @BindView(R.id.tv_first_abbr)
    public TextView tv_first_abbr;
    @BindView(R.id.tv_first_influence)
    public TextView tv_first_influence;
    @BindView(R.id.tv_first_influence_unit)
    public TextView tv_first_influence_unit;
    @BindView(R.id.tv_first_name)
    public TextView tv_first_name;
    @BindView(R.id.tv_influence)
    public TextView tv_influence;
    @BindView(R.id.tv_influence_unit)
    public TextView tv_influence_unit;
    @BindView(R.id.tv_rank)
    public TextView tv_rank;
    @BindView(R.id.tv_second_addr)
    public TextView tv_second_addr;
    @BindView(R.id.tv_second_influence)
    public TextView tv_second_influence;
    @BindView(R.id.tv_second_influence_unit)
    public TextView tv_second_influence_unit;
    @BindView(R.id.tv_second_name)
    public TextView tv_second_name;
    @BindView(R.id.tv_third_abbr)
    public TextView tv_third_abbr;
    @BindView(R.id.tv_third_influence)
    public TextView tv_third_influence;
    @BindView(R.id.tv_third_influence_unit)
    public TextView tv_third_influence_unit;
    @BindView(R.id.tv_third_name)
    public TextView tv_third_name;
    @BindView(R.id.view_line)
    public View view_line;
    /**
     * Last successfully parsed own-influence entry. It stays null until a reply succeeds, and
     * until then the influence button does nothing.
     */
    public MyInfluenceEntity myInfluence;
    /**
     * Stock code sent with both requests and used by the click handlers. Set it through
     * setInnerCode so the requests see the new value.
     */
    public int innerCode;
    /**
     * Top members in server order, replaced wholesale by each successful reply. Indexes 0 to 2
     * match the first, second and third rows that onClick reads.
     */
    public List<MyInfluenceEntity> coreMembers = new ArrayList<>();


    /**
     * Code-only constructor. It delegates down the chain so that init runs once.
     */
    public StockHotRankView(Context context) {
        this(context, null);
    }

    public StockHotRankView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Every constructor ends here, so inflation and binding happen whichever path created the
     * view.
     */
    public StockHotRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Sends the current token, user ID and innerCode as one JSON string under AppUtils2.DATA_KEY,
     * with no extra headers. A successful reply goes to showMyInfluence.
     */
    private void getMyInfluence() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("token", AppUtils2.token);
        maps.put("uid", AppUtils2.userInfo.getUserID());
        maps.put("innerCode", innerCode);

        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put(AppUtils2.DATA_KEY, JsonUtils.getGson().toJson(maps));
        Map<String, Object> headers = new HashMap<>();

        // The error callback is empty, so a failed request leaves the rank and influence views as
        // they were.
        RequestHelper.requestSimple("/user/getMyInfluence.do", bodyMap, headers, response -> onMyInfluenceLoaded(response), error -> {
        });
    }


    /**
     * Passes the reply straight to showMyInfluence, which does all parsing and handles parse
     * errors.
     */
    private void onMyInfluenceLoaded(ConfirmRequest response) {
        showMyInfluence(response);
    }

    /**
     * Uses the same envelope as getMyInfluence but without the user ID, and sends flag, sortField
     * and sortRule as fixed values. showCoreMembers handles the reply.
     */
    private void getCoreMember() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("token", AppUtils2.token);
        maps.put("innerCode", innerCode);
        maps.put("flag", 0);
        maps.put("sortField", "");
        maps.put("sortRule", 0);

        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put(AppUtils2.DATA_KEY, JsonUtils.getGson().toJson(maps));
        Map<String, Object> headers = new HashMap<>();

        RequestHelper.requestSimple("/user/getForumCoreMembers.do", bodyMap, headers, response -> onCoreMembersLoaded(response), error -> {
        });
    }

    private void onCoreMembersLoaded(ConfirmRequest response) {
        showCoreMembers(response);
    }

    /**
     * Inflates with attachToRoot true, so the layout's children become children of this
     * LinearLayout. Binding must come after inflation, because ButterKnife.bind creates
     * StockHotRankView_ViewBinding, whose constructor finds each view by ID under this view.
     */
    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_stock_hot_rank_view, this, true);
        ButterKnife.bind(this, this);
    }

    /**
     * StockHotRankView_ViewBinding attaches listeners to the eight clickable IDs and each forwards
     * here. The switch picks the action from the clicked view's ID.
     */
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            // A row's avatar and name both open that member's profile. The row number matches the
            // coreMembers index shown in it.
            case R.id.tv_first_name:
            case R.id.iv_first:
                if (coreMembers != null && coreMembers.get(0) != null) {
                    AppUtils2.openUserDetail(coreMembers.get(0).getUserInfo().getId());
                }
                break;
            case R.id.tv_second_name:
            case R.id.iv_second:
                if (coreMembers != null && coreMembers.get(1) != null) {
                    AppUtils2.openUserDetail(coreMembers.get(1).getUserInfo().getId());
                }
                break;
            case R.id.tv_third_name:
            case R.id.iv_third:
                if (coreMembers != null && coreMembers.get(2) != null) {
                    AppUtils2.openUserDetail(coreMembers.get(2).getUserInfo().getId());
                }
                break;
            // Opens the influence page in a WebViewFrag only after a successful reply has supplied
            // a non-empty URL. The PageActionLogInfo travels in the bundle under
            // key_have_action_log_info.
            case R.id.tv_influence_button:
                if (myInfluence != null && !TextUtils.isEmpty(myInfluence.getUrl())) {
                    Bundle bundle = new Bundle();
                    PageActionLogInfo actionInfo = new PageActionLogInfo();
                    actionInfo.prevPageNo = "H10";
                    actionInfo.curPageNo = "H10";
                    actionInfo.cellType = 3;
                    actionInfo.actionCode = 1;
                    actionInfo.resourceId = "innerCode-" + innerCode;
                    actionInfo.clickElementStr = "提升影响力";
                    actionInfo.parentId = innerCode;
                    actionInfo.parentType = 5;
                    actionInfo.compCode = "getInfluenceBtn";
                    bundle.putSerializable("key_have_action_log_info", actionInfo);
                    bundle.putString("url", myInfluence.getUrl());
                    WYResearchActivity.instance.fragmentController.setCurrentFragmentArgs(bundle);
                    WYResearchActivity.instance.replaceFragment(new WebViewFrag());
                }
                break;
            case R.id.tv_core_more:
                Bundle bundle = new Bundle();
                // CorePersonFrag receives the stock code under core_person_inner. This branch does
                // not depend on any loaded data.
                bundle.putInt("core_person_inner", innerCode);
                WYResearchActivity.instance.fragmentController.setCurrentFragmentArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new CorePersonFrag(), AppUtils2.CORE_PERSON_ANIM);
                break;
        }
    }

    /**
     * 前三名影响力
     */
    public final void showCoreMembers(ConfirmRequest response) {
        // Parses the reply as a JsonObject, and if AppUtils2.isSuccess accepts it, the array under
        // LIST_KEY becomes coreMembers. Any exception during parsing or view updates is swallowed,
        // leaving the views as they were.
        try {
            JsonObject rootResult = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(rootResult)) {
                List<MyInfluenceEntity> busMembers = JsonUtils.fromJsonArray(rootResult.get(AppUtils2.LIST_KEY).getAsJsonArray(), MyInfluenceEntity.class);
                // coreMembers is replaced before the size check, so an empty or null list also
                // clears what onClick can open.
                coreMembers = busMembers;
                if (busMembers != null && busMembers.size() > 0) {
                    view_line.setVisibility(VISIBLE);
                    ll_core_list.setVisibility(VISIBLE);
                    // The number of rows shown is the list size capped at three. Size 1 shows only
                    // the first row, 2 shows the first two, and 3 or more shows three, with later
                    // entries not displayed.
                    if (busMembers.size() == 1) {
                        ll_first.setVisibility(VISIBLE);
                        ll_second.setVisibility(GONE);
                        ll_third.setVisibility(GONE);
                        showFirstMember(busMembers.get(0));
                    } else if (busMembers.size() == 2) {
                        ll_first.setVisibility(VISIBLE);
                        ll_second.setVisibility(VISIBLE);
                        ll_third.setVisibility(GONE);
                        showFirstMember(busMembers.get(0));
                        showSecondMember(busMembers.get(1));
                    } else {
                        ll_first.setVisibility(VISIBLE);
                        ll_second.setVisibility(VISIBLE);
                        ll_third.setVisibility(VISIBLE);
                        showFirstMember(busMembers.get(0));
                        showSecondMember(busMembers.get(1));
                        showThirdMember(busMembers.get(2));
                    }
                } else {
                    // An empty or null list, or a failed status below, hides both the separator
                    // line and the whole member block.
                    view_line.setVisibility(GONE);
                    ll_core_list.setVisibility(GONE);
                }
            } else {
                view_line.setVisibility(GONE);
                ll_core_list.setVisibility(GONE);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Parses the own-influence reply, stores it in myInfluence and formats the rank and score. A
     * malformed reply or missing key throws inside the try and is ignored.
     */
    public final void showMyInfluence(ConfirmRequest response) {
        try {
            JsonObject rootResult = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(rootResult)) {
                MyInfluenceEntity myInfluenceEntity = JsonUtils.convertValue(JsonUtils.toJsonValue(rootResult.get(AppUtils2.MY_INFLUENCE_KEY).getAsJsonObject()), MyInfluenceEntity.class);
                if (myInfluenceEntity != null) {
                    this.myInfluence = myInfluenceEntity;
                    // Rank formatting: 0 shows a placeholder, and 1 to 9 get a leading zero (7
                    // gives No.07). Anything above 999 is capped as No.999+, and other values,
                    // such as 42 or a negative rank, print as they are.
                    if (myInfluenceEntity.getRank() == 0) {
                        tv_rank.setText("- -");
                    } else if (myInfluenceEntity.getRank() < 10 && myInfluenceEntity.getRank() > 0) {
                        tv_rank.setText("No.0" + myInfluenceEntity.getRank());
                    } else if (myInfluenceEntity.getRank() > 999) {
                        tv_rank.setText("No.999+");
                    } else {
                        tv_rank.setText("No." + myInfluenceEntity.getRank());
                    }
                    // The score is scaled by the largest divisor its absolute value reaches: 1e11,
                    // 1e8 or 1e4. For 250000, dividing by 1e11 and by 1e8 gives less than 1, but
                    // 250000/1e4 = 25, so the 万 unit shows beside 25 formatted by NumberFormatter.
                    // Math.abs only chooses the unit; the division keeps the sign, so negative
                    // scores scale the same way.
                    long value = myInfluenceEntity.getInfluenceValue();
                    if (Math.abs(value) / 100000000000.00 >= 1) {
                        tv_influence_unit.setVisibility(VISIBLE);
                        tv_influence_unit.setText("千亿");
                        tv_influence.setText(NumberFormatter.formatDecimalMinTwo(value / 100000000000.00));
                    } else if (Math.abs(value) / 100000000.00 >= 1) {
                        tv_influence_unit.setVisibility(VISIBLE);
                        tv_influence_unit.setText("亿");
                        tv_influence.setText(NumberFormatter.formatDecimalMinTwo(value / 100000000.00));
                    } else if (Math.abs(value) / 10000.00 >= 1) {
                        tv_influence_unit.setVisibility(VISIBLE);
                        tv_influence_unit.setText("万");
                        tv_influence.setText(NumberFormatter.formatDecimalMinTwo(value / 10000.00));
                    } else {
                        tv_influence_unit.setVisibility(GONE);
                        tv_influence.setText("" + value);
                    }
                }

            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Fills the first row. Avatar and name are cleared when userInfo is null, so the row does not
     * keep an earlier member's data.
     */
    public final void showFirstMember(MyInfluenceEntity myInfluence) {
        ll_first.setVisibility(VISIBLE);
        if (myInfluence.getUserInfo() != null) {
            ImageLoader.loadNoCache(getContext(), myInfluence.getUserInfo().getHeadImageUrl(), iv_first);
            tv_first_name.setText(myInfluence.getUserInfo().getUserName());
        } else {
            iv_first.setImageDrawable(null);
            tv_first_name.setText("");
        }
        // Company abbreviation and position are joined with no separator, and an empty part is
        // skipped. The label is hidden when both parts are empty.
        StringBuilder abbr = new StringBuilder();
        if (myInfluence.getUserInfo() != null && !TextUtils.isEmpty(myInfluence.getUserInfo().getCompanyAbbr())) {
            abbr.append(myInfluence.getUserInfo().getCompanyAbbr());
        }
        if (myInfluence.getUserInfo() != null && !TextUtils.isEmpty(myInfluence.getUserInfo().getPosition())) {
            abbr.append(myInfluence.getUserInfo().getPosition());
        }
        if (TextUtils.isEmpty(abbr.toString())) {
            tv_first_abbr.setVisibility(GONE);
        } else {
            tv_first_abbr.setVisibility(VISIBLE);
            tv_first_abbr.setText(abbr.toString());
        }
        // Uses the same unit steps as showMyInfluence, but each unit label carries the 影响力 suffix
        // and stays visible. Below 10000 it reads just 影响力 beside the raw value.
        long value = myInfluence.getInfluenceValue();
        if (Math.abs(value) / 100000000000.00 >= 1) {
            tv_first_influence_unit.setText("千亿影响力");
            tv_first_influence.setText(NumberFormatter.formatDecimalMinTwo(value / 100000000000.00));
        } else if (Math.abs(value) / 100000000.00 >= 1) {
            tv_first_influence_unit.setText("亿影响力");
            tv_first_influence.setText(NumberFormatter.formatDecimalMinTwo(value / 100000000.00));
        } else if (Math.abs(value) / 10000.00 >= 1) {
            tv_first_influence_unit.setText("万影响力");
            tv_first_influence.setText(NumberFormatter.formatDecimalMinTwo(value / 10000.00));
        } else {
            tv_first_influence_unit.setText("影响力");
            tv_first_influence.setText("" + value);
        }
    }

    /**
     * Same steps as showFirstMember, applied to the second row. Its company and position label is
     * the field tv_second_addr.
     */
    public final void showSecondMember(MyInfluenceEntity myInfluence) {
        ll_second.setVisibility(VISIBLE);
        if (myInfluence.getUserInfo() != null) {
            ImageLoader.loadNoCache(getContext(), myInfluence.getUserInfo().getHeadImageUrl(), iv_second);
            tv_second_name.setText(myInfluence.getUserInfo().getUserName());
        } else {
            iv_second.setImageDrawable(null);
            tv_second_name.setText("");
        }
        StringBuilder abbr = new StringBuilder();
        if (myInfluence.getUserInfo() != null && !TextUtils.isEmpty(myInfluence.getUserInfo().getCompanyAbbr())) {
            abbr.append(myInfluence.getUserInfo().getCompanyAbbr());
        }
        if (myInfluence.getUserInfo() != null && !TextUtils.isEmpty(myInfluence.getUserInfo().getPosition())) {
            abbr.append(myInfluence.getUserInfo().getPosition());
        }
        if (TextUtils.isEmpty(abbr.toString())) {
            tv_second_addr.setVisibility(GONE);
        } else {
            tv_second_addr.setVisibility(VISIBLE);
            tv_second_addr.setText(abbr.toString());
        }
        long value = myInfluence.getInfluenceValue();
        if (Math.abs(value) / 100000000000.00 >= 1) {
            tv_second_influence_unit.setText("千亿影响力");
            tv_second_influence.setText(NumberFormatter.formatDecimalMinTwo(value / 100000000000.00));
        } else if (Math.abs(value) / 100000000.00 >= 1) {
            tv_second_influence_unit.setText("亿影响力");
            tv_second_influence.setText(NumberFormatter.formatDecimalMinTwo(value / 100000000.00));
        } else if (Math.abs(value) / 10000.00 >= 1) {
            tv_second_influence_unit.setText("万影响力");
            tv_second_influence.setText(NumberFormatter.formatDecimalMinTwo(value / 10000.00));
        } else {
            tv_second_influence_unit.setText("影响力");
            tv_second_influence.setText("" + value);
        }
    }

    /**
     * Same steps as showFirstMember, applied to the third row and its views.
     */
    public final void showThirdMember(MyInfluenceEntity myInfluence) {
        ll_third.setVisibility(VISIBLE);
        if (myInfluence.getUserInfo() != null) {
            ImageLoader.loadNoCache(getContext(), myInfluence.getUserInfo().getHeadImageUrl(), iv_third);
            tv_third_name.setText(myInfluence.getUserInfo().getUserName());
        } else {
            iv_third.setImageDrawable(null);
            tv_third_name.setText("");
        }
        StringBuilder abbr = new StringBuilder();
        if (myInfluence.getUserInfo() != null && !TextUtils.isEmpty(myInfluence.getUserInfo().getCompanyAbbr())) {
            abbr.append(myInfluence.getUserInfo().getCompanyAbbr());
        }
        if (myInfluence.getUserInfo() != null && !TextUtils.isEmpty(myInfluence.getUserInfo().getPosition())) {
            abbr.append(myInfluence.getUserInfo().getPosition());
        }
        if (TextUtils.isEmpty(abbr.toString())) {
            tv_third_abbr.setVisibility(GONE);
        } else {
            tv_third_abbr.setVisibility(VISIBLE);
            tv_third_abbr.setText(abbr.toString());
        }
        long value = myInfluence.getInfluenceValue();
        if (Math.abs(value) / 100000000000.00 >= 1) {
            tv_third_influence_unit.setText("千亿影响力");
            tv_third_influence.setText(NumberFormatter.formatDecimalMinTwo(value / 100000000000.00));
        } else if (Math.abs(value) / 100000000.00 >= 1) {
            tv_third_influence_unit.setText("亿影响力");
            tv_third_influence.setText(NumberFormatter.formatDecimalMinTwo(value / 100000000.00));
        } else if (Math.abs(value) / 10000.00 >= 1) {
            tv_third_influence_unit.setText("万影响力");
            tv_third_influence.setText(NumberFormatter.formatDecimalMinTwo(value / 10000.00));
        } else {
            tv_third_influence_unit.setText("影响力");
            tv_third_influence.setText("" + value);
        }
    }

    /**
     * The only method here that loads data. innerCode is stored first because both requests read
     * the field when they build their parameters. Each call starts two new requests, and their
     * replies update the views whenever they arrive.
     */
    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
        getMyInfluence();
        getCoreMember();
    }
}
