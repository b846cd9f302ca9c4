/*
 * Lets the user create or edit who may view a stock category: its group name, its industry labels,
 * and lists of organisations (type 1) and analysts (type 2). The state lives in public fields.
 * restorePendingLogs fills them from a Bundle handed back by the picker pages, and
 * loadCategoryDetail fills them from the server in edit mode (pageFrom 1). refreshViews renders
 * them, rebuilding the joined name strings and re-running validateInput to colour the save button.
 * Save validates, asks for confirmation, then posts industry codes and author codes; on success
 * the chosen authors go into per-user recent-contact caches and the page returns with a refresh
 * flag.
 */
package app.research.otherstock;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.AuthorInfo;
import com.fenveto.common.entity.CheckableAuthorInfo;
import com.fenveto.common.entity.StockCategoryShareDetialInfo;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.common.entity.ViewpointAuthorityInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.picker.ResearchBaseFragment;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.parser.UserPrefs;
import app.http.ConfirmRequest;
import app.chat.detail.ContactTypeFragment;
import app.chat.detail.MessageFilterConditionFragment;

/**
 * One fragment serves both adding a share and editing one; pageFrom decides which rows can be
 * changed and whether details are loaded from the server.
 */
public class SelfStockAddShareFragment extends ResearchBaseFragment
{
    /**
     * Page name passed to the analytics page start and end calls in onEnterPage and onLeavePage.
     */
    public String pageName = "SelfStockAddShareFrag";

    // 分组名称
    public RelativeLayout orgLayout;

    public TextView orgText;

    // 行业分类
    public RelativeLayout labelLayout;

    public TextView labelText;

    // 机构查看权限
    public RelativeLayout orgSelectLayout;

    public TextView orgNamesText;

    // 分析师查看权限
    public RelativeLayout analystSelectLayout;

    public TextView analystNamesText;

    // 保存按钮（标题栏）
    public TextView saveText;

    // 页面来源：1 时为编辑已有分享，其余为添加分享
    public int pageFrom = 0;

    // 标题：分为 "添加分享" / "分享"
    public String titleText = "添加分享";

    // 当前分享的分组ID
    public long groupId = 0;

    // 选中的行业分类列表
    public ArrayList<SystemLableInfo> labelList;

    // 分享的机构和分析师列表
    public ArrayList<CheckableAuthorInfo> shareAuthorList;

    // 分组名称
    public String categoryName = "";

    // 选中机构名称
    public String orgNames;

    // 选中分析师名称
    public String analystNames;

    // 是否正在保存
    public boolean isSaving = false;

    // 是否需要刷新上一页
    public boolean needRefresh = false;

    // 分类ID
    public long categoryId;

    /**
     * The content layout is inflated before the base initialisation, so the view lookups in
     * initAfterCreate find views inside it.
     */
    @Override
    public void initViews() {
    	this.inflateContent(R.layout.self_stock_add_share_layout);
        super.initViews();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        // Each key below is applied only when present, so a Bundle from one picker page leaves the
        // other fields as they were.
        if (savedInstanceState == null) {
            return;
        }
        if (savedInstanceState.containsKey("key_page_from")) {
            this.pageFrom = savedInstanceState.getInt("key_page_from");
        }
        if (savedInstanceState.containsKey("key_category_id")) {
            this.categoryId = savedInstanceState.getLong("key_category_id");
        }
        if (savedInstanceState.containsKey("key_category_name")) {
            this.categoryName = savedInstanceState.getString("key_category_name");
        }
        if (savedInstanceState.containsKey("key_group_id")) {
            this.groupId = savedInstanceState.getLong("key_group_id");
        }
        // The industry picker returns its selection under the same key this page used to pass the
        // current labels to it.
        if (savedInstanceState.containsKey(IndustrySelectFragment.selectedDataKey)) {
            labelList = (ArrayList<SystemLableInfo>)savedInstanceState.getSerializable(IndustrySelectFragment.selectedDataKey);
        }

        // Set when a typed author list arrives, so the untyped whole-list key is then ignored.
        boolean hasChange = false;
        if (savedInstanceState.containsKey("orgs")) {
            ArrayList<CheckableAuthorInfo> orgs = (ArrayList<CheckableAuthorInfo>)savedInstanceState.getSerializable("orgs");
            hasChange = true;
            // Only organisation entries are replaced, so analysts picked earlier survive. For
            // example, a Bundle holding "orgs" with 2 entries and also "selectedContactList"
            // replaces the orgs, keeps the analysts and skips the whole-list key.
            setAuthorsByType(orgs, 1);
        }

        if (savedInstanceState.containsKey("analysts")) {
            ArrayList<CheckableAuthorInfo> analysts = (ArrayList<CheckableAuthorInfo>)savedInstanceState.getSerializable("analysts");
            hasChange = true;
            setAuthorsByType(analysts, 2);
        }

        // Fallback for the first-page contact picker, which returns the whole mixed list instead
        // of one type.
        if (!hasChange && savedInstanceState.containsKey("selectedContactList")) {
            shareAuthorList = (ArrayList<CheckableAuthorInfo>)savedInstanceState.getSerializable("selectedContactList");
        }
        super.restorePendingLogs(savedInstanceState);
    }

    /**
     * 按作者类型替换共享作者列表中的条目
     */
    public final void setAuthorsByType(ArrayList<CheckableAuthorInfo> authors, int chatType) {
        if (shareAuthorList == null) {
            shareAuthorList = new ArrayList<>();
        } else {
            // Walks backwards so that removing an index does not shift entries that have not been
            // visited yet.
            for (int i = shareAuthorList.size() - 1; i >= 0; i--) {
                CheckableAuthorInfo authorInfo = shareAuthorList.get(i);
                if (authorInfo != null && authorInfo.mChatType == chatType) {
                    shareAuthorList.remove(i);
                }
            }
        }
        if (authors.size() > 0) {
            shareAuthorList.addAll(authors);
        }
    }

    /**
     * Returns to the main tab, passing key_is_refresh only when needRefresh is set; otherwise null
     * arguments are handed back.
     */
    public final void finishWithRefresh() {
        Bundle args = null;
        if (needRefresh) {
            args = new Bundle();
            args.putBoolean("key_is_refresh", true);
        }
        this.setSavedArgs(args);
        this.resetMainTab();
    }

    /**
     * 验证是否可以保存
     * @param showToast 为 true 时显示错误提示
     * @return 验证失败时返回 false
     */
    public final boolean validateInput(boolean showToast) {
        if (this.saveText == null) {
            return false;
        }
        if (this.categoryName == null || this.categoryName.length() <= 0) {
            if (showToast) {
                Toast.makeText(this.hostActivity, R.string.share_name_empty, Toast.LENGTH_SHORT).show();
            }
            this.saveText.setTextColor(this.hostResources.getColor(R.color.text_gray_64));
            return false;
        } else if (this.labelList == null || this.labelList.size() <= 0) {
            if (showToast) {
                Toast.makeText(this.hostActivity, R.string.share_industry_empty, Toast.LENGTH_SHORT).show();
            }
            this.saveText.setTextColor(this.hostResources.getColor(R.color.text_gray_64));
            return false;
        } else if ((this.orgNames == null || this.orgNames.length() <= 0)
                && (this.analystNames == null || this.analystNames.length() <= 0)) {
            if (showToast) {
                Toast.makeText(this.hostActivity, R.string.share_authority_empty, Toast.LENGTH_SHORT).show();
            }
            this.saveText.setTextColor(this.hostResources.getColor(R.color.text_gray_64));
            return false;
        } else {
            this.saveText.setTextColor(this.hostResources.getColor(R.color.text_green_006));
            return true;
        }
    }

    /**
     * 加载分组详情
     */
    public final void loadCategoryDetail() {
        // Nothing to load for a new share; the detail request needs an existing group.
        if (groupId <= 0) {
            return;
        }
        // Shows the loading indicator; both callbacks below hide it after their handler runs.
        this.onDismissCallback(this, this.hostResources.getString(R.string.loadingtext), true);
        Map<String, Object> profile = new HashMap<>();
        profile.put("token", AppUtils2.token);
        profile.put("groupId", groupId);

        Map<String, String> queryParams = new HashMap<>();
        // The token and groupId are sent as one JSON string under the shared request parameter
        // key.
        queryParams.put(AppUtils2.requestParamKey, gson.toJson(profile));

        requestData("/selfStock/getStockCategoryAuthorizedDetail.do", queryParams, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        onLoadDetailSuccess(response);
                        hideProgress();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadDetailError(error);
                hideProgress();
            }
        });
    }

    /**
     * 保存分享授权
     */
    public final void saveShareAuthorization() {
        // Guards against a second submit while a request is in flight; the flag is cleared in both
        // callbacks and in resetRequestFlags.
        if (isSaving) {
            return;
        }
        isSaving = true;

        this.onDismissCallback(this, this.hostResources.getString(R.string.loadingtext), true);

        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("groupId", this.groupId);

        params.put("categoryId", categoryId);

        // Only label ids are sent; an absent label list is sent as an empty list.
        ArrayList<Integer> industryCodeList = new ArrayList<>();
        if (labelList != null) {
            for (int i = 0; i < labelList.size(); i++) {
                industryCodeList.add(labelList.get(i).getLabelId());
            }
        }
        params.put("industryCode", industryCodeList);

        // Each selected author becomes an entry with its id as code, its chat type as type, and
        // selected fixed to 1.
        ArrayList<ViewpointAuthorityInfo> shareList = new ArrayList<>();
        if (shareAuthorList != null && shareAuthorList.size() > 0) {
            for (int i = 0; i < shareAuthorList.size(); i++) {
                ViewpointAuthorityInfo info = new ViewpointAuthorityInfo();
                CheckableAuthorInfo author = shareAuthorList.get(i);
                info.setCode(author.getAuthorId());
                info.setType(author.mChatType);
                info.setSelected(1);
                shareList.add(info);
            }
        }
        params.put("share", shareList);

        Map<String, String> queryParams = new HashMap<>();
        queryParams.put(AppUtils2.requestParamKey, gson.toJson(params));

        // The author objects travel with the request, so onSaveSuccess can read them back through
        // response.getParam("share") to update the contact caches.
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("share", shareAuthorList);

        requestData("/selfStock/saveStockCategoryAuthorized.do", queryParams, reqParams,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        onSaveSuccess(response);
                        hideProgress();
                        isSaving = false;
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onSaveError(error);
                hideProgress();
                isSaving = false;
            }
        });
    }

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		// The hardware back key takes the same exit as the title bar back button and is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finishWithRefresh();
			return true;
		}
		return false;
	}

	@Override
	public void releaseOnDestroy() {
		super.releaseOnDestroy();
	}

    @Override
    public void initAfterCreate() {
		// Views are looked up before bindClickListeners, which dereferences all of them.
		orgLayout = (RelativeLayout) findViewInContent(R.id.source_select_layout);
		orgText = (TextView) findViewInContent(R.id.org_content);

		labelLayout = (RelativeLayout) findViewInContent(R.id.industry_select_layout);
		labelText = (TextView) findViewInContent(R.id.label_selected_content);

		orgSelectLayout = (RelativeLayout) findViewInContent(R.id.org_select_layout);
		orgNamesText = (TextView) findViewInContent(R.id.org_select_content);

		analystSelectLayout = (RelativeLayout) findViewInContent(R.id.research_select_layout);
		analystNamesText = (TextView) findViewInContent(R.id.research_select_content);

    	this.bindClickListeners();

        if (pageFrom == 1) {
            titleText = "分享";
            // In edit mode the detail load is deferred until the main message queue is idle.
            // Returning false removes the handler, so it runs once.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    loadCategoryDetail();
                    return false;
                }
            });
        } else {
            titleText = "添加分享";
        }
		super.initAfterCreate();
    }

    /**
     * set click listeners for all click elements.
     */
	public final void bindClickListeners() {
        if (pageFrom == 1) {
            orgText.setCompoundDrawables(null, null, null, null);
            labelText.setCompoundDrawables(null, null, null, null);
        } else {
            orgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WYResearchActivity.instance.replaceFragmentWithAnim(new SelfStockAddShareFragment2(),
                            AppUtils2.defaultAnim);
                }
            });

            labelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle args = new Bundle();
                    // The industry picker gets the current labels and returns its result through
                    // restorePendingLogs under the same key.
                    args.putInt(IndustrySelectFragment.pageTypeKey, IndustrySelectFragment.PAGE_TYPE_SELECTED);
                    args.putSerializable(IndustrySelectFragment.selectedDataKey, labelList);
                    setSavedArgs(args);
                    WYResearchActivity.instance.replaceFragment(new IndustrySelectFragment());
                }
            });

        }

        orgSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no organisations chosen yet, the contact type page opens as the first page
                // with the full mixed list. Otherwise the filter page opens with only the
                // organisations and filter_type 1.
                ArrayList<CheckableAuthorInfo> authors = getAuthorsByType(1);
                Bundle args = new Bundle();
                args.putInt("searchType", 13);
                if (authors == null || authors.size() <= 0) {
                    args.putBoolean("isFirstPage", true);
                    args.putSerializable("selectedContactList", shareAuthorList);
                    setSavedArgs(args);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new ContactTypeFragment(), AppUtils2.defaultAnim);
                } else {
                    args.putSerializable("selectedContactList", authors);
                    args.putSerializable("filter_type", 1);
                    setSavedArgs(args);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new MessageFilterConditionFragment(),
                            AppUtils2.defaultAnim);
                }
            }
        });

        analystSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the organisation row, for type 2 authors with filter_type 0 and a
                // different search type.
                ArrayList<CheckableAuthorInfo> authors = getAuthorsByType(2);
                Bundle args = new Bundle();
                args.putInt("searchType", 12);
                if (authors == null || authors.size() <= 0) {
                    args.putBoolean("isFirstPage", true);
                    args.putSerializable("selectedContactList", shareAuthorList);
                    setSavedArgs(args);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new ContactTypeFragment(), AppUtils2.defaultAnim);
                } else {
                    args.putSerializable("selectedContactList", authors);
                    args.putSerializable("filter_type", 0);
                    setSavedArgs(args);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new MessageFilterConditionFragment(),
                            AppUtils2.defaultAnim);
                }
            }
        });

    }

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();
        // Also clears the save guard, so a save can be retried after the base class resets pending
        // requests.
        isSaving = false;
    }

    /**
     * 加载分组详情失败
     */
    public final void onLoadDetailError(VolleyError error) {
        // Logs the failure under the detail page title and passes handling to the shared
        // request-error routine.
        AppLog.logNetworkError(error, this.hostResources.getString(R.string.stockpool_detail_title), true);
        AppUtils2.handleRequestError(this.hostActivity);
    }

    /**
     * Counterpart of onLoadDetailError for the save request, logged under the add-share title.
     */
    public final void onSaveError(VolleyError error) {
        AppLog.logNetworkError(error, this.hostResources.getString(R.string.add_share_title), true);
        AppUtils2.handleRequestError(this.hostActivity);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Ends the analytics page session started in onEnterPage and records page code H127.
        com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
		sendPageDisplayLog("H127");
		AppUtils2.recordPageEnd("H127");
    }

    /**
     * 加载已有分组的详情成功后填充数据
     */
    public final void onLoadDetailSuccess(ConfirmRequest response) {
        // Any parse failure, including a body that is not JSON or lacks the data key, lands in the
        // catch block, which shows a toast and logs the exception.
        try {
            JsonObject responseJson = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(responseJson)) {
                JsonObject dataJson = responseJson.get(AppUtils2.responseDataKey).getAsJsonObject();
                if (dataJson != null) {
                    StockCategoryShareDetialInfo detail = JsonEntityParser.getInstance().parseStockCategoryShare(dataJson,
                            response.getRequestTag());
                    if (detail != null) {
                        // A successful detail replaces every editable field, including the label
                        // and author lists, before the views are redrawn.
                        categoryId = detail.getCategoryId();
                        groupId = detail.getGroupId();
                        categoryName = detail.getCategoryName();

                        labelList = detail.getmIndustryList();
                        shareAuthorList = detail.getmShareList();
                        this.refreshViews();
                    }
                }
            } else {
                // For a non-success response, the server's error is shown, with a generic message
                // as fallback.
                AppUtils2.showResponseError(responseJson, "网络错误，请稍后重试！",
                        this.hostResources.getString(R.string.stockpool_detail_title), 0);
            }
        } catch (Exception exception) {
            Toast.makeText(this.hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(this.hostResources.getString(R.string.stockpool_detail_title) + exception.getMessage(),
                    exception, true);
        }
    }

    /**
     * 处理保存请求的响应
     */
    public final void onSaveSuccess(ConfirmRequest response) {
        try {
            // Defaults to an empty list, so the cache updates below do nothing when no authors
            // were attached.
            ArrayList<CheckableAuthorInfo> shareList = new ArrayList<>();
            if (response.getParam("share") != null) {
                shareList = (ArrayList<CheckableAuthorInfo>) response.getParam("share");
            }
            JsonObject responseJson = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(responseJson)) {
                Toast.makeText(this.hostActivity, R.string.save_success, Toast.LENGTH_SHORT).show();

                // Organisations and analysts are kept in separate recent-contact caches, so each
                // type is updated on its own.
                updateCommonContacts(shareList, 1);
                updateCommonContacts(shareList, 2);
                Bundle args = new Bundle();
                args.putBoolean("key_is_refresh", true);
                setSavedArgs(args);
                // After a successful save the caller is always asked to refresh, regardless of
                // needRefresh.
                resetMainTab();
            } else {
                AppUtils2.showResponseError(responseJson, "网络错误，请稍后重试！",
                        this.hostResources.getString(R.string.add_share_title), 0);
            }
        } catch (Exception exception) {
            Toast.makeText(this.hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(this.hostResources.getString(R.string.add_share_title) + exception.getMessage(), exception, true);
        }
    }

    @Override
    public void onEnterPage() {
        // Hides the bottom bar and rebuilds the title bar each time the page is shown, then
        // redraws so selections returned by a picker page appear.
        super.onEnterPage();
        AppUtils2.recordPageStart("H127");
        com.umeng.analytics.MobclickAgent.onPageStart(pageName);
        WYResearchActivity.instance.setBottomBarVisible(false);
        this.setupTitleBar();
        this.refreshViews();
    }

    public final void setupTitleBar() {
        // Does nothing when the host activity or its title bar is not available, leaving saveText
        // unchanged.
        if (WYResearchActivity.instance == null) {
            return;
        }
        VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
        if (titleBar == null) {
            return;
        }
        // The title bar is shared with other pages, so its views are cleared before this page adds
        // its own.
        titleBar.clearTopViews();
        titleBar.clearTitle();
        titleBar.clearBottomViews();
        titleBar.setTitle(this.titleText);
        titleBar.addTopTextView(null, R.drawable.back_bg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithRefresh();
            }
        });
        this.saveText = titleBar.addBottomTextView(this.hostResources.getString(R.string.save_text), -1,
                new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The save runs only after validation passes and the user confirms in the dialog;
                // the negative button just closes it.
                if (validateInput(true)) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                    builder.setTitle(R.string.confirm_save_share);
                    builder.setMessage((String) hostActivity.getText(R.string.save_share_confirm));
                    builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveShareAuthorization();
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    trackDialog(builder.showDialog());
                }
            }
        });
        // Starts gray, then the silent validation sets the real colour without a toast.
        this.saveText.setTextColor(this.getResources().getColor(R.color.text_gray_64));
        validateInput(false);
    }

    /**
     * The name and labels are written only when present, so the layout's initial text stays
     * otherwise. Validation runs last because it reads the name strings that buildAuthorNames
     * rebuilds.
     */
    public final void refreshViews() {
        if (categoryName != null && categoryName.length() > 0) {
            orgText.setText(categoryName);
        }
        if (labelList != null) {
            labelText.setText(joinLabelNames(labelList));
        }
        buildAuthorNames();
        if (orgNames != null) {
            orgNamesText.setText(orgNames);
        }
        if (analystNames != null) {
            analystNamesText.setText(analystNames);
        }
        validateInput(false);
    }

    /**
     * Joins non-empty label names with "、" and drops the trailing separator; for example, ["Bank",
     * "", "Energy"] gives "Bank、Energy". A null list gives an empty string.
     */
    public final String joinLabelNames(List<SystemLableInfo> labels) {
        String names = "";
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                String labelName = labels.get(i).getLabelName();
                if (labelName != null && labelName.length() > 0) {
                    names += labelName + "、";
                }
            }
            // Every name is appended with a separator, so a non-empty result always ends with one
            // to strip.
            if (names.length() > 0 && names.endsWith("、")) {
                names = names.substring(0, names.length() - 1);
            }
        }
        return names;
    }

    /**
     * Keeps a per-user recent-contact list for one author type, picking its cache key by type.
     * Each selected author of that type is moved to the front: matching entries with the same id
     * and name are removed, then the new ones are inserted at index 0 in selection order. For
     * example, cache [X, Y, Z] with picks [Y, W] becomes [Y, W, X, Z].
     */
    public final void updateCommonContacts(ArrayList<CheckableAuthorInfo> authors, int authorType) {
        String cacheKey = "";
        if (authorType == 1) {
            cacheKey = "cache_org_common_contacts";
        } else if (authorType == 2) {
            cacheKey = "cache_research_common_contacts";
        }
        ArrayList<CheckableAuthorInfo> allContacts =
                (ArrayList<CheckableAuthorInfo>)UserPrefs.readSerializedObjectWithSuffix(hostActivity,
                "key_m_common_contacts", cacheKey, String.valueOf(AppUtils2.userInfo.getUserID()));
        if (allContacts == null) {
            allContacts = new ArrayList<>();
        }
        ArrayList<CheckableAuthorInfo> newContacts = new ArrayList<>();
        for (int i = 0; i < authors.size(); i++) {
            CheckableAuthorInfo author = authors.get(i);
            if (author.mChatType == authorType) {
                // Walks backwards so every duplicate can be removed without skipping the entry
                // after a removal.
                for (int j = allContacts.size() - 1; j >= 0; j--) {
                    AuthorInfo existAuthor = allContacts.get(j);
                    if (author.getAuthorId() == existAuthor.getAuthorId() &&
                            author.getAuthorName().equals(existAuthor.getAuthorName())) {
                        allContacts.remove(j);
                    }
                }
                newContacts.add(author);
            }
        }
        allContacts.addAll(0, newContacts);
        // 最多保留 10 个常用联系人
        if (allContacts.size() > 10) {
            // Removes indexes above 9, keeping the first ten; with 13 entries, indexes 10 to 12
            // are removed.
            for (int i = allContacts.size() - 1; i >= 0; i--) {
                if (i > 9) {
                    allContacts.remove(i);
                }
            }
        }
        UserPrefs.putSerializedObjectWithSuffix(hostActivity,
                "key_m_common_contacts",
                cacheKey,
                String.valueOf(AppUtils2.userInfo.getUserID()),
                allContacts);
    }

    /**
     * With no author list, the previous name strings are left as they are. Authors of types other
     * than 1 and 2, and empty names, are skipped; each string is joined with "、" like
     * joinLabelNames.
     */
    public final void buildAuthorNames() {
        if (shareAuthorList != null) {
            orgNames = "";
            analystNames = "";
            for (int i = 0; i < shareAuthorList.size(); i++) {
                AuthorInfo author = shareAuthorList.get(i);
                String authorName = author.getAuthorName();
                int chatType = author.mChatType;
                if (chatType == 1) {
                    if (authorName != null && authorName.length() > 0) {
                        orgNames = orgNames + authorName + "、";
                    }
                } else if (chatType == 2) {
                    if (authorName != null && authorName.length() > 0) {
                        analystNames = analystNames + authorName + "、";
                    }
                }
            }
            if (orgNames.length() > 0 && orgNames.endsWith("、")) {
                orgNames = orgNames.substring(0, orgNames.length() - 1);
            }
            if (analystNames.length() > 0 && analystNames.endsWith("、")) {
                analystNames = analystNames.substring(0, analystNames.length() - 1);
            }
        }
    }

    /**
     * Returns null for a missing or empty list, but possibly an empty list when no author has the
     * type; the click handlers treat both as nothing chosen.
     */
    public final ArrayList<CheckableAuthorInfo> getAuthorsByType(int targetType) {
        if (shareAuthorList == null || shareAuthorList.size() <= 0) {
            return null;
        } else {
            ArrayList<CheckableAuthorInfo> filtered = new ArrayList<>();
            for (int i = 0; i < shareAuthorList.size(); i++) {
                CheckableAuthorInfo author = shareAuthorList.get(i);
                if (author.mChatType == targetType) {
                    filtered.add(author);
                }
            }
            return filtered;
        }
    }
}
