/*
 * Builds a bar of filter headers for a list of combinations, namely rank, industry, institution
 * and more, plus a point toggle, and shows a drop-down popup to pick values for each filter.
 * Tapping a header calls showFilterPopup with a type code: 0 rank, 1 industry, 2 institution, 3
 * more. setSelectData marks the labels that match the confirmed SimuCombFilterInfo, and the user
 * then edits those same label objects through an adapter. Confirming copies the selection back
 * into filterInfo and notifies FilterChangeListener. Any dismissal then clears the label flags, so
 * filterInfo is the only lasting store of choices. Industry and "more" label lists come from two
 * server requests fired in init.
 */
package com.fenveto.module.simulationcomb.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.IndustryEntity;
import com.fenveto.common.entity.LabelFilterInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.RankFilterInfo;
import com.fenveto.common.entity.SimuCombFilterInfo;
import com.fenveto.common.entity.SystemLableInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.DensityUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.combination.adapter.SystemLabelAdapter;
import app.group.adapter2.LabelFilterAdapter;
import app.group.adapter2.RankFilterAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 组合筛选控件
 **/

public class SimuCombFilterView extends LinearLayout {
    /**
     * Kept from the constructor and used for inflating the popup layout and reading colors.
     */
    public Context context;


    @BindView(R.id.tv_rank_sort_2)
    public TextView tv_rank_sort;
    @BindView(R.id.tv_stock_desc_2)
    public TextView tv_industry_sort;
    @BindView(R.id.rl_research_institute)
    public TextView tv_research_institute;
    @BindView(R.id.rl_more_2)
    public TextView tv_more;
    @BindView(R.id.tv_see_point_point_2)
    public TextView tv_see_point_point;
    @BindView(R.id.rl_see_point_point_2)
    public RelativeLayout rl_see_point_point;

    /**
     * True when the last confirmed rank popup had at least one selected label; picks the header
     * style on open and on dismiss.
     */
    public boolean rankSelected;
    /**
     * Same role as rankSelected, for the industry grid.
     */
    public boolean industrySelected;
    /**
     * Same role as rankSelected, for the institution grid.
     */
    public boolean instituteSelected;
    /**
     * Same role as rankSelected, for the "more" label groups.
     */
    public boolean moreSelected;
    /**
     * Backing data for the rank popup; each label's DM is the time flag and its labelId holds the
     * chosen rank scope while selected.
     */
    public List<RankFilterInfo> rankFilters = new ArrayList<>();
    /**
     * Filled from AppUtils2.industryList by copyIndustryList; backing data for the type 1 grid.
     */
    public List<SystemLableInfo> industryLabels = new ArrayList<>();
    /**
     * Fixed institution options added in initDefaultFilters; backing data for the type 2 grid.
     */
    public List<SystemLableInfo> instituteLabels = new ArrayList<>();
    /**
     * Replaced as a whole by parseLabelFilterList when the server reply arrives; empty until then.
     */
    public List<LabelFilterInfo> moreFilters = new ArrayList<>();
    /**
     * Recreated on every showFilterPopup call; the click handlers check it for null before
     * dismissing.
     */
    public PopupWindow popupWindow;
    /**
     * Confirmed filter state; it survives popup dismissal and is passed to the listener on each
     * confirm.
     */
    public SimuCombFilterInfo filterInfo = new SimuCombFilterInfo();

    /**
     * Adapters are rebuilt for the requested type each time a popup opens, so each one wraps
     * whichever list object the field held at that moment.
     */
    public RankFilterAdapter rankAdapter;
    /**
     * Shared by types 1 and 2; it wraps industryLabels or instituteLabels depending on the popup
     * last opened.
     */
    public SystemLabelAdapter gridAdapter;
    public LabelFilterAdapter moreAdapter;

    public FilterChangeListener listener;
    /**
     * Together with style, decides whether the point toggle is visible; see setStyle.
     */
    public boolean allComb = false;
    /**
     * Toggled by the point header and pushed to the listener through onSelectPointChanged.
     */
    public boolean selectPoint = false;
    public int style = 0;

    /**
     * Every constructor ends up in the three-argument one, which inflates the layout and starts
     * loading the filter data.
     */
    public SimuCombFilterView(Context context) {
        this(context, null);
    }

    public SimuCombFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SimuCombFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    /**
     * Builds the fixed rank options and institution options, all unselected. The rank groups have
     * keys 2, 1 and 3; the first two offer five periods with DM codes 11, 2, 1, 10 and 9, and the
     * last offers only DM 11. A confirmed rank pick sends the group key and the label DM as key
     * and time flag.
     */
    public final void initDefaultFilters() {
        RankFilterInfo yield = new RankFilterInfo();
        yield.setName("超额收益");
        yield.setKey(2);
        ArrayList<SystemLableInfo> yieldInfos = new ArrayList<>();
        addLabel(yieldInfos, 11, "创建以来", false);
        addLabel(yieldInfos, 2, "近1年", false);
        addLabel(yieldInfos, 1, "今年", false);
        addLabel(yieldInfos, 10, "近1季", false);
        addLabel(yieldInfos, 9, "近1月", false);
        yield.setInfoList(yieldInfos);

        RankFilterInfo cum = new RankFilterInfo();
        cum.setName("累计收益");
        cum.setKey(1);
        ArrayList<SystemLableInfo> cumInfos = new ArrayList<>();
        addLabel(cumInfos, 11, "创建以来", false);
        addLabel(cumInfos, 2, "近1年", false);
        addLabel(cumInfos, 1, "今年", false);
        addLabel(cumInfos, 10, "近1季", false);
        addLabel(cumInfos, 9, "近1月", false);
        cum.setInfoList(cumInfos);

        RankFilterInfo last = new RankFilterInfo();
        last.setName("年化收益");
        last.setKey(3);
        ArrayList<SystemLableInfo> lastInfos = new ArrayList<>();
        addLabel(lastInfos, 11, "成立以来", false);
        last.setInfoList(lastInfos);

        rankFilters.add(yield);
        rankFilters.add(cum);
        rankFilters.add(last);

        // Added in display order, so the DM codes run 1, 3, 2, 4 rather than ascending; the DM is
        // what lands in filterInfo.setCompanyType.
        addLabel(instituteLabels, 1, "研究所", false);
        addLabel(instituteLabels, 3, "私募", false);
        addLabel(instituteLabels, 2, "公募", false);
        addLabel(instituteLabels, 4, "其他", false);
    }

    /**
     * Appends a new SystemLableInfo with the given DM code, display name and selection flag to the
     * list passed in.
     */
    public final void addLabel(List<SystemLableInfo> list, int dm, String name, boolean selected) {
        SystemLableInfo info = new SystemLableInfo();
        info.setDM(dm);
        info.setLabelName(name);
        info.setSelected(selected);
        list.add(info);
    }

    /**
     * Inflates the header bar into this view and binds the annotated fields. Order matters: the
     * binding must happen before anything touches the header TextViews.
     */
    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_simu_comb_filter_view_2, this, true);
        ButterKnife.bind(this);
        initDefaultFilters();
        // Both requests are asynchronous; until they answer, moreFilters stays empty, and
        // industryLabels holds whatever the shared list already has.
        getLabelFilterList();
        // The industry request is made only when the shared list is null or empty, so one
        // successful load is reused by later instances of this view.
        if (AppUtils2.industryList == null || AppUtils2.industryList.size() == 0) {
            getCombIndustryList();
        }
        // Runs right away on the current shared list; parseIndustryList copies again once fresh
        // data arrives.
        copyIndustryList();
    }


    /**
     * Posts the token, serialized as JSON under AppUtils2.requestDataKey, to the industry
     * endpoint. A successful reply goes to parseIndustryList; a failure is only printed, and the
     * industry list keeps its earlier contents.
     */
    private void getCombIndustryList() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        Map<String, String> requestData = new HashMap<>();
        requestData.put(AppUtils2.requestDataKey, JsonUtils.getGson().toJson(params));
        Map<String, Object> headers = new HashMap<>();
        RequestHelper.requestSimple("/app/comb/getCombIndustryList.do", requestData, headers, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                parseIndustryList(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });

    }

    /**
     * Same request shape as getCombIndustryList, aimed at the label filter endpoint; the reply
     * goes to parseLabelFilterList, and a failure leaves moreFilters as it was.
     */
    private void getLabelFilterList() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        Map<String, String> requestData = new HashMap<>();
        requestData.put(AppUtils2.requestDataKey, JsonUtils.getGson().toJson(params));
        Map<String, Object> headers = new HashMap<>();
        RequestHelper.requestSimple("/app/label/getLabelFilterList.do", requestData, headers, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                parseLabelFilterList(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });

    }

    /**
     * Parses the reply and, only when AppUtils2.isSuccess accepts it, rebuilds the shared
     * AppUtils2.industryList from the data array. Each IndustryEntity is turned into a label by
     * toLabelInfo. This view's own industryLabels is then refreshed through copyIndustryList.
     */
    public final void parseIndustryList(ConfirmRequest response) {
        JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils2.isSuccess(jsonObject)) {
            JsonArray array = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
            if (array != null) {
                List<IndustryEntity> entities = JsonUtils.parseList(array, IndustryEntity.class);
                if (entities != null) {
                    AppUtils2.industryList.clear();
                    for (IndustryEntity entity : entities) {
                        AppUtils2.industryList.add(toLabelInfo(entity));
                        copyIndustryList();
                    }
                }
            }
        }
    }

    /**
     * On success, replaces moreFilters with the parsed list. Because the "more" adapter is built
     * from this field when a popup opens, a reply that arrives later shows up on the next open.
     */
    public final void parseLabelFilterList(ConfirmRequest response) {
        JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils2.isSuccess(jsonObject)) {
            JsonArray array = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
            if (array != null) {
                moreFilters = JsonUtils.parseList(array, LabelFilterInfo.class);
            }
        }
    }

    /**
     * Sets both DM and labelId to the industry code; setSelectData matches industries by DM
     * against filterInfo.getIndustryCode().
     */
    public final SystemLableInfo toLabelInfo(IndustryEntity entity) {
        SystemLableInfo info = new SystemLableInfo();
        info.setSelected(entity.isSelect());
        info.setDM(entity.getIndustryCode());
        info.setLabelName(entity.getIndustryName());
        info.setLabelId(entity.getIndustryCode());
        return info;
    }

    /**
     * Rebuilds industryLabels from the clone() result of each shared entry, so selection flags set
     * in this view stay off the shared objects. If any exception occurs, the loop stops and the
     * labels added so far are kept.
     */
    public final void copyIndustryList() {
        industryLabels.clear();
        try {
            for (SystemLableInfo light : AppUtils2.industryList) {
                industryLabels.add((SystemLableInfo) light.clone());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Restores selection flags on the label objects from the confirmed filterInfo before a popup
     * of the given type is shown. It pairs with clearSelection, which runs on dismiss. Any type
     * other than 0, 1 or 2 falls through to the "more" branch.
     */
    private void setSelectData(int type) {
        if (type == 0) {
            if (rankFilters != null && rankFilters.size() > 0) {
                if (filterInfo.getRanks() != null && filterInfo.getRanks().size() > 0) {
                    for (SimuCombFilterInfo.RankPostInfo r : filterInfo.getRanks()) {
                        setRankSelect(r);
                    }
                }
            }
        } else if (type == 1) {
            if (industryLabels != null && industryLabels.size() > 0) {
                for (SystemLableInfo label : industryLabels) {
                    // Only the first industry whose DM equals the stored code is marked, which
                    // keeps the grid single-select.
                    if (filterInfo.getIndustryCode() == label.getDM()) {
                        label.setSelected(true);
                        break;
                    }
                }
            }
        } else if (type == 2) {
            if (instituteLabels != null && instituteLabels.size() > 0) {
                for (SystemLableInfo label : instituteLabels) {
                    if (label.getDM() == filterInfo.getCompanyType()) {
                        label.setSelected(true);
                        break;
                    }
                }
            }
        } else {
            if (moreFilters != null && moreFilters.size() > 0) {
                if (filterInfo.getMore() != null && filterInfo.getMore().size() > 0) {
                    for (LabelFilterInfo f : filterInfo.getMore()) {
                        setMoreSelect(f);
                    }
                }
            }
        }
    }

    /**
     * Finds the rank group whose key matches the stored one, marks its label whose DM equals the
     * stored time flag, and puts the stored rank scope back into that label's labelId. For
     * example, key 2 with time flag 9 marks the fifth label of the first group.
     */
    private void setRankSelect(SimuCombFilterInfo.RankPostInfo rankPostInfo) {
        for (RankFilterInfo rankInfo : rankFilters) {
            if (rankInfo.getKey() == rankPostInfo.getKey()) {
                for (SystemLableInfo label : rankInfo.getInfoList()) {
                    if (label.getDM() == rankPostInfo.getTimeFlag()) {
                        label.setSelected(true);
                        label.setLabelId(rankPostInfo.getRankScope());
                    }
                }
            }
        }
    }

    /**
     * Marks every label, in any group, whose labelId equals the id of the first label in the
     * stored entry. Each stored entry built by the confirm handler holds exactly one label, so
     * get(0) picks that label.
     */
    private void setMoreSelect(LabelFilterInfo labelFilterInfo) {
        for (LabelFilterInfo filterInfo : moreFilters) {
            for (SystemLableInfo label : filterInfo.getLabelList()) {
                if (label.getLabelId() == labelFilterInfo.getLabelList().get(0).getLabelId()) {
                    label.setSelected(true);
                }
            }
        }
    }

    /**
     * Builds and shows the drop-down for one filter type. Selection flags are restored from
     * filterInfo first, and the adapter for that type is created over the shared list. The clear,
     * confirm, item and dismiss handlers are then wired up. The handlers capture type, so each
     * popup only touches the adapter and header of its own type.
     */
    public final void showFilterPopup(View anchor, int type) {
        popupWindow = new PopupWindow();
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // A ColorDrawable with no color set is transparent, giving the focusable popup a
        // background without a visible fill.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        View view = LayoutInflater.from(context).inflate(R.layout.view_simu_comb_filter_view, null);
        // This has to run before the adapter is created below, so the adapter's first bind already
        // shows the confirmed choices.
        setSelectData(type);
        RankFilterChildView childView = view.findViewById(R.id.tab_view);
        RecyclerView rv_filter = view.findViewById(R.id.rv_filter);
        // The empty area of the layout closes the popup without confirming; the dismiss listener
        // then discards any unconfirmed picks.
        view.findViewById(R.id.view_empty_filter).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        TextView tv_clear_status = view.findViewById(R.id.tv_clear_status);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        // Clears only the popup's checkmarks; filterInfo and the header stay unchanged until the
        // confirm button is pressed.
        tv_clear_status.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    for (RankFilterInfo rank : rankAdapter.getData()) {
                        for (SystemLableInfo label : rank.getInfoList()) {
                            label.setSelected(false);
                            // Rank labels also hold the chosen rank scope in labelId, so that is
                            // reset to 0 along with the flag.
                            label.setLabelId(0);
                        }
                    }
                    rankAdapter.notifyDataSetChanged();
                } else if (type == 1 || type == 2) {
                    for (SystemLableInfo label : gridAdapter.getData()) {
                        label.setSelected(false);
                    }
                    gridAdapter.notifyDataSetChanged();
                } else {
                    for (LabelFilterInfo filter : moreAdapter.getData()) {
                        for (SystemLableInfo label : filter.getLabelList()) {
                            label.setSelected(false);
                        }
                    }
                    moreAdapter.notifyDataSetChanged();
                }
            }
        });
        // Copies the picked labels of this popup's type into filterInfo and updates the matching
        // header. It then dismisses the popup and reports the new filterInfo to the listener. The
        // selected flag of that type is recomputed here, and the dismiss handler uses it to choose
        // the header style.
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    industrySelected = false;
                    for (SystemLableInfo label : gridAdapter.getData()) {
                        if (label.isSelected()) {
                            industrySelected = true;
                            // The grid allows one pick, so at most one label reaches this branch,
                            // and its DM becomes the industry code.
                            filterInfo.setIndustryCode(label.getDM());
                            tv_industry_sort.setText(label.getLabelName());
                            tv_industry_sort.setTextColor(context.getResources().getColor(R.color.common_text_color_13));
                        }
                    }
                    if (!industrySelected) {
                        // With nothing picked, the industry code is set to 1 and the header goes
                        // back to its default text and color.
                        filterInfo.setIndustryCode(1);
                        tv_industry_sort.setText("行业");
                        tv_industry_sort.setTextColor(context.getResources().getColor(R.color.common_text_color_4));
                    }
                } else if (type == 2) {
                    instituteSelected = false;
                    for (SystemLableInfo label : gridAdapter.getData()) {
                        if (label.isSelected()) {
                            instituteSelected = true;
                            filterInfo.setCompanyType(label.getDM());
                            tv_research_institute.setText(label.getLabelName());
                            tv_research_institute.setTextColor(context.getResources().getColor(R.color.common_text_color_13));
                        }
                    }
                    if (!instituteSelected) {
                        // With nothing picked, the company type goes back to 0.
                        filterInfo.setCompanyType(0);
                        tv_research_institute.setText("机构");
                        tv_research_institute.setTextColor(context.getResources().getColor(R.color.common_text_color_4));
                    }
                } else if (type == 0) {
                    rankSelected = false;
                    List<SimuCombFilterInfo.RankPostInfo> rankInfos = new ArrayList<>();
                    for (RankFilterInfo rank : rankAdapter.getData()) {
                        // One entry is built per rank group. onTabSelected clears a group's labels
                        // before marking one, so a pick made through the tabs leaves a single
                        // selected label per group.
                        SimuCombFilterInfo.RankPostInfo rankInfo = new SimuCombFilterInfo.RankPostInfo();
                        for (SystemLableInfo label : rank.getInfoList()) {
                            if (label.isSelected()) {
                                rankSelected = true;
                                rankInfo.setKey(rank.getKey());
                                rankInfo.setTimeFlag(label.getDM());
                                // The rank scope chosen in the child tab view was stored in
                                // labelId by onTabSelected.
                                rankInfo.setRankScope(label.getLabelId());
                                rankInfos.add(rankInfo);
                                tv_rank_sort.setTextColor(context.getResources().getColor(R.color.common_text_color_13));
                            }
                        }
                    }
                    if (rankInfos.size() > 0) {
                        filterInfo.setRanks(rankInfos);
                    } else {
                        tv_rank_sort.setTextColor(context.getResources().getColor(R.color.common_text_color_4));
                        // The empty list is still stored, so an earlier rank choice is dropped
                        // from filterInfo.
                        filterInfo.setRanks(rankInfos);
                    }
                } else if (type == 3) {
                    moreSelected = false;
                    List<LabelFilterInfo> filterInfoList = new ArrayList<>();
                    for (LabelFilterInfo filter : moreAdapter.getData()) {
                        LabelFilterInfo info = new LabelFilterInfo();
                        for (SystemLableInfo label : filter.getLabelList()) {
                            if (label.isSelected()) {
                                moreSelected = true;
                                List<SystemLableInfo> list = new ArrayList<>();
                                try {
                                    // A clone goes into filterInfo; this follows from
                                    // clearSelection resetting the flags on the adapter's labels
                                    // when the popup closes.
                                    list.add((SystemLableInfo) label.clone());
                                } catch (CloneNotSupportedException e) {
                                    e.printStackTrace();
                                }
                                info.setLabelList(list);
                                // Each selected label becomes its own one-label LabelFilterInfo;
                                // setMoreSelect depends on that shape when it reads get(0).
                                filterInfoList.add(info);
                                tv_more.setTextColor(context.getResources().getColor(R.color.common_text_color_13));
                            }
                        }
                    }
                    if (filterInfoList.size() > 0) {
                        filterInfo.setMore(filterInfoList);
                    } else {
                        tv_more.setTextColor(context.getResources().getColor(R.color.common_text_color_4));
                        filterInfo.setMore(filterInfoList);
                    }
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (listener != null) {
                    listener.onFilterConfirmed(filterInfo);
                }
            }
        });
        // The adapters receive the shared lists directly, so checkmarks toggled in the popup are
        // written onto rankFilters, industryLabels, instituteLabels or moreFilters.
        if (type == 0) {
            rankAdapter = new RankFilterAdapter(R.layout.item_rank_filter_grid, rankFilters);
        }
        if (type == 1) {
            gridAdapter = new SystemLabelAdapter(R.layout.item_system_label_3, industryLabels);
        }
        if (type == 2) {
            gridAdapter = new SystemLabelAdapter(R.layout.item_system_label_3, instituteLabels);
        }
        if (type == 3) {
            moreAdapter = new LabelFilterAdapter(R.layout.item_rank_filter_grid, moreFilters);
        }

        if (type == 2 || type == 1) {
            // Industry and institution options appear as a four-column grid.
            rv_filter.setLayoutManager(new GridLayoutManager(context, 4));
            rv_filter.setAdapter(gridAdapter);
            // Single choice: tapping an already selected label does nothing, and tapping another
            // clears all flags, then marks the tapped one. To end up with no pick, the user has to
            // press the clear button.
            gridAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                    if (gridAdapter.getData() != null && gridAdapter.getData().size() > position) {
                        SystemLableInfo label = gridAdapter.getData().get(position);
                        if (label.isSelected()) {
                            return;
                        }
                        for (SystemLableInfo l : gridAdapter.getData()) {
                            l.setSelected(false);
                        }
                        label.setSelected(true);
                        gridAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else if (type == 0) {
            rv_filter.setLayoutManager(new LinearLayoutManager(context));
            rv_filter.setAdapter(rankAdapter);
            // The rank list shows a floating RankFilterChildView with sub-tabs under the tapped
            // period label. A tap while the tabs are visible only hides them and folds every
            // label.
            rankAdapter.setListener(new RankFilterAdapter.ItemActionListener() {
                @Override
                public void onItemClick(final int i, final RankFilterInfo info, View target, final int position) {
                    if (childView.getVisibility() == VISIBLE) {
                        childView.setVisibility(GONE);
                        collapseRankItems();
                        return;
                    }
                    // Unfold is the flag the rank adapter redraws from; collapseRankItems resets
                    // it on every label.
                    info.getInfoList().get(position).setUnfold(true);
                    childView.setVisibility(VISIBLE);
                    if (info.getInfoList().get(position).isSelected()) {
                        // A label that is already selected reopens on its stored rank scope;
                        // otherwise tab 0 is shown.
                        childView.setSelectedTab(info.getInfoList().get(position).getLabelId());
                    } else {
                        childView.setSelectedTab(0);
                    }
                    //箭头定位到相应的位置
                    ImageView iv_arrow = childView.findViewById(R.id.iv_arrow);
                    // The top offset places the tabs below the tapped label: i is the group row,
                    // taken as 113 dp tall, and position / 3 is the label's row inside the group,
                    // three per row, taken as 44 dp each. For example, with i = 1 and position =
                    // 4, the sum is 113 + 29 + 2 × 44 − 4 = 226 dp, and the 4 dp added next gives
                    // a top margin of 230 dp.
                    int tabMarginTop = i * DensityUtils.dp2px(context, 113.0f) + (DensityUtils.dp2px(context, 29.0f) + ((position / 3 + 1) * DensityUtils.dp2px(context, 44.0f) - DensityUtils.dp2px(context, 4.0f)));
                    FrameLayout.LayoutParams subTabLayout = (FrameLayout.LayoutParams) childView.getLayoutParams();
                    subTabLayout.topMargin = tabMarginTop + DensityUtils.dp2px(context, 4.0f);
                    childView.setLayoutParams(subTabLayout);
                    FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) iv_arrow.getLayoutParams();
                    // The arrow is centered over the label's column, taking three columns with 14
                    // dp gaps. For example, position 4 gives column 2; if getScreenWidth returns
                    // 1080 and dp2px(14) returns 42, itemWidth is (1080 − 126) / 3 = 318, and with
                    // dp2px(6) = 18 the left margin is 84 + 318 + 159 − 18 = 543.
                    int col = position % 3 + 1;
                    int itemWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 14.0f) * 3) / 3;
                    iconParams.leftMargin = (int) (DensityUtils.dp2px(context, 14.0f) * col + itemWidth * (col - 1) + itemWidth * 0.5f - DensityUtils.dp2px(context, 6.0f));
                    iv_arrow.setLayoutParams(iconParams);
                    // Picking a tab clears every label in the group and selects the tapped one.
                    // The tab index is stored as its rank scope, and then the tabs are hidden.
                    childView.setListener(new RankFilterChildView.OnTabClickListener() {
                        @Override
                        public void onTabSelected(int p) {
                            for (SystemLableInfo label : info.getInfoList()) {
                                label.setSelected(false);
                                label.setLabelId(0);
                            }
                            info.getInfoList().get(position).setSelected(true);
                            info.getInfoList().get(position).setLabelId(p);
                            info.getInfoList().get(position).setUnfold(false);
                            childView.setVisibility(GONE);
                            rankAdapter.notifyDataSetChanged();
                        }
                    });
                    rankAdapter.notifyDataSetChanged();
                }

                @Override
                public void onItemChildClick(int i, RankFilterInfo info, View view, int position) {
                    if (childView.getVisibility() == VISIBLE) {
                        childView.setVisibility(GONE);
                        collapseRankItems();
                        return;
                    }
                    info.getInfoList().get(position).setUnfold(false);
                    info.getInfoList().get(position).setSelected(false);
                    rankAdapter.notifyDataSetChanged();
                }
            });
            // Any touch on the list hides the floating tabs and folds all labels. Returning false
            // lets the RecyclerView still handle the touch for scrolling and item clicks.
            rv_filter.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    childView.setVisibility(GONE);
                    collapseRankItems();
                    return false;
                }
            });
        } else {
            rv_filter.setLayoutManager(new LinearLayoutManager(context));
            rv_filter.setAdapter(moreAdapter);
        }
        popupWindow.setAnimationStyle(0);
        popupWindow.setContentView(view);
        popupWindow.showAsDropDown(anchor, 0, 0);
        // Runs on every dismissal, including after confirm. It wipes the label flags for this type
        // and then shows the header's closed style, chosen by whether the last confirm kept a
        // selection. The next open rebuilds the flags from filterInfo in setSelectData.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //重置数据
                clearSelection(type);

                if (type == 0) {
                    if (rankSelected) {
                        setFilterTextStyle(tv_rank_sort, 2);
                    } else {
                        setFilterTextStyle(tv_rank_sort, 0);
                    }
                } else if (type == 1) {
                    if (industrySelected) {
                        setFilterTextStyle(tv_industry_sort, 2);
                    } else {
                        setFilterTextStyle(tv_industry_sort, 0);
                    }
                } else if (type == 2) {
                    if (instituteSelected) {
                        setFilterTextStyle(tv_research_institute, 2);
                    } else {
                        setFilterTextStyle(tv_research_institute, 0);
                    }
                } else if (type == 3) {
                    if (moreSelected) {
                        setFilterTextStyle(tv_more, 2);
                    } else {
                        setFilterTextStyle(tv_more, 0);
                    }
                }
            }
        });
    }

    /**
     * Resets selection flags on the backing list of one type; rank labels also lose their rank
     * scope and unfold flag. As in setSelectData, any type other than 0, 1 or 2 is handled as
     * "more".
     */
    public final void clearSelection(int type) {
        if (type == 0) {
            if (rankFilters != null && rankFilters.size() > 0) {
                for (RankFilterInfo rank : rankFilters) {
                    for (SystemLableInfo label : rank.getInfoList()) {
                        label.setSelected(false);
                        label.setLabelId(0);
                        label.setUnfold(false);
                    }
                }
            }
        } else if (type == 1) {
            if (industryLabels != null && industryLabels.size() > 0) {
                for (SystemLableInfo label : industryLabels) {
                    label.setSelected(false);
                }
            }
        } else if (type == 2) {
            if (instituteLabels != null && instituteLabels.size() > 0) {
                for (SystemLableInfo label : instituteLabels) {
                    label.setSelected(false);
                }
            }
        } else {
            if (moreFilters != null && moreFilters.size() > 0) {
                for (LabelFilterInfo filterInfo : moreFilters) {
                    for (SystemLableInfo label : filterInfo.getLabelList()) {
                        label.setSelected(false);
                    }
                }
            }
        }
    }


    /**
     * Folds every rank label and redraws the rank list if its adapter exists; it is called
     * whenever the floating sub-tabs are hidden.
     */
    public final void collapseRankItems() {
        if (rankFilters != null && rankFilters.size() > 0) {
            for (RankFilterInfo rank : rankFilters) {
                for (SystemLableInfo label : rank.getInfoList()) {
                    label.setUnfold(false);
                }
            }
        }
        if (rankAdapter != null) {
            rankAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.tv_stock_desc_2, R.id.tv_rank_sort_2, R.id.rl_research_institute, R.id.rl_more_2, R.id.rl_see_point_point})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_industry_sort://行业
                showFilterPopup(view, 1);
                if (industrySelected) {
                    setFilterTextStyle(tv_industry_sort, 3);
                } else {
                    setFilterTextStyle(tv_industry_sort, 1);
                }
                break;
            case R.id.tv_rank_sort://排名
                showFilterPopup(view, 0);
                if (rankSelected) {
                    setFilterTextStyle(tv_rank_sort, 3);
                } else {
                    setFilterTextStyle(tv_rank_sort, 1);
                }
                break;
            case R.id.tv_research_institute://机构
                showFilterPopup(view, 2);
                if (instituteSelected) {
                    setFilterTextStyle(tv_research_institute, 3);
                } else {
                    setFilterTextStyle(tv_research_institute, 1);
                }
                break;
            case R.id.tv_more://更多
                showFilterPopup(view, 3);
                if (moreSelected) {
                    setFilterTextStyle(tv_more, 3);
                } else {
                    setFilterTextStyle(tv_more, 1);
                }
                break;
            case R.id.rl_see_point_point:
                if (selectPoint) {
                    selectPoint = false;
                } else {
                    selectPoint = true;
                }
                if (listener != null) {
                    listener.onSelectPointChanged(selectPoint);
                }
                updateSelectPointColor();
                PageActionLogInfo log = new PageActionLogInfo();
                log.curPageNo = "H6";
                log.prevPageNo = "H6";
                log.actionCode = 2;
                log.cellType = 3;
                log.clickElementStr = "comb";
                log.compCode = "userScoreBtn";
                log.resourceId = "0";
                log.timestamp = System.currentTimeMillis();
                if (AppUtils2.userInfo != null) {
                    log.resourceId = "" + AppUtils2.userInfo.getUserID();
                }
                AppUtils2.savePageActionLog(context, log);
                break;
        }
    }

    /**
     * Colors the point toggle text from selectPoint; the null check covers a call before the views
     * are bound.
     */
    public final void updateSelectPointColor() {
        if (tv_see_point_point != null) {
            if (selectPoint) {
                tv_see_point_point.setTextColor(context.getResources().getColor(R.color.common_text_color_13));
            } else {
                tv_see_point_point.setTextColor(context.getResources().getColor(R.color.common_text_color_4));
            }
        }
    }

    /**
     * Sets the header color and the right-hand icon. Styles 0 and 1 use the unselected color, 2
     * and 3 the selected one; onClick uses 1 and 3 while the popup is open, and onDismiss uses 0
     * and 2 after it closes. setBounds is needed because setCompoundDrawables draws each drawable
     * using the bounds it already has.
     */
    public final void setFilterTextStyle(TextView view, int type) {
        switch (type) {
            case 0:
                view.setTextColor(getContext().getResources().getColor(R.color.common_text_color_4));
                Drawable nomarl = getContext().getResources().getDrawable(R.mipmap.ic_drawable1);
                nomarl.setBounds(0, 0, nomarl.getMinimumWidth(), nomarl.getMinimumHeight());
                view.setCompoundDrawables(null, null, nomarl, null);
                break;
            case 1:
                view.setTextColor(getContext().getResources().getColor(R.color.common_text_color_4));
                Drawable nomral2 = getContext().getResources().getDrawable(R.mipmap.ic_nomral2);
                nomral2.setBounds(0, 0, nomral2.getMinimumWidth(), nomral2.getMinimumHeight());
                view.setCompoundDrawables(null, null, nomral2, null);
                break;
            case 2:
                view.setTextColor(getContext().getResources().getColor(R.color.common_text_color_13));
                Drawable check = getContext().getResources().getDrawable(R.mipmap.ic_drawable2);
                check.setBounds(0, 0, check.getMinimumWidth(), check.getMinimumHeight());
                view.setCompoundDrawables(null, null, check, null);
                break;
            case 3:
                view.setTextColor(getContext().getResources().getColor(R.color.common_text_color_13));
                Drawable nomral3 = getContext().getResources().getDrawable(R.mipmap.ic_drawable3);
                nomral3.setBounds(0, 0, nomral3.getMinimumWidth(), nomral3.getMinimumHeight());
                view.setCompoundDrawables(null, null, nomral3, null);
                break;
        }
    }

    /**
     * Shows the point toggle and centers the rank header only when allComb is true and style is 0;
     * otherwise the toggle is hidden and the rank header is aligned left. setAllComb applies the
     * same rule, so the two setters can be called in either order.
     */
    public void setStyle(int style) {
        this.style = style;
        if (rl_see_point_point != null) {
            if (allComb && style == 0) {
                rl_see_point_point.setVisibility(VISIBLE);
                if (tv_rank_sort != null) {
                    RelativeLayout.LayoutParams rankParam = (RelativeLayout.LayoutParams) tv_rank_sort.getLayoutParams();
                    rankParam.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    rankParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    tv_rank_sort.setLayoutParams(rankParam);
                }
            } else {
                rl_see_point_point.setVisibility(GONE);
                RelativeLayout.LayoutParams rankParam = (RelativeLayout.LayoutParams) tv_rank_sort.getLayoutParams();
                rankParam.removeRule(RelativeLayout.CENTER_IN_PARENT);
                rankParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                tv_rank_sort.setLayoutParams(rankParam);
            }
        }
    }

    public void setListener(FilterChangeListener listener) {
        this.listener = listener;
    }


    /**
     * Uses the same layout rule as setStyle, with the stored style value.
     */
    public void setAllComb(boolean allComb) {
        this.allComb = allComb;
        if (rl_see_point_point != null) {
            if (allComb && style == 0) {
                rl_see_point_point.setVisibility(VISIBLE);
                if (tv_rank_sort != null) {
                    RelativeLayout.LayoutParams rankParam = (RelativeLayout.LayoutParams) tv_rank_sort.getLayoutParams();
                    rankParam.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    rankParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    tv_rank_sort.setLayoutParams(rankParam);
                }
            } else {
                rl_see_point_point.setVisibility(GONE);
                RelativeLayout.LayoutParams rankParam = (RelativeLayout.LayoutParams) tv_rank_sort.getLayoutParams();
                rankParam.removeRule(RelativeLayout.CENTER_IN_PARENT);
                rankParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                tv_rank_sort.setLayoutParams(rankParam);
            }
        }


    }

    /**
     * Sets the toggle state without notifying the listener, unlike a tap on the toggle.
     */
    public void setSelectPoint(boolean selectPoint) {
        this.selectPoint = selectPoint;
        updateSelectPointColor();
    }

    /**
     * onFilterConfirmed receives the same filterInfo object each time, updated in place;
     * onSelectPointChanged fires only on a tap of the point toggle.
     */
    public interface FilterChangeListener {
        void onFilterConfirmed(SimuCombFilterInfo filterInfo);

        void onSelectPointChanged(boolean selectPoint);
    }


}
