/*
 * Shows a row of four filter tabs, indexed 0 to 3 for time, rank, institute and more, each a
 * caption with an arrow whose four looks are set by setSortState. A tap on a tab container either
 * clears the shared panelShown flag and reports onFilterDismiss, or shows the tab's expanded look
 * and reports onFilterShow. The panel itself is left to the listener. The host then calls
 * setFilterLabel with the chosen label or null, or calls resetTabState, to record the selection
 * and return the tab to a collapsed look. pageType 4 locks the time tab to a fixed caption.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.entity.SystemLableInfo;

/**
 * 组合排行筛选
 */

public class RankConditionFilterView extends LinearLayout {

    /**
     * Filled by the binding class when ButterKnife.bind runs in initView.
     */
    @BindView(R.id.tv_time_sort)
    public TextView tv_time_sort;
    @BindView(R.id.tv_rank_sort)
    public TextView tv_rank_sort;
    @BindView(R.id.tv_research_institute)
    public TextView tv_research_institute;
    @BindView(R.id.tv_more)
    public TextView tv_more;

    @BindView(R.id.rl_time_sort)
    public RelativeLayout rl_time_sort;

    /**
     * One flag covers all four tabs: while it is set, a tap on any tab dismisses, reported with
     * the index of the tab tapped.
     */
    public boolean panelShown = false;
    public OnFilterListener listener;

    public Context context;

    /**
     * Selection flags choose between the unselected looks 0 and 1 and the selected looks 2 and 3.
     */
    public boolean timeSelected;
    public boolean rankSelected;
    public boolean researchSelected;
    public boolean moreSelected;

    /**
     * Only the value 4 changes behaviour, by locking the time tab.
     */
    public int pageType = 1;

    public RankConditionFilterView(Context context) {
        this(context, null);
    }

    public void setListener(OnFilterListener listener) {
        this.listener = listener;
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_rank_condition_filter_view, this, true);
        // ButterKnife.bind locates RankConditionFilterView_ViewBinding, which fills the view
        // fields and attaches the click listeners.
        ButterKnife.bind(this);
    }

    public RankConditionFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RankConditionFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflation happens in the constructor because most public methods read the bound views,
        // which are null before this call.
        initView(context);
    }

    /**
     * Returns one tab to its collapsed look from its flag, selected (2) or unselected (0), and
     * clears panelShown; any other position only clears the flag. The time tab is skipped on page
     * type 4 so its fixed look survives.
     */
    public void resetTabState(int position) {
        panelShown = false;
        if (position == 0) {
            if(pageType!=4){
                if (timeSelected) {
                    setSortState(tv_time_sort, 2);
                } else {
                    setSortState(tv_time_sort, 0);
                }
            }

        } else if (position == 1) {
            if (rankSelected) {
                setSortState(tv_rank_sort, 2);
            } else {
                setSortState(tv_rank_sort, 0);
            }
        } else if (position == 2) {
            if (researchSelected) {
                setSortState(tv_research_institute, 2);
            } else {
                setSortState(tv_research_institute, 0);
            }
        } else if (position == 3) {
            if (moreSelected) {
                setSortState(tv_more, 2);
            } else {
                setSortState(tv_more, 0);
            }
        }
    }

    /**
     * 更新标签
     */
    public void setFilterLabel(int tabId, SystemLableInfo label) {
        // Clearing the flag here means the next tap opens a panel rather than dismissing one.
        panelShown = false;
        if (tabId == 0) {
            if(pageType!=4){
                // On the time tab a null label keeps the current caption, while the other tabs
                // restore their default caption below.
                if (label == null) {
                    setSortState(tv_time_sort, 0);
                    timeSelected = false;
                    tv_time_sort.setTextColor(context.getResources().getColor(R.color.common_text_color_4));
                } else {
                    setSortState(tv_time_sort, 2);
                    timeSelected = true;
                    tv_time_sort.setTextColor(context.getResources().getColor(R.color.common_text_color_13));
                    tv_time_sort.setText(label.getLabelName());
                }
            }

        } else if (tabId == 1) {
            if (label == null) {
                setSortState(tv_rank_sort, 0);
                rankSelected = false;
                tv_rank_sort.setTextColor(context.getResources().getColor(R.color.common_text_color_4));
                tv_rank_sort.setText("排名");
            } else {
                setSortState(tv_rank_sort, 2);
                rankSelected = true;
                tv_rank_sort.setTextColor(context.getResources().getColor(R.color.common_text_color_13));
                tv_rank_sort.setText(label.getLabelName());
            }
        } else if (tabId == 2) {
            if (label == null) {
                setSortState(tv_research_institute, 0);
                researchSelected = false;
                tv_research_institute.setTextColor(context.getResources().getColor(R.color.common_text_color_4));
                tv_research_institute.setText("机构");
            } else {
                setSortState(tv_research_institute, 2);
                researchSelected = true;
                tv_research_institute.setTextColor(context.getResources().getColor(R.color.common_text_color_13));
                tv_research_institute.setText(label.getLabelName());
            }
        } else if (tabId == 3) {
            if (label == null) {
                setSortState(tv_more, 0);
                moreSelected = false;
                tv_more.setTextColor(context.getResources().getColor(R.color.common_text_color_4));
                tv_more.setText("更多筛选");
            } else {
                setSortState(tv_more, 2);
                moreSelected = true;
                tv_more.setTextColor(context.getResources().getColor(R.color.common_text_color_13));
                tv_more.setText(label.getLabelName());
            }
        }
    }

    @OnClick({R.id.rl_time_sort, R.id.rl_rank_sort, R.id.rl_research_institute, R.id.rl_more})
    public void onClick(View v) {
        // When a panel is flagged open, each case only reports a dismissal and leaves the arrow
        // for resetTabState or setFilterLabel to restore. Otherwise it shows the expanded look, 3
        // if selected or 1 if not, and opens through showFilterPanel. For example, an unselected,
        // closed rank tab gets look 1 and onFilterShow(1), and a second tap gives
        // onFilterDismiss(1).
        switch (v.getId()) {
            case R.id.rl_time_sort:
                if (panelShown) {
                    panelShown = false;
                    if (listener != null) {
                        listener.onFilterDismiss(0);
                    }
                } else {
                    if (timeSelected) {
                        setSortState(tv_time_sort, 3);
                    } else {
                        setSortState(tv_time_sort, 1);
                    }
                    showFilterPanel(0);
                }
                break;
            case R.id.rl_rank_sort:
                if (panelShown) {
                    panelShown = false;
                    if (listener != null) {
                        listener.onFilterDismiss(1);
                    }
                } else {
                    if (rankSelected) {
                        setSortState(tv_rank_sort, 3);
                    } else {
                        setSortState(tv_rank_sort, 1);
                    }
                    showFilterPanel(1);
                }
                break;
            case R.id.rl_research_institute:
                if (panelShown) {
                    panelShown = false;
                    if (listener != null) {
                        listener.onFilterDismiss(2);
                    }
                } else {
                    if (researchSelected) {
                        setSortState(tv_research_institute, 3);
                    } else {
                        setSortState(tv_research_institute, 1);
                    }
                    showFilterPanel(2);
                }
                break;
            case R.id.rl_more:
                if (panelShown) {
                    panelShown = false;
                    if (listener != null) {
                        listener.onFilterDismiss(3);
                    }
                } else {
                    if (moreSelected) {
                        setSortState(tv_more, 3);
                    } else {
                        setSortState(tv_more, 1);
                    }
                    showFilterPanel(3);
                }
                break;
        }
    }

    public final void showFilterPanel(int position) {
        // The flag is set even without a listener, so the next tap reports a dismissal.
        panelShown = true;
        if (listener != null) {
            //通知回调
            listener.onFilterShow(position);
        }
    }

    public final void setSortState(TextView textView, int type) {
        // 0-未选中  1-未选中且展开  2-已选中  3-已选中且展开
        Drawable drawable;
        // setCompoundDrawables draws with the drawable's current bounds, so each case first sets
        // bounds from the minimum size. Values outside 0 to 3 leave the tab unchanged.
        switch (type) {
            case 0:
                textView.setTextColor(this.getContext().getResources().getColor(R.color.common_text_color_4));
                drawable = this.getContext().getResources().getDrawable(R.mipmap.ic_drawable1);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            case 1:
                textView.setTextColor(this.getContext().getResources().getColor(R.color.common_text_color_4));
                drawable = this.getContext().getResources().getDrawable(R.mipmap.ic_nomral2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            case 2:
                textView.setTextColor(this.getContext().getResources().getColor(R.color.common_text_color_13));
                drawable = this.getContext().getResources().getDrawable(R.mipmap.ic_drawable2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            case 3:
                textView.setTextColor(this.getContext().getResources().getColor(R.color.common_text_color_13));
                drawable = this.getContext().getResources().getDrawable(R.mipmap.ic_drawable3);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            default:
                break;
        }
    }

    /**
     * Receives tab indices 0 to 3, in the same order used by onClick and setFilterLabel.
     */
    public interface OnFilterListener {
        public void onFilterShow(int tabId);
        public void onFilterDismiss(int tabId);
    }

    public void setPageType(int pageType){
        this.pageType = pageType;
        // Page type 4 shows the time tab in the selected color with a fixed caption and no arrow;
        // any other value only stores the type.
        if (pageType == 4) {
            // This runs after binding, whose setOnClickListener made the container clickable, so
            // it stops taps from reaching onClick for the time tab.
            rl_time_sort.setClickable(false);
            tv_time_sort.setText("近1月");
            tv_time_sort.setTextColor(getContext().getResources().getColor(R.color.common_text_color_13));
            tv_time_sort.setCompoundDrawables(null, null, null, null);
        }

    }

}
