/*
 * Shows award counts for three tiers and hides the whole view, or any single tier, whose count is
 * 0. A tap on the click area opens an honor list screen. initView, run by every constructor,
 * inflates the layout and finds the views that the setters write to. Before a tap, setUserInfo
 * must supply the user and setJumpPage may choose the starting page; both go into the Bundle
 * handed to the next screen.
 */
package com.fenveto.widget;

import com.fenveto.R;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenveto.common.entity.UserInfo;
import com.fenveto.module.main.WYResearchActivity;

import app.ui.ToastHelper;
import app.empower.cancel.HonorListFragment;

/**
 * 获奖记录的view
 */
public class GameHonorComponent extends LinearLayout {
    /**
     * Kept for the toast shown when no user info has been set.
     */
    public Context context;

    public TextView moreTextView;
    public RelativeLayout itemLayout1;
    public RelativeLayout itemLayout2;
    public RelativeLayout itemLayout3;
    public LinearLayout clickLayout;

    public UserInfo userInfo;
    /**
     * Page index passed to the honor list; it stays 0 unless setJumpPage changes it.
     */
    public int jumpPage = 0;

    public TextView countText1;
    public TextView countText2;
    public TextView countText3;

    public GameHonorComponent(Context context) {
        super(context);
        initView(context);
    }

    public GameHonorComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GameHonorComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setHonorCounts(int firstCount, int sCount, int thirdCount) {
        // With all counts at 0, the whole component is hidden and the count texts are left
        // untouched. Otherwise the component is shown and each item layout follows its count.
        if (firstCount == 0 && sCount == 0 && thirdCount == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (firstCount == 0) {
            itemLayout1.setVisibility(View.GONE);
        } else {
            itemLayout1.setVisibility(View.VISIBLE);
        }
        if (sCount == 0) {
            itemLayout2.setVisibility(View.GONE);
        } else {
            itemLayout2.setVisibility(View.VISIBLE);
        }
        if (thirdCount == 0) {
            itemLayout3.setVisibility(View.GONE);
        } else {
            itemLayout3.setVisibility(View.VISIBLE);
        }
        // Texts are written for hidden items too, so (2, 0, 1) shows x2 and x1 and leaves x0
        // inside the hidden second item.
        countText1.setText("x" + firstCount);
        countText2.setText("x" + sCount);
        countText3.setText("x" + thirdCount);
    }

    public final void initView(Context context) {
        this.context = context;
        // Inflates with this as the root, so the layout's views become children of this
        // LinearLayout and the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_game_honor_main, this);
        moreTextView = (TextView) findViewById(R.id.expand);
        itemLayout1 = (RelativeLayout) findViewById(R.id.first_layout);
        itemLayout2 = (RelativeLayout) findViewById(R.id.s_layout);
        itemLayout3 = (RelativeLayout) findViewById(R.id.third_layout);
        countText1 = (TextView) findViewById(R.id.first_text);
        countText2 = (TextView) findViewById(R.id.s_text);
        countText3 = (TextView) findViewById(R.id.third_text);
        clickLayout = (LinearLayout) findViewById(R.id.click_layout);
        clickLayout.setOnClickListener((view) -> openResearchPage(view));
    }


    private void openResearchPage(View view) {
        Bundle bundle = new Bundle();
        // Without a user set through setUserInfo nothing opens, and a short toast asks the user to
        // retry.
        if (userInfo != null) {
            bundle.putSerializable(HonorListFragment.KEY_USER_INFO, userInfo);
            bundle.putInt(HonorListFragment.KEY_CURRENT_PAGE, jumpPage);
            // The arguments are handed to the activity's current fragment through setSavedArgs,
            // and only then does the honor list replace it.
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragment(new HonorListFragment());
        } else {
            ToastHelper.showShortToast(context, "获取个人信息失败，请重试");
        }
    }


    public void setHasShowMore(boolean hasShowMore) {
        // Does nothing if the view was not found in the inflated layout.
        if (moreTextView != null) {
            if (hasShowMore) {
                moreTextView.setVisibility(View.VISIBLE);
            } else {
                moreTextView.setVisibility(View.GONE);
            }
        }
    }

    public void setJumpPage(int jumpPage) {
        this.jumpPage = jumpPage;
    }


    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
