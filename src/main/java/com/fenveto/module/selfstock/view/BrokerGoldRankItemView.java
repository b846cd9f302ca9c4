/*
 * Shows one row of a ranking of stock picks by brokers. The row is a LinearLayout that inflates
 * view_broker_gold_item into itself and binds its child views by id. setGoldItem fills the row
 * from one entity. It switches between a single-recommender and a multi-recommender layout and
 * loads up to two avatar images. It also shows the organisation and user names with a divider
 * between them, the security name and code, and the monthly rate. setItemRateField sets the
 * caption of the rate column.
 */
package com.fenveto.module.selfstock.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.CircleImageView;
import com.fenveto.R;
import com.fenveto.common.entity.BrokerGoldHomeEntity;

import java.util.List;

import app.ui.NumberFormatter;
import app.data.common.ImageLoader;

/**
 * 券商金股排行条目
 */
public class BrokerGoldRankItemView extends LinearLayout {

    @BindView(R.id.iv_head_img_one)
    public CircleImageView iv_head_img_one;
    @BindView(R.id.iv_head_img_two)
    public CircleImageView iv_head_img_two;
    @BindView(R.id.ll_single_people)
    public LinearLayout ll_single_people;
    @BindView(R.id.ll_more_people)
    public LinearLayout ll_more_people;
    @BindView(R.id.tv_user_name)
    public TextView tv_user_name;
    @BindView(R.id.tv_org_name)
    public TextView tv_org_name;
    @BindView(R.id.view_divider)
    public View view_divider;
    @BindView(R.id.tv_more_org_name)
    public TextView tv_more_org_name;
    @BindView(R.id.tv_total_people)
    public TextView tv_total_people;
    @BindView(R.id.tv_secu_abbr)
    public TextView tv_secu_abbr;
    @BindView(R.id.tv_month_income)
    public TextView tv_month_income;
    @BindView(R.id.tv_secu_code)
    public TextView tv_secu_code;
    @BindView(R.id.tv_item_rate_field)
    public TextView tv_item_rate_field;

    public BrokerGoldRankItemView(Context context) {
        super(context);
        new BrokerGoldHomeEntity();
        initView(context);
    }

    public BrokerGoldRankItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new BrokerGoldHomeEntity();
        initView(context);
    }

    public BrokerGoldRankItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new BrokerGoldHomeEntity();
        initView(context);
    }

    /**
     * Inflating with this as the root attaches the children to this view, and ButterKnife.bind
     * must follow it because it looks the bound ids up among those children.
     */
    public final void initView(Context mContext) {
        LayoutInflater.from(mContext).inflate(R.layout.view_broker_gold_item, this);
        ButterKnife.bind(this);
    }

    public void setItemRateField(String itemRateField) {
        tv_item_rate_field.setText(itemRateField);
    }


    public void setGoldItem(BrokerGoldHomeEntity brokerGoldHomeEntity) {
        // An entity without head image URLs leaves the row as it was; passing this guard makes the
        // get(0) further down safe.
        if (brokerGoldHomeEntity == null || brokerGoldHomeEntity.getHeadImageUrls() == null || brokerGoldHomeEntity.getHeadImageUrls().size() == 0) {
            return;
        }
        List<String> headImageUrls = brokerGoldHomeEntity.getHeadImageUrls();
        // With more than one recommender the multi layout shows, and the second avatar appears
        // only when a second URL exists. For example, a count of 3 with one URL hides the second
        // avatar and shows 等3家.
        if (brokerGoldHomeEntity.getRecommendNum() > 1) {
            ll_more_people.setVisibility(View.VISIBLE);
            ll_single_people.setVisibility(GONE);
            if (headImageUrls.size() > 1) {
                iv_head_img_two.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(getContext(), headImageUrls.get(1), iv_head_img_two);
            } else {
                iv_head_img_two.setVisibility(View.GONE);
            }
            tv_total_people.setText("等" + brokerGoldHomeEntity.getRecommendNum() + "家");
        } else {
            ll_more_people.setVisibility(View.GONE);
            ll_single_people.setVisibility(View.VISIBLE);
            iv_head_img_two.setVisibility(View.GONE);
        }

        String org_name = brokerGoldHomeEntity.getCompanyAbbr();
        String user_name = brokerGoldHomeEntity.getUserName();
        String iv_one = headImageUrls.get(0);

        // The organisation name goes to both text views because only one of the two layouts is
        // visible at a time.
        tv_org_name.setText(org_name);
        tv_more_org_name.setText(org_name);

        // The divider appears only when both the user name and the organisation name are
        // non-empty, so it never stands beside a blank.
        if (!TextUtils.isEmpty(user_name) && !TextUtils.isEmpty(org_name)) {
            view_divider.setVisibility(View.VISIBLE);
        } else {
            view_divider.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(org_name)) {
            tv_org_name.setVisibility(View.VISIBLE);
        } else {
            tv_org_name.setVisibility(View.GONE);
        }
        tv_user_name.setText(user_name);
        ImageLoader.loadImage(getContext(), iv_one, iv_head_img_one);

        tv_secu_abbr.setText(brokerGoldHomeEntity.getSecuAbbr());
        // The displayed code is the security code followed directly by the suffix, with no
        // separator added here.
        tv_secu_code.setText(brokerGoldHomeEntity.getSecuCode() + brokerGoldHomeEntity.getSuffix());

        tv_month_income.setText(NumberFormatter.formatRate(brokerGoldHomeEntity.getMonthRate(), 12, 12));

    }
}
