/*
 * Shows the detail page for one security. After the base class reports its initial load, the
 * fragment posts the security's inner code and token to the quote endpoint and parses the returned
 * data into a StockVo. It then hands that StockVo to a child fragment and writes the title text:
 * an index detail view when the quote's type is positive, a stock detail view otherwise. A retry
 * on the loading view repeats the request. The title's add button opens a popup menu that leads to
 * the self-stock category dialog or to combination dialogs, which depend on the combList requested
 * when the page is entered.
 */
package com.fenveto.module.group;

import com.fenveto.R;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.StockVo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.newselfstock.AddStockToPoolFrag;
import com.fenveto.module.newselfstock.AnalysisIncomeRankFrag;
import com.fenveto.module.newselfstock.SelfStockDetailNewFrag;
import com.fenveto.module.selfstock.dialog.AddToSelfStockCategoryDialog;
import com.fenveto.module.simulationcomb.dialog.CombAdjustDialog;
import com.fenveto.module.simulationcomb.fragment.NewAddGroupFrag;
import com.fenveto.widget.CustomSelectMyGroupDialog;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import com.android.volley.VolleyError;

public class StockIndexDetailHomeFrag extends ResearchBaseFragment {
    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;
    @BindView(R.id.secu_abbr)
    public TextView mTitleSecuCodeTV;
    @BindView(R.id.secu_code)
    public TextView mTitleSecuNameTV;
    @BindView(R.id.rl_title)
    public RelativeLayout rl_title;
    /**
     * Whether the security is already in a self-stock category; when true, showAddSelfDialog puts
     * selfStockId into the id list passed to the dialog.
     */
    public boolean inSelfStock = false;
    public ArrayList<Long> selfStockIds = new ArrayList();
    /**
     * Restored from the keyToTop entry and passed to the child fragment, as auto-collapse for
     * indexes or as to-top for stocks.
     */
    public boolean isFromMarket = false;
    /**
     * Identity type handed to the stock detail fragment; it stays -1 unless restored from saved
     * state.
     */
    public int sortType = -1;
    public AddToSelfStockCategoryDialog addSelfDialog;
    public IndexDetailFrag indexDetailFrag;
    public PopupWindow moreMenuPopup;
    public CustomSelectMyGroupDialog groupSelectDialog;
    public int innerCode;
    /**
     * Set when a quote request starts and cleared by both the success and the failure callbacks.
     */
    public boolean isRequesting = false;
    public boolean hasLoaded = true;
    public SelfStockDetailNewFrag selfStockDetailFrag;
    public String secuAbbr;
    public String secuCode;
    /**
     * Latest parsed quote; it stays null until the first successful response, and refreshStockInfo
     * does nothing while it is null.
     */
    public StockVo stockVo;
    public long selfStockId;
    public int tabIndex = 0;

    /**
     * Shows a fragment that is already attached to the child manager, otherwise adds it into the
     * fg_root container. refreshStockInfo passes a new instance each time, so it takes the add
     * branch.
     */
    public final void addFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fg_root, fragment);
        }
        transaction.commit();
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_stock_index);
        // Binding fills the @BindView fields from contentView; every later use of those views
        // depends on it.
        ButterKnife.bind(this, this.contentView);
    }


    public final void showAddSelfDialog() {
        // Recreates the list if it is null, so the contains check below cannot fail.
        if (selfStockIds == null) {
            selfStockIds = new ArrayList<>();
        }
        // The current id is added at most once, and only when the security is already in a
        // category, so repeated openings do not duplicate it.
        if (!selfStockIds.contains(this.selfStockId)) {
            if (inSelfStock) {
                selfStockIds.add(this.selfStockId);
            }
        }
        addSelfDialog = new AddToSelfStockCategoryDialog(hostActivity, selfStockIds, innerCode);
        addSelfDialog.setListener(this::onAddSelfSuccess);
        if (addSelfDialog != null && !addSelfDialog.isShowing()) {
            addSelfDialog.show();
            trackDialog(addSelfDialog);
        }
    }

    private void onAddSelfSuccess(ArrayList selfStockIds) {
        // The dialog's returned list replaces the local one, so the next showAddSelfDialog starts
        // from that list.
        this.selfStockIds = selfStockIds;
        addSelfDialog.dismiss();
        addSelfDialog = null;
        ToastHelper.showShortToast(hostActivity, "添加自选股成功！");
    }

    private void onQuoteSuccess(ConfirmRequest httpResponse) {
        parseStockQuote(httpResponse);
        // isRequesting is cleared only after parsing finishes, including when parsing ends in the
        // error view.
        isRequesting = false;
    }

    private void onQuoteFailure(VolleyError error) {
        loading_view.showError();
        isRequesting = false;
    }


    /**
     * 刷新股票数据
     */
    public final void refreshStockInfo() {
        if (stockVo == null) {
            return;
        }
        // The name and code fall back to the quote only when either is missing or empty; if both
        // were already set, they are kept.
        if (secuAbbr == null || secuAbbr.length() <= 0 || secuCode == null || secuCode.length() <= 0) {
            secuAbbr = stockVo.getSecuAbbr();
            secuCode = stockVo.getSecuCode();
        }
        mTitleSecuNameTV.setText(secuAbbr);
        String time;
        // A positive type selects the index layout, whose title shows only the code; zero or a
        // negative type selects the stock layout with a timestamp line.
        if (stockVo.getType() > 0) {// 指数详情
            indexDetailFrag = new IndexDetailFrag();
            indexDetailFrag.setInnerCode(innerCode);
            indexDetailFrag.setTabIndex(tabIndex);
            indexDetailFrag.setStockVo(stockVo);
            indexDetailFrag.setAutoCollapse(isFromMarket);
            addFragment(indexDetailFrag);
            mTitleSecuCodeTV.setText(secuCode);
        } else {
            selfStockDetailFrag = new SelfStockDetailNewFrag();
            selfStockDetailFrag.setFilterLayout(rl_title);
            selfStockDetailFrag.setInnerCode(innerCode);
            selfStockDetailFrag.setIdentityType(sortType);
            selfStockDetailFrag.setToTop(isFromMarket);
            selfStockDetailFrag.setStockVo(stockVo);
            addFragment(selfStockDetailFrag);


            // The timestamp line is written only when the quote has a non-empty time; otherwise
            // the code title is not updated here.
            if (stockVo.getTime() != null && stockVo.getTime().length() > 0) {
                String date = "";
                if (stockVo.getDate() != null && stockVo.getDate().length() > 0) {
                    date = stockVo.getDate().trim();
                    // Takes characters 5 to 9, so a date shaped yyyy-MM-dd becomes MM-dd; a
                    // shorter date is used as it is after trimming.
                    if (date.length() >= 10) {
                        date = date.substring(5, 10);
                    }
                } else {
                    // Without a quote date, the device clock supplies today's month and day in the
                    // same MM-dd form.
                    SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
                    long nowtime = System.currentTimeMillis();
                    date = formatter.format(new Date(nowtime));
                }

                time = stockVo.getTime().trim();
                // A five-digit time gets a leading zero so the hour has two digits: 93005 becomes
                // 093005, and then 09:30:05 below.
                if (time.length() == 5) {
                    time = "0" + time;
                }
                time = time.substring(0, 2) + ":" + time.substring(2, 4) + ":" + time.substring(4);
                time = date + "  " + time;

                // These three security classes get the 15-minute-delay suffix; every other class
                // gets the Beijing-time suffix.
                if (stockVo.getSecuClass() == 3 || stockVo.getSecuClass() == 53 || stockVo.getSecuClass() == 51) {
                    time = time + " (延迟15分钟)";
                } else {
                    time = time + " (北京)";
                }
                // Stop value 10 puts a trading-status label in front, for statuses 0 to 3 only.
                // Values 11 and 12 replace the whole timestamp with a suspended or delisted label.
                // Any other value keeps the plain timestamp.
                if (stockVo.getStop() == 10) {
                    if (stockVo.getTradingStatus() == 0) {
                        time = "休市" + time;
                    }
                    if (stockVo.getTradingStatus() == 1) {
                        time = "集合竞价 " + time;
                    }
                    if (stockVo.getTradingStatus() == 2) {
                        time = "交易中 " + time;
                    }
                    if (stockVo.getTradingStatus() == 3) {
                        time = "已收盘 " + time;
                    }
                } else if (stockVo.getStop() == 11) {
                    time = "停牌";
                } else if (stockVo.getStop() == 12) {
                    time = "摘牌";
                }
                mTitleSecuCodeTV.setText(stockVo.getSecuCode() + " " + time);
            }
        }
    }

    /**
     * 当组合列表请求结束后处理
     */
    @Override
    public void onSimuCombLoaded() {
        // Invoked when the combination list request finishes; it passes combList to the dialog
        // created in initAfterCreate.
        groupSelectDialog.setCombList(combList);
    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        // The first quote request waits until the base class has finished its own initial-load
        // handling.
        requestStockQuote();
    }

    public final void requestStockQuote() {
        if (isRequesting && !hasLoaded) {
            hasLoaded = false;
            return;
        }
        isRequesting = true;
        // The inner parameters are serialized to a JSON string and sent as one value under
        // requestParamsKey, next to the action code, rather than as separate fields.
        Map<String, Object> subPostParams = new HashMap<>();
        subPostParams.put("innerCode", innerCode);
        subPostParams.put("token", AppUtils2.token);

        Map postParams = new HashMap<>();
        postParams.put(AppUtils2.requestParamsKey, gson.toJson(subPostParams));
        postParams.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_SINGLESTOCK_QUOTE_STOCK_DETAIL_FRAG.requestActionCode);
        // A response goes through onQuoteSuccess to parseStockQuote; a transport failure only
        // shows the error state, whose retry goes through onDelayedInit.
        requestData("/selfStock/getStockQuote.do", postParams, null, result ->
                onQuoteSuccess(result), requestError -> onQuoteFailure(requestError));
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        // Each value is read only when its key is present, so a missing key leaves the field's
        // default, such as sortType -1 or tabIndex 0.
        if (savedInstanceState == null) {
            return;
        }
        if (savedInstanceState.containsKey(SelfStockDetailNewFrag.keyInnerCode)) {
            innerCode = savedInstanceState.getInt(SelfStockDetailNewFrag.keyInnerCode);
        }
        if (savedInstanceState.containsKey(SelfStockDetailNewFrag.keyCategoryId)) {
            selfStockId = savedInstanceState.getLong(SelfStockDetailNewFrag.keyCategoryId);
        }
        if (savedInstanceState.containsKey(SelfStockDetailNewFrag.keyIsAdded)) {
            inSelfStock = savedInstanceState.getBoolean(SelfStockDetailNewFrag.keyIsAdded);
        }
        if (savedInstanceState.containsKey(SelfStockDetailNewFrag.keyToTop)) {
            isFromMarket = savedInstanceState.getBoolean(SelfStockDetailNewFrag.keyToTop);
        }
        if (savedInstanceState.containsKey(AnalysisIncomeRankFrag.selectIdentifyTypeKey)) {
            sortType = savedInstanceState.getInt(AnalysisIncomeRankFrag.selectIdentifyTypeKey);
        }
        if (savedInstanceState.containsKey(SelfStockDetailNewFrag.keySelectTab)) {
            tabIndex = savedInstanceState.getInt(SelfStockDetailNewFrag.keySelectTab);
        }
    }

    public void parseStockQuote(ConfirmRequest httpResponse) {
        try {
            JsonObject responseJson = gson.fromJson(httpResponse.getResponseBody(), JsonObject.class);
            boolean success = AppUtils2.isSuccess(responseJson);
            if (success) {
                // The data member is turned back into a JSON string and parsed by JsonUtils into a
                // new StockVo, which replaces the previous one.
                JsonObject result = responseJson.get(AppUtils2.dataKey).getAsJsonObject();
                if (stockVo != null) {
                    stockVo = null;
                }
                stockVo = JsonUtils.fromJson(gson.toJson(result), StockVo.class);

                // refreshStockInfo runs before the loading overlay is hidden, so the child
                // fragment is already being added when the content appears.
                refreshStockInfo();
                loading_view.hideLoadingWithAnimation();
            } else {
                // A response that parses but reports failure shows the error view and a toast
                // built from the response, and logs the server message.
                loading_view.showError();
                AppUtils2.showErrorToast(responseJson, "网络错误，请稍后重试！", hostResources.getString(R.string.network_error), Toast.LENGTH_SHORT);
                String message = responseJson.get(AppUtils2.messageKey).getAsString();
                AppLog.logErrorMessage(hostResources.getString(R.string.error_request_failure) + message, true);
            }
        } catch (Exception e) {
            loading_view.showError();
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.network_error) + e.getMessage(), e, true);
        }
    }


    public final void showMoreMenu(View view) {
        moreMenuPopup = new PopupWindow();
        // The popup has a fixed 86dp width and content height; below, the drop-down is shifted
        // 30dp left and 10dp down from the anchor.
        moreMenuPopup.setWidth(DensityUtils.dip2px(hostActivity, 86));
        moreMenuPopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        moreMenuPopup.setOutsideTouchable(false);
        moreMenuPopup.setFocusable(true);
        moreMenuPopup.setBackgroundDrawable(new ColorDrawable());

        View moreMenu = LayoutInflater.from(hostActivity).inflate(R.layout.item_stock_menu, null);
        TextView menuGroup = moreMenu.findViewById(R.id.add_group);
        menuGroup.setOnClickListener(view1 -> onAddToGroupClick(view1));
        TextView menuSelf = moreMenu.findViewById(R.id.add_self);
        menuSelf.setOnClickListener(view12 -> onAddSelfItemClick(view12));

        moreMenuPopup.setAnimationStyle(0);
        moreMenuPopup.setContentView(moreMenu);
        moreMenuPopup.showAsDropDown(view, -DensityUtils.dip2px(hostActivity, 30), DensityUtils.dip2px(hostActivity, 10));
    }

    private void onAddToGroupClick(View view) {
        // The popup is dismissed first; if no quote has loaded yet, nothing else happens.
        if (moreMenuPopup != null) {
            moreMenuPopup.dismiss();
        }
        if (stockVo != null) {
            // Indexes open the group-selection dialog, created on demand if missing; stocks open
            // the adjustment dialog for this security. In both cases a null or empty combList
            // shows a prompt instead, whose create button opens NewAddGroupFrag.
            if ((stockVo.getType()) > 0) {
                if (combList != null && combList.size() > 0) {
                    if (groupSelectDialog == null) {
                        groupSelectDialog = new CustomSelectMyGroupDialog(hostActivity);
                    }
                    groupSelectDialog.show();
                } else {
                    CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
                    builder.setTitle("提示");
                    builder.setMessage("您暂无组合，请先创建1个组合");
                    // The positive button only closes the prompt; the create action sits on the
                    // negative button.
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.setNegativeButton("创建组合",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    WYResearchActivity.instance.replaceFragmentWithAnim(new NewAddGroupFrag(), AppUtils2.defaultAnimType);
                                }
                            });

                    builder.showDialog();
                }
            } else {
                if (combList != null && combList.size() > 0) {
                    CombAdjustDialog combAdjustDialog = new CombAdjustDialog(hostActivity);
                    combAdjustDialog.setStockName(secuAbbr);
                    combAdjustDialog.setInnerCode(innerCode);
                    combAdjustDialog.show();
                } else {
                    CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
                    builder.setTitle("提示");
                    builder.setMessage("您暂无组合，请先创建1个组合");
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.setNegativeButton("创建组合",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    WYResearchActivity.instance.replaceFragmentWithAnim(new NewAddGroupFrag(), AppUtils2.defaultAnimType);
                                }
                            });

                    builder.showDialog();
                }
            }
        }
    }

    private void onAddSelfItemClick(View view) {
        if (moreMenuPopup != null) {
            moreMenuPopup.dismiss();
        }
        showAddSelfDialog();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        loading_view.setLoadingLayout(R.layout.detail_mask_layout);
        // Retry shows the loading state again and repeats the quote request.
        loading_view.setOnRetryClickListener(() -> onDelayedInit());
        // Created here so that onSimuCombLoaded has a dialog to fill.
        groupSelectDialog = new CustomSelectMyGroupDialog(hostActivity);
    }


    private void onDelayedInit() {
        loading_view.showLoading();
        requestStockQuote();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed: resetMainTab runs, and returning true stops further handling of the
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @OnClick
    public void clickAddSelf(View view) {
        showMoreMenu(view);
    }

    @OnClick
    public void clickBack() {
        resetMainTab();
    }

    @OnClick
    public void clickSearch() {
        // An empty Bundle replaces the saved arguments before the search page takes over.
        this.setSavedArgs(new Bundle());
        WYResearchActivity.instance.replaceFragment(new AddStockToPoolFrag());
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();

        // The page display log and the page-end call use the same page code as onPageStart in
        // onEnterPage.
        sendPageDisplayLog("H267");
        AppUtils2.onPageEnd("H267");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.onPageStart("H267");

        setStatusBarDefault();

        hideMainTabView();

        // Entering the page refreshes the combination list, which the add-to-group menu checks and
        // onSimuCombLoaded hands to the dialog.
        requestSimuCombList();
    }
}
