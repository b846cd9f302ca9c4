/*
 * Binds one recommended portfolio card per HomeOptimizeGroupModel. A card shows the author header
 * and rank view, the date with the company, the holding reason, the stock name, and a signed,
 * colored, size-graded return percentage. The getQxbz flag decides whether real content or an
 * authorization placeholder with a lock icon is shown. Tapping the avatar goes to login when there
 * is no token, to a dialog when the page permission flags deny access, and otherwise to the
 * analyst's page with an action-log record.
 */
package app.trade.adapter.reduce;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.HomeOptimizeGroupModel;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PagePermissionPOne;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.fragment.PersonCenterFrag;
import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.StockSelectionAbilityView;

import java.util.List;

import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OptimizeGroupAdapter extends BaseQuickAdapter<HomeOptimizeGroupModel, BaseViewHolder> {
    public OptimizeGroupAdapter(int layoutResId, List<HomeOptimizeGroupModel> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HomeOptimizeGroupModel item) {
        TextView tvDate = helper.getView(R.id.tv_hog_date);
        TextView tvName = helper.getView(R.id.tv_hog_name);
        TextView tvAuth = helper.getView(R.id.tv_hog_auth);
        TextView tvProfit = helper.getView(R.id.tv_hog_profit);
        TextView tvCombName = helper.getView(R.id.tv_hog_comb_name);
        TextView tvReason = helper.getView(R.id.tv_hog_reason);
        MeixUserHeadView ivAvatar = helper.getView(R.id.iv_hog_avatar);
        StockSelectionAbilityView hogRankView = helper.getView(R.id.v_selection_ability_rank);
        hogRankView.setLevel(item.getAchievementLevel());
        hogRankView.setUserId(item.getAuthorId());
        hogRankView.setAchievementDesc(item.getAchievementDesc());
        hogRankView.setAchieveUrl(item.getAchievementUrl());
        // An achievement code of 0 is never passed to the rank view.
        if (item.getAchievementCode() != 0) {
            hogRankView.setCode(item.getAchievementCode());
        }
        ImageView ivLock = helper.getView(R.id.iv_hog_lock);
        tvDate.setText(DateUtils.formatRecommendTime(item.getRecommendAt()) + "   " + item.getCompanyName());
        ivAvatar.setHeadPendantDelayed(item.getAuthorHeadImgUrl(), item.getVuserFlag(), item.getPendantUrl());
        tvName.setText(item.getAuthorName());
        // When getQxbz() returns 0, the card is locked: the lock icon is shown, and the reason and
        // stock name below are replaced by fixed authorization texts.
        if (item.getQxbz() == 0) {
            ivLock.setVisibility(View.VISIBLE);
        } else {
            ivLock.setVisibility(View.GONE);
        }
        tvReason.setText(item.getQxbz() == 0 ? "   持仓理由：该分析师暂未对您开放权限，您可申请授权查看" : "持仓理由：" + item.getReason());
        tvAuth.setText(item.getQxbz() == 0 ? "授权可见" : item.getSecuAbbr());
        tvCombName.setText(item.getCombName());
        // The rate is multiplied by 100 to show it as a percentage, so 0.05 becomes 5.0. Only
        // strictly positive values get an explicit "+" prefix.
        double accumulatedRate = item.getAccumulatedRate() * 100f;
        String info;
        if (accumulatedRate > 0) {
            info = "+" + NumberFormatter.formatDecimal2(accumulatedRate) + "%";
        } else {
            info = NumberFormatter.formatDecimal2(accumulatedRate) + "%";
        }
        SpannableString spannableString = new SpannableString(info);
        // The text color follows the sign of the percentage: one color above zero, another below,
        // and a third for exactly zero.
        if (accumulatedRate > 0) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D4363E")), 0, info.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (accumulatedRate < 0) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7ED155")), 0, info.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, info.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Three size spans are applied in dp: 14 for the first character (the sign, or the first
        // digit when there is no sign), 13 for the middle, and 11 for the final "%". For a text
        // like "+12.34%", "+" is 14, "12.34" is 13 and "%" is 11.
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(13, true), 1, info.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(11, true), info.length() - 1, info.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvProfit.setText(spannableString);
        ivAvatar.setOnClickListener((v) -> {
            onAvatarClick(item, v);
        });
        // Every card gets a 14dp left padding, and only the last card also gets 14dp on the right
        // to close the end of the horizontal row.
        int space = DensityUtils.dp2px(mContext, 14);
        if (helper.getLayoutPosition() == mData.size() - 1) {
            helper.itemView.setPadding(space, 0, space, 0);
        } else {
            helper.itemView.setPadding(space, 0, 0, 0);
        }
    }

    /**
     * Checks run in order. With no token the user goes to login. If the permission chain is
     * present with authFlag 0, a dialog is shown. Anything else, including a null
     * pagePermissionPOne, leads to the analyst page.
     */
    private void onAvatarClick(HomeOptimizeGroupModel item, View v) {
        if (AppUtils2.token == null) {
            AppUtils2.goLogin(mContext);
            return;
        }
        PagePermissionPOne pagePermissionPOne = AppUtils2.pagePermissionPOne;
        if (pagePermissionPOne != null && pagePermissionPOne.getmThree() != null
                && AppUtils2.pagePermissionPOne.getmThree().getfOne() != null
                && AppUtils2.pagePermissionPOne.getmThree().getfOne().getAuthFlag() == 0) {
            // showAuditDialog is only called when the account type is 3 and a current fragment
            // exists. When it returns true nothing else happens; otherwise the deal dialog is
            // shown.
            if (AppUtils2.userInfo.accountType == 3 && WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.showAuditDialog()) {

            } else {
                WYResearchActivity.instance.showDealDialog();
            }
        } else {
            // The log record names the author as parentId and the current user's id as resourceId.
            // It travels in the Bundle together with the author id, stored under
            // PersonCenterFrag's key, for the routed page.
            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
            pageActionLogInfo.prevPageNo = "H3";
            pageActionLogInfo.cellType = 3;
            pageActionLogInfo.actionCode = 1;
            pageActionLogInfo.curPageNo = "H22";
            pageActionLogInfo.compCode = "userBtn";
            pageActionLogInfo.clickElementStr = "comb";
            pageActionLogInfo.parentId = item.getAuthorId();
            pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
            pageActionLogInfo.timestamp = System.currentTimeMillis();
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
            //进入分析师信息页面
            bundle.putLong(PersonCenterFrag.KEY_INDIVIDUAL_CENTER_UID, item.getAuthorId());
            AppRouter.open(mContext, "app://6003:{}", "", bundle, false);
        }
    }
}
