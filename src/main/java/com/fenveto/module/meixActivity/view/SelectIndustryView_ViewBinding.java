/*
 * Connects a SelectIndustryView to its inflated layout. Six industry TextViews are found by id,
 * cast, and stored both in the target's fields and in this binder. A seventh view, tv_more, is
 * found only for its click. All seven clicks go through a debouncing listener to the same target
 * onClick(View), which receives the clicked view and must tell them apart itself. unbind() sets
 * nothing back, so the fields and listeners assigned here stay in place.
 */
package com.fenveto.module.meixActivity.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectIndustryView_ViewBinding implements Unbinder {
    /**
     * Holds the tv_more view; the target gets no field for it, only its click.
     */
    public View bottomActionView;
    /**
     * view1 to view6 hold the six industry views in layout order, from tv_industry_one to
     * tv_industry_six.
     */
    public View view1;
    public View view2;
    public View view3;
    public View view4;
    public View view5;
    public View view6;

    public SelectIndustryView_ViewBinding(final SelectIndustryView selectIndustryView, View view) {
        // findRequiredView throws if the id is absent from the layout, and the quoted text names
        // the field and method in that error.
        View industryOne = Utils.findRequiredView(view, R.id.tv_industry_one, "field 'tv_industry_one' and method 'onClick'");
        // castView throws unless the found view is a TextView, so a change of view type in the
        // layout fails here at bind time.
        selectIndustryView.tv_industry_one = Utils.castView(industryOne, R.id.tv_industry_one, "field 'tv_industry_one'", TextView.class);
        this.view1 = industryOne;
        // ButterKnife's debouncing listener drops further clicks until a reset posted to the main
        // thread runs, so a quick double tap reaches onClick once.
        industryOne.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // The clicked view itself is passed on, which is how the shared onClick can tell
                // which industry was chosen.
                selectIndustryView.onClick(view2);
            }
        });
        View industryTwo = Utils.findRequiredView(view, R.id.tv_industry_two, "field 'tv_industry_two' and method 'onClick'");
        selectIndustryView.tv_industry_two = Utils.castView(industryTwo, R.id.tv_industry_two, "field 'tv_industry_two'", TextView.class);
        this.view2 = industryTwo;
        industryTwo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                selectIndustryView.onClick(view2);
            }
        });
        View industryThree = Utils.findRequiredView(view, R.id.tv_industry_three, "field 'tv_industry_three' and method 'onClick'");
        selectIndustryView.tv_industry_three = Utils.castView(industryThree, R.id.tv_industry_three, "field 'tv_industry_three'", TextView.class);
        this.view3 = industryThree;
        industryThree.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                selectIndustryView.onClick(view2);
            }
        });
        View industryFour = Utils.findRequiredView(view, R.id.tv_industry_four, "field 'tv_industry_four' and method 'onClick'");
        selectIndustryView.tv_industry_four = Utils.castView(industryFour, R.id.tv_industry_four, "field 'tv_industry_four'", TextView.class);
        this.view4 = industryFour;
        industryFour.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                selectIndustryView.onClick(view2);
            }
        });
        View industryFive = Utils.findRequiredView(view, R.id.tv_industry_five, "field 'tv_industry_five' and method 'onClick'");
        selectIndustryView.tv_industry_five = Utils.castView(industryFive, R.id.tv_industry_five, "field 'tv_industry_five'", TextView.class);
        this.view5 = industryFive;
        industryFive.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                selectIndustryView.onClick(view2);
            }
        });
        View industrySix = Utils.findRequiredView(view, R.id.tv_industry_six, "field 'tv_industry_six' and method 'onClick'");
        selectIndustryView.tv_industry_six = Utils.castView(industrySix, R.id.tv_industry_six, "field 'tv_industry_six'", TextView.class);
        this.view6 = industrySix;
        industrySix.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                selectIndustryView.onClick(view2);
            }
        });
        // tv_more is bound for its click alone, so it is found but never cast or assigned to the
        // target.
        View actionView = Utils.findRequiredView(view, R.id.tv_more, "method 'onClick'");
        this.bottomActionView = actionView;
        actionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                selectIndustryView.onClick(view2);
            }
        });
    }
    @Override public void unbind() { }
}
