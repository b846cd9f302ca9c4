/*
 * Shows a horizontal strip of industry labels: a fixed "全市场" entry with code 1 first, then cloned
 * entries from the shared AppUtils2.combIndustryList. If that shared list is empty at
 * construction, the view fetches it from the server and rebuilds the labels when the response
 * arrives. Tapping an item in the strip or in a four-column popup grid makes it the single
 * selected label and records its position and code. The tap then notifies the listener and scrolls
 * the strip so the item is centred. Both adapters are given the same labels list, and
 * setIndustryCode selects by code from outside.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import app.combination.adapter.SystemLabelBgAdapter;

/**
 * 自定义组合筛选行业列表
 */
public class IndustryFilterCombView extends LinearLayout {

    /**
     * Index into labels of the current selection, read by scrollToSelected and centerSelectedItem.
     * Position 0 is the "全市场" entry, which refreshLabels marks as selected.
     */
    public int selectedPosition = 0;

    @BindView(R.id.filter_recycler_view)
    public RecyclerView filter_recycler_view;

    @BindView(R.id.rl_select)
    public RelativeLayout rl_select;

    public LinearLayoutManager layoutManager;
    /**
     * Rebuilt by refreshLabels and handed to both the strip adapter and the popup grid adapter.
     * The selected flags set on these objects are what both lists draw.
     */
    public List<SystemLableInfo> labels = new ArrayList<>();

    /**
     * A new window is created on every showPopup call, and the dismiss button and grid clicks
     * close whichever instance is current.
     */
    public PopupWindow popupWindow;

    public Context context;
    public SystemLabelBgAdapter industryAdapter;
    public SystemLabelAdapter gridAdapter;

    public CombFilterListener listener;  // 回调接口

    /**
     * DM of the label the user last tapped. It starts at 0 and is not changed by setIndustryCode.
     */
    public long selectedIndustryCode;

    // 告知外部行业选择变化，所选行业
    public interface CombFilterListener {
        void onIndustrySelected(SystemLableInfo systemLableInfo);

        void onFilterClick(View view);
    }

    public IndustryFilterCombView(Context context) {
        this(context, null);
    }

    public IndustryFilterCombView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The context is kept in a field because showPopup and centerSelectedItem use it later to
     * inflate the popup and to read the screen width.
     */
    public IndustryFilterCombView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    @OnClick({R.id.ll_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_filter: {
                if (null != listener) {
                    listener.onFilterClick(view);
                }
                showPopup(view);
                break;
            }
        }
    }

    /**
     * Builds a fresh popup window on each call. It spans the full width, wraps its content height
     * and is focusable, so it takes input while it is open.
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
        // The grid is built over the same labels list as the strip, so a flag changed here also
        // changes the strip item at the same position; that is why both adapters are notified
        // after a tap.
        gridAdapter = new SystemLabelAdapter(R.layout.item_industry_grid, labels);
        rv_grid.setLayoutManager(new GridLayoutManager(context, 4));
        rv_grid.setAdapter(gridAdapter);
        gridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                if (industryAdapter.getData() != null && gridAdapter.getData().size() > pos) {
                    SystemLableInfo info = gridAdapter.getData().get(pos);
                    // Tapping the label that is already selected does nothing: there is no
                    // callback, no scroll, and the popup stays open.
                    if (info.isSelected()) {
                        return;
                    }
                    // All flags are cleared before one is set, so only the tapped label ends up
                    // selected.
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

                    selectedIndustryCode = info.getDM();
                    if (listener != null) {
                        listener.onIndustrySelected(info);
                    }
                    // Because both adapters share one list, the grid position is also the strip
                    // position, so the strip scrolls to the item just picked.
                    scrollToSelected();
                }
            }
        });

        // A style of 0 turns off the window's show and hide animation.
        popupWindow.setAnimationStyle(0);
        popupWindow.setContentView(contentView);
        //以某个控件的x和y的偏移量位置开始显示窗口
        popupWindow.showAsDropDown(view, 0, -DensityUtils.dp2px(context, 27.0F));
    }

    /**
     * Wraps the token in a JSON object sent under AppUtils2.paramsKey. A failed request is only
     * printed, which leaves the strip showing just the "全市场" entry until the list is filled some
     * other way.
     */
    private void getCombIndustryList() {
        Map<String, Object> tParams = new HashMap<>();
        tParams.put("token", AppUtils2.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(tParams));
        Map<String, String> headers = new HashMap<>();
        RequestHelper.request("/app/comb/getCombIndustryList.do", params, headers, new Response.Listener<ConfirmRequest>() {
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
     * Only a response that AppUtils2.isResponseSuccess accepts replaces the shared
     * combIndustryList with converted entries and rebuilds labels; any other response leaves both
     * untouched.
     */
    public final void parseIndustryList(ConfirmRequest response) {
        JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils2.isResponseSuccess(jsonObject)) {
            JsonArray jsonArray = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
            if (jsonArray != null) {
                List<IndustryEntity> listBeans = JsonUtils.fromJsonArray(jsonArray, IndustryEntity.class);
                if (listBeans != null) {
                    AppUtils2.combIndustryList.clear();
                    for (IndustryEntity industry : listBeans) {
                        AppUtils2.combIndustryList.add(toLabelInfo(industry));
                        refreshLabels();
                    }
                }
            }
        }
    }

    /**
     * Runs only when the item's view is laid out. For example, with a screen width of 1080 and an
     * item width of 200, the offset is (1080-200)/2 = 440, so the item's left edge lands at 440 px
     * and its centre at 540.
     */
    private void centerSelectedItem() {
        if (layoutManager.findViewByPosition(selectedPosition) != null) {
            int itemWidth = layoutManager.findViewByPosition(selectedPosition).getWidth();
            int screenWidth = DensityUtils.getScreenWidth(context);

            int offset = (screenWidth - itemWidth) / 2;
            layoutManager.scrollToPositionWithOffset(selectedPosition, offset);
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
     * The layout must be inflated and bound before filter_recycler_view is used, and the adapter
     * must exist before refreshLabels, because refreshLabels calls setNewData on it. The fetch
     * result arrives later through its callback.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_industry_filter, this, true);
        ButterKnife.bind(this);

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        filter_recycler_view.setLayoutManager(layoutManager);
        if (AppUtils2.combIndustryList == null || AppUtils2.combIndustryList.size() == 0) {
            getCombIndustryList();
        }
        // Starts empty; the refreshLabels call below fills it with the "全市场" entry and any cached
        // industries.
        industryAdapter = new SystemLabelBgAdapter(R.layout.item_industry_combfilter, new ArrayList<SystemLableInfo>());
        filter_recycler_view.setAdapter(industryAdapter);
        refreshLabels();

        industryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                // The bounds check guards against a position outside the adapter's current data.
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
                    industryAdapter.notifyDataSetChanged();

                    // The code is recorded before the listener runs, so a listener that reads
                    // selectedIndustryCode sees the new value.
                    selectedIndustryCode = info.getDM();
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
        // If the selected item is not fully on screen, the strip first jumps to make it visible.
        // Centring is then posted 100 ms later so the item's view can be laid out, since
        // centerSelectedItem skips items that have no view.
        int firstCompletelyVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompletelyVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition();
        int selected = selectedPosition;
        if (selected < firstCompletelyVisiblePos || selected > lastCompletelyVisiblePos) {
            // Item 未完全可见, 滚动到该 Item
            filter_recycler_view.scrollToPosition(selected);
        }
        // A Handler made without a Looper uses the calling thread's Looper, so this must be called
        // on a thread that has one, such as the UI thread.
        new Handler().postDelayed(() -> centerSelectedItem(), 100);
    }

    /**
     * Always puts the selected "全市场" entry (code 1) first, then clones of the shared entries, so
     * flags toggled in labels do not change the shared list's objects. If cloning throws, the
     * exception is swallowed and setNewData is skipped.
     */
    public final void refreshLabels() {
        labels.clear();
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
    }

    // 根据行业代码设置选中项
    public void setIndustryCode(long industryCode) {
        // Scans every label and selects each one whose DM equals the code. For example, with codes
        // [1, 801, 802] and a code of 802, index 2 is selected and scrolled to. If nothing
        // matches, no label is selected and selectedPosition keeps its old value. The listener is
        // not called here.
        if (labels.size() > 0) {
            for (int i = 0; i < labels.size(); i++) {
                if (labels.get(i).getDM() == industryCode) {
                    labels.get(i).setSelected(true);
                    selectedPosition = i;
                    scrollToSelected();
                } else {
                    labels.get(i).setSelected(false);
                }
            }
            industryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 保存回调接口
     */
    public void setListener(CombFilterListener listener) {
        this.listener = listener;
    }

}
