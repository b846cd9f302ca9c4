/*
 * Shows the signed-in user's own combination card on the home page: a profile row, the visit count
 * and research rank, and then either the combination's name, return, labels and notice or a prompt
 * to create one. The view starts hidden. loadCachedData fills it from a JSON copy kept in shared
 * preferences. refresh posts a request, and a successful reply is parsed into combInfo, bound, and
 * written back under that same cache key. bindData is the one place that turns combInfo into
 * visible state, and every click handler reads combInfo when tapped, so each acts on whatever was
 * bound last.
 */
package com.fenveto.module.homepage.view;

import com.fenveto.R;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.HomeMyCombInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.group.view.GroupLabelTagView;
import com.fenveto.module.group.view.GroupLabelView;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.fragment.PersonCenterFrag;
import com.fenveto.module.researchValue.frag.MyResearchValueFrag;
import com.fenveto.module.simulationcomb.fragment.GroupPositionDetailFrag;
import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.StockSelectionAbilityView;

import java.util.HashMap;
import java.util.Map;

import app.ui.NumberFormatter;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.data.common.SpUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;

public class HomeMyCombView extends LinearLayout {
    @BindView(R.id.ll_visit_area)
    public LinearLayout ll_visit_area;
    @BindView(R.id.tv_visit_count_2)
    public TextView tv_visit_count;
    @BindView(R.id.tv_user_name_3)
    public TextView tv_user_name;
    @BindView(R.id.user_head_view_3)
    public MeixUserHeadView user_head_view;
    @BindView(R.id.stock_tag)
    public StockSelectionAbilityView stock_tag;
    @BindView(R.id.tv_org_position_2)
    public TextView tv_org_position;
    @BindView(R.id.tv_influence_value_2)
    public TextView tv_influence_value;
    @BindView(R.id.ll_comb_info_2)
    public LinearLayout ll_comb_info;
    @BindView(R.id.tv_comb_name_2)
    public TextView tv_comb_name;
    @BindView(R.id.tv_industry_name_3)
    public TextView tv_industry_name;
    @BindView(R.id.tv_day_income_2)
    public TextView tv_day_income;
    @BindView(R.id.label_view_2)
    public GroupLabelView label_view;
    @BindView(R.id.tv_position_desc)
    public TextView tv_position_desc;
    @BindView(R.id.ll_no_comb)
    public LinearLayout ll_no_comb;
    @BindView(R.id.ll_influence_value)
    public LinearLayout ll_influence_value;
    @BindView(R.id.view_group_tag)
    public GroupLabelTagView view_group_tag;
    /**
     * Last bound data, where null means the card is hidden. Click handlers and the rank listener
     * read this field when tapped, not when they are created.
     */
    public HomeMyCombInfo combInfo;
    public Gson gson = new Gson();
    /**
     * Pixel text size of the rank label as inflated, kept so the label can be restored after a
     * large rank shrank it.
     */
    private float defaultInfluenceTextSize;

    public HomeMyCombView(Context context) {
        super(context);
        init(context);
    }

    public HomeMyCombView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeMyCombView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        // Inflates with this as root, so the layout's children become children of this
        // LinearLayout and ButterKnife.bind can find them.
        LayoutInflater.from(context).inflate(R.layout.view_home_my_comb_view, this);
        ButterKnife.bind(this);
        // Read right after binding, before bindData can change it. getTextSize returns pixels,
        // which is why the restore in bindData uses COMPLEX_UNIT_PX.
        defaultInfluenceTextSize = tv_influence_value.getTextSize();
        // Stays hidden until bindData receives non-null data.
        setVisibility(GONE);
    }

    @OnClick(R.id.click_create_comb)
    public void clickCreateComb() {
        AppRouter.openUrl(getContext(), "app://102:{}", "", null, true);
    }

    @OnClick({R.id.tv_more})
    public void clickMore() {
        Bundle bundle = new Bundle();
        PageActionLogInfo pageLogInfo = AppUtils2.buildActionLogInfo("H1", "H333",
                "", "more", "myComb");
        bundle.putSerializable("key_have_action_log_info", pageLogInfo);
        // Opens the search page with searchType 104 and passes the action-log record in the
        // bundle.
        AppRouter.openUrl(getContext(), "app://100:{\"searchType\":104}", "", bundle, true);
    }

    @OnClick({R.id.user_head_view_4})
    public void clickUserInfo() {
        // Does nothing until data has been bound.
        if (combInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putLong(PersonCenterFrag.KEY_INDIVIDUAL_CENTER_UID, combInfo.getUid());
            PageActionLogInfo pageLogInfo = AppUtils2.buildActionLogInfo("H1", "H22",
                    "", "userInfo", "myComb");
            bundle.putSerializable("key_have_action_log_info", pageLogInfo);
            PersonCenterFrag fragment = new PersonCenterFrag();
            // The new fragment's arguments are handed over through the current fragment's
            // setSavedArgs before the replace.
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(fragment, AppUtils2.defaultAnim);
        }

    }

    @OnClick({R.id.ll_visit_area})
    public void clickVisit() {
        AppUtils2.openVisitorList(null);
    }

    /**
     * Each branch sets both the shown and the hidden state of its views. Rebinding with different
     * data, for example first from the cache and then from the network, therefore leaves no stale
     * section visible.
     */
    public final void bindData() {
        if (combInfo != null) {
            setVisibility(VISIBLE);
            // A zero visit count hides the area. Any other value is shown with a plus sign, so 5
            // becomes "+5".
            if (combInfo.getVisitNum() != 0) {
                ll_visit_area.setVisibility(View.VISIBLE);
                tv_visit_count.setText("+" + combInfo.getVisitNum());
            } else {
                ll_visit_area.setVisibility(View.GONE);
            }
            user_head_view.setHeadPendantDelayed(combInfo.getHeadUrl(), combInfo.getVuserFlag(), combInfo.getPendantUrl());
            tv_user_name.setText(combInfo.getUserName());
            tv_org_position.setVisibility(View.VISIBLE);
            // Joins company and position as "A | B" when both are present, shows whichever one
            // exists otherwise, and hides the line when both are empty.
            if (!TextUtils.isEmpty(combInfo.getCompanyAbbr()) && !TextUtils.isEmpty(combInfo.getPosition())) {
                tv_org_position.setText(combInfo.getCompanyAbbr() + " | " + combInfo.getPosition());
            } else if (!TextUtils.isEmpty(combInfo.getCompanyAbbr())) {
                tv_org_position.setText(combInfo.getCompanyAbbr());
            } else if (!TextUtils.isEmpty(combInfo.getPosition())) {
                tv_org_position.setText(combInfo.getPosition());
            } else {
                tv_org_position.setVisibility(View.GONE);
            }
            ll_influence_value.setVisibility(View.VISIBLE);
            // A rank of zero or below is shown as "NO.--".
            if (combInfo.getResearchRankNum() > 0) {
                tv_influence_value.setText("NO." + combInfo.getResearchRankNum());
            }else {
                tv_influence_value.setText("NO.--");
            }
            // Ranks above 999, for example "NO.1000", switch to 11 sp, since single-argument
            // setTextSize uses scaled pixels. Smaller ranks restore the inflated size, so a
            // rebound view does not keep the small font.
            if (combInfo.getResearchRankNum() > 999) {
                tv_influence_value.setTextSize(11);
            } else {
                tv_influence_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultInfluenceTextSize);
            }
            // A new listener is set on every bind. It opens the research value page for the uid of
            // the combInfo bound at tap time.
            ll_influence_value.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("key_user_id", combInfo.getUid());
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new MyResearchValueFrag(), AppUtils2.defaultAnim);
                }
            });

            // A combId of 0 means the user has no combination. The create prompt is shown instead,
            // and the card's own click listener is cleared so a tap cannot open a combination
            // bound earlier.
            if (combInfo.getCombId() != 0) {
                ll_comb_info.setVisibility(View.VISIBLE);
                ll_no_comb.setVisibility(View.GONE);
                setOnClickListener(this::onCombClick);
                tv_comb_name.setText(combInfo.getCombName());
                // The industry name is shown in parentheses, so "Banks" becomes "(Banks)".
                tv_industry_name.setText("(" + combInfo.getIndustryName() + ")");
                tv_day_income.setText(NumberFormatter.formatRate(combInfo.getMrsy(), 14, 14));
                label_view.setLabelList(combInfo.getLabels(), GroupLabelView.LabelStyle.LIST);
                // The notice line and its click handler appear only when notice text exists.
                if (!TextUtils.isEmpty(combInfo.getNotice())) {
                    tv_position_desc.setVisibility(VISIBLE);
                    tv_position_desc.setText(combInfo.getNotice());
                    tv_position_desc.setOnClickListener(this::onNoticeClick);
                } else {
                    tv_position_desc.setVisibility(GONE);
                }
            } else {
                ll_comb_info.setVisibility(View.GONE);
                ll_no_comb.setVisibility(View.VISIBLE);
                setOnClickListener(null);
            }
            // The achievement tag is filled only when the user has no head pendant URL. Otherwise
            // it keeps whatever it showed before.
            if (TextUtils.isEmpty(combInfo.getPendantUrl())) {
                stock_tag.setLevel(combInfo.getAchievementLevel());
                stock_tag.setUserId(combInfo.getUid());
                stock_tag.setAchieveUrl(combInfo.getAchievementUrl());
                stock_tag.setAchievementDesc(combInfo.getAchievementDesc());
                // An achievement code of 0 is not passed to the tag.
                if (combInfo.getAchievementCode() != 0) {
                    stock_tag.setCode(combInfo.getAchievementCode());
                }
            }
            view_group_tag.updateTagVisibility(3, combInfo.getIsExcellentComb(), 0, combInfo.getScoreFlag(), combInfo.getKhbz());
        } else {
            setVisibility(GONE);
        }
    }

    private void onCombClick(View view) {
        AppUtils2.openCombDetail(combInfo.getCombId(), AppUtils2.buildActionLogInfo("H1", "H270",
                combInfo.getCombId() + "", "combInfo", "myComb"));
    }

    private void onNoticeClick(View view) {
        // Notice type 0 opens the position detail page for this combination, and type 1 opens tab
        // 5 of the combination detail. Any other type does nothing.
        if (combInfo.getNoticeType() == 0) {
            Bundle bundle = new Bundle();
            PageActionLogInfo pageLogInfo = AppUtils2.buildActionLogInfo("H1", "H15",
                    combInfo.getCombId() + "", "combNotice", "myComb");
            bundle.putSerializable("key_have_action_log_info", pageLogInfo);
            bundle.putLong(GroupPositionDetailFrag.GROUP_DETAIL_ID_KEY, combInfo.getCombId());
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new GroupPositionDetailFrag(), AppUtils2.defaultAnim);
        }
        if (combInfo.getNoticeType() == 1) {
            AppUtils2.openCombDetailTab(combInfo.getCombId(), combInfo.getCombName(), 5,
                    AppUtils2.buildActionLogInfo("H1", "H270",
                            combInfo.getCombId() + "", "combNotice", "myComb"));
        }
    }

    public void loadCachedData() {
        // Reads the JSON that parseResponse stored under the same key. If parsing yields null,
        // bindData hides the card.
        String cacheJson = SpUtils.getString(getContext(), "home_team_page_data");
        this.combInfo = JsonUtils.parseObject(cacheJson, HomeMyCombInfo.class);
        bindData();
    }

    public void refresh() {
        getMyComb();
    }

    /**
     * The token is serialized to JSON and sent as a single parameter under
     * AppUtils2.requestParamKey, with empty headers. The error callback does nothing, so a failed
     * request leaves the currently bound data on screen.
     */
    private void getMyComb() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put(AppUtils2.requestParamKey, gson.toJson(map));
        Map<String, String> headers = new HashMap<>();
        RequestHelper.requestSimple("/app/index/getMyComb.do",
                reqParams, headers, response -> handleResponse(response),
                error -> {

                });
    }

    private void handleResponse(ConfirmRequest response) {
        parseResponse(response);
    }

    /**
     * A successful reply with a data object rebinds and caches it. A successful reply with null
     * data only clears the cache and leaves the view as it was. A non-success reply, or any
     * exception while reading the reply, hides the card.
     */
    public final void parseResponse(ConfirmRequest request) {
        String response = request.getResponseBody();
        JsonObject responseJson = gson.fromJson(response, JsonObject.class);
        try {
            if (AppUtils2.isSuccess(responseJson)) {
                // Gson's get returns null for an absent key, and getAsJsonObject throws on a
                // non-object value. Both cases end in the catch and hide the card.
                JsonObject dataJson = responseJson.get(AppUtils2.dataKey).getAsJsonObject();
                if (dataJson != null) {
                    combInfo = JsonUtils.parseObject(gson.toJson(dataJson), HomeMyCombInfo.class);
                    bindData();
                    // Cached so the view can be filled before the next request returns
                    SpUtils.putString2(getContext(), "home_team_page_data", gson.toJson(combInfo));
                } else {
                    // An empty string is stored, so the next loadCachedData finds no cached
                    // combination.
                    SpUtils.putString2(getContext(), "home_team_page_data", "");
                }
            } else {
                setVisibility(GONE);
            }
        } catch (Exception e) {
            setVisibility(GONE);
        }
    }


}
