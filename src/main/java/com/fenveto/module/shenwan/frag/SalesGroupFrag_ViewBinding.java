/*
 * Binds each view field of SalesGroupFrag from an inflated layout, which the fragment asks
 * ButterKnife to do in initViews. The constructor assigns ten fields by looking up each view id in
 * source and casting it to the field's type. findRequiredViewAsType throws if a view is missing or
 * has the wrong type, so binding fails at once instead of leaving a field null. unbind does
 * nothing, so the fields keep their views afterwards.
 */
package com.fenveto.module.shenwan.frag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.module.orghomepage.components.IndustrySelectComponent;
import com.fenveto.widget.MyHorizontalScrollView;

import butterknife.internal.Utils;

public class SalesGroupFrag_ViewBinding implements Unbinder {
    public SalesGroupFrag_ViewBinding(SalesGroupFrag target, View source) {
        // The text string only names the field in the message thrown when the view cannot be found
        // or cast.
        target.mTitleScrollview = Utils.findRequiredViewAsType(source, R.id.sv_title_scroll, "field 'mTitleScrollview'", MyHorizontalScrollView.class);
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.m_card_view, "field 'mCardView'", CardView.class);
        target.mLeftContainerRecyclerview = Utils.findRequiredViewAsType(source, R.id.left_recyclerview, "field 'mLeftContainerRecyclerview'", RecyclerView.class);
        target.mContentScrollview = Utils.findRequiredViewAsType(source, R.id.content_scrollview, "field 'mContentScrollview'", MyHorizontalScrollView.class);
        target.mRightContainerRecyclerview = Utils.findRequiredViewAsType(source, R.id.right_recyclerview, "field 'mRightContainerRecyclerview'", RecyclerView.class);
        target.load_more = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'load_more'", RelativeLayout.class);
        target.no_more_data = Utils.findRequiredViewAsType(source, R.id.no_more_data, "field 'no_more_data'", RelativeLayout.class);
        target.ll_head_title = Utils.findRequiredViewAsType(source, R.id.ll_head_title, "field 'll_head_title'", LinearLayout.class);
        target.industry_select = Utils.findRequiredViewAsType(source, R.id.industry_select, "field 'industry_select'", IndustrySelectComponent.class);
        target.tv_empty_tip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tv_empty_tip'", TextView.class);
    }


    @Override public void unbind() { }
}
