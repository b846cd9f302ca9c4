/*
 * Binds each ranking row to show a portfolio's current position as a percentage and as a capped
 * progress bar, along with its rate of return, author and labels. The position block, clearance
 * text and labels are then overridden in turn by the access flag and by the logged-in account
 * type, so later blocks in convert win over earlier ones.
 */
package app.rank.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allen.library.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.IncomeRankInfo;
import com.fenveto.module.group.view.GroupLabelView;
import com.fenveto.widget.HorizontalProgressBar;

import java.util.List;

import app.data.common.ImageLoader;
import app.parser.AppUtils2;
import app.ui.NumberFormatter;

public class PositionRankAdapter extends BaseQuickAdapter<IncomeRankInfo, BaseViewHolder> {
    public PositionRankAdapter(int layoutResId, List<IncomeRankInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, IncomeRankInfo item) {
        HorizontalProgressBar progressBar = (HorizontalProgressBar) helper.getView(R.id.progressView);
        TextView tv_group_name = (TextView) helper.getView(R.id.group_name);
        CircleImageView head_image = (CircleImageView) helper.getView(R.id.ic_auth);
        TextView auth_name = (TextView) helper.getView(R.id.tv_auth_info);
        GroupLabelView tv_label = (GroupLabelView) helper.getView(R.id.tv_comb_labels);
        TextView tv_position = (TextView) helper.getView(R.id.position);
        TextView tv_percent = (TextView) helper.getView(R.id.percent);
        TextView tv_clear = (TextView) helper.getView(R.id.tv_clear);
        LinearLayout llay_position = (LinearLayout) helper.getView(R.id.llay_position);

        LinearLayout auth_lay = (LinearLayout) helper.getView(R.id.l_layout_auth);

        LinearLayout mainView = (LinearLayout) helper.getView(R.id.l_layout_main);

        // Position is a fraction. The text uses the raw value before it is capped below, so 0.45
        // shows 45 percent.
        float position = item.getPosition();
        tv_position.setText(NumberFormatter.formatFloat0(position * 100f) + "%");

        //进度以30%仓位为满
        if (position > 0.3) {
            position = 0.3f;
        }

        // The bar treats 0.3 as full: 0.15 gives 50, while 0.45 is capped to 0.3 and gives 100.
        progressBar.setCurrentProgress((float) (position / 0.3) * 100);

        // A zero position replaces the position block with a days-since-clearance text and makes
        // the thumb transparent.
        if (item.getPosition() == 0) {
            llay_position.setVisibility(View.GONE);
            tv_clear.setVisibility(View.VISIBLE);
            progressBar.setThumbColor(ContextCompat.getColor(mContext, R.color.t_transparent));
            tv_clear.setText(item.getLastClearanceDay() + "天前清仓");
        } else {
            llay_position.setVisibility(View.VISIBLE);
            tv_clear.setVisibility(View.GONE);

            // Thumb colour bands: below 0.1 is sky blue, from 0.1 up to but not including 0.2 is
            // yellow, and 0.2 or above is red.
            if (item.getPosition() < 0.1) {
                progressBar.setThumbColor(ContextCompat.getColor(mContext, R.color.t_skyblue));
            } else if(item.getPosition() >= 0.1 && item.getPosition() < 0.2){
                progressBar.setThumbColor(ContextCompat.getColor(mContext, R.color.t_yellow));
            } else {
                progressBar.setThumbColor(ContextCompat.getColor(mContext, R.color.t_red_5));
            }

            tv_position.setTextColor(ContextCompat.getColor(mContext, R.color.t_second));
        }


        // Only positive rates get an explicit plus sign. Negative values carry their own minus
        // from formatting, and exactly zero is written as a fixed 0.00%.
        if (item.getYieldRate() > 0) {
            tv_percent.setText("+" + NumberFormatter.formatFloat2(item.getYieldRate() * 100f) + "%");
            tv_percent.setTextColor(ContextCompat.getColor(mContext, R.color.t_red));
        } else if (item.getYieldRate() < 0) {
            tv_percent.setText(NumberFormatter.formatFloat2(item.getYieldRate() * 100f) + "%");
            tv_percent.setTextColor(ContextCompat.getColor(mContext, R.color.t_green));
        } else {
            tv_percent.setText("0.00%");
            tv_percent.setTextColor(ContextCompat.getColor(mContext, R.color.t_main));
        }

        tv_group_name.setText(item.getCombName());

        // When a company abbreviation is present, it precedes the author name with a bar
        // separator.
        if (TextUtils.isEmpty(item.getCompanyAbbr())){
            auth_name.setText(item.getAuthorName());
        }else {
            auth_name.setText(item.getCompanyAbbr() + " | " + item.getAuthorName());
        }



        ImageLoader.loadNoCache(mContext, item.getAuthorHeadImgUrl(), head_image);
        // Without access, the access prompt is shown and both the position block and the clearance
        // text are hidden, overriding the choice made above.
        if(item.isAuthFlag()){
            auth_lay.setVisibility(View.GONE);
        }else {
            auth_lay.setVisibility(View.VISIBLE);
            tv_clear.setVisibility(View.GONE);
            llay_position.setVisibility(View.GONE);
        }

        tv_label.setLabelList(item.getLabels(), GroupLabelView.LabelStyle.LIST);

        // Account type 2 hides position, clearance and labels whatever the earlier branches chose,
        // and widens the main column by setting its layout weight to 3.
        if(AppUtils2.userInfo.accountType==2)
        {
            llay_position.setVisibility(View.GONE);
            tv_clear.setVisibility(View.GONE);
            tv_label.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp1=(LinearLayout.LayoutParams) mainView.getLayoutParams();
            lp1.weight = 3;
            mainView.setLayoutParams(lp1);
        }
    }
}
