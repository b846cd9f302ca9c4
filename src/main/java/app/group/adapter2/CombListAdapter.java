/*
 * Binds a mixed RecyclerView list of combination rows and two kinds of promotional rows, choosing
 * the row layout from the item type and from the mode given at construction. For combination rows,
 * convert fills the text, labels, rate and status tag, and wires the click and long-press
 * handlers. A long press opens an in-row overlay whose buttons report back through
 * CombActionListener with an op code. onViewAttachedToWindow rebuilds the nested trend list for
 * the row; with more than three trends it starts a Timer that auto-scrolls the list every three
 * seconds. The Timer is kept as the nested list's tag so that attach and detach can both cancel
 * it, and the public flags must be set before rows bind because convert reads them on every bind.
 */
package app.group.adapter2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.data.common.ImageLoader;
import app.parser.AppUtils2;
import app.parser.ImageUtils;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;

import com.fenveto.R;
import com.fenveto.common.entity.AllCombAdEntity;
import com.fenveto.common.entity.AllCombNoAdEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.common.entity.TrendCombInfo;
import com.fenveto.module.group.GroupDynamicFrag;
import com.fenveto.module.group.view.AutoScrollRecyclerView;
import com.fenveto.module.group.view.GroupLabelTagView;
import com.fenveto.module.group.view.GroupLabelView;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.StockSelectionAbilityView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The base adapter picks each row's layout from the item type through the addItemType mapping
 * registered in the constructor, while convert branches on the item's concrete class.
 */
public class CombListAdapter
        extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter<com.chad.library.adapter.base.entity.MultiItemEntity, com.chad.library.adapter.base.BaseViewHolder> {
    /**
     * Gates showOverlayAt; while false, a long press returns false so the press is not consumed.
     */
    public boolean overlayEnabled = false;
    /**
     * Hides the status tag for rows whose getGzbz() is 1; in mode 0 it also selects the compCode
     * written to the action log.
     */
    public boolean hideSubscribed = false;
    /**
     * Hides the status tag for rows whose getWdzh() is 1; when both hide flags are true in mode 0,
     * the log's compCode ends as myCombBtn because that assignment runs second.
     */
    public boolean hideMyComb = false;
    /**
     * 0 selects item_sub_combs_list for type 0 and shows the score, permission and header views;
     * any other value selects item_my_comb_info and shows dayExcessYieldRate. 1 and 2 also choose
     * prevPageNo and compCode for the action log.
     */
    public int mode = 0;
    /**
     * Read only in mode 0: 1 shows excessRate, and any other value shows yieldRate.
     */
    public int rateMode = 1;
    /**
     * May be null; every use in this adapter checks it first.
     */
    public CombActionListener listener;
    /**
     * Only the value 1 has an effect, and only in mode 0 for the row at layout position 0.
     */
    public int headerStyle; //为1时首项显示特殊背景和上边距

    /**
     * op is 1 from both detail buttons and 2 from both follow buttons, and position is the data
     * index captured when the overlay opened. The tap handlers ask isOverlayShowing first, so a
     * tap while an overlay is open dismisses it instead of navigating.
     */
    public interface CombActionListener {
        void onCombAction(long id, int op, int position);

        void setOverlayVisible(boolean isShow);

        boolean isOverlayShowing();
    }

    /**
     * The type 0 layout is fixed here from the mode argument; types 1 to 3 map to the same layouts
     * in every mode.
     */
    public CombListAdapter(List<com.chad.library.adapter.base.entity.MultiItemEntity> dataList, int mode) {
        super(dataList);
        this.mode = mode;
        if (mode == 0)
            addItemType(0, R.layout.item_sub_combs_list);
        else
            addItemType(0, R.layout.item_my_comb_info);

        addItemType(1, R.layout.item_sub_cmb_pic2);
        addItemType(2, R.layout.item_comb_ad);
        addItemType(3, R.layout.item_comb_no_ad);
    }

    /**
     * Runs on every bind of a recycled holder, so each branch resets what an earlier bind may have
     * set. For example, it hides the overlay and toggles visibility both ways. Items of any other
     * class are left untouched.
     */
    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, com.chad.library.adapter.base.entity.MultiItemEntity item) {
        if (item instanceof SimulationCombInfo) {
            SimulationCombInfo comb = (SimulationCombInfo) item;

            helper.addOnClickListener(R.id.cl_info);
            helper.setText(R.id.tv_cmb, comb.getZhmc());
            RelativeLayout layout_root = (RelativeLayout) helper.getView(R.id.layout_root);
            RelativeLayout layout_overlay = (RelativeLayout) helper.getView(R.id.layout_overlay);
            // Closes any overlay left open on a recycled row; only showOverlayAt makes it visible
            // again.
            if (layout_overlay != null)
                layout_overlay.setVisibility(View.GONE);
            RelativeLayout layout_cmb = (RelativeLayout) helper.getView(R.id.cl_info);
            TextView tv_add_time = (TextView) helper.getView(R.id.tv_add_time);
            ImageView civ_logo = (ImageView) helper.getView(R.id.civ_logo);
            TextView tv_yield_rate = (TextView) helper.getView(R.id.tv_yield_rate);
            GroupLabelTagView tag_izlove_label = helper.getView(R.id.tag_izlove_label);
            // The tag view is null-checked because not every layout contains it; the leading 3 is
            // passed through as given.
            if (tag_izlove_label != null) {
                tag_izlove_label.updateTagVisibility(3, comb.getIsExcellentComb(), comb.getSqzt(), comb.getScoreFlag(), comb.getKhbz());
            }


            ImageLoader.loadNoCache(mContext, comb.txlj, civ_logo);
            TextView tv_tlk_scope = helper.getView(R.id.tv_tlk_scope);
            StockSelectionAbilityView tv_bulb = helper.getView(R.id.tv_bulb);
            tv_bulb.setLevel(comb.getAchievementLevel());
            tv_bulb.setUserId(comb.getZzdm());
            tv_bulb.setAchievementDesc(comb.getAchievementDesc());
            tv_bulb.setAchieveUrl(comb.getAchievementUrl());
            // The code is set only when it is nonzero; zero leaves whatever code the view already
            // holds.
            if (comb.getAchievementCode() != 0)
                tv_bulb.setCode(comb.getAchievementCode());
            LinearLayout layout_comb_score = helper.getView(R.id.layout_comb_score);
            TextView tv_rcomb_hy = helper.getView(R.id.tv_rcomb_hy);
            GroupLabelView labelView = helper.getView(R.id.group_labels);


            // Mode 0 only: the data description, the selectable rate and the score or permission
            // line.
            if (mode == 0) {
                TextView tv_data_desc = helper.getView(R.id.tv_data_desc);
                // An empty description leaves the view's current text in place.
                if (tv_data_desc != null && !TextUtils.isEmpty(comb.dataDesc))
                    tv_data_desc.setText(comb.dataDesc);

                if (rateMode == 1)
                    tv_yield_rate.setText(NumberFormatter.formatPercentColored(comb.excessRate));
                else
                    tv_yield_rate.setText(NumberFormatter.formatPercentColored(comb.yieldRate));

                TextView tv_score = helper.getView(R.id.tv_score);
                ImageView iv_comb_flag = helper.getView(R.id.iv_comb_flag);

                // With scoreFlag 1 the row shows the open score and the unlock text, for example
                // 50 gives "50积分解锁权限", with the unlocked icon; the scope appears in parentheses
                // only when present. Otherwise it shows the no-permission text and the locked
                // icon, and hides the scope.
                if (comb.getScoreFlag() == 1) {
                    tv_score.setText(comb.getOpenScore() + "积分解锁权限");
                    iv_comb_flag.setImageResource(R.mipmap.icon_score_unlocked);
                    if (!TextUtils.isEmpty(comb.getScopeDesc())) {
                        tv_tlk_scope.setVisibility(View.VISIBLE);
                        tv_tlk_scope.setText("(" + comb.getScopeDesc() + ")");
                    } else {
                        tv_tlk_scope.setVisibility(View.GONE);
                    }
                } else {
                    tv_score.setText("你暂无权限，申请授权后可见");
                    iv_comb_flag.setImageResource(R.mipmap.icon_score_locked);
                    tv_tlk_scope.setVisibility(View.GONE);
                }
            } else {
                // Modes other than 0 ignore rateMode.
                tv_yield_rate.setText(NumberFormatter.formatPercentColored(comb.dayExcessYieldRate));
            }


            // The text is cleared when getHyms() is empty, so a recycled row does not keep a
            // previous value.
            if (!TextUtils.isEmpty(comb.getHyms()))
                tv_rcomb_hy.setText("(" + comb.getHyms() + ")");
            else
                tv_rcomb_hy.setText("");
            // Joins both names with " | " when both are present, for example "A" and "B" give "A |
            // B". Otherwise it shows the one that is present, or an empty string.
            if (!TextUtils.isEmpty(comb.getJgmc()) && !TextUtils.isEmpty(comb.getZzmc()))
                helper.setText(R.id.tv_jy, comb.getJgmc() + " | " + comb.getZzmc());
            else if (!TextUtils.isEmpty(comb.getJgmc()))
                helper.setText(R.id.tv_jy, comb.getJgmc());
            else if (!TextUtils.isEmpty(comb.getZzmc()))
                helper.setText(R.id.tv_jy, comb.getZzmc());
            else
                helper.setText(R.id.tv_jy, "");


            //组合标签处理
            labelView.setLabelList(comb.labels, GroupLabelView.LabelStyle.LIST);
            // When both values are 1, the 我的组合 text overwrites 已订阅 because it is set second. The
            // tag is then hidden if either matching hide flag applies, so both values at 1 with
            // only hideSubscribed true also hide the 我的组合 tag.
            if (comb.getWdzh() == 1 || comb.getGzbz() == 1) {
                if (comb.getGzbz() == 1) {
                    tv_add_time.setVisibility(View.VISIBLE);
                    tv_add_time.setText("已订阅");
                }

                if (comb.getWdzh() == 1) {
                    tv_add_time.setVisibility(View.VISIBLE);
                    tv_add_time.setText("我的组合");
                }

                if ((hideMyComb && comb.getWdzh() == 1) || (hideSubscribed && comb.getGzbz() == 1))
                    tv_add_time.setVisibility(View.GONE);
            } else {
                tv_add_time.setVisibility(View.GONE);
            }

            // If an overlay is showing, a tap rebinds every row, and convert hides the overlays,
            // then clears the host's overlay state. Otherwise it navigates only when trends exist
            // and getSqzt() is nonzero. The arguments go to the current fragment's setSavedArgs
            // before GroupDynamicFrag replaces it.
            layout_comb_score.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CombListAdapter.this.listener != null && CombListAdapter.this.listener.isOverlayShowing()) {
                        notifyDataSetChanged();
                        CombListAdapter.this.listener.setOverlayVisible(false);
                    } else {
                        if (comb.trendsList != null && comb.trendsList.size() > 0 && comb.getSqzt() != 0) {
                            Bundle args = new Bundle();
                            PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                            actionLogInfo.curPageNo = "H269";
                            actionLogInfo.cellType = 3;
                            actionLogInfo.actionCode = 1;
                            actionLogInfo.resourceId = comb.getId() + "";
                            actionLogInfo.clickElementStr = "comb";
                            actionLogInfo.timestamp = System.currentTimeMillis();
                            // compCode is set in mode 0 only when a hide flag is true; mode values
                            // outside 0 to 2 leave both prevPageNo and compCode unset.
                            if (mode == 0) {
                                actionLogInfo.prevPageNo = "H6";
                                if (hideSubscribed)
                                    actionLogInfo.compCode = "myFocComb";
                                if (hideMyComb)
                                    actionLogInfo.compCode = "myCombBtn";
                            } else if (mode == 1) {
                                actionLogInfo.prevPageNo = "H252";
                                actionLogInfo.compCode = "myCombTrend";
                            } else if (mode == 2) {
                                actionLogInfo.prevPageNo = "H252";
                                actionLogInfo.compCode = "subCombTrend";
                            }
                            args.putSerializable("key_have_action_log_info", actionLogInfo);
                            args.putSerializable("key_COMB_INFO", comb);
                            WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                            WYResearchActivity.instance.replaceFragmentWithAnim(new GroupDynamicFrag(), AppUtils2.FRAGMENT_ANIM);
                        }
                    }
                }
            });

            // Both long-press targets open the overlay over layout_root. The position is read at
            // press time through getLayoutPosition, not captured at bind.
            layout_comb_score.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return showOverlayAt(layout_root, helper.getLayoutPosition());
                }
            });

            layout_cmb.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return showOverlayAt(layout_root, helper.getLayoutPosition());
                }
            });

            // Only the mode 0 layout has these views. The else branch must restore the margin,
            // background and image, because holders are reused at other positions.
            if (mode == 0) {
                ImageView iv_special = helper.getView(R.id.iv_special);
                LinearLayout layout_content = helper.getView(R.id.layout_content);
                LinearLayout.LayoutParams contentParam = (LinearLayout.LayoutParams) layout_content.getLayoutParams();
                if (helper.getLayoutPosition() == 0 && headerStyle == 1) {
                    contentParam.topMargin = DensityUtils.dp2px(mContext, 12);
                    layout_root.setBackgroundResource(R.drawable.shape_first_sub_comb_bg);
                    iv_special.setVisibility(View.VISIBLE);
                    // The image is decoded and rounded with a 4dp radius on every bind of the
                    // header row. The source bitmap is recycled after rounding; the third argument
                    // is passed as given.
                    Bitmap source = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_special_bg);
                    Bitmap roundBitmap = ImageUtils.roundCorners(source, DensityUtils.dp2px(mContext, 4), 1);
                    iv_special.setImageBitmap(roundBitmap);
                    source.recycle();
                } else {
                    contentParam.topMargin = 0;
                    layout_root.setBackgroundResource(R.drawable.shape_white_bg);
                    iv_special.setVisibility(View.GONE);
                }
                layout_content.setLayoutParams(contentParam);
            }
        } else if (item instanceof AllCombAdEntity) {
            // Registering the child click lets the base adapter's child-click listener receive
            // taps on the ad image.
            helper.addOnClickListener(R.id.iv_comb_ad);
            ImageView iv_comb_ad = helper.getView(R.id.iv_comb_ad);
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_realsubac);
            Bitmap roundBitmap = ImageUtils.roundCorners(bitmap, DensityUtils.dp2px(mContext, 4), 15);
            iv_comb_ad.setImageBitmap(roundBitmap);
            bitmap.recycle();
        } else if (item instanceof AllCombNoAdEntity) {
            // For this row type the child click is registered on the whole rewards root rather
            // than on the image.
            helper.addOnClickListener(R.id.layout_rewards_root);
            ImageView iv_comb_no_ad = helper.getView(R.id.iv_comb_no_ad);
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_yyjf);
            Bitmap roundBitmap = ImageUtils.roundCorners(bitmap, DensityUtils.dp2px(mContext, 4), 15);
            iv_comb_no_ad.setImageBitmap(roundBitmap);
            bitmap.recycle();
        }
    }

    /**
     * Stops the auto-scroll Timer when a row leaves the window. Layouts without rv_comb_trends
     * return a null view and are skipped, and calling cancel again on an already cancelled Timer
     * has no effect.
     */
    @Override
    public void onViewDetachedFromWindow(final com.chad.library.adapter.base.BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        RecyclerView rv_comb_trends = holder.getView(R.id.rv_comb_trends);
        if (rv_comb_trends != null && rv_comb_trends.getTag() != null) {
            Timer mScrollTimer = (Timer) rv_comb_trends.getTag();
            if (mScrollTimer != null)
                mScrollTimer.cancel();
        }

    }

    /**
     * view is the row root, and position is handed to the overlay buttons. The method returns true
     * only when overlays are enabled, so the long press counts as consumed. Rows at least 112dp
     * tall get the expanded variant and shorter ones the compact variant. At density 2 the
     * threshold is 224 px, so a 200 px row gets the compact buttons.
     */
    public final boolean showOverlayAt(View view, int position) {
        if (overlayEnabled) {
            RelativeLayout layout_overlay = view.findViewById(R.id.layout_overlay);
            LinearLayout layout_expand = view.findViewById(R.id.layout_op_expand);
            LinearLayout layout_compact = view.findViewById(R.id.layout_op_compact);
            TextView tv_expand_detail = view.findViewById(R.id.tv_expand_detail);
            TextView tv_compact_detail = view.findViewById(R.id.tv_compact_detail);
            TextView tv_expand_follow = view.findViewById(R.id.tv_expand_follow);
            TextView tv_compact_follow = view.findViewById(R.id.tv_compact_follow);

            // The host is told first, so its isOverlayShowing turns true and later taps on the
            // score area, trend rows or the more button dismiss instead of navigating.
            if (listener != null) {
                listener.setOverlayVisible(true);
            }
            // This uses the measured height; a row that has not been laid out reports 0 and falls
            // to the compact variant.
            if (view.getHeight() >= DensityUtils.dp2px(mContext, 112)) {
                layout_overlay.setVisibility(View.VISIBLE);
                layout_expand.setVisibility(View.VISIBLE);
                layout_compact.setVisibility(View.GONE);

                tv_expand_detail.setOnClickListener(v -> onOverlayDetailClick(position, v));

                tv_expand_follow.setOnClickListener(v -> onOverlayFollowClick(position, v));
            } else {
                layout_overlay.setVisibility(View.VISIBLE);
                layout_expand.setVisibility(View.GONE);
                layout_compact.setVisibility(View.VISIBLE);

                tv_compact_detail.setOnClickListener(v -> onCompactDetailClick(position, v));

                tv_compact_follow.setOnClickListener(v -> onCompactFollowClick(position, v));
            }

            // The overlay is resized to the row's current height so it covers the whole row; the
            // cast requires its parent to be a RelativeLayout.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) layout_overlay.getLayoutParams();
            param.height = view.getHeight();
            layout_overlay.setLayoutParams(param);
            // Tapping the overlay background hides only this row's overlay and clears the host's
            // overlay state.
            layout_overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    layout_overlay.setVisibility(View.GONE);
                    if (listener != null)
                        listener.setOverlayVisible(false);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the nested trend list on every attach. Any previous Timer is cancelled first so at
     * most one schedule drives a given nested list, and positions at or past the data size return
     * early.
     */
    @Override
    public void onViewAttachedToWindow(com.chad.library.adapter.base.BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        final LinearLayout layout_comb_score = holder.getView(R.id.layout_comb_score);
        AutoScrollRecyclerView rv_comb_trends = holder.getView(R.id.rv_comb_trends);
        RelativeLayout cl_info = holder.getView(R.id.cl_info);
        View tv_more = holder.getView(R.id.tv_more);
        ImageView iv_com_arr = holder.getView(R.id.iv_comb_arr);

        if (rv_comb_trends != null && rv_comb_trends.getTag() != null) {
            Timer mScrollTimer = (Timer) rv_comb_trends.getTag();
            if (mScrollTimer != null)
                mScrollTimer.cancel();
        }

        if (holder.getLayoutPosition() >= getData().size())
            return;
        com.chad.library.adapter.base.entity.MultiItemEntity entity = getData().get(holder.getLayoutPosition());
        // Only combination rows are handled; the views fetched above are used only inside this
        // branch.
        if (entity instanceof SimulationCombInfo) {
            SimulationCombInfo comb = (SimulationCombInfo) entity;
            if (comb.trendsList != null && comb.trendsList.size() > 0) {
                // A getSqzt() of 0 shows the info block and hides the trends and arrow; any other
                // value does the reverse.
                if (comb.getSqzt() == 0) {
                    cl_info.setVisibility(View.VISIBLE);
                    rv_comb_trends.setVisibility(View.GONE);
                    iv_com_arr.setVisibility(View.GONE);
                } else {
                    cl_info.setVisibility(View.GONE);
                    rv_comb_trends.setVisibility(View.VISIBLE);
                    iv_com_arr.setVisibility(View.VISIBLE);
                }
                layout_comb_score.setVisibility(View.VISIBLE);

                // The height fits at most three rows of 25dp. For example, at density 3, five
                // trends give 3 × 75 = 225 px and two trends give 150 px. With three or fewer
                // trends the layout manager refuses vertical scrolling.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rv_comb_trends.getLayoutParams();
                if (comb.trendsList.size() > 3)
                    rv_comb_trends.setLayoutManager(new LinearLayoutManager(mContext));
                else
                    rv_comb_trends.setLayoutManager(new LinearLayoutManager(mContext) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                params.height = Math.min(3, comb.trendsList.size()) * DensityUtils.dp2px(mContext, 25);
                rv_comb_trends.setLayoutParams(params);

                // A new adapter is created on each attach and is bound to comb.trendsList itself.
                TrendCombAdapter adapter = new TrendCombAdapter(R.layout.item_sub_cmb_points2, comb.trendsList);
                rv_comb_trends.setAdapter(adapter);
                // Mirrors the score-area tap, but navigates with only the comb in the arguments
                // and no action log.
                adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                        if (CombListAdapter.this.listener != null && CombListAdapter.this.listener.isOverlayShowing()) {
                            notifyDataSetChanged();
                            CombListAdapter.this.listener.setOverlayVisible(false);
                        } else {
                            if (comb.trendsList != null && comb.trendsList.size() > 0 && comb.getSqzt() != 0) {
                                Bundle args = new Bundle();
                                args.putSerializable("key_COMB_INFO", comb);
                                WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                                WYResearchActivity.instance.replaceFragmentWithAnim(new GroupDynamicFrag(), AppUtils2.FRAGMENT_ANIM);
                            }
                        }
                    }
                });

                // The Timer is stored as the tag before any scheduling, so detach or the next
                // attach can find and cancel it.
                Timer mScrollTimer = new Timer();
                rv_comb_trends.setTag(mScrollTimer);

                // calculateSpeedPerPixel returns milliseconds per pixel: 3 divided by density, for
                // example 1 ms per pixel at density 3, or 3 when metrics are null. Snapping to
                // start aligns each target row with the top of the list.
                final LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return displayMetrics != null ? 3f / displayMetrics.density : 3f;
                    }

                    @Override
                    protected int getVerticalSnapPreference() {
                        return LinearSmoothScroller.SNAP_TO_START;
                    }
                };

                //超过3条时每3秒滚动到下一条
                final int[] i = {0};
                // The counter is a one-element array so the anonymous classes can advance it.
                // Ticks target rows 0, 1, 2 and so on, and exceptions thrown while starting a
                // scroll are caught inside the posted runnable.
                final TimerTask mScrollTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The Timer runs on its own thread, so the scroll is posted to the list's
                        // UI thread.
                        rv_comb_trends.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    smoothScroller.setTargetPosition(i[0]);
                                    rv_comb_trends.getLayoutManager().startSmoothScroll(smoothScroller);
                                    i[0]++;
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                };

                // With more than three trends and a nonzero getSqzt(), the more button shows,
                // setCanScroll is set to false, and the task runs every 3000 ms after a 3000 ms
                // delay. Otherwise the unscheduled Timer is cancelled, which ends its background
                // thread.
                if (comb.trendsList.size() > 3 && comb.getSqzt() != 0) {
                    tv_more.setVisibility(View.VISIBLE);
                    tv_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CombListAdapter.this.listener != null && CombListAdapter.this.listener.isOverlayShowing()) {
                                notifyDataSetChanged();
                                CombListAdapter.this.listener.setOverlayVisible(false);
                            } else {
                                if (comb.trendsList != null && comb.trendsList.size() > 0 && comb.getSqzt() != 0) {
                                    Bundle args = new Bundle();
                                    args.putSerializable("key_COMB_INFO", comb);
                                    WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                                    WYResearchActivity.instance.replaceFragmentWithAnim(new GroupDynamicFrag(), AppUtils2.FRAGMENT_ANIM);
                                }
                            }
                        }
                    });
                    rv_comb_trends.setCanScroll(false);
                    mScrollTimer.schedule(mScrollTask, 3000, 3000);
                } else {
                    tv_more.setVisibility(View.GONE);
                    rv_comb_trends.setCanScroll(true);
                    mScrollTimer.cancel();
                }
            } else {
                // A combination without trends hides the whole score area.
                layout_comb_score.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the item at the captured position when clicked and reports op 1 with its id; items
     * that are not SimulationCombInfo are ignored.
     */
    private void onOverlayDetailClick(int position, View view) {
        if (getData().get(position) instanceof SimulationCombInfo) {
            SimulationCombInfo simulationCombInfo = (SimulationCombInfo) getData().get(position);
            if (listener != null)
                listener.onCombAction(simulationCombInfo.getId(), 1, position);
        }
    }

    /**
     * Reports op 2 for the expanded follow button, using the same lookup as the detail handler.
     */
    private void onOverlayFollowClick(int position, View view) {
        if (getData().get(position) instanceof SimulationCombInfo) {
            SimulationCombInfo simulationCombInfo = (SimulationCombInfo) getData().get(position);
            if (listener != null)
                listener.onCombAction(simulationCombInfo.getId(), 2, position);
        }
    }

    /**
     * The compact detail button reports the same op 1 as the expanded one.
     */
    private void onCompactDetailClick(int position, View view) {
        if (getData().get(position) instanceof SimulationCombInfo) {
            SimulationCombInfo simulationCombInfo = (SimulationCombInfo) getData().get(position);
            if (listener != null)
                listener.onCombAction(simulationCombInfo.getId(), 1, position);
        }
    }

    /**
     * The compact follow button reports the same op 2 as the expanded one.
     */
    private void onCompactFollowClick(int position, View view) {
        if (getData().get(position) instanceof SimulationCombInfo) {
            SimulationCombInfo simulationCombInfo = (SimulationCombInfo) getData().get(position);
            if (listener != null)
                listener.onCombAction(simulationCombInfo.getId(), 2, position);
        }
    }

    /**
     * Stores the value only; rows already bound change on their next bind.
     */
    public void setHeaderStyle(int headerStyle) {
        this.headerStyle = headerStyle;
    }

    /**
     * Applies from the next bind onward; rows on screen are not refreshed by this call.
     */
    public void setHideMyComb(boolean hideMyComb) {
        this.hideMyComb = hideMyComb;
    }

    /**
     * Affects only later long presses; an overlay already open stays visible.
     */
    public void setOverlayEnabled(boolean enabled) {
        overlayEnabled = enabled;
    }

    /**
     * Applies from the next bind onward; rows on screen are not refreshed by this call.
     */
    public void setHideSubscribed(boolean hideSubscribed) {
        this.hideSubscribed = hideSubscribed;
    }

    /** 1 when the list has a pinned comb (the ad row then sits after it); set per first page. */
    public int existTop;

    public void setExistTop(int existTop) {
        this.existTop = existTop;
    }

    /**
     * Changes only the field; the type 0 layout registered in the constructor stays in place.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Read by convert only in mode 0, from the next bind onward.
     */
    public void setRateMode(int rateMode) {
        this.rateMode = rateMode;
    }

    /**
     * Replacing or clearing the listener affects the next callback; null disables every listener
     * call.
     */
    public void setListener(CombActionListener listener) {
        this.listener = listener;
    }
}
