/*
 * A list cell for one industry, built on BaseGroupView. getLayoutId supplies the layout, and
 * initGrid runs the base grid setup, finds the text views and makes a click hand combInfo to the
 * parent list fragment. bindData fills the inherited grid and the text views from combInfo, so it
 * must run after initGrid and after combInfo has been set.
 */
package com.fenveto.module.simulationcomb.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.GroupIndustryInfo;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.group.adapter2.ItemDetailAdapter;
import app.research.fragment.SimulationCombListFragment;

public class IndustryItemView extends BaseGroupView {
    public ItemDetailAdapter adapter;

    public TextView       industryNameView; //行业名称
    public TextView       dayYieldView;// 单日收益率
    public TextView       combCountView; //行业组合数量
    public TextView       followNumView; //行业组合关注数
    public TextView       readNumView; //行业组合阅读数

    public IndustryItemView(Context context, ResearchBaseFragment parentFrag) {
        super(context, parentFrag);
    }

    public IndustryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_industry_item;
    }

    @Override
    public void initGrid() {
        super.initGrid();
        dayYieldView = findViewById(R.id.dayYieldView);
        industryNameView = findViewById(R.id.industryNameView);
        combCountView = findViewById(R.id.combCountView);
        followNumView = findViewById(R.id.followNumView);
        readNumView = findViewById(R.id.readNumView);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both casts need combInfo to be a GroupIndustryInfo and parentFrag a
                // SimulationCombListFragment; anything else throws ClassCastException on click.
                GroupIndustryInfo industryInfo = (GroupIndustryInfo) combInfo;
                ((SimulationCombListFragment) parentFrag).openIndustryDetail(industryInfo);
            }
        });
    }

    public void bindData() {
        GroupIndustryInfo combInfo = (GroupIndustryInfo) this.combInfo;
        // buildItems fills visibleItems before the new adapter wraps it.
        buildItems();
        adapter = new ItemDetailAdapter(context, visibleItems);
        gridView.setAdapter(adapter);

        industryNameView.setText(combInfo.getIndustryName());
        float dayRate = combInfo.getIndustryDayYieldRate();
        // The rate is a fraction multiplied by 100 before formatting, so 0.0123 becomes 1.23 and
        // then gets a "%" suffix.
        dayYieldView.setText(AppUtils2.percentFormat.format(dayRate * 100) + "%");
        int rateColor = 0;
        // Positive rates use riseColor and negative rates use fallColor. Zero, and NaN (which
        // fails both comparisons), show in black.
        if (Double.valueOf(dayRate) > 0) {
            rateColor = AppUtils2.riseColor;
        } else if (Double.valueOf(dayRate) < 0) {
            rateColor = AppUtils2.fallColor;
        } else {
            rateColor = Color.BLACK;
        }
        dayYieldView.setTextColor(rateColor);

        // Each count is shown as a string resource label, a full-width colon and the value.
        combCountView.setText(context.getString(R.string.comb_count) + "：" + String.valueOf(combInfo.getCombCount()));
        followNumView.setText(context.getString(R.string.comb_follow_count) + "：" + combInfo.getCombFollowNum());
        readNumView.setText(context.getString(R.string.comb_readNum) + "：" + combInfo.getCombReadNum());
    }
    /**
     * Exposes the inherited grid to callers outside the class.
     */
    public GridView getIndexGridView(){
        return  gridView;
    }
}
