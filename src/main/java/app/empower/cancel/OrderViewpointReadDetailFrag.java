/*
 * Shows the detail page of either an order (pageType 1) or a viewpoint (pageType 2): a header
 * built from the StockRelationData passed in saved args, above a paged list of reader entries
 * fetched from the server. restorePendingLogs reads the page type and relation data, and initViews
 * inflates the page and the header. initAfterCreate finds the header views, lets bindRelationData
 * fill them and wire the listeners, then starts a refresh once the message queue goes idle. Each
 * refresh or scroll-to-end calls requestData, whose callbacks fill infoList and call
 * refreshListView. refreshListView moves the single headerView between the main list and the
 * empty-state list.
 */
package app.empower.cancel;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.CustomVRefreshListView;
import com.fenveto.common.ctrl.TapePlayerView;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.GroupReadedOrCaredDetailInfo;
import com.fenveto.common.entity.StockRelationData;
import com.fenveto.common.entity.TapeViewBindData;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.fragment.PersonCenterFrag;
import com.fenveto.module.simulationcomb.fragment.GroupStockTunePositionFrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.log.AppLog;
import app.parser.JsonEntityParser;
import app.parser.TextHelper;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.login.ShareBaseActivity;
import app.login.WebViewFrag;
import app.adapter2.GroupReadedOrCaredDetailAdapter;

/**
 * 调仓指令/观点Frag
 *
 */
public class OrderViewpointReadDetailFrag extends ShareBaseActivity {

    /**
     * Passed to both the analytics page start and page end calls, so the same string pairs the two
     * events.
     */
    public String logTag = "OrderOrViewpointReadDetailFrag";
    public LayoutInflater inflater = null;

    /**
     * Inflated once with no parent and never re-created. refreshListView and showEmptyView move
     * this one instance between the main list and the empty list, so it can have only one parent
     * at a time.
     */
    public LinearLayout headerView;

    public TextView stockNameText;

    //调仓指令持仓
    public LinearLayout evaluateLayout;
    public TextView evaluateDescText;

    public LinearLayout positionLayout;
    public TextView startPositionText, endPositionText;
    public TextView settleEndText;

    public ImageView evaluateIcon, settleIcon;
    public TextView settleStartText;

    //观点周期
    public LinearLayout cycleLayout;
    public TextView cycleText;
    public TextView targetPriceText;

    public TextView titleText;
    public TextView dateText;
    public TextView priceText;
    public TapePlayerView tapePlayerView;

    public TextView urlLayout;
    public LinearLayout contentLayout;
    public TextView contentText;
    public TextView orderButton;
    public TextView shareButton;

    public TextView countText;

    public SwipeRefreshLayout refreshLayout;
    public VRefreshListView listView;

    public SwipeRefreshLayout emptyRefreshLayout;
    public CustomVRefreshListView emptyListView;

    /**
     * Replaced in restorePendingLogs by the serialized value, which can be null; bindRelationData
     * then skips every header field.
     */
    public StockRelationData relationData = new StockRelationData();
    public GroupReadedOrCaredDetailAdapter adapter;
    public String stockAbbr = "";
    public String stockCode = "";
    public TextView titleStockAbbrView;
    public TextView titleStockCodeView;
    /**
     * The adapter is built over this same list, and onRequestSuccess clears and appends to it in
     * place, so notifyDataSetChanged is enough to show new rows.
     */
    public ArrayList<GroupReadedOrCaredDetailInfo> infoList = new ArrayList<>();
    public String combName = "";
    public View titleView;
    /**
     * Many branches test only 1 or 2, so any other value leaves those header parts as the layout
     * defines them.
     */
    public int pageType = 1;   //1：调仓指令  2：观点
    /**
     * Key returned to the previous page by goBack, only when something on this page was updated.
     */
    public static String KEY_IS_UPDATE = "key_is_update_order_or_viewpoint";
    public static String KEY_RELATION_DATA = "key_order_or_viewpoint_read_detail_relation_data";
    public static String KEY_PAGE_TYPE = "key_order_or_viewpoint_read_detail_page_type";
    /**
     * Page size sent as showNum; a response with at least this many rows is taken as meaning more
     * pages exist.
     */
    public int pageSize = 20;
    /**
     * Zero-based page sent as currentPage. Pull refresh resets it to 0, and it advances only when
     * a full page arrives.
     */
    public int pageIndex = 0;
    /**
     * Taken from relationData.getId(); sent to the server and used in the share and order actions.
     */
    public long dataId;
    public boolean hasMore = false;
    /**
     * Set by requestData and cleared in its callbacks or resetRequestFlags; while true, further
     * requests are dropped.
     */
    public boolean loading = false;
    /**
     * Set when an edited reason comes back in saved args; onEnterPage consumes it.
     */
    public boolean contentChanged = false; //进入页面时是否需要刷新内容
    //页面有更新操作，通知上一页也刷新
    public boolean updateFlag = false;

    @Override
    public void initViews() {
        // The content layout must be inflated before initAfterCreate looks views up in it. The
        // header gets a null parent so that either list can adopt it later.
        inflateContent(R.layout.frag_order_viewpoint_read_detail);
        inflater = LayoutInflater.from(hostActivity);
        headerView = (LinearLayout) inflater.inflate(R.layout.comb_read_detail_layout, null);
        super.initViews();
    }

    @Override
    public void restorePendingLogs(Bundle savedArgs) {
        // With no args, the defaults stay: page type 1, an empty relation object and dataId 0.
        if (savedArgs == null) {
            return;
        }
        if (savedArgs.containsKey(KEY_PAGE_TYPE)) {
            pageType = savedArgs.getInt(KEY_PAGE_TYPE);
        }
        if (savedArgs.containsKey(KEY_RELATION_DATA)) {
            relationData = (StockRelationData) savedArgs.getSerializable(KEY_RELATION_DATA);
            if (relationData != null) {
                dataId = relationData.getId();
                // Only the order page shows the portfolio name, which setupTitleBar uses as the
                // title.
                if (pageType == 1) {
                    combName = relationData.getCombName();
                }
            }
        }
        // An edited reason returned from GroupStockTunePositionFrag replaces the content. The
        // message becomes the content label followed by that reason, and contentChanged makes
        // onEnterPage redraw the text.
        if (savedArgs.containsKey(GroupStockTunePositionFrag.keyPositionOrderReason)) {
            if (relationData != null) {
                relationData.setContent(savedArgs.getString(GroupStockTunePositionFrag.keyPositionOrderReason));
                relationData.setMessage(hostResources.getString(R.string.content) + relationData.getContent());
                contentChanged = true;
            }
        }
        super.restorePendingLogs(savedArgs);
    }

    @Override
    public void onListUpdated() {
        // Either layout may have started the refresh, so both spinners are stopped.
        if (refreshLayout != null) {
            refreshLayout.stopRefreshing();
        }
        if (emptyRefreshLayout != null) {
            emptyRefreshLayout.stopRefreshing();
        }
    }

    /**
     * Hands back a bundle holding KEY_IS_UPDATE only when updateFlag is set; otherwise it sets
     * null args, so the previous page sees no update.
     */
    public void goBack() {
        Bundle bundle = null;
        if (updateFlag) {
            bundle = new Bundle();
            bundle.putBoolean(KEY_IS_UPDATE, updateFlag);
        }
        setSavedArgs(bundle);
        resetMainTab();
    }

    private void requestData() {
        // Drops overlapping calls from pull refresh, scroll paging and the initial auto refresh.
        if (loading) {
            return;
        }
        loading = true;
        // Progress call with the loading tip text; both callbacks undo it through hideProgress.
        onDismissCallback(this, hostResources.getString(R.string.init_data_tip), true);
        // The parameters are serialized by Gson into one secret parameter. searchType carries
        // pageType so the server can tell orders from viewpoints, and currentPage carries the
        // current pageIndex.
        HashMap<String, Object> requestParamMap = new HashMap<>();
        requestParamMap.put("token", AppUtils2.token);
        requestParamMap.put("dataId", dataId);
        requestParamMap.put("searchType", pageType);
        requestParamMap.put("showNum", pageSize);
        requestParamMap.put("currentPage", pageIndex);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.PARAM_SECRET, gson.toJson(requestParamMap));
        params.put(AppUtils2.A_CODE, UserActionCode.RequestActionCode.GET_MY_ORDER_OR_VIEWPOINT_READ_NUM_DETAIL_FRAG.requestActionCode);
        super.requestData("/pointView/myAttractionPointViewDetail.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest details) {
                // onRequestSuccess runs while loading is still true, so paging state is updated
                // before another request can start. The spinners stop last.
                onRequestSuccess(details);
                loading = false;
                onListUpdated();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError details) {
                onRequestError(details);
                loading = false;
                onListUpdated();
            }
        });
    }

    /**
     * Fills the header from relationData and wires its buttons. The refresh, click and scroll
     * listeners after the null check are set in every case, so those views must already be found.
     */
    private void bindRelationData() {
        if (relationData != null) {
            stockAbbr = relationData.getStockAbbr();
            stockCode = relationData.getStockCode();
            // The name shows only when both abbreviation and code are non-empty, as the
            // abbreviation, a line break, then the code in parentheses; otherwise the layout text
            // stays.
            if (stockAbbr != null && stockAbbr.length() > 0) {
                if (stockCode != null && stockCode.length() > 0) {
                    stockNameText.setText(stockAbbr + "\n" + "(" + stockCode + ")");
                }
            }
            evaluateLayout.setBackgroundResource(AppUtils2.getEvaluateBgRes(relationData.getEvaluateState()));
            evaluateLayout.setVisibility(View.VISIBLE);
            evaluateDescText.setText(relationData.getEvaluateDesc());
            // The order page shows the start/end and settled positions with the evaluation icon,
            // and hides the cycle row.
            if (pageType == 1) {
                positionLayout.setVisibility(View.VISIBLE);
                cycleLayout.setVisibility(View.GONE);
                startPositionText.setText(AppUtils2.positionFormat.format(relationData.getStartPosition()));
                evaluateIcon.setImageResource(AppUtils2.getEvaluateIconRes(relationData.getEvaluateState()));
                endPositionText.setText(AppUtils2.positionFormat.format(relationData.getEndPosition()));

                settleStartText.setText(AppUtils2.positionFormat.format(relationData.getSettleStartPosition()));
                settleIcon.setImageResource(AppUtils2.getEvaluateIconRes(relationData.getEvaluateState()));
                settleEndText.setText(AppUtils2.positionFormat.format(relationData.getSettleEndPosition()));
                // The trade price shows only when positive; zero or negative hides it.
                if (relationData.getPrice() > 0f) {
                    priceText.setVisibility(View.VISIBLE);
                    priceText.setText("成交价:" + AppUtils2.priceFormat.format(relationData.getPrice()));

                } else {
                    priceText.setVisibility(View.GONE);
                }
            } else if (pageType == 2) {
                positionLayout.setVisibility(View.GONE);
                cycleLayout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.GONE);
                String cycleStr;
                // A time cycle of 3, 6 or 12 maps to the short, mid or mid-to-long label. Any
                // other value gives an empty string, and the empty label hides cycleText.
                switch (relationData.getTimeCycle()) {
                    case 3:
                        cycleStr = hostResources.getString(R.string.group_short);
                        break;
                    case 6:
                        cycleStr = hostResources.getString(R.string.group_mid);
                        break;
                    case 12:
                        cycleStr = hostResources.getString(R.string.group_middle_and_long);
                        break;
                    default:
                        cycleStr = "";
                        break;
                }
                cycleText.setText(cycleStr);
                if (cycleStr.length() <= 0) {
                    cycleText.setVisibility(View.GONE);
                } else {
                    cycleText.setVisibility(View.VISIBLE);
                }
                // The target price needs a non-empty pointTp and targetPrice > 0. The target-price
                // prefix is added only when no cycle label shows; for example, with cycle 6 the
                // text is pointTp alone.
                if (relationData.getPointTp() != null && relationData.getPointTp().length() > 0 && relationData.getTargetPrice() > 0) {
                    targetPriceText.setVisibility(View.VISIBLE);
                    if (cycleStr.length() <= 0) {
                        targetPriceText.setText(hostResources.getString(R.string.obj_price_tip) + relationData.getPointTp());
                    } else {
                        targetPriceText.setText(relationData.getPointTp());
                    }
                } else {
                    targetPriceText.setVisibility(View.GONE);
                }
            }
            String date = relationData.getInfoDate();
            // Keeps the first 16 characters and turns dashes into slashes, so a date-time with
            // seconds loses the seconds. A shorter or null value is shown unchanged.
            if (date != null && date.length() >= 16) {
                date = date.substring(0, 16).replace("-", "/");
            }
            if (pageType == 1) {
                titleText.setVisibility(View.GONE);
            } else if (pageType == 2) {
                if (relationData.getTitle() != null && relationData.getTitle().length() > 0) {
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText(relationData.getTitle());
                } else {
                    titleText.setVisibility(View.GONE);
                }
            }
            // The order button starts hidden. It appears only on an order page with no point URL,
            // settle state 0 and autoOrder other than 1, and audio hides it again below.
            orderButton.setVisibility(View.GONE);
            if (relationData.getPointUrl() != null && relationData.getPointUrl().length() > 0) {
                urlLayout.setVisibility(View.VISIBLE);
                // With a point URL, the content is prefixed with the view-link tip, and the whole
                // content area becomes a link through the click listener below.
                contentText.setText(hostResources.getString(R.string.dot_view_url_tv_tip) + Html.fromHtml(TextHelper.toHtmlLineBreaks(relationData.getContent())));
            } else {
                urlLayout.setVisibility(View.GONE);
                contentText.setText(hostResources.getString(R.string.content) + Html.fromHtml(TextHelper.toHtmlLineBreaks(relationData.getContent())));
                //自动跟单 不显示跟单按钮
                if (pageType == 1 && relationData.getSettleState() == 0 && relationData.getAutoOrder() != 1) {
                    orderButton.setVisibility(View.VISIBLE);
                }
            }
            // Audio takes precedence: the player is shown with the saved clip, the order button is
            // hidden, and the content text is cut down to the bare label.
            if (relationData.getAudioUrl() != null && relationData.getAudioUrl().length() > 0) {
                orderButton.setVisibility(View.GONE);
                tapePlayerView.setVisibility(View.VISIBLE);
                tapePlayerView.showSavedTape(relationData.getAudioTotalTime(), relationData.getAudioUrl());
                // The player's bind data gets this item's id and a type equal to pageType (1 or
                // 2).
                TapeViewBindData data = new TapeViewBindData();
                data.mId = relationData.getId();
                if (pageType == 1) {
                    data.mType = 1;
                } else if (pageType == 2) {
                    data.mType = 2;
                }
                tapePlayerView.setPlayerData(data);
                contentText.setText(hostResources.getString(R.string.content));
            } else {
                tapePlayerView.setVisibility(View.GONE);
            }
            // Runs after the last setText so that links are built on the final text.
            TextHelper.linkifyHttp(contentText);
            TextHelper.fixUrlSpans(contentText);
            // Opens WebViewFrag only when a point URL exists, passing the URL through setSavedArgs
            // before the fragment switch.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (relationData.getPointUrl() != null && relationData.getPointUrl().length() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", relationData.getPointUrl());
                        setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragment(new WebViewFrag());
                    }
                }
            });
            dateText.setText(date);

            // Shares with type 4 for an order, titled with the portfolio name and stock code, or
            // type 2 for a viewpoint, titled with its title and code. The organization name, when
            // present, is prefixed with a space to the author name.
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils2.trackEvent(hostActivity, "H17Z1");
                    String content = "";
                    if (!TextUtils.isEmpty(relationData.getOrgName())) {
                        content = relationData.getOrgName() + " ";
                    }
                    if (pageType == 1) {
                        if (relationData == null) {
                            return;
                        }
                        showShareWithText(v, 4, dataId, "《" + relationData.getCombName() + "》调仓(" + relationData.getStockCode() + ")", content + relationData.getAuthorName(), relationData.getAudioUrl());
                    } else if (pageType == 2) {
                        if (relationData == null) {
                            return;
                        }
                        showShareWithText(v, 2, dataId, relationData.getTitle() + "(" + relationData.getStockCode() + ")", content + relationData.getAuthorName(), relationData.getAudioUrl());
                    }
                }
            });
            // Opens GroupStockTunePositionFrag with this dataId, page source 2 and the
            // had-position flag 1. That page can return an edited reason, which restorePendingLogs
            // picks up.
            orderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils2.trackEvent(hostActivity, "H17Z2");
                    Bundle bundle = new Bundle();
                    bundle.putLong(GroupStockTunePositionFrag.keyPositionOrderId, dataId);
                    bundle.putInt(GroupStockTunePositionFrag.keyPositionPageSource, 2);
                    bundle.putInt(GroupStockTunePositionFrag.keyPositionIsHadPosition, 1);
                    setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new GroupStockTunePositionFrag(), AppUtils2.ANIM_SLIDE_IN);
                }
            });
        }

        // pageIndex is reset only when no load is in progress, so a pull during a load leaves
        // paging alone, and requestData then returns early.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!loading) {
                    pageIndex = 0;
                }
                requestData();
            }
        });

        // The empty-state list refreshes the same way, so a pull there can reload the first page
        // after an empty result.
        emptyRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!loading) {
                    pageIndex = 0;
                }
                requestData();
            }
        });

        // Positions 0 and 1 are the list's own header and headerView, so position 2 maps to
        // infoList index 0; with 3 rows, positions 2 to 4 are valid. Only entries with a positive
        // author code open that person's center.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                AppUtils2.trackEvent(hostActivity, "H17Z3");
                if (position > 1 && position <= infoList.size() + 1) {
                    GroupReadedOrCaredDetailInfo info = infoList.get(position - 2);
                    if (info != null && info.getAuthorCode() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putLong(PersonCenterFrag.KEY_INDIVIDUAL_CENTER_UID, info.getAuthorCode());
                        // Args go to the current fragment before the switch.
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new PersonCenterFrag(), AppUtils2.ANIM_SLIDE_LEFT);
                    }
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Both fields are updated on every scroll callback and read when scrolling stops.
            private int lastVisibleIndex = 0;
            private int totalItems;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // The next page loads only when scrolling stops with the last item visible.
                    // For example, first 15 plus 8 visible equals a total of 23. hasMore must also
                    // be set.
                    if (lastVisibleIndex == totalItems && hasMore) {
                        requestData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view,
                                 int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                lastVisibleIndex = firstVisibleItem + visibleItemCount;
                totalItems = totalItemCount;
            }
        });
    }

    /**
     * Refreshes the list even on failure, so an empty first load swaps to the empty view, and then
     * offers a retry tip.
     */
    public void onRequestError(VolleyError details) {
        hideProgress();
        refreshListView();
        AppLog.logNetworkError(details, hostResources.getString(R.string.empower_work), true);
        AppUtils2.showRetryTip(hostActivity);
    }

    public void onRequestSuccess(ConfirmRequest details) {
        try {
            // Parsing errors, a missing data list or a non-object item are caught below and shown
            // as a toast.
            JsonObject object = gson.fromJson(details.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(object)) {
                if (object.has(AppUtils2.KEY_DATA_OBJECT) && !object.get(AppUtils2.KEY_DATA_OBJECT).isJsonNull()) {
                    JsonObject data = object.get(AppUtils2.KEY_DATA_OBJECT).getAsJsonObject();
                    // The count is read from the data object when present; otherwise countText
                    // keeps its previous value.
                    if (data.has("count") && !data.get("count").isJsonNull()) {
                        int count = data.get("count").getAsInt();
                        countText.setText(count + "");
                    }
                }
                // Read without checking that the key exists; a missing list throws and lands in
                // the catch.
                JsonArray array = object.get(AppUtils2.KEY_DATA_LIST).getAsJsonArray();
                if (array != null) {
                    // Page 0 replaces all earlier rows; later pages append.
                    if (pageIndex == 0) {
                        if (infoList != null) {
                            infoList.clear();
                        } else {
                            infoList = new ArrayList<>();
                        }
                    }
                    // With pageSize 20, a response of 20 rows sets hasMore and moves pageIndex
                    // from 0 to 1. A response of 7 rows clears hasMore and leaves pageIndex as it
                    // was.
                    if (array.size() >= pageSize) {
                        hasMore = true;
                        pageIndex++;
                    } else {
                        hasMore = false;
                    }
                    for (int i = 0; i < array.size(); i++) {
                        // The cast throws for a non-object entry, which ends parsing of the rest
                        // of the page.
                        JsonObject itemObj = (JsonObject) array.get(i);
                        GroupReadedOrCaredDetailInfo info = JsonEntityParser.getInstance().parseGroupReadedDetail(itemObj, details.getRequestTag());
                        infoList.add(info);
                    }
                }
            } else {
                AppUtils2.showErrorDialog(object, "网络错误，请稍后重试！", hostResources.getString(R.string.empower_work), 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.empower_work) + e.getMessage(), e, true);
        }
        // Runs for success, server error and parse failure alike, so the progress always hides and
        // the list view is redrawn.
        hideProgress();
        refreshListView();
    }

    /**
     * Rebuilt on each page entry. The order page uses combName as a plain title, and the viewpoint
     * page uses a stock-name title view that is inflated once and reused.
     */
    private void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                if (pageType == 1) {
                    titleBar.setTitle(combName);
                } else {
                    if (titleView == null) {
                        LayoutInflater inflater = LayoutInflater.from(getActivity());
                        titleView = inflater.inflate(R.layout.choice_stockname_layout, null);
                        titleBar.setTitleView(titleView);
                        titleStockAbbrView = (TextView) titleView.findViewById(R.id.choice_stockname_stockabbr_tv);
                        titleStockAbbrView.setTextColor(hostResources.getColor(R.color.comb_text_color));
                        titleStockCodeView = (TextView) titleView.findViewById(R.id.choice_stockname_stockcode_tv);
                        titleStockCodeView.setTextColor(hostResources.getColor(R.color.comb_text_color));
                    } else {
                        titleBar.setTitleView(titleView);
                    }
                    // The title texts are set only when both values that bindRelationData stored
                    // are non-empty.
                    if (stockAbbr != null && stockAbbr.length() > 0) {
                        if (stockCode != null && stockCode.length() > 0) {
                            titleStockAbbrView.setText(stockAbbr);
                            titleStockCodeView.setText("(" + stockCode + ")");
                        }
                    }
                }
                // The back arrow goes through goBack, so the update flag reaches the previous
                // page.
                titleBar.addTopTextView(null, R.mipmap.ic_left_icon, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        goBack();
                        resetMainTab();
                    }
                });
                titleBar.setTitleColor(hostResources.getColor(R.color.comb_text_color));
                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.comb_title_bg_color));
            }
        }
    }

    /**
     * Shows the empty layout and gives it headerView through showEmptyViewOrdered, after first
     * detaching headerView if it is still one of that list's headers.
     */
    private void showEmptyView() {
        refreshLayout.setVisibility(View.GONE);
        emptyRefreshLayout.setVisibility(View.VISIBLE);
        if (emptyListView == null) {
            return;
        }
        // More than one header means headerView is among them, beyond the list's own header.
        if (emptyListView.getHeaderViewsCount() > 1) {
            emptyListView.removeHeaderView(headerView);
        }
        if (pageType == 1) {
            emptyListView.showEmptyViewOrdered(hostActivity.getString(R.string.lack_last_are_tip), headerView, true);
        } else if (pageType == 2) {
            emptyListView.showEmptyViewOrdered(hostActivity.getString(R.string.empty_view_text_relation_viewpoint), headerView, true);
        }
    }

    /**
     * Chooses between the main list with rows and the empty layout, and moves headerView to
     * whichever is shown.
     */
    private void refreshListView() {
        if (listView == null) {
            return;
        }
        if (infoList != null && infoList.size() > 0) {
            // One header or fewer means headerView isn't attached here yet.
            if (listView.getHeaderViewsCount() <= 1) {
                // After an empty result headerView sits in the empty list's empty layout, not among
                // its headers; it must leave that parent before the list takes it.
                if (headerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) headerView.getParent()).removeView(headerView);
                }
                listView.addHeaderView(headerView);
            }
            refreshLayout.setVisibility(View.VISIBLE);
            emptyRefreshLayout.setVisibility(View.GONE);
            // The footer shows only while more pages are expected, matching the scroll listener's
            // paging rule.
            if (hasMore) {
                listView.showFooter();
            } else {
                listView.removeFooter();
            }

            // The adapter is made on the first non-empty result and bound to infoList; later
            // results only notify it.
            if (adapter == null) {
                adapter = new GroupReadedOrCaredDetailAdapter(hostActivity, infoList, 0, R.layout.calendar_item);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            if (listView.getHeaderViewsCount() <= 1) {
                if (pageType == 1) {
                    listView.showEmptyViewOrdered(hostActivity.getString(R.string.lack_last_are_tip), headerView, true);
                } else if (pageType == 2) {
                    listView.showEmptyViewOrdered(hostActivity.getString(R.string.empty_view_text_relation_viewpoint), headerView, true);
                }
            }
        } else {
            // With no rows, headerView is detached from the main list first so the empty layout
            // can take it.
            if (listView.getHeaderViewsCount() > 1) {
                listView.removeHeaderView(headerView);
            }
            showEmptyView();
        }
    }

    @Override
    public void initAfterCreate() {
        // Header child views come from headerView, and the lists come from the inflated content.
        stockNameText = (TextView) headerView.findViewById(R.id.order_viewpoint_read_detail_header_stockabbr_tv);
        evaluateLayout = (LinearLayout) headerView.findViewById(R.id.comb_read_detail_header_evaluate_layout);
        evaluateDescText = (TextView) headerView.findViewById(R.id.comb_read_detail_header_evaluate_desc_tv);
        positionLayout = (LinearLayout) headerView.findViewById(R.id.comb_read_detail_header_position_layout);
        startPositionText = (TextView) headerView.findViewById(R.id.comb_read_detail_header_start_position_tv);
        evaluateIcon = (ImageView) headerView.findViewById(R.id.comb_read_detail_header_evaluate_iv);
        endPositionText = (TextView) headerView.findViewById(R.id.comb_read_detail_header_end_position_tv);

        settleStartText = (TextView) headerView.findViewById(R.id.comb_read_detail_settle_start_position_tv);
        settleIcon = (ImageView) headerView.findViewById(R.id.comb_read_detail_settle_evaluate_iv);
        settleEndText = (TextView) headerView.findViewById(R.id.comb_read_detail_settle_end_position_tv);

        cycleLayout = (LinearLayout) headerView.findViewById(R.id.comb_read_detail_header_cycle_layout);
        cycleText = (TextView) headerView.findViewById(R.id.comb_read_detail_header_cycle_tv);
        targetPriceText = (TextView) headerView.findViewById(R.id.comb_read_detail_header_target_price_tv);

        titleText = (TextView) headerView.findViewById(R.id.comb_read_detail_title_tv);
        dateText = (TextView) headerView.findViewById(R.id.comb_read_detail_date_tv);
        priceText = (TextView) headerView.findViewById(R.id.comb_read_detail_price_tv);
        urlLayout = (TextView) headerView.findViewById(R.id.comb_read_detail_url_layout);
        contentLayout = (LinearLayout) headerView.findViewById(R.id.comb_read_detail_content_layout);
        contentText = (TextView) headerView.findViewById(R.id.comb_read_detail_content_tv);
        tapePlayerView = (TapePlayerView) headerView.findViewById(R.id.comb_read_detail_play_view);
        orderButton = (TextView) headerView.findViewById(R.id.comb_read_detail_order_button);
        shareButton = (TextView) headerView.findViewById(R.id.comb_read_detail_share_button);

        countText = (TextView) headerView.findViewById(R.id.comb_read_detail_count_tv);
        refreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.comb_read_detail_refresh_layout);
        listView = (VRefreshListView) findViewInContent(R.id.comb_read_detail_list_view);

        emptyRefreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.view_data_fail_ll);
        emptyListView = (CustomVRefreshListView) findViewInContent(R.id.view_data_fail_listview);
        // Must run after every lookup above, since it writes to the header views and sets
        // listeners on both lists and both refresh layouts.
        bindRelationData();

        // Returning false removes the handler after one run, so the list loads once, after the
        // queue first goes idle.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {

            @Override
            public boolean queueIdle() {
                refreshLayout.autoRefresh();
                return false;
            }
        });
        // The base class setup runs after the page's own views and listeners exist.
        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is handled here and consumed, so it goes through goBack with its update flag.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        if (adapter != null) {
            adapter = null;
        }
        if (tapePlayerView != null) {
            tapePlayerView.release();
        }
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Ends the analytics page session and logs the page leave under the same code.
        com.umeng.analytics.MobclickAgent.onPageEnd(logTag);
        sendPageDisplayLog("H18");
        AppUtils2.trackPageLeave("H18");
    }


    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.trackEvent(hostActivity, "H17");
        com.umeng.analytics.MobclickAgent.onPageStart(logTag);
        // Hides the bottom bar for this page and rebuilds the title bar.
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
        // After an edit of the reason, the content is redrawn and linkified again. updateFlag is
        // set so goBack tells the previous page to refresh.
        if (contentChanged) {
            contentText.setText(hostResources.getString(R.string.content) + Html.fromHtml(TextHelper.toHtmlLineBreaks(relationData.getContent())));
            TextHelper.linkifyHttp(contentText);
            TextHelper.fixUrlSpans(contentText);
            contentChanged = false;
            updateFlag = true;
        }
        // Page-enter tracking under this code is sent only for the order page.
        if (pageType == 1) {
            AppUtils2.trackPageEnter("H18");
        }
    }

    @Override
    public String getEntryClassName() {
        return OrderViewpointReadDetailFrag.class.getName();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPageUpdate() {
        // Pauses any playing clip when the page is updated.
        if (tapePlayerView != null) {
            tapePlayerView.pauseAll();
        }
    }

    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();
        loading = false;
    }
}
