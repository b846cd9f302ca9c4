/*
 * Drives a two-page screen: page 0 lists stocks with their service info, and page 1 lists the
 * items returned by the managed-stock request. A radio group in the host title bar switches
 * between the pages through tabHandler. Each page follows the same cycle: a pull-to-refresh or an
 * end-of-list scroll calls a load method, which posts paged JSON parameters; the response callback
 * parses the items into that page's list, and a refresh method redraws the list from it. On each
 * page, a loadable flag blocks a second request until a callback resets it, and a page index with
 * a has-more flag carries paging state between loads. initAfterCreate must run first, because
 * every listener and list method uses the views it finds.
 */
package app.research.otherstock;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.NoScrollViewPager;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.AuthorEntity;
import com.fenveto.common.entity.AuthorInfo;
import com.fenveto.common.entity.CheckableAuthorInfo;
import com.fenveto.common.entity.SharedStockInfo;
import com.fenveto.common.entity.StockClientInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.log.AppLog;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.chat.detail.ChatDetailFrag;
import app.chat.detail.ContactChatFragment;
import report.adapter.ViewPagerAdapter;
import app.stock.adapter2.ClientAdapter;
import app.stock.adapter2.SharedStockAdapter;
import app.stock.adapter2.SharedStockAdapter2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Both pages use the same pageSize. Each request asks for 20 rows, and a response of 20 or more
 * rows marks that list as having more.
 */
public class StockServiceFragment extends ResearchBaseFragment
{
    /**
     * Replaced on every initTitleBar call. It stays null only while no title bar was ever
     * available, which is why onEnterPage checks it.
     */
    public RadioGroup tabGroup;
    /**
     * Shows pageViews in order, so item 0 is the stock page and item 1 the shared page; tabIndex 1
     * and 2 map onto these items.
     */
    public NoScrollViewPager viewPager;
    // 页面集合
    public List<View> pageViews = new ArrayList<View>();

    // 数据每页显示条数
    public int pageSize = 20;
    // 选中的tab
    public int tabIndex = 1;

    @Override
    public void initViews()
    {
        inflateContent(R.layout.frag_rank_news);
        super.initViews();
    }

    @Override
    public void initAfterCreate()
    {
        viewPager = (NoScrollViewPager) findViewInContent(R.id.vp_content);

        // Both tab pages are inflated without a parent and handed to the pager. The two layouts
        // reuse the ids ll_stock_container, refresh_layout and lv_rl_other_stock, so each lookup
        // is made on its own page root to keep them apart.
        LayoutInflater inflater = LayoutInflater.from(hostActivity);
        // 个股服务页签
        stockPageLayout = (LinearLayout) inflater.inflate(R.layout.frag_stock_item_stock, null);
        moreStockButton = (TextView) stockPageLayout.findViewById(R.id.tv_more_stocklist);
        stockContainer = (LinearLayout) stockPageLayout.findViewById(R.id.ll_stock_container);
        stockRefreshLayout = (SwipeRefreshLayout) stockPageLayout.findViewById(R.id.refresh_layout);
        stockListView = (VRefreshListView) stockPageLayout.findViewById(R.id.lv_rl_other_stock);
        sortButton = (LinearLayout) stockPageLayout.findViewById(R.id.ll_header_rank);
        sortIconView = (TextView) stockPageLayout.findViewById(R.id.tv_sort_icon);

        // 共享服务页签
        sharedPage = (LinearLayout) inflater.inflate(R.layout.frag_stock_item_share, null);
        sharedContainer = (LinearLayout) sharedPage.findViewById(R.id.ll_stock_container);
        sharedRefreshLayout = (SwipeRefreshLayout) sharedPage.findViewById(R.id.refresh_layout);
        sharedListView = (VRefreshListView) sharedPage.findViewById(R.id.lv_rl_other_stock);

        // errorTitle is used only by the shared page's error handling; the stock page logs under
        // the fail_load_stocks string instead.
        errorTitle = hostResources.getString(R.string.title_load_stocks);
        // Clearing first keeps the pager at exactly two pages if initAfterCreate runs again.
        pageViews.clear();
        pageViews.add(stockPageLayout);
        pageViews.add(sharedPage);
        viewPager.setAdapter(new ViewPagerAdapter(hostActivity, pageViews));

        // This must come after every view above is found. It wires the shared page,
        // moreStockButton and, through initStockListeners, the stock page.
        initSharedListeners();
        // The first stock load and the default sort icon wait until the main queue is idle.
        // Returning false removes the handler after this single run.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler()
        {
            public boolean queueIdle()
            {
                // 加载数据
                stockRefreshLayout.autoRefresh();
                // 显示默认排序图标
                Drawable drawable = getResources().getDrawable(R.drawable.ic_rank_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); // 设置边界
                sortIconView.setCompoundDrawables(null, null, drawable, null);
                sortIconView.setCompoundDrawablePadding(10);
                // Tag 1 means the down icon with sortRule 1, which is the pair that sortField and
                // sortRule start with. SortClickListener reads this tag to pick the next order.
                sortIconView.setTag(1);
                return false;
            }
        });
        super.initAfterCreate();
    }

    /**
     * 监听返回键事件
     *
     * @return 是否已经处理该事件
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event)
    {
        // The back key is consumed here. The fragment clears its saved arguments and returns to
        // the main tab instead of letting default back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            setSavedArgs(null);
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy()
    {
        // 回收资源
        if (listAdapter != null)
        {
            listAdapter = null;
        }
        if (sharedAdapter != null)
        {
            sharedAdapter = null;
        }
        if (stockAdapter != null)
        {
            // Once these are null, the next refreshStockList or refreshSharedList builds and sets
            // a fresh adapter, since both test for null.
            stockAdapter = null;
        }
        super.releaseOnDestroy();
    }

    @Override
    public void onEnterPage()
    {
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart(pageName);
        // The same "H24" code is passed to onPageEnd and sendPageDisplayLog in onLeavePage, so
        // each start is paired with an end.
        AppUtils2.onPageStart("H24");
        WYResearchActivity.instance.setBottomBarVisible(false);
        // The title bar tabs are rebuilt on each entry. This gives a new tabGroup whose listener
        // is attached before check is called below.
        initTitleBar();
        if (tabGroup != null)
        {
            // Checking a button fires the listener set in initTitleBar, which posts to tabHandler.
            // The pager therefore returns to the tab that was open when the page was left.
            switch (tabIndex)
            {
                case 1:
                    tabGroup.check(R.id.rb_stocks_rank);
                    break;

                case 2:
                    tabGroup.check(R.id.rb_rank);
                    // For tab 2 the shared list is redrawn at once from sharedStocks; tabHandler
                    // auto-refreshes it only on the first visit.
                    refreshSharedList();
                    break;
            }
        }
        // 更新删除的群聊
        if (ChatDetailFrag.removedChats != null && ChatDetailFrag.removedChats.size() > 0)
        {
            // Another screen may have removed group chats. Each removed chat id above 0 clears
            // groupId on the first stock client that points to it. Example: removed chat 42 sets a
            // client's groupId 42 to 0.
            for (int i = 0; i < ChatDetailFrag.removedChats.size(); i++)
            {
                ChatDetailFrag.ChatRef ref = ChatDetailFrag.removedChats.get(i);
                if (ref != null && ref.chatId > 0)
                {
                    for (int j = 0; j < stockClients.size(); j++)
                    {
                        if (ref.chatId == stockClients.get(j).groupId)
                        {
                            stockClients.get(j).groupId = 0;
                            break;
                        }
                    }
                }
            }
            // This redraw runs whenever removedChats is non-empty, even if no client matched;
            // removedChats itself is not emptied here.
            refreshStockList();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onLeavePage()
    {
        super.onLeavePage();
        com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
        sendPageDisplayLog("H24");
        AppUtils2.onPageEnd("H24");
    }

    /**
     * 重置请求标识
     */
    @Override
    public void resetRequestFlags()
    {
        // Reopens both pages for loading, including one whose request never called back, so the
        // next refresh or scroll can send again.
        super.resetRequestFlags();
        sharedLoadable = true;
        stockLoadable = true;
    }

    ////////////////////////////////////////////////共享页面开始/////////////////////////////////////////////////////////

    public String pageName = "RuiHangYanFrag";

    /**
     * Set from resources in initAfterCreate; it is empty before that.
     */
    public String errorTitle = "";

    /**
     * Restored from saved arguments in restorePendingLogs and passed on to WriteViewpointFragment
     * by both the more button and stock item taps.
     */
    public boolean fromSelfStock = false;

    // 共享界面内容
    public LinearLayout sharedPage;
    public LinearLayout sharedContainer;
    public VRefreshListView sharedListView;
    /**
     * parseSharedStocks clears and refills this list when sharedPageIndex is 0 and appends to it
     * otherwise. sharedAdapter is built on it.
     */
    public ArrayList<SharedStockInfo> sharedStocks = new ArrayList<SharedStockInfo>();
    public SharedStockAdapter listAdapter;
    public SharedStockAdapter2 sharedAdapter;

    public SwipeRefreshLayout sharedRefreshLayout;
    /**
     * Page number for the next shared request. It is set to 0 on refresh and raised by one only
     * when a response held a full page.
     */
    public int sharedPageIndex = 0;
    /**
     * True when the last response held at least pageSize items. It shows the list footer and lets
     * the scroll listener ask for the next page.
     */
    public boolean sharedHasMore = false;
    /**
     * Prevents overlapping shared requests. It is cleared when a request starts and set back in
     * both callbacks and in resetRequestFlags.
     */
    public boolean sharedLoadable = true;
    /**
     * Makes the shared page load only the first time its tab is opened; the stock page loads on
     * its own from initAfterCreate.
     */
    public boolean sharedRefreshPending = true;


    @Override
    public void onListUpdated()
    {
        // Both refresh indicators are stopped whichever page finished, so a callback from one page
        // also ends the other page's spinner.
        if (sharedRefreshLayout != null)
            sharedRefreshLayout.stopRefresh();
        if (stockRefreshLayout != null)
            stockRefreshLayout.stopRefresh();
    }


    @Override
    public void restorePendingLogs(Bundle savedArgs)
    {
        super.restorePendingLogs(savedArgs);
        // 恢复savedArgs中的内容
        if (savedArgs != null)
        {
            // Only a present key overrides fromSelfStock, so arguments without it keep the
            // previous value.
            if (savedArgs.containsKey(WriteViewpointFragment.KEY_FROM_YD))
            {
                this.fromSelfStock = savedArgs.getBoolean(WriteViewpointFragment.KEY_FROM_YD);
            }
        }
    }

    /**
     * 初始化共享界面控件的事件
     */
    public final void initSharedListeners()
    {
        // 页面上拉下拉刷新监听
        sharedRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.RefreshCallback()
        {
            @Override
            public void refresh()
            {
                // 首页刷新
                sharedPageIndex = 0;
                // Resetting the index first makes parseSharedStocks see page 0 and replace the
                // list instead of appending to it.
                loadSharedStocks();
            }
        });

        // The more button sits on the stock page but is wired here. It opens the viewpoint writer
        // with page-from 2 and no stock chosen.
        moreStockButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Bundle savedArgs = new Bundle();
                savedArgs.putInt(WriteViewpointFragment.KEY_PAGE_FROM, 2);
                savedArgs.putBoolean(WriteViewpointFragment.KEY_FROM_YD, fromSelfStock);
                setSavedArgs(savedArgs);
                WYResearchActivity.instance.replaceFragmentWithAnim(new WriteViewpointFragment(), AppUtils2.writeViewpointTag);
            }
        });

        //1  控制当滚动至最后一行时, 自动添加数据；
        sharedListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            // Updated on each scroll callback, so that the state-change callback, which gets no
            // positions, can tell whether the last row is visible.
            public int scrollEnd = 0;
            public int totalItems = 0;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                scrollEnd = firstVisibleItem + visibleItemCount;
                totalItems = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {

                // Example: with 21 rows in total, first visible row 15 and 6 rows visible,
                // scrollEnd is 21. An idle stop then asks for more if sharedHasMore is set.
                // loadSharedStocks still returns early while a request is running.
                if (scrollState == SCROLL_STATE_IDLE && scrollEnd == this.totalItems && sharedHasMore)
                {
                    // 加载更多数据
                    loadSharedStocks();
                }
            }
        });

        // 2 响应每一项的数据；
        sharedListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (sharedStocks != null && sharedStocks.size() >= position)
                {
                    // List positions run one ahead of sharedStocks indices, so position 1 opens
                    // the first item.
                    SharedStockInfo info = sharedStocks.get(position - 1);
                    if (info != null)
                    {
                        // 存储已读未读消息状态
                        info.setMessageState(0);
                        info.setMessageState(0);
                        //保存至 SavedArgs
                        Bundle savedArgs = new Bundle();
                        // Arguments for ContactChatFragment: the author's code as chat_id, with
                        // chat_type 2 and pageType 7, plus the org name, author name and photo
                        // URL.
                        savedArgs.putInt("pageType", 7);
                        savedArgs.putLong("chat_id", info.getAuthorCode());
                        savedArgs.putInt("chat_type", 2);
                        savedArgs.putString("chat_company", info.getOrgName());
                        savedArgs.putString("chat_name", info.getAuthorName());
                        savedArgs.putString("photoUrl", info.getAuthorHeadImgUrl());
                        setSavedArgs(savedArgs);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new ContactChatFragment(), AppUtils2.contactChatTag);
                    }
                }
            }
        });

        // 初始化个股界面事件
        initStockListeners();
    }

    /**
     * 异步请求出错处理
     */
    public final void showSharedError(VolleyError error)
    {
        // After logging and the network check, the list is redrawn with the rows it already held,
        // so a failed refresh leaves the old rows on screen.
        AppLog.logNetworkError(error, errorTitle, true);
        AppUtils2.checkNetwork(hostActivity);
        refreshSharedList();
    }

    /**
     * 异步解析共享列表
     */
    public final void parseSharedStocks(ConfirmRequest confirmation)
    {
        try
        {
            // A body that does not parse, a missing data key or an array item that is not an
            // object throws here. The catch then shows a toast, and the list is still redrawn
            // afterwards.
            JsonObject jobj = gson.fromJson(confirmation.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jobj))
            {
                // 数据列表
                JsonArray jaNews = jobj.get(AppUtils2.dataKey).getAsJsonArray();
                if (jaNews != null)
                {
                    // A page-0 response replaces the list and later pages append to it. The list
                    // is recreated only if it was set to null.
                    if (0 == sharedPageIndex)
                    {
                        if (null != sharedStocks)
                        {
                            sharedStocks.clear();
                        }
                        else
                        {
                            sharedStocks = new ArrayList<SharedStockInfo>();
                        }
                    }

                    // A full page means more may follow. Example with pageSize 20: 20 items on
                    // page 0 set the index to 1 and show the footer. Then 7 items on page 1 clear
                    // sharedHasMore, the list ends at 27 rows, and the index stays at 1.
                    if (jaNews.size() >= pageSize)
                    {
                        sharedHasMore = true;
                        sharedPageIndex++;
                    }
                    else
                    {
                        sharedHasMore = false;
                    }

                    for (int i = 0; i < jaNews.size(); i++)
                    {
                        // Each item is parsed together with the request time taken from the
                        // confirmation.
                        SharedStockInfo creb = JsonEntityParser.parseSharedStockInfo((JsonObject) jaNews.get(i), confirmation.getRequestTime());
                        sharedStocks.add(creb);
                    }
                }
            }
            else
            {
                // On a failure reported by the server, sharedStocks and the paging state are left
                // unchanged and only the error is shown.
                AppUtils2.showResponseError(jobj, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", errorTitle, Toast.LENGTH_SHORT);
            }
        }
        catch (Exception ex)
        {
            Toast.makeText(hostActivity, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
            AppLog.logError(errorTitle + ex.getMessage(), ex, true);
        }
        // Runs on every outcome, so the container, footer and adapter always match sharedStocks
        // after a response.
        refreshSharedList();
    }

    public final void refreshSharedList()
    {
        // A null list hides the container and skips the footer and adapter steps entirely.
        if (null == sharedStocks)
        {
            sharedContainer.setVisibility(View.GONE);
            return;
        }

        // 当列表为空时隐藏列表控件
        if (sharedStocks.size() <= 0)
        {
            sharedContainer.setVisibility(View.GONE);
        }
        else
        {
            sharedContainer.setVisibility(View.VISIBLE);
        }

        // 如果没有数据，显示提示
        sharedListView.showEmptyWithText(hostActivity.getString(R.string.msg_empty_source), null);
        // 添加记载更多
        if (sharedHasMore)
        {
            // The footer follows sharedHasMore, so it disappears once a short page arrives.
            sharedListView.showFooter();
        }
        else
        {
            sharedListView.removeFooter();
        }

        // The adapter is created on the first redraw and set on the list view once; later redraws
        // only notify it.
        if (sharedAdapter == null)
        {
            sharedAdapter = new SharedStockAdapter2(hostActivity, sharedStocks);
            sharedListView.setAdapter(sharedAdapter);
        }
        else
        {
            sharedAdapter.notifyDataSetChanged();
        }
    }

    public final void loadSharedStocks()
    {
        // A call made while a request is pending is dropped, not queued.
        if (!sharedLoadable)
        {
            return;
        }
        sharedLoadable = false;
        // Paired with hideProgress in both callbacks below.
        onDismissCallback(this, hostResources.getString(R.string.loading), true);
        // The paging parameters are turned into one JSON string with gson and sent in the body
        // under requestParamsKey. Example: the second page sends the token, currentPage 1 and
        // showNum 20.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("token", AppUtils2.token);
        paramsMap.put("currentPage", sharedPageIndex);
        paramsMap.put("showNum", pageSize);

        Map<String, String> bodyParam = new HashMap<String, String>();
        bodyParam.put(AppUtils2.requestParamsKey, gson.toJson(paramsMap));
        String urlAddress = "/selfStock/getManagedStockNumList.do";
        requestData(urlAddress, bodyParam, null, new Response.Listener<ConfirmRequest>()
        {
            @Override
            public void onResponse(ConfirmRequest object)
            {
                // sharedLoadable is set again only after parsing has updated sharedPageIndex and
                // sharedHasMore, so the next load asks for the right page.
                parseSharedStocks(object);
                sharedLoadable = true;
                onListUpdated();
                hideProgress();
            }

        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // The error path resets the same state as success, so one failed request does not
                // block later loads.
                showSharedError(error);
                sharedLoadable = true;
                onListUpdated();
                hideProgress();
            }
        });
    }

    /**
     * 初始化标题栏
     */
    public final void initTitleBar()
    {
        // Without a host activity instance nothing is built, and tabGroup keeps its previous
        // value.
        if (null == WYResearchActivity.instance)
            return;
        VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
        if (null != titleBar)
        {
            // Removes whatever the previous screen left in the title bar before adding this page's
            // back button and tab group.
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();
            titleBar.addTopTextView(null, R.drawable.icon_back_btn, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    setSavedArgs(null);
                    resetMainTab();
                }
            });
            // A fresh tab group is inflated each time and replaces tabGroup. onEnterPage restores
            // its checked button from tabIndex.
            tabGroup = (RadioGroup) layoutInflater.inflate(R.layout.fragment_rank_tab, null);
            tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId)
                {
                    switch (checkedId)
                    {
                        case R.id.rb_stocks_rank:
                            tabIndex = 1;
                            // The page switch is posted rather than done inline, so it runs after
                            // this callback returns. The message's what value is the pager item, 0
                            // or 1.
                            tabHandler.sendEmptyMessage(0);
                            break;

                        case R.id.rb_rank:
                            tabIndex = 2;
                            tabHandler.sendEmptyMessage(1);
                            break;
                    }
                }
            });
            titleBar.setTitleView(tabGroup);
        }
    }

    /**
     * Messages 0 and 1 select pager items 0 and 1 without animation; any other what value does
     * nothing.
     */
    public Handler tabHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    viewPager.setCurrentItem(0, false);
                    break;

                case 1:
                    viewPager.setCurrentItem(1, false);
                    // Only the first visit to the shared tab starts a refresh. Later visits show
                    // the list as it was, and pull-to-refresh reloads it.
                    if(sharedRefreshPending)
                    {
                        sharedRefreshLayout.autoRefresh();
                        sharedRefreshPending = false;
                    }
                    break;
            }
        }
    };

    ////////////////////////////////////////////共享页面结束/////////////////////////////////////////////////////////////

    ////////////////////////////////////////////个股页面开始/////////////////////////////////////////////////////////////
    // 个股界面内容
    public LinearLayout stockPageLayout;
    public LinearLayout stockContainer;
    public VRefreshListView stockListView;
    /**
     * Page-0 responses clear this list in place. onEnterPage also edits groupId on its items when
     * chats were removed.
     */
    public ArrayList<StockClientInfo> stockClients = new ArrayList<>();
    public ClientAdapter stockAdapter;
    public SwipeRefreshLayout stockRefreshLayout;

    public LinearLayout sortButton;
    /**
     * Stock paging works like shared paging: this is the next page number, raised only after a
     * full page.
     */
    public int stockPage = 0;
    public boolean stockHasMore = false;
    /**
     * Set back to true in both request callbacks and in resetRequestFlags.
     */
    public boolean stockLoadable = true;
    /**
     * Sent with sortRule in every stock request. sortRule 1 pairs with the down icon and -1 with
     * the up icon, and SortClickListener only ever sets secuCode.
     */
    public String sortField = "secuCode";
    public int sortRule = 1;

    public TextView sortIconView;
    public TextView moreStockButton;


    // 初始化个股界面事件
    public final void initStockListeners()
    {
        // 按证券名称或代码排序
        sortButton.setOnClickListener(new SortClickListener((short) 1));
        // Starts the tag at 1 to match the default sortRule, ahead of the idle handler that sets
        // the same tag along with the icon.
        sortIconView.setTag(1);

        // 页面上拉下拉刷新监听
        stockRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.RefreshCallback()
        {
            @Override
            public void refresh()
            {
                // 首页刷新
                stockPage = 0;
                // Page 0 makes parseStockClients replace the list, keeping the current sortField
                // and sortRule.
                loadStockClients();
            }
        });
        //1  控制当滚动至最后一行时, 自动添加数据；
        stockListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            int scrollEnd = 0;
            int totalItems = 0;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                scrollEnd = firstVisibleItem + visibleItemCount;
                totalItems = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {

                // Same end-of-list test as the shared page. stockHasMore gates it, and
                // loadStockClients drops the call if a load is pending.
                if (scrollState == SCROLL_STATE_IDLE && scrollEnd == totalItems && stockHasMore)
                {
                    // 加载更多数据
                    loadStockClients();
                }
            }
        });
        // 2 响应每一项的数据；
        stockListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long id)
            {
                if (stockClients != null && stockClients.size() >= position)
                {
                    // A position opens stockClients.get(position - 1), the same one-row offset as
                    // the shared list.
                    StockClientInfo info = stockClients.get(position - 1);
                    if (info != null)
                    {
                        Bundle savedArgs = new Bundle();
                        // 将股票信息传至撰写评论页面
                        savedArgs.putInt(WriteViewpointFragment.KEY_PAGE_FROM, 2);
                        // The writer screen receives the stock's inner code, abbreviation and
                        // code, plus fromSelfStock.
                        savedArgs.putInt(WriteViewpointFragment.KEY_INNER_CODE, info.innerCode);
                        savedArgs.putString(WriteViewpointFragment.KEY_SECU_ABBR, info.secuAbbr);
                        savedArgs.putString(WriteViewpointFragment.KEY_SECU_CODE, info.secuCode);
                        savedArgs.putBoolean(WriteViewpointFragment.KEY_FROM_YD, fromSelfStock);

                        // The stock's authors are copied into CheckableAuthorInfo objects carrying
                        // id, name, org code and org name, and passed as selectedContactList. With
                        // no authors the key is left out.
                        List<AuthorEntity> authors = info.authors;
                        if (authors != null && authors.size() > 0)
                        {
                            ArrayList<AuthorInfo> contactInfos = new ArrayList<>();
                            for (int j = 0; j < info.authors.size(); j++)
                            {
                                AuthorEntity authorEntity = info.authors.get(j);
                                AuthorInfo checkableAuthorInfo = new CheckableAuthorInfo();
                                checkableAuthorInfo.setAuthorId(authorEntity.getAuthorCode());
                                checkableAuthorInfo.setAuthorName(authorEntity.getAuthorName());
                                checkableAuthorInfo.setOrgCode(authorEntity.getOrgCode());
                                checkableAuthorInfo.setOrgName(authorEntity.getOrgName());
                                contactInfos.add(checkableAuthorInfo);
                            }
                            savedArgs.putSerializable("selectedContactList", contactInfos);
                        }
                        setSavedArgs(savedArgs);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new WriteViewpointFragment(), AppUtils2.writeViewpointTag);
                    }
                }
            }
        });
    }

    /**
     * 初始化排序按钮
     */
    public class SortClickListener implements View.OnClickListener
    {
        /**
         * Only mode 1 is handled in onClick; initStockListeners creates the listener with that
         * mode.
         */
        public short sortMode;

        public SortClickListener(short sortMode)
        {
            this.sortMode = sortMode;
        }

        @Override
        public void onClick(View view)
        {
            // A tap made while a stock load is running is ignored, so the icon keeps matching the list.
            if (!stockLoadable)
            {
                return;
            }
            // 设置排序图标
            sortIconView.setCompoundDrawables(null, null, null, null);
            // Page 0 makes the reload replace the list in the new order instead of appending to
            // it.
            stockPage = 0;

            if (this.sortMode == 1)
            {
                // The tag stores the current direction. Example: with tag 1 (down, sortRule 1), a
                // tap sets sortRule -1, reloads, shows the up icon and sets tag -1. The next tap
                // returns to sortRule 1 and the down icon.
                int tag = (Integer) sortIconView.getTag();
                // 设置点击前初始状态为向下
                if (tag == -1)
                {
                    sortField = "secuCode";
                    sortRule = 1;
                    // The request is sent before the icon changes. loadStockClients has already
                    // cleared stockLoadable, so further taps are ignored until the response.
                    loadStockClients();

                    // 默认向下
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_rank_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); // 设置边界
                    sortIconView.setCompoundDrawables(null, null, drawable, null);
                    sortIconView.setCompoundDrawablePadding(10);
                    // 为向下
                    sortIconView.setTag(1);
                }
                // 为向下时点击切换为向上
                else if (tag == 1)
                {
                    sortField = "secuCode";
                    sortRule = -1;
                    loadStockClients();
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_rank_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); // 设置边界
                    sortIconView.setCompoundDrawables(null, null, drawable, null);
                    sortIconView.setCompoundDrawablePadding(10);
                    // 为向上
                    sortIconView.setTag(-1);
                }
            }
        }
    }

    public final void loadStockClients()
    {
        if (!stockLoadable)
        {
            return;
        }
        stockLoadable = false;

        onDismissCallback(this, hostResources.getString(R.string.loading), true);

        // Same paging body as the shared request, plus the sort. Example after one sort tap:
        // currentPage 0, showNum 20, sortField secuCode, sortRule -1.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("token", AppUtils2.token);
        paramsMap.put("currentPage", stockPage);
        paramsMap.put("showNum", pageSize);
        paramsMap.put("sortField", sortField);
        paramsMap.put("sortRule", sortRule);
        String urlAddress = "/selfStock/getServiceByStock.do";
        Map<String, String> bodyParam = new HashMap<String, String>();
        bodyParam.put(AppUtils2.requestParamsKey, gson.toJson(paramsMap));

        requestData(urlAddress, bodyParam, null, new Response.Listener<ConfirmRequest>()
        {
            @Override
            public void onResponse(ConfirmRequest object)
            {
                // stockLoadable is set again only after parsing has updated stockPage and
                // stockHasMore.
                parseStockClients(object);
                stockLoadable = true;
                onListUpdated();
                hideProgress();
            }

        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // A failure resets the flag too, so the stock page can load again.
                showStockError(error);
                stockLoadable = true;
                onListUpdated();
                hideProgress();
            }
        });
    }

    public final void showStockError(VolleyError error)
    {
        // The error is logged under the fail_load_stocks title, and the existing rows are redrawn
        // unchanged.
        AppLog.logNetworkError(error, hostResources.getString(R.string.fail_load_stocks), true);
        AppUtils2.checkNetwork(hostActivity);
        refreshStockList();
    }

    /**
     * 异步解析个股列表各项数据
     */
    public final void parseStockClients(ConfirmRequest conf)
    {
        try
        {
            // A body that does not parse, a missing data array or an item that is not an object
            // throws into the catch below. The list then stays as it was but is still redrawn.
            JsonObject jobj = gson.fromJson(conf.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jobj))
            {
                JsonArray dataArray = jobj.get(AppUtils2.dataKey).getAsJsonArray();
                if (dataArray != null)
                {
                    if (0 == stockPage)
                    {
                        if (null != stockClients)
                        {
                            stockClients.clear();
                        }
                        else
                        {
                            stockClients = new ArrayList<>();
                        }
                    }

                    // Example: 20 rows on page 0 set stockPage to 1 and show a footer. Fewer than
                    // 20 end paging and leave stockPage where it was.
                    if (dataArray.size() >= pageSize)
                    {
                        stockHasMore = true;
                        stockPage++;
                    }
                    else
                    {
                        stockHasMore = false;
                    }

                    for (int i = 0; i < dataArray.size(); i++)
                    {
                        StockClientInfo item = JsonEntityParser.getInstance().parseStockClientInfo((JsonObject) dataArray.get(i), conf.getRequestTime());
                        stockClients.add(item);
                    }
                }
            }
            else
            {
                AppUtils2.showResponseError(jobj, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", hostResources.getString(R.string.fail_load_stocks), Toast.LENGTH_SHORT);
            }
        }
        catch(Exception ex)
        {
            Toast.makeText(hostActivity, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.fail_load_stocks) + ex.getMessage(), ex, true);
        }

        // Runs on every outcome, so visibility, footer and adapter follow stockClients after each
        // response.
        refreshStockList();
    }

    /**
     * 刷新个股列表
     */
    public final void refreshStockList()
    {
        // The more button is hidden together with the container, so it appears only alongside a
        // non-empty stock list.
        if (null == stockClients)
        {
            stockContainer.setVisibility(View.GONE);
            moreStockButton.setVisibility(View.GONE);
            return;
        }

        // 当列表为空时隐藏列表控件
        if (stockClients.size() <= 0)
        {
            stockContainer.setVisibility(View.GONE);
            moreStockButton.setVisibility(View.GONE);
        }
        else
        {
            stockContainer.setVisibility(View.VISIBLE);
            moreStockButton.setVisibility(View.VISIBLE);

            // 在列表下方显示提示浮层
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                // Runs once, when the queue is idle after the container was made visible, and
                // places the tip overlay under the container. Every non-empty redraw queues
                // another one-shot handler.
                public boolean queueIdle()
                {
                    if(stockContainer != null)
                    {
                        // Example: a container whose bottom edge is at 480 pixels gives the
                        // overlay a top margin of 486.
                        int topMargin = stockContainer.getBottom() + 6;
                        WYResearchActivity.instance.showOverlay(StockServiceFragment.this, R.drawable.tip_wszx, 0, topMargin, 0, 0, true, 1);
                    }
                    return false;
                }
            });
        }

        // 如果没有数据，显示提示
        stockListView.showEmptyWithText(hostActivity.getString(R.string.text_load_data_empty), null);
        // 添加记载更多
        if (stockHasMore)
        {
            stockListView.showFooter();
        }
        else
        {
            stockListView.removeFooter();
        }

        // Created on the first redraw and set on the list view once; later redraws only notify it
        // of changes.
        if (stockAdapter == null)
        {
            stockAdapter = new ClientAdapter(hostActivity, stockClients);
            stockListView.setAdapter(stockAdapter);
        }
        else
        {
            stockAdapter.notifyDataSetChanged();
        }
        if (stockAdapter != null)
        {
            stockAdapter.setOnClientLoadListener(new ClientAdapter.OnClientLoadListener() {

            });
            stockAdapter.setOnClientItemListener(new ClientAdapter.OnClientItemListener() {
            });
        }
    }
    ////////////////////////////////////////////个股页面结束/////////////////////////////////////////////////////////////
}
