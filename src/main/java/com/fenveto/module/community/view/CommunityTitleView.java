/*
 * A two-tab title bar whose two clickable frames switch currentTab between 0 and 1 and swap which
 * image and text views are shown for each tab. A click on the frame for the tab that is already
 * current does nothing. Any other click updates currentTab, refreshes the views, then calls the
 * OnTabSelectListener if one is set. setCurrentTab changes the tab from code without calling the
 * listener. Visibility is set only when the tab changes, so until then the layout's own visibility
 * applies.
 */
package com.fenveto.module.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;

public class CommunityTitleView extends LinearLayout {
    @BindView(R.id.tv_dynamic)
    public TextView tv_dynamic;

    @BindView(R.id.iv_dynamic)
    public ImageView iv_dynamic;

    @BindView(R.id.tv_care)
    public TextView tv_care;

    @BindView(R.id.iv_care)
    public ImageView iv_care;

    public int currentTab = 0;
    public OnTabSelectListener tabListener;

    public CommunityTitleView(Context context) {
        this(context, null);
    }

    public CommunityTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CommunityTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // Inflates the layout with this view as the attached parent, then binds the annotated
        // fields and the onClick handler. Binding must follow inflation because it looks the views
        // up among the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_community_title, this, true);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.fl_care, R.id.fl_dynamic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_care:
                // The early return keeps a repeated tap on the current tab from refreshing the
                // views or notifying the listener again.
                if (currentTab == 0) {
                    return;
                }
                currentTab = 0;
                updateTabState();
                if (tabListener != null) {
                    tabListener.onTabSelected(currentTab);
                }
                // 关注
                break;
            case R.id.fl_dynamic:
                if (currentTab == 1) {
                    return;
                }
                currentTab = 1;
                updateTabState();
                if (tabListener != null) {
                    tabListener.onTabSelected(currentTab);
                }
                // 动态
                break;
        }
    }

    /**
     * currentTab = 0 为关注tab选中状态
     * currentTab = 1 为动态tab选中状态
     */
    public final void updateTabState(){
        // Tab 0 shows iv_dynamic and tv_care and hides the other two. Any other value, including
        // one passed to setCurrentTab outside 0 and 1, takes the else branch.
        if (currentTab == 0) {
            iv_dynamic.setVisibility(VISIBLE);
            tv_dynamic.setVisibility(GONE);
            iv_care.setVisibility(GONE);
            tv_care.setVisibility(VISIBLE);
        } else {
            iv_dynamic.setVisibility(GONE);
            tv_dynamic.setVisibility(VISIBLE);
            iv_care.setVisibility(VISIBLE);
            tv_care.setVisibility(GONE);
        }
    }

    public void setCurrentTab(int currentTab) {
        if(currentTab != this.currentTab){
            this.currentTab = currentTab;
            updateTabState();
        }
    }

    public interface OnTabSelectListener {
        void onTabSelected(int tab);
    }

    public void setListener(OnTabSelectListener listener) {
        tabListener = listener;
    }
}
