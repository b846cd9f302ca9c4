/*
 * A single top tab that inflates a title, a selection mark and a badge into this LinearLayout. Its
 * setters change their text, colour and visibility. Every constructor runs init, which inflates
 * the layout and then looks up the three child views.
 */
package com.fenveto.module.selfstock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.BaseEntity;
import com.fenveto.common.entity.TableInfo;

/**
 * 顶部栏目view
 */
public class TopTabView extends LinearLayout {
    public Context context;
    public TextView titleView;
    public ImageView checkView;
    public ImageView badgeView;

    public TopTabView(Context context) {
        super(context);
        init(context);
    }
    /**
     * Inflating with this as the root attaches the layout's children here. bindViews must run
     * afterwards, or findViewById returns null.
     */
    public final void  init(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_top_tab_view, this);
        bindViews();
    }
    public final void bindViews() {
        titleView = findViewById(R.id.tv_top_tab_title);
        checkView = findViewById(R.id.iv_top_tab_check);
        badgeView = findViewById(R.id.iv_top_tab_badge);
    }

    public void setTitle(BaseEntity kindInfo) {
        if(titleView != null){
            titleView.setText(kindInfo.getName());
        }
    }

    public void setTitle(com.fenveto.common.entity.CompsLabelInfo labelInfo) {
        if(titleView != null){
            titleView.setText(labelInfo.getName());
        }
    }

    /**
     * A tab named 行情 is displayed as 自选, and any other name is shown unchanged.
     */
    public void setTabInfo(TableInfo subTabInfo) {
        if(titleView != null){
            if(subTabInfo.name.equals("行情")){
                titleView.setText("自选");
            }else {
                titleView.setText(subTabInfo.name);
            }
        }
    }

    /**
     * 设置选中标识，若colorId为空，则使用默认颜色
     */
    public void setSelectedState(boolean checked,Integer colorId) {
        // A null colorId falls back to R.color.color_id, and unchecked tabs always use that
        // default colour. An unchecked tab's mark becomes INVISIBLE, so it keeps its space and the
        // title does not shift.
        if(checkView != null){
            if(colorId == null){
                colorId = R.color.color_id;
            }
            if(checked){
                titleView.setTextColor(getResources().getColor(colorId));
                checkView.setVisibility(VISIBLE);
            }else {
                titleView.setTextColor((getResources().getColor(R.color.color_id)));
                checkView.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the badge's space in the layout whether or not it shows.
     */
    public void setBadgeVisible(boolean show){
        if(show){
            badgeView.setVisibility(VISIBLE);
        }else {
            badgeView.setVisibility(INVISIBLE);
        }
    }

    public TopTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
