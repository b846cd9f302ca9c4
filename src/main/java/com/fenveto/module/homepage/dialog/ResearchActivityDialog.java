/*
 * Declares a dialog's ten view fields, each marked with the layout id that
 * ResearchActivityDialog_ViewBinding uses to fill it. It also declares three click handler
 * methods, which that binding class attaches to tv_check_rule, tv_check_rank and iv_close.
 */
package com.fenveto.module.homepage.dialog;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import com.fenveto.R;

public class ResearchActivityDialog extends Dialog {
    @BindView(R.id.tv_activity_name)
    public TextView tv_activity_name;
    @BindView(R.id.tv_rank_shadow)
    public TextView tv_rank_shadow;
    @BindView(R.id.tv_rank_float)
    public TextView tv_rank_float;
    @BindView(R.id.iv_left)
    public ImageView iv_left;
    @BindView(R.id.iv_right)
    public ImageView iv_right;
    /**
     * tv_check_rank is both a bound field and the click source for clickCheckRank.
     */
    @BindView(R.id.tv_check_rank)
    public TextView tv_check_rank;
    @BindView(R.id.rl_top_title)
    public RelativeLayout rl_top_title;
    @BindView(R.id.tv_activity_desc)
    public TextView tv_activity_desc;
    @BindView(R.id.rl_rank_desc)
    public RelativeLayout rl_rank_desc;
    @BindView(R.id.recyclerView_group)
    public RecyclerView recyclerView_group;

    protected ResearchActivityDialog() {
        super(null);
    }

    /**
     * Bound to tv_check_rule, which has no matching field here.
     */
    @OnClick
    public void cLickCheckRule(){
        throw null;
    }

    @OnClick
    public void clickCheckRank(){
        throw null;
    }

    /**
     * Bound to the iv_close view.
     */
    @OnClick
    public void onCloseCLick(){
        throw null;
    }
}
