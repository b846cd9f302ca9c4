/*
 * A filter overlay with several groups that holds three working choices, xcfFlag, year and
 * achievementCode, and writes them into a shared AnalysisListFilterInfo only on confirm. show
 * copies the stored choices into the working fields, rebuilds the label groups from them and lists
 * the groups. Taps toggle one choice per group and update the matching field. Reset clears the
 * fields and every label; confirm copies the fields back, tells the listener whether any filter is
 * active, and dismisses. The year group comes from an AnalysisFilterIndexInfo cached in AppUtils2,
 * which is fetched at construction when the cache is empty.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.ui.DensityUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import analysis.rank.RankFilterGridAdapter;

public class HonorFilterAnalysisView extends FrameLayout {
    @BindView(R.id.view_bg)
    public View view_bg;
    @BindView(R.id.view_top)
    public View view_top;
    @BindView(R.id.list_industry)
    public RecyclerView list_industry;
    public HonorFilterListener listener;
    /**
     * Must be set through setFilterInfo before show or a confirm tap, because both dereference it.
     */
    public AnalysisListFilterInfo filterInfo;
    public RankFilterGridAdapter adapter;
    public List<RankFilterInfo> filterList = new ArrayList<>();
    public Context context;
    /**
     * Source of the group with key 1; while it is null, buildFilterList leaves that group out.
     */
    public AnalysisFilterIndexInfo indexInfo;

    /**
     * For each of the three fields, 0 means no choice, and a nonzero value is the DM of the
     * selected label in its group.
     */
    public int xcfFlag = 0;
    public int year = 0;
    // 成就勋章
    public int achievementCode = 0;

    public HonorFilterAnalysisView(Context context) {
        this(context, null);
    }

    public HonorFilterAnalysisView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HonorFilterAnalysisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @OnClick({R.id.void_reset_btn, R.id.void_confirm_btn})
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.void_reset_btn:
                resetSelection();
                break;
            case R.id.void_confirm_btn:
                // Working values are written back only here, so closing by a background tap
                // discards unconfirmed changes, and the next show reloads the stored values.
                filterInfo.setXcfFlag(xcfFlag);
                filterInfo.setYear(year);
                filterInfo.setAchievementCode(achievementCode);
                if (listener != null) {
                    // True when at least one group has a choice; for example, year = 0 and
                    // achievementCode = 1004 give true.
                    listener.onConfirm(xcfFlag != 0 || year != 0 || achievementCode != 0);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Requests the options for the key-1 group; on failure, indexInfo and the cache stay as they
     * were.
     */
    private void getYearFilterData() {
        Map<String, Object> requestInfo = new HashMap<>();
        requestInfo.put("token", AppUtils2.token);
        requestInfo.put("type", 2);
        Map<String, String> map = new HashMap<>();
        // All request parameters travel as one JSON string under AppUtils2.paramsKey.
        map.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(requestInfo));
        Map<String, Object> map2 = new HashMap<>();
        RequestHelper.requestSimple("/analyst/getAnalystListFilter.do", map, map2, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                parseIndexInfo(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * Runs when the response arrives, which may be after show has built the list. Nothing here
     * rebuilds filterList, so the new group appears only on the next show.
     */
    public final void parseIndexInfo(ConfirmRequest response) {
        try {
            JsonObject dataJson = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (!AppUtils2.isSuccess(dataJson)) {
                return;
            }
            // A missing or non-array data field throws here, and the catch below absorbs it,
            // leaving indexInfo unchanged.
            JsonArray retArr = dataJson.get(AppUtils2.dataKey).getAsJsonArray();
            if (retArr == null) {
                return;
            }
            List<AnalysisFilterIndexInfo> data = JsonUtils.parseList(retArr, AnalysisFilterIndexInfo.class);
            if (data == null || data.size() == 0) {
                return;
            }
            // Only the first element is used. It also fills the static cache, so instances built
            // later skip the request.
            if (data.get(0) != null) {
                indexInfo = data.get(0);
                AppUtils2.analysisFilterIndexInfo = indexInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * DM holds the value that the tap handler copies into xcfFlag, year or achievementCode.
     */
    public final void addLabel(List<SystemLableInfo> list, int key, String contents, boolean isSelected) {
        SystemLableInfo info = new SystemLableInfo();
        info.setDM(key);
        info.setLabelName(contents);
        info.setSelected(isSelected);
        list.add(info);
    }

    /**
     * Pulls the last confirmed choices so that the working fields start from them.
     */
    public final void loadFilterFromInfo() {
        xcfFlag = filterInfo.getXcfFlag();
        year = filterInfo.getYear();
        achievementCode = filterInfo.getAchievementCode();
    }

    /**
     * Clears the working fields and every label flag, but leaves filterInfo unchanged and keeps
     * the overlay open. adapter is created in show, so this relies on show having run.
     */
    public final void resetSelection() {
        xcfFlag = 0;
        year = 0;
        achievementCode = 0;
        for (RankFilterInfo filterInfo : filterList) {
            for (SystemLableInfo label : filterInfo.getInfoList()) {
                label.setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides the overlay and notifies the listener without writing to filterInfo; it runs both
     * after confirm and on a background tap.
     */
    public void dismiss() {
        setVisibility(GONE);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Group keys tell the tap handler which working field a group controls. The list order (key 0,
     * key 2, then key 1) is the display order, and each label's selected flag is set by comparing
     * its DM with the current working value.
     */
    public final void buildFilterList() {
        filterList.clear();

        RankFilterInfo info0 = new RankFilterInfo();
        info0.setName("新财富分析师");
        info0.setKey(0);
        List<SystemLableInfo> list0 = new ArrayList<>();
        // This group has a single label with DM 1, so xcfFlag is either 0 or 1.
        addLabel(list0, 1, "近3年上榜", xcfFlag == 1);
        info0.setInfoList(list0);
        filterList.add(info0);

        RankFilterInfo info2 = new RankFilterInfo();
        info2.setName("成就勋章");
        info2.setKey(2);
        List<SystemLableInfo> list2 = new ArrayList<>();
        addLabel(list2, 1002, "有理有据", achievementCode == 1002);
        addLabel(list2, 1009, "精准抄底", achievementCode == 1009);
        addLabel(list2, 1004, "投资大师", achievementCode == 1004);
        addLabel(list2, 1015, "选股能力", achievementCode == 1015);
        addLabel(list2, 1008, "把握主升", achievementCode == 1008);
        addLabel(list2, 1003, "长跑健将", achievementCode == 1003);
        addLabel(list2, 1005, "调仓达人", achievementCode == 1005);
        addLabel(list2, 1006, "风险预警", achievementCode == 1006);
        addLabel(list2, 1007, "顶部判断", achievementCode == 1007);
        info2.setInfoList(list2);
        filterList.add(info2);

        // Group 1 is added only when indexInfo exists. Its labels take the server's label ids as
        // DM, so year holds one of those ids or 0.
        if (indexInfo != null) {
            RankFilterInfo info1 = new RankFilterInfo();
            info1.setName(indexInfo.getTypeDesc());
            info1.setKey(1);
            List<SystemLableInfo> list1 = new ArrayList<>();
            if ((indexInfo.getIndexList() != null) && (indexInfo.getIndexList().size() > 0)) {
                for (AnalysisFilterIndexInfo.IndexListInfo info : indexInfo.getIndexList()) {
                    addLabel(list1, info.getLabelId(), info.getLabelName(), year == info.getLabelId());
                }
            }
            info1.setInfoList(list1);
            filterList.add(info1);
        }
    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_more_filter_analysis_view, this, true);
        ButterKnife.bind(this);
        list_industry.setLayoutManager(new LinearLayoutManager(this.context));

        // The static cache is read first, so only instances created while it is empty send a
        // request.
        indexInfo = AppUtils2.analysisFilterIndexInfo;
        if (indexInfo == null) {
            getYearFilterData();
        }
    }


    @OnClick({R.id.view_bg})
    public void onBgClick() {
        dismiss();
    }

    public interface HonorFilterListener {
        void onConfirm(boolean hasSearchInput);

        void onDismiss();
    }

    public void setFilterInfo(AnalysisListFilterInfo filterInfo) {
        this.filterInfo = filterInfo;
    }

    public void setListener(HonorFilterListener listener) {
        this.listener = listener;
    }

    public void show(int y) {
        // The order matters: the working fields are loaded before buildFilterList because the
        // selected flags are computed from them.
        loadFilterFromInfo();
        buildFilterList();
        setVisibility(VISIBLE);
        LayoutParams params = (LayoutParams)view_bg.getLayoutParams();
        params.topMargin = DensityUtils.dp2px(context, 48) + y;
        view_bg.setLayoutParams(params);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)view_top.getLayoutParams();
        params2.topMargin = y;
        view_top.setLayoutParams(params2);
        // A new adapter on each show, over filterList, which buildFilterList refilled in place.
        adapter = new RankFilterGridAdapter(R.layout.item_rank_filter_grid, filterList);
        list_industry.setAdapter(adapter);
        adapter.setListener(new RankFilterGridAdapter.Listener() {
            @Override
            public void onItemClick(int dataGroupIndex, RankFilterInfo dataGroup, View view, int dataIndex) {
                // Tapping a selected label clears it and sets that group's field to 0. Tapping
                // another label clears the group, selects that label and stores its DM, so each
                // group holds at most one choice; for example, tapping DM 1009 in group 2 sets
                // achievementCode to 1009.
                if (dataGroup.getInfoList().get(dataIndex).isSelected()) {
                    dataGroup.getInfoList().get(dataIndex).setSelected(false);
                    if (dataGroup.getKey() == 0) {
                        xcfFlag = 0;
                    } else if (dataGroup.getKey() == 1) {
                        year = 0;
                    } else if (dataGroup.getKey() == 2) {
                        achievementCode = 0;
                    }
                } else {
                    for (SystemLableInfo info : dataGroup.getInfoList()) {
                        info.setSelected(false);
                    }
                    dataGroup.getInfoList().get(dataIndex).setSelected(true);
                    if (dataGroup.getKey() == 0) {
                        xcfFlag = dataGroup.getInfoList().get(dataIndex).getDM();
                    } else if (dataGroup.getKey() == 1) {
                        year = dataGroup.getInfoList().get(dataIndex).getDM();
                    } else if (dataGroup.getKey() == 2) {
                        achievementCode = dataGroup.getInfoList().get(dataIndex).getDM();
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemChildClick(int dataGroupIndex, RankFilterInfo dataGroup, View view, int dataIndex) {

            }
        });
    }
}
