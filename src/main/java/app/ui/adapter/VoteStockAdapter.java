/*
 * Binds one stock vote row in one of two layouts picked by the item's flag: a voting prompt with
 * the stock name and vote total, or a result view with the chosen opinion, a sentence counting
 * users who agree, and the split between raise and down votes. Taps on the like, down and join
 * views reach the listener passed to the constructor through BaseQuickAdapter's child-click
 * handling. The agreement sentence is built from colored number spans joined by fixed text.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenveto.R;
import com.fenveto.common.entity.VoteRecGoldStockEntity;
import com.fenveto.widget.CompareProgressBar;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * -------------------------------------------------------------------------------
 *  文件名：VoteStockAdapter.java
 *  文件描述：投票的适配器
 * -------------------------------------------------------------------------------
 */
public class VoteStockAdapter extends BaseQuickAdapter<VoteRecGoldStockEntity.Data, BaseViewHolder> {

    /**
     * The listener is set at construction, so every item shares the one listener for the child
     * clicks registered in convert.
     */
    public VoteStockAdapter(int layoutResId, List<VoteRecGoldStockEntity.Data> data, BaseQuickAdapter.OnItemChildClickListener listener) {
        super(layoutResId, data);
        setOnItemChildClickListener(listener);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, final VoteRecGoldStockEntity.Data info) {
        // Child click ids are registered on every bind; the shared listener gets the clicked view
        // and the position, so it tells like, down and join apart by view id.
        helper.addOnClickListener(R.id.tv_like);
        helper.addOnClickListener(R.id.tv_down);
        helper.addOnClickListener(R.id.iv_join);

        // Every view is fetched on each bind, though the result widgets are used only in the
        // non-zero flag branch.
        LinearLayout layoutVote = helper.getView(R.id.layout_vote);
        LinearLayout layoutResult = helper.getView(R.id.layout_result);
        TextView voteResult = helper.getView(R.id.tv_gold_result);
        CompareProgressBar progressBar = helper.getView(R.id.pb_gold_option);
        TextView opinion = helper.getView(R.id.tv_gold_opinion);
        View progress = helper.getView(R.id.view_gold_progress);
        TextView raiseDown = helper.getView(R.id.tv_gold_raise_down);
        TextView raiseUp = helper.getView(R.id.tv_gold_raise_up);
        // flag 0 shows the voting layout and any other value shows the result layout; both
        // visibilities are set each time because rows are recycled.
        if (info.getFlag() == 0) {
            layoutVote.setVisibility(View.VISIBLE);
            layoutResult.setVisibility(View.GONE);
            helper.setText(R.id.tv_gold_name, info.getSecuName());
            // The total is formatted with %s, so 128 reads "128人已投票".
            helper.setText(R.id.tv_vote_num, String.format("%s人已投票", info.getTotalVoteNum()));
        } else {
            layoutVote.setVisibility(View.GONE);
            layoutResult.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_vote_result_gold_name, info.getSecuName());
            // voteType 0 takes the 看涨 branch with raise-side counts; any other value takes the 谨慎
            // branch with down-side counts.
            if (info.getVoteType() == 0){
                opinion.setText("看涨");
                opinion.setTextColor(helper.itemView.getResources().getColor(R.color.color_ea0000));
                // A raise total of exactly 1 shows a fixed message that no user shares the view,
                // instead of the breakdown.
                if (info.getRaiseNum() == 1) {
                    voteResult.setText("您的眼光很特别，暂无用户与您观点一致");
                }else {
                    // Four counts, each colored over its full length, are joined by fixed phrases:
                    // sell 3, private 1, public 2 and other 4 read
                    // "3个卖方用户，1个私募、2个公募及4个其他买方用户与您观点一致".
                    SpannableStringBuilder builder = new SpannableStringBuilder("");
                    SpannableString numberRaiseSell = new SpannableString("" + info.getRaiseSellNum());
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to the text appended
                    // after each number.
                    numberRaiseSell.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")),0,numberRaiseSell.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(numberRaiseSell);
                    builder.append(new SpannableString("个卖方用户，"));
                    SpannableString numberRaisePrivate = new SpannableString("" + info.getRaisePrivateNum());
                    numberRaisePrivate.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")),0,numberRaisePrivate.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(numberRaisePrivate);
                    builder.append(new SpannableString("个私募、"));
                    SpannableString numberRaisePublic = new SpannableString("" + info.getRaisePublicNum());
                    numberRaisePublic.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")),0,numberRaisePublic.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(numberRaisePublic);
                    builder.append(new SpannableString("个公募及"));
                    SpannableString numberRaisePublicBuy = new SpannableString("" + info.getRaiseOtherBuyNum());
                    numberRaisePublicBuy.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")),0,numberRaisePublicBuy.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(numberRaisePublicBuy);
                    builder.append(new SpannableString("个其他买方用户与您观点一致"));
                    voteResult.setText(builder);
                }
            }else {
                opinion.setText("谨慎");
                // Same structure as the raise branch, using the down-side counts and a different
                // opinion color.
                opinion.setTextColor(helper.itemView.getResources().getColor(R.color.red_button));
                // A down total of exactly 1 likewise shows the fixed message.
                if (info.getDownNum() == 1) {
                    voteResult.setText("您的眼光很特别，暂无用户与您观点一致");
                }else {
                    SpannableStringBuilder builder = new SpannableStringBuilder("");
                    SpannableString numberRaiseSell = new SpannableString("" + info.getDownSellNum());
                    numberRaiseSell.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")),0,numberRaiseSell.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(numberRaiseSell);
                    builder.append(new SpannableString("个卖方用户，"));
                    SpannableString numberRaisePrivate = new SpannableString("" + info.getDownPrivateNum());
                    numberRaisePrivate.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")),0,numberRaisePrivate.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(numberRaisePrivate);
                    builder.append(new SpannableString("个私募、"));
                    SpannableString numberRaisePublic = new SpannableString("" + info.getDownPublicNum());
                    numberRaisePublic.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")),0,numberRaisePublic.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(numberRaisePublic);
                    builder.append(new SpannableString("个公募及"));
                    SpannableString numberRaisePublicBuy = new SpannableString("" + info.getDownOtherBuyNum());
                    numberRaisePublicBuy.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")),0,numberRaisePublicBuy.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(numberRaisePublicBuy);
                    builder.append(new SpannableString("个其他买方用户与您观点一致"));
                    voteResult.setText(builder);
                }
            }

            //设置投票数据展示
            if (info.getRaiseNum() == 0){
                //全部看跌的展示
                progressBar.setVisibility(View.GONE);
                // With no raise votes, a single view with one background and the down total
                // replaces the comparison bar; if both totals are 0, this branch still runs and
                // shows "0票".
                progress.setVisibility(View.VISIBLE);
                progress.setBackgroundResource(R.drawable.shape_meet_gold_vote_red);
                raiseDown.setVisibility(View.VISIBLE);
                raiseDown.setText(info.getDownNum() + "票");
                raiseUp.setVisibility(View.GONE);
            }else {
                // Only reached when raise votes are present; with no down votes, the other
                // background and the raise total show alone.
                if (info.getDownNum() == 0){
                    //全部看涨的展示
                    progressBar.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    progress.setBackgroundResource(R.drawable.shape_meet_gold_vote_blue);
                    raiseDown.setVisibility(View.GONE);
                    raiseUp.setVisibility(View.VISIBLE);
                    raiseUp.setText(info.getRaiseNum() + "票");
                }else {
                    //部分看涨
                    progressBar.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    raiseDown.setVisibility(View.VISIBLE);
                    // Both totals are non-zero here, so both labels show beside the comparison
                    // bar.
                    raiseUp.setVisibility(View.VISIBLE);

                    raiseUp.setText(info.getRaiseNum() + "票");
                    raiseDown.setText(info.getDownNum() + "票");
                    // setCompareData receives the combined total and the down count: 6 up and 2
                    // down pass 8 and 2.
                    progressBar.setCompareData(info.getRaiseNum() + info.getDownNum(), info.getDownNum());
                }
            }
        }
    }
}
