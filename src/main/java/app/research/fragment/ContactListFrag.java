/*
 * Lists contacts in service-list mode with checkable rows, filtered by a search condition sent
 * with each page request. requestPage posts the condition and the paging fields to the contact
 * endpoint. It tags every request with a sequence number so that only the newest request's
 * callbacks update the list and clear the loading flag.
 */
package app.research.fragment;

import java.util.HashMap;
import java.util.Map;

import app.chat.detail.MyClientListFragment;
import app.group.adapter2.CheckableAuthorAdapter;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ContactListFrag extends MyClientListFragment {
  public CheckableAuthorAdapter adapter4;
  public String condition="";
  /**
   * Incremented per request; each callback compares its captured value with the current one and
   * returns early if a newer request has started.
   */
  private int requestSeq;

  @Override public boolean isServiceListMode() {
    return true;
  }

  @Override public void requestPage(boolean refresh) {
    // A non-refresh request is skipped while one is loading, but a refresh always goes through and
    // supersedes the earlier one.
    if (loading && !refresh)return;
    loading = true;
    final int seq = ++requestSeq;
    Map<String, Object> body = new HashMap();
    body.put("token",AppUtils2.token);
    body.put("showNum",pageSize);
    body.put("currentPage",currentPage);
    body.put("companyType",AppUtils2.userInfo.companyType);
    body.put("condition",condition);
    body.put("orgCode",0);
    body.put("showSelf",0);
    Map<String, String> params = new HashMap();
    params.put(AppUtils2.REQUEST_PARAMS_KEY,gson.toJson(body));
    requestData("/messageView/getContactList.do", params, null, new Response.Listener<ConfirmRequest>() {
      @Override public void onResponse(ConfirmRequest response) {
        // Stale callbacks return before clearing loading, so the flag stays set until the newest
        // request finishes.
        if (seq != requestSeq) return;
        onRequestSuccess(response);
        loading = false;
        onListUpdated();
      }
    }, new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        if (seq != requestSeq) return;
        onRequestError(error);
        loading = false;
        onListUpdated();

      }
    });
  }

  @Override public void bindAdapter(boolean sizeChanged) {
    // Reuses the adapter with a change notification when the row count is unchanged; otherwise it
    // builds and sets a new one.
    if (adapter4 !=null && !sizeChanged){
      adapter4.notifyDataSetChanged();
    }else{
      adapter4 = new CheckableAuthorAdapter(hostActivity, authorList);
      listView.setAdapter(adapter4);
    }
  }

  @Override public boolean showTitleBar() {
    return false;
  }
  /**
   * Restarts at page 0 with a forced refresh so the new condition replaces the results of any
   * request still in flight.
   */
  public void searchByCondition(String condition) {
    currentPage = 0;
    this.condition = condition;
    showIndicator = true;
    requestPage(true);
  }
}
