/*
 * Binds each vote-result entry to a list row. Each row shows the stock and company names, raise
 * and down counts for four groups with a comparison bar per group, a rank badge, a vote-type label
 * and the total vote count. The adapter stores a showExtraInfo flag and hands it through convert
 * to the holder's update, which fills every view by id through BaseViewHolder.getView and setText.
 * Tapping the company-name row opens the entry's function URL through AppRouter, if the entry has
 * one.
 */
package com.fenveto.module.vote.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.common.entity.VoteGoldStockEntity;
import com.fenveto.widget.CompareProgressBar;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.parser.AppRouter;

public class VoteResultAdapter extends BaseQuickAdapter<VoteGoldStockEntity.Data, VoteResultAdapter.VoteResultViewHolder> {
    /**
     * When false, update hides the raise category and raise number sections. The constructor
     * always overwrites this default.
     */
    public boolean showExtraInfo = true;

    public VoteResultAdapter(int layoutResId, List<VoteGoldStockEntity.Data> data,boolean showExtraInfo) {
        super(layoutResId, data);
        this.showExtraInfo=showExtraInfo;
    }

    @Override
    public void convert(VoteResultViewHolder holder, VoteGoldStockEntity.Data data) {
        // BaseQuickAdapter calls this for each item it binds. All per-row work is delegated so the
        // holder can reach its views and its adapter position.
        holder.update(data, showExtraInfo);
    }

    public static class VoteResultViewHolder extends BaseViewHolder {

        public VoteResultViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private TextView tv_recommend_broker;
        private LinearLayout ll_recommend_broker;

        /**
         * Does nothing when the URL is null or empty. Otherwise it opens the URL with the row's
         * context and an empty third argument.
         */
        private void openFunctionUrl(VoteGoldStockEntity.Data data, View view) {
            if (!TextUtils.isEmpty(data.getUrlFunction())) {
                AppRouter.openUrl(itemView.getContext(), data.getUrlFunction(), "");
            }
        }

        /**
         * 更新
         */
        public void update(VoteGoldStockEntity.Data data, boolean showExtraInfo) {
            LinearLayout rl_company_name = (LinearLayout) getView(R.id.ll_company_name);
            ImageView iv_vote_cup_image = (ImageView) getView(R.id.iv_vote_cup_image);
            TextView tv_vote_cup_number = (TextView) getView(R.id.tv_vote_cup_number);
            CompareProgressBar cpb_raise_all = (CompareProgressBar) getView(R.id.cpb_raise_all);
            CompareProgressBar cpb_raise_private = (CompareProgressBar) getView(R.id.cpb_raise_private);
            CompareProgressBar cpb_raise_institue = (CompareProgressBar) getView(R.id.cpb_raise_institue);
            CompareProgressBar cpb_raise_personal = (CompareProgressBar) getView(R.id.cpb_raise_personal);
            TextView tv_vote_type = (TextView) getView(R.id.tv_vote_type);
            TextView tv_vote_result = (TextView) getView(R.id.tv_vote_result);

            setText(R.id.tv_stock_name, data.getSecuName());
            // Both branches set visibility because a holder is reused for other entries. Leaving
            // one branch out would let a recycled row keep the previous entry's state.
            if (TextUtils.isEmpty(data.getCompanyName())) {
                rl_company_name.setVisibility(View.GONE);
            } else {
                rl_company_name.setVisibility(View.VISIBLE);
                setText(R.id.tv_company_name, data.getCompanyName());
            }

            // The two sections are hidden only when the flag is false. Otherwise their visibility
            // is left as the layout sets it.
            if (!showExtraInfo) {
                getView(R.id.ll_raise_category).setVisibility(View.GONE);
                getView(R.id.ll_raise_number).setVisibility(View.GONE);
            }

            // Appending "" turns each count into text, so a number is never passed where a string
            // resource id could be expected.
            setText(R.id.tv_raise_all_number, data.getPublicRaiseNum() + "");
            setText(R.id.tv_down_all_number, data.getPublicDownNum() + "");
            setText(R.id.tv_raise_private_number, data.getPrivateRaiseNum() + "");
            setText(R.id.tv_down_private_number, data.getPrivateDownNum() + "");
            setText(R.id.tv_raise_institue_number, data.getOtherBuyRaiseNum() + "");
            setText(R.id.tv_down_institue_number, data.getOtherBuyDownNum() + "");
            setText(R.id.tv_raise_personal_number, data.getSellRaiseNum() + "");
            setText(R.id.tv_down_personal_number, data.getSellDownNum() + "");

            // The first argument is the group's total and the second is its down count. For
            // example, raise 3 and down 1 gives updateProgress(4, 1).
            cpb_raise_all.updateProgress(data.getPublicDownNum() + data.getPublicRaiseNum(), data.getPublicDownNum());
            cpb_raise_private.updateProgress(data.getPrivateDownNum() + data.getPrivateRaiseNum(), data.getPrivateDownNum());
            cpb_raise_institue.updateProgress(data.getOtherBuyDownNum() + data.getOtherBuyRaiseNum(), data.getOtherBuyDownNum());
            cpb_raise_personal.updateProgress(data.getSellDownNum() + data.getSellRaiseNum(), data.getSellDownNum());

            // With no votes in a group, both halves take the freeze color. With any vote, the left
            // half takes color_down and the right half color_raise. Colors are set on every bind,
            // so recycled rows never keep old colors.
            if (data.getPublicRaiseNum() == 0 && data.getPublicDownNum() == 0) {
                cpb_raise_all.setLeftColor(itemView.getResources().getColor(R.color.color_freeze_stock_circle));
                cpb_raise_all.setRightColor(itemView.getResources().getColor(R.color.color_freeze_stock_circle));
            } else {
                cpb_raise_all.setLeftColor(itemView.getResources().getColor(R.color.color_down));
                cpb_raise_all.setRightColor(itemView.getResources().getColor(R.color.color_raise));

            }

            // Same zero-vote color rule for the private group, and below for the other-buy and
            // sell groups.
            if (data.getPrivateRaiseNum() == 0 && data.getPrivateDownNum() == 0) {
                cpb_raise_private.setLeftColor(itemView.getResources().getColor(R.color.color_freeze_stock_circle));
                cpb_raise_private.setRightColor(itemView.getResources().getColor(R.color.color_freeze_stock_circle));
            } else {
                cpb_raise_private.setLeftColor(itemView.getResources().getColor(R.color.color_down));
                cpb_raise_private.setRightColor(itemView.getResources().getColor(R.color.color_raise));

            }

            if (data.getOtherBuyRaiseNum() == 0 && data.getOtherBuyDownNum() == 0) {
                cpb_raise_institue.setLeftColor(itemView.getResources().getColor(R.color.color_freeze_stock_circle));
                cpb_raise_institue.setRightColor(itemView.getResources().getColor(R.color.color_freeze_stock_circle));
            } else {
                cpb_raise_institue.setLeftColor(itemView.getResources().getColor(R.color.color_down));
                cpb_raise_institue.setRightColor(itemView.getResources().getColor(R.color.color_raise));

            }

            if (data.getSellRaiseNum() == 0 && data.getSellDownNum() == 0) {
                cpb_raise_personal.setLeftColor(itemView.getResources().getColor(R.color.color_freeze_stock_circle));
                cpb_raise_personal.setRightColor(itemView.getResources().getColor(R.color.color_freeze_stock_circle));
            } else {
                cpb_raise_personal.setLeftColor(itemView.getResources().getColor(R.color.color_down));
                cpb_raise_personal.setRightColor(itemView.getResources().getColor(R.color.color_raise));

            }

            // The first three positions get gold, silver and copper trophy images. Every later row
            // hides the image and shows its 1-based rank, so position 3 shows "4".
            if (getAdapterPosition() == 0) {
                iv_vote_cup_image.setVisibility(View.VISIBLE);
                tv_vote_cup_number.setVisibility(View.GONE);
                iv_vote_cup_image.setImageResource(R.drawable.icon_trophy_gold);
            } else if (getAdapterPosition() == 1) {
                iv_vote_cup_image.setVisibility(View.VISIBLE);
                tv_vote_cup_number.setVisibility(View.GONE);
                iv_vote_cup_image.setImageResource(R.drawable.icon_trophy_silver);
            } else if (getAdapterPosition() == 2) {
                iv_vote_cup_image.setVisibility(View.VISIBLE);
                tv_vote_cup_number.setVisibility(View.GONE);
                iv_vote_cup_image.setImageResource(R.drawable.icon_trophy_copper);
            } else {
                iv_vote_cup_image.setVisibility(View.GONE);
                tv_vote_cup_number.setVisibility(View.VISIBLE);
                tv_vote_cup_number.setText(getAdapterPosition() + 1 + "");
            }

            // A vote type of 0 hides both labels. A type of 1 shows the first label in the raise
            // color, and any other value shows the second label in the down color.
            if (data.getVoteType() == 0) {
                tv_vote_type.setVisibility(View.GONE);
                tv_vote_result.setVisibility(View.GONE);
            } else {
                tv_vote_type.setVisibility(View.VISIBLE);
                tv_vote_result.setVisibility(View.VISIBLE);
                if (data.getVoteType() == 1) {
                    tv_vote_result.setText("看涨");
                    tv_vote_result.setTextColor(itemView.getResources().getColor(R.color.color_raise));
                } else {
                    tv_vote_result.setText("谨慎");
                    tv_vote_result.setTextColor(itemView.getResources().getColor(R.color.color_down));
                }
            }


            // The listener is set again on every bind so that the lambda captures this row's
            // current entry rather than an earlier one.
            ll_recommend_broker = (LinearLayout) getView(R.id.ll_company_name);
            setText(R.id.tv_total_vote_num, data.getTotalVoteNum() + "");
            ll_recommend_broker.setOnClickListener(view -> openFunctionUrl(data, view));

        }

    }
}
