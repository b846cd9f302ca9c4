package com.fenveto.module.homepage.dialog;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Its fields are filled by ResearchActivityDialog_ViewBinding. The click targets are
 * tv_check_rule, tv_check_rank and iv_close.
 */
public class ResearchActivityDialog extends Dialog {
    @BindView
    public TextView tv_activity_name;
    @BindView
    public TextView tv_rank_shadow;
    @BindView
    public TextView tv_rank_float;
    @BindView
    public ImageView iv_left;
    @BindView
    public ImageView iv_right;
    @BindView
    public TextView tv_check_rank;
    @BindView
    public RelativeLayout rl_top_title;
    @BindView
    public TextView tv_activity_desc;
    @BindView
    public RelativeLayout rl_rank_desc;
    @BindView
    public RecyclerView recyclerView_group;

    protected ResearchActivityDialog() {
        super(null);
    }

    @OnClick
    public void cLickCheckRule(){
        throw null;
    }

    @OnClick
    public void clickCheckRank(){
        throw null;
    }

    @OnClick
    public void onCloseCLick(){
        throw null;
    }
}
