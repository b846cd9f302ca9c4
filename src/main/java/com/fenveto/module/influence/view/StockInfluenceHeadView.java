/*
 * Shows the header of a stock's influence detail screen: a strip of five content tabs, the stock's
 * name, code, influence and rank, a position gauge, a portfolio ranking and a radar chart.
 * Construction inflates the layout, binds the child views and only then builds the tab strip,
 * because the strip needs the bound indicator view. The caller sets stockInfo and authorId before
 * the view is attached. Each attach posts a detail request, and parseStockInfo fills the views
 * from the reply and keeps the parsed detail for the click handlers. Tab clicks update this view's
 * selection and are passed on to the listener, which also supplies the help dialog's text.
 */
package com.fenveto.module.influence.view;

import com.fenveto.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.InfluenceStockInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.StockInfluenceDetailInfo;
import com.fenveto.common.entity.StockInfluenceValueInfo;
import com.fenveto.module.influence.InfluenceDescriptionDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.ui.DensityUtils;
import app.parser.DateUtils;
import app.parser.JsonUtils;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.influence.InfluenceItem;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * 个股影响力详情头部
 */
public class StockInfluenceHeadView extends LinearLayout implements InfluenceItem {

    /**
     * The child view fields below are assigned by ButterKnife.bind in initView, which runs inside
     * the constructor, so they are non-null once construction finishes.
     */
    @BindView(R.id.magic_indicator_3)
    public MagicIndicator magic_indicator;
    @BindView(R.id.tv_stock_name_2)
    public TextView tv_stock_name;
    @BindView(R.id.tv_stock_code_3)
    public TextView tv_stock_code;
    @BindView(R.id.tv_my_influence_2)
    public TextView tv_my_influence;
    @BindView(R.id.tv_rank_2)
    public TextView tv_rank;
    @BindView(R.id.tv_cove_day_2)
    public TextView tv_cove_day;
    @BindView(R.id.stock_position_view_2)
    public StockPositionRatioView stock_position_view;
    @BindView(R.id.tv_comb_rank_2)
    public TextView tv_comb_rank;
    @BindView(R.id.tv_comb_name_2)
    public TextView tv_comb_name;
    @BindView(R.id.rl_subscribe_status_2)
    public RelativeLayout rl_subscribe_status;
    @BindView(R.id.ll_sub_one)
    public LinearLayout ll_sub_one;
    @BindView(R.id.tv_name_one_2)
    public TextView tv_name_one;
    @BindView(R.id.ll_sub_two)
    public LinearLayout ll_sub_two;
    @BindView(R.id.tv_name_two_2)
    public TextView tv_name_two;
    @BindView(R.id.radar_layout_view_2)
    public RadarLayoutView radar_layout_view;
    @BindView(R.id.fl_comb)
    public FrameLayout fl_comb;

    /**
     * Context kept from construction; onHelpClick builds its dialog with it.
     */
    public Context context;

    //全部动态 观点 组合调仓 报告 会议
    public String[] tabTitles = new String[]{"全部动态", "观点", "组合调仓", "报告", "会议"};

    /**
     * Last detail parsed from a successful reply; it stays null until then, and onCombClick does
     * nothing while it is null.
     */
    public StockInfluenceDetailInfo detailInfo;
    /**
     * Must be set by the caller before attach, since getStockInfo sends nothing while it is null.
     * Its innerCode keys both the request and the stock-detail jump.
     */
    public InfluenceStockInfo stockInfo;
    /**
     * Sent with the detail request, and passed to the radar view and to the stock click's action
     * log.
     */
    public long authorId;

    /**
     * Every constructor chains down to the three-argument one, so every creation path runs
     * initView.
     */
    public StockInfluenceHeadView(Context context) {
        this(context, null);
    }

    public StockInfluenceHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * initView runs after super, so the layout is inflated and bound as part of construction.
     */
    public StockInfluenceHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Tracks the indicator's selected position; initIndicator attaches magic_indicator to it and
     * setSortIndex moves it.
     */
    public net.lucode.hackware.magicindicator.FragmentContainerHelper indicatorHelper = new net.lucode.hackware.magicindicator.FragmentContainerHelper();

    public int indicatorIndex = 0;

    /**
     * Builds a body of token, authorId and innerCode, serialises it to JSON under the app's
     * parameter key and posts it to the influence detail endpoint. A reply goes to parseStockInfo;
     * a failure is only printed, and the views keep their current content.
     */
    private void getStockInfo() {
        if (stockInfo == null) {
            return;
        }
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("token", AppUtils2.token);
        requestBody.put("authorId", authorId);
        requestBody.put("innerCode", stockInfo.getInnerCode());
        Map<String, String> param = new HashMap<>();
        param.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(requestBody));

        RequestHelper.requestSimple("/app/influence/getInfluenceStockDetail.do", param, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                parseStockInfo(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Fetches on every attach, so a view that is removed and re-added reloads its data; stockInfo
     * and authorId must already be set by this point.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getStockInfo();
    }

    /**
     * Moves the highlight with the smooth flag false, so there is no animation. Unlike a tab
     * click, it does not notify the listener.
     */
    @Override
    public void setSortIndex(int index) {
        indicatorIndex = index;
        indicatorHelper.handlePageSelected(index, false);
    }

    /**
     * Receives tab selections and supplies the help text; it may be null, and each use checks for
     * that.
     */
    public InfluenceItem listener;

    public void setListener(InfluenceItem listener) {
        this.listener = listener;
    }

    /**
     * Builds a navigator with one title per tabTitles entry and a fixed-width underline, sets it
     * on magic_indicator and attaches the indicator to indicatorHelper. magic_indicator must
     * already be bound, which initView ensures.
     */
    public final void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter adapter = new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the width set on the next line, 12 dp
                // converted to pixels, rather than at the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtils.dp2px(getContext(), 12));
                indicator.setRoundRadius(8);
                indicator.setColors(getResources().getColor(R.color.common_text_color_13));
                return indicator;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                // Each title restyles itself when the selection changes: the selected title turns
                // bold in the accent color, deselected titles return to normal weight in the plain
                // color, and both keep 16 sp text.
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context) {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        setTextColor(Color.parseColor("#999999"));
                        setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                        setTextSize(16);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        setTextColor(Color.parseColor("#E94222"));
                        setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        setTextSize(16);
                    }
                };
                simplePagerTitleView.setText(tabTitles[index]);
                // A click first updates this view's own selection and then notifies the listener
                // with the same index. The index is captured per title, so tapping the third title
                // passes 2.
                simplePagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSortIndex(index);
                        if (listener != null) {
                            listener.setSortIndex(index);
                        }
                    }
                });
                return simplePagerTitleView;
            }
        };
        commonNavigator.setAdapter(adapter);
        magic_indicator.setNavigator(commonNavigator);
        indicatorHelper.attachMagicIndicator(magic_indicator);
    }

    /**
     * Inflates the layout into this view and binds the fields before building the indicator,
     * because initIndicator reads magic_indicator.
     */
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_stock_influence_head_view, this, true);
        ButterKnife.bind(this);
        initIndicator();
    }

    /**
     * Reads the reply as a JSON object and does nothing more unless the app's success check
     * passes. The data object becomes detailInfo and fills the text, gauge, portfolio and
     * subscription views. The data list, when present and non-empty, feeds the radar chart. Any
     * exception, such as one from a missing data object, is printed and swallowed; views already
     * set in this call stay set and the rest keep their old content.
     */
    public final void parseStockInfo(ConfirmRequest request) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonObject detail = jsonObject.get(AppUtils2.dataKey).getAsJsonObject();
                JsonArray dataJsonArray = jsonObject.getAsJsonArray(AppUtils2.dataListKey);
                // Converts the data object by writing it back to a JSON string and reading that
                // string as StockInfluenceDetailInfo.
                detailInfo = JsonUtils.fromJson(JsonUtils.toJson(detail), StockInfluenceDetailInfo.class);
                if (detailInfo != null) {
                    tv_stock_name.setText(detailInfo.getSecuAbbr());
                    tv_stock_code.setText(detailInfo.getSecuCode() + detailInfo.getSuffix());
                    tv_my_influence.setText(detailInfo.getInfluenceStr());
                    tv_rank.setText("NO." + detailInfo.getRank());
                    tv_cove_day.setText("已覆盖" + DateUtils.formatDays(detailInfo.getCoverDays()));
                    // The position is hidden only when authFlag is 0 and isPublic is 0; every
                    // other combination shows the rate. For example, authFlag 0 with isPublic 1
                    // still calls setRate.
                    if (detailInfo.getAuthFlag() == 0) {
                        // 未授权
                        if (detailInfo.getIsPublic() == 0) {
                            stock_position_view.setUnauthorized();
                        } else {
                            stock_position_view.setRate(detailInfo.getPosition());
                        }
                    } else {
                        stock_position_view.setRate(detailInfo.getPosition());
                    }
                    tv_comb_rank.setText(detailInfo.getCombYieldName() + "个股收益排名：NO." + detailInfo.getCombRank());
                    // The portfolio block is hidden when the name is null or empty, but its label
                    // is still written either way.
                    if (TextUtils.isEmpty(detailInfo.getCombName())) {
                        fl_comb.setVisibility(GONE);
                    } else {
                        fl_comb.setVisibility(VISIBLE);
                    }
                    tv_comb_name.setText("持有组合：" + detailInfo.getCombName());
                    radar_layout_view.setInfluenceDetailInfo(detailInfo);
                    radar_layout_view.setAuthorId(authorId);
                    // Subscription tags: if both flags are 0 the block is hidden; if both are 1,
                    // two slots read 董监高 and 调研. Otherwise only slot one shows, reading 董监高 when
                    // djgFlag is 1 and 调研 when it is not. For example, djgFlag 0 with dyFlag 1
                    // gives one slot reading 调研.
                    if (detailInfo.getDjgFlag() == 0 && detailInfo.getDyFlag() == 0) {
                        rl_subscribe_status.setVisibility(GONE);
                    } else {
                        rl_subscribe_status.setVisibility(VISIBLE);
                        if (detailInfo.getDjgFlag() == 1 && detailInfo.getDyFlag() == 1) {
                            ll_sub_one.setVisibility(VISIBLE);
                            ll_sub_two.setVisibility(VISIBLE);
                            tv_name_one.setText("董监高");
                            tv_name_two.setText("调研");
                        } else {
                            ll_sub_one.setVisibility(VISIBLE);
                            ll_sub_two.setVisibility(GONE);
                            if (detailInfo.getDjgFlag() == 1) {
                                tv_name_one.setText("董监高");
                            } else {
                                tv_name_one.setText("调研");
                            }
                        }
                    }
                }
                // getAsJsonArray returns null for an absent key, hence this check. An empty list
                // leaves the radar's previous data in place.
                if (dataJsonArray != null) {
                    List<StockInfluenceValueInfo> valueInfoList = JsonUtils.toList(dataJsonArray, StockInfluenceValueInfo.class);
                    if (valueInfoList != null && valueInfoList.size() > 0) {
                        radar_layout_view.setData(valueInfoList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getInfluenceDesc() {
        return "";
    }

    public int getIndicatorIndex() {
        return indicatorIndex;
    }

    /**
     * Opens the portfolio detail only after a detail has been parsed. It passes the portfolio id
     * and name plus an action-log record, put in a Bundle under key_have_action_log_info. The
     * log's resourceId is the portfolio id as a string, and its parentId is the stock's innerCode.
     */
    @OnClick({R.id.comb_click})
    public void onCombClick(View view) {
        //跳转到组合详情
        if (detailInfo != null) {
            Bundle bundle = new Bundle();
            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
            pageActionLogInfo.prevPageNo = "H295";
            pageActionLogInfo.curPageNo = "H270";
            pageActionLogInfo.cellType = 3;
            pageActionLogInfo.actionCode = 1;
            pageActionLogInfo.resourceId = "" + detailInfo.getCombId();
            pageActionLogInfo.compCode = "combDetail";
            pageActionLogInfo.parentId = detailInfo.getInnerCode();
            pageActionLogInfo.clickElementStr = "influence";
            pageActionLogInfo.timestamp = System.currentTimeMillis();
            bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
            AppUtils2.openCombDetail(detailInfo.getCombId(), detailInfo.getCombName(), bundle);
        }
    }

    /**
     * The dialog is always shown. It gets the listener's text only when a listener exists and that
     * text is non-empty; otherwise it keeps its default content.
     */
    @OnClick({R.id.iv_stockrank_details})
    public void onHelpClick(View view) {
        InfluenceDescriptionDialog dialog = new InfluenceDescriptionDialog(context);
        if (listener != null && !TextUtils.isEmpty(listener.getInfluenceDesc())) {
            dialog.setDescription(listener.getInfluenceDesc());
        }
        dialog.show();
    }

    /**
     * Opens the stock detail for stockInfo's innerCode with an action-log record whose parentId is
     * authorId; does nothing while stockInfo is null.
     */
    @OnClick({R.id.ll_stock})
    public void onStockClick(View view) {
        //跳转到个股详情
        if (stockInfo != null) {
            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
            pageActionLogInfo.prevPageNo = "H295";
            pageActionLogInfo.curPageNo = "H267";
            pageActionLogInfo.cellType = 3;
            pageActionLogInfo.actionCode = 1;
            pageActionLogInfo.compCode = "stockDetail";
            pageActionLogInfo.clickElementStr = "influence";
            pageActionLogInfo.parentId = authorId;
            pageActionLogInfo.timestamp = System.currentTimeMillis();
            pageActionLogInfo.resourceId = "" + stockInfo.getInnerCode();
            AppUtils2.openStockDetail(stockInfo.getInnerCode(), pageActionLogInfo);
        }
    }

}
