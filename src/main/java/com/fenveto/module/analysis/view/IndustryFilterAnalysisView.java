/*
 * Shows a horizontal strip of industry labels, led by a "全市场" label, plus a four-column popup grid
 * of the same labels, and reports the user's pick to a CombFilterListener. setType must be called
 * first: it sets the sentinel industryCode and runs init, which inflates and wires the views. init
 * requests the industry list for the page type mapped from type when the shared AppUtils2 cache
 * for it is empty. The response refills that cache through parseIndustries, which calls
 * refreshList to rebuild industries from clones of the cache. A click in either list, or
 * setIndustryCode, moves the selection and scrolls it toward the middle of the strip.
 */
package com.fenveto.module.analysis.view;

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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.IndustryEntity;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.module.group.view.IndustryFilterCombView;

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
import app.combination.adapter.SystemLabelBgAdapter;

public class IndustryFilterAnalysisView extends LinearLayout {
    @BindView(R.id.filter_recycler_view)
    public RecyclerView filter_recycler_view;
    @BindView(R.id.rl_select)
    public RelativeLayout rl_select;
    public LinearLayoutManager layoutManager;
    public SystemLabelBgAdapter adapter;
    /**
     * Labels shown by the strip, and by the popup grid, which is built over this same list: the
     * leading label at index 0, then clones of the cached entries. refreshList clears and rebuilds
     * it in place.
     */
    public List<SystemLableInfo> industries = new ArrayList();
    public PopupWindow popupWindow;
    /**
     * Index in industries of the selected label; ensureSelectedVisible and scrollToSelected scroll
     * to it.
     */
    public int selectedPosition = 0;
    public SystemLableInfo selectedIndustry;
    public SystemLabelAdapter popupAdapter;
    public Context context;
    /**
     * Only 0, 1, 2 and 3 are handled. 1 maps to page type 0, 2 to page type 3, and 0 and 3 to page
     * type 4. Other values make no request and show only the leading label.
     */
    public int type = 0;
    /**
     * DM of the selected label. 1 for type 1, and 0 for the other handled types, stand for the
     * leading label; setType overwrites this default.
     */
    public long industryCode = 1;
    public IndustryFilterCombView.CombFilterListener listener;

    public IndustryFilterAnalysisView(Context context) {
        this(context, null);
    }

    public IndustryFilterAnalysisView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Only stores the context; nothing is inflated or bound until setType runs init.
     */
    public IndustryFilterAnalysisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Resets industryCode to the leading label's DM before init, so refreshList keeps the leading
     * label selected. For example, type 2 sets 0, the same DM refreshList gives its leading label
     * for type 2.
     */
    public void setType(int type) {
        this.type = type;
        if (type == 1) {
            this.industryCode = 1;
        } else if (type == 0 || type == 2 || type == 3) {
            this.industryCode = 0;
        }
        this.init(this.context);
    }

    /**
     * Sets up the horizontal layout manager before the adapter exists. The request goes out only
     * when the cache for the mapped page type is null or empty. refreshList runs at once with
     * whatever the cache holds, and runs again when a response is parsed.
     */
    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_industry_filter_anal, this, true);
        ButterKnife.bind(this);
        this.layoutManager = new LinearLayoutManager(this.getContext());
        this.layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.filter_recycler_view.setLayoutManager(this.layoutManager);
        if (this.type == 1) {
            if (AppUtils2.pageType0IndustryList == null || AppUtils2.pageType0IndustryList.size() == 0) {
                this.getCombIndustryList();
            }
        } else if (this.type == 2) {
            if (AppUtils2.pageType3IndustryList == null || AppUtils2.pageType3IndustryList.size() == 0) {
                this.getCombIndustryList();
            }
        } else if (this.type == 0 || this.type == 3) {
            if (AppUtils2.pageType4IndustryList == null || AppUtils2.pageType4IndustryList.size() == 0) {
                this.getCombIndustryList();
            }
        }

        // Created before refreshList runs, because refreshList hands the rebuilt list to this
        // adapter with setNewData.
        this.adapter = new SystemLabelBgAdapter(R.layout.item_industry_filter_anal, new ArrayList());
        this.filter_recycler_view.setAdapter(this.adapter);
        this.refreshList();
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Bounds check ignores a position that no longer exists in the adapter's data.
                if (IndustryFilterAnalysisView.this.adapter.getData() != null && IndustryFilterAnalysisView.this.adapter.getData().size() > position) {
                    SystemLableInfo lableInfoClick = IndustryFilterAnalysisView.this.adapter.getData().get(position);
                    // Clicking the label that is already selected does nothing, so the listener is
                    // not told twice.
                    if (lableInfoClick.isSelected()) {
                        return;
                    }

                    // Selection is exclusive: every flag is cleared before the clicked label is
                    // marked.
                    for( SystemLableInfo labeInfoTemp: IndustryFilterAnalysisView.this.adapter.getData() ) {
                        labeInfoTemp.setSelected(false);
                    }

                    IndustryFilterAnalysisView.this.selectedPosition = position;
                    lableInfoClick.setSelected(true);
                    IndustryFilterAnalysisView.this.selectedIndustry = lableInfoClick;
                    IndustryFilterAnalysisView.this.adapter.notifyDataSetChanged();
                    // Storing the DM lets a later refreshList or setIndustryCode find this label
                    // again by its code.
                    IndustryFilterAnalysisView.this.industryCode = lableInfoClick.getDM();
                    if (IndustryFilterAnalysisView.this.listener != null) {
                        IndustryFilterAnalysisView.this.listener.onIndustrySelected(lableInfoClick);
                    }

                    IndustryFilterAnalysisView.this.ensureSelectedVisible();
                }
            }
        });
    }

    private void getCombIndustryList() {
        Map<String, Object> reqDataListMap = new HashMap();
        reqDataListMap.put("token", AppUtils2.token);
        // Page type sent to the server: view type 1 sends 0, type 2 sends 3, and types 0 and 3
        // send 4.
        if (this.type != 0 && this.type != 3) {
            if (this.type == 1) {
                reqDataListMap.put("pageType", 0);
            } else if (this.type == 2) {
                reqDataListMap.put("pageType", 3);
            }
        } else {
            reqDataListMap.put("pageType", 4);
        }

        Map<String, String> reqMap = new HashMap();
        // The parameters travel as one JSON string stored under AppUtils2.paramsKey.
        reqMap.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(reqDataListMap));
        RequestHelper.requestSimple("/app/comb/getCombIndustryList.do", reqMap, new HashMap(), new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                // the parser keys its cached lists by the requested page type
                int pageType = IndustryFilterAnalysisView.this.type == 1 ? 0 : IndustryFilterAnalysisView.this.type == 2 ? 3 : 4;
                IndustryFilterAnalysisView.this.parseIndustries(response, pageType);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged. The cache stays empty, so the strip keeps only the
                // leading label until a later init requests again.
                error.printStackTrace();
            }
        });
    }

    /**
     * Jumps to the selected item when it is not completely visible, then centres it after a delay.
     * Both clicks, refreshList and setIndustryCode call this after changing selectedPosition.
     */
    public final void ensureSelectedVisible() {

        int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();

        int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();

        if (selectedPosition < firstVisiblePosition || selectedPosition > lastVisiblePosition) {
            filter_recycler_view.scrollToPosition(selectedPosition);
        }

        // The delay lets the jump above be laid out first. Until then findViewByPosition can
        // return null and scrollToSelected would do nothing.
        Handler handler = new Handler();
        handler.postDelayed(() -> scrollToSelected(), 100);


    }

    private void scrollToSelected() {

        // No view exists for an item that is not laid out, and in that case the strip is left
        // where it is.
        if (layoutManager.findViewByPosition(selectedPosition)!=null){
            int scrollWidth = layoutManager.findViewByPosition(selectedPosition).getWidth();

            // Centres the item across the screen width. For example, a 1080px screen and a 200px
            // item give an offset of (1080 - 200) / 2 = 440.
            int itemOffset = (DensityUtils.getScreenWidth(context) - scrollWidth) / 2;

            layoutManager.scrollToPositionWithOffset(selectedPosition, itemOffset);
        }

    }

    public SystemLableInfo getSelectIndustry() {
        return this.selectedIndustry;
    }

    /**
     * Here type is a page type, not this view's type; this view's own requests pass 0, 3 or 4.
     * Nothing changes unless AppUtils2.isSuccess accepts the body and the data converts to a list.
     * Otherwise the matching shared cache is cleared, refilled, and the strip is rebuilt by
     * refreshList.
     */
    public final void parseIndustries(ConfirmRequest response, int type) {
        JsonObject teamObj = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils2.isSuccess(teamObj)) {
            JsonArray dataArray = teamObj.get(AppUtils2.dataKey).getAsJsonArray();
            if (dataArray == null) {
                return;
            }

            List<IndustryEntity> list = JsonUtils.toList(dataArray, IndustryEntity.class);
            if (list == null) {
                return;
            }

            if (type == 1) {
                AppUtils2.pageType1IndustryList.clear();
                for (IndustryEntity entity : list) {
                    AppUtils2.pageType1IndustryList.add(this.toLabelInfo(entity));
                }
            } else if (type == 2) {
                AppUtils2.pageType2IndustryList.clear();
                // This cache starts with a selected "全部" label whose DM is 0, ahead of the server
                // entries.
                SystemLableInfo siteLabel = new SystemLableInfo();
                siteLabel.setSelected(true);
                siteLabel.setDM(0);
                siteLabel.setLabelName("全部");
                AppUtils2.pageType2IndustryList.add(siteLabel);
                for (IndustryEntity entity : list) {
                    AppUtils2.pageType2IndustryList.add(this.toLabelInfo(entity));
                }
            } else if (type == 3) {
                AppUtils2.pageType3IndustryList.clear();
                for (IndustryEntity entity : list) {
                    AppUtils2.pageType3IndustryList.add(this.toLabelInfo(entity));
                }
            } else if (type == 4) {
                AppUtils2.pageType4IndustryList.clear();
                for (IndustryEntity entity : list) {
                    AppUtils2.pageType4IndustryList.add(this.toLabelInfo(entity));
                }

            } else {
                // Page type 0, requested for view type 1, lands here and fills
                // pageType0IndustryList, the list refreshList reads for type 1.
                AppUtils2.pageType0IndustryList.clear();
                for (IndustryEntity entity : list) {
                    AppUtils2.pageType0IndustryList.add(this.toLabelInfo(entity));
                }
            }

            this.refreshList();
        }
    }

    /**
     * The industry code becomes both the DM used for selection and the label id; the server's
     * select flag is copied as the initial selection.
     */
    public final SystemLableInfo toLabelInfo(IndustryEntity entity) {
        SystemLableInfo labelInfo = new SystemLableInfo();
        labelInfo.setSelected(entity.isSelect());
        labelInfo.setDM(entity.getIndustryCode());
        labelInfo.setLabelName(entity.getIndustryName());
        labelInfo.setLabelId(entity.getIndustryCode());
        return labelInfo;
    }

    @OnClick({R.id.tv_filter})
    public void onClick(View view) {
        // The listener hears about the tap before the popup opens.
        if (view.getId() == R.id.tv_filter) {
            if (this.listener != null) {
                this.listener.onFilterClick(view);
            }

            this.showPopup(view);
        }

    }

    /**
     * Rebuilds industries as the leading label followed by clones of the cache for this type. It
     * then selects the label matching industryCode, unless industryCode is still the sentinel.
     */
    public final void refreshList() {
        this.industries.clear();
        // The leading label starts selected and becomes selectedIndustry, so it is the default
        // when no code matches.
        SystemLableInfo labelInfo = new SystemLableInfo();
        labelInfo.setSelected(true);
        if (this.type == 1) {
            labelInfo.setDM(1);
        } else if (this.type == 0 || this.type == 2 || this.type == 3) {
            labelInfo.setDM(0);
        }

        labelInfo.setLabelName("全市场");
        this.industries.add(labelInfo);
        this.selectedIndustry = labelInfo;

        try {
            if (this.type == 1) {

                // Entries are added as clones, and only these clones have their selection flags
                // changed below.
                for(SystemLableInfo industry: AppUtils2.pageType0IndustryList) {
                    this.industries.add((SystemLableInfo)industry.clone());
                }
            } else if (this.type == 2) {
                for(SystemLableInfo industry: AppUtils2.pageType3IndustryList) {
                    this.industries.add((SystemLableInfo)industry.clone());
                }
            } else if (this.type == 0 || this.type == 3) {
                for(SystemLableInfo industry: AppUtils2.pageType4IndustryList) {
                    this.industries.add((SystemLableInfo)industry.clone());
                }
            }

            this.adapter.setNewData(this.industries);
            // With the sentinel code the method returns here. The leading label stays selected,
            // and the cloned entries keep the flags they were cached with.
            if (this.type == 1) {
                if (this.industryCode == 1) {
                    return;
                }
            } else if ((this.type == 0 || this.type == 2 || this.type == 3) && this.industryCode == 0) {
                return;
            }

            // Example: type 0, industryCode 5 and cached DMs [3, 5] give DMs [0, 3, 5]. Index 2 is
            // marked, selectedPosition becomes 2, and the others are cleared. With no match, index
            // 0 is marked again.
            if (this.industries.size() > 0) {
                boolean isSelected = false;

                for(int i = 0; i < this.industries.size(); ++i) {
                    if (this.industries.get(i).getDM() == this.industryCode) {
                        this.industries.get(i).setSelected(true);
                        isSelected = true;
                        this.selectedPosition = i;
                        this.selectedIndustry = this.industries.get(i);
                        ensureSelectedVisible();
                    } else {
                        this.industries.get(i).setSelected(false);
                    }
                }

                if (!isSelected) {
                    this.industries.get(0).setSelected(true);
                }
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Opens a four-column grid of the same labels under the anchor; picking a label updates the
     * selection like a strip click and closes the window.
     */
    public final void showPopup(View anchorView) {
        // A new window is built on every open.
        this.popupWindow = new PopupWindow();
        this.popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setOutsideTouchable(false);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable());
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.popup_industry_filter_anal, null);
        RecyclerView popup_recycler_view = (RecyclerView)contentView.findViewById(R.id.popup_recycler_view);
        // The fold button only dismisses the window; the selection is left unchanged.
        contentView.findViewById(R.id.tv_fold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IndustryFilterAnalysisView.this.popupWindow != null) {
                    IndustryFilterAnalysisView.this.popupWindow.dismiss();
                }

            }
        });
        // Built over the same industries list the strip was given, so both show the same label
        // objects.
        this.popupAdapter = new SystemLabelAdapter(R.layout.item_label_anal_grid, this.industries);
        popup_recycler_view.setLayoutManager(new GridLayoutManager(this.context, 4));
        popup_recycler_view.setAdapter(this.popupAdapter);
        this.popupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (IndustryFilterAnalysisView.this.adapter.getData() != null && IndustryFilterAnalysisView.this.popupAdapter.getData().size() > position) {
                    SystemLableInfo lableInfoClick = IndustryFilterAnalysisView.this.popupAdapter.getData().get(position);
                    // As in the strip, clicking the selected label is ignored and leaves the popup
                    // open.
                    if (lableInfoClick.isSelected()) {
                        return;
                    }

                    for( SystemLableInfo labeInfoTemp: IndustryFilterAnalysisView.this.popupAdapter.getData() ) {
                        labeInfoTemp.setSelected(false);
                    }

                    IndustryFilterAnalysisView.this.selectedPosition = position;
                    lableInfoClick.setSelected(true);
                    IndustryFilterAnalysisView.this.selectedIndustry = lableInfoClick;
                    IndustryFilterAnalysisView.this.popupAdapter.notifyDataSetChanged();
                    // Both adapters are refreshed, because the flags changed on labels that both
                    // display.
                    IndustryFilterAnalysisView.this.adapter.notifyDataSetChanged();
                    if (IndustryFilterAnalysisView.this.popupWindow != null) {
                        IndustryFilterAnalysisView.this.popupWindow.dismiss();
                    }

                    IndustryFilterAnalysisView.this.industryCode = lableInfoClick.getDM();
                    if (IndustryFilterAnalysisView.this.listener != null) {
                        IndustryFilterAnalysisView.this.listener.onIndustrySelected(lableInfoClick);
                    }

                    IndustryFilterAnalysisView.this.ensureSelectedVisible();
                }
            }
        });
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)popup_recycler_view.getLayoutParams();
        // More than 32 labels, over eight rows of four, caps the grid at 320dp so it scrolls;
        // otherwise it keeps its layout height.
        if (this.industries != null && this.industries.size() > 32) {
            lp.height = DensityUtils.dp2px(this.context, 320.0F);
            popup_recycler_view.setLayoutParams(lp);
        }

        this.popupWindow.setAnimationStyle(0);
        this.popupWindow.setContentView(contentView);
        // The negative vertical offset raises the window 27dp, so it overlaps the bottom of the
        // anchor.
        this.popupWindow.showAsDropDown(anchorView, 0, -DensityUtils.dp2px(this.context, 27.0F));
    }

    /**
     * Stores the code and, once industries is filled, marks the label whose DM matches, marking
     * index 0 when none does. Called before setType, it only stores the code, which refreshList
     * applies later. Unlike refreshList, it also matches the sentinel code, which selects the
     * leading label.
     */
    public void setIndustryCode(long industryCode) {
        this.industryCode = industryCode;
        if (this.industries.size() > 0) {
            boolean isSelected = false;

            for(int i = 0; i < this.industries.size(); ++i) {
                if (this.industries.get(i).getDM() == industryCode) {
                    this.industries.get(i).setSelected(true);
                    isSelected = true;
                    this.selectedPosition = i;
                    this.selectedIndustry = this.industries.get(i);
                    ensureSelectedVisible();

                } else {
                    this.industries.get(i).setSelected(false);
                }
            }

            if (!isSelected) {
                this.industries.get(0).setSelected(true);
            }

            this.adapter.notifyDataSetChanged();
        }

    }

    /**
     * The same listener serves strip clicks, popup picks and the tv_filter tap.
     */
    public void setListener(IndustryFilterCombView.CombFilterListener listener) {
        this.listener = listener;
    }
}
