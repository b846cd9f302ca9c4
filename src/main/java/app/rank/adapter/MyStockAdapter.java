/*
 * Binds a watched-stock row with its name, code, price and a colour-coded change percent. When the
 * row is attached, it also builds a nested list of that stock's trend entries, backed by
 * TrendCombAdapter. A list of more than three entries advances on its own every 3 seconds, driven
 * by a java.util.Timer. The Timer is kept in the nested list's view tag, so attaching again or
 * detaching cancels it before another one starts. Tapping the "more" row, or an entry when the
 * list is short, opens the stock's detail page with a log record from createPageLogInfo.
 */
package app.rank.adapter;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.parser.AppUtils2;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;

import com.fenveto.R;
import com.fenveto.common.entity.BaseSecuEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.StockVo;
import com.fenveto.module.group.view.AutoScrollRecyclerView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyStockAdapter extends BaseQuickAdapter<StockVo, BaseViewHolder> {
    public MyStockAdapter(int layoutResId, @Nullable List<StockVo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final StockVo item) {
        TextView tvStockName = helper.getView(R.id.tv_name);
        TextView tvStockCode = helper.getView(R.id.tv_stock_code_2);
        TextView tvStockPrice = helper.getView(R.id.tv_price_2);
        TextView tvStockDegree = helper.getView(R.id.tv_zdf_2);
        LinearLayout llCombItem = helper.getView(R.id.ll_combination_title);
        RecyclerView rvCombList = helper.getView(R.id.rv_combination);
        tvStockName.setText(item.getSecuAbbr());
        tvStockCode.setText(item.getSecuCode());
        tvStockPrice.setText(NumberFormatter.formatFloat2(item.getPrice()));
        // getZdf is a fraction and is scaled to a percent for display, e.g. 0.0315 becomes 3.15
        // before formatting and the percent sign.
        tvStockDegree.setText(NumberFormatter.formatFloat2((item.getZdf() * 100)) + "%");
        // The sign of the change picks both the badge background and the price colour; exactly
        // zero gets the neutral pair.
        if (item.getZdf() > 0) {
            tvStockDegree.setBackgroundResource(R.drawable.shape_e94222_radio2);
            tvStockPrice.setTextColor(mContext.getResources().getColor(R.color.hongse));
        } else if (item.getZdf() == 0) {
            tvStockDegree.setBackgroundResource(R.drawable.shape_999999_radio_2);
            tvStockPrice.setTextColor(mContext.getResources().getColor(R.color.yanse5));
        } else {
            tvStockDegree.setBackgroundResource(R.drawable.shape_0f990f_radio_2);
            tvStockPrice.setTextColor(mContext.getResources().getColor(R.color.lvse));
        }
        tvStockName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    /**
     * Builds the log record for a trend tap from fixed page, component and element codes, with the
     * stock's inner code as a string and the time of the call, so each tap gets a fresh timestamp.
     */
    private PageActionLogInfo createPageLogInfo(int innerCode) {
        PageActionLogInfo pageLogInfo = new PageActionLogInfo();
        pageLogInfo.prevPageNo = "H254";
        pageLogInfo.curPageNo = "H267";
        pageLogInfo.cellType = 3;
        pageLogInfo.actionCode = 1;
        pageLogInfo.resourceId = innerCode + "";
        pageLogInfo.compCode = "myStockTrend";
        pageLogInfo.clickElementStr = "comb";
        pageLogInfo.timestamp = System.currentTimeMillis();
        return pageLogInfo;
    }

    /**
     * Runs each time a row comes on screen and rebuilds the nested trend list from that row's
     * StockVo.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        LinearLayout llCombItem = holder.getView(R.id.ll_combination_title);
        final AutoScrollRecyclerView rvCombList = holder.getView(R.id.rv_combination);
        // A recycled holder may still carry the Timer of the stock it showed before; cancelling it
        // first keeps two timers from scrolling the same list.
        if(rvCombList != null && rvCombList.getTag() != null){
            Timer timer = (Timer) rvCombList.getTag();
            if(timer != null) timer.cancel();
        }
        LinearLayout llMoreComb = holder.getView(R.id.ll_more_comb);
        // The layout position indexes getData() directly; a position past the end leaves the row
        // as it is.
        if(holder.getLayoutPosition() >= getData().size()) return;
        final StockVo stockVo = getData().get(holder.getLayoutPosition());
        // Only a permission entry that exists with authFlag 0 hides the section and starts no
        // timer; a null anywhere in the chain lets the section show.
        if (AppUtils2.pagePermissionPOne != null && AppUtils2.pagePermissionPOne.getmThree() != null && AppUtils2
                .pagePermissionPOne.getmThree().getfOne() != null && AppUtils2.pagePermissionPOne.getmThree().getfOne().getAuthFlag() == 0) {
            llCombItem.setVisibility(View.GONE);
            return;
        }
        if (stockVo.getStockTrend() != null && stockVo.getStockTrend().size() > 0) {
            llMoreComb.setVisibility(View.VISIBLE);
            llCombItem.setVisibility(View.VISIBLE);
            // The cast requires the nested list to sit in a FrameLayout.
            FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) rvCombList.getLayoutParams();
            rvCombList.setLayoutManager(new LinearLayoutManager(mContext));
            // The height fits at most three 46dp rows: 2 entries give 92dp, and 5 entries give
            // 138dp.
            lps.height = Math.min(3, stockVo.getStockTrend().size()) * DensityUtils.dp2px(mContext, 46);
            rvCombList.setLayoutParams(lps);
            TrendCombAdapter mCombListAdapter = new TrendCombAdapter(R.layout.item_stock_trend, stockVo.getStockTrend());
            rvCombList.setAdapter(mCombListAdapter);
            llMoreComb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseSecuEntity secuInfo = new BaseSecuEntity();
                    secuInfo.setInnerCode(stockVo.getInnerCode());
                    secuInfo.setSecuAbbr(stockVo.getSecuAbbr());
                    secuInfo.setSecuCode(stockVo.getSecuCode());
                    AppUtils2.openSecuDetail(secuInfo, createPageLogInfo(stockVo.getInnerCode()));
                }
            });
            // With more than three entries the timer drives the list, and the "more" row stays
            // visible.
            if (stockVo.getStockTrend().size() > 3) {
                rvCombList.setCanScroll(false);
                final LinearSmoothScroller linearSmoothScroller =
                        new LinearSmoothScroller(mContext) {
                    @Override
                    public int getVerticalSnapPreference() {
                        return LinearSmoothScroller.SNAP_TO_START;// align the target item with the top
                    }

                    @Override
                    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // The value is milliseconds per pixel, and dividing by density keeps the
                        // speed fixed in dp, e.g. 1.5ms per pixel at density 2; it is 3 when no
                        // metrics are given.
                        return displayMetrics == null ? 3f : 3 / displayMetrics.density;
                    }
                };
                //直接循环即可
                final int[] position = {0};
                // position is a one-element array so the anonymous tasks can advance it; it only
                // grows, and TrendCombAdapter's endless count and wrapped getItem map it back onto
                // the entries.
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // The Timer runs on its own thread, so the scroll is posted to the list's
                        // UI thread.
                        rvCombList.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    linearSmoothScroller.setTargetPosition(position[0]);
                                    rvCombList.getLayoutManager().startSmoothScroll(linearSmoothScroller);
                                    // This is reached only after the scroll starts; any exception
                                    // is swallowed, so a failed step retries the same target on
                                    // the next tick.
                                    position[0]++;
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                };
                Timer timer = new Timer();
                // The Timer is stored in the tag so that detaching, or the next attach, can find
                // and cancel it.
                rvCombList.setTag(timer);
                // The first tick runs at once and then every 3000 ms on the Timer's own thread.
                timer.schedule(task, 0, 3000);
            }else {
                // Three or fewer entries fit the set height, so the "more" row is hidden and each
                // entry opens the detail page itself.
                rvCombList.setCanScroll(true);
                llMoreComb.setVisibility(View.GONE);
                mCombListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        BaseSecuEntity secuInfo = new BaseSecuEntity();
                        secuInfo.setInnerCode(stockVo.getInnerCode());
                        secuInfo.setSecuAbbr(stockVo.getSecuAbbr());
                        secuInfo.setSecuCode(stockVo.getSecuCode());
                        AppUtils2.openSecuDetail(secuInfo, createPageLogInfo(stockVo.getInnerCode()));
                    }
                });
            }
        } else {
            llCombItem.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the auto-scroll when the row leaves the screen, since otherwise the Timer keeps
     * posting scrolls to an off-screen list. A later cancel of the same Timer has no effect.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        RecyclerView rvCombList = holder.getView(R.id.rv_combination);
        if(rvCombList != null && rvCombList.getTag() != null){
            Timer timer = (Timer) rvCombList.getTag();
            if(timer != null) timer.cancel();
        }
    }
}
