/*
 * Shows a horizontal list of combination entries with an optional title row and arrow. Data set
 * through setUpTopGroupData feeds both the adapter and the click handler. The click handler builds
 * a page-action log record and opens the tapped combination's detail. mode and hasDetail choose
 * the title text, which header parts are visible, and the element and previous-page strings that
 * get logged.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UpTopTwoGroupInfo;

import java.util.ArrayList;
import java.util.List;

import app.combination.adapter.TopTwoGroupSimpleAdapter;
import app.parser.AppUtils2;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * top两个组合展示控件
 */
public class UpTopTwoGroupView extends LinearLayout {
    @BindView(R.id.tv_top_group_title)
    public TextView tv_top_group_title;

    @BindView(R.id.arrow)
    public TextView arrow;

    @BindView(R.id.view_gradient)
    public View view_gradient;

    @BindView(R.id.recycler_view_custom)
    public RecyclerView recycler_view_custom;

    public TopTwoGroupSimpleAdapter adapter;

    public List<UpTopTwoGroupInfo> upTopGroupData = new ArrayList<>();
    public int innerCode = 0;
    /**
     * Takes precedence over mode for the logged strings. It hides the gradient and arrow only if
     * it is set before setMode.
     */
    public boolean hasDetail = false;
    //1不显示标题 2组合排行 3日收益排行 4日超额排行
    public int mode = 1;

    public UpTopTwoGroupView(Context context) {
        super(context);
        init(context);
    }

    public UpTopTwoGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UpTopTwoGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates into this view and binds before any bound field is touched. The adapter starts
     * empty and gets data only through setUpTopGroupData.
     */
    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.up_top_two_group_view, this);
        ButterKnife.bind(this);
        recycler_view_custom.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new TopTwoGroupSimpleAdapter(R.layout.top_two_group_item_layout, new ArrayList<>());
        recycler_view_custom.setAdapter(adapter);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onItemClick(baseAdapter, view, position));
    }

    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // The position indexes upTopGroupData, so that list must match the one the adapter shows;
        // setUpTopGroupData gives both the same list.
        UpTopTwoGroupInfo info = upTopGroupData.get(position);
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = getPrevPageNo();
        pageActionLogInfo.curPageNo = "H270";
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.actionCode = 1;
        // Joins the current user's id and the combination id with an underscore; for example, user
        // 7 and combination 42 give "7_42".
        pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "_" + info.getCombId();
        pageActionLogInfo.compCode = "combDetail";
        pageActionLogInfo.clickElementStr = getElementStr();
        AppUtils2.openCombDetail(info.getCombId(), pageActionLogInfo);
    }

    private void onArrowClick(View view) {
        // Opens the group list for the current innerCode, which stays 0 until setInnerCode is
        // called.
        AppUtils2.openGroupList(innerCode,1,true,null);
    }

    public void setUpTopGroupData(List<UpTopTwoGroupInfo> upTopGroupData) {
        this.upTopGroupData = upTopGroupData;
        adapter.setNewData(upTopGroupData);
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Mode 1 hides the whole header. Any other value shows it and attaches the arrow click;
        // modes 2 to 4 set their title, and other values keep the layout's text. hasDetail then
        // hides the gradient and arrow again.
        if (mode == 1) {
            tv_top_group_title.setVisibility(GONE);
            view_gradient.setVisibility(GONE);
            arrow.setVisibility(GONE);
        } else {
            tv_top_group_title.setVisibility(VISIBLE);
            view_gradient.setVisibility(VISIBLE);
            arrow.setVisibility(VISIBLE);
            arrow.setOnClickListener(v -> onArrowClick(v));
            if (mode == 2) {
                tv_top_group_title.setText("组合排行");
            }
            if (mode == 3) {
                tv_top_group_title.setText("日收益排行");
            }
            if (mode == 4) {
                tv_top_group_title.setText("日超额排行");
            }
            if(hasDetail){
                view_gradient.setVisibility(GONE);
                arrow.setVisibility(GONE);
            }
        }
    }

    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
    }

    private String getElementStr() {
        // hasDetail wins first. Then modes 1 and 2 give "comb", modes 3 and 4 their own strings,
        // and any other mode an empty string.
        if (hasDetail) {
            return "comb";
        }
        if (mode == 2 || mode == 1) {
            return "comb";
        } else if (mode == 3) {
            return "meixIndex";
        } else if (mode == 4) {
            return "SWIndex";
        }
        return "";
    }

    private String getPrevPageNo() {
        // hasDetail is checked first, then mode 2; every other mode, including 1, falls to the
        // default code.
        if (hasDetail) {
            return "H267";
        }
        if (mode == 2) {
            return "H276";
        }
        return "H257";
    }

}
