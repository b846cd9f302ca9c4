/*
 * Drives a tabbed page for the signed-in user's stock categories. A title popup picks the category
 * from the shared AppUtils2.stockCategoryList, and the top tabs pick which contentFlipper page is
 * shown and loaded. Quotes sync through the local StockList table: locally flagged rows are
 * uploaded, the server's list replaces that category's rows, and stockCache mirrors them in memory
 * per category id. The other tabs page server lists into in-memory lists, each with a page counter
 * and a has-more flag. tabType decides which loader runs on entry, refresh or category change, and
 * quoteHandler repeats quote syncs every five seconds inside a daily time window.
 */
package app.research.otherstock;

import com.fenveto.R;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.CustomWebView;
import com.fenveto.common.ctrl.VAppointHeightListView;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.ExpertCommentInfo;
import com.fenveto.common.entity.FunctionalAuthorityInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.RecommendInfo;
import com.fenveto.common.entity.StockCategoryVo;
import com.fenveto.common.entity.StockRelationData;
import com.fenveto.common.entity.StockVo;
import com.fenveto.common.entity.TableInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.common.entity.UserRecordStateInfo;
import com.fenveto.common.entity.selfEnum;
import com.fenveto.module.group.StockIndexDetailHomeFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.newselfstock.SelfStockDetailNewFrag;
import com.fenveto.module.selfstock.view.TopTabView;

import androidx.fragment.app.FragmentTransaction;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.http.ConfirmRequest;
import app.http.ParamErrorListener;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.JsonEntityParser;
import app.parser.MessageListHelper;
import app.parser.UserPrefs;
import app.log.AppLog;
import app.database.DatabaseHelper;
import app.photo.util.DisplayUtils;
import app.chat.detail.ChatFragment;
import app.empower.cancel.OrderViewpointReadDetailFrag;
import app.research.fragment.MorningMeetingDetailFrag;
import app.stock.adapter2.ActivityAdapter;
import app.stock.adapter2.ResearchRecommendAdapter;
import app.stock.adapter2.StockCategoryAdapter2;
import app.stock.adapter2.StockListAdapter;
import app.stock.adapter2.StockRelationAdapter;
import app.viewpoint.adapter.ExpertCommentAdapter;
import report.adapter.ReportInfoListAdapter;

/**
 * Self-selected stock page: switches between the user's stock categories and
 * shows quotes, reports, orders, comments, activities, research and
 * recommendations for the selected category in top tabs.
 */
public class SelfSelectedStockFragment extends TapePlayerFragment {

    /* ================================================================= */
    /*  Fields                                                            */
    /* ================================================================= */

    /** Whether the quote tab still has to trigger its first swipe refresh */
    public boolean tabRefreshable = true;
    /** Whether the order tab still has to trigger its first swipe refresh */
    public boolean callRefreshable = true;
    /** Whether the comment tab still has to trigger its first swipe refresh */
    public boolean firstLoad = true;
    /**
     * 研报
     */
    public boolean reportRefreshable = true;
    /**
     * 电话会议
     */
    public boolean viewpointRefreshable = true;
    /**
     * 调研
     */
    public boolean meetingRefreshable = true;

    public String TAG = "SelfSelectedStockFrag";

    /**
     * Last message quoteHandler queued for itself. Only the handler writes it, replacing it on
     * each cycle; callers elsewhere create their own messages with the same what code.
     */
    public Message quoteMessage;

    /**
     * popup
     */
    public PopupWindow categoryPopup = null;
    /**
     * Menu popup created lazily by showMenuPopup. Each of its item clicks sets it back to null
     * after dismissing, so the next open inflates and binds a fresh view through bindMenuPopup.
     */
    public PopupWindow menuPopup;
    /**
     * Title text view showing current category name
     */
    public TextView titleTextView = null;
    /**
     * Tab type: 0=行情, 1=研报, 2=调仓, 3=金点评, 4=电话会议, 5=推荐, 6=调研
     */
    public int tabType = 0;
    /**
     * Whether the current category has stocks
     */
    public boolean hasStockNum = false;
    /**
     * Whether the first page entry still has to load its tab
     */
    public boolean viewCreated = false;
    /**
     * Whether the category request is running
     */
    public boolean categoryLoading = false;
    /**
     * Flipper holding the content pages of the tabs
     */
    public ViewFlipper contentFlipper;
    /**
     * Shared title bar of the host activity, cached by initTitleBar. That method clears and
     * refills it on every entry, so any buttons added here exist only until the next entry
     * rebuilds them.
     */
    public VTitleBar titleBar;
    /**
     * Add stock button on the title bar, visible only on the 行情 tab
     */
    public TextView addButton;
    /**
     * Share item inside the menu popup. It stays null until bindMenuPopup runs, and
     * updateMenuVisibility does nothing while it is null, so visibility rules are applied only
     * once a menu view exists.
     */
    public LinearLayout sortMenuItem;
    /**
     * Screen metrics filled in initAfterCreate and read when sizing popups. For example, a
     * 1080-px-wide screen gives a 432-px category popup, and a 1920-px-tall screen caps the
     * category list at 576 px.
     */
    public DisplayMetrics displayMetrics;

    /**
     * Unread count for the 调仓 tab (top-tab id 1), set by onLabelNewsResponse. refreshBadges shows
     * that tab's badge only while it is above zero, and clicking the tab sets it back to 0.
     */
    public int orderNewsCount;
    /**
     * Unread count for the 金点评 tab (top-tab id 2). It follows the same badge rule, and
     * reloadCategoryData sets it back to 0 when that tab is opened.
     */
    public int pointNewsCount;

    /**
     * Static, so it is shared by every instance of this fragment. It is true while a stock-list
     * sync is in flight, and loadStockList returns at once while it is set. The success and
     * failure handlers clear it, as do resetRequestFlags, page entry and a category change in the
     * popup.
     */
    public static boolean isSyncing;
    /**
     * Writable handle to the local database holding the StockList table. initAfterCreate opens it,
     * and loadStockList fetches it again before each sync; the two database readers use whatever
     * this field holds.
     */
    public SQLiteDatabase database;

    /**
     * Bundle keys under which this page hands the current category's cached stocks, id and name to
     * the edit, search and detail pages it opens.
     */
    public static String KEY_SELF_SELECTED_STOCK_DATA = "key_self_selected_stock_data";
    public static String KEY_SELF_SELECTED_CATEGORY_ID = "key_self_selected_category_id";
    public static String KEY_SELF_SELECTED_CATEGORY_NAME = "key_self_selected_category_name";
    public static String KEY_STOCKCATEGORY_HAS_STOCK = "key_stockvategroy_has_stock";

    /**
     * List inside the category popup. It is looked up again each time bindCategoryPopup binds a
     * newly inflated popup view, and refreshCategorySpinner does nothing while it is null.
     */
    public VAppointHeightListView categoryListView;
    /**
     * Adapter over the shared category list. Every popup action that closes the popup nulls it, so
     * refreshCategorySpinner builds a new adapter for the next popup view.
     */
    public StockCategoryAdapter2 categoryAdapter = null;
    /**
     * Order row picked by the latest long press on the order list. It is set before the
     * information dialog or the relation menu is shown for that row.
     */
    public StockRelationData longPressedRelation;
    /**
     * Web view on flipper child 7, which is the page for tabType 5. switchTab, showTabContent and
     * onCategoryResponse load the stock-pool page into it for the current category id.
     */
    public CustomWebView webView;
    public int stockPageOffset;

    /* ---- 行情 ---- */
    public SwipeRefreshLayout stockRefreshLayout = null;
    /**
     * Quote list for the current category. Its rows come from the stockCache entry of that
     * category, and refreshStockListView rebinds them after every sync or database read.
     */
    public VRefreshListView stockListView = null;
    /**
     * In-memory StockList rows per category id. Existing lists are cleared and refilled in place
     * rather than replaced. Empty entries are seeded for every known category on restore, on a
     * category reply and when categories come from the per-user cache, so later lookups by id
     * normally find a list.
     */
    public androidx.collection.LongSparseArray<ArrayList<StockVo>> stockCache = new androidx.collection.LongSparseArray<>();
    public StockListAdapter stockAdapter = null;
    /**
     * Position of the selected category in AppUtils2.stockCategoryList. When the list has shrunk,
     * page entry and a category reply clamp it back to 0; for example, index 4 with 3 categories
     * becomes 0.
     */
    public int categoryIndex = 0;
    /**
     * Active header sort. 0 keeps the loaded order, 1 sorts by security code, 2 by price and 3 by
     * change percent. The direction comes from the tag of the matching header text view.
     */
    public short sortMode = 0;
    /**
     * Rows asked for per page by every paged request. A reply with at least this many rows means
     * more pages may follow; for example, 20 rows sets the has-more flag and advances the page,
     * while 19 rows ends paging.
     */
    public int pageSize = 20;
    /**
     * Guard for loadRelationData. It is cleared when a report or order request starts and set
     * again on its reply or error, so a second request is dropped while one runs. Many tab
     * switches and refreshes set it to true first so they are not blocked.
     */
    public boolean stockLoadEnabled = true;

    /* ---- 研报 ---- */
    public int reportPage = 0;
    /**
     * Set by updateRelationPaging from the size of the last report reply. The report list's scroll
     * listener loads the next page only while this is true.
     */
    public boolean reportHasMore = false;
    public SwipeRefreshLayout relationRefreshLayout = null;
    public VRefreshListView relationListView = null;
    public ReportInfoListAdapter relationAdapter = null;
    /**
     * Report rows for the current category. A page-0 reply clears the list before appending, and
     * later pages are appended to it. The adapter receives a list converted by
     * AppUtils2.toReportInfoList, not this list itself.
     */
    public ArrayList<StockRelationData> relationList = new ArrayList<>();

    /* ---- 电话会议 ---- */
    public ArrayList<ActivityInfo> activityList = new ArrayList<>();
    public ActivityAdapter activityAdapter = null;
    public SwipeRefreshLayout activityRefreshLayout = null;
    public VRefreshListView activityListView = null;
    /**
     * Next 电话会议 page to request. It is reset to 0 for a fresh list, and onActivityResponse
     * advances it after each full page of type 7.
     */
    public int activityPage = 0;
    public boolean activityHasMore = false;
    /**
     * One guard for loadActivityList shared by both activity types 7 and 6, so a 电话会议 request and
     * a 调研 request never run together. It is cleared when a request starts and set again on its
     * reply or error.
     */
    public boolean activityLoadEnabled = true;

    /* ---- 调研 ---- */
    public ArrayList<ActivityInfo> announcementList = new ArrayList<>();
    public ActivityAdapter announcementAdapter = null;
    public SwipeRefreshLayout announcementRefreshLayout = null;
    public VRefreshListView announcementListView;
    /**
     * Next 调研 page to request. It is reset to 0 on refresh and category change, and
     * onActivityResponse advances it after each full page of a type other than 7.
     */
    public int announcementPage = 0;
    public boolean announcementHasMore = false;

    /* ---- 调仓 ---- */
    public int orderPage = 0;
    public boolean orderHasMore = false;
    public SwipeRefreshLayout orderRefreshLayout = null;
    public VRefreshListView orderListView = null;
    public StockRelationAdapter orderAdapter = null;
    /**
     * Order rows, null until the first order reply arrives, so every reader checks for null.
     * updateRelationPaging creates or clears it on page 0, and getRecordStates and the long-press
     * handler read it.
     */
    public ArrayList<StockRelationData> orderList = null;
    /**
     * Read from the restored bundle. When set, the next page entry rebuilds the order view from
     * memory once and then clears it.
     */
    public boolean isUpdate = false;

    /* ---- 金点评 ---- */
    public int commentPage = 0;
    public boolean commentHasMore = false;
    public SwipeRefreshLayout commentRefreshLayout = null;
    public VRefreshListView commentListView = null;
    public StockRelationAdapter commentAdapter = null;
    /**
     * Adapter actually attached to the comment list. refreshCommentView creates it on the first
     * refresh that has a comment list and only notifies it after that.
     */
    public ExpertCommentAdapter expertAdapter;
    /**
     * Comment rows, null until the first comment reply. onPointViewResponse creates or clears it
     * on page 0 and appends later pages.
     */
    public ArrayList<ExpertCommentInfo> commentList = null;

    /* ---- 推荐 ---- */
    public ArrayList<RecommendInfo> recommendList = new ArrayList<>();
    public ResearchRecommendAdapter recommendAdapter = null;
    public SwipeRefreshLayout recommendRefreshLayout = null;
    public VRefreshListView recommendListView = null;
    /**
     * Next recommendation page. Pull-to-refresh resets it to 0, and onRecommendResponse advances
     * it after each full page.
     */
    public int recommendPage = 0;
    public boolean recommendHasMore = false;

    /**
     * Authority entries looked up under keys 601 and 701 in initAfterCreate. They stay null when
     * no authority table is loaded; the related rows then keep their layout visibility, and no
     * operable check blocks their actions.
     */
    public FunctionalAuthorityInfo topAuthority = null;
    public FunctionalAuthorityInfo bottomAuthority = null;
    /**
     * Filled from the restored bundle key selfStockPageFrom. The value 1 makes the next entry open
     * the 金点评 tab (tabType 3) and select the first category whose data type is 2. Once that search
     * has run, it is reset to 0.
     */
    public int pendingTabIndex = 0;
    /**
     * When true, the next page entry requests the categories once from an idle handler and then
     * clears it.
     */
    public boolean pendingCategoryReload = false;

    /**
     * One instance is attached to every top tab. The view tag holds the top-tab id, which is
     * mapped to a tabType. The tab is then shown, loaded on its first visit, and a page-action log
     * is sent with the tab's label.
     */
    public class TopTabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The tag holds the top-tab id from loadTopTabs, not a tabType. For example, id 3 is
            // the 研报 case below and sets tabType 1.
            int id = (Integer) v.getTag();
            highlightTab(id);
            // 滚动到当前页签位置
            int index = 0;
            // Finds the clicked tab's position in tabViews. If several tabs shared an id the last
            // one would win, and 0 is kept when none matches.
            for (int i = 0; i < tabViews.size(); i++) {
                if ((Integer) tabViews.get(i).getTag() == id) {
                    index = i;
                }
            }
            // Each tab is one fifth of the screen wide, so index * w / 5 is the tab's left edge,
            // and subtracting w / 2 moves that edge to mid-screen. With w = 1080 and index 3, the
            // target is 648 - 540 = 108.
            float w = DisplayUtils.getScreenSize(WYResearchActivity.instance).x;
            tabScrollView.smoothScrollTo((int) (index * w / 5.0F - w / 2.0F), 0);
            PageActionLogInfo pageLog;
            // Label for the click log. It stays 行情 for id 21 and for any unknown id.
            String content = "行情";
            switch (id) {
                // Read states of orders seen so far are uploaded before the order tab is shown
                // again, while orderList still holds them.
                case 1: // 调仓
                    AppUtils2.uploadRecordStates(hostActivity, getRecordStates());
                    AppUtils2.logClick(hostActivity, "H8Z8");
                    tabType = 2;
                    stockLoadEnabled = true;
                    // onListUpdated stops the pull-to-refresh spinner of every tab, so one still
                    // running on the previous tab does not stay visible.
                    onListUpdated();
                    // The first visit shows the page and starts the spinner with autoRefresh,
                    // whose callback loads page 0. Later visits go through switchTab, which
                    // requests the current orderPage without a spinner.
                    if (callRefreshable) {
                        showTabPage(tabType);
                        orderRefreshLayout.autoRefresh();
                        callRefreshable = false;
                    } else {
                        switchTab(tabType);
                    }
                    // Opening the order tab counts its news as read: the count is zeroed and the
                    // badge of the tab with id 1 is hidden.
                    orderNewsCount = 0;
                    for (int i = 0; i < tabViews.size(); i++) {
                        if ((Integer) tabViews.get(i).getTag() == 1) {
                            tabViews.get(i).setBadgeVisible(false);
                        }
                    }
                    onPageUpdate();
                    content = "调仓";
                    break;
                case 2: // 金点评
                    // reloadCurrentTab sets tabType 3 itself, chooses between a first spinner load
                    // and a plain reload, and clears the 金点评 badge.
                    reloadCurrentTab();
                    content = "金点评";
                    break;
                case 3: // 研报
                    tabType = 1;
                    stockLoadEnabled = true;
                    onListUpdated();
                    if (reportRefreshable) {
                        showTabPage(tabType);
                        relationRefreshLayout.autoRefresh();
                        reportRefreshable = false;
                    } else {
                        switchTab(tabType);
                    }
                    onPageUpdate();
                    content = "研报";
                    break;
                case 7: // 电话会议
                    tabType = 4;
                    onListUpdated();
                    if (viewpointRefreshable) {
                        showTabPage(tabType);
                        activityRefreshLayout.autoRefresh();
                        viewpointRefreshable = false;
                    } else {
                        switchTab(tabType);
                    }
                    onPageUpdate();
                    content = "电话会议";
                    break;
                // The 推荐 tab has no first-visit flag, so switchTab reloads its web page on every
                // click.
                case 20: // 推荐
                    tabType = 5;
                    stockLoadEnabled = true;
                    onListUpdated();
                    switchTab(tabType);
                    onPageUpdate();
                    content = "推荐";
                    break;
                // Here and in case 22, onPageUpdate runs before tabType changes, while the other
                // cases call it after the switch.
                case 21: // 行情
                    onPageUpdate();
                    tabType = 0;
                    onListUpdated();
                    switchTab(tabType);
                    break;
                case 22: // 调研
                    onPageUpdate();
                    tabType = 6;
                    onListUpdated();
                    if (meetingRefreshable) {
                        showTabPage(tabType);
                        announcementRefreshLayout.autoRefresh();
                        meetingRefreshable = false;
                    } else {
                        switchTab(tabType);
                    }
                    content = "调研";
                    break;
                default:
                    break;
            }
            // The page-action log is sent for every click, unknown ids included.
            pageLog = new PageActionLogInfo();
            pageLog.curPageNo = "H8";
            pageLog.prevPageNo = "H8";
            pageLog.actionCode = 2;
            pageLog.cellType = 2;
            pageLog.resourceId = "1005";
            pageLog.content = content;
            AppUtils2.logPageAction(hostActivity, pageLog);
        }
    }

    /**
     * 页签集合
     */
    public List<TopTabView> tabViews = new ArrayList<>();
    /**
     * 自选股板块顶部页签集
     */
    public List<TableInfo> tableInfoList;

    /**
     * A fragment recreated from saved state that was hidden when saved is hidden again through a
     * committed transaction before super.onCreate. onSaveInstanceState writes the flag under the
     * same key.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Drop a fragment that was saved while hidden
        if (savedInstanceState != null && savedInstanceState.getBoolean(hiddenStateKey)) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.hide(this);
            ft.commit();
        }
        super.onCreate(savedInstanceState);
    }

    /* ================================================================= */
    /*  View creation                                                     */
    /* ================================================================= */

    @Override
    public void initViews() {
        inflateContent(R.layout.fragment_self_selected_stock_inflate_content);
        super.initViews();
    }

    @Override
    public void initAfterCreate() {
        // Marks a freshly built view. The first onEnterPage then skips its synchronous switchTab
        // and lets the idle handler load the current tab with showTabContent(tabType, true), which
        // clears this flag.
        viewCreated = true;
        SparseArray<FunctionalAuthorityInfo> authorities = AppUtils2.functionalAuthorities;
        if (authorities != null) {
            topAuthority = authorities.get(601);
            bottomAuthority = AppUtils2.functionalAuthorities.get(701);
        }
        displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        contentFlipper = (ViewFlipper) findViewInContent(R.id.content_flipper_2);

        // Opened once here for loadStockListFromDb and loadStockForCategory. loadStockList
        // reassigns it before each sync.
        database = DatabaseHelper.getInstance(getActivity()).getWritableDatabase();

        /* ---- 行情 ---- */
        stockRefreshLayout = (SwipeRefreshLayout) contentFlipper.findViewById(R.id.stock_refresh_layout);
        // Each tab's pull-to-refresh resets that tab's page counter to 0 and reloads it. With no
        // categories yet, it requests the categories instead, and onCategoryResponse then loads
        // whichever tab is current.
        stockRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.RefreshCallback() {
            @Override
            public void refresh() {
                if (AppUtils2.stockCategoryList != null && AppUtils2.stockCategoryList.size() > 0) {
                    stockPageOffset = 0;
                    // fromSwipeRefresh is true, so the request extras mark this sync as coming
                    // from a pull-to-refresh.
                    loadStockList(categoryIndex, true);
                } else {
                    loadCategories();
                }
            }
        });
        stockListView = (VRefreshListView) contentFlipper.findViewById(R.id.stock_list_view);

        nameSortLayout = (LinearLayout) contentFlipper.findViewById(R.id.ll_selfselected_stock_name);
        priceSortLayout = (LinearLayout) contentFlipper.findViewById(R.id.ll_selfselected_stock_price);
        changeSortLayout = (LinearLayout) contentFlipper.findViewById(R.id.ll_selfselected_stock_zdf);
        nameSortText = (TextView) contentFlipper.findViewById(R.id.name_sort_text);
        priceSortText = (TextView) contentFlipper.findViewById(R.id.price_sort_text);
        changeSortText = (TextView) contentFlipper.findViewById(R.id.change_sort_text);

        // Each header gets its own listener whose sort key matches sortMode: 1 is code, 2 is price
        // and 3 is change percent.
        nameSortLayout.setOnClickListener(new SortHeaderListener((short) 1));
        priceSortLayout.setOnClickListener(new SortHeaderListener((short) 2));
        changeSortLayout.setOnClickListener(new SortHeaderListener((short) 3));

        // Tag 0 means unsorted. SortHeaderListener moves each tag from 0 to -1 (descending), then
        // to 1 (ascending), then back to 0, and casts it to Integer, so these tags must always
        // hold an Integer.
        nameSortText.setTag(0);
        priceSortText.setTag(0);
        changeSortText.setTag(0);

        /* ---- 研报 ---- */
        relationRefreshLayout = (SwipeRefreshLayout) contentFlipper.findViewById(R.id.relation_refresh_layout);
        relationRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.RefreshCallback() {
            @Override
            public void refresh() {
                if (AppUtils2.stockCategoryList != null && AppUtils2.stockCategoryList.size() > 0) {
                    // stockLoadEnabled is set first because loadRelationData returns without a
                    // request while it is false.
                    stockLoadEnabled = true;
                    reportPage = 0;
                    loadRelationData(categoryIndex, 1, true);
                } else {
                    loadCategories();
                }
            }
        });
        relationListView = (VRefreshListView) contentFlipper.findViewById(R.id.relation_list_view);

        /* ---- 电话会议 ---- */
        activityRefreshLayout = (SwipeRefreshLayout) contentFlipper.findViewById(R.id.activity_refresh_layout);
        activityRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.RefreshCallback() {
            @Override
            public void refresh() {
                if (AppUtils2.stockCategoryList != null && AppUtils2.stockCategoryList.size() > 0) {
                    activityPage = 0;
                    // Type 7 selects the 电话会议 activities. The 调研 refresh below uses type 6 with
                    // its own page counter.
                    loadActivityList(7);
                } else {
                    loadCategories();
                }
            }
        });
        activityListView = (VRefreshListView) contentFlipper.findViewById(R.id.activity_list_view);

        /* ---- 调研 ---- */
        announcementRefreshLayout = (SwipeRefreshLayout) contentFlipper.findViewById(R.id.announcement_refresh_layout);
        announcementRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.RefreshCallback() {
            @Override
            public void refresh() {
                if (AppUtils2.stockCategoryList != null && AppUtils2.stockCategoryList.size() > 0) {
                    announcementPage = 0;
                    loadActivityList(6);
                } else {
                    loadCategories();
                }
            }
        });
        announcementListView = (VRefreshListView) contentFlipper.findViewById(R.id.announcement_list_view);

        /* ---- 推荐 ---- */
        recommendRefreshLayout = (SwipeRefreshLayout) contentFlipper.findViewById(R.id.recommend_refresh_layout);
        recommendRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.RefreshCallback() {
            @Override
            public void refresh() {
                if (AppUtils2.stockCategoryList != null && AppUtils2.stockCategoryList.size() > 0) {
                    recommendPage = 0;
                    // Passes these arguments to the inherited loadRecommendList. Page 0 makes
                    // onRecommendResponse clear the list before appending.
                    loadRecommendList(4, 20, recommendPage);
                } else {
                    loadCategories();
                }
            }
        });
        recommendListView = (VRefreshListView) contentFlipper.findViewById(R.id.recommend_list_view);

        /* ---- 调仓 ---- */
        orderRefreshLayout = (SwipeRefreshLayout) contentFlipper.findViewById(R.id.order_refresh_layout);
        orderRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.RefreshCallback() {
            @Override
            public void refresh() {
                // Read states are uploaded before the order list is replaced, because
                // getRecordStates builds them from the current orderList.
                if (orderList != null && orderList.size() > 0) {
                    AppUtils2.uploadRecordStates(hostActivity, getRecordStates());
                }
                if (AppUtils2.stockCategoryList != null && AppUtils2.stockCategoryList.size() > 0) {
                    stockLoadEnabled = true;
                    orderPage = 0;
                    loadRelationData(categoryIndex, 2, true);
                } else {
                    loadCategories();
                }
            }
        });
        orderListView = (VRefreshListView) contentFlipper.findViewById(R.id.order_list_view);

        /* ---- 金点评 ---- */
        commentRefreshLayout = (SwipeRefreshLayout) contentFlipper.findViewById(R.id.comment_refresh_layout);
        commentRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.RefreshCallback() {
            @Override
            public void refresh() {
                if (commentList != null && commentList.size() > 0) {
                    AppUtils2.uploadRecordStates(hostActivity, getRecordStates());
                }
                if (AppUtils2.stockCategoryList != null && AppUtils2.stockCategoryList.size() > 0) {
                    stockLoadEnabled = true;
                    commentPage = 0;
                    // The reply reaches onPointViewResponse, which clears commentList first
                    // because commentPage is 0.
                    requestPointViewList(pageSize, commentPage, 10, 0,
                            "" + AppUtils2.stockCategoryList.get(categoryIndex).getId());
                } else {
                    loadCategories();
                }
            }
        });
        commentListView = (VRefreshListView) contentFlipper.findViewById(R.id.comment_list_view);

        /* ---- 网页 ---- */
        webView = (CustomWebView) contentFlipper.findViewById(R.id.web_view_6);

        // Emptying the shared category list makes the first onEnterPage take its no-categories
        // branch. That branch reads categories from the per-user cache and then asks the server.
        if (AppUtils2.stockCategoryList != null) {
            AppUtils2.stockCategoryList.clear();
        }
        // 初始化顶部页签栏
        buildTabBar();
        // 绑定数据监听
        bindListListeners();
        // buildTabBar may already have set tabType from the first top tab through highlightTabFor,
        // so the matching page counter is reset here.
        if (tabType == 1) {
            reportPage = 0;
        } else if (tabType == 2) {
            orderPage = 0;
        } else if (tabType == 3) {
            commentPage = 0;
        } else if (tabType == 4) {
            activityPage = 0;
        }
        super.initAfterCreate();
    }

    public final void showGuideOverlay() {
        // Waits until the main queue is idle so the page is laid out before the overlay appears.
        // The handler returns false, so it runs once and then sets hasCategoryCache so the overlay
        // is not requested again.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                WYResearchActivity.instance.showOverlay(SelfSelectedStockFragment.this, R.drawable.guide_rui_hang_yan, 0, 6, 10, 0, false, 5);
                hasCategoryCache = true;
                return false;
            }
        });
    }

    /** Whether the guide overlay has been shown */
    public boolean hasCategoryCache = false;

    /**
     * Bind the category popup: create / edit / service buttons and the category list.
     */
    public final void bindCategoryPopup(View view) {
        // Expects the freshly inflated popup view; a null view binds nothing and leaves
        // categoryListView as it was.
        if (view == null)
            return;
        TextView selfStockSwitchBtn = (TextView) view.findViewById(R.id.self_stock_switch_btn);
        selfStockSwitchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils2.logClick(hostActivity, "H8Z18");
                // Every popup action dismisses the popup and nulls both it and its adapter, so the
                // next title click inflates and binds a new popup view.
                if (categoryPopup != null) {
                    categoryPopup.dismiss();
                    categoryPopup = null;
                    categoryAdapter = null;
                    setSavedArgs(null);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new SelfEditStockCategoryFragment(), AppUtils2.ANIM_PUSH);
                }
            }
        });
        // 编辑自选股的跳转
        LinearLayout edit = (LinearLayout) view.findViewById(R.id.edit_2);
        // With no top authority loaded, the edit row keeps its layout visibility.
        if (topAuthority != null) {
            if (topAuthority.show == 0) {
                edit.setVisibility(View.GONE);
            } else {
                edit.setVisibility(View.VISIBLE);
            }
        }
        TextView selfStockEditBtn = (TextView) view.findViewById(R.id.self_stock_edit_btn);
        selfStockEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils2.logClick(hostActivity, "H8Z19");
                if (categoryPopup != null) {
                    categoryPopup.dismiss();
                    categoryPopup = null;
                    categoryAdapter = null;
                    // The operable check runs after the dismissal, so a blocked user sees the
                    // authority message with the popup already closed.
                    if (topAuthority != null && topAuthority.operable == 0) {
                        AppUtils2.showAuthorityMessage(hostActivity, topAuthority.message, topAuthority.showStyle);
                        return;
                    }
                    setSavedArgs(null);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new SelfEditFragment(), AppUtils2.ANIM_PUSH);
                }
            }
        });

        LinearLayout service = (LinearLayout) view.findViewById(R.id.service);
        TextView serviceBtn = (TextView) view.findViewById(R.id.service_btn);
        int serviceType = AppUtils2.userInfo.serviceType;
        // The service row is shown only for service types 1 and 3, the two types the click handler
        // below routes to a page.
        if (serviceType != 1 && serviceType != 3) {
            service.setVisibility(View.GONE);
        } else {
            service.setVisibility(View.VISIBLE);
        }
        serviceBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (categoryPopup != null) {
                    categoryPopup.dismiss();
                    categoryPopup = null;
                    categoryAdapter = null;
                    int serviceType = AppUtils2.userInfo.serviceType;
                    if (serviceType == 1) {
                        WYResearchActivity.instance.currentFragment.setSavedArgs(null);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new StockServiceFragment(), AppUtils2.ANIM_PUSH);
                    } else if (serviceType == 3) {
                        WYResearchActivity.instance.currentFragment.setSavedArgs(null);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new RhyGuideFragment(), AppUtils2.ANIM_PUSH);
                    }
                }
            }
        });
        categoryListView = (VAppointHeightListView) view.findViewById(R.id.category_list_view);
        // The category list is capped at 30% of the screen height, for example 576 px on a
        // 1920-px-tall screen.
        categoryListView.setListViewHeight((int) (displayMetrics.heightPixels * 0.3));
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (categoryPopup != null) {
                    categoryPopup.dismiss();
                    categoryPopup = null;
                    categoryAdapter = null;
                }
                // Picking the category that is already selected reloads nothing. Only a
                // data-type-2 category, for a user with service type 4, calls the diagnosis hook
                // again.
                if (categoryIndex == position) {
                    if (AppUtils2.stockCategoryList.get(categoryIndex).getDataType() == 2
                            && AppUtils2.userInfo.serviceType == 4) {
                        AppUtils2.onDiagnosisCategorySelected();
                    }
                    return;
                }
                categoryIndex = position;
                StockCategoryVo category = AppUtils2.stockCategoryList.get(categoryIndex);
                onPageUpdate();
                // 允许重新查询，避免网络错误后无法刷新
                isSyncing = false;
                loadLabelNews(categoryIndex);
                // Every page counter is reset, so each tab's list for the new category starts
                // again from page 0.
                reportPage = 0;
                orderPage = 0;
                commentPage = 0;
                activityPage = 0;
                announcementPage = 0;
                // Reloads the current tab for the new category. Other tabs reload when they are
                // next opened.
                switchTab(tabType);
                titleTextView.setText(category.getCategoryName());
                if (category.getDataType() == 2 && AppUtils2.userInfo.serviceType == 4) {
                    AppUtils2.onDiagnosisCategorySelected();
                }
            }
        });
        refreshCategorySpinner();
    }

    /**
     * Bind the menu popup: sort, add and share items.
     */
    public final void bindMenuPopup(View showAsDropDown) {
        if (showAsDropDown == null)
            return;
        LinearLayout sortLayoutItem = (LinearLayout) showAsDropDown.findViewById(R.id.sort_layout_item);
        LinearLayout addLayoutItem = (LinearLayout) showAsDropDown.findViewById(R.id.add_layout_item);
        sortMenuItem = (LinearLayout) showAsDropDown.findViewById(R.id.sort_menu_item);
        // 底部按钮展示权限
        if (bottomAuthority != null) {
            if (bottomAuthority.show == 0) {
                addLayoutItem.setVisibility(View.GONE);
            } else {
                addLayoutItem.setVisibility(View.VISIBLE);
            }
        }

        // Applies the share item's authority and data-type rules right after binding.
        // showMenuPopup applies them again on each later open.
        updateMenuVisibility();

        sortLayoutItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils2.logClick(hostActivity, "H8Z3");
                if (menuPopup != null) {
                    menuPopup.dismiss();
                    menuPopup = null;
                    // Dismissal nulls menuPopup so the next open rebuilds the view. With no
                    // categories, the sort action stops there without navigating.
                    if (AppUtils2.stockCategoryList.size() <= 0) {
                        return;
                    }
                    StockCategoryVo category = AppUtils2.stockCategoryList.get(categoryIndex);
                    // The current category's cached stocks go to the edit page as the list to
                    // sort; a category with no cache entry sends null.
                    ArrayList<StockVo> data = stockCache.get(category.getId());
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(KEY_SELF_SELECTED_STOCK_DATA, data);
                    bundle.putLong(KEY_SELF_SELECTED_CATEGORY_ID, category.getId());
                    setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new SelfEditFragment(), AppUtils2.ANIM_PUSH);
                }
            }
        });

        addLayoutItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils2.logClick(hostActivity, "H8Z4");
                if (menuPopup != null) {
                    menuPopup.dismiss();
                    menuPopup = null;
                    // A bottom authority entry with operable 0 shows its message instead of the
                    // dialog.
                    if (bottomAuthority != null && bottomAuthority.operable == 0) {
                        AppUtils2.showAuthorityMessage(hostActivity, bottomAuthority.message, bottomAuthority.showStyle);
                        return;
                    }
                    // The dialog is shown first and its window content is then replaced with the
                    // custom layout, so the title and list below come from that layout.
                    final AlertDialog mAlertDialog = new AlertDialog.Builder(hostActivity).create();
                    mAlertDialog.setCancelable(true);
                    mAlertDialog.setCanceledOnTouchOutside(true);
                    mAlertDialog.show();
                    trackDialog(mAlertDialog);
                    Window window = mAlertDialog.getWindow();
                    window.setContentView(R.layout.fragment_self_selected_stock_window_set_content_view);
                    TextView dialogtitle = (TextView) window.findViewById(R.id.dialogtitle);
                    ListView listview = (ListView) window.findViewById(R.id.listview_2);
                    dialogtitle.setText(R.string.self_selected_stock_dialogtitle_text);
                    listview.setAdapter(new SimpleAdapter(hostActivity,
                            MessageListHelper.buildDefaultMenuItems(hostActivity),
                            R.layout.fragment_self_selected_stock, new String[]{"itemName"},
                            new int[]{com.fenveto.R.id.text}));
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            mAlertDialog.dismiss();
                            Bundle bundle = new Bundle();
                            // List positions 0, 1 and 2 become object types 1, 2 and 3 for the
                            // write page. Any other position sends no object type, but still sends
                            // the page-from value 0.
                            switch (position) {
                                case 0:
                                    bundle.putInt(WriteViewpointFragment.KEY_OBJECT_TYPE, 1);
                                    break;
                                case 1:
                                    bundle.putInt(WriteViewpointFragment.KEY_OBJECT_TYPE, 2);
                                    break;
                                case 2:
                                    bundle.putInt(WriteViewpointFragment.KEY_OBJECT_TYPE, 3);
                                    break;
                                default:
                                    break;
                            }
                            bundle.putInt(WriteViewpointFragment.KEY_PAGE_FROM, 0);
                            setSavedArgs(bundle);
                            WYResearchActivity.instance.replaceFragmentWithAnim(new WriteViewpointFragment(), AppUtils2.ANIM_SLIDE);
                        }
                    });
                }
            }
        });
        sortMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils2.logClick(hostActivity, "H8Z5");
                if (menuPopup != null) {
                    menuPopup.dismiss();
                    menuPopup = null;
                    if (AppUtils2.stockCategoryList.size() <= 0) {
                        return;
                    }
                    // Sharing needs at least one category and an operable top authority. The share
                    // page gets the category id and name under plain string keys.
                    if (topAuthority != null && topAuthority.operable == 0) {
                        AppUtils2.showAuthorityMessage(hostActivity, topAuthority.message, topAuthority.showStyle);
                        return;
                    }
                    StockCategoryVo category = AppUtils2.stockCategoryList.get(categoryIndex);
                    Bundle bundle = new Bundle();
                    bundle.putLong("key_category_id", category.getId());
                    bundle.putString("key_category_name", category.getCategoryName());
                    setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new SelfStockShareDetailFragment(), AppUtils2.ANIM_SLIDE);
                }
            }
        });
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H8");
        AppUtils2.setCurrentPageNo("H8");
        com.umeng.analytics.MobclickAgent.onPageEnd(TAG);
        stopQuoteRefresh();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart(TAG);
        AppUtils2.setCurrentPageNo("H8");
        AppUtils2.logClick(hostActivity, "H8");
        WYResearchActivity.instance.setBottomBarVisible(true);
        // Entry clears the static sync guard and the relation guard, so a request left unanswered
        // on an earlier visit cannot block loads on this one.
        isSyncing = false;
        stockLoadEnabled = true;
        showRemindOnce();
        // The category list may have shrunk while the page was away; an index past its end falls
        // back to the first category.
        if (AppUtils2.stockCategoryList.size() <= categoryIndex) {
            categoryIndex = 0;
        }
        // A restored pendingTabIndex of 1 forces the 金点评 tab before any loading is decided below.
        if (pendingTabIndex == 1) {
            tabType = 3;
        }
        // Tabs are built again when the tab info list is missing or empty, for example when
        // buildTabBar found no top-tab data.
        if (tableInfoList == null || tableInfoList.size() <= 0) {
            loadTopTabs();
        }
        // With no categories in memory, the work is deferred to an idle handler. It restores
        // categories from the per-user cache, seeds stockCache, selects the tab, and then either
        // starts a pull-to-refresh or requests categories from the server.
        if (AppUtils2.stockCategoryList.size() <= 0) {
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    // Checked again inside the handler because a category reply may have filled
                    // the list before the queue went idle.
                    if (AppUtils2.stockCategoryList == null || AppUtils2.stockCategoryList.size() <= 0) {
                        // 读取缓存的分类
                        ArrayList<StockCategoryVo> list = (ArrayList<StockCategoryVo>) UserPrefs.readCache(hostActivity,
                                "key_m_stock_category_list", "key_cache_stock_category_list",
                                String.valueOf(AppUtils2.userInfo.getUserID()));
                        // The cached list replaces the shared one as it is. A missing cache
                        // becomes an empty list, so later size checks do not fail.
                        AppUtils2.stockCategoryList = list;
                        if (list == null) {
                            AppUtils2.stockCategoryList = new ArrayList<>();
                        } else if (list.size() > 0) {
                            for (int i = 0; i < AppUtils2.stockCategoryList.size(); i++) {
                                if (stockCache.get(AppUtils2.stockCategoryList.get(i).getId()) == null) {
                                    stockCache.put(AppUtils2.stockCategoryList.get(i).getId(), new ArrayList<StockVo>());
                                }
                            }
                            // On the 金点评 tab with a pending request, the first data-type-2
                            // category is selected and its comments reloaded. Otherwise the
                            // current tab is shown, loading fresh data only on the first entry
                            // after view creation.
                            if (tabType == 3) {
                                boolean found = false;
                                if (pendingTabIndex == 1) {
                                    for (int i = 0; i < AppUtils2.stockCategoryList.size(); i++) {
                                        StockCategoryVo category = AppUtils2.stockCategoryList.get(i);
                                        if (category != null && category.getDataType() == 2) {
                                            categoryIndex = i;
                                            if (titleTextView != null) {
                                                titleTextView.setText(category.getCategoryName());
                                            }
                                            reloadCurrentTab();
                                            found = true;
                                            break;
                                        }
                                    }
                                    pendingTabIndex = 0;
                                }
                                if (!found) {
                                    showTabContent(tabType, viewCreated);
                                    viewCreated = false;
                                }
                            } else if (titleTextView != null
                                    && AppUtils2.stockCategoryList.get(categoryIndex) != null
                                    && AppUtils2.stockCategoryList.get(categoryIndex).getCategoryName() != null) {
                                // For other tabs, the title is set from the cached category. On
                                // the quote tab, the cached rows are also shown from the database
                                // right away.
                                titleTextView.setText(AppUtils2.stockCategoryList.get(categoryIndex).getCategoryName());
                                if (tabType == 0) {
                                    loadStockForCategory(tabType);
                                }
                            }
                        }
                    }
                    // On the quote tab, the first entry starts a pull-to-refresh, whose callback
                    // syncs the stock list. Later entries request the categories instead, and that
                    // reply loads the stocks.
                    if (tabType == 0) {
                        if (tabRefreshable) {
                            stockRefreshLayout.autoRefresh();
                            tabRefreshable = false;
                        } else {
                            loadCategories();
                        }
                    } else if (tabType == 3) {
                        // On the 金点评 tab, the guide overlay is requested if it has not been shown.
                        // reloadCategoryData(false) then either starts the first spinner load or
                        // requests categories.
                        if (!hasCategoryCache) {
                            showGuideOverlay();
                        }
                        reloadCategoryData(false);
                    }
                    return false;
                }
            });
        } else {
            // With categories already in memory, only the pending-tab search and the tab display
            // run, deferred to the idle queue like the branch above.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    boolean found = false;
                    if (pendingTabIndex == 1) {
                        for (int i = 0; i < AppUtils2.stockCategoryList.size(); i++) {
                            StockCategoryVo category = AppUtils2.stockCategoryList.get(i);
                            if (category != null && category.getDataType() == 2) {
                                categoryIndex = i;
                                titleTextView.setText(category.getCategoryName());
                                reloadCurrentTab();
                                found = true;
                                break;
                            }
                        }
                        pendingTabIndex = 0;
                    }
                    if (!found) {
                        showTabContent(tabType, viewCreated);
                        viewCreated = false;
                    }
                    return false;
                }
            });
        }
        // The five-second quote cycle restarts on the quote tab only when the current category
        // holds stocks. Stopping first leaves a single queued cycle message.
        if (tabType == 0) {
            if (AppUtils2.stockCategoryList != null
                    && AppUtils2.stockCategoryList.size() > categoryIndex
                    && AppUtils2.stockCategoryList.get(categoryIndex).getStockNum() > 0) {
                stopQuoteRefresh();
                scheduleQuoteRefresh();
            }
        }
        // A category reload asked for while the page was away runs once from the idle queue.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (pendingCategoryReload) {
                    loadCategories();
                    pendingCategoryReload = false;
                }
                return false;
            }
        });
        initTitleBar();
        // isUpdate comes from the restored bundle; the order view is rebuilt from memory once and
        // the flag is cleared.
        if (isUpdate) {
            refreshOrderView();
            isUpdate = false;
        }
        // On re-entry (viewCreated false), the current tab's page counter is reset and switchTab
        // reloads it now. tabType 5 is skipped, so its web page is left as it was. On the first
        // entry after creation this block is skipped, and the idle handler's
        // showTabContent(tabType, true) does the loading.
        if (!viewCreated) {
            if (tabType == 1) {
                reportPage = 0;
            } else if (tabType == 2) {
                orderPage = 0;
            } else if (tabType == 3) {
                commentPage = 0;
            } else if (tabType == 4) {
                activityPage = 0;
            }
            if (tabType != 5) {
                switchTab(tabType);
            }
            viewCreated = false;
        }
    }

    /**
     * Set up the title bar: category title, menu button and add button.
     */
    public final void initTitleBar() {
        // Both the host activity and its title bar may be missing; the method then changes
        // nothing.
        if (WYResearchActivity.instance == null) {
            return;
        }
        VTitleBar bar = WYResearchActivity.instance.getTitleBar();
        titleBar = bar;
        if (bar == null) {
            return;
        }
        bar.clearLeftViews();
        titleBar.clearRightViews();
        // The shared title bar is cleared on every entry, so each button below is added again each
        // time this method runs.
        titleBar.clearTitleView();
        titleBar.setBackgroundColor(getResources().getColor(R.color.title_bar_bg_color));
        // The title view is inflated once and reused on later entries, keeping the same view as
        // the anchor for the category popup.
        if (titleTextView == null) {
            titleTextView = (TextView) LayoutInflater.from(hostActivity).inflate(R.layout.fragment_self_selected_stock_title_text_view, null);
        }
        titleBar.setTitleView(titleTextView);
        if (AppUtils2.stockCategoryList.size() > categoryIndex) {
            titleTextView.setText(AppUtils2.stockCategoryList.get(categoryIndex).getCategoryName());
        }
        titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(AppUtils2.token)) {
                    AppUtils2.toLogin(hostActivity);
                    return;
                }
                AppUtils2.logClick(hostActivity, "H8Z2");
                // The arrow switches to the up icon while the popup is open. The popup's dismiss
                // listener restores the down icon.
                arrowDrawable = hostResources.getDrawable(R.drawable.btn_drop_up_hollow_white);
                arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
                titleTextView.setCompoundDrawables(null, null, arrowDrawable, null);
                showCategoryPopup(view);
            }
        });
        // The first right button opens the menu popup with the sort, add and share items; a
        // logged-out user is sent to login instead.
        titleBar.addRightButton(null, R.drawable.btn_search_white, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(AppUtils2.token)) {
                    AppUtils2.toLogin(hostActivity);
                    return;
                }
                showMenuPopup(view);
            }
        });
        TextView button = titleBar.addRightTextButton(null, R.drawable.btn_edit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(AppUtils2.token)) {
                    AppUtils2.toLogin(hostActivity);
                    return;
                }
                AppUtils2.logClick(hostActivity, "H8Z1");
                // The edit button acts only while visible, which initTitleBar, showTabPage and
                // showTabContent allow on the quote tab (tabType 0) alone.
                if (addButton != null && addButton.getVisibility() == View.VISIBLE) {
                    if (AppUtils2.stockCategoryList.size() <= 0) {
                        return;
                    }
                    StockCategoryVo category = AppUtils2.stockCategoryList.get(categoryIndex);
                    ArrayList<StockVo> data = stockCache.get(category.getId());
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(KEY_SELF_SELECTED_STOCK_DATA, data);
                    bundle.putLong(KEY_SELF_SELECTED_CATEGORY_ID, category.getId());
                    bundle.putString(KEY_SELF_SELECTED_CATEGORY_NAME, category.getCategoryName());
                    // The search page receives frag type SHOW together with the category's cached
                    // stocks, id and name.
                    bundle.putInt(AppUtils2.KEY_FRAG_TYPE, selfEnum.SelfStockFragType.SHOW.value);
                    setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new SelfStockSearchFrag(), AppUtils2.ANIM_PUSH);
                }
            }
        });
        // Kept so the tab-switching methods can show or hide it. Because the bar is rebuilt on
        // every entry, the field always points at the latest button.
        addButton = button;
        if (tabType == 0) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Show the category popup window below the given anchor view.
     */
    public final void showCategoryPopup(View anchor) {
        // The popup and its content view are built once and reused while categoryPopup is set. On
        // reuse, only the adapter is refreshed with the current category list.
        if (categoryPopup == null) {
            categoryPopup = new PopupWindow(getActivity());
            categoryPopup.setBackgroundDrawable(new BitmapDrawable());
            // Width is two fifths of the screen, for example 432 px on a 1080-px-wide screen.
            categoryPopup.setWidth(displayMetrics.widthPixels * 2 / 5);
            categoryPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            categoryPopup.setOutsideTouchable(false);
            categoryPopup.setFocusable(true);
            View categoryView = getActivity().getLayoutInflater().inflate(R.layout.fragment_self_selected_stock_category_view, null);
            bindCategoryPopup(categoryView);
            categoryPopup.setContentView(categoryView);
        } else {
            refreshCategorySpinner();
        }
        // The dismiss listener is set again on every call, and it restores the down arrow however
        // the popup closes.
        categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                arrowDrawable = getResources().getDrawable(R.drawable.btn_drop_down_hollow_white);
                arrowDrawable.setBounds(0, 0,
                        arrowDrawable.getMinimumWidth(),
                        arrowDrawable.getMinimumHeight());
                titleTextView.setCompoundDrawables(null, null, arrowDrawable, null);
            }
        });
        if (!categoryPopup.isShowing()) {
            categoryPopup.setAnimationStyle(R.style.simu_comb_list_fragment_animation);
            int y_offset = (int) getResources().getDimension(R.dimen.y_offset);
            int[] location = new int[2];
            // 获得anchor在屏幕中的坐标
            anchor.getLocationOnScreen(location);
            // Placed horizontally centred below the anchor. y is the anchor's top on screen, plus
            // its height, plus the y_offset dimension; for example, 60 + 120 + 10 gives 190 px.
            categoryPopup.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] + anchor.getHeight() + y_offset);
            trackPopup(categoryPopup);
        }
    }

    /**
     * Show the menu popup window at the top right, below the given anchor view.
     */
    public final void showMenuPopup(View anchor) {
        // Built and bound once, like the category popup. On reuse, only the share item's
        // visibility is recomputed.
        if (menuPopup == null) {
            menuPopup = new PopupWindow(hostActivity);
            menuPopup.setBackgroundDrawable(new BitmapDrawable());
            menuPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            menuPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            menuPopup.setOutsideTouchable(false);
            menuPopup.setFocusable(true);
            View menuView = getActivity().getLayoutInflater().inflate(R.layout.fragment_self_selected_stock_menu_view, null);
            bindMenuPopup(menuView);
            menuPopup.setContentView(menuView);
        } else {
            updateMenuVisibility();
        }
        if (!menuPopup.isShowing()) {
            menuPopup.setAnimationStyle(R.style.simu_comb_list_fragment_animation);
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // Anchored at the top right with a 10-px horizontal offset, just below the anchor's
            // bottom edge.
            menuPopup.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, 10, location[1] + anchor.getHeight());
            trackPopup(menuPopup);
        }
    }

    /**
     * Show the share item only when allowed and the category is not a diagnosis category.
     */
    public final void updateMenuVisibility() {
        // Starts visible; the top authority may then hide it. A current category with data type 2
        // hides it whatever the authority says.
        LinearLayout layout = sortMenuItem;
        if (layout == null) {
            return;
        }
        layout.setVisibility(View.VISIBLE);
        if (topAuthority != null) {
            if (topAuthority.show == 0) {
                sortMenuItem.setVisibility(View.GONE);
            } else {
                sortMenuItem.setVisibility(View.VISIBLE);
            }
        }
        if (AppUtils2.stockCategoryList.size() > categoryIndex) {
            StockCategoryVo category = AppUtils2.stockCategoryList.get(categoryIndex);
            if (category != null && category.getDataType() == 2) {
                sortMenuItem.setVisibility(View.GONE);
            }
        }
    }

    public boolean remindShown = false;

    /**
     * Show the self stock remind tips once.
     */
    public final void showRemindOnce() {
        // remindShown is set even when no tip is shown, so the remind check runs only on the first
        // entry of this fragment instance.
        if (!remindShown && AppUtils2.selfStockRemindEnabled
                && AppUtils2.userInfo.mSelfStockRemind.length() > 0) {
            showRemindTips(AppUtils2.userInfo.mSelfStockRemind);
        }
        remindShown = true;
    }

    public HorizontalScrollView tabScrollView;
    public LinearLayout tabContainer;

    /**
     * Build the top tab bar.
     */
    public final void buildTabBar() {
        // A single horizontal container is added to the scroll view, and loadTopTabs appends one
        // TopTabView per tab to it.
        tabScrollView = (HorizontalScrollView) findViewInContent(R.id.tab_scroll_view);
        tabContainer = new LinearLayout(hostActivity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabContainer.setLayoutParams(params);
        tabContainer.setGravity(Gravity.CENTER);// 设置子View居中
        tabScrollView.addView(tabContainer);

        loadTopTabs();
    }

    /**
     * 刷新小红点
     */
    public final void refreshBadges() {
        // Counts are forced to 0 when there is no category or the current category has no cached
        // stocks, so such a category never shows either badge.
        if (AppUtils2.stockCategoryList.size() == 0) {
            orderNewsCount = 0;
            pointNewsCount = 0;
        } else {
            StockCategoryVo category = AppUtils2.stockCategoryList.get(categoryIndex);
            ArrayList<StockVo> data = stockCache.get(category.getId());
            if (data == null || data.size() <= 0) {
                orderNewsCount = 0;
                pointNewsCount = 0;
            }
        }
        // Tab id 1 (调仓) follows the order count and tab id 2 (金点评) the comment count; badges on
        // other tabs are not touched.
        for (int i = 0; i < tabViews.size(); i++) {
            if ((Integer) tabViews.get(i).getTag() == 1) {
                if (orderNewsCount > 0) {
                    tabViews.get(i).setBadgeVisible(true);
                } else {
                    tabViews.get(i).setBadgeVisible(false);
                }
            }
            if ((Integer) tabViews.get(i).getTag() == 2) {
                if (pointNewsCount > 0) {
                    tabViews.get(i).setBadgeVisible(true);
                } else {
                    tabViews.get(i).setBadgeVisible(false);
                }
            }
        }
    }

    @Override
    public void onTopTabsLoaded() {
        // Callback for a top-tab reply. Tabs are rebuilt only when some tabs arrived.
        if (AppUtils2.topTabs.size() > 0) {
            loadTopTabs();
        }
    }

    /**
     * Uses the top-tab group whose type is 4. Its first item decides the initial tabType and
     * flipper page, then one tab view per item is created, tagged with the item's id and added to
     * the bar. Without any top tabs it requests them, and onTopTabsLoaded calls back here.
     */
    public final void loadTopTabs() {
        if (tableInfoList != null) {
            tableInfoList.clear();
        }
        if (AppUtils2.topTabs != null && AppUtils2.topTabs.size() > 0) {
            for (int i = 0; i < AppUtils2.topTabs.size(); i++) {
                if (AppUtils2.topTabs.get(i).type == 4) {// 自选股
                    tableInfoList = AppUtils2.topTabs.get(i).item;
                    break;
                }
            }
            if (tableInfoList != null && tableInfoList.size() > 0) {
                highlightTabFor(tableInfoList.get(0).id);
                // tabType 5 lives on flipper child 7, so every place that shows a page maps 5 to
                // 7. The other tab types equal their child index.
                if (tabType == 5) {
                    contentFlipper.setDisplayedChild(7);
                } else {
                    contentFlipper.setDisplayedChild(tabType);
                }
                for (int i = 0; i < tableInfoList.size(); i++) {
                    final TopTabView ssView = new TopTabView(WYResearchActivity.instance);
                    ssView.setTabInfo(tableInfoList.get(i));
                    ViewGroup.LayoutParams params = ssView.titleView.getLayoutParams();
                    // Each tab title is 12/60, one fifth, of the screen width, for example 216 px
                    // on a 1080-px screen. The scroll offset in TopTabClickListener uses this
                    // width.
                    params.width = DisplayUtils.getScreenSize(WYResearchActivity.instance).x * 12 / 60;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ssView.titleView.setLayoutParams(params);
                    ssView.setTag(Integer.valueOf(tableInfoList.get(i).id));
                    ssView.setOnClickListener(new TopTabClickListener());
                    tabViews.add(ssView);
                    tabContainer.addView(ssView);
                }
                highlightTab((Integer) tabViews.get(0).getTag());//默认选中第一个
            }
            return;
        }
        //为空则重新请求顶部tab
        requestTopTabs(0);
    }

    /**
     * Set the tab type for the given top tab id.
     */
    public final void highlightTabFor(int id) {
        // Maps a top-tab id to tabType: 1 to 2, 2 to 3, 3 to 1, 7 to 4, 20 to 5, 21 to 0 and 22 to
        // 6. An unknown id leaves tabType unchanged, and TopTabClickListener applies the same
        // mapping.
        switch (id) {
            case 1:
                tabType = 2;
                break;
            case 2:
                tabType = 3;
                break;
            case 3:
                tabType = 1;
                break;
            case 7:
                tabType = 4;
                break;
            case 20:
                tabType = 5;
                break;
            case 21:
                tabType = 0;
                break;
            case 22:
                tabType = 6;
                break;
            default:
                break;
        }
    }

    /**
     * Mark the top tab with the given id as selected.
     */
    public void highlightTab(int id) {
        // Relies on tabViews and tableInfoList being in the same order, since the list index picks
        // the view to select.
        for (int i = 0; i < tableInfoList.size(); i++) {
            if (id == tableInfoList.get(i).id) {
                tabViews.get(i).setSelectedState(true, null);
            } else {
                tabViews.get(i).setSelectedState(false, null);
            }
        }
    }

    /**
     * Sort-requesting header TextView.
     */
    public TextView nameSortText;
    public TextView priceSortText;
    public TextView changeSortText;
    public LinearLayout nameSortLayout;
    public LinearLayout priceSortLayout;
    public LinearLayout changeSortLayout;

    /** Arrow drawable of the title */
    public Drawable arrowDrawable;

    /* ================================================================= */
    /*  Data Loading                                                      */
    /* ================================================================= */

    @Override
    public void restorePendingLogs(Bundle savedInstance) {
        // Before the base class restores its state, each known category without a stockCache entry
        // gets an empty list, so lookups by category id find one.
        if (AppUtils2.stockCategoryList != null && AppUtils2.stockCategoryList.size() > 0 && stockCache != null) {
            for (int i = 0; i < AppUtils2.stockCategoryList.size(); i++) {
                if (stockCache.get(AppUtils2.stockCategoryList.get(i).getId()) == null) {
                    stockCache.put(AppUtils2.stockCategoryList.get(i).getId(), new ArrayList<StockVo>());
                }
            }
        }
        if (savedInstance != null) {
            if (savedInstance.containsKey(OrderViewpointReadDetailFrag.KEY_IS_UPDATE)) {
                isUpdate = savedInstance.getBoolean(OrderViewpointReadDetailFrag.KEY_IS_UPDATE);
            }
            // selfStockPageFrom fills pendingTabIndex, which onEnterPage and onCategoryResponse
            // act on.
            if (savedInstance.containsKey("selfStockPageFrom")) {
                pendingTabIndex = savedInstance.getInt("selfStockPageFrom");
            }
        }
        super.restorePendingLogs(savedInstance);
    }

    /**
     * Reload the comment tab.
     */
    public final void reloadCurrentTab() {
        // Passing true means a repeat visit reloads the comments directly with switchTab instead
        // of requesting the categories first.
        reloadCategoryData(true);
    }

    /**
     * Switch to the comment tab, reloading its data or the categories.
     */
    public final void reloadCategoryData(boolean fromCurrent) {
        // tabType is set to 3 before any loading, so replies and later entries treat 金点评 as the
        // current tab.
        tabType = 3;
        commentPage = 0;
        stockLoadEnabled = true;
        // The first call shows the page and starts the spinner, whose callback requests page 0.
        // Later calls reload through switchTab when fromCurrent is true. Otherwise they request
        // the categories, and that reply reloads the comments.
        if (firstLoad) {
            showTabPage(3);
            commentRefreshLayout.autoRefresh();
            firstLoad = false;
        } else if (fromCurrent) {
            switchTab(3);
        } else {
            loadCategories();
        }
        // Opening the tab counts its comments as read, so the count is zeroed and the badge of tab
        // id 2 is hidden.
        pointNewsCount = 0;
        for (int i = 0; i < tabViews.size(); i++) {
            if ((Integer) tabViews.get(i).getTag() == 2) {
                tabViews.get(i).setBadgeVisible(false);
            }
        }
        // The guide overlay is requested only while hasCategoryCache is still false and the
        // current category has data type 2.
        if (!hasCategoryCache) {
            if (AppUtils2.stockCategoryList.size() > categoryIndex) {
                StockCategoryVo category = AppUtils2.stockCategoryList.get(categoryIndex);
                if (category != null && category.getDataType() == 2) {
                    showGuideOverlay();
                }
            }
        }
    }

    /**
     * Request the user's stock categories from the server.
     */
    public void loadCategories() {
        // Only one category request runs at a time: categoryLoading is set before sending and
        // cleared after the reply or error has been handled.
        if (categoryLoading) {
            return;
        }
        // Without a token no request is sent; the spinners are just stopped.
        if (TextUtils.isEmpty(AppUtils2.token)) {
            onListUpdated();
            return;
        }
        categoryLoading = true;
        onDismissCallback(this, hostResources.getString(R.string.common_on_dismiss_callback), true);
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        Map<String, String> key_values = new HashMap<>();
        key_values.put(AppUtils2.KEY_PARAMS, gson.toJson(map));
        key_values.put(AppUtils2.KEY_ACTION_CODE,
                UserActionCode.RequestActionCode.GET_SELFCATEGORY_SELF_MAIN_FRAG.requestActionCode);
        // The reply goes to onCategoryResponse, which refills the shared list, updates the title
        // and badges, and loads the current tab.
        requestData("/selfStock/getSelfCategory.do", key_values, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest request) {
                onCategoryResponse(request);
                categoryLoading = false;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onCategoryError(error);
                categoryLoading = false;
            }
        });
    }

    /**
     * responseCode starts at 1 and takes the server's code on a failure reply. result tells a
     * successful but empty reply apart from a failed or unparsable one.
     */
    public void onCategoryResponse(ConfirmRequest request) {
        boolean result = false;
        int responseCode = 1;
        try {
            JsonObject data = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(data)) {
                result = true;
                JsonArray categoryArray = data.get(AppUtils2.KEY_DATA).getAsJsonArray();
                // An empty or missing data array leaves the current shared list as it was.
                if (categoryArray != null && categoryArray.size() > 0) {
                    if (AppUtils2.stockCategoryList == null) {
                        AppUtils2.stockCategoryList = new ArrayList<StockCategoryVo>();
                    }
                    AppUtils2.stockCategoryList.clear();
                    for (int i = 0; i < categoryArray.size(); i++) {
                        JsonObject json = (JsonObject) categoryArray.get(i);
                        StockCategoryVo vo = JsonEntityParser.getInstance()
                                .parseStockCategory(json, request.getRequestTime());
                        AppUtils2.stockCategoryList.add(vo);
                        // While pendingTabIndex is 1, the first category with data type 2 becomes
                        // current. Clearing the flag inside the loop stops later matches from
                        // moving the selection.
                        if (pendingTabIndex == 1 && vo.getDataType() == 2) {
                            categoryIndex = i;
                            pendingTabIndex = 0;
                        }
                        if (stockCache.get(vo.getId()) == null) {
                            stockCache.put(vo.getId(), new ArrayList<StockVo>());
                        }
                    }
                    // Cleared again after the loop, so a reply without any data-type-2 category
                    // still drops the pending request.
                    pendingTabIndex = 0;
                    // The list is cached per user id, and onEnterPage reads it back under the same
                    // keys when no categories are in memory.
                    UserPrefs.saveCache(hostActivity, "key_m_stock_category_list", "key_cache_stock_category_list",
                            String.valueOf(AppUtils2.userInfo.getUserID()), AppUtils2.stockCategoryList);
                }
            } else {
                String responseMessage = data.get(AppUtils2.KEY_MESSAGE).getAsString();
                responseCode = data.get(AppUtils2.KEY_CODE).getAsInt();
                AppLog.logErrorMessage(hostResources.getString(R.string.log_error_message) + responseMessage, true);
            }
        } catch (Exception e) {
            e.getMessage();
            AppLog.logError(hostResources.getString(R.string.log_error_message) + e.getMessage(), e, true);
        }

        // With no categories at all, nothing is loaded. A successful reply shows the
        // loading_dialog text with code 2; a failed or unparsable one shows the toast text with
        // responseCode, which stays 1 unless the server sent a code.
        if (AppUtils2.stockCategoryList.size() == 0) {
            onListUpdated();
            String msg;
            int code = 2;
            if (result) {
                msg = hostResources.getString(R.string.loading_dialog);
            } else {
                msg = hostResources.getString(R.string.self_selected_stock_toast);
                code = responseCode;
            }
            AppUtils2.showStatusMessage(code, msg);
            return;
        }
        // The refreshed list may be shorter than before, so an out-of-range index falls back to
        // the first category.
        if (AppUtils2.stockCategoryList.size() <= categoryIndex) {
            categoryIndex = 0;
        }
        if (titleTextView != null
                && AppUtils2.stockCategoryList.get(categoryIndex) != null
                && AppUtils2.stockCategoryList.get(categoryIndex).getCategoryName() != null) {
            titleTextView.setText(AppUtils2.stockCategoryList.get(categoryIndex).getCategoryName());
            // 获取金点评，调仓小红点
            loadLabelNews(categoryIndex);
            // Loads the current tab for the selected category. Tabs 1 and 2 reset both report and
            // order pages and pass tabType as the relation search type.
            switch (tabType) {
                case 0:
                    loadStockList(categoryIndex, true);
                    break;
                case 1:
                case 2:
                    stockLoadEnabled = true;
                    reportPage = 0;
                    orderPage = 0;
                    loadRelationData(categoryIndex, tabType, true);
                    break;
                case 3:
                    stockLoadEnabled = true;
                    commentPage = 0;
                    requestPointViewList(pageSize, 0, 10, 0, "" + AppUtils2.stockCategoryList.get(categoryIndex).getId());
                    break;
                case 4:
                    activityPage = 0;
                    loadActivityList(7);
                    break;
                case 5:
                    webView.loadStockPoolPage(AppUtils2.stockPoolWebUrl, 4, 0, AppUtils2.stockCategoryList.get(categoryIndex).getId());
                    break;
                case 6:
                    announcementPage = 0;
                    loadActivityList(6);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * An error is reported only when no categories are in memory. With a list from cache or an
     * earlier reply, the page keeps that list without a message.
     */
    public void onCategoryError(VolleyError request) {
        if (AppUtils2.stockCategoryList.size() == 0) {
            onListUpdated();
            Toast.makeText(hostActivity, R.string.self_selected_stock_toast, Toast.LENGTH_SHORT).show();
            AppLog.logNetworkError(request, hostResources.getString(R.string.log_error_message), true);
        }
    }

    /**
     * 获取金点评，调仓小红点
     */
    public final void loadLabelNews(int index) {
        // Asks for the unread order and comment counts of the category at index. The reply goes to
        // onLabelNewsResponse and errors to onShareFailureGeneric; both end in refreshBadges.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", 1);
        map.put("isOrder", 1);
        map.put("isPoint", 1);
        map.put("selfPoolId", AppUtils2.stockCategoryList.get(index).getId());
        map.put("combId", 0);
        map.put("innerCode", 0);
        map.put("token", AppUtils2.token);
        Map<String, String> key_values = new HashMap<String, String>();
        key_values.put(AppUtils2.KEY_PARAMS, gson.toJson(map));
        key_values.put(AppUtils2.KEY_ACTION_CODE,
                UserActionCode.RequestActionCode.GET_UPDATESTATE_SELF_MAIN_FRAG.requestActionCode);
        requestData("/messageView/getLabelNews.do", key_values, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest request) {
                        onLabelNewsResponse(request);
                    }
                }, this::onShareFailureGeneric);
    }

    @Override
    public void onListUpdated() {
        // Stops the spinner of every list tab, not only the current one. Each layout is checked
        // for null because this can run before initAfterCreate has looked them up.
        if (stockRefreshLayout != null) {
            stockRefreshLayout.stopRefresh();
        }
        if (relationRefreshLayout != null) {
            relationRefreshLayout.stopRefresh();
        }
        if (orderRefreshLayout != null) {
            orderRefreshLayout.stopRefresh();
        }
        if (commentRefreshLayout != null) {
            commentRefreshLayout.stopRefresh();
        }
        if (activityRefreshLayout != null) {
            activityRefreshLayout.stopRefresh();
        }
        if (announcementRefreshLayout != null) {
            announcementRefreshLayout.stopRefresh();
        }
    }

    /**
     * Upload local stock changes and request the stock list for the given category.
     *
     * @param categoryIndex
     *            index into {@link AppUtils2#stockCategoryList}
     * @param fromSwipeRefresh
     *            whether the request came from a pull-to-refresh swipe
     */
    public final void loadStockList(int categoryIndex, boolean fromSwipeRefresh) {
        // Only one sync runs at a time across all instances, since isSyncing is static.
        if (isSyncing)
            return;
        if (TextUtils.isEmpty(AppUtils2.token)) {
            onListUpdated();
            // When logged out, the list shows an empty tip whose button leads to login, and no
            // request is sent.
            View emptyView = stockListView.createEmptyButton(hostActivity.getString(R.string.common_comment_list_view_create_empty_button));
            stockListView.setEmptyTips(hostActivity.getString(R.string.self_selected_stock_stock_list_view_set_empty_tips), emptyView);
            stockListView.setOnAddRelatedDataListener(new VRefreshListView.OnAddRelatedDataListener() {
                @Override
                public void onRelatedDataLoad() {
                    AppUtils2.toLogin(hostActivity);
                }
            });
            return;
        }
        onDismissCallback(this, hostResources.getString(R.string.self_selected_stock_on_dismiss_callback), true);
        isSyncing = true;
        ArrayList<StockVo> stockArr = new ArrayList<StockVo>();
        // Rows with Flag other than 0 are local changes the server has not confirmed yet. All of
        // them, from every category, are read and sent with this request.
        database = DatabaseHelper.getInstance(getActivity()).getWritableDatabase();
        Cursor cursor = database.rawQuery(
                "select PoolID,SortNo,InnerCode,Flag,CreateDate,XGRQ,MarketType from StockList where Flag<>0",
                null);
        while (cursor.moveToNext()) {
            StockVo stock = new StockVo();
            stock.setCategoryId(cursor.getLong(0));
            stock.setSortNo(cursor.getInt(1));
            stock.setInnerCode(cursor.getInt(2));
            stock.setFlag(cursor.getShort(3));
            stock.setCreateDate(cursor.getString(4));
            stock.setUpdateDate(cursor.getString(5));
            stock.setMarketType(cursor.getInt(6));
            stockArr.add(stock);
        }
        cursor.close();

        Map<String, Object> data = new HashMap<String, Object>();
        // categoryIndex here is the parameter, not the field: an out-of-range value is reset to 0
        // for this call only, and an empty category list ends the call without a request.
        if (AppUtils2.stockCategoryList.size() <= categoryIndex) {
            if (AppUtils2.stockCategoryList.size() <= 0) {
                return;
            }
            categoryIndex = 0;
        }
        StockCategoryVo category = AppUtils2.stockCategoryList.get(categoryIndex);
        data.put("data", stockArr);
        data.put("categoryId", category.getId());
        data.put("token", AppUtils2.token);
        Map<String, String> key_values = new HashMap<String, String>();
        key_values.put(AppUtils2.KEY_PARAMS, gson.toJson(data));
        // pendingRequestId starts at -1 and becomes 0 after the first successful sync, so only
        // later requests carry the sync flag, with the value 0.
        if (pendingRequestId == 0) {
            key_values.put(AppUtils2.KEY_SYNC_FLAG, "" + pendingRequestId);
        }
        key_values.put(AppUtils2.KEY_ACTION_CODE,
                UserActionCode.RequestActionCode.EDIT_SELFSTOCK_SELF_MAIN_FRAG.requestActionCode);
        Map<String, Object> extras = new HashMap<String, Object>();
        // tabIndex here carries the category index. onStockListResponse and onEditStockFailure use
        // it to find the category again.
        extras.put("tabIndex", categoryIndex);
        extras.put("fromSwipeRefresh", fromSwipeRefresh);
        requestData("/selfStock/editSelfStock.do", key_values, extras,
                new Response.Listener<ConfirmRequest>() {

                    @Override
                    public void onResponse(ConfirmRequest request) {
                        pendingRequestId = 0;
                        onStockListResponse(request);
                        onListUpdated();
                        // The quote cycle is scheduled only when no cycle message is queued, so a
                        // reply never adds a second loop.
                        if (!quoteHandler.hasMessages(quoteMessageWhat)) {
                            scheduleQuoteRefresh();
                        }
                    }
                }, new ParamErrorListener(extras) {
                    @Override
                    public void handleError(VolleyError error, Map<String, Object> params) {
                        onEditStockFailure(error, params);
                        onListUpdated();
                    }
                });
        // The cached rows are shown from the database at once while the request runs, and the
        // reply then replaces them.
        loadStockListFromDb(categoryIndex);
    }

    /**
     * Load the stock list of the given category from the database.
     */
    public final void loadStockListFromDb(int categoryIndex) {
        // Reads the current user's rows for the category, leaving out rows flagged 3, ordered by
        // SortNo. When no row matches, the cache list and the view are left unchanged.
        long poolId = AppUtils2.stockCategoryList.get(categoryIndex).getId();
        ArrayList<StockVo> stockCacheList = stockCache.get(poolId);
        String sql = "select a.ID AS StockID,a.PoolID,a.SortNo,a.Price,a.ZD,a.ZDF,a.InnerCode,a.SecuCode,a.SecuAbbr,a.ChiSpelling,a.Flag,a.Suffix,a.Stop,a.SecuClass,a.CodeByAgent,a.IndustryCode,a.MessageState,a.Xs from StockList a where a.Flag<>3 and a.UID="
                + AppUtils2.userInfo.getUserID()
                + " and a.PoolID=" + poolId + " order by a.PoolID asc,a.SortNo asc";

        try {
            Cursor cursor = database.rawQuery(sql, null);
            int num = cursor.getCount();
            if (num > 0) {
                // An existing cache list is reused after clearing. A missing one is created and
                // stored only when rows were found, so the loop below has a list whenever it has a
                // row.
                if (stockCacheList != null) {
                    stockCacheList.clear();
                } else {
                    stockCacheList = new ArrayList<StockVo>();
                    stockCache.put(poolId, stockCacheList);
                }
            }
            while (cursor.moveToNext()) {
                StockVo stock = new StockVo();
                stock.setCategoryId(poolId);
                stock.setId(cursor.getLong(0));
                stock.setSortNo(cursor.getInt(2));
                stock.setPrice(cursor.getFloat(3));
                stock.setZd(cursor.getFloat(4));
                stock.setZdf(cursor.getFloat(5));
                stock.setInnerCode(cursor.getInt(6));
                stock.setSecuCode(cursor.getString(7));
                stock.setSecuAbbr(cursor.getString(8));
                stock.setChiSpelling(cursor.getString(9));
                stock.setFlag(cursor.getShort(10));
                stock.setSuffix(cursor.getString(11));
                stock.setStop(cursor.getInt(12));
                stock.setSecuClass(cursor.getInt(13));
                // A null CodeByAgent falls back to the SecuCode column, index 7.
                String agentCode = cursor.getString(14);
                if (agentCode == null) {
                    agentCode = cursor.getString(7);
                }
                stock.setCodeByAgent(agentCode);
                stock.setIndustryCode(cursor.getInt(15));
                stock.setMessageState(cursor.getInt(16));
                stock.setXs(cursor.getInt(17));
                stockCacheList.add(stock);
            }
            cursor.close();

            if (num > 0) {
                refreshStockListView(categoryIndex);
                onListUpdated();
            }
        } catch (Exception e) {
            AppLog.logError("stockList", e, true);
        }
    }

    /**
     * On a failed sync, the category's rows are shown again from the database and isSyncing is
     * cleared, so the next quote cycle or refresh can retry.
     */
    public void onEditStockFailure(VolleyError error, Map<String, Object> params) {
        hideProgress();
        super.onDefaultError(error);
        loadStockForCategory((Integer) params.get("tabIndex"));
        isSyncing = false;
    }

    /**
     * Unlike loadStockListFromDb, it always clears the category's cache list, refreshes the view
     * even when no rows match, and also reads MarketType.
     */
    public final void loadStockForCategory(int tabIndex) {
        StockCategoryVo category = AppUtils2.stockCategoryList.get(tabIndex);
        if (stockCache.get(category.getId()) == null) {
            stockCache.put(category.getId(), new ArrayList<StockVo>());
        }
        ArrayList<StockVo> stockCacheList = stockCache.get(category.getId());
        if (stockCacheList != null) {
            stockCacheList.clear();
        } else {
            stockCacheList = new ArrayList<StockVo>();
        }
        // Rows flagged 3 are left out, and the rest are ordered by SortNo within the category.
        String sql = "select a.ID AS StockID,a.PoolID,a.SortNo,a.Price,a.ZD,a.ZDF,a.InnerCode,a.SecuCode,a.SecuAbbr,a.ChiSpelling,a.Flag,a.Suffix,a.Stop,a.SecuClass,a.CodeByAgent,a.IndustryCode,a.MessageState,a.Xs,a.MarketType from StockList a where a.Flag<>3 and a.UID="
                + AppUtils2.userInfo.getUserID()
                + " and a.PoolID=" + category.getId() + " order by a.SortNo asc";
        Cursor cursor = database.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            StockVo stock = new StockVo();
            stock.setCategoryId(category.getId());
            stock.setId(cursor.getLong(0));
            stock.setSortNo(cursor.getInt(2));
            stock.setPrice(cursor.getFloat(3));
            stock.setZd(cursor.getFloat(4));
            stock.setZdf(cursor.getFloat(5));
            stock.setInnerCode(cursor.getInt(6));
            stock.setSecuCode(cursor.getString(7));
            stock.setSecuAbbr(cursor.getString(8));
            stock.setChiSpelling(cursor.getString(9));
            stock.setFlag(cursor.getShort(10));
            stock.setSuffix(cursor.getString(11));
            stock.setStop(cursor.getInt(12));
            stock.setSecuClass(cursor.getInt(13));
            String agentCode = cursor.getString(14);
            if (agentCode == null) {
                agentCode = cursor.getString(7);
            }
            stock.setCodeByAgent(agentCode);
            stock.setIndustryCode(cursor.getInt(15));
            stock.setMessageState(cursor.getInt(16));
            stock.setXs(cursor.getInt(17));
            stock.setMarketType(cursor.getInt(18));
            stockCacheList.add(stock);
        }
        cursor.close();
        refreshStockListView(tabIndex);
    }

    /**
     * Show a tab page and request its data from the server.
     */
    public final void switchTab(int tabIndex) {
        // Shows the page first, then loads it. Without categories it only requests them, and the
        // category reply loads the tab.
        showTabPage(tabIndex);
        if (AppUtils2.stockCategoryList != null && AppUtils2.stockCategoryList.size() > 0) {
            switch (tabIndex) {
                case 0:
                    // The quote tab syncs the list and restarts the cycle with a fresh five-second
                    // delay; every other tab stops the cycle.
                    loadStockList(categoryIndex, false);
                    stopQuoteRefresh();
                    if (!quoteHandler.hasMessages(quoteMessageWhat)) {
                        scheduleQuoteRefresh();
                    }
                    break;
                case 3:
                    stopQuoteRefresh();
                    requestPointViewList(pageSize, commentPage, 10, 0,
                            "" + AppUtils2.stockCategoryList.get(categoryIndex).getId());
                    break;
                case 4:
                    stopQuoteRefresh();
                    loadActivityList(7);
                    break;
                case 5:
                    stopQuoteRefresh();
                    webView.loadStockPoolPage(AppUtils2.stockPoolWebUrl, 4, 0, AppUtils2.stockCategoryList.get(categoryIndex).getId());
                    break;
                case 6:
                    stopQuoteRefresh();
                    loadActivityList(6);
                    break;
                // Tabs 1 and 2 reach this branch and use their tab index as the relation search
                // type.
                default:
                    stopQuoteRefresh();
                    loadRelationData(categoryIndex, tabIndex, false);
                    break;
            }
        } else {
            loadCategories();
        }
    }

    /**
     * Show a tab page and either request its data or refresh it from the cache.
     */
    public final void showTabContent(int tabIndex, boolean loadFresh) {
        // With loadFresh true, the tab's data is requested. With false, only tabs 1 to 4 are
        // rebuilt from the lists in memory, and tabs 5 and 6 are left as they are. The quote tab
        // syncs in both cases.
        if (tabIndex == 5) {
            contentFlipper.setDisplayedChild(7);
        } else {
            contentFlipper.setDisplayedChild(tabIndex);
        }
        if (tabIndex == 0) {
            loadStockList(categoryIndex, false);
            addButton.setVisibility(View.VISIBLE);
        } else {
            if (loadFresh) {
                if (tabIndex == 3) {
                    requestPointViewList(pageSize, commentPage, 10, 0,
                            "" + AppUtils2.stockCategoryList.get(categoryIndex).getId());
                } else if (tabIndex == 4) {
                    loadActivityList(7);
                } else if (tabIndex == 5) {
                    webView.loadStockPoolPage(AppUtils2.stockPoolWebUrl, 4, 0, AppUtils2.stockCategoryList.get(categoryIndex).getId());
                } else if (tabIndex == 6) {
                    loadActivityList(6);
                } else {
                    loadRelationData(categoryIndex, tabIndex, false);
                }
            } else {
                switch (tabIndex) {
                    case 1:
                        refreshRelationView();
                        break;
                    case 2:
                        refreshOrderView();
                        break;
                    case 3:
                        refreshCommentView();
                        break;
                    case 4:
                        refreshActivityView();
                        break;
                    default:
                        break;
                }
            }
            addButton.setVisibility(View.GONE);
        }
    }

    /**
     * Show a tab page without refreshing its data.
     */
    public final void showTabPage(int tabIndex) {
        // Used where autoRefresh or a later call does the loading. It only changes the page and
        // shows the add button on the quote tab alone.
        if (tabIndex == 5) {
            contentFlipper.setDisplayedChild(7);
        } else {
            contentFlipper.setDisplayedChild(tabIndex);
        }
        if (tabIndex == 0) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }
    }

    /* ================================================================= */
    /*  Event Binding                                                      */
    /* ================================================================= */

    /**
     * Bind item click and scroll listeners of the list views.
     */
    public final void bindListListeners() {
        stockListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                AppUtils2.logClick(hostActivity, "H8Z7");
                // Opening a stock needs a network connection; without one, a toast asks the user
                // to retry later.
                if (AppUtils2.isNetworkAvailable(getActivity())) {
                    StockCategoryVo category = AppUtils2.stockCategoryList.get(categoryIndex);
                    ArrayList<StockVo> data = stockCache.get(category.getId());
                    if (data == null || data.size() < position)
                        return;
                    // Click positions are one above the data index, so position p reads row p - 1.
                    // The lists below use the same offset.
                    StockVo stockVo = data.get(position - 1);

                    Bundle bundle = new Bundle();

                    bundle.putInt(SelfStockDetailNewFrag.KEY_SECU_MARKET, stockVo.getSecuMarket());
                    bundle.putString(SelfStockDetailNewFrag.KEY_SUFFIX, stockVo.getSuffix());
                    bundle.putInt(SelfStockDetailNewFrag.KEY_INNER_CODE, stockVo.getInnerCode());
                    bundle.putInt(SelfStockDetailNewFrag.KEY_SECU_CLASS, stockVo.getSecuClass());
                    bundle.putString(SelfStockDetailNewFrag.KEY_SECU_ABBR, stockVo.getSecuAbbr());
                    bundle.putInt(SelfStockDetailNewFrag.KEY_STOP, stockVo.getStop());
                    bundle.putString(SelfStockDetailNewFrag.KEY_SECU_CODE, stockVo.getSecuCode());
                    bundle.putBoolean(SelfStockDetailNewFrag.KEY_IS_SELF_STOCK, true);

                    bundle.putInt(SelfStockDetailNewFrag.KEY_INNER_CODE, stockVo.getInnerCode());
                    bundle.putInt(SelfStockDetailNewFrag.KEY_SECU_CLASS, stockVo.getSecuClass());
                    bundle.putString(SelfStockDetailNewFrag.KEY_SECU_ABBR, stockVo.getSecuAbbr());
                    bundle.putInt(SelfStockDetailNewFrag.KEY_STOP, stockVo.getStop());
                    bundle.putString(SelfStockDetailNewFrag.KEY_SECU_CODE, stockVo.getSecuCode());
                    bundle.putBoolean(SelfStockDetailNewFrag.KEY_IS_SELF_STOCK, true);
                    bundle.putLong(SelfStockDetailNewFrag.KEY_CATEGORY_ID, category.getId());

                    bundle.putInt(SelfStockDetailNewFrag.KEY_INNER_CODE, stockVo.getInnerCode());
                    bundle.putInt(SelfStockDetailNewFrag.KEY_SECU_CLASS, stockVo.getSecuClass());
                    bundle.putString(SelfStockDetailNewFrag.KEY_SECU_ABBR, stockVo.getSecuAbbr());
                    bundle.putInt(SelfStockDetailNewFrag.KEY_STOP, stockVo.getStop());
                    bundle.putString(SelfStockDetailNewFrag.KEY_SECU_CODE, stockVo.getSecuCode());
                    bundle.putBoolean(SelfStockDetailNewFrag.KEY_IS_SELF_STOCK, true);
                    // The category's whole cached list is passed along with the picked stock's
                    // fields.
                    bundle.putParcelableArrayList(KEY_SELF_SELECTED_STOCK_DATA, data);
                    // A page-action log for moving from this page to the detail page goes in the
                    // bundle, stamped with the click time.
                    PageActionLogInfo info = new PageActionLogInfo();
                    info.prevPageNo = "H8";
                    info.curPageNo = "H10";
                    info.cellType = 3;
                    info.actionCode = 1;
                    info.resourceId = "" + stockVo.getInnerCode();
                    info.clickElementStr = "secumain";
                    info.compCode = "stockMainComp";
                    info.timestamp = System.currentTimeMillis();
                    bundle.putSerializable("key_have_action_log_info", info);
                    setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new StockIndexDetailHomeFrag(), AppUtils2.ANIM_SLIDE);
                } else {
                    Toast.makeText(getActivity(), "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        relationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                AppUtils2.logClick(hostActivity, "H8Z17");
                // Only positions from 1 to the list size open a report.
                if (relationList != null && relationList.size() >= position && position > 0) {
                    AppUtils2.openReport(AppUtils2.toReportInfo(relationList.get(position - 1)));
                }
            }
        });

        relationListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastItem = 0;
            private int maxPosition;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // lastItem is one past the last visible position, so it equals totalItemCount
                // exactly when the bottom row is on screen; for example, 25 + 10 = 35 of 35.
                lastItem = firstVisibleItem + visibleItemCount;
                maxPosition = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The next page loads only when scrolling stops at the bottom and the last reply
                // was a full page.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lastItem == maxPosition && reportHasMore) {
                    loadRelationData(categoryIndex, 1, false);
                }
            }
        });

        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (AppUtils2.isNetworkAvailable(getActivity())) {
                    AppUtils2.logClick(hostActivity, "H8Z12");
                    if (orderList != null && orderList.size() >= position) {
                        StockRelationData stockRelationData = orderList.get(position - 1);
                        UserRecordStateInfo s = new UserRecordStateInfo();
                        s.setDataId(stockRelationData.getId());
                        // The order is marked read locally, with state 5 and type 1, before it
                        // opens.
                        s.setDataState(5);
                        s.setDataType(1);
                        s.setTimestamp(System.currentTimeMillis());
                        AppUtils2.saveRecordState(hostActivity, s);
                        Bundle bundle = new Bundle();
                        // The user's own order opens its detail page. Another author's order needs
                        // permission 504 and opens the chat for that order.
                        if (stockRelationData.getAuthorCode() == AppUtils2.userInfo.getUserID()) {
                            bundle.putSerializable(OrderViewpointReadDetailFrag.KEY_RELATION_DATA, stockRelationData);
                            bundle.putInt(OrderViewpointReadDetailFrag.KEY_PAGE_TYPE, 1);
                            setSavedArgs(bundle);
                            WYResearchActivity.instance.replaceFragmentWithAnim(
                                    new OrderViewpointReadDetailFrag(), AppUtils2.ANIM_PUSH);
                        } else {// 跟单
                            if (!AppUtils2.checkPermission(hostActivity, 504)) {
                                return;
                            }
                            bundle.putLong("chat_id", stockRelationData.getChatId());
                            bundle.putLong("theme_id", stockRelationData.getId());
                            bundle.putInt("theme_Type", 1);
                            bundle.putInt("pageType", 4);
                            bundle.putSerializable("createWareHouse", stockRelationData);
                            bundle.putString("chat_name", stockRelationData.getAuthorName());
                            bundle.putString("chat_company", stockRelationData.getOrgName());
                            setSavedArgs(bundle);
                            WYResearchActivity.instance.replaceFragmentWithAnim(new ChatFragment(), AppUtils2.ANIM_SLIDE);
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        orderListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastItem = 0;
            private int maxPosition;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount;
                maxPosition = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lastItem == maxPosition && orderHasMore) {
                    loadRelationData(categoryIndex, 2, false);
                }
            }
        });

        orderListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> paramAdapterView,
                                           View paramView, int paramInt, long paramLong) {
                // Only the user's own orders react. Settle state -1 and other nonzero states show
                // an information dialog with different texts, and state 0 opens the relation menu
                // with type 1. Returning true consumes the press; other rows return false.
                if (orderList != null && orderList.size() >= paramInt) {
                    if (longPressedRelation != null) {
                        longPressedRelation = null;
                    }
                    longPressedRelation = orderList.get(paramInt - 1);
                    if (longPressedRelation != null
                            && longPressedRelation.getAuthorCode() == AppUtils2.userInfo.getUserID()) {
                        String title = hostResources.getString(R.string.self_selected_stock_text);
                        if (longPressedRelation.getSettleState() != 0) {
                            String message = longPressedRelation.getSettleState() == -1
                                    ? hostResources.getString(R.string.self_selected_stock_text)
                                    : hostResources.getString(R.string.self_selected_stock_text_2);
                            CustomDialog.Builder dialog = new CustomDialog.Builder(hostActivity);
                            dialog.setTitle(R.string.common_set_title);
                            dialog.setMessage(message);
                            dialog.setPositiveButton(R.string.common_positive, null);
                            trackDialog(dialog.showDialog());
                        } else {
                            showStockRelationMenu(1, longPressedRelation);
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                AppUtils2.logClick(hostActivity, "H8Z15");
                if (AppUtils2.isNetworkAvailable(getActivity())) {
                    if (AppUtils2.stockCategoryList != null && AppUtils2.stockCategoryList.size() >= 0
                            && commentList != null && commentList.size() >= position) {
                        // Opens the comment whose id is at row position - 1.
                        AppUtils2.openExpertComment(commentList.get(position - 1).getId());
                    }
                } else {
                    Toast.makeText(hostActivity, "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 电话会议
        activityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (AppUtils2.stockCategoryList != null && AppUtils2.stockCategoryList.size() >= 0
                        && activityList != null && activityList.size() >= position) {
                    // Like orders, activities are marked read locally (state 5, type 9) after
                    // opening.
                    ActivityInfo activityInfo = activityList.get(position - 1);
                    AppUtils2.openActivity(activityInfo);
                    if (activityInfo != null) {
                        UserRecordStateInfo s = new UserRecordStateInfo();
                        s.setDataId(activityInfo.mActivityID);
                        s.setDataState(5);
                        s.setDataType(9);
                        s.setTimestamp(System.currentTimeMillis());
                        AppUtils2.saveRecordState(hostActivity, s);
                    }
                }
            }
        });

        activityListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastItem = 0;
            private int maxPosition;//底部位置

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount;
                maxPosition = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lastItem == maxPosition && activityHasMore) {
                    // Fetches the next type-7 page; activityPage was already advanced by the last
                    // full reply.
                    loadActivityList(7);
                }
            }
        });

        // 调研
        announcementListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (AppUtils2.stockCategoryList != null && AppUtils2.stockCategoryList.size() >= 0
                        && announcementList != null && announcementList.size() >= position) {
                    ActivityInfo activityInfo = announcementList.get(position - 1);
                    AppUtils2.openActivity(activityInfo);
                    if (activityInfo != null) {
                        UserRecordStateInfo s = new UserRecordStateInfo();
                        s.setDataId(activityInfo.mActivityID);
                        s.setDataState(5);
                        s.setDataType(9);
                        s.setTimestamp(System.currentTimeMillis());
                        AppUtils2.saveRecordState(hostActivity, s);
                    }
                }
            }
        });

        announcementListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastItem = 0;
            private int maxPosition;//底部位置

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount;
                maxPosition = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lastItem == maxPosition && announcementHasMore) {//底部并且有更多数据
                    loadActivityList(6);
                }
            }
        });

        recommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (recommendAdapter != null) {
                    // The row's adapter view type picks the target page; types without a case
                    // below do nothing.
                    int type = recommendAdapter.getItemViewType(position - 1);
                    RecommendInfo recommendInfo = (RecommendInfo) recommendAdapter.getItem(position - 1);
                    ActivityInfo activityInfo;
                    UserRecordStateInfo s;
                    Bundle bundle;
                    switch (type) {
                        case 1: // 调仓
                            if (AppUtils2.isNetworkAvailable(getActivity())) {
                                AppUtils2.logClick(hostActivity, "H8Z12");
                                if (recommendList != null && recommendList.size() >= position) {
                                    StockRelationData stockRelationData = recommendInfo.stockRelationData;
                                    s = new UserRecordStateInfo();
                                    s.setDataId(stockRelationData.getId());
                                    s.setDataState(5);
                                    s.setDataType(1);
                                    s.setTimestamp(System.currentTimeMillis());
                                    AppUtils2.saveRecordState(hostActivity, s);
                                    bundle = new Bundle();
                                    if (stockRelationData.getAuthorCode() == AppUtils2.userInfo.getUserID()) {
                                        bundle.putSerializable(OrderViewpointReadDetailFrag.KEY_RELATION_DATA, stockRelationData);
                                        bundle.putInt(OrderViewpointReadDetailFrag.KEY_PAGE_TYPE, 1);
                                        setSavedArgs(bundle);
                                        WYResearchActivity.instance.replaceFragmentWithAnim(
                                                new OrderViewpointReadDetailFrag(), AppUtils2.ANIM_PUSH);
                                    } else {// 跟单
                                        if (!AppUtils2.checkPermission(hostActivity, 504)) {
                                            return;
                                        }
                                        bundle.putLong("chat_id", stockRelationData.getChatId());
                                        bundle.putLong("theme_id", stockRelationData.getId());
                                        bundle.putInt("theme_Type", 1);
                                        bundle.putInt("pageType", 4);
                                        bundle.putSerializable("createWareHouse", recommendInfo);
                                        bundle.putString("chat_name", stockRelationData.getAuthorName());
                                        bundle.putString("chat_company", stockRelationData.getOrgName());
                                        setSavedArgs(bundle);
                                        WYResearchActivity.instance.replaceFragmentWithAnim(new ChatFragment(), AppUtils2.ANIM_SLIDE);
                                    }
                                }
                            } else {
                                Toast.makeText(getActivity(), "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 2: // 金点评
                            if (AppUtils2.isNetworkAvailable(getActivity())) {
                                if (AppUtils2.stockCategoryList != null && AppUtils2.stockCategoryList.size() >= 0) {
                                    AppUtils2.openExpertComment(recommendInfo.expertCommentInfo.getId());
                                }
                            } else {
                                Toast.makeText(hostActivity, "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 3: // 研报
                            AppUtils2.openReport(recommendInfo.reportInfo);
                            break;
                        case 8: // 活动
                            activityInfo = recommendInfo.activityInfo;
                            AppUtils2.openActivity(activityInfo);
                            if (activityInfo != null) {
                                s = new UserRecordStateInfo();
                                s.setDataId(activityInfo.mActivityID);
                                s.setDataState(5);
                                s.setDataType(9);
                                s.setTimestamp(System.currentTimeMillis());
                                AppUtils2.saveRecordState(hostActivity, s);
                            }
                            break;
                        case 13: // 晨会纪要
                            bundle = new Bundle();
                            bundle.putLong("KEY_MORNING_MEETING_ID", recommendInfo.morningMeetingListInfo.getId());
                            setSavedArgs(bundle);
                            WYResearchActivity.instance.replaceFragmentWithAnim(new MorningMeetingDetailFrag(), AppUtils2.ANIM_SLIDE);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        recommendListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastItem = 0;
            private int maxPosition;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount;
                maxPosition = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lastItem == maxPosition && recommendHasMore) {
                    // Uses the same arguments as the pull-to-refresh call, with recommendPage
                    // already advanced by the last full reply.
                    loadRecommendList(4, 20, recommendPage);
                }
            }
        });

        commentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastItem = 0;
            private int maxPosition;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount;
                maxPosition = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lastItem == maxPosition && commentHasMore) {
                    // Requests the next comment page for the current category; commentPage was
                    // advanced by the last full reply.
                    requestPointViewList(pageSize, commentPage, 10, 0,
                            "" + AppUtils2.stockCategoryList.get(categoryIndex).getId());
                }
            }
        });
    }

    /**
     * Open the stock sort page of the current category.
     */
    private void openStockSort() {
        // Used by the empty-list buttons. It opens the edit page with the category's cached stocks
        // and id, so stocks can be added to an empty category.
        if (AppUtils2.stockCategoryList.size() <= 0) {
            return;
        }
        StockCategoryVo category = AppUtils2.stockCategoryList.get(categoryIndex);
        ArrayList<StockVo> data = stockCache.get(category.getId());
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_SELF_SELECTED_STOCK_DATA, data);
        bundle.putLong(KEY_SELF_SELECTED_CATEGORY_ID, category.getId());
        setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new SelfEditFragment(), AppUtils2.ANIM_PUSH);
    }

    /**
     * Refresh the 金点评 (comment) view.
     */
    public final void refreshCommentView() {
        // Chooses the empty tip. A category with cached stocks, or one the server reported as
        // holding stocks, gets a plain tip when there are no comments. Otherwise the tip carries a
        // button that opens the edit page after a login check.
        commentListView.stopRefresh();
        if (commentListView != null)
            commentListView.stopRefresh();

        if (AppUtils2.stockCategoryList.size() == 0) {
            return;
        }
        StockCategoryVo category = AppUtils2.stockCategoryList.get(categoryIndex);
        ArrayList<StockVo> data = stockCache.get(category.getId());
        if ((data != null && data.size() > 0) || hasStockNum) {
            if (commentList == null || commentList.size() <= 0) {
                commentListView.showEmptyTips(hostActivity.getString(R.string.self_selected_stock_comment_list_view_show_empty_tips), null);
            }
        } else {
            View emptyView = commentListView.createEmptyButton(hostActivity.getString(R.string.common_comment_list_view_create_empty_button));
            commentListView.showEmptyTips(hostActivity.getString(R.string.self_selected_stock_comment_list_view_show_empty_tips_2), emptyView);
            commentListView.setOnAddRelatedDataListener(new VRefreshListView.OnAddRelatedDataListener() {
                @Override
                public void onRelatedDataLoad() {
                    if (TextUtils.isEmpty(AppUtils2.token)) {
                        AppUtils2.toLogin(hostActivity);
                        return;
                    }
                    openStockSort();
                }
            });
        }

        // Before the first comment reply, commentList is null and only the tip is shown.
        if (commentList == null) {
            return;
        }

        // The load-more footer follows commentHasMore from the last reply.
        if (commentHasMore) {
            commentListView.showLoadMore();
        } else {
            commentListView.hideLoadMore();
        }

        // The adapter is made on the first refresh that has a list and only notified after that.
        // The reply handlers clear and refill commentList in place rather than replacing it.
        if (expertAdapter == null) {
            expertAdapter = new ExpertCommentAdapter(WYResearchActivity.instance, commentList);
            commentListView.setAdapter(expertAdapter);
        } else {
            expertAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refresh the 调仓 (order) relation list view.
     */
    public final void refreshOrderView() {
        // Applies the same empty-tip rules as refreshCommentView to orders. The adapter is also
        // handed the current orderList on every refresh.
        if (orderListView != null)
            orderListView.stopRefresh();

        if (AppUtils2.stockCategoryList.size() == 0) {
            return;
        }
        StockCategoryVo category = AppUtils2.stockCategoryList.get(categoryIndex);
        ArrayList<StockVo> data = stockCache.get(category.getId());
        if ((data != null && data.size() > 0) || hasStockNum) {
            if (orderList == null || orderList.size() <= 0) {
                orderListView.showEmptyTips(hostActivity.getString(R.string.self_selected_stock_order_list_view_show_empty_tips), null);
            }
        } else {
            View emptyView = orderListView.createEmptyButton(hostActivity.getString(R.string.common_comment_list_view_create_empty_button));
            orderListView.showEmptyTips(hostActivity.getString(R.string.self_selected_stock_order_list_view_show_empty_tips_2), emptyView);
            orderListView.setOnAddRelatedDataListener(new VRefreshListView.OnAddRelatedDataListener() {
                @Override
                public void onRelatedDataLoad() {
                    if (TextUtils.isEmpty(AppUtils2.token)) {
                        AppUtils2.toLogin(hostActivity);
                        return;
                    }
                    openStockSort();
                }
            });
        }

        if (orderList == null) {
            return;
        }

        if (orderHasMore) {
            orderListView.showLoadMore();
        } else {
            orderListView.hideLoadMore();
        }

        if (orderAdapter == null) {
            orderAdapter = new StockRelationAdapter(hostActivity, orderList, 0, 2);
            orderListView.setAdapter(orderAdapter);
        } else {
            orderAdapter.setData(orderList);
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refresh the stock list view for the given category and apply the current sort.
     */
    public final void refreshStockListView(int categoryIndex) {
        // Reapplies the active header sort to the cached list in place before showing it, so rows
        // from the server or the database keep the chosen order.
        if (AppUtils2.stockCategoryList.size() == 0) {
            return;
        }
        StockCategoryVo category = AppUtils2.stockCategoryList.get(categoryIndex);
        ArrayList<StockVo> data = stockCache.get(category.getId());
        sortStockList(data);
        if (stockAdapter == null) {
            stockAdapter = new StockListAdapter(hostActivity, data, R.layout.fragment_self_selected_stock_stock_adapter);
            stockListView.setAdapter(stockAdapter);
        } else {
            stockAdapter.setData(data);
            stockAdapter.notifyDataSetChanged();
        }
        // The empty tip and its button, which opens the edit page after a login check, are set up
        // again on every refresh.
        View emptyView = stockListView.createEmptyButton(hostActivity.getString(R.string.common_comment_list_view_create_empty_button));
        stockListView.setEmptyTips(hostActivity.getString(R.string.self_selected_stock_stock_list_view_set_empty_tips), emptyView);
        stockListView.setOnAddRelatedDataListener(new VRefreshListView.OnAddRelatedDataListener() {
            @Override
            public void onRelatedDataLoad() {
                if (TextUtils.isEmpty(AppUtils2.token)) {
                    AppUtils2.toLogin(hostActivity);
                    return;
                }
                openStockSort();
            }
        });
    }

    /**
     * Uses the order tab's empty-tip texts; its button opens the edit page without a login check.
     */
    public final void refreshRecommendView() {
        if (recommendList == null) {
            return;
        }

        StockCategoryVo category = AppUtils2.stockCategoryList.get(categoryIndex);
        ArrayList<StockVo> data = stockCache.get(category.getId());

        if ((data != null && data.size() > 0) || hasStockNum) {
            if (recommendList == null || recommendList.size() <= 0) {
                recommendListView.showEmptyTips(hostActivity.getString(R.string.self_selected_stock_order_list_view_show_empty_tips), null);
            }
        } else {
            View emptyView = recommendListView.createEmptyButton(hostActivity.getString(R.string.common_comment_list_view_create_empty_button));
            recommendListView.showEmptyTips(hostActivity.getString(R.string.self_selected_stock_order_list_view_show_empty_tips_2), emptyView);
            recommendListView.setOnAddRelatedDataListener(new VRefreshListView.OnAddRelatedDataListener() {
                @Override
                public void onRelatedDataLoad() {
                    openStockSort();
                }
            });
        }

        if (recommendList == null) {
            return;
        }

        if (recommendHasMore) {
            recommendListView.showLoadMore();
        } else {
            recommendListView.hideLoadMore();
        }
        if (recommendAdapter == null) {
            recommendAdapter = new ResearchRecommendAdapter(hostActivity, recommendList, this);
            recommendListView.setAdapter(recommendAdapter);
        } else {
            recommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts are taken only when present in the reply object, so missing fields keep their earlier
     * values. refreshBadges runs after every outcome.
     */
    public void onLabelNewsResponse(ConfirmRequest request) {
        try {
            JsonObject data = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(data)) {
                JsonObject result = data.get(AppUtils2.KEY_OBJECT).getAsJsonObject();
                if (result != null) {
                    if (result.has("orderNews")) {
                        orderNewsCount = result.get("orderNews").getAsInt();
                    }
                    if (result.has("pointNews")) {
                        pointNewsCount = result.get("pointNews").getAsInt();
                    }
                }
            } else {
                AppUtils2.handleResponseError(data, "", hostResources.getString(R.string.common_handle_response_error), 0);
            }
        } catch (Exception e) {
            e.getMessage();
            AppLog.logError(hostResources.getString(R.string.common_handle_response_error) + e.getMessage(), e, true);
        }
        refreshBadges();
    }

    /**
     * Refresh the category list adapter.
     */
    public final void refreshCategorySpinner() {
        // Does nothing before the popup view exists. The adapter is built over the shared category
        // list and is handed that list again on each refresh.
        if (categoryListView == null)
            return;
        if (categoryAdapter == null) {
            categoryAdapter = new StockCategoryAdapter2(WYResearchActivity.instance,
                    AppUtils2.stockCategoryList, R.layout.fragment_self_selected_stock_2);
            categoryListView.setAdapter(categoryAdapter);
        } else {
            categoryAdapter.setData(AppUtils2.stockCategoryList);
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refresh the 调研 (announcement) view.
     */
    public final void refreshAnnouncementView() {
        // Same empty-tip rules as the other tabs. 调研 rows use an ActivityAdapter built with false,
        // while the 电话会议 tab passes true.
        if (announcementList == null) {
            return;
        }
        StockCategoryVo category = AppUtils2.stockCategoryList.get(categoryIndex);
        ArrayList<StockVo> data = stockCache.get(category.getId());
        if ((data != null && data.size() > 0) || hasStockNum) {
            if (announcementList == null || announcementList.size() <= 0) {
                announcementListView.showEmptyTips(hostActivity.getString(R.string.self_selected_stock_announcement_list_view_show_empty_tips), null);
            }
        } else {
            View emptyView = commentListView.createEmptyButton(hostActivity.getString(R.string.common_comment_list_view_create_empty_button));
            announcementListView.showEmptyTips(hostActivity.getString(R.string.self_selected_stock_announcement_list_view_show_empty_tips_2), emptyView);
            announcementListView.setOnAddRelatedDataListener(new VRefreshListView.OnAddRelatedDataListener() {
                @Override
                public void onRelatedDataLoad() {
                    openStockSort();
                }
            });
        }

        if (announcementList == null) {
            return;
        }

        if (announcementHasMore) {
            announcementListView.showLoadMore();
        } else {
            announcementListView.hideLoadMore();
        }

        if (announcementAdapter == null) {
            announcementAdapter = new ActivityAdapter(hostActivity, announcementList, false);
            announcementListView.setAdapter(announcementAdapter);
        } else {
            announcementAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refresh the 研报 (report) relation list view.
     */
    public final void refreshRelationView() {
        // On each refresh, the adapter gets a new list converted from relationList.
        if (relationListView != null)
            relationListView.stopRefresh();

        if (AppUtils2.stockCategoryList.size() == 0) {
            return;
        }
        StockCategoryVo category = AppUtils2.stockCategoryList.get(categoryIndex);
        ArrayList<StockVo> data = stockCache.get(category.getId());
        if ((data != null && data.size() > 0) || hasStockNum) {
            if (relationList == null || relationList.size() <= 0) {
                relationListView.showEmptyTips(hostActivity.getString(R.string.self_selected_stock_relation_list_view_show_empty_tips), null);
            }
        } else {
            View emptyView = relationListView.createEmptyButton(hostActivity.getString(R.string.common_comment_list_view_create_empty_button));
            relationListView.showEmptyTips(hostActivity.getString(R.string.self_selected_stock_relation_list_view_show_empty_tips_2), emptyView);
            relationListView.setOnAddRelatedDataListener(new VRefreshListView.OnAddRelatedDataListener() {
                @Override
                public void onRelatedDataLoad() {
                    openStockSort();
                }
            });
        }

        if (relationList == null) {
            return;
        }

        if (reportHasMore) {
            relationListView.showLoadMore();
        } else {
            relationListView.hideLoadMore();
        }

        if (relationAdapter == null) {
            relationAdapter = new ReportInfoListAdapter(hostActivity, AppUtils2.toReportInfoList(relationList));
            relationListView.setAdapter(relationAdapter);
        } else {
            relationAdapter.setData(AppUtils2.toReportInfoList(relationList));
            relationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public ArrayList<UserRecordStateInfo> getRecordStates() {
        ArrayList<UserRecordStateInfo> s = new ArrayList<UserRecordStateInfo>();
        if (orderList != null) {
            for (int i = 0; i < orderList.size(); i++) {
                StockRelationData relationData = orderList.get(i);
                if (relationData != null && relationData.mbHasBeenRead) {
                    UserRecordStateInfo state = new UserRecordStateInfo();
                    state.setDataId(relationData.getId());
                    state.setDataType(1);
                    state.setDataState(1);
                    state.setTimestamp(relationData.readTimestamp);
                    s.add(state);
                }
            }
        }
        return s.size() <= 0 ? null : s;
    }

    /**
     * Refresh the 电话会议 (activity) view.
     */
    public final void refreshActivityView() {
        if (activityList == null) {
            return;
        }
        StockCategoryVo category = AppUtils2.stockCategoryList.get(categoryIndex);
        ArrayList<StockVo> data = stockCache.get(category.getId());
        if ((data != null && data.size() > 0) || hasStockNum) {
            if (activityList == null || activityList.size() <= 0) {
                activityListView.showEmptyTips(hostActivity.getString(R.string.self_selected_stock_activity_list_view_show_empty_tips), null);
            }
        } else {
            View emptyView = commentListView.createEmptyButton(hostActivity.getString(R.string.common_comment_list_view_create_empty_button));
            activityListView.showEmptyTips(hostActivity.getString(R.string.self_selected_stock_announcement_list_view_show_empty_tips_2), emptyView);
            activityListView.setOnAddRelatedDataListener(new VRefreshListView.OnAddRelatedDataListener() {
                @Override
                public void onRelatedDataLoad() {
                    openStockSort();
                }
            });
        }

        if (activityList == null) {
            return;
        }

        if (activityHasMore) {
            activityListView.showLoadMore();
        } else {
            activityListView.hideLoadMore();
        }

        if (activityAdapter == null) {
            activityAdapter = new ActivityAdapter(hostActivity, activityList, true);
            activityListView.setAdapter(activityAdapter);
        } else {
            activityAdapter.notifyDataSetChanged();
        }
    }

    /* ================================================================= */
    /*  Lifecycle and request callbacks                                    */
    /* ================================================================= */

    @Override
    public void logScreenOff() {
        // An open category popup is closed before the base class handles the screen turning off.
        if (categoryPopup != null && categoryPopup.isShowing()) {
            categoryPopup.dismiss();
        }
        super.logScreenOff();
    }

    @Override
    public void releaseOnDestroy() {
        // Dropped adapters are rebuilt by the refresh methods, which create one whenever the field
        // is null.
        if (stockAdapter != null) {
            stockAdapter = null;
        }
        if (relationAdapter != null) {
            relationAdapter = null;
        }
        if (orderAdapter != null) {
            orderAdapter = null;
        }
        if (commentAdapter != null) {
            commentAdapter = null;
        }
        super.releaseOnDestroy();
    }

    @Override
    public void onShareFailureGeneric(VolleyError request) {
        // Error path of the label-news request; the badges are redrawn with the counts held so
        // far.
        AppLog.logNetworkError(request, AppUtils2.getNetworkErrorMessage(hostActivity), true);
        refreshBadges();
    }

    /**
     * tabIndex is the category index stored by loadStockList. On success, the reply's stocks
     * replace that category's database rows and its cache list.
     */
    public void onStockListResponse(ConfirmRequest request) {
        hideProgress();
        int tabIndex = (Integer) request.getParam("tabIndex");
        long poolId = AppUtils2.stockCategoryList.get(tabIndex).getId();
        try {
            JsonObject data = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(data)) {
                JsonArray stockArr = data.get(AppUtils2.KEY_DATA).getAsJsonArray();
                String updateTime = DateUtils.DATE_TIME_FORMAT.format(new java.util.Date());
                // All of the user's rows for this category are deleted first, including the
                // flagged rows just uploaded. Each server row is then inserted with Flag 0 and one
                // shared UpdateTime.
                database.execSQL("delete from StockList where UID=" + AppUtils2.userInfo.getUserID()
                        + " and PoolID=" + poolId);
                if (stockArr != null && stockArr.size() > 0) {
                    ArrayList<StockVo> stockCacheList = stockCache.get(poolId);
                    if (stockCacheList != null) {
                        stockCacheList.clear();
                    } else {
                        stockCacheList = new ArrayList<StockVo>();
                        stockCache.put(poolId, stockCacheList);
                    }
                    for (int i = 0; i < stockArr.size(); i++) {
                        StockVo stockVo = JsonEntityParser.getInstance()
                                .parseStockVo((JsonObject) stockArr.get(i), request.getRequestTime());
                        ContentValues values = new ContentValues();
                        stockVo.setCategoryId(poolId);
                        stockCacheList.add(stockVo);
                        values.put("UID", AppUtils2.userInfo.getUserID());
                        values.put("PoolID", poolId);
                        values.put("UpdateTime", updateTime);
                        values.put("Flag", 0);
                        values.put("SortNo", stockVo.getSortNo());
                        values.put("InnerCode", stockVo.getInnerCode());
                        values.put("SecuCode", stockVo.getSecuCode());
                        values.put("Suffix", stockVo.getSuffix());
                        values.put("SecuAbbr", stockVo.getSecuAbbr());
                        values.put("ChiSpelling", stockVo.getChiSpelling());
                        values.put("CreateDate", stockVo.getCreateDate());
                        values.put("XGRQ", stockVo.getUpdateDate());
                        values.put("Price", stockVo.getPrice());
                        values.put("ZD", stockVo.getZd());
                        values.put("ZDF", stockVo.getZdf());
                        values.put("Stop", stockVo.getStop());
                        values.put("SecuClass", stockVo.getSecuClass());
                        values.put("CodeByAgent", stockVo.getCodeByAgent());
                        values.put("IndustryCode", stockVo.getIndustryCode());
                        values.put("MessageState", stockVo.getMessageState());
                        values.put("Xs", stockVo.getXs());
                        values.put("MarketType", stockVo.getMarketType());
                        database.insert("StockList", null, values);
                    }
                }
            } else {
                AppUtils2.handleResponseError(data, "网络错误，请稍后重试！", "", 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError("SQLITE;更新自选股列表失败！" + e.getMessage(), e, true);
        }

        // isSyncing is cleared after every outcome, including a parse or database error, and the
        // view is redrawn from the cache.
        isSyncing = false;
        refreshStockListView(tabIndex);
    }

    @Override
    public void resetRequestFlags() {
        // Clears all three request guards on top of the base reset, so a request that never
        // answered cannot block later loads.
        super.resetRequestFlags();
        isSyncing = false;
        stockLoadEnabled = true;
        categoryLoading = false;
    }

    @Override
    public boolean isLoginRequired() {
        return true;
    }

    /**
     * Request report (searchType 1) or order (searchType 2) data of a category.
     */
    public final void loadRelationData(int index, int searchType, boolean fromSwipeRefresh) {
        // Requests one page of reports (searchType 1) or orders (searchType 2) for the category at
        // index. onRelationResponse handles the reply and onRelationError the failure, and
        // stockLoadEnabled is restored in both.
        if (AppUtils2.stockCategoryList.size() <= 0) {
            return;
        }
        if (!stockLoadEnabled) {
            return;
        }
        stockLoadEnabled = false;
        onDismissCallback(this, hostResources.getString(R.string.self_selected_stock_on_dismiss_callback), true);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("showNum", pageSize);
        String actionCode;
        if (searchType == 1) {
            map.put("currentPage", reportPage);
            actionCode = UserActionCode.RequestActionCode.GET_STOCKRELATION_REPORT_SELF_MAIN_FRAG.requestActionCode;
        } else if (searchType == 2) {
            map.put("currentPage", orderPage);
            actionCode = UserActionCode.RequestActionCode.GET_STOCKRELATION_ORDER_SELF_MAIN_FRAG.requestActionCode;
        } else {
            actionCode = "";
        }
        if (AppUtils2.stockCategoryList.size() - 1 < index) {
            return;
        }
        map.put("categoryId", AppUtils2.stockCategoryList.get(index).getId());
        map.put("searchType", searchType);
        map.put("token", AppUtils2.token);
        Map<String, String> key_values = new HashMap<String, String>();
        key_values.put(AppUtils2.KEY_PARAMS, gson.toJson(map));
        key_values.put(AppUtils2.KEY_ACTION_CODE, actionCode);
        Map<String, Object> extras = new HashMap<String, Object>();
        // tabIndex here holds the search type, not a category index; the reply and error handlers
        // use it to pick the list and view.
        extras.put("tabIndex", searchType);
        extras.put("fromSwipeRefresh", fromSwipeRefresh);
        requestData("/selfStock/getStockRelationData.do", key_values, extras,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest request) {
                        onRelationResponse(request);
                        stockLoadEnabled = true;
                        onListUpdated();
                    }
                }, new ParamErrorListener(extras) {
                    @Override
                    public void handleError(VolleyError error, Map<String, Object> params) {
                        onRelationError(error, params);
                        stockLoadEnabled = true;
                        onListUpdated();
                    }
                });
    }

    /**
     * Update the paging state of the report or order list.
     */
    public final void updateRelationPaging(int tabIndex, int size) {
        // Page 0 means a fresh load, so the list is emptied before the reply is appended. A full
        // page advances the counter: 20 rows on page 0 sets hasMore and moves to page 1, while 7
        // rows keeps the page and clears hasMore.
        if (tabIndex == 1) {
            if (reportPage == 0) {
                if (relationList != null) {
                    relationList.clear();
                } else {
                    relationList = new ArrayList<StockRelationData>();
                }
            }
            if (size >= pageSize) {
                reportHasMore = true;
                reportPage++;
            } else {
                reportHasMore = false;
            }
        } else if (tabIndex == 2) {
            if (orderPage == 0) {
                if (orderList != null) {
                    orderList.clear();
                } else {
                    orderList = new ArrayList<StockRelationData>();
                }
            }
            if (size >= pageSize) {
                orderHasMore = true;
                orderPage++;
            } else {
                orderHasMore = false;
            }
        }
    }

    public void onRelationResponse(ConfirmRequest request) {
        int tabIndex = (Integer) request.getParam("tabIndex");
        try {
            JsonObject data = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(data)) {
                // stockNum in the reply object updates hasStockNum, which the empty-tip logic of
                // every tab reads. A missing or null value keeps the previous value.
                if (data.has(AppUtils2.KEY_OBJECT) && !data.get(AppUtils2.KEY_OBJECT).isJsonNull()) {
                    JsonObject activityObj = data.get(AppUtils2.KEY_OBJECT).getAsJsonObject();
                    if (activityObj != null && activityObj.has("stockNum")
                            && !activityObj.get("stockNum").isJsonNull()) {
                        if (activityObj.get("stockNum").getAsInt() > 0) {
                            hasStockNum = true;
                        } else {
                            hasStockNum = false;
                        }
                    }
                }
                // Paging is updated from the raw array size before the rows are parsed and
                // appended, so a page-0 reply appends to an emptied list.
                JsonArray stockArr = data.get(AppUtils2.KEY_DATA).getAsJsonArray();
                if (stockArr != null) {
                    if (tabIndex == 3) {
                        int currentPage = commentPage;
                    }
                    // 更新分页参数
                    updateRelationPaging(tabIndex, stockArr.size());
                    ArrayList<StockRelationData> stockList = new ArrayList<StockRelationData>();
                    for (int i = 0; i < stockArr.size(); i++) {
                        JsonObject json = stockArr.get(i).getAsJsonObject();
                        stockList.add(JsonEntityParser.getInstance().parseStockRelation(json, request.getRequestTime()));
                    }
                    if (stockList.size() > 0) {
                        if (tabIndex == 1) {
                            relationList.addAll(stockList);
                        } else if (tabIndex == 2) {
                            orderList.addAll(stockList);
                        }
                    }
                }
            } else {
                AppUtils2.handleResponseError(data, "", hostResources.getString(R.string.self_selected_stock_handle_response_error), 0);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            AppLog.logError(hostResources.getString(R.string.self_selected_stock_handle_response_error) + message, e, true);
        }
        // The view is refreshed after every outcome, so a failed or unparsable reply still stops
        // the list's spinner.
        if (tabIndex == 1) {
            refreshRelationView();
        } else if (tabIndex == 2) {
            refreshOrderView();
        }
        hideProgress();
    }

    /**
     * params holds the failed request's extras, so tabIndex is the search type. The spinner of
     * that list is stopped before the network error is shown.
     */
    public void onRelationError(VolleyError request, Map<String, Object> params) {
        hideProgress();
        int tabIndex = (Integer) params.get("tabIndex");
        switch (tabIndex) {
            case 1:
                relationListView.stopRefresh();
                break;
            case 2:
                orderListView.stopRefresh();
                break;
            case 3:
                commentListView.stopRefresh();
                break;
            default:
                break;
        }
        AppLog.logNetworkError(request, hostResources.getString(R.string.self_selected_stock_log_network_error), true);
        AppUtils2.showNetworkError(hostActivity);
    }

    @Override
    public void onStatusResponse(ConfirmRequest request) {
        // The request params name the changed row. A successful praise (state 2) on dataType 1
        // updates orderList and on dataType 3 updates relationList: the first row with that id
        // gets its praise flag set and one added to its count.
        long dataId = (Long) request.getParam("dataId");
        int dataType = (Integer) request.getParam("dataType");
        int dataState = (Integer) request.getParam("dataState");
        try {
            JsonObject data = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(data)) {
                if (dataType == 1) {
                    if (dataState == 2 && orderList != null) {
                        for (int i = 0; i < orderList.size(); i++) {
                            if (orderList.get(i).getId() == dataId) {
                                orderList.get(i).setPraiseFlag(1);
                                orderList.get(i).setPraiseNum(orderList.get(i).getPraiseNum() + 1);
                                break;
                            }
                        }
                        refreshOrderView();
                    }
                } else if (dataType == 3 && dataState == 2 && relationList != null) {
                    for (int i = 0; i < relationList.size(); i++) {
                        if (relationList.get(i).getId() == dataId) {
                            relationList.get(i).setPraiseFlag(1);
                            relationList.get(i).setPraiseNum(relationList.get(i).getPraiseNum() + 1);
                            break;
                        }
                    }
                    refreshRelationView();
                }
                return;
            }
            AppUtils2.handleResponseError(data, "", hostResources.getString(R.string.common_handle_response_error), 0);
        } catch (Exception e) {
            e.getMessage();
            AppLog.logError(hostResources.getString(R.string.common_handle_response_error) + e.getMessage(), e, true);
        }
    }

    @Override
    public void onCancelOrderResponse(ConfirmRequest request) {
        super.onCancelOrderResponse(request);
        long orderId = (Long) request.getParam("orderId");
        try {
            JsonObject data = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(data)) {
                // Scans from the end and marks the first matching order with settle state -1. The
                // long-press handler then shows that order in a dialog instead of the menu.
                for (int i = orderList.size() - 1; i >= 0; i--) {
                    if (orderList.get(i).getId() == orderId) {
                        orderList.get(i).setSettleState(-1);
                        break;
                    }
                }
                refreshOrderView();
            } else {
                AppUtils2.handleResponseError(data, "网络错误，请稍后重试！", hostResources.getString(R.string.self_selected_stock_handle_response_error_2), 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.self_selected_stock_handle_response_error_2) + e.getMessage(), e, true);
        }
        hideProgress();
    }

    public void onActivityListError(VolleyError request) {
        hideProgress();
        AppLog.logNetworkError(request, hostResources.getString(R.string.log_network_error), true);
    }

    /**
     * Request the activity list of the current category.
     *
     * @param type
     *            7: 电话会议, 6: 调研
     */
    public final void loadActivityList(final int type) {
        if (!activityLoadEnabled) {
            return;
        }
        activityLoadEnabled = false;

        onDismissCallback(this, hostResources.getString(R.string.common_on_dismiss_callback), true);

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", AppUtils2.token);
        map.put("showNum", pageSize);
        map.put("activityType", type);
        // Type 6 reads announcementPage and any other type reads activityPage, matching the list
        // onActivityResponse fills.
        map.put("currentPage", type == 6 ? announcementPage : activityPage);
        map.put("categoryId", AppUtils2.stockCategoryList.get(categoryIndex).getId());
        map.put("stockRange", 1);
        Map<String, String> key_values = new HashMap<String, String>();
        key_values.put(AppUtils2.KEY_PARAMS, gson.toJson(map));
        Map<String, Object> extras = new HashMap<String, Object>();
        extras.put("activityType", type);

        requestData("/activity/getActivityList.do", key_values, extras,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest request) {
                        onActivityResponse(request);
                        activityLoadEnabled = true;
                        onListUpdated();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError request) {
                        onActivityListError(request);
                        activityLoadEnabled = true;
                        onListUpdated();
                    }
                });
    }

    public void onActivityResponse(ConfirmRequest request) {
        // The activity type stored in the request extras picks the list: 7 fills activityList and
        // any other type fills announcementList. Both use the same page-0 clearing and full-page
        // rule as updateRelationPaging.
        int type = (Integer) request.getParam("activityType");
        try {
            JsonObject data = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(data)) {
                final JsonArray array = data.get(AppUtils2.KEY_DATA).getAsJsonArray();

                if (type == 7) { // 电话会议
                    if (array != null) {
                        if (activityPage == 0) {
                            if (activityList != null) {
                                activityList.clear();
                            } else {
                                activityList = new ArrayList<ActivityInfo>();
                            }
                        }
                        if (array.size() >= pageSize) {
                            activityHasMore = true;
                            activityPage++;
                        } else {
                            activityHasMore = false;
                        }
                        for (int i = 0; i < array.size(); i++) {
                            JsonObject activityObj = array.get(i).getAsJsonObject();
                            ActivityInfo activity = JsonEntityParser.getInstance()
                                    .parseActivityInfo(activityObj, request.getRequestTime());
                            activityList.add(activity);
                        }
                    }
                } else { // 调研
                    if (array != null) {
                        if (announcementPage == 0) {
                            if (announcementList != null) {
                                announcementList.clear();
                            } else {
                                announcementList = new ArrayList<ActivityInfo>();
                            }
                        }
                        if (array.size() >= pageSize) {
                            announcementHasMore = true;
                            announcementPage++;
                        } else {
                            announcementHasMore = false;
                        }
                        for (int i = 0; i < array.size(); i++) {
                            JsonObject activityObj = array.get(i).getAsJsonObject();
                            ActivityInfo activity = JsonEntityParser.getInstance()
                                    .parseActivityInfo(activityObj, request.getRequestTime());
                            announcementList.add(activity);
                        }
                    }
                }
            } else {
                String message = data.get(AppUtils2.KEY_MESSAGE).getAsString();
                AppLog.logErrorMessage(hostResources.getString(R.string.log_network_error) + message, true);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            AppLog.logError(hostResources.getString(R.string.log_network_error) + message, e, true);
        }
        // The matching view is redrawn after every outcome.
        if (type == 7) {
            refreshActivityView();
        } else {
            refreshAnnouncementView();
        }
    }

    @Override
    public void onPointViewResponse(ConfirmRequest request) {
        try {
            if (commentRefreshLayout != null)
                commentRefreshLayout.stopRefresh();

            JsonObject data = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(data)) {
                final JsonArray array = data.get(AppUtils2.KEY_DATA).getAsJsonArray();

                if (array != null) {
                    // Page 0 replaces the comment list. A full page of pageSize rows advances
                    // commentPage and keeps scroll loading on.
                    if (commentPage == 0) {
                        if (commentList != null) {
                            commentList.clear();
                        } else {
                            commentList = new ArrayList<ExpertCommentInfo>();
                        }
                    }
                    if (array.size() >= pageSize) {
                        commentHasMore = true;
                        commentPage++;
                    } else {
                        commentHasMore = false;
                    }
                    for (int i = 0; i < array.size(); i++) {
                        ExpertCommentInfo expertComment = JsonEntityParser.getInstance()
                                .parseExpertComment((JsonObject) array.get(i), request.getRequestTime());
                        commentList.add(expertComment);
                    }
                }
            } else {
                AppUtils2.handleResponseError(data, "网络错误，请稍后重试！",
                        hostResources.getString(R.string.self_selected_stock_log_error), 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.self_selected_stock_log_error) + e.getMessage(), e, true);
        }
        hideProgress();
        refreshCommentView();
    }

    @Override
    public void onRecommendResponse(ConfirmRequest request) {
        // Runs the base handling first, then pages recommendations the same way as the other lists
        // and redraws the view after every outcome.
        super.onRecommendResponse(request);
        try {
            JsonObject data = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(data)) {
                JsonArray array = data.get(AppUtils2.KEY_DATA).getAsJsonArray();
                if (array != null) {
                    if (recommendPage == 0) {
                        if (recommendList != null) {
                            recommendList.clear();
                        } else {
                            recommendList = new ArrayList<RecommendInfo>();
                        }
                    }
                    if (array.size() >= pageSize) {
                        recommendHasMore = true;
                        recommendPage++;
                    } else {
                        recommendHasMore = false;
                    }
                    for (int i = 0; i < array.size(); i++) {
                        JsonObject recommendObj = array.get(i).getAsJsonObject();
                        RecommendInfo info = JsonEntityParser.getInstance()
                                .parseRecommend(recommendObj, request.getRequestTime());
                        recommendList.add(info);
                    }
                }
            } else {
                String message = data.get(AppUtils2.KEY_MESSAGE).getAsString();
                AppLog.logErrorMessage(hostResources.getString(R.string.self_selected_stock_log_error_message) + message, true);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            AppLog.logError(hostResources.getString(R.string.self_selected_stock_log_error_message) + message, e, true);
        }
        refreshRecommendView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Stores whether the fragment is hidden, so onCreate can hide it again after
            // recreation.
            outState.putBoolean(hiddenStateKey, isHidden());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics page timing uses the same name as TAG, as in onEnterPage and onLeavePage.
        com.umeng.analytics.MobclickAgent.onPageEnd("SelfSelectedStockFrag");
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("SelfSelectedStockFrag");
        if (TextUtils.isEmpty(AppUtils2.token)) {
            // The top tab bar is hidden while logged out and shown again once a token exists.
            tabScrollView.setVisibility(View.GONE);
        } else {
            tabScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The what code of every quote-cycle message. stopQuoteRefresh and the hasMessages checks
     * depend on it.
     */
    public int quoteMessageWhat = 10000;
    /**
     * -1 until the first successful sync reply sets it to 0; it decides whether loadStockList
     * sends the sync flag.
     */
    public int pendingRequestId = -1;

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the fragment. Each cycle message re-syncs the list and queues the next one five
     * seconds later. Outside the time window the message is consumed without a successor, which
     * ends the loop until something schedules it again.
     */
    public Handler quoteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The window is inclusive: 09:15:00 gives 91500 and 16:00:00 gives 160000, while
            // 16:00:01 gives 160001 and falls outside it.
            super.handleMessage(msg);
            // HHmmss gives a zero-padded, digits-only string such as "153000". It is parsed
            // with Integer.valueOf, so the format must stay free of separators.
            String timeString = new SimpleDateFormat("HHmmss").format(new Date(System.currentTimeMillis()));
            // 交易时段内循环刷新行情
            if (msg.what == quoteMessageWhat
                    && Integer.valueOf(timeString) <= 160000
                    && Integer.valueOf(timeString) >= 91500) {
                loadStockList(categoryIndex, true);
                quoteMessage = new Message();
                quoteMessage.what = quoteMessageWhat;
                // Removing queued cycle messages before sending keeps a single pending message.
                removeMessages(quoteMessageWhat);
                sendMessageDelayed(quoteMessage, 5000L);
                Log.i(TAG, "selfList循环执行了");
            }
        }
    };

    /* ================================================================= */
    /*  Sort                                                               */
    /* ================================================================= */

    /**
     * Apply the current header sort to the stock list.
     */
    public final void sortStockList(ArrayList<StockVo> list) {
        // Called on every stock list refresh to keep the chosen order. sortMode 0 returns and
        // leaves the list as it was loaded.
        if (sortMode == 0) {
            return;
        }
        if (sortMode == 1) {
            // Both directions are in-place insertion sorts, so rows with equal keys keep their
            // loaded order. A null code on either side stops the shift.
            if ((Integer) nameSortText.getTag() == -1) {
                for (int i = 0; i < list.size(); i++) {
                    StockVo current = list.get(i);
                    int j;
                    for (j = i; j > 0; j--) {
                        StockVo prev = list.get(j - 1);
                        if (prev.getSecuCode() == null || current.getSecuCode() == null
                                || prev.getSecuCode().compareTo(current.getSecuCode()) >= 0) {
                            break;
                        }
                        list.set(j, prev);
                    }
                    list.set(j, current);
                }
            } else if ((Integer) nameSortText.getTag() == 1) {
                for (int i = 0; i < list.size(); i++) {
                    StockVo current = list.get(i);
                    int j;
                    for (j = i; j > 0; j--) {
                        StockVo prev = list.get(j - 1);
                        if (prev.getSecuCode() == null || current.getSecuCode() == null
                                || prev.getSecuCode().compareTo(current.getSecuCode()) <= 0) {
                            break;
                        }
                        list.set(j, prev);
                    }
                    list.set(j, current);
                }
            }
        } else if (sortMode == 2) {
            // For price and change, tag 1 means ascending and tag -1 descending, the same meaning
            // SortHeaderListener gives the tags it sets.
            if ((Integer) priceSortText.getTag() == 1) {
                for (int i = 0; i < list.size(); i++) {
                    StockVo current = list.get(i);
                    int j;
                    for (j = i; j > 0; j--) {
                        StockVo prev = list.get(j - 1);
                        if (!(prev.getPrice() > current.getPrice())) {
                            break;
                        }
                        list.set(j, prev);
                    }
                    list.set(j, current);
                }
            } else if ((Integer) priceSortText.getTag() == -1) {
                for (int i = 0; i < list.size(); i++) {
                    StockVo current = list.get(i);
                    int j;
                    for (j = i; j > 0; j--) {
                        StockVo prev = list.get(j - 1);
                        if (!(prev.getPrice() < current.getPrice())) {
                            break;
                        }
                        list.set(j, prev);
                    }
                    list.set(j, current);
                }
            }
        } else if (sortMode == 3) {
            if ((Integer) changeSortText.getTag() == 1) {
                for (int i = 0; i < list.size(); i++) {
                    StockVo current = list.get(i);
                    int j;
                    for (j = i; j > 0; j--) {
                        StockVo prev = list.get(j - 1);
                        if (!(prev.getZdf() > current.getZdf())) {
                            break;
                        }
                        list.set(j, prev);
                    }
                    list.set(j, current);
                }
            } else if ((Integer) changeSortText.getTag() == -1) {
                for (int i = 0; i < list.size(); i++) {
                    StockVo current = list.get(i);
                    int j;
                    for (j = i; j > 0; j--) {
                        StockVo prev = list.get(j - 1);
                        if (!(prev.getZdf() < current.getZdf())) {
                            break;
                        }
                        list.set(j, prev);
                    }
                    list.set(j, current);
                }
            }
        }
    }

    /**
     * Listener for the sortable header TextViews (code / price / change).
     * Cycles through the sort states; when a header returns to its unsorted
     * state the list goes back to its sort number order ({@code sortMode = 0}).
     */
    public class SortHeaderListener implements View.OnClickListener {

        public short sortType;

        public SortHeaderListener(short sType) {
            sortType = sType;
        }

        @Override
        public void onClick(View view) {
            AppUtils2.logClick(hostActivity, "H8Z6");
            // All three header arrows are cleared first, and only the clicked header gets one
            // back. The other headers keep their tag values.
            priceSortText.setCompoundDrawables(null, null, null, null);
            changeSortText.setCompoundDrawables(null, null, null, null);
            nameSortText.setCompoundDrawables(null, null, null, null);
            // sortMode is set before the list checks below, so it changes even when there is no
            // category or cache list.
            sortMode = sortType;

            if (AppUtils2.stockCategoryList.size() == 0) {
                return;
            }
            final StockCategoryVo category = AppUtils2.stockCategoryList.get(categoryIndex);
            ArrayList<StockVo> data = stockCache.get(category.getId());

            if (data == null) {
                return;
            }
            Drawable drawable;
            boolean sort = true;
            if (sortType == 1) {
                // Name header cycle: from tag 0 it sorts descending by security code with the down
                // arrow and sets -1. From -1 it sorts ascending with the up arrow and sets 1. From
                // 1 it resets to 0.
                if ((Integer) nameSortText.getTag() == 0) {
                    for (int i = 0; i < data.size(); i++) {
                        StockVo current = data.get(i);
                        int j;
                        for (j = i; j > 0; j--) {
                            StockVo prev = data.get(j - 1);
                            if (prev == null || prev.getSecuCode() == null
                                    || current == null || current.getSecuCode() == null
                                    || prev.getSecuCode().compareTo(current.getSecuCode()) >= 0) {
                                break;
                            }
                            data.set(j, prev);
                        }
                        data.set(j, current);
                    }
                    nameSortText.setTag(-1);
                    drawable = getResources().getDrawable(R.drawable.order_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    nameSortText.setCompoundDrawables(null, null, drawable, null);
                    sort = false;
                } else if ((Integer) nameSortText.getTag() == -1) {
                    for (int i = 0; i < data.size(); i++) {
                        StockVo current = data.get(i);
                        int j;
                        for (j = i; j > 0; j--) {
                            StockVo prev = data.get(j - 1);
                            if (prev == null || prev.getSecuCode() == null
                                    || current == null || current.getSecuCode() == null
                                    || prev.getSecuCode().compareTo(current.getSecuCode()) <= 0) {
                                break;
                            }
                            data.set(j, prev);
                        }
                        data.set(j, current);
                    }
                    nameSortText.setTag(1);
                    drawable = getResources().getDrawable(R.drawable.order_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    nameSortText.setCompoundDrawables(null, null, drawable, null);
                    sort = false;
                } else {
                    nameSortText.setTag(0);
                    nameSortText.setCompoundDrawables(null, null, null, null);
                }
            }
            // 价格排序
            else if (sortType == 2) {
                // Price header cycle: tag -1 sorts ascending and sets 1, tag 0 sorts descending
                // and sets -1, and tag 1 resets to 0. For example, prices 3, 1, 2 become 3, 2, 1
                // on the first click and 1, 2, 3 on the second.
                if ((Integer) priceSortText.getTag() == -1) {
                    for (int i = 0; i < data.size(); i++) {
                        StockVo current = data.get(i);
                        int j;
                        for (j = i; j > 0; j--) {
                            StockVo prev = data.get(j - 1);
                            if (prev == null || current == null) {
                                break;
                            }
                            if (prev.getPrice() > current.getPrice()) {
                                data.set(j, prev);
                            } else {
                                break;
                            }
                        }
                        data.set(j, current);
                    }
                    priceSortText.setTag(1);
                    drawable = getResources().getDrawable(R.drawable.order_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    priceSortText.setCompoundDrawables(null, null, drawable, null);
                    sort = false;
                } else if ((Integer) priceSortText.getTag() == 0) {
                    for (int i = 0; i < data.size(); i++) {
                        StockVo current = data.get(i);
                        int j;
                        for (j = i; j > 0; j--) {
                            StockVo prev = data.get(j - 1);
                            if (prev == null || current == null) {
                                break;
                            }
                            if (prev.getPrice() < current.getPrice()) {
                                data.set(j, prev);
                            } else {
                                break;
                            }
                        }
                        data.set(j, current);
                    }
                    priceSortText.setTag(-1);
                    drawable = getResources().getDrawable(R.drawable.order_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    priceSortText.setCompoundDrawables(null, null, drawable, null);
                    sort = false;
                } else {
                    priceSortText.setTag(0);
                    priceSortText.setCompoundDrawables(null, null, null, null);
                }
            }
            // 涨幅排序
            else if (sortType == 3) {
                // The change-percent header follows the same cycle as price, using the ZDF value.
                if ((Integer) changeSortText.getTag() == -1) {
                    for (int i = 0; i < data.size(); i++) {
                        StockVo current = data.get(i);
                        int j;
                        for (j = i; j > 0; j--) {
                            StockVo prev = data.get(j - 1);
                            if (prev == null || current == null) {
                                break;
                            }
                            if (prev.getZdf() > current.getZdf()) {
                                data.set(j, prev);
                            } else {
                                break;
                            }
                        }
                        data.set(j, current);
                    }
                    changeSortText.setTag(1);
                    drawable = getResources().getDrawable(R.drawable.order_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    changeSortText.setCompoundDrawables(null, null, drawable, null);
                    sort = false;
                } else if ((Integer) changeSortText.getTag() == 0) {
                    for (int i = 0; i < data.size(); i++) {
                        StockVo current = data.get(i);
                        int j;
                        for (j = i; j > 0; j--) {
                            StockVo prev = data.get(j - 1);
                            if (prev == null || current == null) {
                                break;
                            }
                            if (prev.getZdf() < current.getZdf()) {
                                data.set(j, prev);
                            } else {
                                break;
                            }
                        }
                        data.set(j, current);
                    }
                    changeSortText.setTag(-1);
                    drawable = getResources().getDrawable(R.drawable.order_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    changeSortText.setCompoundDrawables(null, null, drawable, null);
                    sort = false;
                } else {
                    changeSortText.setTag(0);
                    changeSortText.setCompoundDrawables(null, null, null, null);
                }
            } else {
                sort = false;
            }

            // sort stays true only in a header's reset branch. sortMode returns to 0 and the list
            // is re-sorted by SortNo; for example, sort numbers 2, 0, 1 come back as 0, 1, 2.
            if (sort) {
                sortMode = 0;
                for (int i = 0; i < data.size(); i++) {
                    StockVo current = data.get(i);
                    int j;
                    for (j = i; j > 0; j--) {
                        StockVo prev = data.get(j - 1);
                        if (prev == null || current == null) {
                            break;
                        }
                        if (prev.getSortNo() > current.getSortNo()) {
                            data.set(j, prev);
                        } else {
                            break;
                        }
                    }
                    data.set(j, current);
                }
            }
            // refreshStockListView calls sortStockList again with the new sortMode and tags, which
            // keeps the order just produced.
            refreshStockListView(categoryIndex);
        }
    }

    /* ================================================================= */
    /*  Stock Quote Cycle                                                  */
    /* ================================================================= */

    /**
     * Schedule the next quote refresh in five seconds.
     */
    public void scheduleQuoteRefresh() {
        // Queues one cycle message five seconds ahead, and none when logged out. Its callers stop
        // the cycle or check hasMessages first, so only one message is pending.
        if (TextUtils.isEmpty(AppUtils2.token)) {
            return;
        }
        Message message = new Message();
        message.what = quoteMessageWhat;
        quoteHandler.sendMessageDelayed(message, 5000L);
    }

    /**
     * Stop the quote-refresh cycle.
     */
    public void stopQuoteRefresh() {
        // Removes the cycle messages and then anything else queued on quoteHandler. This class
        // posts only cycle messages to it.
        Handler handler = quoteHandler;
        if (handler != null) {
            handler.removeMessages(quoteMessageWhat);
            quoteHandler.removeCallbacksAndMessages(null);
            Log.i(TAG, "mQuoteHandler被回收了");
        }
    }
}
