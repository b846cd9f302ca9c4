/*
 * Runs a search-mode variant of the combination list. loadCombList posts the condition, the sort
 * field and direction, and the page number to the search endpoint. isSortChanged acts as an
 * in-flight flag, and loadSeq discards responses from superseded requests. The success and error
 * callbacks both clear the flag, refresh the empty state and stop the spinner. searchByCondition
 * starts a new search from page 0.
 */
package app.research.fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.UserActionCode;

import java.util.HashMap;
import java.util.Map;

import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SimCombSearchFrag extends SimuCombListFragment {

    /**
     * These fields are set before super.bindViews so the base class sees them while binding.
     */
    @Override public void bindViews() {
        viewMode = 0;
        fromHome = true;
        super.bindViews();
    }
    @Override public void loadCombList(boolean clear) {

        // While a load is pending, non-clearing loads are dropped; a clearing load always proceeds
        // and invalidates the pending one through loadSeq.
        if (isSortChanged && !clear)
            return;
        isSortChanged = true;
        final int seq = ++loadSeq;

        JsonObject json = new JsonObject();
        json.addProperty("token",AppUtils2.token);
        JsonArray taskList = new JsonArray();

        // This search request always asks for 20 rows per page.
        json.addProperty("showNum", 20);
        json.addProperty("currentPage", pageNumber);
        json.addProperty("sortField",sortFieldName);
        json.addProperty("sortRule",sortDirection);
        json.addProperty("condition",condition);
        json.addProperty("searchType",0);




        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.REQUEST_PARAMS_KEY, gson.toJson(json));
        params.put(AppUtils2.ACTION_CODE_KEY, UserActionCode.RequestActionCode.GET_GROUP_DATA_LIST_GROUP_SEARCH_FRAG.requestActionCode);
        Map<String, Object> cache = new HashMap<>();
        cache.put("sortField",sortFieldName);

        requestData("/app/simcomb/index/search_list.do", params, cache,
                new Response.Listener<ConfirmRequest>() {
            @Override public void onResponse(ConfirmRequest response) {
                // A superseded response returns without clearing isSortChanged, leaving the guard
                // to the newer request's callbacks.
                if (seq != loadSeq)
                    return;
                parseSimuCombs(response);
                notifyListChanged();
                // Both outcomes clear isSortChanged and stop the spinner. Otherwise the guard above
                // would block later pages.
                isSortChanged = false;
                updateEmptyState();
                swipeRefresh.stopRefreshing();
            }
        }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                if (seq != loadSeq)
                    return;
                onRequestFailed(error);
                isSortChanged = false;
                updateEmptyState();
                swipeRefresh.stopRefreshing();
            }
        });
    }

    @Override public int getLayoutResId() {
        return R.layout.fragment_sim_comb_search;
    }

    @Override public boolean isSwipeEnabled() {
        return true;
    }

    /**
     * Resets to page 0 and loads with clear set, which bypasses the pending-load guard.
     */
    public void searchByCondition(String condition) {
        this.condition = condition;
        pageNumber = 0;
        loadCombList(true);
    }

    /**
     * Notifies the existing adapter only; nothing happens before an adapter exists.
     */
    @Override public void notifyListChanged() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override public void onEnterPage() {
        super.onEnterPage();
    }

    @Override public boolean isMyCombPage() {
        return false;
    }
}
