/*
 * A card that fetches a short ranked list of portfolios (CombDataInfo) for one list type and
 * industry, shows them, and hides itself when there is nothing to show. Callers pick the type with
 * setType, which fills the header and sends a request. setIndustryCode hides the card and sends
 * another. Every request goes through getCombRankList, whose response lands in bindCombList or in
 * the error lambda. Both paths set the card's visibility and report the outcome through
 * RecommendGroupListener with the type, so one listener can tell several cards apart. The type
 * field is shared by the header, the request, tap logging and the "more" navigation, so it should
 * be set before any of them runs.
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
import com.fenveto.common.entity.CombDataInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.group.CombRankListFrag;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.combination.adapter.CombListAdapter;

public class RecommendGroupView extends LinearLayout {
    @BindView(R.id.list_comb)
    public RecyclerView list_comb;
    @BindView(R.id.iv_type)
    public ImageView iv_type;
    @BindView(R.id.bg_rank)
    public ImageView bg_rank;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tvDesc)
    public TextView tvDesc;
    @BindView(R.id.tv_more)
    public TextView tv_more;

    /**
     * Sent to the server as listType and also picks the header art, the log compCode and the
     * "more" tab; branches exist only for 5 to 8, so any other value leaves those unset.
     */
    public int type = 5;//5高收益组合，6风险维度，7风格暴露，8人气组合
    /**
     * Sent on every request, including the default 1; it is a long here while RecommendStockView
     * keeps an int.
     */
    public long industryCode = 1;//行业编号
    /**
     * Created in initView; bindCombList replaces its rows after each successful response and item
     * taps read the tapped entry back from it.
     */
    public CombListAdapter adapter;
    /**
     * Optional: every callback site checks for null, so the card also works with no listener.
     */
    public RecommendGroupListener listener;

    public RecommendGroupView(Context context) {
        this(context, null);
    }

    public RecommendGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * All constructors funnel into this one, so inflation and binding happen once per instance
     * whichever constructor is used.
     */
    public RecommendGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setListener(RecommendGroupListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the query fields, serialises them with the shared Gson into one JSON value under
     * REQUEST_PARAM_KEY, and sends them with an empty header map; currentPage 0 with showNum 3
     * asks for the first page of three entries. On failure the card is hidden and onError gets the
     * current type.
     */
    private void getCombRankList() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("industryCode", industryCode);
        params.put("listType", type);
        params.put("currentPage", 0);
        params.put("showNum", 3);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put(AppUtils2.REQUEST_PARAM_KEY, JsonUtils.getGson().toJson(params));
        RequestHelper.requestSimple("/app/comb/getCombRankingList.do", requestParams, new HashMap<>(),
                this::bindCombList, error -> {
                    error.printStackTrace();
                    setVisibility(GONE);
                    if (listener != null) {
                        listener.onError(type);
                    }
                });
    }

    /**
     * Inflates the card layout directly into this LinearLayout and then binds the annotated
     * fields; binding must follow inflation because it finds the views by id, and the fields stay
     * null until it runs.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_recommend_comb, this, true);
        ButterKnife.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Turning off vertical scrolling keeps the short list from scrolling on its own inside the
        // card.
        list_comb.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new CombListAdapter(R.layout.item_recommend_comb, new ArrayList<>());
        adapter.setShowRank(false);
        list_comb.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Ignores a tap at a position the current data no longer holds.
                if (adapter.getData().size() > position) {
                    CombDataInfo info = adapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    PageActionLogInfo actionLog = new PageActionLogInfo();
                    actionLog.prevPageNo = "H251";
                    actionLog.curPageNo = "H270";
                    actionLog.cellType = 3;
                    actionLog.actionCode = 1;
                    // The entry's id becomes the log's resourceId as a string; compCode follows
                    // the type and stays unset for a type outside 5 to 8.
                    actionLog.resourceId = info.getCombId() + "";
                    if (type == 5) {
                        actionLog.compCode = "yieldCombDetail";
                    } else if (type == 6) {
                        actionLog.compCode = "riskCombDetail";
                    } else if (type == 7) {
                        actionLog.compCode = "styleCombDetail";
                    } else if (type == 8) {
                        actionLog.compCode = "hotCombDetail";
                    }
                    actionLog.clickElementStr = "comb";
                    actionLog.timestamp = System.currentTimeMillis();
                    // The log is not saved here; it travels in the bundle to openCombDetail under
                    // key_have_action_log_info.
                    bundle.putSerializable("key_have_action_log_info", actionLog);
                    AppUtils2.openCombDetail(info.getCombId(), info.getCombName(), bundle);
                }
            }
        });
    }

    /**
     * 绑定组合数据
     */
    public final void bindCombList(ConfirmRequest response) {
        // Outcomes: success with a non-empty list gives onLoaded then VISIBLE; success with an
        // empty or null list, or with no array under DATA_KEY, gives onEmpty and GONE; a response
        // that isSuccess rejects gives GONE and onError.
        JsonObject jsonResponse = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils2.isSuccess(jsonResponse)) {
            JsonArray dataArray = jsonResponse.has(AppUtils2.DATA_KEY) && jsonResponse.get(AppUtils2.DATA_KEY).isJsonArray()
                    ? jsonResponse.getAsJsonArray(AppUtils2.DATA_KEY) : null;
            if (dataArray != null) {
                List<CombDataInfo> list = JsonUtils.toList(dataArray, CombDataInfo.class);
                // Rows are replaced before the emptiness check, so an empty result also clears
                // rows left from an earlier response.
                adapter.setNewData(list);
                if (list != null && list.size() > 0) {
                    if (listener != null) {
                        listener.onLoaded(type);
                    }
                    setVisibility(VISIBLE);
                } else {
                    if (listener != null) {
                        listener.onEmpty(type);
                    }
                    setVisibility(GONE);
                }
            } else {
                setVisibility(GONE);
                if (listener != null) {
                    listener.onEmpty(type);
                }
            }
        } else {
            setVisibility(GONE);
            if (listener != null) {
                listener.onError(type);
            }
        }
    }

    /**
     * Reached from tv_more through the binding class. Type 7 returns at once without logging or
     * navigating, and setType also hides the button for that type.
     */
    @OnClick({R.id.tv_more})
    public void onMoreClick(View view) {
        if (type == 7) {
            return;
        }
        //跳转组合列表页面
        Bundle bundle = new Bundle();
        // Worked cases: type 5 gives key_tab 0; type 6 gives key_tab 1, key_second_list_type 3 and
        // key_time 2; type 8 gives key_tab 2 and key_time 9. key_industry is added for every type
        // past the early return.
        if (type == 5) {
            bundle.putInt("key_tab", 0);
        } else if (type == 6) {
            bundle.putInt("key_tab", 1);
            bundle.putInt("key_second_list_type", 3);
            bundle.putInt("key_time", 2);
        } else if (type == 8) {
            bundle.putInt("key_tab", 2);
            bundle.putInt("key_time", 9);
        }
        bundle.putLong("key_industry", industryCode);
        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        actionLogInfo.prevPageNo = "H251";
        actionLogInfo.curPageNo = "H258";
        actionLogInfo.cellType = 3;
        actionLogInfo.actionCode = 2;
        actionLogInfo.resourceId = "0";
        // resourceId stays "0" when AppUtils2.userInfo is null, otherwise it carries the user ID.
        if (AppUtils2.userInfo != null) {
            actionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
        }
        if (type == 5) {
            actionLogInfo.compCode = "yieldCombMore";
        } else if (type == 6) {
            actionLogInfo.compCode = "riskCombMore";
        } else if (type == 7) {
            actionLogInfo.compCode = "styleCombMore";
        } else if (type == 8) {
            actionLogInfo.compCode = "hotCombMore";
        }
        actionLogInfo.clickElementStr = "comb";
        actionLogInfo.timestamp = System.currentTimeMillis();
        bundle.putSerializable("key_have_action_log_info", actionLogInfo);
        // The bundle is handed to the fragment now shown before CombRankListFrag replaces it; both
        // steps go through the static activity instance, so WYResearchActivity.instance and its
        // currentFragment must be non-null when the button is tapped.
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new CombRankListFrag(), AppUtils2.FRAGMENT_ANIM);
    }

    /**
     * Hides the card first so rows from the old industry are not shown, then refetches; the
     * response decides whether the card reappears.
     */
    public void setIndustryCode(long industryCode) {
        this.industryCode = industryCode;
        setVisibility(View.GONE);
        getCombRankList();
    }

    /**
     * Fills the header image, rank background, title and description for types 5 to 8, passes the
     * type to the adapter, then fetches. Only type 7 touches tv_more, hiding it; other types leave
     * its visibility as it was. Calling both this and setIndustryCode sends two requests.
     */
    public void setType(int type) {
        this.type = type;
        if (type == 5) {
            iv_type.setImageResource(R.mipmap.icon_recommend_comb_income);
            bg_rank.setImageResource(R.mipmap.icon_recommend_comb_rank1);
            tv_title.setText("高收益组合");
            tvDesc.setText("选取今年超额收益高的组合");
        } else if (type == 6) {
            iv_type.setImageResource(R.mipmap.icon_recommend_comb_risk);
            bg_rank.setImageResource(R.mipmap.icon_recommend_comb_rank2);
            tv_title.setText("风险维度");
            tvDesc.setText("选取近一年超额收益前20%且为正，波动率控制在20%以内的组合");
        } else if (type == 7) {
            iv_type.setImageResource(R.mipmap.icon_recommend_comb_style);
            bg_rank.setImageResource(R.mipmap.icon_recommend_comb_rank3);
            tv_title.setText("风格暴露");
            tvDesc.setText("选取具有明显风格特征且收益较好的组合");
            tv_more.setVisibility(GONE);
        } else if (type == 8) {
            iv_type.setImageResource(R.mipmap.icon_recommend_comb_hot);
            bg_rank.setImageResource(R.mipmap.icon_recommend_comb_rank4);
            tv_title.setText("人气组合");
            tvDesc.setText("选取近1月关注度最高的组合");
        }
        adapter.setDataType(type);
        getCombRankList();
    }

    /**
     * onEmpty covers both an empty list and a response without a data array; onError covers
     * request failures and responses that isSuccess rejects.
     */
    public interface RecommendGroupListener {
        void onEmpty(int type);

        void onLoaded(int type);

        void onError(int type);
    }

}
