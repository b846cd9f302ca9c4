/*
 * Shows a paged, sortable list of stocks shared by others, loaded from one of two endpoints chosen
 * by pageType. initAfterCreate looks up the views, installs the listeners, and on the first idle
 * pass of the main queue sets the default operateTime sort and starts a refresh. Pull-to-refresh,
 * sort header clicks and scrolling to the bottom all go through requestStockList, which canRequest
 * limits to one request at a time. Its callbacks hand the response to parseStockList, which fills
 * stockList and advances currentPage, and refreshView then updates the footer, the empty layout
 * and the adapter. Tapping a row opens the stock detail fragment with that stock's codes.
 */
package app.research.otherstock;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.SharedStockDetailInfo;
import com.fenveto.module.group.StockIndexDetailHomeFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.newselfstock.SelfStockDetailNewFrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.umeng.analytics.MobclickAgent;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.picker.ResearchBaseFragment;
import app.log.AppLog;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.stock.adapter2.SharedStockDetailAdapter;

/**
 * description:
 * 他人共享的收藏股票，展示股票列表
 */
public class OtherStockDetailFrag extends ResearchBaseFragment {

  //下面部分
  public LinearLayout emptyLayout;
  /**
   * Created by refreshView the first time data arrives, built over stockList and bound to
   * listView; later refreshes only call notifyDataSetChanged.
   */
  public SharedStockDetailAdapter adapter;

  /**
   * Page name reported to MobclickAgent when the page is entered and left.
   */
  public String pageTag = "OtherStockDetailFrag";

  //title
  public String title = "";
  // 数据类型
  public int pageType = 1;  //1:全部的分类；2:他人的分类
  /**
   * Sent as categoryId only when pageType is 1.
   */
  public long categoryId;  //详细分类（全部的分类下的分类）
  /**
   * Sent as researcherId only when pageType is 2.
   */
  public long researcherId;  //投研ID（他人的分类）

  //列表
  public ArrayList<SharedStockDetailInfo> stockList = new ArrayList<>();
  /**
   * Page index of the next request; refresh and sort clicks reset it to 0, and parseStockList
   * advances it after each full page.
   */
  public int currentPage = 0; //默认从0开始
  /**
   * Sent as showNum; a response with fewer rows than this ends paging.
   */
  public int pageSize = 20;
  /**
   * Set by parseStockList; gates scroll-to-bottom loading and whether the list footer is shown.
   */
  public boolean hasMore = true;//有更多的数据
  /**
   * Single-flight guard: cleared when a request is sent, and set again in both the success and
   * error callbacks and in resetRequestFlags.
   */
  public boolean canRequest = true;//能否请求

  //排序
  public String sortField = "operateTime";
  /**
   * Set to 1 in the branches marked 正序 and -1 in those marked 逆序; the initial -1 pairs with
   * operateTime for the default load.
   */
  public int sortRule = -1;//正序或者倒序的规则

  //控件
  public SwipeRefreshLayout refreshLayout;
  public VRefreshListView listView; //名字 代码 更新时间
  /**
   * Each text's tag holds the state of its column: tag 1 means the next click sends sortRule -1,
   * tag -1 means it sends 1.
   */
  public TextView flagSortText, timeSortText, codeSortText;
  public LinearLayout flagSortLayout, timeSortLayout, codeSortLayout;

  /**
   * Chosen from pageType in initAfterCreate and passed along with logged network, server and parse
   * errors.
   */
  public String errorTitle = "";

  @Override
  public void initViews() {
    // Inflates the layout before the base initialization runs; its views are looked up later in
    // initAfterCreate.
    inflateContent(R.layout.frag_other_stock_detail);
    super.initViews();
  }

  @Override
  public void restorePendingLogs(Bundle savedInstanceState) {
    // On a fresh start this returns at once, keeping the field defaults (pageType 1, empty title)
    // and skipping the base restore.
    if (savedInstanceState == null) {
      return;
    }
    // Each key is read only when present, so a missing key keeps the field's current value.
    if ((savedInstanceState != null) && (savedInstanceState.containsKey("other_stock_detail_title"))) {
      title = savedInstanceState.getString("other_stock_detail_title");
    }
    if ((savedInstanceState != null) && (savedInstanceState.containsKey("other_stock_detail_category_id"))) {
      categoryId = savedInstanceState.getLong("other_stock_detail_category_id");
    }
    if ((savedInstanceState != null) && (savedInstanceState.containsKey("other_stock_detail_researcher_id"))) {
      researcherId = savedInstanceState.getLong("other_stock_detail_researcher_id");
    }
    if ((savedInstanceState != null) && (savedInstanceState.containsKey("other_stock_detail_page_type"))) {
      pageType = savedInstanceState.getInt("other_stock_detail_page_type");
    }
    super.restorePendingLogs(savedInstanceState);
  }

  @Override
  public void onListUpdated() {
    // Stops the pull-to-refresh indicator; both request callbacks call this, so it ends on success
    // and on failure.
    if (refreshLayout != null) {
      refreshLayout.finishRefresh();
    }
  }

  //获取列表
  public final void requestStockList() {
    // A call while a request is in flight is dropped, for example a scroll-to-bottom during a pull
    // refresh.
    if (!canRequest) {
      return;
    }
    canRequest = false;
    String url = "";
    // Called with the loading string before sending; hideProgress in each callback pairs with it.
    onDismissCallback(this, hostResources.getString(R.string.commom_smnu_loading), true);
    Map<String, Object> typeBody = new HashMap<>();
    typeBody.put("token", AppUtils2.token);
    typeBody.put("currentPage", currentPage);
    typeBody.put("showNum", pageSize);
    typeBody.put("sortField", sortField);
    typeBody.put("sortRule", sortRule);
    // pageType 1 queries by category and 2 by researcher; any other value leaves url empty.
    if (pageType == 1) {
      typeBody.put("categoryId", categoryId);
      url = "/selfStock/getSharedStockByCategoryId.do";
    } else if (pageType == 2) {
      typeBody.put("researcherId", researcherId);
      url = "/selfStock/getServiceStockList.do";
    }
    Map<String, String> formBody = new HashMap<>();
    // The whole parameter map is serialized to one JSON string and sent as a single form field
    // under AppUtils2.paramKey.
    String requestBody = gson.toJson(typeBody);
    formBody.put(AppUtils2.paramKey, requestBody);
    requestData(url, formBody, null, new Response.Listener<ConfirmRequest>() {
      @Override
      public void onResponse(ConfirmRequest request) {
        parseStockList(request);
        // Reopening the guard in each callback is what lets the next page, refresh or sort request
        // go out.
        canRequest = true;
        onListUpdated();
        hideProgress();
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        showError(error);
        canRequest = true;
        onListUpdated();
        hideProgress();
      }
    });
  }

  public final void setListeners() {
    // One listener per header column: 1 sorts by flag, 2 by operateTime, 3 by secuCode.
    flagSortLayout.setOnClickListener(new SortClickListener((short) 1));
    timeSortLayout.setOnClickListener(new SortClickListener((short) 2));
    codeSortLayout.setOnClickListener(new SortClickListener((short) 3));

    // All three columns start at 1; the idle handler in initAfterCreate then sets the time column
    // to -1 to match its default load.
    flagSortText.setTag(1);
    timeSortText.setTag(1);
    codeSortText.setTag(1);

    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Skipped while a request runs; otherwise page 0 is reloaded, which makes parseStockList
        // clear the list before adding rows.
        if (!canRequest) {
          return;
        }
        currentPage = 0;
        requestStockList();
      }
    });

    // 设置滚动监听器
    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
      // Filled by onScroll and read when scrolling stops.
      public int lastVisiblePosition = 0;
      public int totalItemCount;

      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 当不滚动时
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
          // 判断是否滚动到底部 并且是否有更多
          if (lastVisiblePosition == totalItemCount && hasMore) {
            // currentPage already names the next page, since parseStockList advanced it after the
            // last full page.
            requestStockList();
          }
        }
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem,
          int visibleItemCount, int totalItemCount) {
        // Example: first visible 12, 8 visible, 20 in total gives 20 == 20, so the bottom is
        // reached and the next idle state loads more while hasMore holds.
        this.lastVisiblePosition = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
      }
    });

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (stockList != null && stockList.size() >= position) {
          // 列表有头部，position 需减 1
          SharedStockDetailInfo stockDetail = stockList.get(position - 1);
          if (stockDetail != null) {
            Bundle b = new Bundle();
            // The bundle keys come from SelfStockDetailNewFrag.
            b.putInt(SelfStockDetailNewFrag.keyInnerCode, stockDetail.getInnerCode());
            b.putString(SelfStockDetailNewFrag.keySecuAbbr, stockDetail.getSecuAbbr());
            b.putString(SelfStockDetailNewFrag.keySecuCode, stockDetail.getSecuCode());
            // The codes go into the current fragment's saved args before the detail fragment
            // replaces it.
            WYResearchActivity.instance.currentFragment.setSavedArgs(b);
            WYResearchActivity.instance.replaceFragment(new StockIndexDetailHomeFrag());
          }
        }
      }
    });
  }

  public final void showError(VolleyError error) {
    // errorTitle travels with the logged error, then a generic network error is shown.
    AppLog.logNetworkError(error, errorTitle, true);
    AppUtils2.showNetworkError(hostActivity);
  }

  public final void parseStockList(ConfirmRequest request) {
    try {
      // Any exception while parsing, such as a missing data entry, falls into the catch, which
      // shows a toast and logs it.
      JsonObject obj = gson.fromJson(request.getResponseBody(), JsonObject.class);
      if (AppUtils2.isSuccess(obj)) {
        JsonArray record = obj.get(AppUtils2.dataKey).getAsJsonArray();
        if (record != null) {
          // Only a page-0 response replaces the list; later pages append to it. A null list is
          // recreated here.
          if (currentPage == 0) {
            if (stockList != null) {
              stockList.clear();
            } else {
              stockList = new ArrayList<>();
            }
          }

          // Example with pageSize 20: 20 rows set hasMore and move currentPage from 0 to 1; 7 rows
          // clear hasMore and leave currentPage, so paging stops. This comes after the page-0
          // check, so the clear uses the page that was requested.
          if (record.size() >= pageSize) {
            hasMore = true;
            currentPage++; //翻页
          } else {
            hasMore = false;
          }

          for (int i = 0; i < record.size(); i++) {
            JsonObject jo = (JsonObject) record.get(i);
            // Each row is turned into a SharedStockDetailInfo using the request's key.
            SharedStockDetailInfo sharedStockDetailInfo = JsonEntityParser.parseSharedStockDetail(jo, request.getRequestKey());
            stockList.add(sharedStockDetailInfo);
          }
        }
      } else {
        // A non-success response leaves stockList as it was and shows the server's error.
        AppUtils2.showServerError(obj, "网络错误，请稍后重试！", errorTitle, 0);
      }
    } catch (Exception e) {
      Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
      AppLog.logError(errorTitle + e.getMessage(), e, true);
    }
    // Runs after success, server error and exception alike, so the footer and adapter always match
    // the current list.
    refreshView();
  }

  /**
   * Click handler for one sort column; sortType picks the field and which text's tag is toggled.
   */
  public class SortClickListener implements View.OnClickListener {
    public short sortType;

    public SortClickListener(short sortType) {
      this.sortType = sortType;
    }

    @Override
    public void onClick(View v) {
      // 先将右侧的排序图标去掉
      flagSortText.setCompoundDrawables(null, null, null, null);
      timeSortText.setCompoundDrawables(null, null, null, null);
      codeSortText.setCompoundDrawables(null, null, null, null);
      //刷新
      currentPage = 0;
      // 点击
      switch (sortType) {
        // Tag 1 sends sortRule -1, shows the up icon and flips the tag to -1; tag -1 sends 1,
        // shows the down icon and flips back to 1. Other columns keep their tags, so returning to
        // a column continues its own toggle.
        case 1: // 排序
          int flagTag = (Integer) flagSortText.getTag();
          if (flagTag == -1) { // 正序
            sortField = "flag";
            sortRule = 1;
            // requestStockList returns early if a request is in flight, while the fields, icon and
            // tag below are updated either way.
            requestStockList();
            Drawable drawableUp = getResources().getDrawable(R.drawable.refinancing_goods_down_sort_icon);
            drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
            flagSortText.setCompoundDrawables(null, null, drawableUp, null);
            flagSortText.setCompoundDrawablePadding(10);
            flagSortText.setTag(1);
          } else if (flagTag == 1) { // 逆序
            sortField = "flag";
            sortRule = -1;
            requestStockList();
            Drawable drawableUp = getResources().getDrawable(R.drawable.refinancing_goods_up_sort_icon);
            drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
            flagSortText.setCompoundDrawables(null, null, drawableUp, null);
            flagSortText.setCompoundDrawablePadding(10);
            flagSortText.setTag(-1);
          }
          break;
        case 2: // 排序
          // After the idle handler this tag is -1, so the first click on the time column sends
          // operateTime with sortRule 1.
          int nameTag = (Integer) timeSortText.getTag();
          if (nameTag == -1) { // 正序
            sortField = "operateTime";
            sortRule = 1;
            requestStockList();
            Drawable drawableUp = getResources().getDrawable(R.drawable.refinancing_goods_down_sort_icon);
            drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
            timeSortText.setCompoundDrawables(null, null, drawableUp, null);
            timeSortText.setCompoundDrawablePadding(10);
            timeSortText.setTag(1);
          } else if (nameTag == 1) { // 逆序
            sortField = "operateTime";
            sortRule = -1;
            requestStockList();
            Drawable drawableUp = getResources().getDrawable(R.drawable.refinancing_goods_up_sort_icon);
            drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
            timeSortText.setCompoundDrawables(null, null, drawableUp, null);
            timeSortText.setCompoundDrawablePadding(10);
            timeSortText.setTag(-1);
          }
          break;
        case 3: // 排序
          // Same toggle as the other columns, applied to secuCode.
          int codeTag = (Integer) codeSortText.getTag();
          if (codeTag == -1) { // 正序
            sortField = "secuCode";
            sortRule = 1;
            requestStockList();
            Drawable drawableUp = getResources().getDrawable(R.drawable.refinancing_goods_down_sort_icon);
            drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
            codeSortText.setCompoundDrawables(null, null, drawableUp, null);
            codeSortText.setCompoundDrawablePadding(10);
            codeSortText.setTag(1);
          } else if (codeTag == 1) { // 逆序
            sortField = "secuCode";
            sortRule = -1;
            requestStockList();
            Drawable drawableUp = getResources().getDrawable(R.drawable.refinancing_goods_up_sort_icon);
            drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
            codeSortText.setCompoundDrawables(null, null, drawableUp, null);
            codeSortText.setCompoundDrawablePadding(10);
            codeSortText.setTag(-1);
          }
          break;
      }

    }
  }

  public final void setupTitleBar() {
    // Does nothing unless the activity instance and its title bar exist; the bar is cleared before
    // this page's title is set.
    if (WYResearchActivity.instance != null) {
      VTitleBar mTitleBar = WYResearchActivity.instance.getTitleBar();
      if (mTitleBar != null) {
        mTitleBar.clearTopViews();
        mTitleBar.clearTitle();
        mTitleBar.clearBottomViews();

        mTitleBar.setTitle(title);
        // The back icon does what the hardware back key does in onKeyEvent.
        mTitleBar.addTopTextView(null, R.drawable.common_title_return_icon, new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            setSavedArgs(null);
            resetMainTab();
          }
        });
      }
    }
  }

  public final void refreshView() {
    // A null list hides emptyLayout and returns before the footer or adapter are touched.
    if (stockList == null) {
      emptyLayout.setVisibility(View.GONE);
      return;
    } else if (stockList.size() <= 0) {
      // emptyLayout is made visible only when the list has rows.
      emptyLayout.setVisibility(View.GONE);
    } else {
      emptyLayout.setVisibility(View.VISIBLE);
    }
    listView.showEmptyWithText(hostActivity.getString(R.string.no_data), null);
    // The load-more footer stays only while hasMore is true.
    if (hasMore)
      listView.showFooter();
    else {
      listView.removeFooter();
    }
    if (adapter == null) {
      // The first refresh creates the adapter and binds it to the list.
      adapter = new SharedStockDetailAdapter(hostActivity, stockList);
      listView.setAdapter(adapter);
    } else {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void initAfterCreate() {
    // Views must be found here before setListeners, which dereferences all of them.
    emptyLayout = (LinearLayout) findViewInContent(R.id.frag_other_stock_detail_emptyLayout);
    codeSortLayout = (LinearLayout) findViewInContent(R.id.frag_other_stock_detail_codesortLayout);
    codeSortText = (TextView) findViewInContent(R.id.frag_other_stock_detail_codesortText);
    flagSortLayout = (LinearLayout) findViewInContent(R.id.frag_other_stock_detail_flagsortLayout);
    flagSortText = (TextView) findViewInContent(R.id.frag_other_stock_detail_flagsortText);
    timeSortLayout = (LinearLayout) findViewInContent(R.id.frag_other_stock_detail_timesortLayout);
    timeSortText = (TextView) findViewInContent(R.id.frag_other_stock_detail_timesortText);
    refreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.frag_other_stock_detail_refreshLayout);
    listView = (VRefreshListView) findViewInContent(R.id.frag_other_stock_detail_listView);
    // Values other than 1 or 2 leave errorTitle empty.
    switch (pageType) {
      case 1:
        errorTitle = hostResources.getString(R.string.self_stock_deleted_error);
        break;
      case 2:
        errorTitle = hostResources.getString(R.string.self_stock_my_collocation_error);
        break;
    }
    setListeners();
    // Runs once, when the main thread's queue next goes idle; returning false removes the handler.
    Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
      @Override
      public boolean queueIdle() {
        sortField = "operateTime";
        sortRule = -1;
        // Sets the default time sort before starting the refresh, so its request uses operateTime
        // with sortRule -1.
        refreshLayout.autoRefresh();
        Drawable drawableUp = getResources().getDrawable(R.drawable.refinancing_goods_up_sort_icon);
        drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
        timeSortText.setCompoundDrawables(null, null, drawableUp, null);
        timeSortText.setCompoundDrawablePadding(10);
        // Marks the time column as currently in the -1 order, so its first click reverses it.
        timeSortText.setTag(-1);
        return false;
      }
    });
    super.initAfterCreate();
  }

  @Override
  public boolean onKeyEvent(int keyCode, KeyEvent event) {
    // Back clears the saved args, returns to the main tab and consumes the key; any other key
    // returns false.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      setSavedArgs(null);
      resetMainTab();
      return true;
    }
    return false;
  }

  @Override
  public void releaseOnDestroy() {
    if (adapter != null) {
      // Dropping the adapter makes a later refreshView build and bind a new one.
      adapter = null;
    }
    super.releaseOnDestroy();
  }

  @Override
  public void onLeavePage() {
    super.onLeavePage();
    // Ends the page and the H124 stat that onEnterPage started.
    MobclickAgent.onPageEnd(pageTag);
    sendPageDisplayLog("H124");
    AppUtils2.endPageStat("H124");
  }

  @Override
  public void onEnterPage() {
    super.onEnterPage();
    MobclickAgent.onPageStart(pageTag);
    // Each entry hides the bottom bar and rebuilds the title bar for this page.
    WYResearchActivity.instance.setBottomBarVisible(false);
    setupTitleBar();
    AppUtils2.startPageStat("H124");
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
  }

  @Override
  public void resetRequestFlags() {
    super.resetRequestFlags();
    // Reopens the request guard after the base reset, so a request whose callback never came does
    // not block later ones.
    canRequest = true;
  }
}
