/*
 * An item in the home-item style that shows an activity card. bindViews looks up the child views
 * after the base class's own binding, and bindData fills them from the page data's activity info.
 * Activity type 7 gets a subtitle built from related stock names, a cover image and a status icon
 * chosen by mIsEnd. Type 6 shows its research object, and other types show the city. The start
 * time and the company abbreviation are set for every type.
 */
package com.fenveto.module.simulationcomb.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.MainPageComponentIndexData;
import com.fenveto.module.homepage.view.BaseHomeItemView;

import app.data.common.ImageLoader;

public class GroupDetailActivityView extends BaseHomeItemView {
    public TextView titleView;
    public TextView subtitleView;
    public TextView startTimeView;
    public TextView companyView;
    public ImageView coverImage;
    public ImageView statusImage;

    public GroupDetailActivityView(Context context) {
        super(context);
    }

    public GroupDetailActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupDetailActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        // The layout resource this item supplies to the base class.
        return R.layout.view_group_detail_activity_view;
    }

    @Override
    public void bindViews() {
        // The base binding runs first, and the fields below are then looked up in the inflated
        // layout.
        super.bindViews();
        startTimeView = (TextView) findViewById(R.id.start_time_view);
        coverImage = (ImageView) findViewById(R.id.activity_cover_image);
        titleView = (TextView) findViewById(R.id.title_view);
        subtitleView = (TextView) findViewById(R.id.sub_title_view);
        statusImage = (ImageView) findViewById(R.id.cover_status_icon);
        companyView = (TextView) findViewById(R.id.company_view);
    }


    @Override
    public void bindData(MainPageComponentIndexData pageData, int pageNo) {
        super.bindData(pageData, pageNo);
        // Nothing is updated when pageData or its activity info is null, so the views keep
        // whatever they showed before.
        if (pageData != null && pageData.mDataItem.mActivityInfo != null) {
            titleView.setText(pageData.title);
            ActivityInfo activityInfo = pageData.mDataItem.mActivityInfo;
            if (activityInfo.mActivityType == 7) {
                String subtitleText = "";
                if (activityInfo.mStocks != null && activityInfo.mStocks.size() != 0) {
                    for (int j = 0; j < activityInfo.mStocks.size(); j++) {
                        // Stocks with relation type 1 and stocks without an abbreviation are
                        // skipped, and each kept name is followed by "/". For abbreviations A
                        // (type 2), B (type 1) and C (type 3), the text becomes "A/C/", and the
                        // trailing slash is cut below to give "A/C".
                        if (activityInfo.mStocks.get(j).getRelationType() != 1 &&
                                !TextUtils.isEmpty(activityInfo.mStocks.get(j).getSecuAbbr())) {
                            subtitleText += activityInfo.mStocks.get(j).getSecuAbbr() + "/";
                        }
                    }
                    // An empty result means every stock was skipped, so the subtitle is hidden
                    // rather than shown blank.
                    if (!TextUtils.isEmpty(subtitleText)) {
                        subtitleView.setText(subtitleText.substring(0, subtitleText.length() - 1));
                        subtitleView.setVisibility(VISIBLE);
                    } else {
                        subtitleView.setVisibility(GONE);
                    }
                } else {
                    subtitleView.setVisibility(GONE);
                }
                // The cover is loaded only for type 7, and the activity type is passed to the
                // loader along with the URL.
                ImageLoader.loadByType(context, activityInfo.resourceUrl, coverImage, activityInfo.mActivityType);
                // Values 0 and 1 hide the icon, and 2 to 4 each show a different icon. Any other
                // value leaves the icon's visibility and image unchanged.
                switch (activityInfo.mIsEnd) {
                    case 0:
                        statusImage.setVisibility(GONE);
                        break;
                    case 1:
                        statusImage.setVisibility(GONE);
                        break;
                    case 2:
                        statusImage.setVisibility(VISIBLE);
                        statusImage.setImageResource(R.mipmap.ic_iv_schedule_status);
                        break;
                    case 3:
                        statusImage.setVisibility(VISIBLE);
                        statusImage.setImageResource(R.mipmap.ic_status_image);
                        break;
                    case 4:
                        statusImage.setVisibility(VISIBLE);
                        statusImage.setImageResource(R.mipmap.ic_status_image_2);
                        break;
                }
            } else {
                // Only type 7 can show the status icon, so it is hidden for every other type.
                statusImage.setVisibility(GONE);
                if (activityInfo.mActivityType == 6) {
                    if (TextUtils.isEmpty(activityInfo.mResearchObject)) {
                        subtitleView.setVisibility(GONE);
                    } else {
                        subtitleView.setVisibility(VISIBLE);
                        subtitleView.setText(activityInfo.mResearchObject);
                    }
                } else {
                    // On this branch the subtitle is always shown with the city.
                    subtitleView.setVisibility(VISIBLE);
                    subtitleView.setText("地点：" + activityInfo.mCity);
                }
            }
            // At most the first 16 characters of the start time are kept; a null value shows empty.
            startTimeView.setText(activityInfo.mStartTime != null ? activityInfo.mStartTime.substring(0, Math.min(16, activityInfo.mStartTime.length())) : "");
            // A missing company object shows an empty company name.
            companyView.setText(pageData.mCompanyObj != null ? pageData.mCompanyObj.companyAbbr : "");
        }
    }
}
