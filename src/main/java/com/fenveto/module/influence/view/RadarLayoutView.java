/*
 * Stacks a radar chart and one text label per axis in a frame, fills each label from its value
 * item and places it just outside its axis end once the chart has drawn. setData grows the label
 * pool and then hands the list to the chart. The chart's draw callback posts work that fills every
 * label's text and click action, then posts again to set margins from the chart's axis points and
 * the label's own size before showing it. setInfluenceDetailInfo must come before that callback
 * for the author-only links to appear. A link click either logs and routes through AppRouter or,
 * for one identity type, opens a dialog built from the link string.
 */
package com.fenveto.module.influence.view;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.GroupPositionDetailData;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.StockInfluenceDetailInfo;
import com.fenveto.common.entity.StockInfluenceValueInfo;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.widget.PublishPointSelectDialog;

import java.util.ArrayList;
import java.util.List;

import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.ui.DensityUtils;

public class RadarLayoutView extends FrameLayout {
    @BindView(R.id.radar_chart_view_2)
    public RadarChartView radar_chart_view;

    public Context context;
    /**
     * The same list the chart draws; label i shows item i.
     */
    public List<StockInfluenceValueInfo> valueInfoList = new ArrayList<>();
    /**
     * Pool of inflated labels indexed by axis; it grows but never shrinks.
     */
    public List<View> labelViews = new ArrayList<>();
    /**
     * Read when labels are filled to decide whether type 2 and 4 items show their link; its inner
     * code also goes into the click log.
     */
    public StockInfluenceDetailInfo influenceDetailInfo;

    public RadarLayoutView(Context context) {
        this(context, null);
    }

    public RadarLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RadarLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Adds labels until the pool holds count of them; for example, 3 existing and a count of 5
     * adds 2. When any are added, every label is hidden until the next placement shows it. If
     * count is not above the pool size nothing changes, so surplus labels keep their state.
     */
    public final void ensureLabels(int count) {
        int childCount = labelViews.size();

        if (childCount < count) {
            for (int i = 0; i < count - childCount; i++) {
                LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Inflated without a parent, so the size comes from the WRAP_CONTENT params given
                // to addView. Frame params with no gravity put the label at the top-left, where
                // the margins then act as x and y offsets.
                View labelView = LayoutInflater.from(context).inflate(R.layout.view_radar_chart_label, null);
                addView(labelView, layoutParams);
                labelViews.add(labelView);
            }
            for (View labelView : labelViews) {
                labelView.setVisibility(INVISIBLE);
            }
        }
    }

    public final void initView(Context context) {
        this.context = context;
        // The layout is attached to this frame before ButterKnife binds radar_chart_view, which
        // setListener below needs.
        LayoutInflater.from(context).inflate(R.layout.view_radar_chart_layout, this, true);
        ButterKnife.bind(this);
        radar_chart_view.setListener(new OnChartDrawnListener() {
            @Override
            public void onChartDrawn() {
                // Posted so the label work runs after the current draw has returned instead of
                // changing views inside onDraw.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Loops over the chart's axis count, so labelViews and valueInfoList must
                        // hold at least that many entries; setData keeps them in step.
                        for (int j = 0; j < radar_chart_view.getGroupCount(); j++) {
                            final int i = j;
                            // The axis end, in the chart's own coordinates, is the anchor that
                            // each label is offset from below.
                            Point axisPoint = radar_chart_view.getAxisPoint(radar_chart_view.getGroupCount(), i);
                            final LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                    LayoutParams.WRAP_CONTENT);
                            final View labelView = labelViews.get(i);

                            TextView tv_name = labelView.findViewById(R.id.tv_name);
                            TextView tv_score = labelView.findViewById(R.id.tv_score);
                            TextView tv_function = labelView.findViewById(R.id.tv_function);
                            LinearLayout ll_tips = labelView.findViewById(R.id.ll_tips);
                            if (valueInfoList != null) {
                                final StockInfluenceValueInfo valueInfo = valueInfoList.get(i);
                                tv_name.setText(valueInfo.getTypeName() + "：");
                                // A score of exactly 0 is shown as a dash rather than a number.
                                if (valueInfo.getScore() == 0) {
                                    tv_score.setText("-");
                                } else {
                                    tv_score.setText(valueInfo.getScoreStr() + "分");
                                }
                                // Types 2 and 4 show their function link only when the detail info
                                // has authorFlag 1; every other case hides both the link and its
                                // tips row.
                                if (valueInfo.getType() == 2 || valueInfo.getType() == 4) {
                                    if (influenceDetailInfo != null && influenceDetailInfo.getAuthorFlag() == 1) {
                                        ll_tips.setVisibility(VISIBLE);
                                        tv_function.setVisibility(VISIBLE);
                                        tv_function.setText(valueInfo.getFunctionName());
                                    } else {
                                        ll_tips.setVisibility(GONE);
                                        tv_function.setVisibility(GONE);
                                    }
                                } else {
                                    tv_function.setVisibility(GONE);
                                    ll_tips.setVisibility(GONE);
                                }
                                // The listener captures this item, so a later setData rebinds it
                                // on the next draw.
                                tv_function.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        // Both branches record a click log under the same bundle
                                        // key, with fixed page and component codes and the
                                        // detail's inner code; they differ only in the current
                                        // page and component code.
                                        if (valueInfo.getType() == 2) { //设置组合
                                            PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                                            actionLogInfo.prevPageNo = "H295";
                                            actionLogInfo.curPageNo = "H15";
                                            actionLogInfo.cellType = 3;
                                            actionLogInfo.actionCode = 1;
                                            actionLogInfo.compCode = "combOrderBtn";
                                            actionLogInfo.clickElementStr = "influence";
                                            actionLogInfo.parentId = influenceDetailInfo.getInnerCode();
                                            actionLogInfo.timestamp = System.currentTimeMillis();
                                            actionLogInfo.resourceId = influenceDetailInfo.getInnerCode() + "";
                                            bundle.putSerializable("key_have_action_log_info", actionLogInfo);
                                        } else if (valueInfo.getType() == 4) {
                                            PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                                            actionLogInfo.prevPageNo = "H295";
                                            actionLogInfo.curPageNo = "H290";
                                            actionLogInfo.cellType = 3;
                                            actionLogInfo.actionCode = 1;
                                            actionLogInfo.compCode = "pubPointBtn";
                                            actionLogInfo.clickElementStr = "influence";
                                            actionLogInfo.parentId = influenceDetailInfo.getInnerCode();
                                            actionLogInfo.timestamp = System.currentTimeMillis();
                                            actionLogInfo.resourceId = influenceDetailInfo.getInnerCode() + "";
                                            bundle.putSerializable("key_have_action_log_info", actionLogInfo);
                                            UserInfo userInfo = AppUtils2.userInfo;
                                            // Users with identity type 2 get the dialog, built by
                                            // parsing the function URL, and the early return skips
                                            // AppRouter; parseGroupPosition returns null for links
                                            // it cannot read.
                                            if (userInfo != null && userInfo.getIdentityType() == 2) {
                                                PublishPointSelectDialog dialog = new PublishPointSelectDialog(context);
                                                dialog.setGroupPositionData(parseGroupPosition(valueInfo.getFunctionUrl()));
                                                dialog.show();
                                                return;
                                            }
                                        }
                                        // Type 2 items, type 4 items for other users and any other
                                        // type all fall through to routing with the function URL;
                                        // for other types the bundle stays empty.
                                        AppRouter.navigate(context, valueInfo.getFunctionUrl(), "", bundle);
                                    }
                                });
                            }


                            // A second post puts positioning after the text changes above, and
                            // reads the label's width and height at that later time to offset it
                            // from the anchor.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // Each case places the label outside its axis end. A top label
                                    // is centered and lifted above the anchor, right-side labels
                                    // start a few dp to the right, left-side labels end a few dp
                                    // to the left, upper ones sit above the anchor and lower ones
                                    // hang below it. With 3 axes, a 100px-wide label and an anchor
                                    // x of 300, index 2 gets leftMargin 300 - 100 - 5dp.
                                    if (radar_chart_view.getGroupCount() == 3) {
                                        if (i == 0) {
                                            layoutParams.topMargin = axisPoint.y - DensityUtils.dp2px(context, 6) - labelView.getHeight();
                                            layoutParams.leftMargin = axisPoint.x - labelView.getWidth() / 2;
                                        } else if (i == 1) {
                                            layoutParams.topMargin = axisPoint.y;
                                            layoutParams.leftMargin = axisPoint.x + DensityUtils.dp2px(context, 5);
                                        } else {
                                            layoutParams.topMargin = axisPoint.y;
                                            layoutParams.leftMargin = axisPoint.x - labelView.getWidth() - DensityUtils.dp2px(context, 5);
                                        }
                                    } else if (radar_chart_view.getGroupCount() == 4) {
                                        if (i == 0) {
                                            layoutParams.topMargin = axisPoint.y - labelView.getHeight();
                                            layoutParams.leftMargin = axisPoint.x - labelView.getWidth() - DensityUtils.dp2px(context, 10);
                                        } else if (i == 1) {
                                            layoutParams.topMargin = axisPoint.y - labelView.getHeight();
                                            layoutParams.leftMargin = axisPoint.x + DensityUtils.dp2px(context, 10);
                                        } else if (i == 2) {
                                            layoutParams.topMargin = axisPoint.y;
                                            layoutParams.leftMargin = axisPoint.x + DensityUtils.dp2px(context, 10);
                                        } else if (i == 3) {
                                            layoutParams.topMargin = axisPoint.y;
                                            layoutParams.leftMargin = axisPoint.x - labelView.getWidth() - DensityUtils.dp2px(context, 10);
                                        }
                                    } else if (radar_chart_view.getGroupCount() == 5) {
                                        if (i == 0) {
                                            layoutParams.topMargin = axisPoint.y - DensityUtils.dp2px(context, 6) - labelView.getHeight();
                                            layoutParams.leftMargin = axisPoint.x - labelView.getWidth() / 2;
                                        } else if (i == 1) {
                                            layoutParams.topMargin = axisPoint.y - labelView.getHeight() - DensityUtils.dp2px(context, 10);
                                            layoutParams.leftMargin = axisPoint.x;
                                        } else if (i == 2) {
                                            layoutParams.topMargin = axisPoint.y;
                                            layoutParams.leftMargin = axisPoint.x + DensityUtils.dp2px(context, 10);
                                        } else if (i == 3) {
                                            layoutParams.topMargin = axisPoint.y;
                                            layoutParams.leftMargin = axisPoint.x - labelView.getWidth() - DensityUtils.dp2px(context, 10);
                                        } else if (i == 4) {
                                            layoutParams.topMargin = axisPoint.y - labelView.getHeight() - DensityUtils.dp2px(context, 10);
                                            layoutParams.leftMargin = axisPoint.x - labelView.getWidth();
                                        }
                                    }
                                    // A fresh params object replaces the previous placement each
                                    // time, and labels are shown only here, so ones hidden by
                                    // ensureLabels stay hidden until they are placed.
                                    labelView.setLayoutParams(layoutParams);
                                    labelView.setVisibility(VISIBLE);
                                }
                            });
                        }
                    }
                });

            }
        });
    }

    /**
     * 解析字串获取持仓分组对象
     */
    public final GroupPositionDetailData parseGroupPosition(String str) {
        // Only strings that start with app are read and anything else yields null; str must be
        // non-null.
        if (str.startsWith("app")) {
            GroupPositionDetailData groupPositionDetailData = new GroupPositionDetailData();
            String[] split = str.split(":");
            String prefix = "";
            // The prefix is the first two colon-separated parts with their colons. The JSON after
            // it keeps any colons of its own, because substring, not the split, supplies it. For
            // example, app:route:{"innerCode":5} gives the prefix app:route: of length 10 and the
            // remainder {"innerCode":5}.
            if (split != null && split.length >= 2) {
                prefix = split[0] + ":" + split[1] + ":";
            }
            int lenth = prefix.length();
            // Without a second part the prefix stays empty and the method returns null.
            if (lenth > 0) {//如果地址前缀存在，则进行json解析操作
                String newstr = str.substring(lenth);
                if (newstr != null) {
                    Gson gson = new Gson();
                    try {
                        JsonObject jsobj = gson.fromJson(newstr, JsonObject.class);
                        // Each known key is copied only when it is present and not JSON null, so
                        // missing keys leave the data object's defaults; a value of the wrong kind
                        // throws and is caught below.
                        if (jsobj != null) {
                            if (jsobj.has("suffix")) {
                                if (!jsobj.get("suffix").isJsonNull()) {
                                    groupPositionDetailData.setSuffix(jsobj.get("suffix").getAsString());
                                }
                            }
                            if (jsobj.has("innerCode")) {
                                if (!jsobj.get("innerCode").isJsonNull()) {
                                    groupPositionDetailData.setInnerCode(jsobj.get("innerCode").getAsInt());
                                }
                            }
                            if (jsobj.has("secuCode")) {
                                if (!jsobj.get("secuCode").isJsonNull()) {
                                    groupPositionDetailData.setSecuCode(jsobj.get("secuCode").getAsString());
                                }
                            }
                            if (jsobj.has("secuAbbr")) {
                                if (!jsobj.get("secuAbbr").isJsonNull()) {
                                    groupPositionDetailData.setSecuAbbr(jsobj.get("secuAbbr").getAsString());
                                }
                            }
                            if (jsobj.has("price")) {
                                if (!jsobj.get("price").isJsonNull()) {
                                    groupPositionDetailData.setPrice(jsobj.get("price").getAsFloat());
                                }
                            }
                        }
                        // A remainder that Gson reads as null still returns an empty data object
                        // rather than null.
                        return groupPositionDetailData;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                return null;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }


    /**
     * Order matters: labels are grown before the chart gets the list, so the draw callback finds a
     * label for every axis. valueInfoList must be non-null.
     */
    public void setData(List<StockInfluenceValueInfo> valueInfoList) {
        this.valueInfoList = valueInfoList;
        this.ensureLabels(valueInfoList.size());
        radar_chart_view.setData(valueInfoList);
    }

    public void setAuthorId(long authorId) {
    }

    /**
     * Takes effect on the next chart draw, when labels are rebound; it does not start a draw
     * itself.
     */
    public void setInfluenceDetailInfo(StockInfluenceDetailInfo influenceDetailInfo) {
        this.influenceDetailInfo = influenceDetailInfo;
    }

    /**
     * Called by RadarChartView at the end of each draw that had data.
     */
    public interface OnChartDrawnListener {
        void onChartDrawn();
    }
}
