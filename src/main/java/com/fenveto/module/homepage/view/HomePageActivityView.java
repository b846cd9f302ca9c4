/*
 * Renders one home-feed card for an activity item and opens a target page when it is tapped. The
 * base class drives the lifecycle: bindViews looks up the children of
 * layout_home_page_activity_view, then bindData fills them from MainPageComponentIndexData. An
 * activity of type 7 shows a stock panel with a status badge. Every other type shows start time,
 * type, subtitle and city. A tap on the cover needs a login token, then routes by the header's
 * functionUrl or falls back to AppUtils2.openPage, carrying a PageActionLogInfo either way.
 */
package com.fenveto.module.homepage.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.AuthorInfo;
import com.fenveto.common.entity.MainPageComponentIndexData;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.StockVo;

import java.util.List;

import app.data.common.ImageLoader;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.DateUtils;

/**
 * The public view fields are assigned in bindViews and stay null until it runs; bindData and
 * onClick also use context, headHidden, moreButton and componentData inherited from
 * BaseHomeItemView.
 */
public class HomePageActivityView extends BaseHomeItemView  implements View.OnClickListener{
    public TextView titleText;//标题
    public TextView typeText;
    public TextView cityText;
    public TextView startTimeText;
    public TextView titleLabel;
    public TextView subtitleText;
    public ImageView coverImage;
    public ImageView statusImage;
    public RelativeLayout contentLayout;
    public TextView contentText;
    public TextView publishTimeText;
    public RelativeLayout stockLayout;
    public TextView dateText;
    public TextView stockNamesText; // 调研标的
    public LinearLayout activityInfoLayout;
    public ImageView stockImage;

    public HomePageActivityView(Context context) {
        super(context);
    }

    public HomePageActivityView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HomePageActivityView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_home_page_activity_view;
    }

    @Override
    public void bindViews() {
        // Lets the base class bind its own views before this class looks up the card's children.
        super.bindViews();
        dateText = findViewById(R.id.tvDay);
        stockNamesText = findViewById(R.id.tv_stock_names);
        stockImage = findViewById(R.id.iv_stock);
        publishTimeText = findViewById(R.id.tvPublishTime);
        titleText =  findViewById(R.id.tvTitle);

        //以下是活动类型的相关信息
        activityInfoLayout = findViewById(R.id.ll_activity_info);
        typeText = findViewById(R.id.tv_activity_type);
        cityText = findViewById(R.id.tv_city);
        titleLabel = findViewById(R.id.tvActivityTitle);
        subtitleText = findViewById(R.id.tvSubTitle);
        startTimeText = findViewById(R.id.tv_start_time);
        stockLayout = findViewById(R.id.rl_stock);

        coverImage = findViewById(R.id.ivCover);
        contentText = findViewById(R.id.tv_title);
        contentLayout = findViewById(R.id.contentLayout);
        statusImage = findViewById(R.id.iv_status);
    }

    @Override
    public void bindData(MainPageComponentIndexData data, int position) {
        super.bindData(data, position);
        // Nothing is bound unless the item carries activity info, so a reused card without it
        // keeps whatever the previous bind set.
        if(null != data && null != data.mDataItem.mActivityInfo){
            ActivityInfo recommendActivity = data.mDataItem.mActivityInfo;
            // The avatar comes from the first analyst only; with no analysts the URL stays empty
            // and is still passed to the loader.
            String headUrl = "";
            if (recommendActivity != null && recommendActivity.mAnalysts != null && recommendActivity.mAnalysts.size() != 0) {
                AuthorInfo analyst = recommendActivity.mAnalysts.get(0);
                headUrl = analyst.headImageUrl;

            }
            ImageLoader.loadNoCache(context,headUrl,coverImage);
            titleText.setText(data.title);
            String content = data.content;
            if (!TextUtils.isEmpty(content)) {
                contentLayout.setVisibility(View.VISIBLE);
                // Leading spaces indent the first line of the content; an empty or null content
                // hides the whole content block instead.
                contentText.setText("       " + content);
            } else {
                contentLayout.setVisibility(View.GONE);
            }
            // Type 7 swaps the activity-info block for the stock panel; every other type takes the
            // else branch below.
            if (recommendActivity.mActivityType == 7) {
                activityInfoLayout.setVisibility(View.GONE);
                stockLayout.setVisibility(View.VISIBLE);
                // 获取调研标的列表
                List<StockVo> stocks = recommendActivity.mStocks;
                if (null != stocks && stocks.size() != 0) {
                    // Joins the short names of stocks whose relation type is not 1, each followed
                    // by a slash, then cuts the last slash: stocks A (type 0), B (type 1), C (type
                    // 2) give "A/C/" and then "A/C". If every stock is type 1 the text is empty
                    // but the view stays visible.
                    String names = "";
                    for (int i = 0; i < stocks.size(); i++) {
                        if (stocks.get(i).getRelationType() != 1) {
                            names = names + stocks.get(i).getSecuAbbr() + "/";
                        }
                    }
                    stockNamesText.setVisibility(View.VISIBLE);
                    stockNamesText.setText(names.equals("") ? "" : names.substring(0, names.length() - 1));
                } else {
                    // INVISIBLE rather than GONE keeps the row's space when there are no stocks.
                    stockNamesText.setVisibility(View.INVISIBLE);
                }
                ImageLoader.loadWithFallback(
                        context,
                        recommendActivity.resourceUrl,
                        stockImage
                );

                // Maps the end status to the badge: 0 and 1 hide it, 2, 3 and 4 each show their
                // own icon, and any other value leaves the badge as the last bind set it.
                switch (recommendActivity.mIsEnd) {
                    case 0:
                    case 1:
                        statusImage.setVisibility(View.GONE);
                        break;
                    case 2:
                        statusImage.setVisibility(View.VISIBLE);
                        statusImage.setImageResource(R.mipmap.icon_inactive_end);
                        break;
                    case 3:
                        statusImage.setVisibility(View.VISIBLE);
                        statusImage.setImageResource(R.mipmap.icon_inactive_cancel);
                        break;
                    case 4:
                        statusImage.setVisibility(View.VISIBLE);
                        statusImage.setImageResource(R.mipmap.icon_inactive_become);
                        break;
                    default:
                        break;
                }
            } else {
                activityInfoLayout.setVisibility(View.VISIBLE);
                stockLayout.setVisibility(View.GONE);
                // Start time is shown here and again in dateText below, both through
                // DateUtils.formatTime.
                startTimeText.setText(DateUtils.formatTime(recommendActivity.mStartTime));
                typeText.setText(recommendActivity.getActivityTypeDesc());
                if (recommendActivity.mActivityType == 11) {
                    titleLabel.setText(data.title);
                } else {
                    titleLabel.setText(data.title);
                }
                // A missing subtitle removes its row instead of leaving a blank line.
                if (TextUtils.isEmpty(recommendActivity.getSubtitle())) {
                    subtitleText.setVisibility(View.GONE);
                } else {
                    subtitleText.setVisibility(View.VISIBLE);
                    subtitleText.setText(recommendActivity.getSubtitle());
                }
                cityText.setText("地点：" + recommendActivity.mCity);
            }

            // Publish time is formatted only when present; otherwise its view is removed.
            if (!TextUtils.isEmpty(data.publishTime)) {
                publishTimeText.setVisibility(VISIBLE);
                publishTimeText.setText(DateUtils.formatPublishTime(data.publishTime));
            } else {
                publishTimeText.setVisibility(GONE);
            }

            // Runs after both branches, so the day text follows the start time whatever the
            // activity type.
            dateText.setText(DateUtils.formatTime(recommendActivity.mStartTime));
            // When the base class marks the header hidden, the more button is removed.
            if (headHidden) {
                moreButton.setVisibility(View.GONE);
            }
            // Only the cover image is made clickable, and only after a bind that found activity
            // info.
            coverImage.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        // A null token sends the user to login and skips navigation entirely.
        if (null == AppUtils2.token) {
            AppUtils2.toLogin(context);
            return;
        }
            // 点击跳转
            if (componentData.mHeadObj.functionUrl != null && componentData.mHeadObj.functionUrl.length() > 0) {
                // Both branches fill identical log fields from componentData and its header
                // object, so a change to one should be mirrored in the other.
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = AppUtils2.currentPageNo;
                pageActionLogInfo.curPageNo = componentData.mHeadObj.nextPageNo;
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.resourceId = componentData.recommendId;
                pageActionLogInfo.screenDisplaysNo = componentData.position;
                pageActionLogInfo.clickElement = componentData.mHeadObj.clickElement;
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);

                AppRouter.open(context, componentData.mHeadObj.functionUrl, "", bundle);

            }else {
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = AppUtils2.currentPageNo;
                pageActionLogInfo.curPageNo = componentData.mHeadObj.nextPageNo;
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.resourceId = componentData.recommendId;
                pageActionLogInfo.screenDisplaysNo = componentData.position;
                pageActionLogInfo.clickElement = componentData.mHeadObj.clickElement;
            AppUtils2.openPage(context,pageActionLogInfo);
            }
    }
}
