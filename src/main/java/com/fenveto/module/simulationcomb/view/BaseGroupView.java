/*
 * An abstract LinearLayout turns a list of index configs plus one portfolio's JSON data into
 * display items for a grid. Subclasses supply the layout through getLayoutId, and the layout must
 * contain grid_group_desc. Callers set configList, combInfo, displayMode and the other options,
 * then call buildItems, which rebuilds visibleItems from scratch. When the shared
 * AppUtils2.combIndexList has entries, items are filtered and ordered by it instead of keeping the
 * config order. fixCfgCount caps how many shown items are kept.
 */
package com.fenveto.module.simulationcomb.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.fenveto.R;
import com.fenveto.common.ctrl.CustomGridView;
import com.fenveto.common.entity.BaseSimuCombInfo;
import com.fenveto.common.entity.CombInfo;
import com.fenveto.common.entity.SimulationCombIndex;
import com.fenveto.module.simulationcomb.data.ItemDetailData;

import java.util.ArrayList;
import java.util.List;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.JsonUtils;

/**
 * 组合指标网格视图的基类，布局由子类提供
 */
public abstract class BaseGroupView extends LinearLayout {

    public Context context;
    public CustomGridView gridView;

    public BaseSimuCombInfo combInfo;
    /**
     * Passed with useDisplayFlag to needShow on each config to decide whether an item counts as
     * shown.
     */
    public int displayMode = 0;
    public ResearchBaseFragment parentFrag;
    public List<SimulationCombIndex> configList;
    public List<ItemDetailData> visibleItems = new ArrayList<>();
    /**
     * A temporary list used only inside buildItems for items matched against combIndexList.
     */
    public List<ItemDetailData> matchedItems = new ArrayList<>();
    /**
     * Reset to the full config size by setConfigList, so any lower cap has to be set after that
     * call.
     */
    public int fixCfgCount = 0;
    public boolean useDisplayFlag = false;

    public void setUseDisplayFlag(boolean useDisplayFlag) {
        this.useDisplayFlag = useDisplayFlag;
    }

    /**
     * Rebuilds visibleItems from configList and combInfo. fixCfgCount caps how many shown items
     * are kept. When AppUtils2.combIndexList is non-empty, items are matched to it by name and
     * ordered by it.
     */
    public void buildItems() {
        visibleItems.clear();
        matchedItems.clear();
        if (configList == null) {
            return;
        }
        SimulationCombIndex cfg = null;
        int count = 0;
        for (int i = 0; i < configList.size(); i++) {
            cfg = configList.get(i);
            ItemDetailData data = new ItemDetailData();
            data.mbDealType = cfg.needShow(displayMode,useDisplayFlag);

            //名称
            data.setTitleName(cfg.getMs());

            // This returns from inside the loop on its first pass, so with no data both lists stay
            // empty.
            if (combInfo == null || combInfo.jsonStr == null) {
                return;
            }
            // The config's mapping value names the JSON field to read. The whole JSON string is
            // parsed again for every config.
            String text = JsonUtils.toJsonObject(combInfo.jsonStr).get(cfg.getMappingValue()).getAsString();

            int rgb = 0xFF000000;

            // For numeric configs (deal type 1), the sign picks the colour and the text is
            // reformatted. For example, "1.5" becomes red, "-0.3" green, and "0" keeps the black
            // default. Empty or "--" values stay as they are, in black.
            if (!text.isEmpty() && !text.equals("--")) {
                if (cfg.getDealType() == 1) {
                    double dValue = Double.valueOf(text);
                    if (dValue > 0.0) {
                        rgb = Color.parseColor("#E94222");
                    } else if (dValue < 0.0) {
                        rgb = Color.parseColor("#33B850");
                    }
                    text = AppUtils2.numberFormat.format(dValue);
                }
            }
            data.setTitleValue(text);
            data.setRgb(rgb);
            // The item whose field matches the current sort field is flagged as selected.
            if (combInfo.sortField.equals(cfg.getMappingValue())) {
                data.mbSelected = true;
            }
            if (data.mbDealType) {
                List<CombInfo> combInfoList = AppUtils2.combIndexList;
                // count rises once per name match, so items after the first fixCfgCount matches
                // are dropped. A name that appears twice in combIndexList adds the same item
                // twice.
                if (combInfoList != null && combInfoList.size() > 0) {
                    for (int j = 0; j < AppUtils2.combIndexList.size(); j++) {
                        if (AppUtils2.combIndexList.get(j).name.equals(data.getTitleName())) {
                            count++;
                            if (count <= fixCfgCount) {
                                matchedItems.add(data);
                            }
                        }
                    }
                } else {
                    count++;
                    if (count <= fixCfgCount) {
                        visibleItems.add(data);
                    }
                }
            }
        }
        // matchedItems is put into combIndexList order. For example, if combIndexList is [B, A]
        // and matched is [A, B], the result is [B, A].
        if (matchedItems.size() > 0) {
            visibleItems.clear();
            for (int i = 0; i < AppUtils2.combIndexList.size(); i++) {
                if (matchedItems.size() > 0) {
                    for (int j = 0; j < matchedItems.size(); j++) {
                        if (AppUtils2.combIndexList.get(i).name.equals(matchedItems.get(j).getTitleName())) {
                            visibleItems.add(matchedItems.get(j));
                        }
                    }
                }
            }
        }
    }

    public BaseGroupView(Context context, ResearchBaseFragment frag) {
        super(context);
        this.context = context;
        // Only this constructor sets parentFrag. The XML constructors leave it null until
        // setParentFrag is called.
        parentFrag = frag;
        initLayout();
    }

    public BaseGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public BaseGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout();
    }

    public final void initLayout() {
        // This runs from the superclass constructor, before any subclass field initialisers, so
        // getLayoutId must not depend on subclass fields.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        initGrid();
    }

    public void initGrid() {
        gridView = findViewById(R.id.grid_group_desc);
        gridView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on the grid are also sent to this view's own onTouchEvent. Returning
                // false lets the grid go on handling them.
                onTouchEvent(event);
                return false;
            }
        });

    }

    public abstract int getLayoutId();


    public void setConfigList(List<SimulationCombIndex> configList) {
        this.configList = configList;
        if (this.configList != null) {
            fixCfgCount = this.configList.size();
        }
    }

    public void setData(BaseSimuCombInfo baseData) {
        combInfo = baseData;
    }


    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setFixCfgCount(int count) {
        fixCfgCount = count;
    }

    public void setParentFrag(ResearchBaseFragment parentFrag) {
        this.parentFrag = parentFrag;
    }
}
