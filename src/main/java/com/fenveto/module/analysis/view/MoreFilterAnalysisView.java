/*
 * A slide-down panel that lets the user pick at most one option in each of up to three sections
 * and commit the picks into a shared AnalysisListFilterInfo. The sections are a main-index list
 * loaded from the server, a fixed portfolio-feature list and a fixed work-years list. The index
 * list comes from a static cache in AppUtils2, or, when that is empty, from an asynchronous
 * request whose first result fills the cache. Each show() copies the committed values into three
 * pending fields, rebuilds the sections from them and attaches a fresh adapter. Taps change only
 * the pending fields until confirm writes them back and notifies the listener, so setFilterInfo
 * must be called before show().
 */
package com.fenveto.module.analysis.view;

import com.fenveto.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.AnalysisFilterIndexInfo;
import com.fenveto.common.entity.AnalysisListFilterInfo;
import com.fenveto.common.entity.RankFilterInfo;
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
import analysis.rank.RankFilterGridAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 分析师列表-条件筛选视图
 */
public class MoreFilterAnalysisView extends FrameLayout{

    public Context context;
    @BindView(R.id.view_bg)
    public View view_bg;
    @BindView(R.id.view_top_2)
    public View view_top;
    @BindView(R.id.list_industry_2)
    public RecyclerView list_industry;

    public RankFilterGridAdapter adapter;
    public List<RankFilterInfo> filterList = new ArrayList<>();
    /**
     * These are pending selections, each -1 when nothing is chosen in its section; they reach
     * filterInfo only on confirm.
     */
    public int indexLabelId = -1;      //主要指数ID
    public int charType = -1;          //组合特征类型
    public int workYearType = -1;      //从业年限类型

    public AnalysisListFilterInfo filterInfo;

    public AnalysisFilterIndexInfo indexInfo;      //主要指数列表

    public OnFilterListener listener;

    public MoreFilterAnalysisView(Context context) {
        this(context, null);
    }

    public MoreFilterAnalysisView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MoreFilterAnalysisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_more_filter_analysis_view, this, true);
        ButterKnife.bind(this);
        list_industry.setLayoutManager(new LinearLayoutManager(this.context));

        //直接使用静态变量中存储的列表，如果静态变量中不存在，则请求接口获取
        if (AppUtils2.analysisFilterIndexInfo == null) {
            // The request is asynchronous, so a show() before its response arrives builds the
            // panel without the index section.
            getYearFilterData();
        } else {
            this.indexInfo = AppUtils2.analysisFilterIndexInfo;
        }
    }

    /**
     * Sends the token and type 1 as one JSON string under the app's request parameter key; a
     * failed request is ignored and indexInfo stays null.
     */
    private void getYearFilterData() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("token", AppUtils2.token);
        dataMap.put("type", 1);
        Map<String, String> data = new HashMap<>();
        data.put(AppUtils2.requestParamKey, JsonUtils.getGson().toJson(dataMap));

        RequestHelper.requestSimple("/analyst/getAnalystListFilter.do",
            data,
            new HashMap<>(),
            new Response.Listener<ConfirmRequest>() {
                @Override
                public void onResponse(ConfirmRequest response) {
                    parseIndexResponse(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }
        );
    }

    /**
     * Only the first element of the returned data array is kept, and it is also stored in the
     * static cache so later instances skip the request; any parse error, such as a missing data
     * field, is caught and logged.
     */
    public final void parseIndexResponse(final ConfirmRequest response) {
        try {
            JsonObject result = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(result)) {
                JsonArray jsonArray = result.get(AppUtils2.dataKey).getAsJsonArray();
                if (jsonArray == null) {
                    return;
                }
                List<AnalysisFilterIndexInfo> indexList = JsonUtils.toList(jsonArray, AnalysisFilterIndexInfo.class);
                if (indexList == null || indexList.size() == 0) {
                    return;
                }

                if (indexList.get(0) != null) {
                    indexInfo = indexList.get(0);
                    AppUtils2.analysisFilterIndexInfo = indexInfo;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFilterInfo(AnalysisListFilterInfo filterInfo) {
        this.filterInfo = filterInfo;
    }

    /**
     * restoreSelection must run before initFilterList because the labels' selected flags are
     * computed from the pending fields, and both steps need filterInfo to be set.
     */
    public void show(int topSpace) {

        restoreSelection();

        initFilterList();

        setVisibility(VISIBLE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view_bg.getLayoutParams();
        // The dim background starts 48 dp below the top space; for example, topSpace 100 px on a
        // 3.0 density screen gives 100 + 144 = 244 px.
        layoutParams.topMargin = topSpace + DensityUtils.dp2px(context, 48.0f);
        view_bg.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) view_top.getLayoutParams();
        layoutParams1.topMargin = topSpace;
        view_top.setLayoutParams(layoutParams1);

        // A new adapter is created on every show, so the click listener below always works on the
        // list that was just rebuilt.
        adapter = new RankFilterGridAdapter(R.layout.item_rank_filter_grid, filterList);
        list_industry.setAdapter(adapter);

        adapter.setListener(new RankFilterGridAdapter.Listener() {
            @Override
            public void onItemClick(int position, RankFilterInfo rankFilterInfo, View view, int index) {
                // Tapping the selected label clears it and sets that section's field back to -1,
                // while tapping another label clears the section and selects only that label; keys
                // 0, 1 and 2 map to indexLabelId, charType and workYearType.
                if (rankFilterInfo.getInfoList().get(index).isSelected()) {
                    rankFilterInfo.getInfoList().get(index).setSelected(false);

                    if (rankFilterInfo.getKey() == 0) {
                        indexLabelId = -1;
                    } else if (rankFilterInfo.getKey() == 1) {
                        charType = -1;
                    } else if (rankFilterInfo.getKey() == 2) {
                        workYearType = -1;
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    for (SystemLableInfo labelInfo : rankFilterInfo.getInfoList()) {
                        labelInfo.setSelected(false);
                    }
                    rankFilterInfo.getInfoList().get(index).setSelected(true);

                    if (rankFilterInfo.getKey() == 0) {
                        // The label's DM value, set in addLabel, becomes the pending value; in the
                        // fixed sections the first option stores 0, which still counts as a chosen
                        // filter.
                        indexLabelId = rankFilterInfo.getInfoList().get(index).getDM();
                    } else if (rankFilterInfo.getKey() == 1) {
                        charType = rankFilterInfo.getInfoList().get(index).getDM();
                    } else if (rankFilterInfo.getKey() == 2) {
                        workYearType = rankFilterInfo.getInfoList().get(index).getDM();
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemChildClick(int position, RankFilterInfo rankFilterInfo, View view, int index) {

            }
        });
    }

    /**
     * Throws NullPointerException if setFilterInfo has not been called; pending changes from an
     * earlier session that was not confirmed are discarded here.
     */
    public final void restoreSelection() {
        indexLabelId = filterInfo.getIndexLableId();
        charType = filterInfo.getCharType();
        workYearType = filterInfo.getWorkYearType();
    }

    /**
     * Sections are added in key order 0, 1, 2; the index section is left out while indexInfo is
     * null and stays empty when it has no entries.
     */
    public final void initFilterList() {
        filterList.clear();

        if (indexInfo != null) {
            // This local filterInfo is a new section object that shadows the field, as does the
            // loop variable indexInfo below.
            RankFilterInfo filterInfo = new RankFilterInfo();
            filterInfo.setName(indexInfo.getTypeDesc());
            filterInfo.setKey(0);
            List<SystemLableInfo> infoList = new ArrayList<>();
            if (indexInfo.getIndexList() != null && indexInfo.getIndexList().size() > 0) {
                for (AnalysisFilterIndexInfo.IndexListInfo indexInfo : indexInfo.getIndexList()) {
                    addLabel(infoList, indexInfo.getLabelId(), indexInfo.getLabelName(), indexLabelId == indexInfo.getLabelId());
                }
            }
            filterInfo.setInfoList(infoList);
            filterList.add(filterInfo);
        }

        // A label is selected when its id equals the pending value, so -1 matches none; for
        // example, charType 1 selects only the second label.
        RankFilterInfo filterInfo = new RankFilterInfo();
        filterInfo.setName("组合特征");
        filterInfo.setKey(1);
        List<SystemLableInfo> infoList = new ArrayList<>();
        addLabel(infoList, 0, "全部", charType == 0);
        addLabel(infoList, 1, "选股能力", charType == 1);
        filterInfo.setInfoList(infoList);

        RankFilterInfo filterInfo2 = new RankFilterInfo();
        filterInfo2.setName("从业年限");
        filterInfo2.setKey(2);
        List<SystemLableInfo> infoList2 = new ArrayList<>();
        addLabel(infoList2, 0, "全部", workYearType == 0);
        addLabel(infoList2, 1, "0-5年", workYearType == 1);
        addLabel(infoList2, 2, "5-10年", workYearType == 2);
        addLabel(infoList2, 3, "10年以上", workYearType == 3);
        filterInfo2.setInfoList(infoList2);

        filterList.add(filterInfo);
        filterList.add(filterInfo2);
    }

    @OnClick
    public void onBgClick(){
        dismiss();
    }

    @OnClick({
        R.id.click_11, R.id.tv_sure
    })
    public void onClick(View view){
        int id = view.getId();
        // Reset only clears the pending values and checkmarks; nothing reaches filterInfo until
        // confirm.
        if (id == R.id.click_11) {
            // reset button
            resetSelection();
        } else if (id == R.id.tv_sure) {
            // confirm button
            filterInfo.setIndexLableId(indexLabelId);
            // Confirm writes the pending values into the shared filterInfo object held by the
            // caller.
            filterInfo.setCharType(charType);
            filterInfo.setWorkYearType(workYearType);

            if (listener != null) {
                // The flag is true when any section has a choice, including an option with value
                // 0; for example, indexLabelId -1, charType 0 and workYearType -1 report true.
                listener.onFilterChanged(indexLabelId != -1 || charType != -1 || workYearType != -1);
            }

            dismiss();
        }
    }

    public final void addLabel(List<SystemLableInfo> infoList, int id, String name, boolean selected) {
        SystemLableInfo labelInfo = new SystemLableInfo();
        labelInfo.setDM(id);
        labelInfo.setLabelName(name);
        labelInfo.setSelected(selected);

        infoList.add(labelInfo);
    }

    /**
     * Uses the adapter created in show(), so the panel must have been shown at least once.
     */
    public final void resetSelection() {
        indexLabelId = -1;
        charType = -1;
        workYearType = -1;

        for (RankFilterInfo filterInfo : filterList) {
            for (SystemLableInfo labelInfo : filterInfo.getInfoList()) {
                labelInfo.setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides the panel without committing anything; the next show() reloads the values from
     * filterInfo.
     */
    public void dismiss() {
        setVisibility(GONE);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public void setListener(OnFilterListener listener) {
        this.listener = listener;
    }

    /**
     * onDismiss fires on every dismissal, including after a confirm, which calls onFilterChanged
     * first.
     */
    public interface OnFilterListener {
        void onDismiss();
        void onFilterChanged(boolean isMoreFilter);
    }
}
