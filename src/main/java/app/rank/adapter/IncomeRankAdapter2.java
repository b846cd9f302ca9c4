/*
 * Binds each ranked row from an IncomeRankInfo: holding share with a coloured bar, a rank number
 * sized by place, a yield figure, name and author, labels, a latest-note block and a public
 * toggle. The mode field, set before binding, switches the yield format and which blocks appear;
 * mode 0 enables the note block and the toggle. When the toggle changes, onPublicCheckedChanged
 * writes the new flag into the item, posts a rebind of that row and tells the registered
 * OnPublicChangeListener.
 */
package app.rank.adapter;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.allen.library.CircleImageView;
import com.fenveto.R;
import com.fenveto.common.entity.IncomeRankInfo;
import com.fenveto.module.group.view.GroupLabelView;
import com.fenveto.widget.HorizontalProgressBar;

import java.util.List;

import app.data.common.ImageLoader;
import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class IncomeRankAdapter2 extends BaseQuickAdapter<IncomeRankInfo, BaseViewHolder> {
    /**
     * Rank text sizes go to TextView.setTextSize, so they are in sp; they are public, so callers
     * can change them before rows bind.
     */
    public int rankTextSizeTop = 24;
    public int rankTextSize4To9 = 16;
    public int rankTextSize10To99 = 14;
    public int rankTextSize100To999 = 12;
    public int rankTextSize1000To9999 = 10;

    /**
     * 0 selects the note/toggle layout and the "万" yield format; any other value selects the
     * percent format and hides those blocks.
     */
    public int mode = 0;
    /**
     * May stay null; the callback checks for null before calling it.
     */
    public OnPublicChangeListener listener;

    public IncomeRankAdapter2(int layoutResId, List<IncomeRankInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Affects only rows bound afterwards; rows already on screen keep their layout until they are
     * rebound.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Replaces any earlier listener; passing null turns the callback off.
     */
    public void setOnPublicChangeListener(OnPublicChangeListener onPublicChangeListener) {
        this.listener = onPublicChangeListener;
    }

    @Override
    public void convert(BaseViewHolder helper, IncomeRankInfo info) {

        HorizontalProgressBar progress_stock = helper.getView(R.id.progress_stock);
        TextView tv_name = helper.getView(R.id.tv_comb_name);
        CircleImageView iv_author = helper.getView(R.id.iv_author);
        TextView tv_author = helper.getView(R.id.tv_author);
        GroupLabelView stock_label = helper.getView(R.id.stock_label);
        TextView tv_position = helper.getView(R.id.tv_position);
        LinearLayout ll_no_self = helper.getView(R.id.ll_no_self);
        TextView tv_yield_rate = helper.getView(R.id.tv_yield_rate);
        LinearLayout ll_note_data = helper.getView(R.id.ll_note_data);
        TextView tv_comb_update_order_desc = helper.getView(R.id.tv_comb_update_order_desc);
        TextView tv_comb_update_order_time = helper.getView(R.id.tv_comb_update_order_time);
        TextView tv_public = helper.getView(R.id.tv_public);
        LinearLayout ll_public = helper.getView(R.id.ll_public);
        ToggleButton tb_public = helper.getView(R.id.tb_public);
        View view_line = helper.getView(R.id.view_line);

        float floatPosition = info.getPosition();//比例。如果为0.3表示为30%仓位
        // The share is a fraction, so 0.3 becomes 30 before it is formatted and given a "%"
        // suffix.
        tv_position.setText(NumberFormatter.roundHalfUpFloat2(floatPosition * 100) + "%");
        // The bar fills in proportion up to a share of 0.3: 0.15 gives 0.15 / 0.3 * 100 = 50, and
        // any share above 0.3 caps at 100.
        progress_stock.setCurrentProgress(floatPosition > 0.3 ? (float) (0.3f / 0.3) * 100 : (float) (floatPosition / 0.3) * 100);
        // A zero share replaces the percentage with the not-held text and appends the days since
        // clearance when that is non-zero, e.g. 3 gives "未持有-3天前清仓".
        if (info.getPosition() == 0) {//仓位为0
            progress_stock.setThumbColor(ContextCompat.getColor(mContext, R.color.blue44));
            tv_position.setTextColor(ContextCompat.getColor(mContext, R.color.black33));
            if (info.getLastClearanceDay() == 0) {
                tv_position.setText("未持有");
            } else {
                tv_position.setText("未持有" + "-" + info.getLastClearanceDay() + "天前清仓");
            }
        } else {
            // Bar colour tiers: below 0.1 green, from 0.1 up to but not including 0.2 orange, 0.2
            // and above red (e.g. 0.25 is red).
            if (info.getPosition() < 0.1) {     //当比例在0.1以下显示为绿色
                progress_stock.setThumbColor(ContextCompat.getColor(mContext, R.color.greenA0));
            } else if (info.getPosition() >= 0.1 && info.getPosition() < 0.2) { //当比例在0.1到0.2 显示为黄色
                progress_stock.setThumbColor(ContextCompat.getColor(mContext, R.color.orangeFF));
            } else {
                progress_stock.setThumbColor(ContextCompat.getColor(mContext, R.color.red99));     //颜色为红色
            }
            tv_position.setTextColor(ContextCompat.getColor(mContext, R.color.gray9B));
        }

        //排名
        TextView tv_rank_sign = helper.getView(R.id.tv_rank);
        // The rank shown is the layout position plus one, so the first row reads 1.
        int position = helper.getLayoutPosition() + 1;
        // The normal typeface is restored first so a recycled row that was in the top three does
        // not stay bold.
        tv_rank_sign.setTypeface(null, Typeface.NORMAL);
        // Size tiers by rank, e.g. rank 12 falls in 10–99 and gets rankTextSize10To99 (14).
        if (position <= 3) {
            tv_rank_sign.setTextSize(rankTextSizeTop);
            tv_rank_sign.setTypeface(null, Typeface.BOLD);
        }
        if (position > 3 && position <= 9) {
            tv_rank_sign.setTextSize(rankTextSize4To9);
        }
        if (position > 9 && position <= 99) {
            tv_rank_sign.setTextSize(rankTextSize10To99);
        }
        if (position > 99 && position <= 999) {
            tv_rank_sign.setTextSize(rankTextSize100To999);
        }
        if (position > 999 && position <= 9999) {
            tv_rank_sign.setTextSize(rankTextSize1000To9999);
        }
        tv_rank_sign.setText(String.valueOf(position));

        //盈亏
        if (mode == 0) {
            // Mode 0 shows the raw yield with a "万" suffix and leaves the text colour as it is.
            // Other modes multiply by 100 and colour by sign, e.g. 0.0123 gives "+1.23%" in red5F.
            tv_yield_rate.setText(NumberFormatter.formatFloat2(info.getYieldRate()) + "万");
        } else if (info.getYieldRate() > 0) {     //涨
            tv_yield_rate.setText("+" + NumberFormatter.formatFloat2(info.getYieldRate() * 100) + "%");
            tv_yield_rate.setTextColor(ContextCompat.getColor(mContext, R.color.red5F));
        } else if (info.getYieldRate() < 0) {
            tv_yield_rate.setText(NumberFormatter.formatFloat2(info.getYieldRate() * 100) + "%");
            tv_yield_rate.setTextColor(ContextCompat.getColor(mContext, R.color.green44));
        } else {
            tv_yield_rate.setText("0.00%");
            tv_yield_rate.setTextColor(ContextCompat.getColor(mContext, R.color.gray7F));
        }

        tv_name.setText(info.getCombName());    //组合名称
        // The company abbreviation and " | " are prefixed only when the abbreviation is non-empty.
        if (TextUtils.isEmpty(info.getCompanyAbbr())) {
            tv_author.setText(info.getAuthorName());  //投顾名称
        } else {
            tv_author.setText(info.getCompanyAbbr() + " | " + info.getAuthorName());  //公司简称 | 投顾名称
        }

        ImageLoader.loadNoCache(mContext, info.getAuthorHeadImgUrl(), iv_author);     //头像

        //是否是我的
        if (info.isAuthFlag()) {
            //我的
            ll_no_self.setVisibility(View.GONE);
            // Rows flagged as the user's own always show the share text and bar, whatever the
            // mode.
            tv_position.setVisibility(View.VISIBLE);
            progress_stock.setVisibility(View.VISIBLE);
        } else {
            // For other users' rows, mode 0 shows the share only when isPublic is 1 and otherwise
            // swaps in ll_no_self. Other modes always show ll_no_self.
            if (mode == 0) {
                tv_position.setVisibility(View.VISIBLE);
                progress_stock.setVisibility(View.VISIBLE);
                ll_no_self.setVisibility(View.GONE);
                if (info.getIsPublic() == 1) {
                    ll_no_self.setVisibility(View.GONE);
                    progress_stock.setVisibility(View.VISIBLE);
                    tv_position.setVisibility(View.VISIBLE);
                } else {
                    tv_position.setVisibility(View.GONE);
                    progress_stock.setVisibility(View.GONE);
                    ll_no_self.setVisibility(View.VISIBLE);
                }
            } else {
                tv_position.setVisibility(View.GONE);
                progress_stock.setVisibility(View.GONE);
                ll_no_self.setVisibility(View.VISIBLE);
            }

        }


        //组合标签
        stock_label.setLabelList(info.getLabels(), GroupLabelView.LabelStyle.LIST);

        // The note block and the toggle exist only in mode 0.
        if (mode == 0) {
            ll_note_data.setVisibility(View.VISIBLE);
            // The toggle is offered only on rows with myCombFlag 1 in the first five layout
            // positions (0–4).
            if (info.getMyCombFlag() == 1 && helper.getLayoutPosition() < 5) {
                ll_public.setVisibility(View.VISIBLE);
                tv_public.setVisibility(View.VISIBLE);
                // Detaching the listener before setChecked stops the bind itself from firing the
                // callback, which would change the item and notify the listener.
                tb_public.setOnCheckedChangeListener(null);
                tb_public.setChecked(info.getIsPublic() == 1);
                // The lambda captures this bind's item and holder, so a recycled view reports the
                // row it currently shows.
                tb_public.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    onPublicCheckedChanged(info, helper, buttonView, isChecked);
                });
            } else {
                // Outside the toggle case the note block stays only for the user's own rows or a
                // non-zero isPublic, e.g. another user's private row hides it.
                if (info.isAuthFlag() || info.getIsPublic() != 0) {

                } else {
                    ll_note_data.setVisibility(View.GONE);
                }
                ll_public.setVisibility(View.GONE);
                tv_public.setVisibility(View.GONE);
            }

            // An empty or null note hides the block even if it was shown above; the note and time
            // texts are still filled in below.
            if (TextUtils.isEmpty(info.getOrderDesc())) {
                ll_note_data.setVisibility(View.GONE);
            }

            //设置公开时间 和 订单记录信息
            tv_comb_update_order_desc.setText("最新逻辑：" + info.getOrderDesc());
            // Keeps the first 10 characters. A null time shows nothing, and one of 10 characters or
            // fewer is shown as it is.
            if (info.getOrderTime() != null && info.getOrderTime().length() > 10) {
                tv_comb_update_order_time.setText(info.getOrderTime().substring(0, 10));
            } else {
                tv_comb_update_order_time.setText(info.getOrderTime());
            }

        } else {
            // Non-zero modes hide both the note block and the public layout.
            ll_note_data.setVisibility(View.GONE);
            ll_public.setVisibility(View.GONE);
        }

        //分隔线
        if (helper.getLayoutPosition() == mData.size() - 1) {
            // The last row, index size - 1, hides its divider with GONE, so the divider takes no
            // space.
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
        // tv_public is registered as a child click, so taps reach the owner through the adapter's
        // child-click listener.
        helper.addOnClickListener(R.id.tv_public);
    }

    /**
     * Stores isChecked as 1 or 0 on the item, posts a rebind of the row to the main thread, then
     * calls the listener. The listener therefore runs before the posted rebind does.
     */
    private void onPublicCheckedChanged(IncomeRankInfo info, BaseViewHolder helper, CompoundButton buttonView, boolean isChecked) {
        int isPublic = isChecked ? 1 : 0;
        info.setIsPublic(isPublic);
        new Handler(Looper.getMainLooper()).post(() -> refreshItem(helper, info));
        if (listener != null) {
            listener.onPublicChanged(info, isChecked);
        }
    }

    /**
     * 刷新该位置的item
     */
    private void refreshItem(BaseViewHolder helper, IncomeRankInfo info) {
        // The position is read when the posted task runs, and the item is passed as the change
        // payload.
        notifyItemChanged(helper.getLayoutPosition(), info);
    }

    /**
     * Gets the item, whose isPublic field is already updated, together with the new checked state.
     */
    public interface OnPublicChangeListener {
        void onPublicChanged(IncomeRankInfo info, boolean isPublic);
    }
}
