/*
 * Hosts the stock-pool screen: a tab strip whose first tab is a recommendation page and whose
 * other tabs are one list page per pool, with the matching child fragment shown below it. Setup
 * adds the fixed first tab and its page, then fetches the pools from the server, stores them in
 * the shared AppUtils2.stockCategoryList and appends a tab and a page for each. categoryTitles,
 * fragments and currentIndex are kept in step by position. Each change to them is followed by
 * rebuilding the navigator, re-selecting the indicator, showing the page and bolding its title.
 * EventBus events for creating, renaming, deleting and sorting pools rebuild these lists, and
 * entering the page checks the page permission to show a blocking overlay.
 */
package com.fenveto.module.newselfstock;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.StockCategoryVo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.newselfstock.dialog.CreateStockPoolDialog;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.log.AppLog;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.common.callback.ItemActionListener;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.media.DpUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 新自选股主页面
 * 自选标签分类
 */

public class StockFrag extends ResearchBaseFragment implements ItemActionListener {


    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;
    @BindView(R.id.iv_add)
    public ImageView iv_add;
    @BindView(R.id.iv_manager)
    public ImageView iv_manager;
    @BindView(R.id.exp_view_gradient)
    public View view_gradient;
    @BindView(R.id.rl_no_permission)
    public RelativeLayout rl_no_permission;
    /**
     * Tab titles, where position i names the page at fragments position i; position 0 holds the
     * recommendation tab.
     */
    private List<String> categoryTitles = new ArrayList<>();
    /**
     * Position of the selected tab in both categoryTitles and fragments; several event handlers
     * recompute it before rebuilding the tab strip.
     */
    private int currentIndex = 0;
    /**
     * Child pages, parallel to categoryTitles: a StockRecommendFrag at 0, then one
     * StockSelfSelectFrag per pool in list order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Title views by tab position, filled as the navigator asks for them and read by
     * updateTitleBold.
     */
    private List<TextView> titleViews = new ArrayList<>();
    public StockRecommendFrag recommendFrag;
    /**
     * Set by a saveUserTagEvent and cleared when refreshCurrentFragment refreshes the
     * recommendation filter, so that refresh runs once per event.
     */
    public boolean needRefresh = false;
    /**
     * Links the indicator to page selection. It is replaced on every initNavigator call, so
     * callers select through it only after the rebuild.
     */
    private net.lucode.hackware.magicindicator.FragmentContainerHelper indicatorHelper;
    private PopupWindow categoryPopup;

    /**
     * Inflates the layout into contentView and binds the annotated views; the bound fields are
     * null until this runs.
     */
    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.stock_frag);
        ButterKnife.bind(this, contentView);
    }


    /**
     * Acts only while the activity's current fragment is a SelfStockMainFrag and permission data
     * is loaded. An auth flag of 0 shows the no-permission overlay and opens the audit dialog for
     * enterprise accounts or the deal dialog otherwise; any other flag hides the overlay.
     */
    @Override
    public void onConfirm() {
        if (WYResearchActivity.instance.currentFragment instanceof SelfStockMainFrag) {
            if (AppUtils2.pagePermissionPOne != null && AppUtils2.pagePermissionPOne.getmThree() != null) {
                if (AppUtils2.pagePermissionPOne.getmThree().getAuthFlag() == 0) {
                    rl_no_permission.setVisibility(View.VISIBLE);

                    if (WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                        if (WYResearchActivity.instance.currentFragment != null) {
                            WYResearchActivity.instance.currentFragment.showAuditDialog();
                        }
                    } else {
                        WYResearchActivity.instance.showDealDialog();
                    }
                } else {
                    rl_no_permission.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sends uid and token as one JSON string under AppUtils2.paramKey to the pool list endpoint;
     * on a network error the callback does nothing, so the tabs stay as they were.
     */
    public void requestCategories(boolean refresh) {
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("uid", AppUtils2.userInfo.getUserID());
        mapData.put("token", AppUtils2.token);
        final Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, gson.toJson(mapData));

        String url = "/selfStock/getSelfCategory.do";
        requestData(url, params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest t) {
                parseCategories(t, refresh);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * 初始化推荐界面
     */
    private void initRecommendFragment() {
        // Detaches the listener from any previous recommendation page before it is replaced.
        if (recommendFrag != null) {
            recommendFrag.setRefreshListener(null);
        }
        recommendFrag = new StockRecommendFrag();
        // A refresh on the recommendation page reloads pools, which reloadCategories does only
        // while no pool tab exists.
        recommendFrag.setRefreshListener(new StockRecommendFrag.RefreshListener() {
            @Override
            public void onRefresh() {
                reloadCategories();
            }
        });
        fragments.add(recommendFrag);
        // Selection is applied without animation; during setup currentIndex is 0, so the
        // recommendation page is added and shown.
        indicatorHelper.handlePageSelected(currentIndex, false);
        showFragment(currentIndex);
        updateTitleBold(currentIndex);
    }

    /**
     * Builds a fresh navigator and helper over the current categoryTitles; callers must update
     * categoryTitles first, since getCount and getTitleView read it when the strip lays out.
     */
    private void initNavigator() {
        indicatorHelper = new net.lucode.hackware.magicindicator.FragmentContainerHelper();
        CommonNavigator commonNavigator = new CommonNavigator(hostActivity);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return categoryTitles == null ? 0 : categoryTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Fixed-size indicator line, 12dp wide and 3dp high, with rounded ends.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(8);
                indicator.setLineHeight(DpUtils.dpToPx(3));
                indicator.setLineWidth(DpUtils.dpToPx(12));
                indicator.setColors(getResources().getColor(R.color.col_eb4129));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(context.getResources().getColor(R.color.col_646a72));
                // Stores the view at its tab position so updateTitleBold can bold it by index.
                titleViews.add(index, titleView);
                titleView.setSelectedColor(context.getResources().getColor(R.color.col_eb4129));
                titleView.setText(categoryTitles.get(index));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the already selected tab returns early, so the page is not
                        // re-shown.
                        if (index == currentIndex) {
                            return;
                        }
                        // Moves the indicator to the tapped tab before the page switches.
                        indicatorHelper.handlePageSelected(index);
                        currentIndex = index;
                        updateTitleBold(currentIndex);
                        showFragment(index);
                    }
                });
                return titleView;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        indicatorHelper.attachMagicIndicator(magic_indicator);
    }


    /**
     * Order matters: the fixed first title must exist before the navigator reads the count,
     * initNavigator creates the indicatorHelper that initRecommendFragment uses, and the pool
     * request runs last so its tabs follow the recommendation tab.
     */
    private void initPages() {
        categoryTitles.add("推荐");
        initNavigator();
        initRecommendFragment();
        requestCategories(false);
    }

    /**
     * Expects a success flag and a data array of pools. Each entry is parsed with the request's
     * extra data, stored in the shared AppUtils2.stockCategoryList (cleared first) and appended as
     * a title and a StockSelfSelectFrag. An empty array leaves everything unchanged; a failure
     * message or any parsing exception is only logged.
     */
    private void parseCategories(ConfirmRequest t, boolean refresh) {
        try {
            JsonObject object = gson.fromJson(t.getResponseJson(), JsonObject.class);
            if (AppUtils2.isSuccess(object)) {//说明成功
                JsonArray jsonArray = object.get(AppUtils2.dataKey).getAsJsonArray();
                if (jsonArray != null && jsonArray.size() > 0) {
                    if (AppUtils2.stockCategoryList != null) {
                        AppUtils2.stockCategoryList.clear();
                    } else {
                        AppUtils2.stockCategoryList = new ArrayList<>();
                    }
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject jData = (JsonObject) jsonArray.get(i);
                        StockCategoryVo category = JsonEntityParser.getInstance().parseStockCategory(jData, t.getRequestExtra());
                        AppUtils2.stockCategoryList.add(category);
                    }
                    if (AppUtils2.stockCategoryList != null && AppUtils2.stockCategoryList.size() > 0) {
                        for (StockCategoryVo category : AppUtils2.stockCategoryList) {
                            categoryTitles.add(category.getCategoryName());
                            StockSelfSelectFrag frag = new StockSelfSelectFrag();
                            frag.setCategory(category);
                            fragments.add(frag);
                        }
                        // The strip is rebuilt so the new titles appear; the shown page stays the
                        // same, so no fragment transaction is needed.
                        initNavigator();
                        updateTitleBold(currentIndex);
                    }
                }
            } else {
                String errorMsg = object.get(AppUtils2.messageKey).getAsString();
                AppLog.logErrorMessage(hostActivity.getString(R.string.category_get_error) + errorMsg, true);
            }
        } catch (Exception e) {
            e.getMessage();
            AppLog.logError(hostActivity.getString(R.string.category_get_error) + e.getMessage(), e, true);
        }
    }

    /**
     * Refreshes the visible page. On the recommendation tab this happens only when needRefresh is
     * set, and the flag is consumed; on a pool tab the stock list is reloaded every time.
     */
    public void refreshCurrentFragment() {
        if (fragments.size() > 0) {
            if (currentIndex == 0) {
                if (fragments.get(0) instanceof StockRecommendFrag) {
                    if (needRefresh) {
                        needRefresh = false;
                        ((StockRecommendFrag) fragments.get(0)).refreshFilter();
                    }
                }
            } else {
                if (fragments.get(currentIndex) instanceof StockSelfSelectFrag) {
                    ((StockSelfSelectFrag) fragments.get(currentIndex)).reloadStocks();
                }
            }
        }
    }

    @Override
    public void onCancel2() {

    }

    /**
     * Requests pools only while the list holds just the recommendation page, because
     * parseCategories appends without clearing; once any pool page exists the call does nothing.
     */
    public void reloadCategories() {
        if (fragments.size() <= 1) {
            requestCategories(true);
        }
    }

    /**
     * The dialog callback only shows a toast; a new pool's tab is added in onReceiveEvent when a
     * createPoolEvent arrives.
     */
    private void showCreateStockPoolDialog() {
        CreateStockPoolDialog dialog = new CreateStockPoolDialog(hostActivity);
        dialog.setListener(new CreateStockPoolDialog.OnCategorySavedListener() {
            @Override
            public void onCategorySaved(StockCategoryVo category) {
                ToastHelper.showToast(hostActivity, "新建成功", 3000);
            }
        });
        dialog.show();
    }

    /**
     * Dropdown anchored to the tapped button, 116dp wide and shifted 80dp left. Its two items
     * either create a pool or open the add-stock page for the selected pool.
     */
    private void showMorePopup(View view) {
        categoryPopup = new PopupWindow();
        categoryPopup.setWidth(DensityUtils.dip2px(hostActivity, 116));
        categoryPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        categoryPopup.setOutsideTouchable(false);
        categoryPopup.setFocusable(true);
        categoryPopup.setBackgroundDrawable(new ColorDrawable());
        View popupView = LayoutInflater.from(hostActivity).inflate(R.layout.popup_stock_category, null);
        TextView tv_manage = popupView.findViewById(R.id.tv_manage);
        TextView tv_add = popupView.findViewById(R.id.tv_add);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categoryPopup != null) {
                    categoryPopup.dismiss();
                }
                showCreateStockPoolDialog();
            }
        });
        tv_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categoryPopup != null) {
                    categoryPopup.dismiss();
                }
                // Managing stocks applies only to a pool tab; on the recommendation tab the popup
                // closes and nothing else happens.
                if (fragments.get(currentIndex) != null) {
                    if (fragments.get(currentIndex) instanceof StockSelfSelectFrag) {
                        StockCategoryVo category = ((StockSelfSelectFrag) fragments.get(currentIndex)).getCategory();
                        if (category != null) {
                            Bundle bundle = new Bundle();
                            // Arguments go through the activity's current fragment: page type 1,
                            // the pool id and the pool's current stocks.
                            bundle.putInt("key_page_type", 1);
                            bundle.putLong("key_category_id", category.getId());
                            bundle.putParcelableArrayList("key_data", ((StockSelfSelectFrag) fragments.get(currentIndex)).getStocks());
                            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                            WYResearchActivity.instance.replaceFragmentWithAnim(new AddStockToPoolFrag(), AppUtils2.pageAnimType);
                        }
                    }
                }

            }
        });
        categoryPopup.setAnimationStyle(0);
        categoryPopup.setContentView(popupView);
        categoryPopup.showAsDropDown(view, -DensityUtils.dip2px(hostActivity, 80), 0);
    }

    /**
     * Index 0 hides the add, manage and gradient views, since they act on pools, and any other
     * index shows them. In one committed transaction every other attached page is hidden and the
     * target is shown, or added to ll_content on first use.
     */
    private void showFragment(int index) {
        if (index == 0) {
            iv_add.setVisibility(View.GONE);
            iv_manager.setVisibility(View.GONE);
            view_gradient.setVisibility(View.GONE);
        } else {
            iv_manager.setVisibility(View.VISIBLE);
            iv_add.setVisibility(View.VISIBLE);
            view_gradient.setVisibility(View.VISIBLE);
        }
        currentIndex = index;
        //开启事物
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        int size = fragments.size();
        for (int i = 0; i < size; i++) {
            if (i != index) {
                Fragment fragment = fragments.get(i);
                if (fragment.isAdded()) {
                    ft.hide(fragment);
                }
            }
        }

        Fragment fragment = fragments.get(index);
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.ll_content, fragment);
        }
        ft.commit();
    }

    /**
     * Detaches every attached page in one transaction. Handlers call this before clearing
     * fragments so the old instances do not stay in the child fragment manager.
     */
    private void removeAddedPages() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment.isAdded()) {
                ft.remove(fragment);
            }
        }
        ft.commit();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Registers for the pool events handled in onReceiveEvent; releaseOnDestroy unregisters.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        initPages();
    }

    /**
     * Sets fake-bold paint on the title at position and clears it on the rest; returns early
     * before any title view exists.
     */
    private void updateTitleBold(int position) {
        if (titleViews.size() <= 0) {
            return;
        }
        for (int i = 0; i < titleViews.size(); i++) {
            TextPaint paint = titleViews.get(i).getPaint();
            if (i == position) {
                paint.setFakeBoldText(true);
            } else {
                paint.setFakeBoldText(false);
            }
        }
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();

        // On leaving, the recommendation tab refreshes its recommendations and a pool tab receives
        // onPageView.
        if (fragments.size() > 0) {
            if (currentIndex == 0) {
                if (fragments.get(0) instanceof StockRecommendFrag) {
                    ((StockRecommendFrag) fragments.get(0)).refreshRecommend();
                }
            } else {
                if (fragments.get(currentIndex) instanceof StockSelfSelectFrag) {
                    ((StockSelfSelectFrag) fragments.get(currentIndex)).onPageView();
                }
            }
        }
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        setStatusBarDefault();
        WYResearchActivity.instance.setBottomBarVisible(true);
        // The bounds check keeps currentIndex from reading past the page list; only a pool page is
        // asked to load its data if needed.
        if (fragments.size() > currentIndex) {
            Fragment f = fragments.get(currentIndex);
            if (f instanceof StockSelfSelectFrag) {
                ((StockSelfSelectFrag) f).ensureDataLoaded();
            }
        }
        // Same permission check as onConfirm.
        if (WYResearchActivity.instance.currentFragment instanceof SelfStockMainFrag) {
            if (AppUtils2.pagePermissionPOne != null && AppUtils2.pagePermissionPOne.getmThree() != null) {
                if (AppUtils2.pagePermissionPOne.getmThree().getAuthFlag() == 0) {
                    rl_no_permission.setVisibility(View.VISIBLE);

                    if (WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                        if (WYResearchActivity.instance.currentFragment != null) {
                            WYResearchActivity.instance.currentFragment.showAuditDialog();
                        }
                    } else {
                        WYResearchActivity.instance.showDealDialog();
                    }
                } else {
                    rl_no_permission.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The add button opens the popup. The manage button opens StockPoolManagerFrag, which gets the
     * stocks and pool id only when a pool tab is selected.
     */
    @OnClick({R.id.iv_add, R.id.iv_manager})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                showMorePopup(v);
                break;
            case R.id.iv_manager:
                StockPoolManagerFrag stockPoolManagerFrag = new StockPoolManagerFrag();
                Fragment f = fragments.get(currentIndex);
                if (f != null) {
                    if (f instanceof StockSelfSelectFrag) {
                        stockPoolManagerFrag.setStockList(((StockSelfSelectFrag) f).getStocks());
                        stockPoolManagerFrag.setCategoryId(((StockSelfSelectFrag) f).getCategory().getId());
                    }
                }
                WYResearchActivity.instance.replaceFragmentWithAnim(stockPoolManagerFrag, AppUtils2.pageAnimType);
                break;
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(StockHolder event) {
        // A new pool becomes the last tab and is selected. With the recommendation tab and three
        // pools, the titles grow to five and currentIndex becomes 4. initNavigator runs before
        // selection because it replaces indicatorHelper.
        if (event.getCode().equals(EventKeys.createPoolEvent)) {
            //新建自选池
            StockCategoryVo category = event.getCategory();
            if (category != null) {
                categoryTitles.add(category.getCategoryName());
                StockSelfSelectFrag frag = new StockSelfSelectFrag();
                frag.setCategory(category);
                fragments.add(frag);
                currentIndex = categoryTitles.size() - 1;
                initNavigator();
                showFragment(currentIndex);
                indicatorHelper.handlePageSelected(currentIndex, false);
                updateTitleBold(currentIndex);
            }
        } else if (event.getCode().equals(EventKeys.renamePoolEvent)) {
            //重命名
            StockCategoryVo category = event.getCategory();
            // Titles are rebuilt from the shared pool list, so that list must already hold the new
            // name. Pages and currentIndex are kept, which relies on the list order still matching
            // the pages.
            if (category != null) {
                categoryTitles.clear();
                categoryTitles.add("推荐");
                for (StockCategoryVo category1 : AppUtils2.stockCategoryList) {
                    categoryTitles.add(category1.getCategoryName());
                }
                initNavigator();
                indicatorHelper.handlePageSelected(currentIndex, false);
                updateTitleBold(currentIndex);
            }
        } else if (event.getCode().equals(EventKeys.deletePoolEvent)) {
            //删除
            StockCategoryVo deleteCategory = event.getCategory();
            if (deleteCategory != null) {
                // The new index is found by the selected title. Deleting the selected pool selects
                // position 1; otherwise the title is matched in the shared list. Example: tabs 推荐,
                // A, B, C with C selected (3); after A is deleted the list is B, C, C matches at i
                // = 1, and currentIndex becomes 2. On the recommendation tab no pool matches, so
                // the index stays 0.
                String currentCategoryName = categoryTitles.get(currentIndex);
                if (TextUtils.equals(currentCategoryName, deleteCategory.getCategoryName())) {
                    currentIndex = 1;
                } else {
                    for (int i = 0; i < AppUtils2.stockCategoryList.size(); i++) {
                        if (TextUtils.equals(currentCategoryName, AppUtils2.stockCategoryList.get(i).getCategoryName())) {
                            currentIndex = i + 1;
                        }
                    }
                }
                categoryTitles.clear();
                categoryTitles.add("推荐");
                // All pages are detached and recreated from the shared pool list, including a new
                // recommendation page.
                removeAddedPages();
                fragments.clear();
                if (recommendFrag != null) {
                    recommendFrag.setRefreshListener(null);
                }
                recommendFrag = new StockRecommendFrag();
                recommendFrag.setRefreshListener(new StockRecommendFrag.RefreshListener() {
                    @Override
                    public void onRefresh() {
                        reloadCategories();
                    }
                });
                fragments.add(recommendFrag);
                for (StockCategoryVo category : AppUtils2.stockCategoryList) {
                    categoryTitles.add(category.getCategoryName());
                    StockSelfSelectFrag frag = new StockSelfSelectFrag();
                    frag.setCategory(category);
                    fragments.add(frag);
                }
                initNavigator();
                indicatorHelper.handlePageSelected(currentIndex, false);
                // The page about to be shown is told not to reset: a recommendation page gets
                // setBannerPending(false), a pool page gets setResetOnResume(false).
                Fragment fragment = fragments.get(currentIndex);
                if (fragment instanceof StockRecommendFrag) {
                    ((StockRecommendFrag) fragment).setBannerPending(false);
                } else if (fragment instanceof StockSelfSelectFrag) {
                    ((StockSelfSelectFrag) fragment).setResetOnResume(false);
                }
                showFragment(currentIndex);
                updateTitleBold(currentIndex);
            }
        } else if (event.getCode().equals(EventKeys.sortPoolEvent)) {
            // The event's list replaces the shared pool list, and the selected title is looked up
            // in the new order. Example: tabs 推荐, A, B with B selected (2), sorted to B, A, finds
            // B at i = 0, so currentIndex becomes 1.
            String currentCategoryName = categoryTitles.get(currentIndex);
            List<StockCategoryVo> categories = event.getCategories();
            AppUtils2.stockCategoryList.clear();
            AppUtils2.stockCategoryList.addAll(categories);
            for (int i = 0; i < AppUtils2.stockCategoryList.size(); i++) {
                if (TextUtils.equals(currentCategoryName, AppUtils2.stockCategoryList.get(i).getCategoryName())) {
                    currentIndex = i + 1;
                }
            }
            categoryTitles.clear();
            categoryTitles.add("推荐");
            removeAddedPages();
            fragments.clear();
            if (recommendFrag != null) {
                recommendFrag.setRefreshListener(null);
            }
            recommendFrag = new StockRecommendFrag();
            // Here the recommendation page's refresh calls refreshCurrentFragment, while the other
            // rebuilds wire it to reloadCategories.
            recommendFrag.setRefreshListener(new StockRecommendFrag.RefreshListener() {
                @Override
                public void onRefresh() {
                    refreshCurrentFragment();
                }
            });
            fragments.add(recommendFrag);
            for (StockCategoryVo category : AppUtils2.stockCategoryList) {
                categoryTitles.add(category.getCategoryName());
                StockSelfSelectFrag frag = new StockSelfSelectFrag();
                frag.setCategory(category);
                fragments.add(frag);
            }
            initNavigator();
            indicatorHelper.handlePageSelected(currentIndex, false);
            showFragment(currentIndex);
            updateTitleBold(currentIndex);
        } else if (event.getCode().equals(EventKeys.saveUserTagEvent)) {
            // Read by refreshCurrentFragment on the next refresh of the recommendation tab.
            needRefresh = true;
        }
    }
}
