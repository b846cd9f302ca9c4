/*
 * Home-page ad card that shows one image and routes taps either to a link or to an action log. The
 * image is sized from the screen width and an aspect ratio carried in the image URL's query
 * string. It reuses the base item view but hides the content, anchor and head areas, so only the
 * image is visible.
 */
package com.fenveto.module.homepage.view;

import com.fenveto.R;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenveto.common.entity.MainPageComponentIndexData;
import com.fenveto.common.entity.PageActionLogInfo;

import java.util.Map;

import app.ui.DensityUtils;
import app.photo.util.DisplayUtils;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.TextHelper;

public class HomePageADView extends HomePageItemBaseView {

    public ImageView adImage;

    public HomePageADView(Context context) {
        super(context);
    }

    public HomePageADView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageADView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_home_page_ad_view;
    }

    @Override
    public void findViews() {
        super.findViews();
        // contentLayout and anchorLayout are set up by super.findViews, which must run first.
        contentLayout.setVisibility(GONE);
        anchorLayout.setVisibility(GONE);
        adImage = findViewById(R.id.ad_image_2);
    }

    @Override
    public void bindData(final MainPageComponentIndexData indexData) {
        super.bindData(indexData);
        // super.bindData runs even when the data is null. This class then leaves the image
        // untouched.
        if (null == indexData) {
            return;
        }
        headLayout.setVisibility(GONE);
        int width = DisplayUtils.getScreenSize(mContext).x;
        int height = width/2;//默认或者解析宽高出错设置默认的高
        String url ;
        // 解析广告图的url
        if (indexData.resourceUrl != null && indexData.resourceUrl.length() > 0 && indexData.resourceUrl.contains("?")) {
            // A limit of -1 keeps empty parts, and the contains check guarantees at least two
            // parts, so sr[1] always exists. For example, "a.png?width=2&height=1" gives the URL
            // "a.png" and the query "width=2&height=1". Any text after a second "?" is dropped.
            String[] sr = indexData.resourceUrl.split("[?]", -1);
            Map map = TextHelper.parseQueryString(sr[1]);
            url = sr[0];
            int aw = 4;
            int ah = 1;
            // A missing or non-numeric value throws NumberFormatException, and a query with no
            // "=" (no map) a NullPointerException; both are caught. A value parsed before it is
            // kept, and the other keeps its 4:1 fallback.
            try {
                aw =  Integer.parseInt((String) map.get("width"));
                ah = Integer.parseInt((String) map.get("height"));
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }
            // The height is the screen width minus 30 dp, scaled by ah/aw, multiplying before
            // dividing to keep integer precision. On a 1080 px screen where 30 dp is 90 px,
            // width=2 and height=1 give (1080 - 90) * 1 / 2 = 495.
            height = (width - DensityUtils.dip2px(mContext, 30)) * ah / aw;
        }else {
            // Without a query, the height stays at half the screen width, for example 540 on a
            // 1080 px screen.
            url = indexData.resourceUrl;
        }
        ViewGroup.LayoutParams layoutParams = adImage.getLayoutParams();
        layoutParams.height = height;
        // The width is always the full screen width, even when the height was computed from the
        // width minus 30 dp.
        layoutParams.width = width;
        adImage.setLayoutParams(layoutParams);
        // Glide shows default_pic until the image loads, and dontAnimate skips the fade-in.
        com.bumptech.glide.Glide.with(mContext).load(url)
                .placeholder(R.drawable.default_pic).dontAnimate().into(adImage);
        // 点击事件
        adImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while signed out opens the login page.
                if (AppUtils2.token == null) {
                    AppUtils2.toLogin(mContext);
                } else {
                    // A non-empty functionUrl opens that link under the item title, with the
                    // action-log record in the bundle. Otherwise no page opens, and the same
                    // record is only reported through handleActionLog.
                    if (indexData.mItemClickObj.functionUrl!=null &&indexData.mItemClickObj.functionUrl.length()>0) {
                        PageActionLogInfo logInfo = new PageActionLogInfo();
                        logInfo.prevPageNo = AppUtils2.currentPageNo;
                        logInfo.curPageNo = indexData.mItemClickObj.nextPageNo;
                        logInfo.cellType = 3;
                        logInfo.actionCode = 1;
                        logInfo.resourceId = indexData.recommendId;
                        logInfo.clickElement = indexData.mItemClickObj.clickElement;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_have_action_log_info", logInfo);
                        AppRouter.openLink(mContext, indexData.mItemClickObj.functionUrl, indexData.title, bundle);
                    }else {
                        PageActionLogInfo logInfo = new PageActionLogInfo();
                        logInfo.prevPageNo = AppUtils2.currentPageNo;
                        logInfo.curPageNo = indexData.mItemClickObj.nextPageNo;
                        logInfo.cellType = 3;
                        logInfo.actionCode = 1;
                        logInfo.resourceId = indexData.recommendId;
                        logInfo.clickElement = indexData.mItemClickObj.clickElement;
                        AppUtils2.handleActionLog(mContext,logInfo);
                    }
                }
            }
        });
    }
}
