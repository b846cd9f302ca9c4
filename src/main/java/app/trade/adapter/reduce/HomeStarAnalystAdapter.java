/*
 * Binds each star-analyst card in a horizontally spaced list: name, avatar with pendant, follow
 * button, and one metric line. The metric line depends on displayMode: influence score, yield over
 * the period in yieldPeriod, or an achievement level labelled by category. The owner sets these
 * three fields through the setters, and each setter only stores its value. The displayed text
 * changes only when rows are bound again, for example after the owner notifies the adapter. Taps
 * on the "self" marker go to the adapter's child-click listener.
 */
package app.trade.adapter.reduce;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.fenveto.R;
import com.fenveto.common.entity.HomeStarAnalystInfo;
import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.component.FollowButton;

import java.util.List;

import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.parser.AppUtils2;

public class HomeStarAnalystAdapter extends BaseQuickAdapter<HomeStarAnalystInfo, BaseViewHolder> {

    /**
     * Picks the achievement label when displayMode is neither 1 nor 2. 1002, 1004 and 1005 have
     * their own labels, and every other value falls back to the default one.
     */
    public int category;
    /**
     * Yield period label: 1 and 2 have their own labels, and any other value, including the
     * default 0, shows the three-year label.
     */
    public int yieldPeriod;
    public int displayMode;//1影响力,2收益率

    /**
     * Sets displayMode to 1, so cards show influence until setDisplayMode is called.
     */
    public HomeStarAnalystAdapter(int layoutResId, List<HomeStarAnalystInfo> data) {
        super(layoutResId, data);
        new Gson();
        displayMode = 1;
    }

    public void setYieldPeriod(int yieldPeriod) {
        this.yieldPeriod = yieldPeriod;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeStarAnalystInfo item) {
        MeixUserHeadView mhvHead = (MeixUserHeadView) helper.getView(R.id.v_user);
        TextView tvInfluence = (TextView) helper.getView(R.id.tv_influence);
        FollowButton followState = (FollowButton) helper.getView(R.id.follow_state);
        TextView tvSelf = (TextView) helper.getView(R.id.tv_self);
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        tvName.setText(item.getUserName());
        // With no logged-in user this block is skipped, and the self marker and follow button keep
        // whatever visibility the layout or a recycled row left them.
        if (AppUtils2.userInfo != null) {
            if (AppUtils2.userInfo.getUserID() == item.getUid()) {
                tvSelf.setVisibility(View.VISIBLE);
                followState.setVisibility(View.GONE);
            } else {
                tvSelf.setVisibility(View.GONE);
                followState.setVisibility(View.VISIBLE);
            }
        }
        // The follow button gets the state and uid even when it is hidden for the user's own card.
        followState.updateFollowState(item.getIsFocus(), item.getUid());
        mhvHead.setHeadPendantDelayed(item.getHeadUrl(), item.getVuserFlag(), item.getPendantUrl());
        if (displayMode == 1) {
            tvInfluence.setTextColor(ContextCompat.getColor(mContext, R.color.colorShare_sz_red));
            // When the value divided by 10000 is above zero it is shown in ten-thousands. For
            // example, 12345 becomes 1.2345 and is rounded by roundHalfUpFloat1 before the "W"
            // suffix. Smaller values are printed as they are.
            if (item.getInfluenceValue() / 10000 > 0) {
                tvInfluence.setText("影响力 " + NumberFormatter.floatToPlainString(NumberFormatter.roundHalfUpFloat1(item.getInfluenceValue() / 10000F)) + "W");
            } else {
                tvInfluence.setText("影响力 " + item.getInfluenceValue());
            }

        } else if (displayMode == 2) {
            tvInfluence.setTextColor(ContextCompat.getColor(mContext, R.color.colorShare_zf_gay));
            String type = "";
            if (yieldPeriod == 1) {
                type = "今年以来";
            } else if (yieldPeriod == 2) {
                type = "近1年";
            } else {
                type = "近3年";
            }
            tvInfluence.setText(type + NumberFormatter.formatPercentWithSizes(item.getYieldRate(), 10, 10));
        } else {
            tvInfluence.setTextColor(ContextCompat.getColor(mContext, R.color.colorDesignRedNew));
            String category_name = "精准抄底";
            if (category == 1002) {
                category_name = "有理有据";
            } else if (category == 1004) {
                category_name = "投资大师";
            } else if (category == 1005) {
                category_name = "调仓达人";
            } else {
                category_name = "精准抄底";
            }
            tvInfluence.setText(category_name + " LV." + item.getAchievementLevel());
        }
        // Every card except the last gets 8dp of right padding as a gap. The last card's padding
        // is reset to zero because a recycled view may still carry the gap.
        int height = DensityUtils.dp2px(mContext, 8);
        if (helper.getLayoutPosition() == mData.size() - 1) {//最后一个
            helper.itemView.setPadding(0, 0, 0, 0);
        } else {
            helper.itemView.setPadding(0, 0, height, 0);//右
        }

        helper.addOnClickListener(R.id.tv_self);

    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }
}
