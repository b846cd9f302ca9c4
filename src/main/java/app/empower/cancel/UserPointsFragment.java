/*
 * Shows the signed-in user's points total and a paged list of points records loaded from the
 * server. Pull-to-refresh goes back to page 0 and reloads, and scrolling to the end while idle
 * loads the next page if the last response was full. parsePoints replaces the list on page 0 and
 * appends on other pages; it sets hasNext, advances pageNo only after a full page, and refreshList
 * then shows or removes the footer to match. The requesting flag keeps one request in flight and
 * is cleared on success and error alike. The title bar offers a back button and a link that opens
 * the points rules in a web view.
 */
package app.empower.cancel;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.UserPointsDetailInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter2.UserPointsDetailAdapter;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.login.WebViewFrag;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.picker.ResearchBaseFragment;
import app.ui.AnimUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

public class UserPointsFragment extends ResearchBaseFragment {
    public String pageName = "UserPointsFrag";

    public TextView integralText;

    public VRefreshListView listView;
    public UserPointsDetailAdapter adapter;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Grows page by page, and is cleared in place when page 0 comes back.
     */
    public List<UserPointsDetailInfo> pointsList = new ArrayList<UserPointsDetailInfo>();

    /**
     * Page index sent as currentPage: 0 for the first page, raised only when a full page arrives.
     */
    public int pageNo = 0;
    /**
     * Rows asked for per page; a response with at least this many rows is taken to mean more may
     * follow.
     */
    public int pageSize = 50;
    /**
     * Set by the last parsed page; it gates both the list footer and loading on scroll.
     */
    public boolean hasNext = false;
    public boolean requesting = false;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.user_points_frg);
    }

    public final void initViews41() {
        integralText = (TextView) findViewInContent(R.id.integralText);
        // Counts the text up from 0 to the stored user's points, with 1000 as the duration;
        // AppUtils2.userInfo has to be set before this runs.
        AnimUtil.animateNumber(0, AppUtils2.userInfo.mIntegral, 1000, integralText);
        refreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.cvListRefreshLayout);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while loading only stops the spinner and keeps the current page number.
                if (requesting) {
                    onListUpdated();
                    return;
                }
                // A pull starts over from page 0, so parsePoints replaces the list instead of
                // appending.
                pageNo = 0;
                requestPoints();
            }
        });

        listView = (VRefreshListView) findViewInContent(R.id.vRefreshList);

        // 滑动到底部且还有下一页时加载更多
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Position just past the last visible row, and the total row count, both updated on
            // each scroll.
            int lastVisible = 0;
            int totalItems;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops with the last row in view. Example: first row
                // 40, 10 visible, 50 in total gives 50 == 50, so the next page is asked for if
                // hasNext is set.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisible == totalItems) {
                    if (hasNext) {
                        requestPoints();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisible = firstVisibleItem + visibleItemCount;
                totalItems = totalItemCount;
            }
        });
    }


    public final void requestPoints() {
        // A second call while a page is loading sends nothing.
        if (requesting) return;
        requesting = true;

        Gson gson = new Gson();

        JsonObject param = new JsonObject();

        String token = AppUtils2.token;
        param.addProperty("token", token);

        // Current page and page size go with the token, serialized as one JSON string under
        // PARAM_KEY.
        param.addProperty("currentPage", pageNo);
        param.addProperty("showNum", pageSize);

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put(AppUtils2.PARAM_KEY, gson.toJson(param));

        String uri = "/user/getIntegralList.do";
        requestData(uri, paramsMap, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                parsePoints(response);
                // Cleared after parsing, and on error too, so a failure does not block later
                // loads; onListUpdated then stops the spinner.
                requesting = false;
                onListUpdated();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError(error);
                requesting = false;
                onListUpdated();
            }
        });
    }

    public final void showError(VolleyError error) {
        String tips = hostResources.getString(R.string.err_unable_to_connect_host_advise);
        AppLog.logNetworkError(error, tips, true);
        AppUtils2.handleNetworkError(hostActivity);
    }

    public final void parsePoints(ConfirmRequest response) {
        try {
            String content = response.getResponseBody();
            Gson gson = new Gson();
            JsonObject jsoBody = gson.fromJson(content, JsonObject.class);
            boolean success = AppUtils2.isResponseSuccess(jsoBody);
            if (success) {
                final JsonArray dataArry = jsoBody.get(AppUtils2.DATA).getAsJsonArray();
                if (dataArry != null) {
                    // Only page 0 clears the list; later pages append to what is there.
                    if (pageNo == 0) {
                        if (pointsList == null) {
                            pointsList = new ArrayList<UserPointsDetailInfo>();
                        } else {
                            pointsList.clear();
                        }
                    }

                    // Example: 50 rows back with pageSize 50 sets hasNext and moves pageNo from 0
                    // to 1; then 12 rows clear hasNext and keep pageNo at 1, leaving 62 rows. A
                    // last page that is exactly full leads to one more request that returns fewer
                    // rows.
                    if (dataArry.size() >= pageSize) {
                        hasNext = true;
                        pageNo++;
                    } else {
                        hasNext = false;
                    }

                    for (int i = 0; i < dataArry.size(); i++) {
                        JsonObject json = (JsonObject) dataArry.get(i);
                        UserPointsDetailInfo info = JsonEntityParser.getInstance().parsePointsDetail(json, response.getRequestKey());
                        pointsList.add(info);
                    }
                }
            } else {
                // The server reported failure: its error is shown with fallback texts, and the
                // list is left as it was.
                AppUtils2.showResponseError(jsoBody, "网络错误，请稍后重试！", hostResources.getString(R.string.err_unable_to_connect_host_advise), 0);
            }
        } catch (Exception ex) {
            // Parse failures, such as a missing data field or a row that is not an object, show a
            // short network-error toast and are logged.
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.err_unable_to_connect_host_advise) + ex.getMessage(), ex, true);
        }

        // refreshList runs on every outcome, so footer and rows match the latest state.
        refreshList();
    }

    public final void setupTitleBar() {
        if (WYResearchActivity.instance == null) return;
        VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
        if (titleBar == null) return;
        // Views left by the previous page are cleared before this page's title and buttons are
        // added.
        titleBar.clearTopViews();
        titleBar.clearTitle();
        titleBar.clearBottomViews();

        titleBar.setTitle(hostResources.getString(R.string.txt_user_points));
        titleBar.addTopTextView(null, R.drawable.home_nav_btn_selector_orange, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetMainTab();
            }
        });

        titleBar.addBottomSizedTextView(hostResources.getString(R.string.txt_search_user_points_rules), 14, -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rules url and title are stored as saved args on the current fragment, then
                // that fragment is replaced by a web view page.
                Bundle args = new Bundle();
                args.putString("url", AppUtils2.ntGuideUrl);
                args.putString("webview_title", hostResources.getString(R.string.txt_user_points_rules));
                WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                WYResearchActivity.instance.replaceFragmentWithAnim(new WebViewFrag(), AppUtils2.ANIM_SELF_DEFINED);
            }
        });
    }

    public final void refreshList() {
        if (listView == null) return;

        // The footer shows only while more pages are expected.
        if (hasNext) {
            listView.showFooter();
        } else {
            listView.removeFooter();
        }

        // The adapter is built once over pointsList; later pages only notify it of the change.
        if (adapter == null) {
            adapter = new UserPointsDetailAdapter(hostActivity, pointsList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        listView.showEmptyWithText(getString(R.string.txt_user_points_no_data), null);
    }


    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initViews41();

        // Runs once, since it returns false, after pending main-thread work, so the first load
        // starts after initViews41 has set the views up.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                refreshLayout.autoRefresh();
                return false;
            }
        });
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();
    }

    @Override
    public void onListUpdated() {
        if (refreshLayout != null) refreshLayout.finishRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        MobclickAgent.onPageStart(pageName);

        AppUtils2.onPageStart("H47");

        WYResearchActivity.instance.setBottomBarVisible(false);

        setupTitleBar();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Stops any running refresh animation when the page is left.
        onListUpdated();
        // Page timing for H47 and pageName ends here, pairing with the starts in onEnterPage.
        sendPageDisplayLog("H47");
        AppUtils2.onPageEnd("H47");
        MobclickAgent.onPageEnd(pageName);
    }


}
