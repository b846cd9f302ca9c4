/*
 * Lets the user reorder the stocks of one category and reorder the category pools, then saves the
 * changes and leaves the page. Two child fragments sit under a two-tab MagicIndicator header: a
 * stock list for the page and a pool list. Tab clicks go through showFragment, which hides the
 * other child and shows the chosen one or adds it on first use. On finish, each child that reports
 * a move gets its own request with its own saving flag, and resetMainTab runs only once both flags
 * are down. setCategoryId and setStockList must be called before initAfterCreate, because
 * initFragments reads both.
 */
package com.fenveto.module.newselfstock;

import android.content.Context;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.SelfStockEditInfo;
import com.fenveto.common.entity.StockCategoryVo;
import com.fenveto.common.entity.StockVo;
import com.fenveto.common.entity.UserActionCode;

import app.picker.ResearchBaseFragment;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.http.ParamErrorListener;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.media.DpUtils;
import app.ui.ToastHelper;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class StockPoolManagerFrag extends ResearchBaseFragment {
    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;

    /**
     * Tab order matters: index 0 maps to pageFragment and index 1 to poolFragment, the order in
     * which initFragments adds them to fragments, and selectedTab indexes both.
     */
    public String[] tabTitles = {"管理本页", "管理股票池"};
    public FragmentContainerHelper tabHelper = new FragmentContainerHelper();
    public int selectedTab = 0;
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * The category and stock list are handed to pageFragment at setup and later sent by
     * submitStocks. Both come only from the setters, so categoryId is 0 and stockList is null if
     * the setters were not called.
     */
    public long categoryId;
    public List<StockVo> stockList;
    /**
     * Each flag is raised just before its save request is sent and cleared in both its success and
     * error callbacks. finishIfNotSaving closes the page only when both are false.
     */
    public boolean stockSaving = false;
    public boolean categorySaving = false;
    public ManagerPageFrag pageFragment;
    public ManagerPoolFrag poolFragment;
    /**
     * getTitleView fills this at each title's index, and updateTabTitleStyles reads it to bold the
     * selected title.
     */
    public List<TextView> tabViews = new ArrayList<>();

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_stock_pool_manager);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initViews21();
    }

    public final void initViews21() {
        // The indicator is built first, so the MagicIndicator is attached to tabHelper before
        // initFragments asks the helper to select the starting tab.
        initIndicator();
        initFragments();
    }

    public final void initFragments() {
        pageFragment = new ManagerPageFrag();
        pageFragment.setStocks(stockList);
        pageFragment.setCategoryId(categoryId);
        fragments.add(pageFragment);
        poolFragment = new ManagerPoolFrag();
        fragments.add(poolFragment);
        // Passing false jumps the indicator to the starting tab without the scroll animation that
        // clicks use.
        tabHelper.handlePageSelected(selectedTab, false);
        // 还要改变indicator样式
        updateTabTitleStyles(selectedTab);
        // Only the selected child is added here; the other is added the first time its tab is
        // chosen.
        showFragment(selectedTab);
    }

    public final void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(hostActivity);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Two titles give two tabs.
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                tabViews.add(index, colorTransitionPagerTitleView);
                colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.ffB7ACA2));
                colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.ffFF6B05));
                colorTransitionPagerTitleView.setText(tabTitles[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (index == selectedTab) return;//点击相同的标签页/跟上一次一样的话,不做任何处理
                        // The indicator moves and the new title is bolded before showFragment
                        // swaps the child fragments.
                        tabHelper.handlePageSelected(index);
                        updateTabTitleStyles(index);
                        selectedTab = index;
                        showFragment(selectedTab);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 12dp width set below, not at the
                // title's width; it is 3dp high with rounded ends.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(8.0F);
                indicator.setLineHeight(DpUtils.dpToPx(3f));
                indicator.setLineWidth(DpUtils.dpToPx(12f));
                indicator.setColors(getResources().getColor(R.color.ffFF6B05));
                return indicator;
            }
        });
        // Adjust mode spreads the two titles over the full indicator width.
        commonNavigator.setAdjustMode(true);
        magic_indicator.setNavigator(commonNavigator);
        // Attaching lets tabHelper move the indicator's selection whenever handlePageSelected is
        // called.
        tabHelper.attachMagicIndicator(magic_indicator);
    }

    @OnClick({R.id.iv_finish})
    public void onFinishClick(View view) {
        // With no moves in either child, the page closes at once and sends no request.
        if (!pageFragment.isMoved() && !poolFragment.isMoved()) {
            resetMainTab();
            return;
        }
        // The stock order is sent only when the list is non-empty and the page child reports a
        // move.
        if (stockList != null && stockList.size() > 0 && pageFragment.isMoved()) {
            stockSaving = true;
            submitStocks(stockList, categoryId);
        }
        if (poolFragment.isMoved()) {
            categorySaving = true;
            List<StockCategoryVo> categories = poolFragment.getCategories();
            submitCategories(categories);
        }
    }

    /**
     * Rewrites each category's sortNo to its list position and its flag to 2 in place, so the same
     * objects carry the new order when they are posted in sortPoolEvent; for example, pools [A, B,
     * C] go out with sortNo 0, 1 and 2. The list and the token are serialized with Gson into one
     * JSON string under PARAM_KEY_DATA, next to the action code.
     */
    public final void submitCategories(final List<StockCategoryVo> categories) {
        Map<String, Object> parms = new HashMap<>();
        for (int i = 0; i < categories.size(); i++) {
            StockCategoryVo vo = categories.get(i);
            vo.setSortNo(i);
            vo.setFlag(2);
        }
        parms.put("data", categories);
        parms.put("token", AppUtils2.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.PARAM_KEY_DATA, JsonUtils.getGson().toJson(parms));
        params.put(AppUtils2.PARAM_KEY_ACTION_CODE, UserActionCode.RequestActionCode.EDIT_SELFCATEGORY_EDIT_FRAG.requestActionCode);
        requestData("/selfStock/editSelfCategory.do", params, null, new Response.Listener<ConfirmRequest>() {

            @Override
            public void onResponse(ConfirmRequest response) {
                // The flag is cleared and finishIfNotSaving runs before the reply is parsed, so
                // the page may reset before the event is posted or an error toast is shown.
                categorySaving = false;
                finishIfNotSaving();
                handleCategoryResponse(response, categories);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastHelper.showToast(hostActivity, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
                // A network failure also clears the flag, so the page closes even when this
                // request failed.
                categorySaving = false;
                finishIfNotSaving();
            }
        });

    }

    /**
     * Builds one SelfStockEditInfo per stock, with sortNo set to the stock's position, flag 2 and
     * the stock's innerCode; for example, stocks [X, Y] become {0, X} and {1, Y}. categoryId tells
     * the server which pool the order belongs to.
     */
    public final void submitStocks(final List<StockVo> stocks, long categoryId) {
        List<SelfStockEditInfo> list = new ArrayList<>();
        for (int i = 0; i < stocks.size(); i++) {
            SelfStockEditInfo editInfo = new SelfStockEditInfo();
            editInfo.setSortNo(i);
            editInfo.setFlag(2);
            editInfo.setInnerCode(stocks.get(i).getInnerCode());
            list.add(editInfo);
        }
        Map<String, Object> parms = new HashMap<>();
        parms.put("data", list);
        parms.put("categoryId", categoryId);
        parms.put("token", AppUtils2.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.PARAM_KEY_DATA, gson.toJson(parms));
        params.put(AppUtils2.PARAM_KEY_ACTION_CODE, UserActionCode.RequestActionCode.EDIT_SELFSTOCK_SELF_MAIN_FRAG.requestActionCode);
        // This empty map is passed both to requestData and to ParamErrorListener, which hands it
        // back to handleError.
        Map<String, Object> extra = new HashMap<>();
        requestData("/selfStock/editSelfStock.do", params, extra, new Response.Listener<ConfirmRequest>() {

            @Override
            public void onResponse(ConfirmRequest response) {
                stockSaving = false;
                // Here the reply is handled before the flag check, the reverse of the order in the
                // category callback.
                handleStockResponse(response, stocks);
                finishIfNotSaving();
            }
        }, new ParamErrorListener(extra) {

            @Override
            public void handleError(VolleyError error, Map<String, Object> params) {
                stockSaving = false;
                error.printStackTrace();
                finishIfNotSaving();
            }
        });
    }

    /**
     * Parse errors show a toast and are logged; non-success replies give no feedback. The page is
     * closed by finishIfNotSaving once no request is pending, not here.
     */
    public final void handleStockResponse(ConfirmRequest response, List<StockVo> stocks) {
        try {
            // Only the parse can fail here; finishIfNotSaving closes the page after all pending
            // requests return.
            gson.fromJson(response.getResponseBody(), JsonObject.class);
        } catch (Exception e) {
            ToastHelper.showToast(hostActivity, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
            String errMsg = hostActivity.getString(R.string.WRONG_CODE) + e.getMessage();
            AppLog.writeException(errMsg, e, true);
        }
    }

    /**
     * On a success reply, posts the reordered categories on the default EventBus under
     * sortPoolEvent; otherwise shows a toast and logs the server's message. A reply that fails to
     * parse, or that lacks the message field, lands in the catch and is logged as an exception.
     */
    public final void handleCategoryResponse(ConfirmRequest response, List<StockCategoryVo> categories) {
        try {
            JsonObject data = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(data)) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.sortPoolEvent, categories, 0));
            } else {
                ToastHelper.showToast(hostActivity, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
                String errMsg = hostActivity.getString(R.string.WRONG_CODE) + data.get(AppUtils2.KEY_MESSAGE).getAsString();
                AppLog.writeError(errMsg, true);
            }
        } catch (Exception e) {
            ToastHelper.showToast(hostActivity, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
            String errMsg = hostActivity.getString(R.string.WRONG_CODE) + e.getMessage();
            AppLog.writeException(errMsg, e, true);
        }
    }

    /**
     * Called from every completion path of both requests; while either save is still pending it
     * does nothing.
     */
    public final void finishIfNotSaving() {
        if (!stockSaving && !categorySaving) {
            resetMainTab();
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back consumes the key and leaves through resetMainTab directly, without submitting any
        // moves.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Hides the main tab bar while this page is shown.
        hideMainTabView();
        setStatusBarDefault();
    }

    /**
     * In one transaction, hides every other child that is already added, then shows the chosen
     * one, or adds it into R.id.container on first use. It sets selectedTab itself, so callers
     * need not.
     */
    public final void showFragment(int index) {
        selectedTab = index;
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
            ft.add(R.id.container, fragment);
        }
        ft.commit();
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setStockList(List<StockVo> stockList) {
        this.stockList = stockList;
    }

    /**
     * Applies fake bold to the title at index and clears it on the rest; it does nothing before
     * the navigator has created its title views.
     */
    public final void updateTabTitleStyles(int index) {
        if (tabViews.size() <= 0) return;
        for (int i = 0; i < tabViews.size(); i++) {
            TextPaint tp = tabViews.get(i).getPaint();
            if (i == index) {
                tp.setFakeBoldText(true);
            } else {
                tp.setFakeBoldText(false);
            }
        }

    }
}
