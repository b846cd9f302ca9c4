/*
 * Renders combination ranking cards. Each card has a 1-based rank whose text size shrinks as the
 * number gets more digits, the name, the industry, the return colored by sign, an author and
 * company line, a status badge, an avatar, labels and a stock-selection ability view. The public
 * field rankMode switches between showing ranks with status from favFlag (value 0) and hiding
 * ranks with status from isMyGroup and subscribeFlag (any other value). listType picks the event
 * name reported on click. The setters only store values, so rows already bound keep their look
 * until they are rebound.
 */
package app.combination.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.allen.library.CircleImageView;
import com.fenveto.R;
import com.fenveto.common.entity.UpTopTwoGroupInfo;
import com.fenveto.module.group.view.GroupLabelTagView;
import com.fenveto.module.group.view.GroupLabelView;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.StockSelectionAbilityView;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.data.common.ImageLoader;
import app.parser.AppUtils2;
import app.ui.NumberFormatter;

public class TopTwoGroupAdapter extends BaseQuickAdapter<UpTopTwoGroupInfo, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * TextView.setTextSize with a plain number uses sp. Ranks 1 to 3 use 24 in bold, 4 to 9 use
     * 16, 10 to 99 use 14, 100 to 999 use 12, and 1000 to 9999 use 10.
     */
    public int topRankTextSize = 24;
    public int rank2To9TextSize = 16;
    public int rank10To99TextSize = 14;
    public int rank100To999TextSize = 12;
    public int rank1000To9999TextSize = 10;
    public int rankMode = 0;
    /**
     * 0 reports "industryComb", 1 reports "myCompanyComb", and any other value reports
     * "subscribeComb".
     */
    public int listType = 0;

    public TopTwoGroupAdapter(int layoutResId, @Nullable List<UpTopTwoGroupInfo> data) {
        super(layoutResId, data);
        // The adapter registers itself as its own item click listener. A later call to
        // setOnItemClickListener on this adapter replaces the tracking below.
        setOnItemClickListener(this);
    }

    // reports a tracking event for the clicked combination
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The click is ignored when the current fragment of WYResearchActivity.instance reports
        // clicks as blocked. That activity and its currentFragment have to be set when a tap
        // arrives.
        boolean unShowFlag = WYResearchActivity.instance.currentFragment.isClickBlocked();
        if (unShowFlag) {
            return;
        }
        String str;
                if (listType == 0) {
                    str = "industryComb";
                } else if (listType == 1) {
                    str = "myCompanyComb";
                } else {
                    str = "subscribeComb";
                }
                // The clicked item is looked up in mData by the position passed with the click.
                // Its combId is used both as the event key and inside the built parameters.
                AppUtils2.trackEvent(mData.get(position).getCombId(), AppUtils2.buildTrackParams("H1", "H270", mData.get(position).getCombId() + "", "combInfo", str));
    }

    @Override
    public void convert(BaseViewHolder helper, UpTopTwoGroupInfo item) {
        TextView tv_rank = helper.getView(R.id.tv_rank);
        TextView tv_compname = helper.getView(R.id.tv_compname);
        TextView tv_industry = helper.getView(R.id.tv_industry);
        TextView tv_ylrq = helper.getView(R.id.tv_ylrq);
        TextView tv_subs_count = helper.getView(R.id.tv_author);
        TextView tv_defensive = helper.getView(R.id.tv_defensive);
        TextView tv_subcribe_status = helper.getView(R.id.tv_subcribe_status);
        GroupLabelView labelView = helper.getView(R.id.rv_label);
        CircleImageView iv_headUrl = helper.getView(R.id.iv_headUrl);
        GroupLabelTagView labelTagView = helper.getView(R.id.label_tag);
        StockSelectionAbilityView stockSelectionAbilityView = helper.getView(R.id.ssav_group);

        labelTagView.updateTagVisibility(3, item.getIsExcellentComb(), item.getAuthFlag(), item.getScoreFlag(), item.getKhbz());

        // The rank is 1-based, so position 0 displays 1.
        int layoutPosition = helper.getLayoutPosition() + 1;
        // The typeface is reset to normal first, because only ranks 1 to 3 set it to bold. A
        // recycled holder would otherwise keep bold for lower ranks.
        tv_rank.setTypeface(null, Typeface.NORMAL);
        if (layoutPosition <= 3) {
            tv_rank.setTextSize(topRankTextSize);
            tv_rank.setTypeface(null, Typeface.BOLD);
        }
        if (layoutPosition > 3 && layoutPosition <= 9) {
            tv_rank.setTextSize(rank2To9TextSize);
        }
        if (layoutPosition > 9 && layoutPosition <= 99) {
            tv_rank.setTextSize(rank10To99TextSize);
        }
        if (layoutPosition > 99 && layoutPosition <= 999) {
            tv_rank.setTextSize(rank100To999TextSize);
        }
        if (layoutPosition > 999 && layoutPosition <= 9999) {
            tv_rank.setTextSize(rank1000To9999TextSize);
        }
        tv_rank.setText(String.valueOf(layoutPosition));

        tv_rank.setVisibility(rankMode == 0 ? View.VISIBLE : View.GONE);

        tv_compname.setText(item.getCombName());
        tv_industry.setText("(" + item.getIndustryName() + ")");
        tv_ylrq.setText(NumberFormatter.formatDouble2(item.getRate() * 100.0) + "%");
        // The color follows the sign of the rate: positive is red (ec2424_new), exactly 0 is
        // orange (f67e1d), and negative is green (55be6b). No "+" prefix is added here.
        if (item.getRate() > 0.0) {
            tv_ylrq.setTextColor(mContext.getResources().getColor(R.color.color_ec2424_new));
        } else if (item.getRate() == 0) {
            tv_ylrq.setTextColor(mContext.getResources().getColor(R.color.color_f67e1d));
        } else {
            tv_ylrq.setTextColor(mContext.getResources().getColor(R.color.color_55be6b));
        }
        tv_defensive.setText(item.getRateDesc());

        // When both values are present the line reads "company | author". Otherwise it shows
        // whichever one is non-empty. With neither, the text is cleared so a recycled row shows
        // nothing.
        if (!TextUtils.isEmpty(item.getAuthor()) && !TextUtils.isEmpty(item.getCompanyAbbr())) {
            tv_subs_count.setText(item.getCompanyAbbr() + " | " + item.getAuthor());
        } else if (!TextUtils.isEmpty(item.getAuthor())) {
            tv_subs_count.setText(item.getAuthor());
        } else if (!TextUtils.isEmpty(item.getCompanyAbbr())) {
            tv_subs_count.setText(item.getCompanyAbbr());
        } else {
            tv_subs_count.setText("");
        }

        // In mode 0, favFlag 0 shows "我的组合", favFlag 1 shows "已订阅", and any other value hides the
        // badge.
        if (rankMode == 0) {
            if (item.getFavFlag() == 0) {
                //显示为我的组合
                tv_subcribe_status.setVisibility(View.VISIBLE);
                tv_subcribe_status.setText("我的组合");
            } else if (item.getFavFlag() == 1) {
                //已订阅
                tv_subcribe_status.setVisibility(View.VISIBLE);
                tv_subcribe_status.setText("已订阅");
            } else {
                tv_subcribe_status.setVisibility(View.GONE);
            }
        } else {
            // Outside mode 0 the badge starts hidden, then each flag that equals 1 shows it. When
            // both flags are 1, the later subscribeFlag check wins and the badge reads "已订阅".
            tv_subcribe_status.setVisibility(View.GONE);
            if (item.getIsMyGroup() == 1) {
                tv_subcribe_status.setVisibility(View.VISIBLE);
                tv_subcribe_status.setText("我的组合");
            }
            if (item.getSubscribeFlag() == 1) {
                tv_subcribe_status.setVisibility(View.VISIBLE);
                tv_subcribe_status.setText("已订阅");
            }
        }

        ImageLoader.loadNoCache(mContext, item.getHeadUrl(), iv_headUrl);
        labelView.setLabelList(item.getLabels(), GroupLabelView.LabelStyle.LIST);
        stockSelectionAbilityView.setLevel(item.getAchievementLevel());
        stockSelectionAbilityView.setUserId(item.getUid());
        stockSelectionAbilityView.setAchievementDesc(item.getAchievementDesc());
        stockSelectionAbilityView.setAchieveUrl(item.getAchievementUrl());
        // An achievement code of 0 leaves the view's code as it was, without calling setCode.
        if (item.getAchievementCode() != 0) {
            stockSelectionAbilityView.setCode(item.getAchievementCode());
        }
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setRankMode(int rankMode) {
        this.rankMode = rankMode;
    }
}
