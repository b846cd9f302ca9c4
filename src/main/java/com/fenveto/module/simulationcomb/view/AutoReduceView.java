/*
 * A banner view, hidden by default, tells the owner of a portfolio how many automatic position
 * reductions are waiting for them today. Tapping it opens AdjustCombRecordFrag on its second tab.
 * setGroupDetail has to come before updateAutoReduceCount, because without a detail marked as the
 * user's own (flag 1) the banner stays hidden. Its text field and click listener are wired up by
 * the generated AutoReduceView_ViewBinding through ButterKnife.bind.
 */
package com.fenveto.module.simulationcomb.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.fragment.AdjustCombRecordFrag;

import app.parser.AppUtils2;

public class AutoReduceView extends LinearLayout {
    @BindView(R.id.tv_auto_reduce_count)
    public TextView tv_auto_reduce_count;

    public GroupDetailNewInfo groupDetail;

    public AutoReduceView(Context context) {
        this(context, null);
    }

    public AutoReduceView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AutoReduceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        //加载布局文件
        LayoutInflater.from(context).inflate(R.layout.layout_top_auto_reduce, this, true);
        ButterKnife.bind(this, this);
        // Hidden until updateAutoReduceCount sees a positive pending count on the user's own
        // portfolio.
        setVisibility(View.GONE);
    }


    /** Row and column of the position expanded in the position list above (0, 0 = none). */
    public int positionRow;
    public int positionColumn;

    public void updatePosition(int row, int column) {
        this.positionRow = row;
        this.positionColumn = column;
    }

    /**
     * 更新自动减仓的数量
     */
    public void updateAutoReduceCount(int allCount, int todayCount) {
        // Non-owners never see the banner, whatever the counts are.
        if (groupDetail == null || groupDetail.getMyCombFlag() != 1) {
            setVisibility(View.GONE);
            return;
        }
        // The banner needs both counts to be non-zero. For example, allCount 5 with todayCount 0
        // keeps it hidden, while 5 and 2 show it with the number 2.
        if (allCount == 0 || todayCount == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            tv_auto_reduce_count.setText("您有" + todayCount + "笔自动减仓待处理");
        }
    }

    @OnClick
    public void onClick(View view) {
        if (groupDetail != null) {
            Bundle bundle = new Bundle();
            // Tab index 1 is the second tab of the record page. The mine flag, combination id and
            // check flag are passed through from the detail.
            bundle.putInt("key_tab_index", 1);
            bundle.putInt("key_mine_flag", groupDetail.getMyCombFlag());
            bundle.putLong("key_comb_id", groupDetail.getCombId());
            bundle.putInt("key_comb_type", groupDetail.getCheckFlag());
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            AdjustCombRecordFrag adjustCombRecordFrag = new AdjustCombRecordFrag();
            adjustCombRecordFrag.setDetailInfo(groupDetail);
            WYResearchActivity.instance.replaceFragmentWithAnim(adjustCombRecordFrag, AppUtils2.fragmentAnimType);
        }
    }

    public void setGroupDetail(GroupDetailNewInfo groupDetail) {
        this.groupDetail = groupDetail;
    }
}
