/*
 * Binds a mixed list of SelfStockIncomeModel entries into layouts chosen by item type: 3 is a year
 * heading, 1 a rebalance entry with from and to rates, a collapsible reason and an attached report
 * card, 2 a published report card, and 4 a meeting card with a status badge. convert fills the
 * views for the row's type, then a shared tail sets the time text and the timeline line's top
 * margin. previousType carries the type of the last bound item from one convert call to the next,
 * so that margin depends on bind order. The measured reason line count and the expand flag live on
 * the model, so a row rebound after scrolling comes back in the same state.
 */
package app.stock.adapter2;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.data.common.ImageLoader;
import app.media.LabelUtils;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.module.selfstock.model.SelfStockIncomeModel;
import com.fenveto.widget.ImaginaryLineView;

import java.util.ArrayList;
import java.util.List;

public class SelfStockIncomeAdapter extends BaseMultiItemQuickAdapter<SelfStockIncomeModel, BaseViewHolder> {
    /**
     * Type of the item bound by the previous convert call, used for the timeline gap. It starts at
     * 0 and follows bind order, not list order.
     */
    public int previousType = 0;


    /**
     * Types 2 and 4 share one layout and differ only in which of its views convert fills or hides.
     */
    public SelfStockIncomeAdapter(List<SelfStockIncomeModel> data) {
        super(data);
            new ArrayList<>();
            addItemType(3, R.layout.model_self_income_title);
            addItemType(1, R.layout.model_self_stock_down_time);
            addItemType(2, R.layout.model_self_stock_down_two);
            addItemType(4, R.layout.model_self_stock_down_two);
    }


    @Override
    public void convert(final BaseViewHolder helper, final SelfStockIncomeModel item) {
        // The branches below never overlap. Type 3 sets neither line nor timeTv, so the shared
        // tail skips it apart from updating previousType.
        int itemType = getItemViewType(helper.getLayoutPosition());
        if (itemType == 3) {
            TextView yearTv = helper.getView(R.id.model_self_income_title_yearTv);
            // For year headings the describe field holds the year, which is shown with a 年 suffix.
            yearTv.setText(item.getDescribe()+"年");
        }
        RelativeLayout.LayoutParams params = null;
        ImaginaryLineView line = null;
        TextView timeTv = null;
        //调仓
        if (itemType == 1) {
            final TextView moreTv = helper.getView(R.id.model_self_stock_down_time_moreTv);
            line = helper.getView(R.id.model_self_stock_down_time_line);
            TextView titleTv = helper.getView(R.id.model_self_stock_down_time_titleTv);
            LinearLayout linearTitle = helper.getView(R.id.linear_title);
            LinearLayout linearAll = helper.getView(R.id.model_income_position_repair_linear);
            // Type 0 marks a logic update, which hides the rebalance block and uses the other
            // title. Any other type shows the block.
            if (item.getType() != 0) {
                linearAll.setVisibility(View.VISIBLE);
                titleTv.setText("组合调仓");
            } else {
                linearAll.setVisibility(View.GONE);
                titleTv.setText("更新逻辑");
            }
            timeTv = helper.getView(R.id.model_self_stock_down_time_timeTv);
            final TextView orderDesc = helper.getView(R.id.tv_order_desc);
            final TextView orderFrom = helper.getView(R.id.tv_order_from);
            final TextView orderTo = helper.getView(R.id.tv_order_to);
            final TextView orderReason = helper.getView(R.id.tv_order_reason);

            // Rates are fractions scaled to percent before formatting, so 0.125 becomes 12.5
            // before rateFormat formats it and the % sign is added.
            orderFrom.setText(AppUtils2.rateFormat.format(item.getFromRate() * 100D) + "%");
            orderTo.setText(AppUtils2.rateFormat.format(item.getToRate() * 100D) + "%");
            orderReason.setText("调仓理由："+item.getReason());

            // The line count is only known after layout, so it is read in a posted task. If the
            // reason runs past three lines and the item is not expanded, the text is clamped to
            // three lines and the more toggle is shown. The count is saved on the item in either
            // case, so later binds take the branch below without waiting.
            orderReason.post(new Runnable() {
                @Override
                public void run() {
                    int lineCount = orderReason.getLineCount();
                    if (lineCount > 3) {
                        if (!item.isHasExpand()) {
                            moreTv.setVisibility(View.VISIBLE);
                            orderReason.setLines(3);
                        }
                    }
                    item.setReasonLineCount(lineCount);
                }
            });
            // With a saved count over three, expanded items show every line and collapsed ones
            // show three lines with 展开. Items measured at three lines or fewer, or not measured
            // yet, get unlimited lines, so a recycled view's earlier clamp does not carry over.
            if (item.getReasonLineCount() > 3) {
                if (item.isHasExpand()) {
                    orderReason.setLines(item.getReasonLineCount());
                    moreTv.setText("收起");
                    moreTv.setVisibility(View.GONE);

                } else {
                    orderReason.setLines(3);
                    moreTv.setText("展开");
                    moreTv.setVisibility(View.VISIBLE);
                }
            } else {
                // setLines fixes both the minimum and the maximum, so both are reset here.
                orderReason.setMinLines(0);
                orderReason.setMaxLines(Integer.MAX_VALUE);
                moreTv.setVisibility(View.GONE);
            }

            // describe must be non-null here. 卖 gets red text with buy_bg_shape, and anything else
            // gets green text with sell_bg_shape.
            if (item.getDescribe().equals("卖")) {
                orderDesc.setTextColor(ContextCompat.getColor(mContext, R.color.color_functional_red));
                orderDesc.setBackgroundResource(R.drawable.buy_bg_shape);
            } else {
                orderDesc.setTextColor(ContextCompat.getColor(mContext, R.color.color_functional_green));
                orderDesc.setBackgroundResource(R.drawable.sell_bg_shape);
            }
            orderDesc.setText(item.getOrderDesc());
            // Taps on the reason and on the toggle are reported through the adapter's item-child
            // click callback rather than handled here.
            helper.addOnClickListener(R.id.tv_order_reason);
            helper.addOnClickListener(R.id.model_self_stock_down_time_moreTv);

            // The attached report card is shown only when the item has a non-empty title.
            if(!TextUtils.isEmpty(item.getTitle())){
                linearTitle.setVisibility(View.VISIBLE);
            }else{
                linearTitle.setVisibility(View.GONE);
            }

            ImageView researcher = helper.getView(R.id.item_knowledge_search_report_imv);
            TextView title = helper.getView(R.id.item_knowledge_search_report_titleTv);
            TextView count = helper.getView(R.id.item_knowledge_search_report_searchTv);
            LinearLayout lin = helper.getView(R.id.item_knowledge_search_linear);
            TextView reportTv = helper.getView(R.id.item_knowledge_search_report_reportTv);
            TextView name = helper.getView(R.id.item_knowledge_search_report_nameTv);
            TextView referTv = helper.getView(R.id.item_knowledge_search_report_referTv);

            // The embedded card is set up as a report: the status block is hidden, the report tag
            // is shown and the refer label is hidden below.
            lin.setVisibility(View.GONE);
            reportTv.setVisibility(View.VISIBLE);
            reportTv.setText("研报");
            reportTv.setBackgroundResource(R.drawable.item_drawable_report_type);
            ImageLoader.loadAvatar(mContext, item.getPicture(), researcher);

            // The prefix has three characters, so the span from 0 to 3 colors exactly the prefix
            // and none of the title.
            String text = "预告1" + item.getTitle();
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            ForegroundColorSpan redColor = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_content_blue));
            builder.setSpan(redColor, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.setText(builder);

            referTv.setVisibility(View.GONE);
            count.setVisibility(View.VISIBLE);
            name.setText(item.getOrgName());

            // Integer division by 10000 is non-zero from 10000 upward, so those counts are shown
            // in units of ten thousand with a w suffix. For example, 25000 becomes 2.5 before
            // NumberFormatter rounds it. Smaller counts are shown as they are.
            if((item.getReadNum() / 10000) > 0){
                String readNum= NumberFormatter.roundHalfUpFloat2((float) item.getReadNum() / 10000) + "w阅读";
                count.setText(readNum);
            }else{
                String readNum = item.getReadNum() + "阅读";
                count.setText(readNum);
            }

            // This runs after the formatting above so that a zero count, which the else branch
            // wrote as 0阅读, ends up blank.
            if(item.getReadNum() == 0){
                count.setText("");
            }
        }
        if (itemType == 2) {
            // Report entries fill the shared layout as a report card, with the same prefix,
            // read-count and blank-on-zero rules as the card in type 1.
            line = helper.getView(R.id.model_self_stock_down_time_line);
            TextView titleTv = helper.getView(R.id.model_self_stock_down_time_titleTv);
            titleTv.setText("发布报告");
            timeTv = helper.getView(R.id.model_self_stock_down_time_timeTv);
            //model_self_stock_down_two初始化
            ImageView researcher = helper.getView(R.id.item_knowledge_search_report_imv);
            TextView title = helper.getView(R.id.item_knowledge_search_report_titleTv);
            TextView count = helper.getView(R.id.item_knowledge_search_report_searchTv);
            LinearLayout lin = helper.getView(R.id.item_knowledge_search_linear);
            TextView reportTv = helper.getView(R.id.item_knowledge_search_report_reportTv);
            TextView name = helper.getView(R.id.item_knowledge_search_report_nameTv);
            TextView referTv = helper.getView(R.id.item_knowledge_search_report_referTv);

            lin.setVisibility(View.GONE);
            reportTv.setVisibility(View.VISIBLE);
            reportTv.setText("研报");
            reportTv.setBackgroundResource(R.drawable.item_drawable_report_type);
            ImageLoader.loadAvatar(mContext, item.getPicture(), researcher);

            String text = "预告1" + item.getTitle();
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_content_blue));
            builder.setSpan(redSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.setText(builder);

            referTv.setVisibility(View.GONE);
            count.setVisibility(View.VISIBLE);
            name.setText(item.getOrgName());

            if((item.getReadNum() / 10000) > 0){
                String readNum= NumberFormatter.roundHalfUpFloat2((float) item.getReadNum() / 10000) + "w阅读";
                count.setText(readNum);
            }else{
                String readNum = item.getReadNum() + "阅读";
                count.setText(readNum);
            }

            if(item.getReadNum() == 0){
                count.setText("");
            }

            // Taps on the title row are reported through the item-child click callback. Type 4
            // registers the same id.
            helper.addOnClickListener(R.id.linear_title);
        }
        if (itemType == 4) {
            line = helper.getView(R.id.model_self_stock_down_time_line);
            TextView titleTv = helper.getView(R.id.model_self_stock_down_time_titleTv);
            titleTv.setText("发布会议");
            timeTv = helper.getView(R.id.model_self_stock_down_time_timeTv);

            ImageView statusIcon;
            ImageView imageView = helper.getView(R.id.item_knowledge_search_report_imv);
            TextView title = helper.getView(R.id.item_knowledge_search_report_titleTv);
            TextView label = helper.getView(R.id.item_knowledge_search_report_referTv);
            LinearLayout sttubgLay = helper.getView(R.id.item_knowledge_search_linear);

            statusIcon = helper.getView(R.id.item_conference_search_meeting_statusIv);
            TextView meetingStatus = helper.getView(R.id.item_knowledge_search_meetingTv);
            TextView rText = helper.getView(R.id.item_knowledge_search_report_reportTv);
            TextView name = helper.getView(R.id.item_knowledge_search_report_nameTv);
            TextView refer = helper.getView(R.id.item_knowledge_search_report_searchTv);

            // Meeting entries show the status block instead of the report tag.
            sttubgLay.setVisibility(View.VISIBLE);
            rText.setVisibility(View.GONE);
            // isEnd selects the status badge: 2 scheduled, 4 live, 3 ended (split by replay flag),
            // 1 replay. Any other value clears the badge and uses the
            // default prefix.
            int status = item.getIsEnd();
            ImageLoader.loadWithFallback(mContext, item.getPicture(), imageView);

            // Highlighted prefix placed before the title
            String prefix;
            String text;
            SpannableStringBuilder builder;
            ForegroundColorSpan redSpan;

            // Every case sets the icon, status text, background and prefix together, so a recycled
            // row never keeps part of an earlier state.
            switch (status) {
                case 2://预告
                    statusIcon.setImageResource(R.drawable.scheduled);
                    meetingStatus.setText("预告");
                    sttubgLay.setBackgroundResource(R.drawable.shape_rectangle_11px_eee6ff_ff6e3da7);
                    prefix = "预告11";
                    break;
                case 4://直播中
                    meetingStatus.setText("直播中");
                    sttubgLay.setBackgroundResource(R.drawable.shape_rectangle_11px_fae8e9_ffd12246);
                    // Live meetings get an animated GIF sized 12 by 10 dp, loaded through Glide
                    // into the same icon view that the other states set directly.
                    Glide.with(mContext).asGif()
                            .override(DensityUtils.dpToPx(mContext, 12),
                                    DensityUtils.dpToPx(mContext, 10))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .load(R.drawable.live)
                            .into(statusIcon);
                    prefix = "直播中1 ";
                    break;
                case 3://已结束
                    if (item.getIsReplay() == 0) {
                        statusIcon.setImageResource(R.drawable.lived);
                        meetingStatus.setText("已结束");
                        sttubgLay.setBackgroundResource(R.drawable.shape_rectangle_11px_fae8e9_fea1a6);
                        prefix = "直播中1 ";
                    } else {
                        statusIcon.setImageResource(R.drawable.play_back_status);
                        meetingStatus.setText("回放");
                        sttubgLay.setBackgroundResource(R.drawable.bg_tel_replay);
                        prefix = "预告11";
                    }
                    break;
                case 1:
                    statusIcon.setImageResource(R.drawable.play_back_status);
                    meetingStatus.setText("回放");
                    sttubgLay.setBackgroundResource(R.drawable.bg_tel_replay);
                    prefix = "预告11";
                    break;
                default:
                    // Clearing the Glide target cancels any GIF load still pending for this
                    // recycled icon, so that load cannot land after the image is emptied.
                    Glide.with(mContext).clear(statusIcon);
                    statusIcon.setImageDrawable(null);
                    meetingStatus.setText("");
                    sttubgLay.setBackgroundResource(0);
                    prefix = "预告11";
                    break;
            }

            text = prefix + item.getTitle();
            builder = new SpannableStringBuilder(text);
            redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_content_blue));
            // Unlike the fixed 0 to 3 span in the other branches, this span follows the chosen
            // prefix: 4 characters for 预告11, and 5 for 直播中1 with its trailing space.
            builder.setSpan(redSpan, 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.setText(builder);

            // A label of -1 hides the permission tag. Any other value is shown by its LabelUtils
            // category name.
            if (item.getPermissionLabel() == -1){
                label.setVisibility(View.GONE);
            }else {
                label.setVisibility(View.VISIBLE);
                label.setText(LabelUtils.getCategoryName(item.getPermissionLabel()));
            }

            name.setText(item.getOrgName());

            // This uses the same ten-thousand scaling as the report card, with a 浏览 suffix, and
            // the count is blanked on zero below.
            if((item.getReadNum() / 10000) > 0){
                String readNum= NumberFormatter.roundHalfUpFloat2((float) item.getReadNum() / 10000) + "w浏览";
                refer.setText(readNum);
            }else{
                String readNum = item .getReadNum() + "浏览";
                refer.setText(readNum);
            }

            if(item.getReadNum() == 0){
                refer.setText("");
            }

            helper.addOnClickListener(R.id.linear_title);
        }
        // Only types 1, 2 and 4 set timeTv and line, so headings skip both steps.
        if (timeTv != null) {
            timeTv.setText(DateUtils.formatTime(item.getCreateTime()));
        }
        if (line != null) {
            params = (RelativeLayout.LayoutParams) line.getLayoutParams();
            // An 18 dp top gap is added when a non-zero-type item is bound right after a zero-type
            // one, for example a rebalance bound after a logic update. Otherwise the margin is
            // reset to 0 so that a recycled line does not keep the gap.
            if (item.getType() != 0 && previousType == 0) {
                params.topMargin = DensityUtils.dpToPx(mContext, 18);
            } else {
                params.topMargin = 0;
            }
            line.setLayoutParams(params);
        }
        // This is updated for every item, headings included, so the next convert call compares
        // against this one.
        previousType = item.getType();
    }

    public void setExpandListener(ExpandListener listener) {
    }

    public interface ExpandListener {

    }

    public void replaceItems(List<SelfStockIncomeModel> items){
        }

    /** Entries the user has picked (shown as selected by the page's chart). */
    public List<SelfStockIncomeModel> checkedList = new java.util.ArrayList<SelfStockIncomeModel>();

    /**
     * Keeps the caller's list reference and redraws every row through notifyDataSetChanged.
     */
    public void setCheckedList(List<SelfStockIncomeModel> checkedList) {
        this.checkedList = checkedList;
        notifyDataSetChanged();
    }
}
