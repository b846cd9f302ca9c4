/*
 * Searches reports by keyword. On the first entry it fills the box with the user's name and
 * searches it at once; after that a search runs whenever the keyboard's search action fires.
 * searchReports empties the shared reports list and asks for up to 100 matches. parseReports then
 * appends the results to that same list and switches between the result list (with the ask-analyst
 * hint) and the empty layout. Picking a result puts it in the saved args and returns to the main
 * tab. The ask-analyst controls open a chat with a prefilled message naming the selected group and
 * the stock.
 */
package app.research.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.ReportInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.common.SpUtils;
import app.group.adapter2.ReportAdapter;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.parser.JsonEntityParser;
import app.picker.ResearchBaseFragment;
import app.ui.KeyboardUtil;

/**
 * 搜索研报
 */
public class ReportSearchFrag extends ResearchBaseFragment implements View.OnClickListener {
    public Gson searchGson = new Gson();
    public EditText searchEdit;
    public RecyclerView reportList;
    public LinearLayout emptyLayout;
    /**
     * One list instance is emptied and refilled, never replaced, and is handed to the adapter each
     * time; click positions index into it.
     */
    public List<ReportInfo> reports = new ArrayList<>();
    public ImageView backButton;
    public ImageView clearButton;
    public ReportAdapter reportAdapter;
    public TextView askAnalystButton;
    public TextView askAnalystHint;
    /**
     * The last trimmed keyword submitted from the keyboard, also handed to the adapter.
     */
    public String searchKeyword = "";
    /**
     * Read from the saved bundle and put into the chat message built in shareToChat.
     */
    public String stockName = "";
    /**
     * Turned off after the first prefilled search, so entering the page again keeps the current
     * box text and results.
     */
    public boolean needsInit = true;

    @Override
    public void initViews() {
        inflateContent(R.layout.fragment_comb_attention_search);
        super.initViews();
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        // Only stockName is kept from the bundle.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("isAdd")) {
                savedInstanceState.getBoolean("isAdd", false);
            }
            if (savedInstanceState.containsKey("stockName")) {
                stockName = savedInstanceState.getString("stockName");
            }
        }
        super.restorePendingLogs(savedInstanceState);
    }

    @Override
    public void initAfterCreate() {
        backButton = (ImageView) findViewInContent(R.id.iv_back);
        searchEdit = (EditText) findViewInContent(R.id.et_search_keywords);
        clearButton = (ImageView) findViewInContent(R.id.iv_clear_search);
        reportList = (RecyclerView) findViewInContent(R.id.rv_search_result);
        reportList.setLayoutManager(new LinearLayoutManager(hostActivity));
        askAnalystButton = (TextView) findViewInContent(R.id.ask_analyst);
        emptyLayout = (LinearLayout) findViewInContent(R.id.search_empty);
        askAnalystHint = (TextView) findViewInContent(R.id.hint_ask_analyst);
        // The adapter starts empty; results arrive later through setData.
        reportAdapter = new ReportAdapter(R.layout.item_report, new ArrayList<ReportInfo>());
        reportList.setAdapter(reportAdapter);
        bindListeners();
        super.initAfterCreate();
    }

    /**
     * 搜索研报
     *
     * @param condition 搜索条件
     */
    public final void searchReports(String condition) {
        // parseReports appends to this list, so it is emptied here first to avoid stacking
        // results. A response still pending from an earlier call will still append to it.
        reports.clear();
        reportAdapter.setData(reports);
        showLoading(hostActivity);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        // Asks only for page 0, with at most 100 entries.
        jsonObject.addProperty("showNum", 100);
        jsonObject.addProperty("searchType", 15);
        jsonObject.addProperty("currentPage", 0);
        jsonObject.addProperty("condition", condition);
        Map<String, String> params = new HashMap<>();
        // The whole JSON request is sent as one form field under paramsKey.
        params.put(AppUtils2.paramsKey, searchGson.toJson(jsonObject));
        requestData( "/report/getReportAllList.do", params, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest result) {
                        parseReports(result);
                        // parseReports catches every exception, so the loading dialog is dismissed
                        // even when parsing fails.
                        dismissLoadingDialog();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showErrorToast(error);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 跳转聊天页，并附带未搜索到研报的提示消息
     */
    public final void shareToChat() {
        // The route's JSON carries autoMsg built from the group name stored under selectGroupName
        // and from stockName; an empty value leaves its bracket pair empty.
        String msg = "app://1302:{\"autoMsg\": \"我没有搜索到我的相关研报【" + SpUtils.getString(hostActivity, "selectGroupName") + "】【" + stockName + "】\"}";
        Bundle bundle = new Bundle();
        bundle.putInt("chat_type", 2);
        bundle.putString("chat_name", "");
        bundle.putInt("pageType", 0);
        bundle.putLong("chat_id", 10427L);
        bundle.putString("prevpage_num_key", AppUtils2.prevPageNum);
        AppRouter.openUrlWithBundle(hostActivity, msg, "", bundle);
    }


    /**
     * 给相关view控件设置监听
     */
    public final void bindListeners() {
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        askAnalystButton.setOnClickListener(this);
        askAnalystHint.setOnClickListener(this);
        // Only taps on rp_layout react. The position indexes reports, which is the list last given
        // to the adapter.
        reportList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rp_layout) {
                    KeyboardUtil.hide(searchEdit, hostActivity);
                    Bundle bundle = new Bundle();
                    // The chosen report travels in the saved args under reportInfo; the back key
                    // clears these args to null instead.
                    bundle.putSerializable("reportInfo", (Serializable) reports.get(position));
                    setSavedArgs(bundle);
                    resetMainTab();
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed, and an empty box still sends a search with an empty
                    // condition.
                    searchKeyword = searchEdit.getText().toString().trim();
                    KeyboardUtil.hide(searchEdit, hostActivity);
                    reportAdapter.setKeyword(searchKeyword);
                    searchReports(searchKeyword);
                }
                // Returning false leaves the editor's own handling of the action in place.
                return false;
            }
        });
    }

    /**
     * 报错提示
     *
     * @param error VolleyError
     */
    public final void showErrorToast(VolleyError error) {
        // The message shown comes from AppUtils2's network error text, not from the VolleyError.
        String errorMsg = AppUtils2.getNetworkErrorText(hostActivity);
        AppLog.logNetworkError(error, errorMsg, true);
    }

    /**
     * 解析返回的研报数据
     *
     * @param result 返回数据
     */
    public final void parseReports(ConfirmRequest result) {
        try {
            // Malformed JSON, or a success reply without the list key, throws here and ends in the
            // catch below.
            JsonObject object = searchGson.fromJson(result.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(object)) {
                JsonArray array = object.get(AppUtils2.listKey).getAsJsonArray();
                if (array != null && array.size() != 0) {
                    for (int i = 0; i < array.size(); i++) {
                        JsonObject reportObj = array.get(i).getAsJsonObject();
                        ReportInfo report = JsonEntityParser.getInstance().parseReport(reportObj, result.getRequestUrl());
                        reports.add(report);
                    }
                    reportList.setVisibility(View.VISIBLE);
                    reportAdapter.setData(reports);
                    // The hint appears only when there are results; an empty reply hides it and
                    // shows the empty layout.
                    askAnalystHint.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    askAnalystHint.setVisibility(View.GONE);
                    showEmptyState();
                }
            } else {
                // On a failed status the views are left as they were, with the list already
                // emptied by searchReports.
                AppLog.logErrorMessage("" + getResources().getString(R.string.loadReportFailed),
                        true);
            }
        } catch (Exception e) {
            AppLog.logError(getResources().getString(R.string.loadReportFailed) + e.getMessage(), e, true);
        }
    }

    /**
     * 隐藏标题栏
     */
    public final void hideTitleBar() {
        if (WYResearchActivity.instance != null) {
            WYResearchActivity.instance.getTitleBar().setVisibility(View.GONE);
        }
    }

    /**
     * 显示缺省状态
     */
    public final void showEmptyState() {
        // Shows the empty layout in place of the result list.
        emptyLayout.setVisibility(View.VISIBLE);
        reportList.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (searchEdit != null) {
                clearFocusAndHide(searchEdit);
            }
            setSavedArgs(null);        //界面销毁前，清除保存的参数
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideTitleBar();
        // Skipped when user info is missing, so needsInit stays true and the prefill is tried
        // again on the next entry.
        if (AppUtils2.userInfo != null && needsInit) {//只初始化一次
            KeyboardUtil.show(searchEdit, hostActivity);
            searchEdit.setText(AppUtils2.userInfo.getUserName());
            // Puts the cursor after the name; a four-character name puts it at index 4.
            searchEdit.setSelection(AppUtils2.userInfo.getUserName().length());
            searchEdit.setFocusable(true);
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.requestFocus();
            searchReports(AppUtils2.userInfo.getUserName());
            needsInit = false;
        }
    }

    @Override
    public void onClick(View v) {
        // The on-screen back button returns without clearing the saved args, unlike the hardware
        // back key.
        if (v == backButton) {
            resetMainTab();
            KeyboardUtil.hide(searchEdit, hostActivity);
        }
        if (v == clearButton) {
            // With text present and user info known, the default user-name search starts first. The reports.clear()
            // below runs before that request answers, so the default results still fill the list
            // afterwards. With empty text, only the list is cleared.
            if (!TextUtils.isEmpty(searchEdit.getText().toString().trim()) && AppUtils2.userInfo != null) {
                searchReports(AppUtils2.userInfo.getUserName());
            }
            searchEdit.setText("");
            reports.clear();
            reportAdapter.setData(reports);
        }
        // Both the button and the hint hide the keyboard and open the same chat.
        if (v == askAnalystButton || v == askAnalystHint) {
            clearFocusAndHide(searchEdit);
            shareToChat();
        }
    }
}
