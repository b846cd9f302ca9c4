/*
 * Renders a home-feed card for one stock's simulated trades. bindData reads the stock from the
 * bound item's relation data and the trade rows from its order list, builds a colored weekly
 * buy/sell summary from the first row's counts, and passes the rows to the adapter. The
 * add-to-watchlist button has an idle state and a done state: an idle tap sends an edit request
 * and a done tap opens a category dialog, and both report the bound recommendId through
 * SubscriptionListener. bindViews must run before bindData so the view fields and the adapter
 * exist, and row clicks read the orderStockList field set by the latest bindData.
 */
package com.fenveto.module.homepage.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.R;
import com.fenveto.base.widget.RippleButton;
import com.fenveto.common.entity.MainPageComponentIndexData;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.StockRelationData;
import com.fenveto.common.entity.StockVo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.group.StockIndexDetailHomeFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.newselfstock.SelfStockDetailNewFrag;
import com.fenveto.widget.SelfCategoryDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.ParamErrorListener;
import app.http.RequestHelper;
import app.parser.AppUtils;
import app.parser.DateUtils;
import app.trade.adapter.reduce.StockRelationAdapter2;
import app.ui.ToastHelper;
import com.android.volley.Response;

public class HomePageOrderView extends BaseHomeItemView {
    public RecyclerView orderRecyclerView;
    public StockRelationAdapter2 orderAdapter;
    public MainPageComponentIndexData indexData;
    public StockRelationData stockRelation;
    public TextView stockNameText;
    public TextView stockCodeText;
    public RippleButton selfStockButton;
    public TextView tradeSummaryText;
    public TextView stockDetailText;
    public TextView timeText;
    public TextView hintView;
    /**
     * Each bindData replaces this with the item's list, which may be null. The row click listener
     * indexes into whatever this field holds at the moment of the click.
     */
    public List<StockRelationData> orderStockList = new ArrayList<>();
    /**
     * Optional; both subscription paths skip the callback when this is null.
     */
    public SubscriptionListener subscriptionListener;
    public RelativeLayout containerLayout;
    public CardView orderCardView;


    public HomePageOrderView(Context context) {
        super(context);
    }

    public HomePageOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_page_order_item_layout;
    }

    @Override
    public void bindData(MainPageComponentIndexData data, int position) {
        super.bindData(data, position);
        // A null item, or one without stock relation data, leaves every view and field from the
        // previous binding as it was.
        if (data == null || data.mDataItem.mStockRelationData == null) {
            return;
        }
        indexData = data;
        stockRelation = data.mDataItem.mStockRelationData;
        orderStockList = data.mDataItem.mOrderStockList;
        // The summary card shows only when there is at least one trade row. With no rows it is
        // hidden, but the stock name, code, rows and time below are still bound.
        if (orderStockList != null && orderStockList.size() > 0) {
            orderCardView.setVisibility(VISIBLE);
            // The button state comes from the first row alone: a nonzero flag shows the done state
            // at once, and zero puts the button back to idle through hideLoading.
            if (orderStockList.get(0).getIsSelfstock() != 0) {
                selfStockButton.showDoneImmediately(false);
            } else {
                selfStockButton.hideLoading(false);
            }
            // The summary counts also come only from the first row.
            int buyCount = orderStockList.get(0).getBuyCount();
            int sellCount = orderStockList.get(0).getSellCount();
            String buyNumStr = String.valueOf(buyCount);
            String sellNumStr = String.valueOf(sellCount);
            String curWeekString;
            // A flag of zero picks the first of two prefixes and any other value picks the second.
            // Both prefixes are two characters long, which the fixed span offset of 4 below
            // depends on.
            if (orderStockList.get(0).getIsCurWeek() == 0) {
                curWeekString = "当周";
            } else {
                curWeekString = "本周";
            }
            // the first count starts after the week prefix and the action word, four characters in all
            if (buyCount != 0 && sellCount != 0) {
                // The sell span is counted back from the end, skipping the one-character unit that
                // ends the text. With buyCount 12 and sellCount 3 the text is 11 characters long:
                // the buy span covers 4 to 6 ("12") and the sell span covers 11 - 1 - 1 = 9 to 10
                // ("3").
                String textString = curWeekString + "买入" + buyCount + "笔卖出" + sellCount + "笔";
                Spannable spannable = new SpannableString(textString);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")), 4, 4 + buyNumStr.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#33B850")), textString.length() - 1 - sellNumStr.length(), textString.length() - 1,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tradeSummaryText.setText(spannable);
            }
            // The four count cases don't overlap, so exactly one branch sets the summary. A
            // one-sided week colors only its single count, starting at the same offset 4.
            if (buyCount == 0 && sellCount != 0) {
                String textString = curWeekString + "卖出" + sellCount + "笔";
                Spannable spannable = new SpannableString(textString);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#33B850")), 4, 4 + sellNumStr.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tradeSummaryText.setText(spannable);
            }
            if (buyCount != 0 && sellCount == 0) {
                String textString = curWeekString + "买入" + buyCount + "笔";
                Spannable spannable = new SpannableString(textString);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")), 4, 4 + buyNumStr.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tradeSummaryText.setText(spannable);
            }
            // When both counts are zero, a plain uncolored fixed message is shown.
            if (buyCount == 0 && sellCount == 0) {
                String textString = curWeekString + "无调仓";
                tradeSummaryText.setText(textString);
            }

        } else {
            orderCardView.setVisibility(GONE);
        }

        // This listener and the container listener below have empty bodies, so taps on the name
        // and on the container do nothing.
        stockNameText.setText(stockRelation.getStockAbbr() + "(" + stockRelation.getStockCode() + ")");
        stockNameText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        hintView.setVisibility(GONE);
        // Keeps only the part before the first dot, so "600000.SH" becomes "600000". A code
        // without a dot is shown whole.
        stockCodeText.setText(stockRelation.getStockCode().split("\\.")[0]);
        orderAdapter.setNewData(orderStockList);
        // In the done state, a user with a token gets the category dialog for this stock's inner
        // code, and a user without one is sent to login. The idle listener below uses the same
        // login gate but sends the add request instead.
        selfStockButton.setDoneClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.token == null) {
                    AppUtils.startLogin(context);
                    return;
                }
                showSelfCategoryDialog(stockRelation.getInnerCode());
            }
        });
        selfStockButton.setIdleClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.token == null) {
                    AppUtils.startLogin(context);
                    return;
                }
                requestEditSelfStock(stockRelation.getInnerCode());
            }
        });
        stockDetailText.setText(stockRelation.getStockAbbr() + "(" + stockRelation.getStockCode() + ")");
        stockDetailText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.token == null) {
                    AppUtils.startLogin(context);
                    return;
                }
                // The null check has to come first, because the same current fragment receives the
                // saved arguments below. Navigation also stops when showAuditDialog returns true.
                if (WYResearchActivity.instance.currentFragment == null ||
                        WYResearchActivity.instance.currentFragment.showAuditDialog()) {
                    return;
                }

                Bundle args = new Bundle();
                PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                actionLogInfo.prevPageNo = AppUtils.currentPageNo;
                actionLogInfo.cellType = 3;
                actionLogInfo.actionCode = 1;
                actionLogInfo.curPageNo = "H10";
                actionLogInfo.compCode = "simulateOrderComp";
                actionLogInfo.clickElementStr = "secuCell";
                // The click log names this card's id with a fixed suffix of 1, so id 88 gives
                // "88_1". The arguments are stored on the outgoing fragment before it is replaced.
                actionLogInfo.resourceId = stockRelation.getId() + "_" + 1;
                args.putSerializable("key_have_action_log_info", actionLogInfo);
                args.putInt(SelfStockDetailNewFrag.keyFromType, 1);
                args.putInt(SelfStockDetailNewFrag.keyInnerCode, stockRelation.getInnerCode());
                WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                WYResearchActivity.instance.replaceFragment(new StockIndexDetailHomeFrag());
            }
        });
        containerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        timeText.setText(DateUtils.formatPublishTime(data.publishTime));
    }

    @Override
    public void bindViews() {
        super.bindViews();
        stockCodeText = (TextView) findViewById(R.id.secu_code_tv);
        selfStockButton = (RippleButton) findViewById(R.id.btn_add_self_stock);
        stockNameText = (TextView) findViewById(R.id.secu_name);
        timeText = (TextView) findViewById(R.id.time);
        stockDetailText = (TextView) findViewById(R.id.stock_title_detail);
        tradeSummaryText = (TextView) findViewById(R.id.trade_info_summary);
        containerLayout = (RelativeLayout) findViewById(R.id.rl_content);
        hintView = (TextView) findViewById(R.id.tv_order_hint);
        orderRecyclerView = (RecyclerView) findViewById(R.id.order_rv);
        orderCardView = (CardView) findViewById(R.id.layout_order_card);
        // The adapter starts empty and gets its rows from bindData. The row touch listener is
        // added only here, once, so it survives rebinds and always reads the current
        // orderStockList.
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        orderAdapter = new StockRelationAdapter2(R.layout.home_page_order_stock_item_layout, new ArrayList<>());
        orderRecyclerView.setAdapter(orderAdapter);
        orderRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (AppUtils.token == null) {
                    AppUtils.startLogin(context);
                    return;
                }
                if (WYResearchActivity.instance.currentFragment == null ||
                        WYResearchActivity.instance.currentFragment.showAuditDialog()) {
                    return;
                }

                // position indexes the list from the latest bindData. A row opens its group detail
                // only when its qxbz flag is 1; any other value shows a no-permission toast.
                StockRelationData stockRelation = orderStockList.get(position);
                if (stockRelation.getQxbz() == 1) {
                    Bundle args = new Bundle();
                    PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                    actionLogInfo.prevPageNo = AppUtils.currentPageNo;
                    actionLogInfo.cellType = 3;
                    actionLogInfo.actionCode = 1;
                    actionLogInfo.curPageNo = "H14";
                    actionLogInfo.compCode = "simulateComp";
                    actionLogInfo.clickElementStr = "self";
                    // Logs the group as combId with suffix 6 and records this card as the parent
                    // through the row id, so combId 5 gives "5_6".
                    actionLogInfo.resourceId = stockRelation.getCombId() + "_" + 6;
                    actionLogInfo.parentType = 1;
                    actionLogInfo.parentCode = "simulateOrderComp";
                    actionLogInfo.parentId = stockRelation.getId();
                    args.putSerializable("key_have_action_log_info", actionLogInfo);
                    args.putLong(GroupDetailNewFrag.keyCombId, stockRelation.getCombId());
                    WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                    WYResearchActivity.instance.replaceFragment(new GroupDetailNewFrag());
                } else {
                    ToastHelper.showToast(context, "您没有权限查看", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Opens the category picker for the given inner code. The subscription callback fires only
     * from onCategoryAdded, using the recommendId of the item set by bindData.
     */
    public final void showSelfCategoryDialog(int code) {
        SelfCategoryDialog dialog = new SelfCategoryDialog(context);
        dialog.setInnerCode(code);
        dialog.setListener(new SelfCategoryDialog.OnCategoryAddListener() {
            @Override
            public void onCategoryAdded() {
                if (subscriptionListener != null) {
                    subscriptionListener.onSubscribe(indexData.recommendId);
                }
            }
        });
        dialog.show();
    }

    /**
     * Starts the button's icon animation, then posts a single StockVo with flag 2 for the inner
     * code. The StockVo is wrapped together with the session token as JSON under the business-data
     * key, alongside a fixed action code. Only a successful response notifies the subscription
     * listener.
     */
    public final void requestEditSelfStock(int code) {
        selfStockButton.startIconAnimation();
        List<StockVo> setSelfStockEntities = new ArrayList<>();
        StockVo stockVo = new StockVo();
        stockVo.setInnerCode(code);
        stockVo.setFlag((short) 2);
        setSelfStockEntities.add(stockVo);
        Map<String, Object> bodyData = new HashMap<>();
        bodyData.put("data", setSelfStockEntities);
        bodyData.put("token", AppUtils.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.BUSINESS_DATA_JSON_STRING, gson.toJson(bodyData));
        params.put(AppUtils.REQUEST_ACTION_CODE_STRING, UserActionCode.RequestActionCode.EDIT_SELFSTOCK_SELF_MAIN_FRAG.requestActionCode);
        // The same headers map is passed both to the request and to the error listener.
        HashMap headers = new HashMap<>();
        RequestHelper.requestSimple("/selfStock/editSelfStock.do", params, headers,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest confirmRequest) {
                        if (subscriptionListener != null) {
                            subscriptionListener.onSubscribe(indexData.recommendId);
                        }
                    }
                },
                new ParamErrorListener(headers) {
                    @Override
                    public void handleError(com.android.volley.VolleyError errorCode, Map<String, Object> errorMap) {
                    }
                });
    }

    @Override
    public void setHideHeadView(boolean ifHide) {
        if (ifHide) {
            moreButton.setVisibility(GONE);
        }
    }

    public void setSubscriptionListener(SubscriptionListener subscriptionListener) {
        this.subscriptionListener = subscriptionListener;
    }

    /**
     * Receives the bound item's recommendId after a stock is subscribed through either button
     * path.
     */
    public interface SubscriptionListener {
        void onSubscribe(String recommendId);
    }
}
