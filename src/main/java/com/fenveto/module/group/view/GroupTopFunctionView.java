/*
 * Shows a horizontal row of page function cells, with an indicator that slides as the row scrolls
 * and a more marker when there are over five cells. setPageConfigInfo gives the list to both the
 * adapter and pageConfigs, and the click handler indexes pageConfigs by position. A click asks for
 * login when there is no token. Otherwise it builds an action log and opens the cell's URL, calls
 * the position listener for the 一键调仓 cell, or opens a page from the log when the URL is empty.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PageConfigCells;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.List;

import app.ui.DensityUtils;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.photo.util.DisplayUtils;
import app.combination.adapter.PageCellAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class GroupTopFunctionView extends LinearLayout{
    public Context context;
    public RecyclerView recyclerView;
    public TextView actionText;
    public PageCellAdapter adapter;
    public List<PageConfigCells> pageConfigs = new ArrayList<>();
    public LinearLayout headerContainer, moreContainer;
    public OnClickPositionListener clickPositionListener;

    public GroupTopFunctionView(Context context) {
        super(context);
        initView(context, null);
    }

    public GroupTopFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public GroupTopFunctionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        this.context = context;
        // An offscreen view used only to total the horizontal scroll: scrollBy adds each dx, and
        // getScrollX returns the running total.
        final View scrollTarget = new View(context);
        View view = LayoutInflater.from(context).inflate(R.layout.group_view_top_tab, this);
        recyclerView = view.findViewById(R.id.rvPageCell);
        actionText = view.findViewById(R.id.hand_indicator);
        headerContainer = view.findViewById(R.id.headerContainer);
        moreContainer = view.findViewById(R.id.ll_more);
        headerContainer.setBackgroundColor(context.getResources().getColor(R.color.white));

        recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        adapter = new PageCellAdapter(R.layout.page_cell_list_item, new ArrayList<>());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                PageConfigCells pageCells = pageConfigs.get(position);
                // Without a token, the login page opens only when WYResearchActivity.instance
                // exists; otherwise the click does nothing.
                if (AppUtils2.token == null) {
                    if (WYResearchActivity.instance != null) {
                        AppUtils2.toLogin(context);
                    }
                } else {
                    if (pageCells.functionUrl != null && pageCells.functionUrl.length() > 0) {
                        PageActionLogInfo log = new PageActionLogInfo();
                        log.prevPageNo = AppUtils2.currentPageNo;
                        log.curPageNo = pageCells.nextPageNo;
                        log.cellType = 2;
                        log.actionCode = 1;
                        log.resourceId = pageCells.resourceId;
                        // When user info is present, the log's resourceId is replaced by the user
                        // ID.
                        if (AppUtils2.userInfo != null) {
                            log.resourceId = AppUtils2.userInfo.getUserID() + "";
                        }
                        log.timestamp = System.currentTimeMillis();
                        // This title is matched by its exact text and handled by the host through
                        // clickPositionListener, instead of opening the URL.
                        if (pageCells.title.equals("一键调仓")){
                            if (clickPositionListener != null){
                                clickPositionListener.onClickPosition();
                            }
                        }else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("key_have_action_log_info", log);
                            AppRouter.openUrl(context, pageCells.functionUrl, "", bundle);
                        }
                    } else {
                        // With no URL the page is opened from the log alone. This log has no
                        // timestamp and keeps the cell's resourceId.
                        PageActionLogInfo log = new PageActionLogInfo();
                        log.prevPageNo = AppUtils2.currentPageNo;
                        log.curPageNo = pageCells.nextPageNo;
                        log.cellType = 2;
                        log.actionCode = 1;
                        log.resourceId = pageCells.resourceId;
                        AppUtils2.openPage(context, log);
                    }
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Five cells fit across the screen, so each takes a fifth of its width, and the
                // scroll range is the width of the cells past the fifth. For example, a width of
                // 1080 gives 216 per cell and eight cells give a range of 648. If 10 dp is 30 px,
                // a scrollX of 324 moves the indicator 30*324/648 = 15 px.
                int maxDisplaySize = 5;
                int width = DisplayUtils.getScreenSize(WYResearchActivity.instance).x;
                int targetWidth = width / maxDisplaySize;
                int allScrollWidth = (pageConfigs.size() - maxDisplaySize) * targetWidth;
                scrollTarget.scrollBy(dx, 0);
                // With exactly five cells the range is 0, and this check avoids dividing by zero.
                if (allScrollWidth != 0) {
                    //计算指示器的位置
                    int scrollX = scrollTarget.getScrollX();
                    int allTose = DensityUtils.dp2px(context, 10.0F);
                    int rightScrollX = allTose * scrollX / allScrollWidth;
                    actionText.setTranslationX(rightScrollX);
                }
            }
        });
    }


    public void setOnClickPositionListener(OnClickPositionListener clickPositionListener) {
        this.clickPositionListener = clickPositionListener;
    }

    public void setPageConfigInfo(ArrayList<PageConfigCells> pageConfigList) {
        this.pageConfigs = pageConfigList;
        // A null or empty list leaves the more marker as it was.
        if (pageConfigList != null && !pageConfigList.isEmpty()){
            if (pageConfigList.size() > 5){
                moreContainer.setVisibility(VISIBLE);
            }else {
                moreContainer.setVisibility(GONE);
            }
        }
        adapter.setNewData(pageConfigList);
    }

    public interface OnClickPositionListener{
        void onClickPosition();
    }
}
