/*
 * Shows one user's awards in a three-column grid and opens a full-screen preview of all award
 * images when a card image is tapped. initAfterCreate builds the grid through initViews40, which
 * starts a load right away, and also queues a second load for when the main looper is idle.
 * loadAwardList does nothing until setUserInfo has supplied a user, and the isLoading flag drops
 * any call made while a request is outstanding. A response is parsed into the shared awards list,
 * and refreshList hands that list to the adapter and switches between the grid and the empty-state
 * text.
 */
package app.empower.cancel;

import android.content.Intent;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.HonorInfo;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.module.message.activity.MultiImagePreviewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.adapter2.HonorAdapter;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.http.ConfirmRequest;
import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.ui.GridSpacingDecoration;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class AwardListFragment extends ResearchBaseFragment {
    public RecyclerView awardRecyclerView;
    public HonorAdapter awardAdapter;
    public TextView emptyView;
    public UserInfo info;
    public ArrayList<HonorInfo> awards = new ArrayList<>();
    /**
     * Sent as showNum. Because currentPage stays at 0, one request asks the server for up to 4000
     * awards, so the grid fills in a single load.
     */
    public int pageSize = 4000;
    /**
     * Nothing in this class advances currentPage. It stays 0, so each successful response clears
     * the list in handleAwardResponse and does not append to it.
     */
    public int currentPage = 0;
    /**
     * Set in loadAwardList and cleared in both response callbacks. While it is true, further load
     * calls return at once, so the two loads started at creation can never be in flight together.
     */
    public boolean isLoading = false;
    public int searchType = 0;

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.award_list_fragment);
    }

    @Override
    public void initAfterCreate(){
        super.initAfterCreate();
        initViews40();
        // Returning false unregisters the handler, so this is one deferred load attempt. It has no
        // effect if the load from initViews40 is still running or if info is still null.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                loadAwardList();
                return false;
            }
        });
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    public void setUserInfo(UserInfo info){
        this.info = info;
    }

    public final void initViews40() {
        emptyView = findViewInContent(R.id.tv_no_content);
        awardRecyclerView = findViewInContent(R.id.rv_all_honor_list);
        GridLayoutManager layoutManager=new GridLayoutManager(hostActivity,3);
        awardRecyclerView.setLayoutManager(layoutManager);
        awardRecyclerView.setHasFixedSize(true);
        awardRecyclerView.setNestedScrollingEnabled(false);
        // Must stay equal to the 3 columns given to GridLayoutManager above, because both describe
        // the same grid; change the two together.
        int spanCount = 3; // 3 columns
        // 16 dp converted to pixels for the current screen density.
        int spacing = DensityUtils.dpToPx(hostActivity, 16);
        boolean includeEdge = false;
        awardRecyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, includeEdge));
        // The adapter starts empty; refreshList supplies the awards once a response has been
        // handled.
        awardAdapter = new HonorAdapter(R.layout.award_list_item, new ArrayList<>());
        awardRecyclerView.setAdapter(awardAdapter);
        // Only taps on the ivHonorCard child open the preview. The position matches the index in
        // awards because refreshList feeds the adapter that same list.
        awardRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.ivHonorCard){
                    openImagePreview(position);
                }
            }
        });
        // Returns without sending a request if setUserInfo has not been called yet; the idle
        // handler queued in initAfterCreate gives one more chance.
        loadAwardList();
    }

    /**
     * Returns early on an empty list. Otherwise it passes the image URLs of every award, plus the
     * tapped position, to the preview activity.
     */
    public final void openImagePreview(int position) {
        if(awards == null || awards.size() <= 0){
            return;
        }
        // URLs are collected in list order so curIdx lines up with them. For example, with three
        // awards and a tap at position 1, the preview opens on the second of three images.
        ArrayList<String> images = new ArrayList<>();
        for (int i=0;i<awards.size();i++){
            images.add(awards.get(i).getNormalImgUrl());
        }
        Intent imgIntent = new Intent(hostActivity, MultiImagePreviewActivity.class);
        imgIntent.putStringArrayListExtra("imagePaths", images);
        imgIntent.putExtra("curIdx", position);
        hostActivity.startActivity(imgIntent);
        // Replaces the default activity transition with a fade in both directions.
        hostActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public final void refreshList(){
        awardAdapter.setNewData(awards);
        updateEmptyState();
    }
    /**
     * A null or empty list hides the grid and shows the "no content" text; any entry reverses
     * this.
     */
    public final void updateEmptyState() {
        if(awards == null || awards.size() == 0){
            awardRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
            awardRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the query for the current user and page and sends it through requestData. The
     * response goes to handleAwardResponse and any failure goes to onLoadFailed.
     */
    public void loadAwardList(){
        if(isLoading){
            return;
        }
        if(info == null){
            return;
        }
        isLoading = true;
        // Opens the wait dialog. It is closed by hideProgress in handleAwardResponse or
        // onLoadFailed.
        onDismissCallback(this,hostResources.getString(R.string.dlg_wait),true);
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        // The same user ID is sent as both authorId and awardeeId.
        params.put("authorId", info.getUserID());
        params.put("searchType", searchType);
        params.put("awardeeId", info.getUserID());
        params.put("showNum", pageSize);
        params.put("currentPage", currentPage);
        Map<String, String> bodyParam = new HashMap<String, String>();
        // The whole parameter map goes to the server as one JSON string under the single form
        // field clientStrKey.
        bodyParam.put(AppUtils2.clientStrKey, gson.toJson(params));
        String url = "/simulationComb/getAwardList.do";
        requestData(url, bodyParam, null, new Response.Listener<ConfirmRequest>() {

            @Override
            public void onResponse(ConfirmRequest request) {
                handleAwardResponse(request);
                // The flag is cleared only after the response has been handled, so a load
                // triggered during handling is still ignored.
                isLoading = false;
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadFailed(error);
                isLoading = false;
            }
        });

    }

    /**
     * On failure the list is left as it was and not refreshed. The session is cleared only on an
     * authentication failure.
     */
    public void onLoadFailed(VolleyError error) {
        hideProgress();
        String msg = hostResources.getString(R.string.group_nick_nologin);
        AppLog.logNetworkError(error, msg, true);
        if (error instanceof AuthFailureError) {
            AppUtils2.clearSession(hostActivity);
        }
    }

    /**
     * On success the list is rebuilt from the array under listKey. A non-success result shows the
     * server's error. Any exception (body that is not JSON, missing key, element that is not an
     * object) shows a toast and is logged.
     */
    public void handleAwardResponse(ConfirmRequest request) {
        try {
            JsonObject object = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(object)) {
                JsonArray product_array = object.get(AppUtils2.listKey).getAsJsonArray();
                if(product_array != null){
                    // With currentPage at 0 the old entries are dropped first, so repeating a load
                    // never duplicates awards. The list is recreated if it is null.
                    if(currentPage==0){
                        if(awards!=null)
                            awards.clear();
                        else
                            awards = new ArrayList<>();
                    }
                    for(int i = 0;i<product_array.size();i++){
                        // Each array element is cast to JsonObject; any other element type throws
                        // and falls into the catch below, leaving the entries added so far in the
                        // list.
                        JsonObject product_object = (JsonObject) product_array.get(i);
                        // The request URL is passed to the parser along with each award object.
                        HonorInfo honorInfo=JsonEntityParser.getInstance().parseHonorInfo(product_object, request.getUrl());
                        awards.add(honorInfo);
                    }
                }
            } else {
                AppUtils2.showServerError(object, "网络错误，请稍后重试！", hostResources.getString(R.string.group_nick_nologin), 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.group_nick_nologin) + e.getMessage(), e, true);

        }
        // Runs on every path, including errors. The wait dialog always closes, and the grid or
        // empty text always reflects whatever awards now holds, which is the old list if parsing
        // failed before clearing.
        hideProgress();
        refreshList();
    }




}
