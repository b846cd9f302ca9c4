/*
 * Renders a shared view point as one card: an author header, rich content in a
 * PointContentWebView, and optional report, deep-post, photo, position-change, meeting, portfolio,
 * best-stock and album sections. initView inflates layout_share_point_content and binds the
 * annotated views with ButterKnife. setViewPointInfo stores the result of copy() and calls
 * bindViewPoint. bindViewPoint fills the header and content, then runs each section's bind method,
 * which shows the section with its data or sets it GONE. showChoice and deepEnabled are read only
 * during binding, so set them before setViewPointInfo.
 */
package com.fenveto.module.community_module.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.CircleImageView;
import com.google.gson.Gson;
import com.fenveto.R;
import com.fenveto.common.entity.GroupLabelInfo;
import com.fenveto.common.entity.GroupOrderInfo;
import com.fenveto.common.entity.GroupStockModel;
import com.fenveto.common.entity.ViewPointInfo;
import com.fenveto.module.group.view.GroupLabelView;

import app.data.common.ImageLoader;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class SharePointContentCell extends LinearLayout {

    @BindView(R.id.iv_user_head)
    public CircleImageView iv_user_head;
    @BindView(R.id.tv_user_name)
    public TextView tv_user_name;
    @BindView(R.id.tv_org_position)
    public TextView tv_org_position;
    @BindView(R.id.tv_publish_date)
    public TextView tv_publish_date;
    @BindView(R.id.label_view)
    public GroupLabelView label_view;


    @BindView(R.id.mLayoutShowOrder)
    public RelativeLayout mLayoutShowOrder;
    @BindView(R.id.mLayoutShowBestStock)
    public LinearLayout mLayoutShowBestStock;

    @BindView(R.id.point_content_webview)
    public PointContentWebView point_content_webview;
    @BindView(R.id.rl_position_photo)
    public RelativeLayout rl_position_photo;
    @BindView(R.id.iv_position_photo)
    public ImageView iv_position_photo;

    @BindView(R.id.tv_best_stock_name)
    public TextView tv_best_stock_name;
    @BindView(R.id.tv_best_stock_income)
    public TextView tv_best_stock_income;

    @BindView(R.id.tv_stock_name)
    public TextView tv_stock_name;
    @BindView(R.id.tv_stock_code)
    public TextView tv_stock_code;
    @BindView(R.id.tv_type)
    public TextView tv_type;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.tv_start_position)
    public TextView tv_start_position;
    @BindView(R.id.tv_end_position)
    public TextView tv_end_position;
    @BindView(R.id.iv_type)
    public ImageView iv_type;
    //组合
    @BindView(R.id.mLayoutShowGroup)
    public RelativeLayout mLayoutShowGroup;
    @BindView(R.id.tv_group_name)
    public TextView tv_group_name;
    @BindView(R.id.tv_rate)
    public TextView tv_rate;
    @BindView(R.id.tv_industry_name)
    public TextView tv_industry_name;
    @BindView(R.id.tv_rate_txt)
    public TextView tv_rate_txt;
    //研报
    @BindView(R.id.mLayoutShowReport)
    public RelativeLayout mLayoutShowReport;
    @BindView(R.id.tv_report_title)
    public TextView tv_report_title;
    //会议
    @BindView(R.id.mLayoutShowMeeting)
    public RelativeLayout mLayoutShowMeeting;
    @BindView(R.id.tv_meet_title)
    public TextView tv_meet_title;
    //专辑
    @BindView(R.id.mLayoutShowAlbum)
    public RelativeLayout mLayoutShowAlbum;
    @BindView(R.id.tv_album_title)
    public TextView tv_album_title;


    @BindView(R.id.deep_cell)
    public DeepPointChildCell deep_cell;

    /**
     * For a non-deep point, the last setContent argument is true only when this flag is true and
     * pickedFlag is 1.
     */
    public boolean showChoice = true;
    public boolean deepEnabled = true; //是否可进入深度帖
    /**
     * Copied from viewPointInfo in bindViewPoint and reused by bindDeepCell. A value of 1 selects
     * the deep-post layout; any other value selects the normal one.
     */
    public int deepFlag = 0;   //是否为深度帖

    public ViewPointInfo viewPointInfo;

    /**
     * Constructor
     *
     * @param context context
     */
    public SharePointContentCell(Context context) {
        super(context);
        new Gson();
        initView(context);
    }

    /**
     * Constructor
     *
     * @param context context
     * @param attrs   attrs
     */
    public SharePointContentCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Gson();
        initView(context);
    }

    /**
     * Constructor
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public SharePointContentCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new Gson();
        initView(context);
    }

    public final void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.layout_share_point_content, this);
        // Must follow inflate, because the annotated ids are looked up among the children just
        // added.
        ButterKnife.bind(this);
        context.getResources();
    }


    public final void bindViewPoint() {
        // bindReport, bindMeeting, bindAlbum, bindGroup and bindBestStock read viewPointInfo
        // without their own null check, so they rely on this return.
        if (viewPointInfo == null) {
            return;
        }
        point_content_webview.setShowMode(3);   //设置显示模式
        point_content_webview.setHasShareStyle(true);

        deepFlag = viewPointInfo.getDeepFlag();

        tv_user_name.setText(viewPointInfo.getUserName());
        ImageLoader.loadNoCache(getContext(), viewPointInfo.getHeadUrl(), iv_user_head);

        String companyAbbr = viewPointInfo.getCompanyAbbr();
        String position = viewPointInfo.getPosition();

        // Cleared first so text from a previous bind does not stay when company and position are
        // both empty.
        tv_org_position.setText("");
        // Each part is cut to 8 characters plus "...". Company "ABCDEFGHIJ" with position
        // "Manager" gives "ABCDEFGH...|Manager", while company "ABC" gives "ABC | Manager". A
        // company shown alone is cut the same way but gets no separator.
        if (!TextUtils.isEmpty(position)) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(companyAbbr)) {
                if (companyAbbr.length() > 8) {
                    companyAbbr = companyAbbr.substring(0, 8) + "...|";
                    sb.append(companyAbbr);
                } else {
                    companyAbbr += " | ";
                    sb.append(companyAbbr);
                }
            }
            if (position.length() > 8) {
                position = position.substring(0, 8) + "...";
                sb.append(position);
            } else {
                sb.append(position);
            }
            tv_org_position.setText(sb);
        } else if (!TextUtils.isEmpty(companyAbbr)) {
            if (companyAbbr.length() > 8) {
                companyAbbr = companyAbbr.substring(0, 8) + "...";
                tv_org_position.setText(companyAbbr);
            } else {
                tv_org_position.setText(companyAbbr);
            }
        }

        // Keeps the first 16 characters, so a value like yyyy-MM-dd HH:mm:ss shows through the
        // minutes. A shorter value makes substring throw.
        tv_publish_date.setText(viewPointInfo.getCreateTime().substring(0, 16));

        if (viewPointInfo.getLabels() != null && viewPointInfo.getLabels().size() > 0) {
            // This writes into the label objects that viewPointInfo holds.
            for (GroupLabelInfo labelInfo : viewPointInfo.getLabels()) {
                labelInfo.setFunctionUrl("");
            }
        }
        label_view.setLabelList(viewPointInfo.getLabels(), GroupLabelView.LabelStyle.LIST);

        point_content_webview.setDeepFlag(deepFlag);
        // For a deep post, no stock is passed and the last argument reduces to deepEnabled, since
        // deepFlag is already 1 here. Otherwise the argument is true only when showChoice is true
        // and pickedFlag is 1; showChoice true with pickedFlag 0 gives false.
        if (deepFlag == 1) {
            point_content_webview.setContent(viewPointInfo.getContent(), null, "$", !deepEnabled || deepFlag != 1 ? false : true);
        } else {
            point_content_webview.setContent(viewPointInfo.getContent(), viewPointInfo.getStock(), "$", !showChoice || viewPointInfo.getPickedFlag() != 1 ? false : true);
        }

        point_content_webview.setPointId(viewPointInfo.getPointId());

        // Each section reads the viewPointInfo and deepFlag set above, so these calls must stay
        // after those assignments.
        bindReport();
        bindDeepCell();
        bindPhoto();
        bindOrder();
        bindMeeting();
        bindGroup();
        bindBestStock();
        bindAlbum();
    }


    /**
     * 绑定深度帖展示
     */
    public final void bindDeepCell() {
        if (deepFlag == 1) {
            deep_cell.setVisibility(VISIBLE);
            deep_cell.setShowMode(2);
            deep_cell.setViewPointInfo(viewPointInfo);
            deep_cell.setHasShareStyle(true);
        } else {
            deep_cell.setVisibility(GONE);
        }
    }

    /**
     * 绑定研报展示
     */
    public final void bindReport() {

        // Any nonzero report id shows the section, including negative ones. setTranslationX(0)
        // clears any horizontal offset left on the view.
        if (viewPointInfo.getReportId() != 0) {
            mLayoutShowReport.setTranslationX(0);
            mLayoutShowReport.setVisibility(VISIBLE);

            tv_report_title.setText(viewPointInfo.getReportTitle());


        } else {
            mLayoutShowReport.setVisibility(GONE);
        }
    }


    /**
     * 绑定会议展示
     */
    public final void bindMeeting() {

        if (viewPointInfo.getActivityId() != 0) {
            mLayoutShowMeeting.setTranslationX(0);
            mLayoutShowMeeting.setVisibility(VISIBLE);

            tv_meet_title.setText(viewPointInfo.getActivityTitle());


        } else {
            mLayoutShowMeeting.setVisibility(GONE);
        }
    }

    /**
     * 绑定专辑展示
     */
    public final void bindAlbum() {

        // Unlike the other sections, only a positive album id shows this one; zero or negative
        // hides it.
        if (viewPointInfo.getAlbumId() > 0) {
            mLayoutShowAlbum.setTranslationX(0);
            mLayoutShowAlbum.setVisibility(VISIBLE);

            tv_album_title.setText(viewPointInfo.getAlbumTitle());

        } else {
            mLayoutShowAlbum.setVisibility(GONE);
        }
    }

    /**
     * 绑定组合展示
     */
    public final void bindGroup() {

        if (viewPointInfo.getCombId() != 0) {
            mLayoutShowGroup.setTranslationX(0);
            mLayoutShowGroup.setVisibility(VISIBLE);

            tv_group_name.setText(viewPointInfo.getCombName());
            // The industry name is wrapped in parentheses, so a null value shows as "(null)".
            tv_industry_name.setText("(" + viewPointInfo.getCombIndustry() + ")");
            tv_rate.setText(NumberFormatter.formatSignedPercentSmallSign(viewPointInfo.getCombYield()));
            tv_rate_txt.setText(viewPointInfo.getYieldName());

        } else {
            mLayoutShowGroup.setVisibility(GONE);
        }
    }


    /**
     * 绑定最佳个股
     */
    public final void bindBestStock() {

        if (viewPointInfo.getBestStock() != null) {
            mLayoutShowBestStock.setVisibility(VISIBLE);

            GroupStockModel model = viewPointInfo.getBestStock();

            tv_best_stock_income.setText(NumberFormatter.formatPercentWithSizes(model.getDayRate(), 12, 12));
            tv_best_stock_name.setText(model.getSecuAbbr());


        } else {
            mLayoutShowBestStock.setVisibility(GONE);
        }
    }


    /**
     * 绑定图片
     */
    public final void bindPhoto() {
        // When there is an image URL, the container becomes visible at once and Glide delivers the
        // bitmap later through the CustomTarget.
        if (viewPointInfo != null) {
            if (!TextUtils.isEmpty(viewPointInfo.getImgUrl())) {
                rl_position_photo.setVisibility(VISIBLE);
                Glide.with(getContext()).asBitmap().load(viewPointInfo.getImgUrl()).placeholder(R.mipmap.shape_logo).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        int w = bitmap.getWidth();
                        int h = bitmap.getHeight();

                        // The height keeps the bitmap's aspect ratio across the screen width minus
                        // 52 dp. On a 1080 px screen at density 3, the width is 1080 - 156 = 924.
                        // A 600 x 400 bitmap then gets height 924 * 400 / 600 = 616. Multiplying
                        // before the integer division keeps precision.
                        int width = DensityUtils.getScreenWidth(SharePointContentCell.this.getContext());

                        width -= DensityUtils.dp2px(SharePointContentCell.this.getContext(), 52.0F);

                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_position_photo.getLayoutParams();
                        params.height = width * h / w;


                        iv_position_photo.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadCleared(Drawable drawable) {
                    }
                });

            } else {
                rl_position_photo.setVisibility(GONE);
            }
        } else {
            rl_position_photo.setVisibility(GONE);
        }
    }

    /**
     * 绑定仓位变化
     */
    public final void bindOrder() {

        if (viewPointInfo != null) {

            GroupOrderInfo groupOrderInfo = viewPointInfo.getOrder();
            if (groupOrderInfo == null) {
                mLayoutShowOrder.setVisibility(GONE);
                return;
            }
            mLayoutShowOrder.setTranslationX(0);
            mLayoutShowOrder.setVisibility(VISIBLE);

            tv_stock_name.setText(groupOrderInfo.getSecuAbbr());
            tv_stock_code.setText(groupOrderInfo.getSecuCode() + groupOrderInfo.getSuffix());

            // Only an orderFlag of -1 gets fall colors and arrow; every other value, including 0,
            // is styled as a rise.
            if (groupOrderInfo.getOrderFlag() == -1) {  //减仓或卖出
                tv_type.setTextColor(ContextCompat.getColor(getContext(), R.color.fall_color));
                tv_type.setBackgroundResource(R.drawable.bg_15384f_15_2_corner);
                iv_type.setImageResource(R.mipmap.fall_arrow_white_small);
            } else {   //不然就是加仓买入
                tv_type.setTextColor(ContextCompat.getColor(getContext(), R.color.rise_color));
                tv_type.setBackgroundResource(R.drawable.bg_b23434_15_2_corner);
                iv_type.setImageResource(R.mipmap.rise_arrow_white_small);
            }

            tv_type.setText(groupOrderInfo.getOrderVolumeDesc());

            if (!TextUtils.isEmpty(groupOrderInfo.getOrderTime())) {
                // Keeps the first 10 characters of a non-empty order time; a shorter non-empty
                // value makes substring throw.
                tv_time.setText(groupOrderInfo.getOrderTime().substring(0, 10));
            }

            // Positions are multiplied by 100 before formatting, so 0.5 is passed as 50.0 and a
            // trailing % is added.
            tv_start_position.setText(NumberFormatter.formatDouble2(groupOrderInfo.getStartPosition() * 100) + "%");
            tv_end_position.setText(NumberFormatter.formatDouble2(groupOrderInfo.getEndPosition() * 100) + "%");
        } else {
            mLayoutShowOrder.setVisibility(GONE);
        }
    }

    /**
     * Takes effect only at the next setViewPointInfo, since binding reads it.
     */
    public void setHasShowChoice(boolean hasShowChoice) {
        showChoice = hasShowChoice;

    }

    public void setViewPointInfo(ViewPointInfo viewPointInfo) {
        // Binding reads the object returned by copy(), not the argument. A null argument throws
        // before anything is bound.
        this.viewPointInfo = viewPointInfo.copy();
        bindViewPoint();
    }
}
