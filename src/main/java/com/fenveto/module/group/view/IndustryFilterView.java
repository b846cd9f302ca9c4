/*
 * Shows a horizontal strip of industry labels headed by a fixed "全市场" entry with code 1. The
 * industries come from AppUtils2.subIndustryList when pageType is 1 and from combIndustryList
 * otherwise. pageType and showPopupEnabled are read from XML attributes before the view is built,
 * and the server is asked for the list only when the chosen cache is empty. Taps in the strip or
 * in the optional popup grid select a single label and notify the listener. selectedCode keeps the
 * strip's chosen industry highlighted when labels are rebuilt. onDataLoaded fires after each
 * fetch, whether it succeeds or fails.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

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
import com.fenveto.common.entity.SystemLableInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.ui.DensityUtils;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.combination.adapter.SystemLabelAdapter;

/**
 * 自定义社区筛选行业列表
 */
public class IndustryFilterView extends LinearLayout {

    /**
     * Index into labels of the current selection, used for scrolling and centring.
     */
    public int selectedPosition = 0;

    @BindView(R.id.filter_recycler_view)
    public RecyclerView filter_recycler_view;

    @BindView(R.id.iv_filter)
    public ImageView iv_filter;

    @BindView(R.id.rl_select)
    public RelativeLayout rl_select;

    public LinearLayoutManager layoutManager;
    public List<SystemLableInfo> labels = new ArrayList<>();

    /**
     * When false, tapping the filter icon only notifies the listener and no popup opens.
     */
    public boolean showPopupEnabled = true;  // 控制是否弹出选择框

    @SuppressWarnings("unused")
    public void setShowPopup(boolean showPopupEnabled) {
        this.showPopupEnabled = showPopupEnabled;
    }

    /**
     * DM of the strip selection. refreshLabels uses it to decide which rebuilt label is
     * highlighted, and 1 means the "全市场" entry.
     */
    public int selectedCode = 1;  // 默认选中全市场

    public PopupWindow popupWindow;

    public Context context;
    public SystemLabelAdapter industryAdapter;
    public SystemLabelAdapter gridAdapter;

    public FilterListener listener;  // 回调接口

    @SuppressWarnings("unused")
    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    public interface FilterListener {
        // 网络请求获取结束
        void onDataLoaded();

        void onIndustrySelected(SystemLableInfo systemLableInfo);

        void onFilterClick(View view);
    }

    /**
     * 1 selects the sub-industry list and its request flag; any other value uses the combination
     * list.
     */
    public int pageType = 0;

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    @SuppressWarnings("unused")
    public IndustryFilterView(Context context) {
        this(context, null);
    }

    public IndustryFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Both attributes must be read before initView, because initView chooses the cache and the
     * fetch by pageType. Changing pageType later through setPageType does not refetch or rebuild.
     */
    public IndustryFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // With null attrs, as from the one-argument constructor, these reads fall back to the
        // defaults 0 and true.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndustryFilterView);
        pageType = typedArray.getInteger(0, 0);
        showPopupEnabled = typedArray.getBoolean(1, true);
        typedArray.recycle();
        initView(context);
    }

    @OnClick({R.id.ll_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_filter: {
                if (null != listener) {
                    listener.onFilterClick(view);
                }
                if (showPopupEnabled) {
                    showPopup(view);
                }
                break;
            }
        }
    }

    /**
     * Builds a new focusable, full-width popup on each call. Its grid uses the same labels list as
     * the strip, so a grid selection shows in the strip after both adapters are notified.
     */
    public final void showPopup(View view) {
        popupWindow = new PopupWindow();
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置点击外部时，不消失
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        View contentView = LayoutInflater.from(context).inflate(R.layout.industry_selector_popup, null);
        RecyclerView rv_grid = contentView.findViewById(R.id.rv_grid);
        View ib_dismiss = contentView.findViewById(R.id.ib_dismiss);
        ib_dismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        gridAdapter = new SystemLabelAdapter(R.layout.item_industry_grid, labels);
        rv_grid.setLayoutManager(new GridLayoutManager(context, 4));
        rv_grid.setAdapter(gridAdapter);
        gridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                if (gridAdapter.getData() != null && gridAdapter.getData().size() > pos) {
                    SystemLableInfo info = gridAdapter.getData().get(pos);
                    // Re-tapping the current label returns early: there is no callback and the
                    // popup stays open.
                    if (info.isSelected()) {
                        return;
                    }
                    for (SystemLableInfo tInfo : gridAdapter.getData()) {
                        tInfo.setSelected(false);
                    }
                    selectedPosition = pos;
                    info.setSelected(true);
                    gridAdapter.notifyDataSetChanged();
                    industryAdapter.notifyDataSetChanged();
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    // The scroll is started before the listener runs, and the listener receives
                    // the shared label object itself.
                    scrollToSelected();
                    if (listener != null) {
                        listener.onIndustrySelected(info);
                    }
                }
            }
        });

        popupWindow.setAnimationStyle(0);
        popupWindow.setContentView(contentView);
        //以某个控件的x和y的偏移量位置开始显示窗口
        popupWindow.showAsDropDown(view, 0, -DensityUtils.dp2px(context, 27.0F));
    }

    /**
     * When pageType is 1, "pageType": 1 is added to the request body; otherwise only the token is
     * sent.
     */
    private void getCombIndustryList() {
        Map<String, Object> tParams = new HashMap<>();
        tParams.put("token", AppUtils2.token);
        if (pageType == 1) {
            tParams.put("pageType", 1);
        }

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(tParams));
        Map<String, String> headers = new HashMap<>();
        RequestHelper.request("/app/comb/getCombIndustryList.do", params, headers, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                parseIndustryList(response);
                // onDataLoaded runs after the labels are parsed, and also on the error path below,
                // so a caller waiting for it is told even when the request fails.
                if (listener != null) {
                    listener.onDataLoaded();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if (listener != null) {
                    listener.onDataLoaded();
                }
            }
        });
    }

    /**
     * Only a response that AppUtils2.isResponseSuccess accepts changes anything. pageType decides
     * which shared list is cleared and refilled, and labels are rebuilt from it.
     */
    public final void parseIndustryList(ConfirmRequest response) {
        JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils2.isResponseSuccess(jsonObject)) {
            JsonArray jsonArray = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
            if (jsonArray != null) {
                List<IndustryEntity> listBeans = JsonUtils.fromJsonArray(jsonArray, IndustryEntity.class);
                if (listBeans != null) {
                    if (pageType == 1) {
                        AppUtils2.subIndustryList.clear();
                        for (IndustryEntity industry : listBeans) {
                            AppUtils2.subIndustryList.add(toLabelInfo(industry));
                            refreshLabels();
                        }
                    } else {
                        AppUtils2.combIndustryList.clear();
                        for (IndustryEntity industry : listBeans) {
                            AppUtils2.combIndustryList.add(toLabelInfo(industry));
                            refreshLabels();
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches again even when the cache already has entries.
     */
    public void reloadIndustryList() {
        getCombIndustryList();
    }

    /**
     * Centres the item on the screen width. For example, a screen of 720 and an item of 160 give
     * an offset of 280. Nothing happens if the item has no view yet.
     */
    private void centerSelectedItem() {
        if (layoutManager.findViewByPosition(this.selectedPosition) != null) {
            int itemWidth = layoutManager.findViewByPosition(this.selectedPosition).getWidth();
            int screenWidth = DensityUtils.getScreenWidth(context);

            int offset = (screenWidth - itemWidth) / 2;
            layoutManager.scrollToPositionWithOffset(this.selectedPosition, offset);
        }
    }

    /**
     * The industry code is stored as both DM and labelId, and the entity's own selected flag is
     * carried over.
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
     * pageType has already been read by the constructor here, so the right cache is checked. The
     * adapter is created before refreshLabels because refreshLabels calls setNewData on it.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_industry_filter, this, true);
        ButterKnife.bind(this);

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        filter_recycler_view.setLayoutManager(layoutManager);

        // A fetch is started only when the chosen cache is null or empty; otherwise the cached
        // entries are shown at once.
        if (pageType == 1) {
            if (AppUtils2.subIndustryList == null || AppUtils2.subIndustryList.size() == 0) {
                getCombIndustryList();
            }

        } else {
            if (AppUtils2.combIndustryList == null || AppUtils2.combIndustryList.size() == 0) {
                getCombIndustryList();
            }

        }

        industryAdapter = new SystemLabelAdapter(R.layout.item_community_industry_filter, new ArrayList<SystemLableInfo>());
        filter_recycler_view.setAdapter(industryAdapter);
        refreshLabels();

        industryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                if (industryAdapter.getData() != null && industryAdapter.getData().size() > pos) {

                    SystemLableInfo info = industryAdapter.getData().get(pos);
                    if (info.isSelected()) {
                        return;
                    }
                    for (SystemLableInfo tInfo : industryAdapter.getData()) {
                        tInfo.setSelected(false);
                    }
                    selectedPosition = pos;
                    info.setSelected(true);
                    // Keeping the code here means a later refreshLabels, such as after a reload,
                    // highlights the same industry again instead of falling back to "全市场".
                    selectedCode = info.getDM();
                    industryAdapter.notifyDataSetChanged();
                    if (listener != null) {
                        listener.onIndustrySelected(info);
                    }
                    scrollToSelected();
                }
            }
        });
    }

    // 将选中项滚动到可见位置并居中
    public final void scrollToSelected() {
        int firstCompletelyVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompletelyVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition();
        // If the item is outside the fully visible range, the strip jumps to it first. Centring
        // follows 100 ms later through centerSelectedItem once the view can be laid out.
        int selected = selectedPosition;
        if (selected < firstCompletelyVisiblePos || selected > lastCompletelyVisiblePos) {
            // Item 未完全可见, 滚动到该 Item
            filter_recycler_view.scrollToPosition(selected);
        }
        new Handler().postDelayed(() -> centerSelectedItem(), 100);
    }

    /**
     * When selectedCode is 1, the "全市场" entry is selected and the clones keep whatever flags the
     * cache holds. Otherwise "全市场" is unselected and any clone whose DM equals selectedCode is set
     * selected. For example, with selectedCode 801 and cached codes [801, 802], the result is
     * ["全市场" off, 801 on, 802 as cached]. If cloning throws, the exception is swallowed and
     * setNewData is skipped.
     */
    public final void refreshLabels() {
        labels.clear();
        if (pageType == 1) {
            if (selectedCode == 1) {
                // 全市场高亮
                SystemLableInfo tInfo = new SystemLableInfo();
                tInfo.setSelected(true);
                tInfo.setDM(1);
                tInfo.setLabelName("全市场");
                labels.add(tInfo);
                try {
                    for (SystemLableInfo info : AppUtils2.subIndustryList) {
                        labels.add((SystemLableInfo) info.clone());
                    }
                    industryAdapter.setNewData(labels);
                } catch (Exception e) {
                }
            } else {
                // 全市场不亮
                SystemLableInfo tInfo = new SystemLableInfo();
                tInfo.setSelected(false);
                tInfo.setDM(1);
                tInfo.setLabelName("全市场");
                labels.add(tInfo);
                try {
                    for (SystemLableInfo info : AppUtils2.subIndustryList) {
                        SystemLableInfo sInfo = (SystemLableInfo) info.clone();
                        if (sInfo.getDM() == selectedCode) {
                            sInfo.setSelected(true);
                        }
                        labels.add(sInfo);
                    }
                    industryAdapter.setNewData(labels);
                } catch (Exception e) {
                }
            }
        } else {
            if (selectedCode == 1) {
                SystemLableInfo tInfo = new SystemLableInfo();
                tInfo.setSelected(true);
                tInfo.setDM(1);
                tInfo.setLabelName("全市场");
                labels.add(tInfo);
                try {
                    for (SystemLableInfo info : AppUtils2.combIndustryList) {
                        labels.add((SystemLableInfo) info.clone());
                    }
                    industryAdapter.setNewData(labels);
                } catch (Exception e) {
                }
            } else {
                SystemLableInfo tInfo = new SystemLableInfo();
                tInfo.setSelected(false);
                tInfo.setDM(1);
                tInfo.setLabelName("全市场");
                labels.add(tInfo);
                try {
                    for (SystemLableInfo info : AppUtils2.combIndustryList) {
                        SystemLableInfo sInfo = (SystemLableInfo) info.clone();
                        if (sInfo.getDM() == selectedCode) {
                            sInfo.setSelected(true);
                        }
                        labels.add(sInfo);
                    }
                    industryAdapter.setNewData(labels);
                } catch (Exception e) {
                }
            }
        }

    }

    // 引用行业标签数据
    public void setIndustryData(List<IndustryEntity> data) {
        // Replaces labels with entries built from the given entities, with no "全市场" entry and
        // without touching the shared caches. selectedCode and selectedPosition are not updated,
        // and a later refreshLabels rebuilds the list from the cache.
        labels.clear();
        for (IndustryEntity entity : data) {
            labels.add(toLabelInfo(entity));
        }
        industryAdapter.setNewData(labels);
    }

    // 修改过滤图标图片
    public void setFilterImage(int id) {
        // Swaps the icon that opens the popup; the click handling is unchanged.
        iv_filter.setImageResource(id);
    }
}
