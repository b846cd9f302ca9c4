/*
 * Renders one community viewpoint as a list or detail card and turns taps on it into page
 * navigation with action-log records. It inflates its own layout, binds the child views with
 * ButterKnife, and keeps the bound ViewPointInfo in pointInfo; every bind method reads that object
 * together with the mode, pageType and show flags. Callers set mode, pageType, innerCode and the
 * show flags first, then call setViewPointInfo, because bindData reads them once per bind. A
 * praise tap updates the point locally, posts an EventBus event and sends a request; a network
 * failure reverts the change. The best-stock row can add its stock to the user's self stocks
 * through a second request.
 */
package com.fenveto.module.community_module.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.GroupOrderInfo;
import com.fenveto.common.entity.GroupStockModel;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.ReportInfoNew;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.common.entity.ViewPointInfo;
import com.fenveto.module.group.view.GroupLabelView;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.message.activity.MultiImagePreviewActivity;
import com.fenveto.widget.CustomBottomDescDialog;
import com.fenveto.widget.IconWithTextView;
import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.component.FollowButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils;
import app.parser.DateUtils;
import app.media.LabelUtils;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import com.fenveto.R;

/**
 * 观点卡片
 */
public class ViewPointCell extends LinearLayout implements FollowButton.FollowResultCallback {

    /**
     * Read only in init, where its initial 0 seeds the follow button with a zero uid before any
     * point is bound; later changes to it have no effect.
     */
    public int followType = 0;
    /**
     * When a point is not deep content, the choice tag is shown only if this is true and the
     * point's pickedFlag is 1. This applies in OTHER_LIST and DETAIL modes.
     */
    public boolean hasShowChoice = true;
    /**
     * For deep points (deepFlag 1), controls whether the content view shows the deep tag in
     * OTHER_LIST and DETAIL modes.
     */
    public boolean hasShowDeepTag = false;
    /**
     * bindData shows the follow button only when this is true and the point was not written by the
     * current user.
     */
    public boolean hasShowAttend = true;
    /**
     * Overwritten from pointInfo at the start of every bindData, so a value set here before
     * binding is lost.
     */
    public int deepFlag = 0;//是否是深度内容 1：深度内容标签
    /**
     * 页面类型 用作跳转和打点
     */
    public int pageType = 1;
    /**
     * Chooses which content view is used and which counters are bound. Change it through setMode,
     * which also sets the web view's show mode.
     */
    public ListMode mode = ListMode.OTHER_LIST;
    @BindView(R.id.iv_user_head)
    public MeixUserHeadView iv_user_head;
    @BindView(R.id.t_content)
    public PointContentTextView t_content;
    @BindView(R.id.point_content_webview)
    public PointContentWebView point_content_webview;
    @BindView(R.id.point_status)
    public IconWithTextView point_status;
    @BindView(R.id.tv_user_name)
    public TextView tv_user_name;
    @BindView(R.id.tv_org_position)
    public TextView tv_org_position;
    @BindView(R.id.tv_publish_date)
    public TextView tv_publish_date;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.tv_type)
    public TextView tv_type;
    @BindView(R.id.tv_stock_name)
    public TextView tv_stock_name;
    @BindView(R.id.tv_stock_code)
    public TextView tv_stock_code;
    @BindView(R.id.iv_type)
    public ImageView iv_type;
    @BindView(R.id.iv_position_photo)
    public ImageView iv_position_photo;
    @BindView(R.id.like_img)
    public ImageView iv_praise;
    @BindView(R.id.iv_group_arrow)
    public ImageView iv_group_arrow;
    /**
     * Local copy of the point's like flag that bindPraise reads. bindData, clickPraise and
     * onSetFavFailure keep it in step with pointInfo.
     */
    public int favFlag;
    /**
     * Used only in action-log resource IDs, and only when pageType is 7, where it becomes the
     * "innerCode_" prefix.
     */
    public int innerCode;
    /**
     * Shared instance that serializes both request bodies and parses both response bodies.
     */
    public Gson gson;
    @BindView(R.id.label_view)
    public GroupLabelView label_view;
    //深度观点cell
    @BindView(R.id.deep_cell)
    public DeepPointChildCell deep_cell;
    @BindView(R.id.tv_first_date)
    public TextView tv_first_date;//观点的历史记录日期
    @BindView(R.id.layout_show_best_stock)
    public LinearLayout mLayoutShowBestStock;//显示最佳股票
    @BindView(R.id.layout_show_group)
    public RelativeLayout mLayoutShowGroup;//显示组合
    @BindView(R.id.layout_show_order)
    public RelativeLayout mLayoutShowOrder;//显示调仓
    @BindView(R.id.layout_show_meeting)
    public RelativeLayout mLayoutShowMeeting;//显示活动
    @BindView(R.id.layout_show_report)
    public RelativeLayout mLayoutShowReport;//显示报告
    @BindView(R.id.layout_show_album)
    public RelativeLayout mLayoutShowAlbum;//显示专辑
    @BindView(R.id.tv_meet_title)
    public TextView tv_meet_title;
    @BindView(R.id.tv_album_title)
    public TextView tv_album_title;
    @BindView(R.id.tv_report_title)
    public TextView tv_report_title;
    //显示最佳股票相关
    @BindView(R.id.tv_best_stock_name)
    public TextView tv_best_stock_name;
    @BindView(R.id.tv_best_stock_income)
    public TextView tv_best_stock_income;
    //加入自选按钮
    @BindView(R.id.view_add_self)
    public LoadingButtonView view_add_self;

    @BindView(R.id.iv_star_level)
    public ImageView iv_star_level;//星级明星
    @BindView(R.id.tv_group_name)
    public TextView tv_group_name;
    @BindView(R.id.tv_industry_name)
    public TextView tv_industry_name;
    @BindView(R.id.tv_rate_txt)
    public TextView tv_rate_txt;
    @BindView(R.id.tv_rate)
    public TextView tv_rate;
    @BindView(R.id.tv_start_position)
    public TextView tv_start_position;
    @BindView(R.id.tv_end_position)
    public TextView tv_end_position;
    @BindView(R.id.rl_position_photo)
    public RelativeLayout rl_position_photo;
    @BindView(R.id.tv_check_position)
    public TextView tv_check_position;
    @BindView(R.id.tv_praise_count)
    public TextView tv_praise_count;
    @BindView(R.id.tv_comment_count)
    public TextView tv_comment_count;
    @BindView(R.id.rl_bottom_function)
    public RelativeLayout rl_bottom_function;
    @BindView(R.id.tv_function)
    public FollowButton tv_function;
    @BindView(R.id.iv_order_arrow)
    public ImageView iv_order_arrow;
    /**
     * The point being shown. Most bind methods and clickPraise dereference it directly, so they
     * need a non-null point from setViewPointInfo first.
     */
    public ViewPointInfo pointInfo;
    /**
     * Gets the new follow status from onFollowSuccess; may be null, in which case the status is
     * dropped.
     */
    public AttendChangeListener attendChangeListener;
    /**
     * Cached in init for the string and color lookups made while binding and when logging parse
     * errors.
     */
    public Resources resources;

    /**
     * Each constructor ends with init, so the layout is inflated and the views are bound before
     * any setter or bind method runs.
     */
    public ViewPointCell(Context context) {
        super(context);
        init(context);
    }

    public ViewPointCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewPointCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Opened from the content view's choice-tag click listener, which bindData installs. The
     * dialog shows a fixed title and body with a single description.
     */
    private void showRuleDialog() {
        CustomBottomDescDialog dialog = new CustomBottomDescDialog(getContext());
        dialog.setTexts("\u7cbe\u9009\u89c4\u5219\u8bf4\u660e", "\u5e73\u53f0\u5c06\u4f9d\u636e\u89c2\u70b9\u5185\u5bb9\u70b9\u51fb\u91cf\u3001\u5185\u5bb9\u7684\u63d0\u70bc\u5ea6\u3001\u4e2a\u80a1\u5f71\u54cd\u529b\u503c\u7b49\u8fdb\u884c\u89c2\u70b9\u52a0\u7cbe\u3002 Tips:\u7528\u7cbe\u70bc\u7684\u5185\u5bb9\u8868\u8fbe\u6e05\u6670\u7684\u89c2\u70b9\u5c06\u66f4\u5bb9\u6613\u52a0\u7cbe");
        dialog.show();
    }

    /**
     * Wraps the single URL in a list and opens the preview activity at index 0. The activity is
     * started through the static WYResearchActivity.instance rather than the view's context, with
     * a fade in and fade out.
     */
    private void previewImage(String imageUrl, View view) {
        ArrayList<String> imgUrlsTmp = new ArrayList<>();
        imgUrlsTmp.add(imageUrl);
        Intent intent = new Intent(getContext(), MultiImagePreviewActivity.class);
        intent.putStringArrayListExtra("imagePaths", imgUrlsTmp);
        intent.putExtra("curIdx", 0);
        WYResearchActivity.instance.startActivity(intent);
        WYResearchActivity.instance.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Maps pageType to the previous-page code recorded in action logs; for example, pageType 3
     * gives "H295". Any type not listed, such as 2 or 5, gives an empty string.
     */
    private String getPrevPageNo() {
        if (pageType == 1) {
            return "H291";
        } else if (pageType == 3) {
            return "H295";
        } else if (pageType == 4) {
            return "H292";
        } else if (pageType == 6) {
            return "H22";
        } else if (pageType == 7) {
            return "H267";
        } else if (pageType == 8) {
            return "H314";
        }
        return "";
    }

    /**
     * Callback that reports follow changes made through this cell's follow button.
     */
    public interface AttendChangeListener {
        void onAttendChange(int isFocus);
    }

    /**
     * HOME_LIST shows content in the web view (show mode 1). OTHER_LIST uses the text view with
     * web mode 2. DETAIL uses web mode 3 and hides the bottom bar.
     */
    public enum ListMode {
        HOME_LIST,
        OTHER_LIST,
        DETAIL
    }

    public void setOnPointCellAttendChangeListener(AttendChangeListener attendChangeListener) {
        this.attendChangeListener = attendChangeListener;
    }

    public void setHasShowChoice(boolean hasShowChoice) {
        this.hasShowChoice = hasShowChoice;
    }

    public void setHasShowDeepTag(boolean hasShowDeepTag) {
        this.hasShowDeepTag = hasShowDeepTag;
    }

    /**
     * 控制是否显示关注按钮的显示与隐藏
     */
    public void setHasShowAttend(boolean isShowAttend) {
        this.hasShowAttend = isShowAttend;
    }

    /**
     * Only affects the resource ID prefix logged when pageType is 7.
     */
    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    /**
     * Set before binding: bindData passes it to both content views and uses it to decide whether
     * to show the star level.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }


    /**
     * Inflating with this cell as parent attaches the layout's views as children, so
     * ButterKnife.bind must come after it to find them by ID. The follow button starts in state 0
     * with uid 0 and reports results back to this cell.
     */
    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_view_point_cell, this);
        ButterKnife.bind(this);
        resources = context.getResources();
        gson = new Gson();
        iv_group_arrow.setVisibility(View.VISIBLE);
        iv_order_arrow.setVisibility(View.VISIBLE);
        tv_function.updateFollowState(followType, 0L);
        tv_function.setFollowResultCallBackListener(this);
    }

    /**
     * Stores the point and rebinds every section, so calling it again with another point fully
     * redraws a reused cell.
     */
    public void setViewPointInfo(ViewPointInfo pointInfo) {
        this.pointInfo = pointInfo;
        bindData();
    }

    /**
     * Does not rebind. If the mode changes after setViewPointInfo, the content stays in the view
     * chosen by the previous mode until the next bind.
     */
    public void setMode(ListMode mode) {
        this.mode = mode;
        if (mode == ListMode.HOME_LIST) {
            point_content_webview.setShowMode(1);
        } else if (mode == ListMode.OTHER_LIST) {
            point_content_webview.setShowMode(2);
        } else {
            // DETAIL mode drops the praise and comment bar; bindData also skips those counters in
            // this mode.
            hideBottomFunction();
            point_content_webview.setShowMode(3);
        }
    }

    public void hideBottomFunction() {
        if (rl_bottom_function != null) {
            rl_bottom_function.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the point page for the bound point with fixed page codes, whatever the pageType. The
     * log's parentId is the current user's ID, not the author's.
     */
    private void logPointChangeHistory(View v) {
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H291";
        pageActionLogInfo.curPageNo = "H292";
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.actionCode = 1;
        pageActionLogInfo.resourceId = pointInfo.getPointId() + "";
        pageActionLogInfo.compCode = "CpointChgHistory";
        pageActionLogInfo.parentId = AppUtils.userInfo.getUserID();
        pageActionLogInfo.clickElementStr = "point";
        AppUtils.openPointPage(pageActionLogInfo, pointInfo.getPointId(), true, 1);
    }

    /**
     * Resource ID joins the point's component comb ID and inner code; for example, comb 12 and
     * inner code 345 give "12_345". The same two values select the detail page.
     */
    private void logHoldStockHistory(View v) {
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H292";
        pageActionLogInfo.curPageNo = "H268";
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.actionCode = 1;
        pageActionLogInfo.resourceId = pointInfo.getComponentCombId() + "_" + pointInfo.getComponentInnerCode();
        pageActionLogInfo.compCode = "holdStockHistory";
        pageActionLogInfo.clickElementStr = "point";
        AppUtils.openHoldStockDetail(pointInfo.getComponentCombId(), pointInfo.getComponentInnerCode(), pageActionLogInfo);
    }

    /**
     * Tip for a point whose review status is 0, installed by bindData on the status label.
     */
    private void showSensitiveWordTip(View view) {
        showTipDialog("\u6587\u4e2d\u51fa\u73b0\u654f\u611f\u8bcd\uff0c\u540e\u53f0\u5ba1\u6838\u4e2d");
    }

    /**
     * Tip for review status 2, installed by bindData on the status label.
     */
    private void showReviewFailedTip(View view) {
        showTipDialog("\u5185\u5bb9\u5ba1\u6838\u672a\u901a\u8fc7\uff0c\u6587\u4e2d\u5b58\u5728\u654f\u611f\u8bcd\uff0c\u53ef\u5728\u89c2\u70b9\u8be6\u60c5\u9875-\u70b9\u51fb\u53f3\u4e0a\u89d2\u91cd\u65b0\u7f16\u8f91");
    }

    private void onStarLevelClick(View v) {
        showMedalRuleDialog();
    }

    /**
     * Logs the network error and stops the add button's spinner, leaving the button visible so it
     * can be tapped again.
     */
    public void showAddSelfStockError(VolleyError requestError) {
        AppLog.logNetworkError(requestError, AppUtils.getErrorMessage(getContext()), true);
        view_add_self.stopLoading();
    }

    private void onAddSelfStockFailure(VolleyError requestError) {
        showAddSelfStockError(requestError);
    }

    /**
     * Only acts when the call fails: clickPraise has already updated the icon and count, so a
     * success needs no UI work. Failures are reported through AppUtils.showResultDialog, and a
     * body that cannot be parsed is logged.
     */
    public final void parseSetFavResult(ConfirmRequest request) {
        try {
            JsonObject jsonAll = gson.fromJson(request.getResponseBody(), JsonObject.class);
            boolean isSuccess = AppUtils.isSuccess(jsonAll);
            if (!isSuccess) {
                AppUtils.showResultDialog(jsonAll, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", resources.getString(R.string.common_log_error_2), 0);
            }
        } catch (Exception e) {
            AppLog.logError(resources.getString(R.string.common_log_error_2) + e.getMessage(), e, true);
        }
    }

    /**
     * Every path stops the spinner. Success also hides the add button, since the stock is now a
     * self stock. Otherwise the server's message is toasted; if that key is absent, Gson's get
     * returns null, and the exception that follows lands in the catch, which also stops the
     * spinner.
     */
    public void parseAddSelfStockResult(ConfirmRequest request) {
        try {
            JsonObject jsonAll = gson.fromJson(request.getResponseBody(), JsonObject.class);
            boolean isSuccess = AppUtils.isSuccess(jsonAll);
            if (isSuccess) {
                view_add_self.stopLoading();
                view_add_self.setVisibility(View.GONE);
                ToastHelper.showShortToast(getContext(), "\u52a0\u5165\u81ea\u9009\u6210\u529f");
            } else {
                String errorMsg = jsonAll.get(AppUtils.KEY_MESSAGE).getAsString();
                ToastHelper.showShortToast(getContext(), errorMsg);
                view_add_self.stopLoading();
            }
        } catch (Exception e) {
            AppLog.logError(e.getMessage(), e, true);
            view_add_self.stopLoading();
        }
    }

    /**
     * Sends only the token and point ID as JSON under PARAM_DATA, so the same request serves both
     * like and unlike.
     */
    public final void requestSetFav() {
        Map<String, Object> data = new HashMap();
        data.put("token", AppUtils.token);
        data.put("pointId", pointInfo.getPointId());
        Map<String, String> params = new HashMap();
        params.put(AppUtils.PARAM_DATA, gson.toJson(data));
        params.put(AppUtils.PARAM_ACTION_CODE, UserActionCode.RequestActionCode.GET_STOCKRELATION_GROUP_STOCK_DETAIL_FRAG.requestActionCode);
        // Captures the point now so the failure callback reverts the point that was tapped, even
        // if the cell has since been rebound to another one.
        ViewPointInfo info = pointInfo;
        RequestHelper.requestSimple("/app/point/setPointFav.do", params, null, request -> onSetFavResponse(request), requestError -> onSetFavFailure(info, requestError));
    }

    /**
     * Undoes clickPraise by flipping the flag back, then moving the count in the direction of the
     * restored flag. For example, flag 1 with count 11 becomes flag 0 with count 10.
     */
    private void onSetFavFailure(ViewPointInfo info, VolleyError requestError) {
        AppLog.logNetworkError(requestError, AppUtils.getErrorMessage(getContext()), true);
        info.setFavFlag(info.getFavFlag() == 1 ? 0 : 1);
        info.setFavCount(info.getFavCount() + (info.getFavFlag() == 1 ? 1 : -1));
        // A recycled cell may show another point by now; only the tapped point's row is redrawn.
        if (info == pointInfo) {
            favFlag = info.getFavFlag();
            bindPraise(false);
            bindPraiseCount();
        }
    }

    private void onSetFavResponse(ConfirmRequest request) {
        parseSetFavResult(request);
    }

    /**
     * Shown when the star-level badge is tapped. Its single button only dismisses the dialog.
     */
    public final void showMedalRuleDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle("\u52cb\u7ae0\u83b7\u5f97\u65b9\u5f0f");
        builder.setMessage("1.\u901a\u8fc7\u4e2a\u80a1\u5f71\u54cd\u529b\u5206\u503c\u83b7\u5f97\u52cb\u7ae0\n\u5f71\u54cd\u529b>=3500\u5206\u53ef\u83b7\u5f97\u84ddV\n\u5f71\u54cd\u529b>=6000\u5206\u53ef\u83b7\u5f97\u6a59V\n2.\u901a\u8fc7\u6bcf\u5e02\u9650\u65f6\u6d3b\u52a8\u83b7\u53d6");
        builder.setNegativeButton("\u6211\u5df2\u4e86\u89e3", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.showDialog();
    }

    /**
     * Generic tip dialog with a fixed title and one dismiss button; the review-status tips pass
     * their text through here.
     */
    public final void showTipDialog(String tip) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle("\u63d0\u793a");
        builder.setMessage(tip);
        builder.setNegativeButton("\u6211\u5df2\u4e86\u89e3", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.showDialog();
    }

    /**
     * A nonzero activity ID shows the meeting row. Resetting the translation clears any horizontal
     * offset set on the row before, so it appears in place.
     */
    public final void bindActivity() {
        if (pointInfo.getActivityId() != 0) {
            mLayoutShowMeeting.setTranslationX(0);
            mLayoutShowMeeting.setVisibility(View.VISIBLE);
            tv_meet_title.setText(pointInfo.getActivityTitle());
        } else {
            mLayoutShowMeeting.setVisibility(View.GONE);
        }
    }

    /**
     * Only a positive album ID shows the album row; zero or negative hides it.
     */
    public final void bindAlbum() {
        if (pointInfo.getAlbumId() > 0) {
            mLayoutShowAlbum.setTranslationX(0);
            mLayoutShowAlbum.setVisibility(View.VISIBLE);
            tv_album_title.setText(pointInfo.getAlbumTitle());
        } else {
            mLayoutShowAlbum.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the author's uid along with the status so the follow button acts on the right user.
     */
    public void setFollowState(int isFocus) {
        tv_function.updateFollowState(isFocus, pointInfo.getUid());
    }

    /**
     * The add button appears only when the stock is not yet a self stock (isSelfStock 0), and its
     * listener sends that stock. Tapping the row logs the click and opens stock detail. Listeners
     * are set again on every bind, which replaces those of a previously bound point.
     */
    public final void bindBestStock() {
        if (pointInfo.getBestStock() != null) {
            mLayoutShowBestStock.setVisibility(View.VISIBLE);
            final GroupStockModel bestStock = pointInfo.getBestStock();
            tv_best_stock_income.setText(NumberFormatter.formatPercentWithSizes(bestStock.getDayRate(), 12, 12));
            tv_best_stock_name.setText(bestStock.getSecuAbbr());
            if (bestStock.getIsSelfStock() == 0) {
                view_add_self.setVisibility(View.VISIBLE);
                view_add_self.setOnClickBtnListener(() -> addSelfStock(bestStock));
            } else {
                view_add_self.setVisibility(View.GONE);
            }
            mLayoutShowBestStock.setOnClickListener(v -> {
                logStockDetailClick(bestStock, v);
            });
        } else {
            mLayoutShowBestStock.setVisibility(View.GONE);
        }
    }

    /**
     * Zero shows an empty label instead of "0"; large values are capped by formatCount.
     */
    public final void bindCommentCount() {
        if (pointInfo.getCommentCount() != 0) {
            tv_comment_count.setText(formatCount(pointInfo.getCommentCount()));
        } else {
            tv_comment_count.setText("");
        }
    }

    /**
     * Reads the deepFlag that bindData has just copied from the point. The history label uses the
     * first ten characters of firstPublishTime with every '-' replaced by '/', so that string must
     * be at least ten characters long. deep_cell gets show mode 1 in OTHER_LIST and 2 otherwise.
     */
    public final void bindDeepSection() {
        if (deepFlag == 1) {
            if (mode == ListMode.DETAIL) {
                tv_first_date.setVisibility(GONE);
            } else {
                if (!TextUtils.isEmpty(pointInfo.getFirstPublishTime())) {//有全部更新数据则显示
                    tv_first_date.setVisibility(View.VISIBLE);
                    tv_first_date.setText("\u5168\u90e8\u66f4\u65b0\u8f68\u8ff9(\u9996\u6b21\u63a8\u8350\u4e8e" + pointInfo.getFirstPublishTime().substring(0, 10).replaceAll("-", "/") + ")");
                    tv_first_date.setOnClickListener(v -> {
                        logPointChangeHistory(v);
                    });
                } else {
                    tv_first_date.setVisibility(View.GONE);
                }
            }
            deep_cell.setVisibility(View.VISIBLE);
            deep_cell.setShowMode(mode == ListMode.OTHER_LIST ? 1 : 2);
            deep_cell.setViewPointInfo(pointInfo);
        } else {//不是深度观点
            deep_cell.setVisibility(View.GONE);
            tv_first_date.setVisibility(View.GONE);
        }
    }

    /**
     * A nonzero comb ID shows the group row, with the industry wrapped in parentheses and the
     * yield formatted as a signed percent.
     */
    public final void bindGroup() {
        if (pointInfo.getCombId() != 0) {
            mLayoutShowGroup.setTranslationX(0);
            mLayoutShowGroup.setVisibility(View.VISIBLE);
            tv_group_name.setText(pointInfo.getCombName());
            tv_industry_name.setText("(" + pointInfo.getCombIndustry() + ")");
            tv_rate.setText(NumberFormatter.formatSignedPercentSmallSign(pointInfo.getCombYield()));
            tv_rate_txt.setText(pointInfo.getYieldName());
        } else {
            mLayoutShowGroup.setVisibility(View.GONE);
        }
    }

    //调仓预览
    public final void bindOrder() {
        if (pointInfo != null) {
            final GroupOrderInfo order = pointInfo.getOrder();
            if (order != null) {//有调仓预览
                mLayoutShowOrder.setTranslationX(0);
                mLayoutShowOrder.setVisibility(View.VISIBLE);
                tv_stock_name.setText(order.getSecuAbbr());
                // The code and its suffix are joined with no separator.
                tv_stock_code.setText(order.getSecuCode() + order.getSuffix());
                if (order.getOrderFlag() == -1) {//减仓
                    tv_type.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color_2));
                    tv_type.setBackgroundResource(R.drawable.shape_33b850_radio_2);
                    iv_type.setImageResource(R.mipmap.ic_iv_type);
                } else {//增仓
                    tv_type.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color_13));
                    tv_type.setBackgroundResource(R.drawable.shape_ffdfd9_radio_2);
                    iv_type.setImageResource(R.mipmap.ic_iv_type_2);
                }
                tv_type.setText(order.getOrderVolumeDesc());
                // Shows only the first ten characters of the order time. If the time is empty,
                // tv_time keeps whatever text it already had.
                if (!TextUtils.isEmpty(order.getOrderTime())) {
                    tv_time.setText(order.getOrderTime().substring(0, 10));
                }
                // Positions are fractions of the holding: 0.25 becomes formatDouble2(25.0)
                // followed by "%".
                tv_start_position.setText(NumberFormatter.formatDouble2(order.getStartPosition() * 100) + "%");
                tv_end_position.setText(NumberFormatter.formatDouble2(order.getEndPosition() * 100) + "%");
                // Logs pointId_orderId, then opens hold-stock detail using the order's own comb ID
                // and inner code, not the point's component fields.
                mLayoutShowOrder.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                        pageActionLogInfo.prevPageNo = "H292";
                        pageActionLogInfo.curPageNo = "H268";
                        pageActionLogInfo.cellType = 3;
                        pageActionLogInfo.actionCode = 1;
                        pageActionLogInfo.resourceId = pointInfo.getPointId() + "_" + order.getOrderId();
                        pageActionLogInfo.compCode = "holdStockDetail";
                        pageActionLogInfo.parentId = pointInfo.getPointId();
                        pageActionLogInfo.clickElementStr = "point";
                        AppUtils.openHoldStockDetail(order.getCombId(), order.getInnerCode(), pageActionLogInfo);
                    }
                });
            } else {
                mLayoutShowOrder.setVisibility(View.GONE);
            }
        } else {
            mLayoutShowOrder.setVisibility(View.GONE);
        }
    }

    //如果有图片就显示图片 没有就不显示
    public final void bindPhoto() {
        if (pointInfo != null) {
            String imgUrl = pointInfo.getImgUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                // The check-position link opens the point's component holding through
                // logHoldStockHistory, not the order attached to the point.
                tv_check_position.setOnClickListener(v -> {
                    logHoldStockHistory(v);
                });

                rl_position_photo.setVisibility(View.VISIBLE);
                // Loads the image as a Bitmap so its pixel size is known before the view is sized.
                Glide.with(getContext()).asBitmap().load(pointInfo.getImgUrl()).placeholder(R.mipmap.ic_placeholder).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        int viewWidth = DensityUtils.getScreenWidth(getContext());
                        RelativeLayout.LayoutParams ivPositionPhotoParams = (RelativeLayout.LayoutParams) iv_position_photo.getLayoutParams();
                        // Scales the height to screen width. For a 1080-wide screen and an 800x600
                        // image: 1080 * 600 / 800 = 810. Multiplying before dividing keeps integer
                        // precision.
                        ivPositionPhotoParams.height = viewWidth * height / width;
                        iv_position_photo.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });

                // Captures imgUrl so the preview opens the URL bound at this time.
                iv_position_photo.setOnClickListener(v -> {
                    previewImage(imgUrl, v);
                });
            } else {
                rl_position_photo.setVisibility(View.GONE);
            }
        } else {
            rl_position_photo.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the favFlag field, not pointInfo, so callers sync that field first. The animation
     * plays only when needLike is true and the point is now liked. Only the liked branch writes
     * the count text; for an unliked point, bindPraiseCount sets it.
     */
    public final void bindPraise(boolean needLike) {
        if (favFlag == 1) {
            if (needLike) {//点赞则显示动画
                WYResearchActivity.instance.startAnimWithView(iv_praise);
            }
            iv_praise.setImageResource(R.mipmap.ic_iv_praise_2);
            tv_praise_count.setText(formatCount(pointInfo.getFavCount()));
            tv_praise_count.setTextColor(resources.getColor(R.color.common_text_color_13));
        } else {
            iv_praise.setImageResource(R.mipmap.ic_iv_praise);
            tv_praise_count.setTextColor(resources.getColor(R.color.common_text_color_7));
        }
    }

    /**
     * Zero shows an empty label; this runs after bindPraise so the unliked case still gets its
     * count.
     */
    public final void bindPraiseCount() {
        if (pointInfo.getFavCount() != 0) {
            tv_praise_count.setText(formatCount(pointInfo.getFavCount()));
        } else {
            tv_praise_count.setText("");
        }
    }

    public final void bindReport() {
        if (pointInfo.getReportId() != 0) {
            mLayoutShowReport.setTranslationX(0);
            mLayoutShowReport.setVisibility(View.VISIBLE);
            tv_report_title.setText(pointInfo.getReportTitle());
        } else {
            mLayoutShowReport.setVisibility(View.GONE);
        }
    }

    private void addSelfStock(GroupStockModel selfStock) {
        requestAddSelfStock(selfStock);
    }

    /**
     * Body sent under PARAM_DATA: a "data" list holding one map with the stock's categoryId, plus
     * "innerCode" and "token". The response or error goes to the add-self-stock handlers.
     */
    public final void requestAddSelfStock(GroupStockModel stockModel) {
        Map<String, Object> data = new HashMap();
        List<Map<String, Object>> userGroupArray = new ArrayList<>();
        Map<String, Object> userGroup = new HashMap<>();
        userGroup.put("categoryId", stockModel.getCategoryId());
        userGroupArray.add(userGroup);
        data.put("data", userGroupArray);

        data.put("innerCode", stockModel.getInnerCode());
        String token = AppUtils.token;
        data.put("token", token);
        Map<String, String> params = new HashMap();
        params.put(AppUtils.PARAM_DATA, gson.toJson(data));
        params.put(AppUtils.PARAM_ACTION_CODE, UserActionCode.RequestActionCode.ADD_SELFSTOCK_ADD_TO_SELFSTOCK_FRAG.requestActionCode);
        RequestHelper.requestSimple("/selfStock/addSelfStock.do", params, null, request -> onAddSelfStockResponse(request), requestError -> onAddSelfStockFailure(requestError));
    }

    private void onAddSelfStockResponse(ConfirmRequest request) {
        parseAddSelfStockResult(request);
    }

    /**
     * When pageType is 7, the resource ID is prefixed with innerCode. For example, innerCode 600,
     * point 42 and stock 100 give "600_42_100"; any other pageType gives "42_100".
     */
    private void logStockDetailClick(GroupStockModel stockInfo, View v) {
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = getPrevPageNo();
        pageActionLogInfo.curPageNo = "H22";
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.actionCode = 1;
        pageActionLogInfo.compCode = "stockDetail";
        pageActionLogInfo.clickElementStr = "point";
        pageActionLogInfo.parentId = pointInfo.getUid();
        pageActionLogInfo.timestamp = System.currentTimeMillis();
        pageActionLogInfo.resourceId = (pageType == 7 ? (innerCode + "_") : "") + pointInfo.getPointId() + "_" + stockInfo.getInnerCode();
        AppUtils.openStockDetail(stockInfo.getInnerCode(), pageActionLogInfo);
    }

    /**
     * Central binder, run by setViewPointInfo. It does nothing when no point is set. Order
     * matters: deepFlag and favFlag are copied first because the content, deep section and praise
     * steps read them.
     */
    public final void bindData() {
        if (pointInfo != null) {
            deepFlag = pointInfo.getDeepFlag();
            tv_user_name.setText(pointInfo.getUserName());
            iv_user_head.setHeadPendantDelayed(pointInfo.getHeadUrl(), pointInfo.getVuserFlag(), pointInfo.getPendantUrl());
            String companyAbbr = pointInfo.getCompanyAbbr();
            String position = pointInfo.getPosition();
            // Cleared first so a point with neither value does not keep the previous point's text.
            tv_org_position.setText("");
            // Each part is cut to eight characters plus "...". A short company gets " | " before
            // the position, but a cut one gets "...|" with no spaces. For example, "ABCDEFGHIJ"
            // and "Analyst" give "ABCDEFGH...|Analyst".
            if (!TextUtils.isEmpty(position)) {
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(companyAbbr)) {
                    if (companyAbbr.length() > 8) {
                        builder.append(companyAbbr.substring(0, 8) + "...|");
                    } else {
                        builder.append(companyAbbr + " | ");
                    }

                }
                if (position.length() > 8) {
                    builder.append(position.substring(0, 8) + "...");
                } else {
                    builder.append(position);
                }
                tv_org_position.setText(builder);
            } else {
                if (!TextUtils.isEmpty(companyAbbr)) {
                    if (companyAbbr.length() > 8) {
                        tv_org_position.setText(companyAbbr.substring(0, 8) + "...");
                    } else {
                        tv_org_position.setText(companyAbbr);
                    }
                }
            }

            tv_publish_date.setText(DateUtils.formatDate(pointInfo.getCreateTime()));
            favFlag = pointInfo.getFavFlag();
            label_view.setLabelList(pointInfo.getLabels(), GroupLabelView.LabelStyle.LIST);
            // List modes strip newlines before display, and DETAIL keeps them. In the two modes
            // that show tags, a deep point passes no stock and may show the deep tag, while any
            // other point passes its stock and may show the choice tag.
            if (mode == ListMode.HOME_LIST) {
                point_content_webview.setVisibility(View.VISIBLE);
                t_content.setVisibility(View.GONE);
                point_content_webview.setContent(pointInfo.getContent().replaceAll("\n", ""), pointInfo.getStock(), "$", false);
            } else if (mode == ListMode.OTHER_LIST) {
                point_content_webview.setVisibility(View.GONE);
                t_content.setVisibility(View.VISIBLE);
                t_content.setDeepFlag(deepFlag);
                if (deepFlag == 1) {
                    t_content.setContent(pointInfo.getContent().replaceAll("\n", ""), null, "$", hasShowDeepTag && deepFlag == 1);
                } else {
                    t_content.setContent(pointInfo.getContent().replaceAll("\n", ""), pointInfo.getStock(), "$", hasShowChoice && pointInfo.getPickedFlag() == 1);
                }
            } else {
                point_content_webview.setVisibility(View.VISIBLE);
                t_content.setVisibility(View.GONE);
                tv_first_date.setVisibility(GONE);
                point_content_webview.setDeepFlag(deepFlag);
                if (deepFlag == 1) {
                    point_content_webview.setContent(pointInfo.getContent(), null, "$", hasShowDeepTag && deepFlag == 1);
                } else {
                    point_content_webview.setContent(pointInfo.getContent(), pointInfo.getStock(), "$", hasShowChoice && pointInfo.getPickedFlag() == 1);
                }
            }

            // Both content views get the point ID and page type, whichever one is visible, so a
            // later mode change finds them set.
            point_content_webview.setPointId(pointInfo.getPointId());
            point_content_webview.setPageType(pageType);
            t_content.setPointId(pointInfo.getPointId());
            t_content.setPageType(pageType);
            t_content.setClickChoiceTagListener(() -> {
                showRuleDialog();
            });

            setFollowState(pointInfo.getIsFocus());
            // Compares the current user with the author. Authors see no follow button, and in
            // OTHER_LIST a review status other than 1 makes the status label visible.
            if (AppUtils.userInfo.getUserID() == pointInfo.getUid()) {
                tv_function.setVisibility(View.INVISIBLE);
                if (pointInfo.getReviewStatus() != 1 && mode == ListMode.OTHER_LIST) {
                    point_status.setVisibility(View.VISIBLE);
                    if (pointInfo.getReviewStatus() == 0) {
                        point_status.setTextContent("\u5185\u5bb9\u5ba1\u6838\u4e2d");
                        point_status.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color_8));
                        point_status.setIconImageDrawable(R.mipmap.ic_point_status_set_icon_image_drawable_2);
                        point_status.setOnClickListener(v -> {
                            showSensitiveWordTip(v);
                        });
                    }
                    if (pointInfo.getReviewStatus() == 2) {
                        point_status.setTextContent("\u53d1\u5e03\u5931\u8d25");
                        point_status.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color_13));
                        point_status.setIconImageDrawable(R.mipmap.ic_point_status_set_icon_image_drawable);
                        point_status.setOnClickListener(v -> {
                            showReviewFailedTip(v);
                        });
                    }
                } else {
                    point_status.setVisibility(View.GONE);
                }
            } else {
                point_status.setVisibility(View.GONE);
                tv_function.setVisibility(VISIBLE);
            }
            // Sets the final follow-button visibility, overriding the earlier branches. It is
            // visible only when hasShowAttend is true and the viewer is not the author.
            tv_function.setVisibility(hasShowAttend && AppUtils.userInfo.getUserID() != pointInfo.getUid() ? View.VISIBLE : View.INVISIBLE);

            // Each attachment binder shows or hides its own row, so a reused cell never keeps rows
            // from its previous point.
            bindReport();
            bindDeepSection();
            bindPhoto();
            bindOrder();
            bindActivity();
            bindAlbum();
            bindGroup();
            bindBestStock();
            // Praise and comment counters are bound only outside DETAIL, where the bottom bar is
            // hidden.
            if (mode != ListMode.DETAIL) {
                bindBestStock();
                bindPraiseCount();
                bindCommentCount();
                bindPraise(false);
            }

            // The star badge appears only for pageType 7 and a positive celebrity level; its icon
            // comes from LabelUtils for that level.
            if (pageType == 7 && pointInfo.getCelebrityLevel() > 0) {
                iv_star_level.setVisibility(View.VISIBLE);
                iv_star_level.setImageResource(LabelUtils.getTintRes(pointInfo.getCelebrityLevel()));
                iv_star_level.setOnClickListener(v -> {
                    onStarLevelClick(v);
                });
            } else {
                iv_star_level.setVisibility(GONE);
            }
        }
    }

    @OnClick
    public void clickUserHead() {
        if (pointInfo != null) {
            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
            pageActionLogInfo.prevPageNo = getPrevPageNo();
            pageActionLogInfo.curPageNo = "H22";
            pageActionLogInfo.cellType = 3;
            pageActionLogInfo.actionCode = 1;
            pageActionLogInfo.compCode = "userDetailBtn";
            pageActionLogInfo.clickElementStr = "point";
            pageActionLogInfo.parentId = pointInfo.getUid();
            pageActionLogInfo.timestamp = System.currentTimeMillis();
            pageActionLogInfo.resourceId = AppUtils.userInfo.getUserID() + "";
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
            AppUtils.openUserDetail(pointInfo.getUid(), 4, bundle);
        }
    }

    @OnClick
    public void clickComment() {
        if (pointInfo != null) {
            AppUtils.openPointPage(null, pointInfo.getPointId(), true, 0);
        }
    }

    @OnClick
    public void clickReport() {
        if (pointInfo != null) {
            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
            pageActionLogInfo.prevPageNo = getPrevPageNo();
            pageActionLogInfo.curPageNo = "H227";
            pageActionLogInfo.cellType = 3;
            pageActionLogInfo.actionCode = 1;
            pageActionLogInfo.compCode = "infReportDetail";
            pageActionLogInfo.clickElementStr = pageType == 7 ? "stock" : "point";
            pageActionLogInfo.parentId = pointInfo.getPointId();
            pageActionLogInfo.timestamp = System.currentTimeMillis();
            pageActionLogInfo.resourceId = (pageType == 7 ? (innerCode + "_") : "") + pointInfo.getPointId() + "_" + pointInfo.getReportId();
            ReportInfoNew reportInfo = new ReportInfoNew();
            reportInfo.setId(pointInfo.getReportId());
            AppUtils.openReportDetail(reportInfo, pageActionLogInfo);
        }
    }

    @OnClick
    public void clickGroup() {
        if (pointInfo != null) {
            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
            pageActionLogInfo.prevPageNo = getPrevPageNo();
            pageActionLogInfo.curPageNo = "H270";
            pageActionLogInfo.cellType = 3;
            pageActionLogInfo.actionCode = 1;
            pageActionLogInfo.compCode = "combDetailBtn";
            pageActionLogInfo.clickElementStr = pageType == 7 ? "stock" : "point";
            pageActionLogInfo.parentId = pointInfo.getPointId();
            pageActionLogInfo.timestamp = System.currentTimeMillis();
            pageActionLogInfo.resourceId = (pageType == 7 ? (innerCode + "_") : "") + pointInfo.getPointId() + "_" + pointInfo.getCombId();
            AppUtils.openCombDetail(pointInfo.getCombId(), pageActionLogInfo);
        }
    }

    @OnClick
    public void clickAlbum() {
        if (pointInfo != null) {
            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
            pageActionLogInfo.prevPageNo = getPrevPageNo();
            pageActionLogInfo.curPageNo = "H229";
            pageActionLogInfo.cellType = 3;
            pageActionLogInfo.actionCode = 1;
            pageActionLogInfo.compCode = "infAlbumDetail";
            pageActionLogInfo.clickElementStr = "point";
            pageActionLogInfo.parentId = pointInfo.getPointId();
            pageActionLogInfo.timestamp = System.currentTimeMillis();
            pageActionLogInfo.resourceId = pointInfo.getAlbumId() + "";
            AppUtils.openAlbumDetail(pointInfo.getAlbumId(), pageActionLogInfo);
        }
    }

    @OnClick
    public void clickMeet() {
        if (pointInfo != null) {
            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
            pageActionLogInfo.prevPageNo = getPrevPageNo();
            pageActionLogInfo.curPageNo = "H207";
            pageActionLogInfo.cellType = 3;
            pageActionLogInfo.actionCode = 1;
            pageActionLogInfo.compCode = "infActivityDetail";
            pageActionLogInfo.clickElementStr = pageType == 7 ? "stock" : "point";
            pageActionLogInfo.parentId = pointInfo.getPointId();
            pageActionLogInfo.timestamp = System.currentTimeMillis();
            pageActionLogInfo.resourceId = (pageType == 7 ? (innerCode + "_") : "") + pointInfo.getPointId() + "_" + pointInfo.getActivityId();
            ActivityInfo activityInfo = new ActivityInfo();

            activityInfo.relayType = 0;
            activityInfo.mIsEnd = pointInfo.getIsEnd();
            activityInfo.mActivityID = pointInfo.getActivityId();
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
            AppUtils.openActivityDetail(activityInfo, bundle);
        }
    }

    @OnClick
    public void clickPraise(View view) {
        // Optimistic toggle: the flag and count change locally before the request is sent, and the
        // server reply is not used to restore them; only a network failure reverts them. For example, favCount 10 with favFlag 0
        // becomes 11 with favFlag 1.
        favFlag = favFlag == 1 ? 0 : 1;
        pointInfo.setFavFlag(favFlag);
        if (favFlag == 0) {
            pointInfo.setFavCount(pointInfo.getFavCount() - 1);
        } else {
            pointInfo.setFavCount(pointInfo.getFavCount() + 1);
        }
        // The event is posted before the request is sent, so subscribers hear of the change even
        // if a network failure reverts it later.
        EventBus.getDefault().post(new StockHolder(EventKeys.praiseCommentSuccessEvent, pointInfo.getPointId(), 1));
        requestSetFav();
        // Passing true plays the like animation when the toggle has just turned the like on.
        bindPraise(true);
        bindPraiseCount();
    }

    /**
     * Caps display at three digits: 1000 gives "999+" and 999 gives "999".
     */
    public final String formatCount(int count) {
        return count > 999 ? "999+" : String.valueOf(count);
    }

    @Override
    public void onFollowSuccess(int newStatus) {
        if (attendChangeListener != null) {
            attendChangeListener.onAttendChange(newStatus);
        }
    }

    @Override
    public void onFollowFail() {

    }
}
