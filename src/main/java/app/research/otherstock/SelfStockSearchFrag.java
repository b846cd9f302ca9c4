/*
 * A stock search page that sends each typed keyword to a remote search endpoint, lists the
 * matching securities and lets the user add one to the current pool, both on the server and in the
 * local SQLite StockList table. restorePendingLogs loads the pool's existing stocks and pool id
 * from the arguments and indexes them by inner code in stockMap; initAfterCreate finds the views,
 * builds the adapter, opens the database and wires the listeners. Keyword edits go through
 * searchStocks, then onSearchResponse, then refreshAdapter. An add click either reuses a stored
 * local row through updateExistingStock or posts to the server and finishes in onAddStockResponse.
 * The shared canAdd flag lets only one add run at a time, and leaving the page passes
 * hasSelfStocks() back through saved args.
 */
package app.research.otherstock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.StockEditText;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.StockCategoryVo;
import com.fenveto.common.entity.StockVo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.common.entity.selfEnum;
import com.fenveto.module.group.StockIndexDetailHomeFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.newselfstock.SelfStockDetailNewFrag;
import com.fenveto.module.simulationcomb.view.TopTenScrollView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.database.DatabaseHelper;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.JsonEntityParser;
import app.share.ui.StockKeyboardHelper;
import app.picker.ResearchBaseFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SelfStockSearchFrag extends ResearchBaseFragment {

    public String pageTag = "SelfStockSearchFrag";

    /**
     * Wraps the same searchResults list instance, so clearing and refilling that list followed by
     * notifyDataSetChanged is enough to update the rows.
     */
    public SearchResultAdapter resultAdapter = null;
    /**
     * Filled only by onSearchResponse, which clears it first, so it always holds the reply for a
     * single keyword.
     */
    public ArrayList<StockVo> searchResults = new ArrayList<>();
    /**
     * Stocks already in the pool. Replaced from the arguments and appended after each successful
     * add; when it is empty, the next added stock gets sort number 1.
     */
    public ArrayList<StockVo> selfStocks = new ArrayList<>();
    /**
     * Built fresh on each add click with exactly one stock, which onAddStockResponse reads back as
     * element 0.
     */
    public ArrayList<StockVo> pendingStocks = null;
    /**
     * Inner code to stock for everything already in the pool; getView uses it to decide whether a
     * row shows the already-added state.
     */
    public SparseArray<StockVo> stockMap = null;
    /**
     * Writable database opened in initAfterCreate; updateExistingStock and onAddStockResponse both
     * use it, so no add can run before that method.
     */
    public SQLiteDatabase database = null;
    /**
     * Cleared when an add click starts and set back by the add response, by updateExistingStock,
     * by onDefaultError, or at once when the button is already marked added; while false, further
     * add clicks are ignored.
     */
    public boolean canAdd = true;
    public TopTenScrollView topTenView;
    public String keyword = "";
    /**
     * Pool id read from the arguments; used as PoolID in every SQL statement and to find the
     * matching category in stockCategoryList.
     */
    public long poolId;
    /**
     * Smallest SortNo seen so far; Integer.MAX_VALUE means no sort number has been seen yet.
     */
    public int minSortNo = Integer.MAX_VALUE;
    public boolean showAddButton = true;
    public RelativeLayout resultLayout;

    public StockEditText searchEdit = null;
    public VRefreshListView listView = null;
    /**
     * Points at the button of the row clicked most recently; the add handlers restyle this view
     * when an add succeeds.
     */
    public TextView addButton = null;
    /**
     * Kept as a field so setupListeners can detach the previous watcher before attaching a new
     * one, leaving at most one watcher on the field.
     */
    public TextWatcher textWatcher = null;
    public StockKeyboardHelper suggestPopup = null;
    /**
     * Bound to the looper of the thread that creates the fragment; it is used only for the delayed
     * keyboard display in setupListeners.
     */
    public Handler handler = new Handler();

    @Override
    public void initViews() {
        inflateContent(R.layout.self_stock_search_layout);
        super.initViews();
    }

    @Override
    public void restorePendingLogs(Bundle args) {
        // With no arguments, selfStocks stays empty, poolId stays 0 and stockMap stays null;
        // getView creates the map later when it needs it.
        if (args == null) return;
        if (args.containsKey(SelfSelectedStockFragment.KEY_SELF_SELECTED_STOCK_DATA))
            selfStocks = args.getParcelableArrayList(SelfSelectedStockFragment.KEY_SELF_SELECTED_STOCK_DATA);
        if (args.containsKey(SelfSelectedStockFragment.KEY_SELF_SELECTED_CATEGORY_ID))
            poolId = args.getLong(SelfSelectedStockFragment.KEY_SELF_SELECTED_CATEGORY_ID);

        // The map is rebuilt from scratch; when two stocks share an inner code, the later one
        // wins. Example: sort numbers 3, -1 and 5 leave minSortNo at -1.
        stockMap = new SparseArray<>();
        if (selfStocks != null) {
            StockVo stockVo;
            for (int i = 0; i < selfStocks.size(); i++) {
                stockVo = selfStocks.get(i);
                stockMap.put(stockVo.getInnerCode(), stockVo);
                if (stockVo.getSortNo() < minSortNo) {
                    minSortNo = stockVo.getSortNo();
                }
            }
        }
        // The base method runs only after the pool state above is in place.
        super.restorePendingLogs(args);
    }

    /**
     * Handles the server's reply to an add. On success it raises the category's stock count,
     * inserts the local row and registers the stock as added; otherwise it reports the error.
     * canAdd is set back after the try block, so it is restored on success, on failure and on an
     * exception.
     */
    public void onAddStockResponse(ConfirmRequest req) {
        try {
            JsonObject res = gson.fromJson(req.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(res)) {
                StockCategoryVo categoryVo;
                // Only the first category whose id equals poolId gets its count raised by one;
                // when no category matches, no count changes.
                for (int i = 0; i < AppUtils2.stockCategoryList.size(); i++) {
                    categoryVo = AppUtils2.stockCategoryList.get(i);
                    if (categoryVo != null && categoryVo.getId() == poolId) {
                        categoryVo.setStockNum(categoryVo.getStockNum() + 1);
                        break;
                    }
                }

                StockVo stockVo = pendingStocks.get(0);
                ContentValues values = new ContentValues();
                values.put("UID", Long.valueOf(AppUtils2.userInfo.getUserID()));
                values.put("PoolID", Long.valueOf(poolId));
                values.put("SortNo", Integer.valueOf(stockVo.getSortNo()));
                values.put("InnerCode", Integer.valueOf(stockVo.getInnerCode()));
                values.put("SecuCode", stockVo.getSecuCode());
                values.put("SecuAbbr", stockVo.getSecuAbbr());
                values.put("ChiSpelling", stockVo.getChiSpelling());
                values.put("Suffix", stockVo.getSuffix());
                // CreateDate and XGRQ each take the current time through the same formatter.
                values.put("CreateDate", DateUtils.dateTimeFormat.format(new Date()));
                values.put("XGRQ", DateUtils.dateTimeFormat.format(new Date()));
                // The local row stores Flag 0, not the ADD flag that was sent to the server.
                values.put("Flag", Integer.valueOf(0));
                values.put("Stop", Integer.valueOf(stockVo.getStop()));
                values.put("SecuClass", Integer.valueOf(stockVo.getSecuClass()));
                values.put("CodeByAgent", stockVo.getCodeByAgent());
                values.put("IndustryCode", Integer.valueOf(stockVo.getIndustryCode()));
                values.put("MessageState", Integer.valueOf(stockVo.getMessageState()));
                values.put("Xs", Integer.valueOf(stockVo.getXs()));
                database.insert("StockList", null, values);
                // The added mark travels into the detail page bundle as keyIsAdded.
                stockVo.setAdded(true);

                if (stockMap == null)
                    stockMap = new SparseArray<>();
                // Registering the stock here makes later renders of its row show the already-added
                // state.
                stockMap.put(stockVo.getInnerCode(), stockVo);
                selfStocks.add(stockVo);
                addButton.setText(R.string.alreadyAddSelfSelected);
                addButton.setTextColor(ContextCompat.getColor(hostActivity, R.color.year_draw_red));
                addButton.setBackgroundResource(R.drawable.yellow150_rounded_bg_shape);
                // Tag 1 marks the button as added; AddStockClickListener returns early on that tag
                // without sending a request.
                addButton.setTag(1);
            } else {
                AppUtils2.handleResponseError(res, "网络错误，请稍后重试！", hostResources.getString(R.string.requestAddSelfStockError), 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.requestAddSelfStockError) + "\n接口:" + req.getUrl() + ";Response:" + req.getResponseBody(), e, true);
        }
        canAdd = true;
    }

    /**
     * Looks the stock up in the local pool; when it is already stored, refreshes it
     * from the database, updates its sort order and marks it as added.
     */
    public final boolean updateExistingStock(StockVo stockVo) {
        // Built by string concatenation from the numeric poolId and inner code. The cursor indexes
        // read below follow this column list: 0 is StockID, 3 to 5 are Price, ZD and ZDF, 7 is
        // SecuCode, and 18 is MarketType. Columns 1, 2 and 6 are selected but never read.
        String sql = "select a.ID AS StockID,a.PoolID,a.SortNo,a.Price,a.ZD,a.ZDF,a.InnerCode,a.SecuCode,a.SecuAbbr,a.ChiSpelling,a.Flag,a.Suffix,a.Stop,a.SecuClass,a.CodeByAgent,a.IndustryCode,a.MessageState,a.Xs ,a.MarketType" + " from StockList a  where a.PoolID=" + poolId + " and a.InnerCode=" + stockVo.getInnerCode();
        boolean updated = false;
        try {
            Cursor cursor = database.rawQuery(sql, null);
            // Every matching row is copied into the same object, so with several matches the last
            // row's values remain.
            while (cursor.moveToNext()) {
                stockVo.setCategoryId(poolId);
                stockVo.setId(cursor.getLong(0));
                stockVo.setPrice(cursor.getFloat(3));
                stockVo.setZd(cursor.getFloat(4));
                stockVo.setZdf(cursor.getFloat(5));
                stockVo.setSecuCode(cursor.getString(7));
                stockVo.setSecuAbbr(cursor.getString(8));
                stockVo.setChiSpelling(cursor.getString(9));
                stockVo.setFlag(cursor.getShort(10));
                stockVo.setSuffix(cursor.getString(11));
                stockVo.setStop(cursor.getInt(12));
                stockVo.setSecuClass(cursor.getInt(13));
                String codeByAgent = cursor.getString(14);
                // A null CodeByAgent falls back to the SecuCode column.
                if (codeByAgent == null) codeByAgent = cursor.getString(7);
                stockVo.setCodeByAgent(codeByAgent);
                stockVo.setIndustryCode(cursor.getInt(15));
                stockVo.setMessageState(cursor.getInt(16));
                stockVo.setXs(cursor.getInt(17));
                stockVo.setMarketType(cursor.getInt(18));

                updated = true;
            }
            cursor.close();
            // When no row exists, the method returns before canAdd is reset, so the flag stays
            // false until the server add that the caller then starts gets its response.
            if (!updated) return updated;

            String createDate = DateUtils.dateTimeFormat.format(new Date());
            // Keeps the SortNo that the caller just assigned, stamps XGRQ with the current time
            // and sets Flag to the NOCHANGE value.
            sql = "update StockList set SortNo=" + stockVo.getSortNo() + ",XGRQ='" + createDate + "',Flag=" + selfEnum.SelfStockOperType.NOCHANGE.value + " where PoolID=" + poolId + " and InnerCode='" + stockVo.getInnerCode() + "'";
            database.execSQL(sql);

            if (stockMap == null)
                stockMap = new SparseArray<>();
            stockMap.put(stockVo.getInnerCode(), stockVo);
            selfStocks.add(stockVo);
            addButton.setText(R.string.alreadyAddSelfSelected);
            addButton.setTextColor(ContextCompat.getColor(hostActivity, R.color.year_draw_red));
            addButton.setBackgroundResource(R.drawable.yellow150_rounded_bg_shape);
            addButton.setTag(1);
        } catch (Exception e) {
            // If the select worked but a later step throws, updated is still true, so the caller
            // returns without sending a server request.
            AppLog.logError("stockList", e, true);
        }
        canAdd = true;
        return updated;
    }

    public void onSearchResponse(ConfirmRequest req) {
        try {
            // The condition was put into the request extras by searchStocks. Example: a reply for
            // "60" that arrives after the keyword became "600" fails the check below and is
            // dropped.
            String rcond = (String) req.getParam("condition");
            // drop responses for a keyword that is no longer current
            if (!keyword.equals(rcond)) return;
            JsonObject res = gson.fromJson(req.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(res)) {
                searchResults.clear();
                // A reply without the data key fails here; the catch block below then shows the
                // toast and logs the body.
                JsonArray dataArray = res.get(AppUtils2.dataKey).getAsJsonArray();
                for (int i = 0; i < dataArray.size(); i++) {
                    JsonObject object = (JsonObject) dataArray.get(i);
                    StockVo stockVo = JsonEntityParser.getInstance().parseStockVo(object, req.getUrl());
                    // Each result is tagged with the current pool so it carries that category id
                    // from here on.
                    stockVo.setCategoryId(poolId);
                    searchResults.add(stockVo);
                }
                // The adapter already holds searchResults, so this only refreshes the rows and
                // sets the no-data text.
                refreshAdapter();
            } else {
                AppUtils2.handleResponseError(res, "网络错误，请稍后重试！", hostResources.getString(R.string.requestStockDetailData), 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.requestStockDetailData) + "\n接口:" + req.getUrl() + ";Response:" + req.getResponseBody(), e, true);
        }
    }

    @Override
    public void initAfterCreate() {
        resultLayout = (RelativeLayout) findViewInContent(R.id.search_result_layout);
        // showResultLayout returns true here; a subclass can override it to hide the results area.
        if (showResultLayout())
            resultLayout.setVisibility(View.VISIBLE);
        else
            resultLayout.setVisibility(View.GONE);

        searchEdit = (StockEditText) findViewInContent(R.id.editSearch);
        listView = (VRefreshListView) findViewInContent(R.id.search_result_list);
        topTenView = (TopTenScrollView) findViewInContent(R.id.top_ten_view);
        // The view is configured here, but rebuildAdapter on the next call sets it to GONE.
        topTenView.setIndustryName("全市场");
        topTenView.setCode(0);

        // A forced build creates a new adapter and skips the no-data text, so the first screen
        // shows an empty list without that message.
        rebuildAdapter(true);
        database = DatabaseHelper.getInstance(getActivity()).getWritableDatabase();
        setupListeners();
        // The idle handler runs once, when the message queue first goes idle after setup, because
        // returning false removes it. It then shows the guide overlay.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                WYResearchActivity.instance.showOverlay(SelfStockSearchFrag.this, R.drawable.self_search_guide, 0, 6, 14, 0, false, 5);
                return false;
            }
        });
        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Consumes the back key: hides input, hands hasSelfStocks() back through saved args and
        // leaves the page; same steps as the title bar's left button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (suggestPopup != null) suggestPopup.hide();
            clearFocusAndHide(searchEdit);
            Bundle args = new Bundle();
            args.putBoolean(SelfSelectedStockFragment.KEY_STOCKCATEGORY_HAS_STOCK, hasSelfStocks());
            WYResearchActivity.instance.currentFragment.setSavedArgs(args);
            resetMainTab();
            return true;
        }
        // Any other key is not consumed, so the host handles it.
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        // Drops the adapter reference before the base class releases the rest.
        if (resultAdapter != null) resultAdapter = null;
        super.releaseOnDestroy();
    }

    /**
     * Sent back as KEY_STOCKCATEGORY_HAS_STOCK when the page closes, whether through the back key
     * or the title bar button.
     */
    public final boolean hasSelfStocks() {
        return selfStocks != null && selfStocks.size() > 0;
    }

    /**
     * Detaches any earlier watcher first and creates the keyboard helper only once. The listeners
     * below route touches on the field to the custom keyboard, and every text change starts a
     * search.
     */
    public final void setupListeners() {
        if (searchEdit != null) {
            searchEdit.removeTextChangedListener(textWatcher);
            searchEdit.requestFocus();
            if (suggestPopup == null) {
                // The done callback searches only when the trimmed text is not empty; the text
                // watcher below searches on every change.
                suggestPopup = new StockKeyboardHelper(getActivity(), getActivity().getApplicationContext(), searchEdit, 0, new StockKeyboardHelper.DoneCallback() {
                    @Override
                    public void onDone() {
                        keyword = searchEdit.getEditableText()
                                .toString();
                        if (keyword.trim().length() > 0)
                            searchStocks(keyword);
                    }
                });
            }
            searchEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Element 2 of getCompoundDrawables is the right-hand drawable, so this
                        // check runs only while a clear icon is shown.
                        if (searchEdit.getCompoundDrawables()[2] != null) {
                            // touch landed on the clear icon at the right edge
                            boolean isDelete = (event.getX() > searchEdit.getWidth()
                                    - searchEdit.getTotalPaddingRight())
                                    && (event.getX() < searchEdit
                                    .getWidth()
                                    - searchEdit.getPaddingRight());
                            if (isDelete) {
                                // Clearing the text fires the watcher, which calls searchStocks
                                // with an empty string; that only refreshes the adapter, and
                                // searchResults keeps the previous results.
                                searchEdit.setText("");
                            }
                        }
                    }
                    // Every touch event ends here: the system input is hidden, the custom keyboard
                    // is shown, and returning true stops the field's default touch handling.
                    clearFocusAndHide(searchEdit);
                    suggestPopup.show();
                    return true;
                }
            });
            textWatcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    keyword = s.toString();
                    searchStocks(keyword);
                }
            };
            searchEdit.addTextChangedListener(textWatcher);
        }
        // shouldShowKeyboard returns false here, so the custom keyboard opens 400 ms after setup
        // unless a subclass overrides the hook.
        if (!shouldShowKeyboard()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (suggestPopup != null) suggestPopup.show();
                }
            }, 400L);
        }

        // Hides both keyboards when the list is touched; returning false still lets the list
        // scroll and handle item clicks.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (suggestPopup != null) suggestPopup.hide();
                clearFocusAndHide(searchEdit);
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (AppUtils2.isNetworkAvailable(getActivity())) {
                    // list positions are offset by one against the result list
                    if (searchResults == null || searchResults.size() <= position - 1) {
                        return;
                    }
                    // Example: a click at list position 1 opens searchResults.get(0).
                    StockVo stockVo = searchResults.get(position - 1);
                    // The action log entry travels with the bundle to the detail page under
                    // key_have_action_log_info.
                    PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                    actionLogInfo.prevPageNo = "H1";
                    actionLogInfo.curPageNo = "H227";
                    actionLogInfo.cellType = 3;
                    actionLogInfo.actionCode = 1;
                    actionLogInfo.resourceId = stockVo.getInnerCode() + "";
                    actionLogInfo.compCode = "secuDetail";
                    actionLogInfo.clickElementStr = "indexSearch";
                    actionLogInfo.timestamp = System.currentTimeMillis();

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_have_action_log_info", actionLogInfo);

                    bundle.putLong(SelfStockDetailNewFrag.keyCategoryId, poolId);
                    bundle.putInt(SelfStockDetailNewFrag.keyInnerCode, stockVo.getInnerCode());
                    bundle.putString(SelfStockDetailNewFrag.keySecuAbbr, stockVo.getSecuAbbr());
                    bundle.putString(SelfStockDetailNewFrag.keySecuCode, stockVo.getSecuCode());
                    bundle.putInt(SelfStockDetailNewFrag.keySecuClass, stockVo.getSecuClass());
                    bundle.putBoolean(SelfStockDetailNewFrag.keyIsAdded, stockVo.isAdded());
                    // The bundle is stored on the current fragment before the detail fragment
                    // replaces it.
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);

                    StockIndexDetailHomeFrag stockDetailFragment = new StockIndexDetailHomeFrag();
                    WYResearchActivity.instance.replaceFragmentWithAnim(stockDetailFragment,
                            AppUtils2.detailPageAnim);
                } else {
                    // Without a network connection, no detail page opens and only the toast is
                    // shown.
                    Toast.makeText(getActivity(), "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        com.umeng.analytics.MobclickAgent.onPageEnd(pageTag);
        if (suggestPopup != null) suggestPopup.hide();
        clearFocusAndHide(searchEdit);
        sendPageDisplayLog("H131");
        AppUtils2.onPageEnd("H131");
    }

    /**
     * Hook that subclasses can override; here the results area is always shown.
     */
    public boolean showResultLayout() {
        return true;
    }

    /**
     * Hook that subclasses can override; returning false here makes setupListeners open the custom
     * keyboard after a delay.
     */
    public boolean shouldShowKeyboard() {
        return false;
    }

    /**
     * An empty or null keyword sends no request and only refreshes the adapter. Otherwise the
     * keyword, industry code 0, the token and type 4 are serialized as JSON under requestParamKey.
     * The keyword is also put in extras so that onSearchResponse can discard stale replies, since
     * every keystroke sends a new request.
     */
    public void searchStocks(String keyword) {
        if (keyword == null || keyword.equals("")) {
            refreshAdapter();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("condition", keyword);
        params.put("industryCode", 0);
        params.put("token", AppUtils2.token);
        params.put("type", 4);
        Map<String, String> requestParam = new HashMap<>();
        requestParam.put(AppUtils2.requestParamKey, gson.toJson(params));
        requestParam.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_SECUMAIN_SELFSTOCK_SEARCH_FRAG.requestActionCode);
        Map<String, Object> extras = new HashMap<>();
        extras.put("condition", keyword);
        requestWithDefaultError("/secuMain/getNewSecuMain.do", requestParam, extras, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                onSearchResponse(response);
            }
        });
    }

    @Override
    public void onEnterPage() {
        com.umeng.analytics.MobclickAgent.onPageStart(pageTag);
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
        AppUtils2.onPageStart("H131");
    }

    public final void setupTitleBar() {
        // Returns without change when there is no activity instance or title bar.
        if (WYResearchActivity.instance == null) return;
        VTitleBar topBar = WYResearchActivity.instance.getTitleBar();
        if (topBar == null) return;

        // All three areas are cleared first so that no buttons left from the previous page remain.
        topBar.clearLeftView();
        topBar.clearRightView();
        topBar.clearCenterView();
        topBar.setTitle(hostResources.getString(R.string.selfSelectedSearchTitle));

        // Does the same steps as the back key in onKeyEvent.
        topBar.setLeftButton(null, R.drawable.down_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (suggestPopup != null) suggestPopup.hide();
                clearFocusAndHide(searchEdit);
                Bundle args = new Bundle();
                args.putBoolean(SelfSelectedStockFragment.KEY_STOCKCATEGORY_HAS_STOCK, hasSelfStocks());
                WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                resetMainTab();
            }
        });
        topBar.setRightButton(hostResources.getString(R.string.selfSelectedImport), -1,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The import page opens only when at least one stock category is loaded.
                        if (AppUtils2.stockCategoryList.size() <= 0) return;
                        SelfStockImportFragment stockImportFragment = new SelfStockImportFragment();
                        WYResearchActivity.instance.replaceFragmentWithAnim(stockImportFragment,
                                AppUtils2.importPageAnim);
                    }
                });
    }

    /**
     * Non-forced rebuild: it reuses the existing adapter and sets the no-data text.
     */
    public final void refreshAdapter() {
        rebuildAdapter(false);
    }

    public final void rebuildAdapter(boolean force) {
        // Every call hides the top-ten view, so it never shows once the page has been set up.
        topTenView.setVisibility(View.GONE);
        if (resultAdapter == null || force) {
            resultAdapter = new SearchResultAdapter(hostActivity, searchResults);
            resultAdapter.setShowAddButton(showAddButton);
            listView.setAdapter(resultAdapter);
        } else {
            resultAdapter.setShowAddButton(showAddButton);
            resultAdapter.notifyDataSetChanged();
        }
        // The no-data text is set only on non-forced calls, which come after a search or an empty
        // keyword.
        if (!force)
            listView.showEmptyWithText(hostActivity.getString(R.string.common_noSearchData), null);
    }

    /**
     * Binds each search result to a row and shows the add state from stockMap. Each row's add
     * click goes through AddStockClickListener, which uses the fragment's shared state.
     */
    public class SearchResultAdapter extends BaseAdapter {

        public class ViewHolder {
            public TextView nameView;
            public TextView codeView;
            public TextView industryView;
            public TextView addButton;
            public ImageView marketIcon;
        }

        /**
         * Created anew for each bind, so the position always matches the row's current item.
         */
        public class AddStockClickListener implements View.OnClickListener {
            public int position;

            public AddStockClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Ignores clicks on a hidden button, which is the case when showAddButton is
                // false.
                if (v.getVisibility() != View.VISIBLE) return;
                // Drops a click whose position is out of range because the results changed since
                // the row was bound.
                if (searchResults == null || searchResults.size() <= position) return;
                if (!canAdd)
                    return;
                canAdd = false;
                SelfStockSearchFrag.this.addButton = (TextView) v;
                // The tag is an int: 0 means not added and 1 means added. getView sets it, and so
                // does a successful add.
                int flag = (int) SelfStockSearchFrag.this.addButton.getTag();
                if (flag == 1) {
                    canAdd = true;
                    return;
                }
                pendingStocks = new ArrayList<>();
                StockVo stockVo = searchResults.get(position);
                // new stocks go in front of the current smallest sort number
                if (selfStocks.size() == 0) {
                    stockVo.setSortNo(1);
                } else {
                    // Example: with minSortNo at 3 the new stock gets 2, and the next one gets 1.
                    // When stocks exist but no minimum is known, the sort number is 0.
                    if (minSortNo != Integer.MAX_VALUE) {
                        stockVo.setSortNo(minSortNo - 1);
                    } else {
                        stockVo.setSortNo(0);
                    }
                }
                // The minimum moves before the add is known to succeed.
                minSortNo = stockVo.getSortNo();
                // A row already stored for this pool is reused and no server request is sent.
                if (updateExistingStock(stockVo))
                    return;
                stockVo.setFlag(selfEnum.SelfStockOperType.ADD.value);
                stockVo.setCategoryId(poolId);
                pendingStocks.add(stockVo);

                // The JSON body carries the one-element data list, the inner code and the token;
                // no extras are attached.
                Map<String, Object> requestParam = new HashMap<>();
                requestParam.put("data", pendingStocks);
                requestParam.put("innerCode", stockVo.getInnerCode());
                requestParam.put("token", AppUtils2.token);
                Map<String, String> params = new HashMap<>();
                params.put(AppUtils2.requestParamKey, gson.toJson(requestParam));
                params.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.ADD_SELFSTOCK_SEARCH_FRAG.requestActionCode);
                requestWithDefaultError("/selfStock/addSelfStock.do", params, null, new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        onAddStockResponse(response);
                    }

                });
            }
        }

        public Context context = null;
        public ArrayList<StockVo> items = null;
        public boolean showAddButton = true;

        public SearchResultAdapter(Context context,
                                   ArrayList<StockVo> searchResults) {
            this.context = context;
            // items is the fragment's searchResults list itself, not a copy.
            items = searchResults;
        }

        public void setShowAddButton(boolean show) {
            showAddButton = show;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id; the click handler works from positions, not ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StockVo stockVo = (StockVo) getItem(position);
            ViewHolder holder;
            View view = null;
            // New rows start with tag 0 on the add button; recycled rows keep their holder in the
            // view tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(
                        R.layout.search_result_item_layout, parent, false);
                holder.nameView = view.findViewById(R.id.stock_name);
                holder.codeView = view.findViewById(R.id.stock_code);
                holder.addButton = view.findViewById(R.id.add_button);
                holder.addButton.setTag(0);

                holder.marketIcon = view.findViewById(R.id.pool_item_beeline);
                holder.industryView = view.findViewById(R.id.industry_name);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // The listener is replaced on every bind because a recycled row may now show a
            // different position.
            holder.addButton.setOnClickListener(new AddStockClickListener(position));

            if (stockVo != null) {
                holder.nameView.setText(stockVo.getSecuAbbr());
                holder.codeView.setText(stockVo.getSecuCode());

                if (stockMap == null) stockMap = new SparseArray<>();

                int marketType = stockVo.getMarketType();
                // Market type 0 hides the icon; values 1 to 8 each choose one icon.
                if (marketType == 0) {
                    holder.marketIcon.setVisibility(View.GONE);
                } else {
                    holder.marketIcon.setVisibility(View.VISIBLE);
                    if (marketType == 1) {
                        holder.marketIcon.setImageResource(R.mipmap.ic_market_icon_4);
                    }
                    if (marketType == 2) {
                        holder.marketIcon.setImageResource(R.mipmap.ic_market_icon_6);
                    }
                    if (marketType == 3) {
                        holder.marketIcon.setImageResource(R.mipmap.ic_market_icon);
                    }
                    if (marketType == 4) {
                        holder.marketIcon.setImageResource(R.mipmap.ic_market_icon_3);
                    }
                    if (marketType == 5) {
                        holder.marketIcon.setImageResource(R.mipmap.ic_market_icon_8);
                    }
                    if (marketType == 6) {
                        holder.marketIcon.setImageResource(R.mipmap.ic_market_icon_5);
                    }
                    if (marketType == 7) {
                        holder.marketIcon.setImageResource(R.mipmap.ic_market_icon_2);
                    }
                    if (marketType == 8) {
                        holder.marketIcon.setImageResource(R.mipmap.ic_market_icon_7);
                    }
                }


                holder.industryView.setText(stockVo.getIndustryName());

                if (showAddButton) {
                    // The state comes from stockMap, and the result is also written to the stock's
                    // added mark, which the detail bundle reads.
                    if (stockMap.get(stockVo.getInnerCode()) != null) {
                        holder.addButton
                                .setText(R.string.alreadyAddSelfSelected);
                        holder.addButton
                                .setTextColor(ContextCompat.getColor(
                                        hostActivity, R.color.year_draw_red));
                        holder.addButton.setTag(1);
                        stockVo.setAdded(true);
                    } else {
                        holder.addButton.setText("加自选");
                        holder.addButton.setTextColor(ContextCompat
                                .getColor(hostActivity,
                                        R.color.red_v4_fire_engine_red));
                        holder.addButton.setTag(0);
                        stockVo.setAdded(false);
                    }
                    holder.addButton.setVisibility(View.VISIBLE);
                } else {
                    // A hidden button is also skipped by the click listener's visibility check.
                    holder.addButton.setVisibility(View.GONE);
                }
            }

            if (view != null) {
                view.setBackgroundResource(R.drawable.white_bg_selector);
            }
            return view;
        }
    }

    @Override
    public void onDefaultError(VolleyError error) {
        super.onDefaultError(error);
        canAdd = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }
}
