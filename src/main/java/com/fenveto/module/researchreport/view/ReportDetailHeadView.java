/*
 * Builds the header of a research report detail page. It inflates a layout, binds its views with
 * ButterKnife, and fills them from three server calls that loadReportData starts: the report
 * detail, the related securities, and the AI summary. Each JSON response is parsed and bound in
 * its own callback. The detail response decides which permission gate, title badge, content form
 * (HTML text or an embedded web page) and author list appear, and later click handlers read the
 * stored reportDetail and reportId. setReportId must come before loadReportData, since every
 * request sends that id. After a summary is added, a main-thread Handler re-requests the summary
 * every five seconds until its run is removed.
 */
package com.fenveto.module.researchreport.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.AiSummaryDetailInfo;
import com.fenveto.common.entity.OrgConsultRecordInfo;
import com.fenveto.common.entity.OrgServiceUrlInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.ReportAuthorEntity;
import com.fenveto.common.entity.ReportDetailEntity;
import com.fenveto.common.entity.ReportStockEntity;
import com.fenveto.module.group.StockIndexDetailHomeFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.newselfstock.SelfStockDetailNewFrag;
import com.fenveto.module.orghomepage.PaidMemberFrag;
import com.fenveto.module.selfstock.dialog.AddToSelfStockCategoryDialog;
import com.fenveto.widget.SuperTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.ui.DensityUtils;
import app.parser.AppRouter;
import app.parser.TextHelper;
import app.parser.JsonUtils;
import app.parser.AppUtils2;
import app.log.AppLog;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.login.WebViewFrag;
import app.report.ui.ReportPdfFragment;
import report.adapter.ReportAuthorAdapter;
import report.adapter.ReportStockAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * A LinearLayout whose children come from view_report_detail_head. The one- and two-argument
 * constructors both end in the three-argument one. That constructor creates the tab helper, the
 * backing lists and the refresh Handler, then init inflates and binds the views.
 */
public class ReportDetailHeadView extends LinearLayout {

    @BindView(R.id.ll_meix_helper)
    ImageView iv_lock;
    @BindView(R.id.ll_new_fans)
    ImageView iv_tab_two;
    @BindView(R.id.ll_stock_area)
    View line_one;
    @BindView(R.id.ll_stock_category_list_item_allcheck)
    View line_two;
    @BindView(R.id.list_author_2)
    RecyclerView list_author;
    @BindView(R.id.list_stock_3)
    RecyclerView list_stock;
    @BindView(R.id.ll_author_2)
    LinearLayout ll_author;
    @BindView(R.id.ll_no_permission_2)
    LinearLayout ll_no_permission;
    @BindView(R.id.ll_report_indicator_2)
    LinearLayout ll_report_indicator;
    @BindView(R.id.ll_stock_2)
    LinearLayout ll_stock;
    @BindView(R.id.rl_digest_2)
    RelativeLayout rl_digest;
    @BindView(R.id.rl_report_pdf_2)
    RelativeLayout rl_report_pdf;
    @BindView(R.id.rl_show_loading_2)
    RelativeLayout rl_show_loading;
    @BindView(R.id.rl_sw_no_permission_3)
    RelativeLayout rl_sw_no_permission;
    @BindView(R.id.tv_author_2)
    TextView tv_author;
    @BindView(R.id.tv_content_3)
    SuperTextView tv_content;
    @BindView(R.id.tv_digest_disclaimer_2)
    TextView tv_digest_disclaimer;
    @BindView(R.id.view_card_line_2)
    TextView tv_no_permission;
    @BindView(R.id.tv_no_permission_btn_2)
    TextView tv_no_permission_btn;
    @BindView(R.id.tv_org_2)
    TextView tv_org;
    @BindView(R.id.tv_paid_flag_2)
    TextView tv_paid_flag;
    @BindView(R.id.tv_pdf_2)
    TextView tv_pdf;
    @BindView(R.id.tv_report_type_3)
    TextView tv_report_type;
    @BindView(R.id.tv_research_type_2)
    TextView tv_research_type;
    @BindView(R.id.tv_sd_flag_2)
    TextView tv_sdFlag;
    @BindView(R.id.tv_show_all_3)
    TextView tv_show_all;
    @BindView(R.id.tv_tab_one_3)
    TextView tv_tab_one;
    @BindView(R.id.tv_time_4)
    TextView tv_time;
    @BindView(R.id.tv_title_5)
    TextView tv_title;
    @BindView(R.id.tv_trial_2)
    TextView tv_trial;
    @BindView(R.id.view_mask_3)
    View view_mask;
    @BindView(R.id.view_report_summary_container)
    AiSummaryView view_report_summary_container;
    @BindView(R.id.web_view_7)
    WebView webView;
    /**
     * Holds the open add-to-category dialog so onDetachedFromWindow can dismiss it. The dialog's
     * selection callback resets it to null.
     */
    private AddToSelfStockCategoryDialog categoryDialog;
    /**
     * Notified when the detail request or the securities request ends, whether it succeeds or
     * fails, so one full load can call onLoadFinished twice. The summary request never notifies
     * it. onDetachedFromWindow clears it.
     */
    private LoadCallback loadCallback;
    /**
     * Sent as reportId or dataId by every request and used in the page-action logs. It stays 0
     * until setReportId is called.
     */
    private long reportId;
    /**
     * The last successfully parsed detail. It is null until a detail response binds. clickService
     * and onClick read it.
     */
    private ReportDetailEntity reportDetail;
    private String[] tabTitles = new String[]{"研报", "电话会议"};
    private String[] defaultTabTitles = new String[]{"研报"};
    /**
     * The titles the tab indicator draws. It starts as the two-title array. The fallback
     * no-permission branch of bindReportDetail switches it to the one-title array and rebuilds the
     * indicator.
     */
    private String[] currentTabTitles;
    /**
     * Index of the current tab, starting at 0. A click on the tab that is already selected only
     * moves the indicator and then returns.
     */
    private int selectedTab;
    /**
     * Set true once a detail response reports success, even if its data later fails to map. Until
     * then every tab click is ignored.
     */
    private boolean detailLoaded;
    /**
     * Bound to the main looper, so the refresh task touches views on the UI thread.
     */
    private final Handler handler;
    private final Runnable refreshTask;
    private Context viewContext;
    private TabSelectListener tabListener;
    private DetailListener detailListener;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    /**
     * Moves the MagicIndicator's selected position when a tab title is clicked.
     */
    private FragmentContainerHelper indicatorHelper;
    /**
     * Copied from each bound detail and passed to the PDF page as KEY_SHOW_WATERMASK.
     */
    private int watermaskFlag;
    /**
     * Initial data list handed to the author adapter in init. bindReportDetail later replaces the
     * adapter's data with the detail's own author list.
     */
    private List<ReportAuthorEntity> authorList;
    private ReportAuthorAdapter authorAdapter;
    /**
     * The same instance is cleared and refilled in bindStockList and passed back to the stock
     * adapter.
     */
    private List<ReportStockEntity> stockList;
    private ReportStockAdapter stockAdapter;
    @BindView(R.id.fl_paid_no_permission_2)
    FrameLayout fl_paid_no_permission;

    public ReportDetailHeadView(Context context) {
        this(context, null);
    }

    public ReportDetailHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ReportDetailHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // These are created before init runs. init hands authorList and stockList to the adapters,
        // and initTabIndicator reads currentTabTitles, so reordering would pass nulls.
        indicatorHelper = new FragmentContainerHelper();
        currentTabTitles = tabTitles;
        authorList = new ArrayList<>();
        stockList = new ArrayList<>();
        detailLoaded = false;
        handler = new Handler(Looper.getMainLooper());
        // Each run fetches the summary and then re-posts itself 5000 ms later. Once posted, it
        // repeats until handler.removeCallbacks removes it.
        refreshTask = new Runnable() {
            @Override
            public void run() {
                requestAiSummary();
                handler.postDelayed(this, 5000L);
            }
        };

        init(context);
    }

    /**
     * Binds before notifying, so the callback sees views that are already updated. The callback
     * fires even when bindReportDetail returned early on a non-success response.
     */
    private void onDetailLoaded(ConfirmRequest response) {
        bindReportDetail(response);
        if (loadCallback != null) {
            loadCallback.onLoadFinished();
        }

    }

    /**
     * The error is not shown or logged here. The callback still fires, so the owner's loading
     * state can end.
     */
    private void onDetailError(VolleyError error) {
        if (loadCallback != null) {
            loadCallback.onLoadFinished();
        }
    }

    /**
     * Same order as the detail path: bind the list, then notify.
     */
    private void onSecuListLoaded(ConfirmRequest response) {
        bindStockList(response);
        if (loadCallback != null) {
            loadCallback.onLoadFinished();
        }

    }

    private void onSecuListError(VolleyError error) {
        if (loadCallback != null) {
            loadCallback.onLoadFinished();
        }
    }

    /**
     * Summary results only update the summary panel. No load callback fires, and requestAiSummary
     * drops errors.
     */
    private void onSummaryLoaded(ConfirmRequest response) {
        bindSummary(response);
    }

    /**
     * Handles taps inside an author row. It returns when the position is past the adapter's
     * current data. The follow control sends a follow request for that row. The author area opens
     * the profile only when the author code is nonzero.
     */
    private void onAuthorChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        if (authorAdapter.getData() == null || authorAdapter.getData().size() <= position) {
            return;
        }
        ReportAuthorEntity entity = authorAdapter.getData().get(position);
        if (view.getId() == R.id.follow_status) {
            if (entity != null) {
                followAuthor(entity, position);
            }
        } else if (view.getId() == R.id.author_layout) {
            if (entity != null && entity.getCode() != 0L) {
                AppUtils2.openUserProfile(entity.getCode());
            }
        }
    }

    /**
     * Handles taps inside a stock row. The add control opens the category dialog only while the
     * stock's flag is 0. A successful add in the dialog sets the flag to 1, so later taps do
     * nothing. A tap on the row passes inner code, abbreviation and the code as a string through
     * the current fragment's saved args, then replaces the page with the stock detail fragment.
     */
    private void onStockChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        if (stockAdapter.getData() == null || stockAdapter.getData().size() <= position) {
            return;
        }
        ReportStockEntity entity = stockAdapter.getData().get(position);
        if (view.getId() == R.id.optional_status) {
            if (entity != null && entity.getFlag() == 0) {
                showAddToCategoryDialog(entity, position);
            }
        } else if (view.getId() == R.id.stock_item_layout) {
            if (entity != null) {
                Bundle bundle = new Bundle();
                bundle.putInt(SelfStockDetailNewFrag.keyInnerCode, entity.getInnerCode());
                bundle.putString(SelfStockDetailNewFrag.keySecuAbbr, entity.getSecuAbbr());
                bundle.putString(SelfStockDetailNewFrag.keySecuCode, String.valueOf(entity.getSecuCode()));
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new StockIndexDetailHomeFrag(), AppUtils2.containerId);
            }
        }
    }

    /**
     * Opens the certification page, whose route comes from a string resource, through AppRouter
     * with an empty bundle and an empty title. The tapped view is not used.
     */
    private void onCertifyClick(View view) {
        Bundle bundle = new Bundle();
        AppRouter.openPage(getContext(), getResources().getString(R.string.uri_intent_consultant_certify_enterprise), "", bundle);
    }

    /**
     * Error path of the follow request. It logs the network error with device info, shows the
     * retry toast, and logs the same retry text with the device info appended.
     */
    public void onSaveRecordError(VolleyError error) {
        String deviceInfo = AppUtils2.getDeviceInfo(getContext());
        AppLog.logNetworkError(error, deviceInfo, true);
        Toast.makeText(getContext(), R.string.http_failed_retry, Toast.LENGTH_SHORT).show();
        AppLog.logErrorMessage(getContext().getResources().getString(R.string.http_failed_retry) + deviceInfo,true);
    }

    /**
     * Applies a follow reply to one author row. The reply's object field carries the new state. A
     * value of 0 sets the follow flag to 0 and toasts the unfollow text. A value of 1 sets it to 1
     * and toasts the success text. Any other value leaves the flag but still refreshes the row.
     * The position is checked again because setNewData may have replaced the list while the
     * request was in flight.
     */
    public void onFollowResponse(ConfirmRequest confirmRequest, int position) {
        try {
            Gson gson = JsonUtils.getGson();
            JsonObject response = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(response)) {
                if (authorAdapter.getData() != null && authorAdapter.getData().size() > position) {
                    ReportAuthorEntity entity = authorAdapter.getData().get(position);
                    if (entity != null) {
                        if (response.get("object").getAsInt() == 0) {
                            entity.setFollowFlag(0);
                            Toast.makeText(getContext(), "取消关注", Toast.LENGTH_SHORT).show();
                        } else if (response.get("object").getAsInt() == 1) {
                            entity.setFollowFlag(1);
                            Toast.makeText(getContext(), "关注成功", Toast.LENGTH_SHORT).show();
                        }
                        authorAdapter.notifyItemChanged(position, entity);

                    }
                }
            } else {
                String message = response.get(AppUtils2.KEY_MESSAGE).getAsString();
                Toast.makeText(getContext(), R.string.http_failed, Toast.LENGTH_SHORT).show();
                AppLog.logErrorMessage(getContext().getResources().getString(R.string.http_failed) + message,true);
                return;
            }
        } catch (Exception e) {
            String message = e.getMessage();
            Toast.makeText(getContext(), R.string.http_failed, Toast.LENGTH_SHORT).show();
            AppLog.logErrorMessage(getContext().getResources().getString(R.string.http_failed) + message,true);
        }
    }


    /**
     * Shows the server's message only when the reply is a success, contains the message key, and
     * the message is non-empty. Every other case, including a parse exception, stays silent.
     */
    private void showApplyResult(ConfirmRequest confirmRequest) {
        try {
            Gson gson = JsonUtils.getGson();
            JsonObject response = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(response) && response.has(AppUtils2.KEY_MESSAGE)) {
                String message = response.get(AppUtils2.KEY_MESSAGE).getAsString();
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Applies a detail reply to the whole header. A non-success reply leaves every view untouched.
     * The permission field chooses between the locked layout (content collapsed to 5 lines, lock
     * shown, a gate picked by label and type) and the open layout. Title badges, type tag, meta
     * line, content and authors are filled next, then detailListener is told. Any exception, such
     * as a missing data key, is logged and stops binding partway through.
     */
    private void bindReportDetail(ConfirmRequest confirmRequest) {
        try {
            Gson gson = JsonUtils.getGson();
            JsonObject response = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (!AppUtils2.isSuccess(response)) {
                return;
            }
            detailLoaded = true;
            JsonObject jsonData = response.get(AppUtils2.KEY_DATA).getAsJsonObject();
            if (jsonData != null) {
                // Round-trips the JsonObject through a string so JsonUtils can map it onto
                // ReportDetailEntity. A null result stops binding before any view changes.
                ReportDetailEntity detail = JsonUtils.fromJsonString(JsonUtils.toJsonString(jsonData), ReportDetailEntity.class);
                if (detail == null) {
                    return;
                }
                reportDetail = detail;
                // A positive wjid shows the PDF row. The same test gates the page count in
                // buildTypeLabel.
                if (detail.getWjid() > 0) {
                    rl_report_pdf.setVisibility(VISIBLE);
                } else {
                    rl_report_pdf.setVisibility(GONE);
                }
                // The mask is turned on here. The content branch below hides it again when the
                // content is a URL.
                view_mask.setVisibility(VISIBLE);
                // 权限无： 隐藏摘要，显示无权限文字。
                if (detail.getPermission() == 0) {
                    tv_content.setMaxLines(5);
                    tv_show_all.setVisibility(GONE);
                    ll_no_permission.setVisibility(VISIBLE);
                    ll_report_indicator.setVisibility(GONE);
                    iv_lock.setVisibility(VISIBLE);
                    Drawable drawable = getResources().getDrawable(R.drawable.shape_online_pdf);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    tv_pdf.setCompoundDrawables(null, null, null, null);
                    // Label 6 is tested before permissionType, so a report with that label always
                    // gets the paid gate whatever its type. Types 0, 1 and 2 reuse
                    // ll_no_permission with different text and button. Any other type falls back
                    // to the single-tab layout with rl_sw_no_permission.
                    if (detail.getPermissionLabel() == 6) {
                        fl_paid_no_permission.setVisibility(VISIBLE);
                        ll_no_permission.setVisibility(GONE);
                        rl_sw_no_permission.setVisibility(GONE);
                        // Only a trialMark of exactly 1 shows the trial label. Every other value
                        // hides it.
                        if (detail.getTrialMark() == 1) {
                            tv_trial.setVisibility(VISIBLE);
                        } else {
                            tv_trial.setVisibility(GONE);
                        }
                    } else if (detail.getPermissionType() == 0) {
                        tv_no_permission.setText("该研报仅对机构认证用户开放，如需查看，请先完成身份认证");
                        tv_no_permission_btn.setVisibility(VISIBLE);
                        tv_no_permission_btn.setText("立即认证");
                        tv_no_permission_btn.setOnClickListener((View.OnClickListener) view -> onCertifyClick(view));
                    } else if (detail.getPermissionType() == 1) {
                        tv_no_permission.setText("该研报仅对指定用户开放，您暂无权限查看");
                        tv_no_permission_btn.setVisibility(GONE);
                    } else if (detail.getPermissionType() == 2) {
                        tv_no_permission.setText("该机构研报仅对其白名单用户开放，请联系客服开通权限");
                        tv_no_permission_btn.setVisibility(VISIBLE);
                        tv_no_permission_btn.setText("申请查看");
                        tv_no_permission_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                requestApplyPermission();
                                Map<String, String> params = new HashMap<>();
                                params.put("autoMsg", "我要申请成为" + detail.getOrgName() + "的白名单");
                                String paramStr = JsonUtils.getGson().toJson(params);
                                AppRouter.openUrl(getContext(), "app://1302:" + paramStr, "在线助手");
                            }
                        });
                    } else {
                        // Swapping to the one-title array and rebuilding the indicator leaves only
                        // the first tab for this case.
                        currentTabTitles = defaultTabTitles;
                        initTabIndicator();
                        ll_no_permission.setVisibility(GONE);
                        rl_sw_no_permission.setVisibility(VISIBLE);
                    }
                } else {
                    // With permission, the PDF label gets the drawable on its right and content
                    // may show 10 lines. The show-all link appears only while rl_digest is
                    // visible, which clickTabOne sets and clickTabTwo clears. All three
                    // no-permission panels are hidden.
                    iv_lock.setVisibility(GONE);
                    ll_report_indicator.setVisibility(VISIBLE);
                    Drawable drawable = getResources().getDrawable(R.drawable.shape_online_pdf);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_pdf.setCompoundDrawables(null, null, drawable, null);
                    tv_content.setMaxLines(10);
                    if (rl_digest.getVisibility() == VISIBLE) {
                        tv_show_all.setVisibility(VISIBLE);
                    }
                    ll_no_permission.setVisibility(GONE);
                    rl_sw_no_permission.setVisibility(GONE);
                    fl_paid_no_permission.setVisibility(GONE);
                }
                // Label 6 takes priority over sdFlag. While a badge is shown, the title is
                // prefixed with spaces: six for the paid flag, seven for sdFlag. With no badge,
                // the title is set bare.
                if (detail.getPermissionLabel() == 6) {
                    tv_paid_flag.setVisibility(VISIBLE);
                    tv_sdFlag.setVisibility(GONE);
                    tv_title.setText("      " + detail.getTitle());
                } else {
                    if (detail.getSdFlag() == 0) {
                        tv_sdFlag.setVisibility(GONE);
                        tv_title.setText(detail.getTitle());
                    } else {
                        tv_sdFlag.setVisibility(VISIBLE);
                        tv_title.setText("       " + detail.getTitle());
                    }
                }
                // A null tag, or one of up to 2 characters, uses the short background. A
                // 4-character tag uses the long one.
                if (detail.getYbfl() == null || detail.getYbfl().length() <= 2) {
                    tv_research_type.setBackgroundResource(R.drawable.report_tab_short);
                } else {
                    tv_research_type.setBackgroundResource(R.drawable.report_tab_long);
                }
                tv_research_type.setVisibility(VISIBLE);
                tv_research_type.setText(detail.getYbfl());
                tv_time.setText(detail.getInfoDate());
                tv_report_type.setText(buildTypeLabel(detail));


                // The " | " separator is added only when an author name follows. An organization
                // with no author shows just its name.
                if (TextUtils.isEmpty(detail.getAuthorName())) {
                    tv_org.setText(detail.getOrgName());
                } else {
                    tv_org.setText(detail.getOrgName() + " | ");
                }
                tv_author.setText(detail.getAuthorName());
                // Null content becomes an empty string. Only the copy used for the URL test has
                // &nbsp; and <br/> removed. The HTML path renders orgContent with those left in.
                String orgContent = detail.getContent() == null ? "" : stripParagraphTags(detail.getContent());
                String tmpContent = orgContent.replaceAll("&nbsp;", "");
                tmpContent = tmpContent.replaceAll("<br/>", "");
                // URL content goes to the WebView. The text, mask, no-permission block and
                // show-all link are hidden, and the loading panel shows until the web view's
                // layout listener hides it.
                if (TextHelper.isUrl(tmpContent)) {
                    loadWebPage(tmpContent);
                    tv_content.setVisibility(GONE); // 隐藏掉
                    view_mask.setVisibility(GONE);
                    ll_no_permission.setVisibility(GONE);
                    tv_show_all.setVisibility(GONE);
                    rl_show_loading.setVisibility(VISIBLE);
                } else {
                    webView.setVisibility(GONE);
                    tv_content.setVisibility(VISIBLE);
                    view_mask.setVisibility(VISIBLE);
                    tv_content.setText(Html.fromHtml(orgContent));
                }
                // The author section is visible only for a non-empty list. The adapter gets the
                // detail's list either way.
                if (detail.getAuthorList() != null && detail.getAuthorList().size() != 0) {
                    ll_author.setVisibility(VISIBLE);
                } else {
                    ll_author.setVisibility(GONE);
                }
                authorAdapter.setNewData(detail.getAuthorList());
                watermaskFlag = detail.getWatermaskFlag();
                if (detailListener != null) {
                    // The listener runs last, after every view has been bound from this detail.
                    detailListener.onDetailChanged(detail);
                }
            }
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null" instead of
            // passing null to the logger.
            AppLog.logErrorMessage(String.valueOf(e.getMessage()), true);
        }
    }

    /**
     * Refills stockList in place from the list key and hands the same list to the adapter. The
     * securities section shows only when that list is non-empty. A non-success reply keeps the
     * previous list, and exceptions are swallowed without logging.
     */
    private void bindStockList(ConfirmRequest confirmRequest) {
        try {
            Gson gson = JsonUtils.getGson();
            JsonObject response = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (!AppUtils2.isSuccess(response)) {
                return;
            }
            JsonArray array = response.get(AppUtils2.KEY_LIST).getAsJsonArray();
            stockList.clear();
            stockList.addAll(JsonUtils.parseList(array, ReportStockEntity.class));

            stockAdapter.setNewData(stockList);

            if (stockList != null && stockList.size() != 0) {
                ll_stock.setVisibility(VISIBLE);
            } else {
                ll_stock.setVisibility(GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Passes a parsed summary to the panel. A non-success reply, missing data or a parse failure
     * is ignored. The polling loop reaches this every five seconds, so a failed poll leaves the
     * panel as it was.
     */
    private void bindSummary(ConfirmRequest confirmRequest) {
        try {
            Gson gson = JsonUtils.getGson();
            JsonObject response = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (!AppUtils2.isSuccess(response)) {
                return;
            }
            JsonObject jsonData = response.get(AppUtils2.KEY_DATA).getAsJsonObject();
            if (jsonData != null) {
                AiSummaryDetailInfo summaryEntity = JsonUtils.fromJsonString(JsonUtils.toJsonString(jsonData), AiSummaryDetailInfo.class);
                if (summaryEntity != null) {
                    view_report_summary_container.setReportSummary(summaryEntity);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts three independent requests whose replies may arrive in any order. Only the detail and
     * securities replies call back, so the owner can get onLoadFinished up to twice. The summary
     * panel gets reportId with source type 2, the same sourceType that requestAiSummary sends.
     */
    public void loadReportData(LoadCallback callback) {
        this.loadCallback = callback;
        requestReportDetail();
        requestSecuList();
        requestAiSummary();
        view_report_summary_container.setSummaryParams(reportId, 2);
    }

    /**
     * Removing first keeps at most one pending run. Repeated add-summary successes restart the
     * five-second delay instead of stacking parallel loops.
     */
    private void scheduleRefresh() {
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 5000L);
    }

    /**
     * Removes the pending refresh run. Because each run re-posts itself, this ends the polling
     * loop.
     */
    public void cancelRefresh() {
        handler.removeCallbacks(refreshTask);
    }

    /**
     * Removes one outer <p>…</p> pair, and only when the text both starts and ends with it. For
     * example, "<p>a</p><p>b</p>" becomes "a</p><p>b", and "<p></p>" becomes "". Null returns
     * null; other text is returned unchanged.
     */
    public static String stripParagraphTags(String htmlContent) {
        if (htmlContent == null) {
            return null;
        }
        String content = htmlContent;
        if (content.startsWith("<p>") && content.endsWith("</p>")) {
            content = content.substring(3);
            content = content.substring(0, content.length() - 4);
        }
        return content;
    }

    /**
     * Requires reportDetail to be bound. It takes the URL of the last orgServiceUrls entry whose
     * company code matches the report's. With no match, the URL is empty and only the query string
     * remains. The consult record (source type 4, report id, company code) goes into the bundle,
     * and the same three values are appended as query parameters.
     */
    @OnClick({R.id.tv_service})
    public void clickService() {
        String serviceUrl = "";
        for (OrgServiceUrlInfo urlInfo : AppUtils2.orgServiceUrls) {
            if (urlInfo.getCompanyCode() == reportDetail.getCompanyCode()) {
                serviceUrl = urlInfo.getUrl();
            }
        }
        Bundle bundle = new Bundle();
        OrgConsultRecordInfo oriRecord = new OrgConsultRecordInfo();
        oriRecord.setDataId(reportDetail.getId());
        oriRecord.setCompanyCode(reportDetail.getCompanyCode());
        oriRecord.setSourceType(4);
        bundle.putSerializable("key_org_record_state_log_info", oriRecord);
         bundle.putString("url", serviceUrl + "?companyCode=" + reportDetail.getCompanyCode() + "&sourceType=" + 4 + "&dataId=" + reportDetail.getId());
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new WebViewFrag(), AppUtils2.containerId);
    }

    /**
     * Switches to the digest tab. The digest area, show-all link and disclaimer become visible,
     * and the AI panel is hidden. Tab one turns bold and dark, the tab-two image uses the short
     * shape, and only the first underline shows. A page action with element "summer" is logged.
     */
    @OnClick({R.id.tv_tab_one_3})
    public void clickTabOne() {
        rl_digest.setVisibility(VISIBLE);
        tv_show_all.setVisibility(VISIBLE);
        tv_digest_disclaimer.setVisibility(VISIBLE);
        view_report_summary_container.setVisibility(GONE);
        tv_tab_one.setTextColor(ContextCompat.getColor(viewContext, R.color.c_333333));
        tv_tab_one.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        iv_tab_two.setImageResource(R.drawable.shape_ai_summer_short);
        line_one.setVisibility(VISIBLE);
        line_two.setVisibility(INVISIBLE);
        AppUtils2.logPageAction(viewContext, AppUtils2.buildPageActionInfo("H227", reportId + "", "summer", "aiSummerCreate"));
    }

    /**
     * Mirror of clickTabOne for the AI summary tab. The digest views are hidden and the panel is
     * shown. Tab one turns grey and normal weight, the long tab-two image is used, and the second
     * underline shows. The log uses element "aiSummer".
     */
    @OnClick({R.id.report_detail_head_view_view})
    public void clickTabTwo() {
        rl_digest.setVisibility(GONE);
        tv_show_all.setVisibility(GONE);
        tv_digest_disclaimer.setVisibility(GONE);
        view_report_summary_container.setVisibility(VISIBLE);
        tv_tab_one.setTextColor(ContextCompat.getColor(viewContext, R.color.c_999999));
        tv_tab_one.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        iv_tab_two.setImageResource(R.drawable.shape_ai_summer_long);
        line_one.setVisibility(INVISIBLE);
        line_two.setVisibility(VISIBLE);
        AppUtils2.logPageAction(viewContext, AppUtils2.buildPageActionInfo("H227", reportId + "", "aiSummer", "aiSummerCreate"));
    }

    /**
     * Configures the WebView and loads url with the app headers. pageHost is taken from this first
     * URL. Later navigations to the same host (compared without case) carry the headers again,
     * while other hosts load without them.
     */
    private void loadWebPage(String url) {
        final String pageHost = Uri.parse(url).getHost();
        WebSettings webSettings = webView.getSettings();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // Remote content debugging is enabled only when envType is 0, and only on KitKat or
            // later.
            if (AppUtils2.envType == 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationDatabasePath(getContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // The listener is never removed, so it checks every later layout pass. Once the web view
        // measures taller than 100dp, it is shown and the loading panel is hidden.
        webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (webView.getMeasuredHeight() > DensityUtils.dpToPx(viewContext, 100f)) {
                    webView.setVisibility(VISIBLE);
                    rl_show_loading.setVisibility(GONE);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This only makes the web view visible. The loading panel is left for the layout
                // listener to hide.
                webView.setVisibility(VISIBLE); // 加载完成之后再显示
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only navigations with a non-empty URL and no hit-test result are handled here.
                // Each is loaded by hand, and returning true stops the WebView from also loading
                // it. All other navigations fall through to the default behavior.
                WebView.HitTestResult hit = view.getHitTestResult();
                if (!TextUtils.isEmpty(url) && hit == null) {
                    if (isSameHost(url, pageHost)) {
                        view.loadUrl(url, getUrlHeaders());
                    } else {
                        view.loadUrl(url);
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.requestFocus();
        webView.loadUrl(url, getUrlHeaders());
    }

    /**
     * Compares hosts without regard to case. A null host on either side, as Uri.parse gives for
     * text without a scheme, counts as different.
     */
    private static boolean isSameHost(String url, String host) {
        String urlHost = Uri.parse(url).getHost();
        return urlHost != null && host != null && urlHost.equalsIgnoreCase(host);
    }

    /**
     * Builds a new map on each call, so every load sends the current token and version. The
     * version gets a "V" prefix.
     */
    public Map<String, String> getUrlHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", AppUtils2.token);
        headers.put("deviceType", "1");
        headers.put("clientType", "1");
        headers.put("appVersion", "V" + AppUtils2.appVersion);
        return headers;
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this view.
     * ButterKnife.bind must come next, because initTabIndicator uses magicIndicator and the
     * adapters need the bound list views. Both lists use a LinearLayoutManager, which is vertical
     * by default.
     */
    private void init(Context context) {
        viewContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_report_detail_head, this, true);
        ButterKnife.bind(this, this);
        initTabIndicator();
        tv_content.clearFocus();
        authorAdapter = new ReportAuthorAdapter(R.layout.view_report_detail_author_item, authorList, (adapter, view, position) -> onAuthorChildClick(adapter, view, position));
        list_author.setAdapter(authorAdapter);
        list_author.setLayoutManager(new LinearLayoutManager(getContext()));
        stockAdapter = new ReportStockAdapter(R.layout.view_report_detail_stock_item, stockList, (adapter, view, position) -> onStockChildClick(adapter, view, position));
        list_stock.setAdapter(stockAdapter);
        list_stock.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Builds a new navigator over currentTabTitles and attaches the indicator to the helper. It
     * runs from init, and again when bindReportDetail changes the title set.
     */
    private void initTabIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null title array yields zero tabs instead of throwing.
                return currentTabTitles == null ? 0 : currentTabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 12dp width set below, not the
                // width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtils.dpToPx(getContext(), 12f));
                indicator.setRoundRadius(8);
                indicator.setColors(getResources().getColor(R.color.c_27A9E3));
                return indicator;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.parseColor("#666666"));
                titleView.setSelectedColor(Color.parseColor("#333333"));
                titleView.setText(currentTabTitles[index]);
                titleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks are ignored until a detail reply has succeeded. The indicator
                        // moves before the same-tab check. The log and the listener fire only for
                        // an actual change. Switching to index 1 logs a page action with the user
                        // id, or "0" when userInfo is null.
                        if (!detailLoaded) {
                            return;
                        }
                        indicatorHelper.handlePageSelected(index);
                        if (index == selectedTab) {
                            return;
                        }
                        selectedTab = index;
                        if (selectedTab == 1) {
                            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                            pageActionLogInfo.prevPageNo = "H21";
                            pageActionLogInfo.curPageNo = "H21";
                            pageActionLogInfo.actionCode = 2;
                            pageActionLogInfo.cellType = 3;
                            if (AppUtils2.userInfo == null) {
                                pageActionLogInfo.resourceId = "0";
                            } else {
                                pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                            }
                            pageActionLogInfo.compCode = "reportDetailActivity";
                            pageActionLogInfo.clickElementStr = "reportDetail";
                            pageActionLogInfo.timestamp = System.currentTimeMillis();
                            AppUtils2.logPageAction(getContext(), pageActionLogInfo);
                        }
                        if (tabListener != null) {
                            tabListener.onTabSelected(index);
                        }
                    }
                });
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        indicatorHelper.attachMagicIndicator(magicIndicator);
    }

    /**
     * Dismisses a category dialog that is still showing and drops loadCallback. Detail or
     * securities replies that arrive after detaching then no longer notify the owner.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (categoryDialog != null && categoryDialog.isShowing()) {
            categoryDialog.dismiss();
        }
        if (loadCallback != null) {
            loadCallback = null;
        }
    }

    public void setListener(TabSelectListener tabSelectListener) {
        this.tabListener = tabSelectListener;
    }

    public void setReportDetailListener(DetailListener detailListener) {
        this.detailListener = detailListener;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    /**
     * Passes the count to the summary panel. Each successful summary add restarts the five-second
     * polling through scheduleRefresh.
     */
    public void setReportTimes(int reportTimes) {
        view_report_summary_container.setBalanceTimes(reportTimes);
        view_report_summary_container.setOnAddSummarySuccessListener(() -> {
            scheduleRefresh();
        });
    }

    /**
     * Dispatches by view id. The paid gate opens the paid-member page for the report's company.
     * Show-all logs the tap, expands the content to 1000 lines, and removes the link and the mask.
     * The PDF branch needs permission 1 and a non-empty PDF URL, then logs the tap and opens the
     * PDF page with the watermark flag.
     */
    @OnClick({R.id.fl_paid_no_permission, R.id.tv_show_all, R.id.btn_put_long_3})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        if (view.getId() == R.id.fl_paid_no_permission) {
            bundle.putLong("company_code", reportDetail.getCompanyCode());
            bundle.putInt("source", 0);
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new PaidMemberFrag(), AppUtils2.containerId);
        } else if (view.getId() == R.id.tv_show_all) {
            PageActionLogInfo logInfo = new PageActionLogInfo();
            logInfo.prevPageNo = "H21";
            logInfo.curPageNo = "H21";
            logInfo.actionCode = 2;
            logInfo.cellType = 3;
            logInfo.resourceId = reportId + "0";
            logInfo.compCode = "reportDetailAll";
            logInfo.clickElementStr = "reportDetail";
            logInfo.timestamp = System.currentTimeMillis();
            AppUtils2.logPageAction(getContext(), logInfo);
            tv_content.setMaxLines(1000);
            tv_show_all.setVisibility(GONE);
            view_mask.setVisibility(GONE);
        } else if (view.getId() == R.id.tv_pdf) {
            if (reportDetail == null || reportDetail.getPermission() != 1) {
                return;
            }
            if (reportDetail != null && !TextUtils.isEmpty(reportDetail.getPdfUrl())) {
                bundle = new Bundle();
                PageActionLogInfo log = new PageActionLogInfo();
                log.prevPageNo = "H21";
                log.curPageNo = "H21";
                log.actionCode = 2;
                log.cellType = 3;
                log.resourceId = reportId + "0";
                log.compCode = "reportDetailPDF";
                log.clickElementStr = "reportDetail";
                log.timestamp = System.currentTimeMillis();
                AppUtils2.logPageAction(getContext(), log);
                bundle.putString("KEY_PDF_URL", reportDetail.getPdfUrl());
                bundle.putInt("KEY_SHOW_WATERMASK", watermaskFlag);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new ReportPdfFragment(), AppUtils2.containerId);
            }
        }
    }

    /**
     * Joins the industry name, "金股" when goldStockFlag is 1, and the page count plus "页" when
     * pageNum is nonzero and wjid is positive. " | " goes only between parts that are present.
     * With industry "Bank", gold flag 1, 12 pages and wjid 5, the label is "Bank | 金股 | 12页". With
     * no industry and no gold flag it is just "12页".
     */
    private String buildTypeLabel(ReportDetailEntity detail) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(detail.getIndustryName())) {
            builder.append(detail.getIndustryName());
        }
        if (detail.getGoldStockFlag() == 1) {
            if (!TextUtils.isEmpty(detail.getIndustryName())) {
                builder.append(" | ");
            }
            builder.append("金股");
        }
        if (detail.getPageNum() != 0 && detail.getWjid() > 0) {
            if (!TextUtils.isEmpty(detail.getIndustryName()) || detail.getGoldStockFlag() == 1) {
                builder.append(" | ");
            }
            builder.append(detail.getPageNum() + "页");
        }
        return builder.toString();
    }

    /**
     * Opens the dialog for the stock's inner code with an empty preselection. When the selection
     * changes, the dialog is dismissed and cleared, the stock's flag becomes 1, its row refreshes,
     * and a success toast shows. Each call replaces categoryDialog with a new dialog.
     */
    private void showAddToCategoryDialog(final ReportStockEntity stockEntity, final int position) {
        ArrayList<Long> categoryIds = new ArrayList<>();
        categoryDialog = new AddToSelfStockCategoryDialog(getContext(), categoryIds, stockEntity.getInnerCode());
        categoryDialog.setListener(new AddToSelfStockCategoryDialog.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(ArrayList<Long> selectedIds) {
                categoryDialog.dismiss();
                categoryDialog = null;
                stockEntity.setFlag(1);
                stockAdapter.notifyItemChanged(position, 0);
                Toast.makeText(getContext(), R.string.notify_add_menu_success, Toast.LENGTH_SHORT).show();
            }
        });

        if (categoryDialog != null && !categoryDialog.isShowing()) {
            categoryDialog.show();
        }
    }

    /**
     * Sends token and reportId as one JSON string under KEY_PARAMS, the pattern every request here
     * shares. Success goes to showApplyResult, and errors are dropped.
     */
    private void requestApplyPermission() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("token", AppUtils2.token);
        paramMap.put("reportId", reportId);
        String params = JsonUtils.getGson().toJson(paramMap);
        Map<String, String> providerParams = new HashMap<>();
        providerParams.put(AppUtils2.KEY_PARAMS, params);
        String url = "/report/applyReportPermission.do";
        RequestHelper.requestSimple(url, providerParams, null, (Response.Listener<ConfirmRequest>) confirmRequest -> showApplyResult(confirmRequest), (Response.ErrorListener) requestError -> {
        });
    }

    /**
     * Success and failure both go through handlers that end with the load callback.
     */
    private void requestReportDetail() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("token", AppUtils2.token);
        paramMap.put("reportId", reportId);
        String params = JsonUtils.getGson().toJson(paramMap);
        Map<String, String> providerParams = new HashMap<>();
        providerParams.put(AppUtils2.KEY_PARAMS, params);
        String url = "/report/getReportDetail.do";
        RequestHelper.requestSimple(url, providerParams, null, (Response.Listener<ConfirmRequest>) confirmRequest -> onDetailLoaded(confirmRequest), (Response.ErrorListener) requestError -> onDetailError(requestError));
    }

    private void requestSecuList() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("token", AppUtils2.token);
        paramMap.put("reportId", reportId);
        String params = JsonUtils.getGson().toJson(paramMap);
        Map<String, String> providerParams = new HashMap<>();
        providerParams.put(AppUtils2.KEY_PARAMS, params);
        String url = "/report/getReportSecuList.do";
        RequestHelper.requestSimple(url, providerParams, null, (Response.Listener<ConfirmRequest>) confirmRequest -> onSecuListLoaded(confirmRequest), (Response.ErrorListener) requestError -> onSecuListError(requestError));
    }

    /**
     * Unlike the other report calls, this sends dataId plus sourceType 2 instead of reportId.
     * Errors are dropped, so a failed poll just waits for the next run.
     */
    private void requestAiSummary() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("token", AppUtils2.token);
        paramMap.put("dataId", reportId);
        paramMap.put("sourceType", 2);
        String params = JsonUtils.getGson().toJson(paramMap);
        Map<String, String> providerParams = new HashMap<>();
        providerParams.put(AppUtils2.KEY_PARAMS, params);
        String url = "/meixAI/getAiSummaryDetail.do";
        RequestHelper.requestSimple(url, providerParams, null, (Response.Listener<ConfirmRequest>) confirmRequest -> onSummaryLoaded(confirmRequest), (Response.ErrorListener) requestError -> {
        });
    }

    /**
     * Sends the author code as dataId with dataType 4 and dataState 3. The same request goes out
     * whatever the row's current follow flag is, and onFollowResponse applies whichever state the
     * reply carries. The cached map repeats dataType and dataState for RequestHelper.
     */
    private void followAuthor(ReportAuthorEntity entity, final int position) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("dataId", entity.getCode());
        paramMap.put("dataType", 4);
        paramMap.put("dataState", 3);
        paramMap.put("token", AppUtils2.token);
        String params = JsonUtils.getGson().toJson(paramMap);
        Map<String, String> providerParams = new HashMap<>();
        providerParams.put(AppUtils2.KEY_PARAMS, params);
        String url = "/user/saveUserRecordState.do";
        Map<String, Object> cachedParams = new HashMap<>();
        cachedParams.put("dataType", 4);
        cachedParams.put("dataState", 3);
        RequestHelper.requestSimple(url, providerParams, cachedParams, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                onFollowResponse(confirmRequest, position);
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onSaveRecordError(error);
            }
        });
    }

    /**
     * Receives the new tab index, and only for an actual change made after the detail has loaded.
     */
    public interface TabSelectListener {
        void onTabSelected(int tabIndex);
    }

    /**
     * Receives each successfully parsed detail, after all header views are bound from it.
     */
    public interface DetailListener {
        void onDetailChanged(ReportDetailEntity detailEntity);
    }

    /**
     * Called once the detail request ends and once the securities request ends, whether each
     * succeeds or fails.
     */
    public interface LoadCallback {
        void onLoadFinished();
    }
}
