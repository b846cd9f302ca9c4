/*
 * Panel with two titles, a paging view, three dot indicators and a more link. After inflating and
 * binding, initView marks the first dot as selected. updateIndicators turns the dot at a 0-based
 * index red and the others grey. clickMore reads currentIndex to choose between two destinations,
 * and each branch records a PageActionLogInfo describing the click.
 */
package com.fenveto.module.group.view;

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

import com.google.gson.Gson;
import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.AutoViewPager;

import java.util.ArrayList;

import app.parser.AppUtils2;
import app.research.fragment.IndustryListFragment;

public class GroupIndustryDataView extends LinearLayout {
    @BindView(R.id.tv_first_title)
    public TextView       tv_first_title;
    @BindView(R.id.tv_second_title)
    public TextView       tv_second_title;
    @BindView(R.id.view_pager)
    public AutoViewPager  view_pager;
    @BindView(R.id.indicator_one)
    public View           indicator_one;
    @BindView(R.id.indicator_two)
    public View           indicator_two;
    @BindView(R.id.indicator_three)
    public View           indicator_three;
    @BindView(R.id.view_divider)
    public View           view_divider;

    // Leftover allocations that are never stored or used
    {
        new Gson();
        new ArrayList<>();
    }

    /**
     * Starts at 1. clickMore takes its first branch only when this is 2, and nothing in this class
     * writes it.
     */
    public int currentIndex = 1;

    public GroupIndustryDataView(Context context) {
        super(context);
        initView(context);
    }

    public GroupIndustryDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GroupIndustryDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_industry_data_list, this);
        ButterKnife.bind(this);
        resetIndicators();
    }

    public final void resetIndicators() {
        updateIndicators(0);
    }

    /**
     * Only 0, 1 and 2 have a branch; any other index leaves all three dots as they were.
     */
    public final void updateIndicators(int selected) {
        if (selected == 0) {
            indicator_one.setBackgroundResource(R.drawable.shape_dot_red);
            indicator_two.setBackgroundResource(R.drawable.shape_dot_grey);
            indicator_three.setBackgroundResource(R.drawable.shape_dot_grey);
        }
        if (selected == 1) {
            indicator_one.setBackgroundResource(R.drawable.shape_dot_grey);
            indicator_two.setBackgroundResource(R.drawable.shape_dot_red);
            indicator_three.setBackgroundResource(R.drawable.shape_dot_grey);
        }
        if (selected == 2) {
            indicator_one.setBackgroundResource(R.drawable.shape_dot_grey);
            indicator_two.setBackgroundResource(R.drawable.shape_dot_grey);
            indicator_three.setBackgroundResource(R.drawable.shape_dot_red);
        }
    }

    @OnClick(R.id.tv_more)
    public void clickMore() {
        // An index of 2 opens IndustryListFragment inside the current WYResearchActivity instance.
        // Every other value opens the index page through AppUtils2.openIndexPage.
        if (currentIndex == 2) {
            Bundle bundle = new Bundle();
            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
            pageActionLogInfo.prevPageNo = "H257";
            pageActionLogInfo.curPageNo = "H275";
            pageActionLogInfo.cellType = 3;
            pageActionLogInfo.actionCode = 1;
            // resourceId is the current user's id as text, read from AppUtils2.userInfo, which
            // must already be set when the click happens.
            pageActionLogInfo.resourceId = "" + AppUtils2.userInfo.getUserID();
            pageActionLogInfo.compCode = "moreBtn";
            pageActionLogInfo.clickElementStr = "SWIndex";

            // The Bundle carries the page title, industry type 1 and the action-log entry under
            // key_have_action_log_info. It is stored as the current fragment's saved arguments
            // before the fragment is replaced.
            bundle.putString("pageTitle", "申万一级行业热门板块");
            bundle.putInt("key_industry_type", 1);
            bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new IndustryListFragment(), AppUtils2.PAGE_SWITCH_ANIM);
        } else {
            // This branch builds the same log entry with a different curPageNo and
            // clickElementStr. It passes the entry straight to openIndexPage, with no Bundle.
            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
            pageActionLogInfo.prevPageNo = "H257";
            pageActionLogInfo.curPageNo = "H276";
            pageActionLogInfo.cellType = 3;
            pageActionLogInfo.actionCode = 1;
            pageActionLogInfo.resourceId = "" + AppUtils2.userInfo.getUserID();
            pageActionLogInfo.compCode = "moreBtn";
            pageActionLogInfo.clickElementStr = "meixIndex";

            AppUtils2.openIndexPage(pageActionLogInfo);
        }
    }
}
