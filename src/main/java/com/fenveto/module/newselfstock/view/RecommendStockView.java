/*
 * A card that lists a few ranked stocks for one list type, optionally narrowed to an industry, and
 * hides itself when the server returns nothing. setType and setIndustryCode each store their value
 * and call getRankList, whose response goes to bindStockList or the error lambda. Both paths set
 * visibility and report through RecommendStockListener with the type. Tapping a row opens stock
 * detail. Tapping its ll_rank_item child opens SelectToStockPoolDialog, and the ids chosen there
 * are kept per stock in stockListCache and announced on EventBus. The type field drives the
 * header, the request, every log code and the "more" navigation.
 */
package com.fenveto.module.newselfstock.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.BaseSecuEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.StockRankInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.newselfstock.HotStockRankFrag;
import com.fenveto.module.newselfstock.dialog.SelectToStockPoolDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.rank.adapter.StockRankAdapter;

public class RecommendStockView extends LinearLayout {
    @BindView(R.id.list_stock)
    public RecyclerView list_stock;
    @BindView(R.id.iv_type)
    public ImageView iv_type;
    @BindView(R.id.bg_rank)
    public ImageView bg_rank;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_desc)
    public TextView tv_desc;

    /**
     * Sent as listType; branches exist only for 1 to 3.
     */
    public int type = 1;//1热门股，2高超额收益组合调仓股，3重仓调整股
    /**
     * Sent as industryCode only when it differs from 1. Example: setIndustryCode(1) sends just the
     * token, listType and paging fields.
     */
    public int industryCode = 1;//行业编号
    public StockRankAdapter adapter;
    /**
     * Maps a stock's innerCode to the ids picked for it in the dialog during this view's life; it
     * seeds the dialog's preselection on the next open and is never cleared here.
     */
    public Map<Long, List<Long>> stockListCache = new HashMap<>();
    public RecommendStockListener listener;
    /**
     * Kept for the dialog and for saveActionLog, which run later from click handlers.
     */
    public Context context;

    public RecommendStockView(Context context) {
        this(context, null);
    }

    public RecommendStockView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * All constructors funnel here, so the context is stored and initView runs once per instance.
     */
    public RecommendStockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public void setListener(RecommendStockListener listener) {
        this.listener = listener;
    }

    /**
     * Same request shape as the portfolio card: the fields are serialised as one JSON value under
     * REQUEST_PARAM_KEY, first page, three entries, empty header map. Failure hides the card and
     * reports onError.
     */
    private void getRankList() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        if (industryCode != 1) {
            params.put("industryCode", industryCode);
        }
        params.put("listType", type);
        params.put("currentPage", 0);
        params.put("showNum", 3);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put(AppUtils2.REQUEST_PARAM_KEY, JsonUtils.getGson().toJson(params));
        RequestHelper.requestSimple("/app/stock/getStockRankList.do", requestParams, new HashMap<>(),
                this::bindStockList,
                error -> {
                    error.printStackTrace();
                    setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onError(type);
                    }
                });
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_recommd_stock, this, true);
        ButterKnife.bind(this);
        // Vertical scrolling is switched off so the short list does not scroll on its own.
        list_stock.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new StockRankAdapter(R.layout.item_stock_rank, new ArrayList<>());
        list_stock.setAdapter(adapter);
        // Only clicks on the ll_rank_item child log an action and open the add dialog; clicks on
        // other child ids are ignored.
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (view.getId() == R.id.ll_rank_item) {
                    StockRankInfo info = adapter.getData().get(position);
                    PageActionLogInfo actionLog = new PageActionLogInfo();
                    actionLog.prevPageNo = "H253";
                    actionLog.curPageNo = "H253";
                    actionLog.cellType = 3;
                    actionLog.actionCode = 2;
                    actionLog.resourceId = info.getInnerCode() + "";
                    actionLog.clickElementStr = "stock";
                    if (type == 1) {
                        actionLog.compCode = "addHotStock";
                    } else if (type == 2) {
                        actionLog.compCode = "addYieldStock";
                    } else if (type == 3) {
                        actionLog.compCode = "addModStock";
                    }
                    // This log is saved at once and gets no timestamp, unlike the row tap below,
                    // which hands its log to openStockDetail.
                    AppUtils2.saveActionLog(context, actionLog);
                    onAddStock(info);
                }
            }
        });
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Ignores a tap at a position the current data no longer holds.
                if (adapter.getData().size() > position) {
                    StockRankInfo info = adapter.getData().get(position);
                    // Only innerCode, code and short name are copied into the entity that opens
                    // the detail screen.
                    BaseSecuEntity secuEntity = new BaseSecuEntity();
                    secuEntity.setInnerCode(info.innerCode);
                    secuEntity.setSecuAbbr(info.getSecuAbbr());
                    secuEntity.setSecuCode(info.getSecuCode());
                    PageActionLogInfo actionLog = new PageActionLogInfo();
                    actionLog.prevPageNo = "H253";
                    actionLog.curPageNo = "H267";
                    actionLog.cellType = 3;
                    actionLog.actionCode = 1;
                    actionLog.resourceId = info.innerCode + "";
                    if (type == 1) {
                        actionLog.compCode = "stockHotDetail";
                    } else if (type == 2) {
                        actionLog.compCode = "stockYieldDetail";
                    } else if (type == 3) {
                        actionLog.compCode = "stockModDetail";
                    }
                    actionLog.clickElementStr = "stock";
                    actionLog.timestamp = System.currentTimeMillis();
                    AppUtils2.openStockDetail(secuEntity, actionLog);
                }
            }
        });
    }

    /**
     * Outcomes: success with a non-empty list gives onLoaded, VISIBLE and new rows; an empty or
     * null list, or no array under DATA_KEY, gives GONE and onEmpty; a rejected response gives
     * GONE and onError. Rows are replaced only when the list is non-empty, so otherwise the hidden
     * adapter keeps its earlier rows.
     */
    public final void bindStockList(ConfirmRequest response) {
        JsonObject jsonResponse = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils2.isSuccess(jsonResponse)) {
            JsonArray dataArray = jsonResponse.has(AppUtils2.DATA_KEY) && jsonResponse.get(AppUtils2.DATA_KEY).isJsonArray()
                    ? jsonResponse.getAsJsonArray(AppUtils2.DATA_KEY) : null;
            if (dataArray != null) {
                List<StockRankInfo> list = JsonUtils.toList(dataArray, StockRankInfo.class);
                if (list != null && list.size() > 0) {
                    if (listener != null) {
                        listener.onLoaded(type);
                    }
                    setVisibility(View.VISIBLE);
                    adapter.setNewData(list);
                } else {
                    setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onEmpty(type);
                    }
                }
            } else {
                setVisibility(View.GONE);
                if (listener != null) {
                    listener.onEmpty(type);
                }
            }
        } else {
            setVisibility(View.GONE);
            if (listener != null) {
                listener.onError(type);
            }
        }
    }

    /**
     * 添加个股到股票池
     */
    public final void onAddStock(StockRankInfo stockInfo) {
        // The listener is set before show so it is in place before the user can pick; it records
        // the result in the cache and broadcasts it.
        SelectToStockPoolDialog dialog = new SelectToStockPoolDialog(context);
        dialog.setSelectListener((innerCode, ids) -> {
            updateStockCache(innerCode, ids);
        });
        dialog.setInnerCode(stockInfo.innerCode);
        // Casting to long boxes the key as a Long to match the map's keys, because a boxed Integer
        // never equals a Long key; a stock not added before passes null.
        dialog.setSelectedIds(stockListCache.get((long) stockInfo.innerCode));
        dialog.show();
    }

    /**
     * An existing list gets the new ids appended, duplicates included; otherwise the given list
     * object itself is stored, so later appends change that same list. Example: a cache holding 42
     * → [1] plus ids [2] for 42 becomes 42 → [1, 2]. The posted StockHolder carries only the new
     * ids, not the merged list.
     */
    private void updateStockCache(long innerCode, List<Long> ids) {
        if (stockListCache.get(innerCode) != null) {
            List<Long> cacheList = stockListCache.get(innerCode);
            if (cacheList != null) {
                cacheList.addAll(ids);
            } else {
                stockListCache.put(innerCode, ids);
            }
        } else {
            stockListCache.put(innerCode, ids);
        }
        StockHolder stockHolder = new StockHolder(EventKeys.SELF_STOCK_UPDATED);
        stockHolder.setIds(ids);
        org.greenrobot.eventbus.EventBus.getDefault().post(stockHolder);
    }

    /**
     * Every type navigates. key_industry is always set, including the default 1, and key_time is 0
     * for types 1 to 3. Type 2 adds key_profit 1 and type 3 adds key_position_just 1.
     */
    @OnClick({R.id.tv_more})
    public void onMoreClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_industry", industryCode);
        if (type == 1) {
            bundle.putInt("key_time", 0);
        } else if (type == 2) {
            bundle.putInt("key_time", 0);
            bundle.putInt("key_profit", 1);
        } else if (type == 3) {
            bundle.putInt("key_time", 0);
            bundle.putInt("key_position_just", 1);
        }
        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        actionLogInfo.prevPageNo = "H253";
        actionLogInfo.curPageNo = "H266";
        actionLogInfo.cellType = 3;
        actionLogInfo.actionCode = 1;
        actionLogInfo.resourceId = "0";
        // resourceId stays "0" when AppUtils2.userInfo is null, otherwise it carries the user ID.
        if (AppUtils2.userInfo != null) {
            actionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
        }
        if (type == 1) {
            actionLogInfo.compCode = "stockRecdHot";
        } else if (type == 2) {
            actionLogInfo.compCode = "stockRecdYield";
        } else if (type == 3) {
            actionLogInfo.compCode = "stockRecdMod";
        }
        actionLogInfo.clickElementStr = "stock";
        actionLogInfo.timestamp = System.currentTimeMillis();
        bundle.putSerializable("key_have_action_log_info", actionLogInfo);
        // Hands the bundle to the fragment now shown before HotStockRankFrag replaces it;
        // WYResearchActivity.instance and its currentFragment must be non-null here.
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new HotStockRankFrag(), AppUtils2.FRAGMENT_ANIM);
    }

    /**
     * Hides the card first so rows from the old industry are not shown, then refetches; the
     * response decides whether it reappears.
     */
    public void setIndustryCode(int industryCode) {
        this.industryCode = industryCode;
        setVisibility(View.GONE);
        getRankList();
    }

    /**
     * Unlike the portfolio card, this does not pass the type to the adapter or change any "more"
     * button. A type outside 1 to 3 keeps the previous header but still sends a request with that
     * listType.
     */
    public void setType(int type) {
        this.type = type;
        if (type == 1) {
            iv_type.setImageResource(R.mipmap.icon_recommend_stock_hot);
            bg_rank.setImageResource(R.mipmap.icon_recommend_stock_rank1);
            tv_title.setText("24小时热门股");
            tv_desc.setText("最近24小时内高人气个股");
        } else if (type == 2) {
            iv_type.setImageResource(R.mipmap.icon_recommend_stock_yield);
            bg_rank.setImageResource(R.mipmap.icon_recommend_stock_rank2);
            tv_title.setText("高超额收益组合调仓个股");
            tv_desc.setText("一周内行业超额收益Top10%组合的标的变动");
        } else if (type == 3) {
            iv_type.setImageResource(R.mipmap.icon_recommend_stock_mod);
            bg_rank.setImageResource(R.mipmap.icon_recommend_stock_rank3);
            tv_title.setText("重仓调整个股");
            tv_desc.setText("一周内仓位被大幅调整的个股动态");
        }
        getRankList();
    }

    /**
     * onEmpty covers an empty list and a missing data array; onError covers request failures and
     * responses that isSuccess rejects.
     */
    public interface RecommendStockListener {
        void onEmpty(int type);

        void onLoaded(int type);

        void onError(int type);
    }

}
