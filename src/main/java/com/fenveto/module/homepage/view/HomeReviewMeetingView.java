/*
 * Shows two replay-meeting cards side by side on the home page, each with a cover, a status badge,
 * a colored title prefix and an optional permission label. The list starts from JSON cached in
 * shared preferences and is replaced when getHomeTelMeetingData's request returns through
 * handleResponse. In both paths the view appears only with at least two entries: bindLeftMeeting
 * and bindRightMeeting fill the cards from entries 0 and 1, and a delayed adjustCoverHeight sets
 * 16:9 cover heights once widths are known. Clicks reach onClick through
 * HomeReviewMeetingView_ViewBinding and lead to login, the meeting detail or the full replay list.
 */
package com.fenveto.module.homepage.view;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.HomeTelMeetingModel;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.calendar.fragment.ReviewMeetingFrag;
import com.fenveto.module.calendar.live.classroom.LargeClassActivity;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.ui.DensityUtils;
import app.data.common.ImageLoader;
import app.data.common.SpUtils;
import app.parser.JsonUtils;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.media.LabelUtils;

/**
 * 首页 - 回顾电话会议
 */
public class HomeReviewMeetingView extends LinearLayout {
    @BindView(R.id.fl_image)
    public FrameLayout fl_image;
    @BindView(R.id.fl_image2)
    public FrameLayout fl_image2;
    @BindView(R.id.iv_review_img)
    public ImageView iv_review_img;
    @BindView(R.id.iv_review_img2)
    public ImageView iv_review_img2;
    @BindView(R.id.meeting_status_tv)
    public TextView meeting_status_tv;
    @BindView(R.id.meeting_status_tv2)
    public TextView meeting_status_tv2;
    @BindView(R.id.iv_activity_type)
    public ImageView iv_activity_type;
    @BindView(R.id.iv_activity_type2)
    public ImageView iv_activity_type2;
    @BindView(R.id.tv_activity_type)
    public TextView tv_activity_type;
    @BindView(R.id.tv_activity_type2)
    public TextView tv_activity_type2;
    @BindView(R.id.ll_activity_type)
    public LinearLayout ll_activity_type;
    @BindView(R.id.ll_activity_type2)
    public LinearLayout ll_activity_type2;
    @BindView(R.id.tv_tel_meeting_title)
    public TextView tv_tel_meeting_title;
    @BindView(R.id.tv_tel_meeting_title2)
    public TextView tv_tel_meeting_title2;

    /**
     * Index 0 feeds the left card and index 1 the right. The list comes from the cache or from the
     * last response with two or more entries, and initView and onClick check it for null before
     * use.
     */
    public List<HomeTelMeetingModel> telMeetings = new ArrayList<>();
    /**
     * Time of the last accepted openMeetingDetail call in milliseconds; starting at 0 lets the
     * first click through.
     */
    public long lastClickTime;

    public HomeReviewMeetingView(Context context) {
        this(context, null);
    }

    public HomeReviewMeetingView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeReviewMeetingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_home_review_meeting, this, true);
        // Binds through HomeReviewMeetingView_ViewBinding, which assigns the fields and click
        // listeners used below.
        ButterKnife.bind(this, this);

        setVisibility(GONE);
        // Restores the list saved by handleResponse, so cards can show before any network request.
        telMeetings = JsonUtils.jsonToList(SpUtils.getString(getContext(), "home_review_meeing_data"), HomeTelMeetingModel.class);
        // Without a token the cached list is emptied, so a logged-out user sees no cards even when
        // a cache exists.
        if (TextUtils.isEmpty(AppUtils2.token)) {
            if (this.telMeetings != null) {
                this.telMeetings.clear();
            }
        }
        if (this.telMeetings != null && this.telMeetings.size() >= 2) {
            setVisibility(VISIBLE);
            bindLeftMeeting(telMeetings.get(0));
            bindRightMeeting(telMeetings.get(1));
            // Before the first layout pass getWidth returns 0 and adjustCoverHeight would skip;
            // the 500 ms delay gives layout time to measure the cover frame.
            postDelayed(() -> adjustCoverHeightOnLayout(), 500);
        }
    }

    /**
     * Requests the replay list only when a token exists and hands the response to handleResponse.
     * The error listener is empty, so a failed request leaves the cached cards unchanged.
     */
    public void getHomeTelMeetingData() {
        if (TextUtils.isEmpty(AppUtils2.token)) {
            return;
        }
        Map<String, Object> map;
        Map<String, String> signpar;
        map = new HashMap<>();
        map.put("token", AppUtils2.token);
        map.put("currentPage", 0);
        map.put("showNum", 0);
        map.put("tab", 0);
        map.put("index", 0);

        signpar = new HashMap<>();
        // The parameters are sent as one JSON string under AppUtils2.paramsKey.
        signpar.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(map));
        RequestHelper.requestSimple("/activity/getAppReplayActivityList.do", signpar, new HashMap<>(), new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    public final void handleResponse(ConfirmRequest response) {
        String data = response.getResponseBody();
        JsonObject objects = JsonUtils.getGson().fromJson(data, JsonObject.class);
        // Only a body that AppUtils2.isSuccess accepts is read further; any other body leaves the
        // view as it was.
        if (AppUtils2.isSuccess(objects)) {
            JsonArray jsonArray = objects.get(AppUtils2.dataKey).getAsJsonArray();
            if (jsonArray != null) {
                // telMeetings, the view and the cache change only when the data array has two or
                // more entries.
                List<HomeTelMeetingModel> list = JsonUtils.jsonArrayToList(jsonArray, HomeTelMeetingModel.class);
                if (list != null && list.size() >= 2) {
                    telMeetings = list;
                    setVisibility(VISIBLE);
                    // The cover resize is queued before binding and runs 500 ms later, so the
                    // frames just made visible have had time to get a width.
                    postDelayed(() -> adjustCoverHeightOnData(), 500);
                    bindLeftMeeting(telMeetings.get(0));
                    bindRightMeeting(telMeetings.get(1));
                    // Caching under the key initView reads lets the next construction show these
                    // cards at once.
                    SpUtils.putString2(getContext(), "home_review_meeing_data", JsonUtils.toJson(telMeetings));
                }
            }
        }
    }

    /**
     * 调整封面高度
     */
    public final void adjustCoverHeight() {
        // Height is 9/16 of the left frame's width and is applied to both frames, so width 640
        // gives 360. The guard needs a height above 100, so widths below 180 leave the heights
        // untouched (179 gives 100), as does width 0 before layout.
        int width = fl_image.getWidth();
        float selfRatio = 9 / 16f;
        int height = (int) (width * selfRatio);
        if (width > 100 && height > 100) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fl_image.getLayoutParams();
            layoutParams.height = height;
            fl_image.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) fl_image2.getLayoutParams();
            layoutParams2.height = height;
            fl_image2.setLayoutParams(layoutParams2);
        }
    }

    /**
     * 配置左边会议数据
     */
    public final void bindLeftMeeting(HomeTelMeetingModel model) {
        // The left card's badge depends on getIsEnd: 1 and 3 show a replay badge, 2 a preview
        // badge, 4 an animated live badge and 5 a no-replay badge, each with its own background.
        ImageLoader.loadCover(getContext(), model.getResourceUrl(), iv_review_img);
        // Cases 4 and 5 keep this default prefix, while 1, 2, 3 and any unlisted value replace it;
        // for example isEnd 2 with title "Q3" gives "预告11 Q3".
        String preStr = "直播中" + 1 + " ";
        switch (model.getIsEnd()) {
            case 1:
                iv_activity_type.setImageResource(R.mipmap.icon_activity_video);
                tv_activity_type.setText("回放");
                ll_activity_type.setBackgroundResource(R.drawable.bg_video_label);
                preStr = "预告" + 11 + " ";
                break;
            case 2:
                iv_activity_type.setImageResource(R.mipmap.icon_yg_small);
                tv_activity_type.setText("预告");
                ll_activity_type.setBackgroundResource(R.drawable.bg_yg_label);
                preStr = "预告" + 11 + " ";
                break;
            case 3:
                iv_activity_type.setImageResource(R.mipmap.icon_activity_video);
                tv_activity_type.setText("回放");
                ll_activity_type.setBackgroundResource(R.drawable.bg_video_label);
                preStr = "预告" + 11 + " ";
                break;
            case 4:
                tv_activity_type.setText("直播中");
                ll_activity_type.setBackgroundResource(R.drawable.bg_activity_living);
                // 加载动图
                com.bumptech.glide.Glide.with(getContext())
                        .asGif()
                        .override(DensityUtils.dp2px(getContext(), 12.0F), DensityUtils.dp2px(getContext(), 10.0F))
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                        .load(R.mipmap.ic_c0_2)
                        .into(iv_activity_type);
                break;
            case 5:
                iv_activity_type.setImageResource(R.mipmap.icon_activity_video);
                tv_activity_type.setText("无回放");
                ll_activity_type.setBackgroundResource(R.drawable.bg_video_label);
                break;
            // An unlisted value changes only the prefix, so the badge icon, text and background
            // keep whatever they showed before.
            default:
                preStr = "预告" + 11 + " ";
                break;
        }
        String title = preStr + model.getTitle();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(title);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_text_001));
        // Both possible prefixes are five characters long, so the color span covers exactly the
        // prefix and the title keeps the default color.
        spannableString.setSpan(colorSpan, 0, preStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tel_meeting_title.setText(spannableString);

        // A permission label of -1 hides the status text; any other value is shown as text from
        // LabelUtils.
        if (model.getPermissionLabel() == -1) {
            meeting_status_tv.setVisibility(GONE);
        } else {
            meeting_status_tv.setVisibility(VISIBLE);
            meeting_status_tv.setText(LabelUtils.getLabelText(model.getPermissionLabel()));
        }
    }

    /**
     * 配置右边会议数据
     */
    public final void bindRightMeeting(HomeTelMeetingModel model) {
        // Mirrors bindLeftMeeting step for step but writes to the second card's views, so the two
        // cards stay consistent only while both methods change together.
        ImageLoader.loadCover(getContext(), model.getResourceUrl(), iv_review_img2);
        String preStr = "直播中" + 1 + " ";
        switch (model.getIsEnd()) {
            case 1:
                iv_activity_type2.setImageResource(R.mipmap.icon_activity_video);
                tv_activity_type2.setText("回放");
                ll_activity_type2.setBackgroundResource(R.drawable.bg_video_label);
                preStr = "预告" + 11 + " ";
                break;
            case 2:
                iv_activity_type2.setImageResource(R.mipmap.icon_yg_small);
                tv_activity_type2.setText("预告");
                ll_activity_type2.setBackgroundResource(R.drawable.bg_yg_label);
                preStr = "预告" + 11 + " ";
                break;
            case 3:
                iv_activity_type2.setImageResource(R.mipmap.icon_activity_video);
                tv_activity_type2.setText("回放");
                ll_activity_type2.setBackgroundResource(R.drawable.bg_video_label);
                preStr = "预告" + 11 + " ";
                break;
            case 4:
                tv_activity_type2.setText("直播中");
                ll_activity_type2.setBackgroundResource(R.drawable.bg_activity_living);
                // 加载动图
                com.bumptech.glide.Glide.with(getContext())
                        .asGif()
                        .override(DensityUtils.dp2px(getContext(), 12.0F), DensityUtils.dp2px(getContext(), 10.0F))
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                        .load(R.mipmap.ic_c0_2)
                        .into(iv_activity_type2);
                break;
            case 5:
                iv_activity_type2.setImageResource(R.mipmap.icon_activity_video);
                tv_activity_type2.setText("无回放");
                ll_activity_type2.setBackgroundResource(R.drawable.bg_video_label);
                break;
            default:
                preStr = "预告" + 11 + " ";
                break;
        }
        String title = preStr + model.getTitle();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(title);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_text_001));
        spannableString.setSpan(colorSpan, 0, preStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tel_meeting_title2.setText(spannableString);

        if (model.getPermissionLabel() == -1) {
            meeting_status_tv2.setVisibility(GONE);
        } else {
            meeting_status_tv2.setVisibility(VISIBLE);
            meeting_status_tv2.setText(LabelUtils.getLabelText(model.getPermissionLabel()));
        }
    }

    @OnClick
    public void onClick(View view) {
        // The three clickable ids come from the view binding; each card opens its entry only when
        // the list and that entry are non-null.
        switch (view.getId()) {
            case R.id.ll_review_meeting:
                if (telMeetings != null && telMeetings.get(0) != null) {
                    openMeetingDetail(0);
                }
                break;
            case R.id.ll_review_meeting2:
                if (telMeetings != null && telMeetings.get(1) != null) {
                    openMeetingDetail(1);
                }
                break;
            case R.id.tv_more:
                // More button: a null token sends the user to login. Otherwise an action-log entry
                // is stored on the current fragment through setSavedArgs, and the full replay list
                // replaces it with the default animation.
                if (AppUtils2.token == null) {
                    AppUtils2.toLogin(getContext());
                    return;
                }
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = AppUtils2.currentPageNo;
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.curPageNo = "H247";
                pageActionLogInfo.compCode = "moreRelayActivityBtn";
                pageActionLogInfo.clickElementStr = "activity";
                pageActionLogInfo.timestamp = System.currentTimeMillis();
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new ReviewMeetingFrag(), AppUtils2.defaultAnim);
                break;
        }
    }

    /**
     * 打开会议详情
     */
    public final void openMeetingDetail(int position) {
        // Calls within 1000 ms of the last accepted one are dropped; clicks at 0, 800 and 1200 ms
        // open at 0 and 1200. The time is recorded before the token check, so a login redirect
        // also starts the window.
        if (System.currentTimeMillis() - lastClickTime > 1000) {
            lastClickTime = System.currentTimeMillis();
            if (AppUtils2.token == null) {
                AppUtils2.toLogin(getContext());
                return;
            }
            HomeTelMeetingModel model = telMeetings.get(position);
            if (model.getIsEnd() == 4) // 直播中
            {
            }

            // The bundle carries an action-log entry and the meeting id and is stored on the
            // current fragment before any navigation.
            Bundle bundle = new Bundle();
            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
            pageActionLogInfo.prevPageNo = AppUtils2.currentPageNo;
            pageActionLogInfo.cellType = 3;
            pageActionLogInfo.actionCode = 1;
            pageActionLogInfo.curPageNo = "H207";
            pageActionLogInfo.compCode = "indexRelayActivityDetailBtn";
            pageActionLogInfo.clickElementStr = "activity";
            pageActionLogInfo.resourceId = telMeetings.get(position).getId() + "";
            pageActionLogInfo.timestamp = System.currentTimeMillis();
            bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
            bundle.putLong("key_my_activity_activity_id", model.getId());
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            // Only relayType 0 navigates, to LargeClassActivity; for other values the bundle is
            // stored but the screen stays.
            if (model.getRelayType() == 0) {
                WYResearchActivity.instance.replaceFragmentWithAnim(new LargeClassActivity(), AppUtils2.defaultAnim);
            }
        }
    }

    /**
     * Both wrappers only delegate to adjustCoverHeight and are the targets of the delayed posts in
     * initView and handleResponse.
     */
    private void adjustCoverHeightOnLayout() {
        adjustCoverHeight();
    }

    private void adjustCoverHeightOnData() {
        adjustCoverHeight();
    }
}
