/*
 * Shows the home page's function cells in a five-column grid and handles taps on them.
 * setPageConfigInfo fills the grid from the cell list stored by SpUtils under
 * "home_gold_position_data", or from the config's own list when nothing is stored. updateCells
 * writes a new list to that same store. Both setters drop cells whose showFlag is 0 and write the
 * kept list into pageConfigInfo.mCellsList, and the tap handler reads cells from that list by
 * position. A tap checks login, builds a PageActionLogInfo, checks the permission entries in
 * AppUtils2.pagePermissionPOne, and then opens a URL, an app route or a page number.
 */
package com.fenveto.module.homepage.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PageConfigCells;
import com.fenveto.common.entity.PageConfigInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.data.common.SpUtils;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.trade.adapter.reduce.PageCellsAdapter;

public class HomeTopFunctionTab extends LinearLayout {

    public RecyclerView recyclerView;
    public PageCellsAdapter adapter;
    public Context context;
    /**
     * Holds the config last passed to setPageConfigInfo. Its mCellsList is the same filtered list
     * object the adapter shows, so a tapped position maps to the right cell. updateCells and the
     * tap handler use it without a null check, so setPageConfigInfo has to run before either of
     * them.
     */
    public PageConfigInfo pageConfigInfo;


    /**
     * Each constructor calls init, so the layout, grid and tap handler are set up the same way
     * whether the view is built in code or inflated from XML.
     */
    public HomeTopFunctionTab(Context context) {
        super(context);
        this.init(context, null);
    }

    public HomeTopFunctionTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public HomeTopFunctionTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context, attrs);
    }


    /**
     * Inflates the layout with this view as parent and sets up a grid with an empty adapter. Cells
     * only appear after setPageConfigInfo or updateCells supplies a list. The tap handler added
     * here reads the pageConfigInfo field when a tap happens, not when it is registered, so later
     * calls to setPageConfigInfo take effect without registering it again.
     */
    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        View itemView = new View(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_top_function, this);
        recyclerView = view.findViewById(R.id.recycler_top);
        TextView tv_title = view.findViewById(R.id.tv_title);
        // GridLayoutManager extends LinearLayoutManager, so the assignment compiles. With 5 spans
        // and a vertical layout, 8 cells form a row of 5 followed by a row of 3.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(this.context, 5);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the grid does not act as a nested scrolling child, so a
        // scrolling parent that holds this view handles the scroll.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new PageCellsAdapter(R.layout.item_page_cells_layout, new ArrayList<>());
        recyclerView.setAdapter(adapter);

        // The position reported here indexes pageConfigInfo.mCellsList. That list and the adapter
        // data are the same filtered list, so a position stays in range only while both setters
        // keep assigning the same object.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View itemView, int position) {
                PageConfigCells pageConfigCells = pageConfigInfo.mCellsList.get(position);
                // Without a token the tap ends here. The login screen opens only when
                // WYResearchActivity.instance exists, otherwise nothing happens.
                if (AppUtils2.token == null) {
                    if (WYResearchActivity.instance != null) {
                        AppUtils2.openLogin(context);
                    }
                    return;
                }
                // A cell with a non-empty functionUrl goes through log tagging and the permission
                // checks below. A cell with a null or empty functionUrl skips both and goes to the
                // final else branch.
                if (pageConfigCells.functionUrl != null && pageConfigCells.functionUrl.length() > 0) {
                    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                    pageActionLogInfo.prevPageNo = AppUtils2.currentPageNo;
                    pageActionLogInfo.curPageNo = pageConfigCells.nextPageNo;
                    pageActionLogInfo.cellType = 2;
                    pageActionLogInfo.actionCode = 1;
                    pageActionLogInfo.resourceId = pageConfigCells.resourceId;
                    // The cell's resourceId is kept only when no user info is loaded. Otherwise it
                    // is replaced by the current user's ID written as a string.
                    if (AppUtils2.userInfo != null) {
                        pageActionLogInfo.resourceId = "" + AppUtils2.userInfo.getUserID();
                    }
                    // "self" is the default clickElementStr and compCode stays unset for titles
                    // that match none of the branches below. TextUtils.equals does an exact,
                    // null-safe match, so a null title also keeps the default.
                    pageActionLogInfo.clickElementStr = "self";
                    if (TextUtils.equals("研究报告", pageConfigCells.title)) {
                        pageActionLogInfo.compCode = "indexReportBtn";
                        pageActionLogInfo.clickElementStr = "report";
                    } else if (TextUtils.equals("投资组合", pageConfigCells.title)) {
                        pageActionLogInfo.compCode = "indexCombBtn";
                        pageActionLogInfo.clickElementStr = "comb";
                    } else if (TextUtils.equals("行业大赛", pageConfigCells.title)) {
                        pageActionLogInfo.compCode = "indexCombCompBtn";
                        pageActionLogInfo.clickElementStr = "combComp";
                    } else if (TextUtils.equals("电话会议", pageConfigCells.title)) {
                        pageActionLogInfo.compCode = "indexActivityBtn";
                        pageActionLogInfo.clickElementStr = "activity";
                    } else if (TextUtils.equals("组合分组", pageConfigCells.title)) {
                        pageActionLogInfo.compCode = "indexCombGroupBtn";
                        pageActionLogInfo.clickElementStr = "combGroup";
                    } else if (TextUtils.equals("金股投票", pageConfigCells.title)) {
                        pageActionLogInfo.compCode = "indexGoldStockVoteBtn";
                        pageActionLogInfo.clickElementStr = "goldStock";
                    } else if (TextUtils.equals("投研日历", pageConfigCells.title)) {
                        pageActionLogInfo.compCode = "indexCalendarCompBtn";
                        pageActionLogInfo.clickElementStr = "calendar";
                    } else if (TextUtils.equals("申万研究", pageConfigCells.title)) {
                        pageActionLogInfo.compCode = "indexOrgBtn";
                        pageActionLogInfo.clickElementStr = "orgIndex";
                    } else if (TextUtils.equals("观点", pageConfigCells.title)) {
                        pageActionLogInfo.compCode = "pointList";
                        pageActionLogInfo.clickElementStr = "point";
                    } else if (TextUtils.equals("组合排行", pageConfigCells.title)) {
                        pageActionLogInfo.compCode = "combRank";
                        pageActionLogInfo.clickElementStr = "comb";
                    } else if (TextUtils.equals("赛事活动", pageConfigCells.title)) {
                        pageActionLogInfo.compCode = "competitionList";
                        pageActionLogInfo.clickElementStr = "activity";
                    } else if (TextUtils.equals("热股榜", pageConfigCells.title)) {
                        pageActionLogInfo.compCode = "combHotRank";
                        pageActionLogInfo.clickElementStr = "comb";
                    } else if (TextUtils.equals("分析师", pageConfigCells.title)) {
                        pageActionLogInfo.compCode = "analystRank";
                        pageActionLogInfo.clickElementStr = "user";
                    } else if (TextUtils.equals("券商研究", pageConfigCells.title)) {
                        pageActionLogInfo.compCode = "providerListBtn";
                        pageActionLogInfo.clickElementStr = "distribution";
                    } else if (TextUtils.equals("机构图鉴", pageConfigCells.title)) {
                        pageActionLogInfo.compCode = "infoBtn";
                        pageActionLogInfo.clickElementStr = "companyHome";
                    }
                    // The timestamp is taken after tagging, in milliseconds since the epoch, just
                    // before the log info is put into the bundle handed to the target screen.
                    pageActionLogInfo.timestamp = System.currentTimeMillis();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                    // When the permission data is null, this tap does not navigate. It only calls
                    // loadPermissionP1 on the activity.
                    if (AppUtils2.pagePermissionPOne != null) {
                        // 无权限的功能弹出提示框
                        if (AppUtils2.pagePermissionPOne.getmOne().getfOne() != null && AppUtils2.pagePermissionPOne.getmOne().getfOne().getAuthFlag() == 0 && TextUtils.equals("研究报告", pageConfigCells.title)) {
                            if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                                WYResearchActivity.instance.currentFragment.showAuditDialog();
                            } else {
                                WYResearchActivity.instance.showDealDialog();
                            }
                            return;
                        }

                        if (AppUtils2.pagePermissionPOne.getmOne().getfTwo() != null && AppUtils2.pagePermissionPOne.getmOne().getfTwo().getAuthFlag() == 0 && TextUtils.equals("投资组合", pageConfigCells.title)) {
                            if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                                WYResearchActivity.instance.currentFragment.showAuditDialog();
                            } else {
                                WYResearchActivity.instance.showDealDialog();
                            }
                            return;
                        }

                        if (AppUtils2.pagePermissionPOne.getmOne().getfThree() != null && AppUtils2.pagePermissionPOne.getmOne().getfThree().getAuthFlag() == 0 && TextUtils.equals("行业大赛", pageConfigCells.title)) {
                            if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                                WYResearchActivity.instance.currentFragment.showAuditDialog();
                            } else {
                                WYResearchActivity.instance.showDealDialog();
                            }
                            return;
                        }

                        if (AppUtils2.pagePermissionPOne.getmOne().getfFour() != null && AppUtils2.pagePermissionPOne.getmOne().getfFour().getAuthFlag() == 0 && TextUtils.equals("组合分组", pageConfigCells.title)) {
                            if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                                WYResearchActivity.instance.currentFragment.showAuditDialog();
                            } else {
                                WYResearchActivity.instance.showDealDialog();
                            }
                            return;
                        }

                        if (AppUtils2.pagePermissionPOne.getmOne().getfFive() != null && AppUtils2.pagePermissionPOne.getmOne().getfFive().getAuthFlag() == 0 && TextUtils.equals("金股投票", pageConfigCells.title)) {
                            if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                                WYResearchActivity.instance.currentFragment.showAuditDialog();
                            } else {
                                WYResearchActivity.instance.showDealDialog();
                            }
                            return;
                        }

                        if (AppUtils2.pagePermissionPOne.getmOne().getfSix() != null && AppUtils2.pagePermissionPOne.getmOne().getfSix().getAuthFlag() == 0 && TextUtils.equals("观点", pageConfigCells.title)) {
                            if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                                WYResearchActivity.instance.currentFragment.showAuditDialog();
                            } else {
                                WYResearchActivity.instance.showDealDialog();
                            }
                            return;
                        }

                        if (AppUtils2.pagePermissionPOne.getmOne().getfSeven() != null && AppUtils2.pagePermissionPOne.getmOne().getfSeven().getAuthFlag() == 0 && TextUtils.equals("组合排行", pageConfigCells.title)) {
                            if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                                WYResearchActivity.instance.currentFragment.showAuditDialog();
                            } else {
                                WYResearchActivity.instance.showDealDialog();
                            }
                            return;
                        }

                        if (AppUtils2.pagePermissionPOne.getmOne().getfEight() != null && AppUtils2.pagePermissionPOne.getmOne().getfEight().getAuthFlag() == 0 && TextUtils.equals("电话会议", pageConfigCells.title)) {
                            if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                                WYResearchActivity.instance.currentFragment.showAuditDialog();
                            } else {
                                WYResearchActivity.instance.showDealDialog();
                            }
                            return;
                        }

                        if (AppUtils2.pagePermissionPOne.getmOne().getfNine() != null && AppUtils2.pagePermissionPOne.getmOne().getfNine().getAuthFlag() == 0 && TextUtils.equals("券商金股", pageConfigCells.title)) {
                            if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                                WYResearchActivity.instance.currentFragment.showAuditDialog();
                            } else {
                                WYResearchActivity.instance.showDealDialog();
                            }
                            return;
                        }

                        if (AppUtils2.pagePermissionPOne.getmOne().getfTen() != null && AppUtils2.pagePermissionPOne.getmOne().getfTen().getAuthFlag() == 0 && TextUtils.equals("赛事活动", pageConfigCells.title)) {
                            if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                                WYResearchActivity.instance.currentFragment.showAuditDialog();
                            } else {
                                WYResearchActivity.instance.showDealDialog();
                            }
                            return;
                        }

                        if (AppUtils2.pagePermissionPOne.getmOne().getfEleven() != null && AppUtils2.pagePermissionPOne.getmOne().getfEleven().getAuthFlag() == 0 && TextUtils.equals("热股榜", pageConfigCells.title)) {
                            if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                                WYResearchActivity.instance.currentFragment.showAuditDialog();
                            } else {
                                WYResearchActivity.instance.showDealDialog();
                            }
                            return;
                        }

                        if (AppUtils2.pagePermissionPOne.getmOne().getfTwelve() != null && AppUtils2.pagePermissionPOne.getmOne().getfTwelve().getAuthFlag() == 0 && TextUtils.equals("分析师", pageConfigCells.title)) {
                            if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                                WYResearchActivity.instance.currentFragment.showAuditDialog();
                            } else {
                                WYResearchActivity.instance.showDealDialog();
                            }
                            return;
                        }

                        if (AppUtils2.pagePermissionPOne.getmOne().getfThirteen() != null && AppUtils2.pagePermissionPOne.getmOne().getfThirteen().getAuthFlag() == 0 && TextUtils.equals("券商研究", pageConfigCells.title)) {
                            if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                                WYResearchActivity.instance.currentFragment.showAuditDialog();
                            } else {
                                WYResearchActivity.instance.showDealDialog();
                            }
                            return;
                        }


                        // This one title opens through AppRouter.openApp with a fixed route string
                        // and ignores its functionUrl. Every other title that passed the checks
                        // opens its functionUrl through openUrl, with the same bundle.
                        if (TextUtils.equals("电话会议", pageConfigCells.title)) {
                            bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                            AppRouter.openApp(context, "app://1316:{}", pageConfigCells.title, bundle);

                        } else {
                            AppRouter.openUrl(context, pageConfigCells.functionUrl, pageConfigCells.title, bundle, false);
                        }
                    } else {
                        WYResearchActivity.instance.loadPermissionP1();
                    }
                } else {
                    // A cell without a URL is opened through openPageWithLog using its nextPageNo.
                    // This log info keeps the cell's own resourceId and has no title tag or
                    // timestamp, because those steps run only in the URL branch.
                    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                    pageActionLogInfo.prevPageNo = AppUtils2.currentPageNo;
                    pageActionLogInfo.curPageNo = pageConfigCells.nextPageNo;
                    pageActionLogInfo.cellType = 2;
                    pageActionLogInfo.actionCode = 1;
                    pageActionLogInfo.resourceId = pageConfigCells.resourceId;
                    AppUtils2.openPageWithLog(context, pageActionLogInfo);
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
            }
        });
    }

    /**
     * Removes cells whose showFlag is 0 from the caller's list in place, stores what is left as
     * JSON, and shows it. For example, 6 cells with two of them flagged 0 leave 4 cells that are
     * both stored and shown. pageConfigInfo must already be set, or the assignment below throws.
     */
    public void updateCells(List<PageConfigCells> mCellsList) {
        List<PageConfigCells> deleteList = new ArrayList<>();
        for (PageConfigCells pageConfigCells : mCellsList) {
            if (pageConfigCells.showFlag == 0) {
                deleteList.add(pageConfigCells);
            }
        }
        if (deleteList.size() > 0) {
            // Cells are collected first and removed afterwards, because removing from the list
            // inside the for-each loop would throw ConcurrentModificationException.
            mCellsList.removeAll(deleteList);
        }
        // Only the filtered list is stored, so setPageConfigInfo reads back just the visible cells
        // once any list has been stored.
        SpUtils.putString2(getContext(), "home_gold_position_data", JsonUtils.toJson(mCellsList));
        pageConfigInfo.mCellsList = mCellsList;
        adapter.setNewData(mCellsList);
    }


    /**
     * A stored, non-empty JSON string always takes precedence over the config's own mCellsList, so
     * the config's cells are used only while nothing has been stored. Either way, the list is
     * filtered and then assigned back into this.pageConfigInfo.
     */
    public void setPageConfigInfo(PageConfigInfo pageConfigInfo) {
        this.pageConfigInfo = pageConfigInfo;
        List<PageConfigCells> list = new ArrayList<>();
        if (TextUtils.isEmpty(SpUtils.getString(getContext(), "home_gold_position_data"))) {
            // In this branch list is the config's own list object, so the removal below changes
            // the caller's config directly.
            list = this.pageConfigInfo.mCellsList;
        } else {
            list = JsonUtils.parseList(SpUtils.getString(getContext(), "home_gold_position_data"), PageConfigCells.class);
        }

        List<PageConfigCells> deleteList = new ArrayList<>();
        for (PageConfigCells pageConfigCells : list) {
            if (pageConfigCells.showFlag == 0) {
                deleteList.add(pageConfigCells);
            }
        }
        if (deleteList.size() > 0) {
            list.removeAll(deleteList);
        }
        // 点击时按显示的列表取数据
        this.pageConfigInfo.mCellsList = list;
        // The adapter and pageConfigInfo.mCellsList now hold the same list, so tap positions line
        // up with the cells on screen.
        adapter.setNewData(list);
    }

}
