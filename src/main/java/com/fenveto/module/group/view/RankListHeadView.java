/*
 * Header view that inflates its layout into itself, binds one TextView and shows a fixed
 * description chosen by rank type.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;

public class RankListHeadView extends FrameLayout {

    @BindView(R.id.tv_desc_rank)
    public TextView tv_desc_rank;

    public RankListHeadView(Context context) {
        this(context, null);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_rank_list_head_view, this, true);
        ButterKnife.bind(this);
    }

    public RankListHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RankListHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Binding must finish here before setDescription, which writes tv_desc_rank.
        initView(context);
    }

    /**
     * Types 1 to 4 each pick a description; any other value leaves the current text unchanged.
     */
    public void setDescription(int rankType){
        if(rankType==1){
            tv_desc_rank.setText("选取持续活跃并且收益较好的组合");
        }else if(rankType==2){
            tv_desc_rank.setText("选取近一年超额收益>5%且近3月平均仓位超过50%的稳健组合");
        }else if(rankType==3){
            tv_desc_rank.setText("按组合热度排序，发现人气组合");
        }else if(rankType==4){
            tv_desc_rank.setText("近一月新开组合按照累计收益排序，发现新兴组合");
        }
    }


}
