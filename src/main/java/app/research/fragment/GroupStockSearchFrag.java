/*
 * Lets the user search stocks and pick one to add to, or adjust in, a portfolio, with an optional
 * industry filter panel. restorePendingLogs copies the incoming bundle into fields: portfolio
 * identity, industry, current holdings, limit mode and searchType. initAfterCreate reads
 * industryName, industryCode and searchType, so the bundle must be applied before it runs. Every
 * text change or keyboard Done calls searchStocks. handleSearchResponse keeps a reply only if its
 * condition still equals keyword, refills searchResults and shows it through the adapter. A tapped
 * row passes the ban, industry and position-limit checks in order before openTuneFragment hands a
 * bundle to GroupStockTunePositionFrag; with searchType 9, system labels also load to fill the
 * industry grid.
 */
package app.research.fragment;

import com.fenveto.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.StockEditText;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.GroupPositionDetailData;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.dialog.AddStockTipDialog;
import com.fenveto.module.simulationcomb.fragment.GroupStockTunePositionFrag;
import com.fenveto.module.simulationcomb.view.TopTenScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.share.ui.StockKeyboardHelper;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.parser.ScreenUtil;
import app.group.adapter2.SystemLabelAdapter;

/**
 * Almost all state is held in public fields that the listeners, the request callbacks and the
 * result adapter read and write directly.
 */
public class GroupStockSearchFrag extends ResearchBaseFragment {

    /**
     * keyword always holds the latest search text. handleSearchResponse compares it with each
     * reply's condition to drop stale results. pageName names the page for the analytics start and
     * end calls.
     */
    public String pageName = "GroupStockSearchFrag",
            keyword = "", industryName, combCode = "", combType = "", combName = "";

    /**
     * searchType defaults to 7 and is replaced by the monthly flag from the bundle. The value 9
     * sends type 3 in searches, keeps only gold-flagged results, shows the back icon and loads
     * labels at idle. lastSelectedIndex indexes industryLabels and starts on entry 0.
     */
    public int industryCode = 0,
            sourceType, selectedIndustryCode = 0, combIndustryType, tuneType = 0, limitType = 0,
            searchType = 7, lastSelectedIndex = 0;

    public long combId;

    public double totalValue;

    public float positionRatio;

    /**
     * The bundle keys below are read in restorePendingLogs. KEY_STOCK_INDUSTRY_CODE and
     * KEY_COMB_INDUSTRY_TYPE are also written into the bundle built for the tune page.
     */
    public static String KEY_STOCK_DATA_LIST = "key_position_stock_data_list";

    public static String KEY_STOCK_INDUSTRY_CODE = "key_position_stock_industry_code";

    public static String KEY_STOCK_INDUSTRY_NAME = "key_position_stock_industry_name";

    public static String KEY_COMB_INDUSTRY_TYPE = "key_position_comb_industry_type";

    /**
     * The int stored under this key becomes searchType.
     */
    public static String KEY_MONTHLY_COMB_FLAG = "key_monthly_comb_flag";

    /**
     * Entry 0 is the synthetic all-industries label with DM -100, added by refreshIndustryLabels.
     * The other indexes match grid adapter positions, so click positions index this list directly.
     */
    public List<SystemLableInfo> industryLabels = new ArrayList<>();

    public StockEditText searchEdit = null;
    public TextView cancelButton = null;
    public VRefreshListView resultListView = null;
    public TuitionReductionResultAdapter resultAdapter;
    /**
     * The result adapter is built on this same list reference. handleSearchResponse clears and
     * refills it in place, so notifyDataSetChanged is enough to redraw.
     */
    public ArrayList<GroupPositionDetailData> searchResults = new ArrayList<>();
    public TextWatcher searchWatcher = null;
    /**
     * positionList holds the current holdings from the bundle. positionMap is the same data keyed
     * by inner code, so each row can tell in constant time whether the stock is already held.
     */
    public ArrayList<GroupPositionDetailData> positionList = new ArrayList<>();
    public SparseArray<GroupPositionDetailData> positionMap = null;
    /**
     * The last tapped result. The industry-tip dialog's positive callback reads it later, so it
     * must stay set after the click handler returns.
     */
    public GroupPositionDetailData currentStockData = new GroupPositionDetailData();
    public StockKeyboardHelper keyboardHelper = null;
    /**
     * Used only to show the stock keyboard 400 ms after setup.
     */
    public Handler uiHandler = new Handler();
    public TopTenScrollView topTenScrollView;
    public LinearLayout searchPanel;
    public ImageView closeButton, backIcon;
    public View emptyClickView;
    public RecyclerView industryRecyclerView;
    public SystemLabelAdapter industryAdapter;
    public TextView allIndustryView, selfStockView;

    @Override
    public void initViews() {
        inflateContent(R.layout.fragment_group_stock_search);
        super.initViews();
    }

    @Override
    public void initAfterCreate() {
        searchEdit = (StockEditText) findViewInContent(R.id.search_edit_2);
        cancelButton = (TextView) findViewInContent(R.id.cancel_button_2);
        resultListView = (VRefreshListView) findViewInContent(R.id.result_list_view);
        backIcon = (ImageView) findViewInContent(R.id.tv_sell_tab_2);
        topTenScrollView = (TopTenScrollView) findViewInContent(R.id.top_ten_scroll_view);
        // The top-ten view starts with the page's industry. refreshResultList hides it once
        // results arrive.
        topTenScrollView.setIndustryName(industryName);
        topTenScrollView.setCode(industryCode);
        initSearchAndResultList();
        initIndustryButtons();
        initPanelAndIndustryList();
        // Returning false removes the idle handler after one run. In mode 9, the label request and
        // the first empty search therefore start once, after the message queue first goes idle.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (searchType == 9) {
                    requestSystemLabels();
                    searchStocks("");
                }
                return false;
            }
        });
        super.initAfterCreate();
    }

    /**
     * 初始化搜索和查询列表
     */
    public final void initSearchAndResultList() {
        if (searchEdit != null) {
            // On the first call searchWatcher is still null. On later calls this detaches the
            // previous watcher, so edits never fire two searches.
            searchEdit.removeTextChangedListener(searchWatcher);
            searchEdit.requestFocus();
            if (keyboardHelper == null) {
                // Built only once. Done searches with the box's current text.
                keyboardHelper = new StockKeyboardHelper(getActivity(), getActivity().getApplicationContext(), searchEdit, 0, new StockKeyboardHelper.DoneCallback() {

                    @Override
                    public void onDone() {
                        keyword = searchEdit.getEditableText().toString();
                        searchStocks(keyword);
                    }
                });
            }

            searchEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable. A touch counts
                    // as hitting it when x lies between width minus total right padding and width
                    // minus plain right padding. Example: width 600, total padding 80 and padding
                    // 20 give the range 520 to 580.
                    if (event.getAction() == MotionEvent.ACTION_UP && searchEdit.getCompoundDrawables()[2] != null) {
                        // 检测点击位置是否在右侧的删除图标中
                        boolean touchable = event.getX() > (searchEdit.getWidth()
                                - searchEdit.getTotalPaddingRight())
                                && (event.getX() < (searchEdit.getWidth() - searchEdit.getPaddingRight()));
                        if (touchable) {
                            // Clearing the text fires the watcher, which sends an empty search.
                            searchEdit.setText("");
                        }
                    }
                    // The touch is consumed (returns true) and the custom keyboard is shown, so
                    // tapping the box never opens the system input method.
                    clearFocusAndHide(searchEdit);
                    keyboardHelper.show();
                    return true;
                }
            });

            searchWatcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each change sends a request. Out-of-order replies are filtered later by
                    // comparing their condition with keyword.
                    keyword = s.toString();
                    searchStocks(keyword);
                }
            };
            searchEdit.addTextChangedListener(searchWatcher);
        }

        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (keyboardHelper != null) {
                    keyboardHelper.show();
                }
            }
        }, 400);

        // Touching the list hides the keyboard. Returning false lets the list still scroll and
        // deliver item clicks.
        resultListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardHelper != null) {
                    keyboardHelper.hide();
                }
                clearFocusAndHide(searchEdit);
                return false;
            }
        });

        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of searchResults indexes. Position 3 maps to index
                // 2, while position 0 or any position past the end leaves index at -1, and the
                // click is ignored.
                int index = -1;
                if (searchResults != null && searchResults.size() > position - 1 && position - 1 >= 0) {
                    index = position - 1;
                }

                // Rows without a positive inner code are ignored.
                if (index >= 0 && searchResults.get(index).getInnerCode() > 0) {
                    currentStockData = searchResults.get(index);

                    // Banned stocks (ban flag 1) get a one-button notice, and nothing else
                    // happens.
                    if (currentStockData.getBanFlag() == 1) {
                        CustomDialog.Builder bd = new CustomDialog.Builder(hostActivity);
                        bd.setTitle(R.string.common_set_title);
                        bd.setMessage(R.string.bd_message);
                        bd.setPositiveButton(R.string.common_positive, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        trackDialog(bd.showDialog());
                        return;
                    }

                    // The condition for an empty positive label matches the first two industry-26
                    // rules of checkOutOfIndustry. Those cases get an empty positive label. Other
                    // mismatches keep the normal label, whose callback continues to
                    // openTuneFragment.
                    if (checkOutOfIndustry(currentStockData)) {
                        final AddStockTipDialog.Builder tuitionbuilder = (new AddStockTipDialog.Builder(
                                hostActivity));
                        tuitionbuilder.setTitle(R.string.common_set_title);

                        String tips = "该股票不属于" + industryName;
                        tuitionbuilder.setMessage(tips);
                        String positiveStr = (industryCode == 26 && currentStockData.getIndustryCode() != 26)
                                || (AppUtils2.isSpecialIndustry(industryCode) && currentStockData.getIndustryCode() == 26) ?
                                "" : hostResources.getString(R.string.positive_text);
                        tuitionbuilder.setPositiveButton(positiveStr, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openTuneFragment(currentStockData);
                                dialog.dismiss();
                            }
                        });
                        //取消
                        tuitionbuilder.setNegativeButton(R.string.tuitionbuilder_negative, null);
                        trackDialog(tuitionbuilder.show3());

                    } else {
                        openTuneFragment(currentStockData);
                    }
                }
            }
        });

        // Same teardown as the back key: hide both keyboards, clear the saved args, return to the
        // main tab.
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (keyboardHelper != null) {
                    keyboardHelper.hide();
                }
                clearFocusAndHide(searchEdit);
                setSavedArgs(null);
                resetMainTab();
            }
        });


        // The back icon is shown only in mode 9. Its click slides the filter panel with false.
        if (searchType == 9) {
            backIcon.setVisibility(View.VISIBLE);
        }

        backIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                keyboardHelper.hide();
                animateSlideView(searchPanel, false);
            }
        });

    }

    /**
     * The rules apply in order, and the first one that fires decides. The two industry-26 rules
     * hold even when combIndustryType is 2. After them, combIndustryType 2 accepts every stock,
     * and market types 3, 5 and 7 or industry code 510000 are exempt. Example: page industry 12,
     * stock industry 15, market type 1 and combIndustryType 0 give true; the same stock with
     * market type 5 gives false.
     */
    public final boolean checkOutOfIndustry(GroupPositionDetailData stockData) {
        if (industryCode == 26 && stockData.getIndustryCode() != 26) {
            return true;
        }
        if (AppUtils2.isSpecialIndustry(industryCode) && stockData.getIndustryCode() == 26) {
            return true;
        }
        if (combIndustryType == 2) {
            return false;
        }
        boolean isOutIndustry;
        if (stockData.getMarketType() == 5 || stockData.getMarketType() == 7 || stockData.getMarketType() == 3 ||
                stockData.getIndustryCode() == 510000) {
            isOutIndustry = false;
        } else {
            isOutIndustry = industryCode != stockData.getIndustryCode();
        }
        return isOutIndustry;
    }


    /**
     * 跳转调仓页面
     */
    @SuppressLint("StringFormatMatches")
    public final void openTuneFragment(GroupPositionDetailData stockData) {
        // When the picked stock is already held, copies the holding's market, order and buy values
        // and its position rate onto the search result. The limit checks and the tune page then
        // see real holdings, not search defaults. The first inner-code match wins.
        boolean isExist = false;
        for (int i = 0; i < positionList.size(); i++) {
            if (positionList.get(i).getInnerCode() == stockData.getInnerCode()) {
                isExist = true;
                stockData.setMarketValue(positionList.get(i).getMarketValue());
                stockData.setOrderValue(positionList.get(i).getOrderValue());
                stockData.setPositionRate(positionList.get(i).getPositionRate());
                stockData.setBuyValue(positionList.get(i).getBuyValue());
                break;
            }
        }

        // With limitType 1 the limit comes from the user config. Every branch returns after its
        // toast.
        if (limitType == 1) {
            if (stockData.getPositionRate() >= AppUtils2.userInfo.checkInfo.maxStockPosition) {
                Toast.makeText(hostActivity, String.format(hostResources.getString(R.string.toast_2),
                        AppUtils2.userInfo.checkInfo.maxStockPosition), Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            boolean flag = AppUtils2.isSpecialIndustry(industryCode);
            if (!flag) {
                if (stockData.getPositionRate() >= 0.2) {
                    Toast.makeText(hostActivity, R.string.toast_4, Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                if (stockData.getPositionRate() >= 0.3) {
                    Toast.makeText(getActivity(), R.string.toast_3, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        Bundle bundle = new Bundle();

        // For tuneType 1, a stock already held must have a positive buy value. Otherwise a toast
        // shows and no page opens. When it passes, the bundle is flagged as already held.
        if (isExist && tuneType == 1) {
            if (stockData.getBuyValue() <= 0) {
                Toast.makeText(hostActivity, R.string.toast, Toast.LENGTH_SHORT).show();
                return;
            } else {
                bundle.putInt(GroupStockTunePositionFrag.keyPositionIsHadPosition, 1);
            }
        }

        // The bundle carries the chosen stock plus everything the tune page needs about the
        // portfolio: code, type, name, total value, limit mode, industry and position ratio.
        bundle.putParcelable(GroupStockTunePositionFrag.keyPositionStockData, stockData);
        bundle.putInt(GroupStockTunePositionFrag.KEY_ADD_FLAG, 1);
        bundle.putInt(GroupStockTunePositionFrag.keyPositionPageSource, tuneType);
        bundle.putInt(GroupStockTunePositionFrag.keyPositionIsFromSearch, 1);
        bundle.putString(GroupStockTunePositionFrag.KEY_COMB_CODE, combCode);
        bundle.putString(GroupStockTunePositionFrag.KEY_COMB_TYPE, combType);
        bundle.putString(GroupStockTunePositionFrag.KEY_COMB_NAME, combName);
        bundle.putDouble(GroupStockTunePositionFrag.KEY_TOTAL_VALUE, totalValue);
        bundle.putInt(GroupStockTunePositionFrag.KEY_LIMIT_TYPE, limitType);
        bundle.putInt(KEY_STOCK_INDUSTRY_CODE, industryCode);
        bundle.putInt(GroupStockTunePositionFrag.keyGroupStockMarketType, stockData.getMarketType());
        bundle.putString(GroupStockTunePositionFrag.keyGroupStockExpiringDate, stockData.getExpiringDate());
        bundle.putString(GroupStockTunePositionFrag.keyGroupDetailIndustryName, industryName);
        bundle.putFloat(GroupStockTunePositionFrag.keyPositionPositionRate, positionRatio);
        // The group id is added only when positive, so the key is absent for a zero id.
        if (combId > 0) {
            bundle.putLong(GroupStockTunePositionFrag.keyPositionGroupId, combId);
        }
        bundle.putInt(GroupStockTunePositionFrag.KEY_SOURCE_TYPE, sourceType);
        bundle.putInt(GroupStockSearchFrag.KEY_COMB_INDUSTRY_TYPE, combIndustryType);
        // The bundle is handed over through setSavedArgs before the tune fragment is created and
        // shown with the app's animation type.
        setSavedArgs(bundle);
        GroupStockTunePositionFrag adjustPositionFrame = new GroupStockTunePositionFrag();
        WYResearchActivity.instance.replaceFragmentWithAnim(adjustPositionFrame,
                AppUtils2.fragmentAnimType);
    }

    @Override
    public void releaseOnDestroy() {
        if (resultAdapter != null) {
            resultAdapter = null;
        }
        super.releaseOnDestroy();
    }

    @Override
    public void onEnterPage() {
        //设置导航栏不可见
        WYResearchActivity.instance.setBottomBarVisible(false);
        WYResearchActivity.instance.getTitleBar().setVisibility(View.GONE);
        com.umeng.analytics.MobclickAgent.onPageStart(pageName);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Sends page display log H139 each time the fragment becomes hidden.
        if (hidden) {
            sendPageDisplayLog("H139");
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
        clearFocusAndHide(searchEdit);
        if (keyboardHelper != null) {
            keyboardHelper.hide();
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardHelper != null) {
                keyboardHelper.hide();
            }
            clearFocusAndHide(searchEdit);
            setSavedArgs(null);
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        setSavedArgs(bundle);
        if (bundle == null)
            return;
        if (bundle.containsKey(KEY_COMB_INDUSTRY_TYPE)) {
            combIndustryType = bundle.getInt(KEY_COMB_INDUSTRY_TYPE);
        }
        if (bundle.containsKey(GroupStockTunePositionFrag.keyPositionPageSource)) {
            tuneType = bundle.getInt(GroupStockTunePositionFrag.keyPositionPageSource);
        }
        if (bundle.containsKey(GroupStockTunePositionFrag.KEY_COMB_CODE)) {
            combCode = bundle.getString(GroupStockTunePositionFrag.KEY_COMB_CODE);
        }
        if (bundle.containsKey(GroupStockTunePositionFrag.KEY_COMB_TYPE)) {
            combType = bundle.getString(GroupStockTunePositionFrag.KEY_COMB_TYPE);
        }
        if (bundle.containsKey(GroupStockTunePositionFrag.KEY_COMB_NAME)) {
            combName = bundle.getString(GroupStockTunePositionFrag.KEY_COMB_NAME);
        }
        if (bundle.containsKey(GroupStockTunePositionFrag.KEY_TOTAL_VALUE)) {
            totalValue = bundle.getDouble(GroupStockTunePositionFrag.KEY_TOTAL_VALUE);
        }
        if (bundle.containsKey(GroupStockTunePositionFrag.KEY_LIMIT_TYPE)) {
            limitType = bundle.getInt(GroupStockTunePositionFrag.KEY_LIMIT_TYPE);
        }
        if (bundle.containsKey(GroupStockTunePositionFrag.keyPositionGroupId)) {
            combId = bundle.getLong(GroupStockTunePositionFrag.keyPositionGroupId);
        }
        // industryName is set only when both the code and a non-empty name are present. The suffix
        // 行业 is appended, so the name shows with that suffix both in the top-ten view and in the
        // out-of-industry tip.
        if (bundle.containsKey(KEY_STOCK_INDUSTRY_CODE)) {
            industryCode = bundle.getInt(KEY_STOCK_INDUSTRY_CODE);
            if (bundle.containsKey(KEY_STOCK_INDUSTRY_NAME)) {
                String name = bundle.getString(KEY_STOCK_INDUSTRY_NAME);
                if (name != null && name.length() > 0) {
                    industryName = name + "行业";
                }
            }
        }
        // A null list becomes empty. positionMap is rebuilt from it, and for a repeated inner code
        // the later entry replaces the earlier one. Without this key positionMap stays null until
        // getView creates an empty one.
        if (bundle.containsKey(KEY_STOCK_DATA_LIST)) {
            positionList = bundle.getParcelableArrayList(KEY_STOCK_DATA_LIST);
            if (positionList == null) {
                positionList = new ArrayList<>();
            }
            // 产生map
            positionMap = new SparseArray<>();
            if (positionList != null) {
                for (GroupPositionDetailData stockData : positionList) {
                    positionMap.put(stockData.getInnerCode(), stockData);
                }
            }
        }
        if (bundle.containsKey(GroupStockTunePositionFrag.KEY_SOURCE_TYPE)) {
            sourceType = bundle.getInt(GroupStockTunePositionFrag.KEY_SOURCE_TYPE);
        }
        if (bundle.containsKey(GroupStockTunePositionFrag.keyPositionPositionRate)) {
            positionRatio = bundle.getFloat(GroupStockTunePositionFrag.keyPositionPositionRate);
        }
        if (bundle.containsKey(KEY_MONTHLY_COMB_FLAG)) {
            searchType = bundle.getInt(KEY_MONTHLY_COMB_FLAG);
        }
        super.restorePendingLogs(bundle);
    }

    /**
     * 刷新查询结果列表
     */
    public final void refreshResultList() {
        if (searchResults == null) {
            return;
        }
        topTenScrollView.setVisibility(View.GONE);
        // 若适配器为空则创建
        if (resultAdapter == null) {
            resultAdapter = new TuitionReductionResultAdapter(hostActivity, searchResults);
            resultListView.setAdapter(resultAdapter);
        } else {
            resultAdapter.notifyDataSetChanged();
        }
        resultListView.showEmptyWithText(hostActivity.getString(R.string.group_stock_search_result_list_view_empty), null);
    }

    /**
     * Binds search results to rows. It reads the enclosing fragment's positionMap to mark stocks
     * already held.
     */
    public class TuitionReductionResultAdapter extends BaseAdapter {

        public Context context = null;
        public ArrayList<GroupPositionDetailData> results = null;

        public TuitionReductionResultAdapter(Context context, ArrayList<GroupPositionDetailData> results) {
            this.context = context;
            this.results = results;
        }

        @Override
        public int getCount() {
            // Counts the shared list, so the count follows every in-place refill.
            return results.size();
        }

        @Override
        public Object getItem(int index) {
            return results.get(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            ResultViewHolder holder;

            GroupPositionDetailData stockData = (GroupPositionDetailData) getItem(index);
            if (convertView == null) {
                holder = new ResultViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_tuition_reduction_result, parent, false);
                holder.nameText = (TextView) convertView.findViewById(R.id.name_text_2);
                holder.codeText = (TextView) convertView.findViewById(R.id.code_text_2);
                holder.addedText = (TextView) convertView.findViewById(R.id.added_text);
                holder.marketIcon = (ImageView) convertView.findViewById(R.id.market_icon_2);
                holder.industryText = (TextView) convertView.findViewById(R.id.tv_industry_name_3);
                convertView.setTag(holder);
            } else {
                holder = (ResultViewHolder) convertView.getTag();
            }
            holder.addedText.setTag(0); // 初始化0保持状态
            holder.addedText.setBackgroundColor(Color.TRANSPARENT); // 初始化透明色
            if (stockData != null) {
                holder.nameText.setText(stockData.getSecuAbbr());
                holder.codeText.setText(stockData.getSecuCode());
                if (positionMap == null) {
                    positionMap = new SparseArray<>();
                }
                // Marks the row as held: tag 1 plus text when the inner code is in positionMap,
                // tag 0 and empty text otherwise. It also writes the added flag into the data
                // object itself.
                GroupPositionDetailData selectStockData = positionMap.get(stockData.getInnerCode());
                if (selectStockData != null) {
                    holder.addedText.setText(R.string.tuition_reduction_result_added_text_text);
                    holder.addedText.setTag(1);
                    stockData.setAdded(true);
                } else {
                    holder.addedText.setText("");
                    stockData.setAdded(false);
                }

                // Market type 0 hides the icon. Types 1 to 8 each pick their own icon resource.
                int marketFlag = stockData.getMarketType();
                if (marketFlag == 0) {// 不展示
                    holder.marketIcon.setVisibility(View.GONE);
                } else {
                    holder.marketIcon.setVisibility(View.VISIBLE);
                    if (marketFlag == 1) {
                        holder.marketIcon.setImageResource(R.mipmap.ic_market_icon_4);
                    }
                    if (marketFlag == 2) {
                        holder.marketIcon.setImageResource(R.mipmap.ic_market_icon_6);
                    }

                    if (marketFlag == 3) {
                        holder.marketIcon.setImageResource(R.mipmap.ic_market_icon);
                    }
                    if (marketFlag == 4) {
                        holder.marketIcon.setImageResource(R.mipmap.ic_market_icon_3);
                    }

                    if (marketFlag == 5) {
                        holder.marketIcon.setImageResource(R.mipmap.ic_market_icon_8);
                    }

                    if (marketFlag == 6) {
                        holder.marketIcon.setImageResource(R.mipmap.ic_market_icon_5);
                    }

                    if (marketFlag == 7) {
                        holder.marketIcon.setImageResource(R.mipmap.ic_market_icon_2);
                    }

                    if (marketFlag == 8) {
                        holder.marketIcon.setImageResource(R.mipmap.ic_market_icon_7);
                    }
                }

                holder.industryText.setText(stockData.getIndustryName());
            }
            if (convertView != null) {
                // Every returned row gets the selector background.
                convertView.setBackgroundResource(R.drawable.selector_bg);
            }
            return convertView;
        }

        public class ResultViewHolder {
            public TextView nameText;
            public TextView codeText;
            public TextView addedText;
            public ImageView marketIcon;
            public TextView industryText;
        }
    }

    /**
     * Asks for system labels with token, searchType 1 and requireType 3, serialised as JSON under
     * paramsKey. Success goes to parseLabelsResponse, and failure goes to showLabelsError.
     */
    public final void requestSystemLabels() {
        String message = hostResources.getString(R.string.common_on_dismiss_callback);
        onDismissCallback(this, message, true);
        Map<String, Object> jsMap = new HashMap<String, Object>();
        jsMap.put("token", AppUtils2.token);
        jsMap.put("searchType", 1);
        jsMap.put("requireType", 3);
        Map<String, Object> parameterMap = new HashMap<String, Object>();
        parameterMap.put(AppUtils2.paramsKey, gson.toJson(jsMap));
        requestData("/user/getSystemLabel.do", parameterMap,
                null, confirmRequest -> handleLabelsResponse(confirmRequest), responseError -> handleLabelsError(responseError));

    }


    private void handleLabelsError(com.android.volley.VolleyError responseError) {
        showLabelsError(responseError);
    }


    private void handleLabelsResponse(ConfirmRequest confirmRequest) {
        parseLabelsResponse(confirmRequest);
    }


    public final void initPanelAndIndustryList() {
        // Sets up the slide-in filter panel and its three-column industry grid.
        searchPanel = (LinearLayout) findViewInContent(R.id.condition_filter_area);
        LinearLayout bottomPanelList = (LinearLayout) findViewInContent(R.id.bottom_panel_list);
        closeButton = (ImageView) findViewInContent(R.id.iv_close_dialog);
        emptyClickView = findViewInContent(R.id.empty_click_view);

        industryRecyclerView = (RecyclerView) findViewInContent(R.id.industry_recycler_view);


        // Widens the panel to the full screen width.
        ViewGroup.LayoutParams params = searchPanel.getLayoutParams();
        params.width = ScreenUtil.getScreenWidth(hostActivity);
        searchPanel.setLayoutParams(params);


        // The empty listener makes this view clickable, so taps on it are consumed instead of
        // reaching the views beneath.
        emptyClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //隐藏操作逻辑
        if (closeButton != null) {
            closeButton.setOnClickListener((View v) -> onCloseClick(v));
        }

        //添加行业标签
        industryAdapter = new SystemLabelAdapter(R.layout.item_system_label_5, new ArrayList<>());
        GridLayoutManager manager = new GridLayoutManager(hostActivity, 3);
        manager.setSmoothScrollbarEnabled(true);
        industryRecyclerView.setLayoutManager(manager);
        industryRecyclerView.setAdapter(industryAdapter);
        industryRecyclerView.setNestedScrollingEnabled(false);
        industryRecyclerView.setHasFixedSize(true);
        //行业选择
        industryRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // DM -100 marks the all-industries entry, and it maps to filter 0, the code
                // searchStocks sends for no industry. Choosing an industry changes no results by
                // itself; the next search uses it.
                selectedIndustryCode = industryLabels.get(position).getDM();
                if (selectedIndustryCode == -100) {
                    selectedIndustryCode = 0;
                }
                //记录上次选中的索引
                if (lastSelectedIndex != position) {
                    industryLabels.get(position).setSelected(true);
                    industryLabels.get(lastSelectedIndex).setSelected(false);
                    lastSelectedIndex = position;
                }
                industryAdapter.setData(industryLabels);
            }
        });
    }

    /**
     * Hides progress and logs the failure. An AuthFailureError also triggers the session-expired
     * handling.
     */
    public void showLabelsError(com.android.volley.VolleyError responseError) {
        hideProgress();
        AppLog.logNetworkError(responseError,
                hostResources.getString(R.string.common_log_error_5), true);
        if (responseError instanceof com.android.volley.AuthFailureError) {
            AppUtils2.handleSessionExpired(hostActivity);
        }
    }

    /**
     * On success, splits the labels into the shared lists on AppUtils2: type 1 into typeOneLabels,
     * all others into otherLabels. Both lists are cleared or created first, so the results replace
     * any earlier load.
     */
    public void parseLabelsResponse(ConfirmRequest confirmRequest) {
        try {
            String jsonString = confirmRequest.getResponseBody();
            JsonObject result = gson.fromJson(jsonString, JsonObject.class);

            boolean isValidated = AppUtils2.isResponseSuccess(result);
            if (isValidated) {
                JsonArray dataListObject = result.get(AppUtils2.dataKey).getAsJsonArray();
                if (dataListObject != null) {
                    if (AppUtils2.otherLabels != null) {
                        AppUtils2.otherLabels.clear();
                    } else {
                        AppUtils2.otherLabels = new ArrayList<>();
                    }
                    if (AppUtils2.typeOneLabels != null) {
                        AppUtils2.typeOneLabels.clear();
                    } else {
                        AppUtils2.typeOneLabels = new ArrayList<>();
                    }
                    for (int i = 0; i < dataListObject.size(); i++) {
                        JsonObject labelObject = (JsonObject) dataListObject.get(i);
                        SystemLableInfo labelInfo = JsonEntityParser.parseSystemLabel(labelObject, confirmRequest.getRequestUrl());
                        if (labelInfo.getType() == 1) {
                            AppUtils2.typeOneLabels.add(labelInfo);
                        } else {
                            AppUtils2.otherLabels.add(labelInfo);
                        }
                    }
                }

            } else {
                String tip = hostResources.getString(R.string.common_log_error_5);
                AppUtils2.showErrorMessage(result, "网络错误，请稍后重试！", tip, 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            String tips = hostResources.getString(R.string.common_log_error_5)
                    + e.getMessage();
            AppLog.logError(tips, e, true);
        }
        // Runs on success, failure and exception alike, so the grid is always refreshed with
        // whatever labels are held.
        refreshIndustryLabels();
    }

    /**
     * The first call builds the list once: the all-industries entry (DM and label id -100,
     * selected), then type-1 labels, then the rest. Later calls only move the selection back to
     * entry 0. Example: with lastSelectedIndex 4, entry 4 is cleared, entry 0 is selected, and the
     * index becomes 0.
     */
    public void refreshIndustryLabels() {
        if (industryLabels == null || industryLabels.size() == 0) {
            SystemLableInfo allLabel = new SystemLableInfo();
            //添加全部行业，并设置为默认选中
            allLabel.setLabelName("全部行业");
            allLabel.setSelected(true);
            allLabel.setDM(-100);
            allLabel.setLabelId(-100);
            industryLabels.add(allLabel);
            industryLabels.addAll(AppUtils2.typeOneLabels);
            industryLabels.addAll(AppUtils2.otherLabels);
        } else {
            industryLabels.get(0).setSelected(true);
            if (lastSelectedIndex != 0) {
                industryLabels.get(lastSelectedIndex).setSelected(false);
            }
            lastSelectedIndex = 0;
        }
        industryAdapter.setData(industryLabels);
    }


    public final void initIndustryButtons() {
        // Wires the all-industries and own-stock buttons that open the filter panel.
        allIndustryView = (TextView) findViewInContent(R.id.all_industry_view);
        selfStockView = (TextView) findViewInContent(R.id.self_stock_view);
        allIndustryView.setOnClickListener((View v) -> onAllIndustryClick(v));
        selfStockView.setOnClickListener((View v) -> onSelfStockClick(v));
    }

    /**
     * Sends an empty search, slides the panel with true, and logs action resource 4005.
     */
    private void onSelfStockClick(View view) {
        String empty = "";
        searchStocks(empty);
        animateSlideView(searchPanel, true);
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.cellType = 2;
        pageActionLogInfo.actionCode = 2;
        pageActionLogInfo.resourceId = "4005";
        AppUtils2.sendActionLog(hostActivity, pageActionLogInfo);
    }

    /**
     * Clears the industry filter and the label selection before sliding the panel and searching
     * with empty text. The action log uses resource 4007.
     */
    private void onAllIndustryClick(View view) {
        selectedIndustryCode = 0;
        refreshIndustryLabels();
        animateSlideView(searchPanel, true);
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.cellType = 2;
        pageActionLogInfo.actionCode = 2;
        pageActionLogInfo.resourceId = "4007";
        AppUtils2.sendActionLog(hostActivity, pageActionLogInfo);
        searchStocks("");

    }

    private void onCloseClick(View v) {
        animateSlideView(searchPanel, true);
    }

    /**
     * Discards any reply whose condition differs from the current keyword. Example: typing 60 then
     * 600 sends two requests; if the reply for 60 arrives after keyword became 600, it is dropped.
     */
    public void handleSearchResponse(ConfirmRequest confirmRequest) {
        try {
            String nameString = (String) confirmRequest.getParam("condition");
            if (!keyword.equals(nameString)) {
                return;
            }
            String jsonString = confirmRequest.getResponseBody();
            JsonObject result = gson.fromJson(jsonString, JsonObject.class);
            boolean isValidated = AppUtils2.isResponseSuccess(result);
            if (isValidated) {
                // Refills the shared list in place so the adapter's reference stays valid.
                if (searchResults == null) {
                    searchResults = new ArrayList<GroupPositionDetailData>();
                } else {
                    searchResults.clear();
                }

                JsonArray dataListObject = result.get(AppUtils2.dataKey).getAsJsonArray();
                if (dataListObject != null) {
                    for (int i = 0; i < dataListObject.size(); i++) {
                        JsonObject dataObject = (JsonObject) dataListObject.get(i);
                        GroupPositionDetailData stockData = JsonEntityParser.getInstance().parseGroupPositionDetail(
                                dataObject, confirmRequest.getRequestUrl());
                        // In mode 9 only results with gold-stock flag 1 are kept; other modes keep
                        // every parsed result.
                        if (searchType == 9) {
                            if (stockData.getGoldStockFlag() == 1) {
                                searchResults.add(stockData);
                            }
                        } else {
                            searchResults.add(stockData);
                        }
                    }
                    // The list is redrawn only when the data array is present.
                    refreshResultList();
                }
            } else {
                AppUtils2.showErrorMessage(result, "网络错误，请稍后重试！", "", 0);
            }
        } catch (Exception e) {
            AppLog.logError(
                    hostResources.getString(R.string.common_log_error_7)
                            + "\n接口:"
                            + confirmRequest.getRequestUrl()
                            + ";Response:"
                            + confirmRequest.getResponseBody(), e, true);
        }
    }

    /**
     * Sends the text, the selected industry (0 for none), type 3 in mode 9 or 1 otherwise, and the
     * token. The text is also kept in the reserved params, so handleSearchResponse can match each
     * reply with its request. Failures use the base class's default error handling.
     */
    public final void searchStocks(String name) {
        Map<String, Object> jsonMap = new HashMap<String, Object>();
        jsonMap.put("condition", name);
        jsonMap.put("industryCode", selectedIndustryCode);
        jsonMap.put("type", searchType == 9 ? 3 : 1);
        jsonMap.put("token", AppUtils2.token);
        Map<String, Object> parameterMap = new HashMap<String, Object>();
        parameterMap.put(AppUtils2.paramsKey, gson.toJson(jsonMap));
        parameterMap.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.
                GET_SECUMAIN_SELFSTOCK_GROUP_STOCK_SEARCH_FRAG.requestActionCode);
        Map<String, Object> reserveParams = new HashMap<String, Object>();
        reserveParams.put("condition", name);
        requestWithDefaultError("/secuMain/getNewSecuMain.do", parameterMap, reserveParams,
                (confirmRequest) -> handleSearchResponse(confirmRequest));
    }

}
