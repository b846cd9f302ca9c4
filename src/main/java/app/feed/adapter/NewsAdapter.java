/*
 * Binds a mixed feed into a RecyclerView through a multi-type quick adapter. Type 1 rows show a
 * text post, type 2 rows show a portfolio trade, and type 100 is a footer with nothing to bind.
 * Every row other than the footer is cast to NewsContentInfo and shares a header of avatar, name,
 * company and time. Clicks are not handled here. The avatar and the no-permission overlay are
 * registered as child click targets, so the listener set on the adapter receives them.
 */
package app.feed.adapter;

import com.fenveto.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.common.entity.NewsContentInfo;
import com.fenveto.widget.MeixUserHeadView;

import java.util.List;

import app.parser.DateUtils;
import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NewsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public NewsAdapter(List<MultiItemEntity> data) {
        super(data);
        // Each number pairs a getItemType value with its layout. convert switches on the same
        // numbers, so the two must change together.
        addItemType(1, R.layout.item_news_time);
        addItemType(2, R.layout.item_news_transaction);
        addItemType(100, R.layout.item_news_no_more);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        int type = item.getItemType();
        // The footer has no bound fields, so it skips the cast and all setup. Any other item type
        // must be a NewsContentInfo, or the cast throws.
        if (type != 100) {
            helper.addOnClickListener(R.id.miv_user_head);
            NewsContentInfo newsContentInfo = (NewsContentInfo) item;
            MeixUserHeadView headView = helper.getView(R.id.miv_user_head);
            TextView targetNameTv = helper.getView(R.id.tv_user_name);
            TextView targetCompanyTv = helper.getView(R.id.tv_company);
            TextView time1 = helper.getView(R.id.tv_time);
            headView.setHeadPendantDelayed(newsContentInfo.getHeadImageUrl(),newsContentInfo.getVuserFlag(),newsContentInfo.getPendantUrl());
            targetNameTv.setText(newsContentInfo.getUserName());
            if (!TextUtils.isEmpty(newsContentInfo.getCompanyAbbr())) {
                // A separator character is prefixed only when there is a company. Otherwise the
                // text is cleared, so a recycled holder does not keep the old company.
                targetCompanyTv.setText("｜" + newsContentInfo.getCompanyAbbr());
            } else {
                targetCompanyTv.setText("");
            }
            time1.setText(DateUtils.formatNewsTime(newsContentInfo.getUpdateTime()));
            switch (type) {
                case 1:
                    helper.setText(R.id.news_content, newsContentInfo.getContent());
                    break;
                case 2:
                    //根据权限显示不同内容
                    helper.addOnClickListener(R.id.fl_no_permission);
                    LinearLayout hasPermissionLl = helper.getView(R.id.ll_has_permission);
                    FrameLayout noPermissionFl = helper.getView(R.id.fl_no_permission);
                    TextView securityNameTv = helper.getView(R.id.tv_security_name);
                    TextView stockNumTv = helper.getView(R.id.tv_stock_num);
                    // 0 means no permission: the details are hidden and the overlay is shown. Any
                    // other value shows the details and hides the overlay.
                    if (newsContentInfo.getHasPermission() == 0) {
                        hasPermissionLl.setVisibility(View.GONE);
                        noPermissionFl.setVisibility(View.VISIBLE);
                    } else {
                        hasPermissionLl.setVisibility(View.VISIBLE);
                        noPermissionFl.setVisibility(View.GONE);
                    }
                    helper.setText(R.id.tv_secu_name, newsContentInfo.getStockName());
                    TextView transactionStateTv = helper.getView(R.id.news_transaction_state);
                    ImageView imgArrowV = helper.getView(R.id.news_img_arrows);
                    // Only 1 (buy) and -1 (sell) restyle the state badge and the arrow. Other
                    // values leave the badge as it was last set on this holder.
                    if (newsContentInfo.getOrderFlag() == 1) {
                        transactionStateTv.setText("买入");
                        transactionStateTv.setTextColor(mContext.getResources().getColor(R.color.white));
                        transactionStateTv.setBackgroundResource(R.drawable.buy_state_tv_bg);
                        imgArrowV.setImageResource(R.mipmap.buy_arrows_img);
                    } else if (newsContentInfo.getOrderFlag() == -1) {
                        transactionStateTv.setText("卖出");
                        transactionStateTv.setTextColor(mContext.getResources().getColor(R.color.color_F5534B));
                        transactionStateTv.setBackgroundResource(R.drawable.sell_state_tv_bg);
                        imgArrowV.setImageResource(R.mipmap.sell_arrows_img);
                    }
                    // A non-empty volume description replaces the buy or sell word but keeps the
                    // colour and background chosen above.
                    if(!TextUtils.isEmpty(newsContentInfo.getOrderVolumeDesc())){
                        transactionStateTv.setText(newsContentInfo.getOrderVolumeDesc());
                    }
                    TextView startPrecentTv = helper.getView(R.id.tv_start_precent);
                    TextView endPrecentTv = helper.getView(R.id.tv_end_precent);
                    // Positions are fractions scaled to percent. For example, 0.25 becomes 25.0,
                    // which formatDouble2 turns into text before the % sign is appended.
                    startPrecentTv.setText(NumberFormatter.formatDouble2(newsContentInfo.getStartPosition() * 100.0) + "%");
                    endPrecentTv.setText(NumberFormatter.formatDouble2(newsContentInfo.getEndPosition() * 100.0) + "%");
                    TextView detailReasonTv = helper.getView(R.id.tv_detail_reason);
                    if (!TextUtils.isEmpty(newsContentInfo.getOrderDesc())) {
                        detailReasonTv.setText("调仓理由：" + newsContentInfo.getOrderDesc());
                    } else {
                        detailReasonTv.setText("");
                    }
                    if(!TextUtils.isEmpty(newsContentInfo.getCombName())){
                        // Names longer than six characters are cut to their first six plus an
                        // ellipsis. For example, a nine-character name shows six characters and
                        // "…". A name of exactly six characters shows in full.
                        if(newsContentInfo.getCombName().length() >6) {
                            securityNameTv.setText("组合：" + newsContentInfo.getCombName().substring(0, 6) + "…");
                        }else{
                            securityNameTv.setText("组合：" + newsContentInfo.getCombName());
                        }
                    }else{
                        securityNameTv.setText("");
                    }
                    // The stock code view is hidden when there is no code, so rows without one
                    // lose that space.
                    if(!TextUtils.isEmpty(newsContentInfo.getStockCode())){
                        stockNumTv.setVisibility(View.VISIBLE);
                        stockNumTv.setText(newsContentInfo.getStockCode());
                    }else{
                        stockNumTv.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }
}
