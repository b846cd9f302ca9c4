/*
 * Lets the user search albums by text and pick one. The chosen AlbumEntity is passed to the
 * current fragment of WYResearchActivity under "key_select_album", and then resetMainTab is
 * called. Each edit of the search field resets paging to page 0 and calls requestAlbumList, whose
 * response goes through handleAlbumResponse to parseAlbumList. The adapter's load-more callback,
 * onDelayedInit, requests the next page. pageIndex, pageCount, albumList and the footer noMoreView
 * are shared by the request, success and error paths, and a failed next-page load steps pageIndex
 * back so the same page can be asked for again.
 */
package com.fenveto.module.community_module.frag;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.ClearEditText;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.AlbumEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.home.adapter.AlbumAdapter;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class AddAlbumToDiscussFrag extends ResearchBaseFragment {

    @BindView(R.id.et_search)
    public ClearEditText mEtSearch;
    @BindView(R.id.m_recycler_view_album)
    public RecyclerView mRecyclerViewAlbum;

    @BindView(R.id.ll_loading)
    public LinearLayout ll_loading;

    @BindView(R.id.loading)
    public ImageView loading;

    /**
     * Backing list for albumAdapter. The text watcher and parseAlbumList clear and refill it in
     * place, then pass it again through setNewData after each change.
     */
    public List<AlbumEntity> albumList = new ArrayList<>();
    public AlbumAdapter albumAdapter;
    /**
     * Footer shown under the last page. It is null until the first addNoMoreView, and
     * removeNoMoreView removes only the most recently created one.
     */
    public TextView noMoreView;

    /**
     * pageSize is sent as showNum and is the divisor when pageCount is derived in parseAlbumList.
     * pageIndex is the zero-based page sent as currentPage.
     */
    public int pageSize = 10;
    public int pageIndex = 0;
    public int pageCount = 0;

    /**
     * Search text sent as condition; every edit sets it, including to an empty string.
     */
    public String searchCondition;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_add_album_to_discuss);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        mRecyclerViewAlbum.setLayoutManager(new LinearLayoutManager(hostActivity));
        this.albumAdapter = new AlbumAdapter(R.layout.item_album, albumList);
        // onDelayedInit advances pageIndex before it requests, so every failure path must step it
        // back.
        this.albumAdapter.setOnLoadMoreListener(this::onDelayedInit, mRecyclerViewAlbum);
        mRecyclerViewAlbum.setAdapter(this.albumAdapter);

        albumAdapter.setOnItemClickListener(this::onAlbumClick);

        mRecyclerViewAlbum.setOnTouchListener(this::onListTouch);

        mEtSearch.addTextChangedListener(
                new TextWatcher() {

                    @Override
                    public void beforeTextChanged (CharSequence s,int start,int count,int after){
                    }

                    @Override
                    public void onTextChanged (CharSequence s,int start,int before,int count){
                        String cs = s.toString();

                        // A new query always restarts at page 0, so parseAlbumList replaces the
                        // list instead of appending to it.
                        searchCondition = cs;
                        pageIndex = 0;


                        // The list stays hidden until a successful response makes it visible
                        // again. With empty text no request is made, so it remains hidden.
                        mRecyclerViewAlbum.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(searchCondition)) {
                            ll_loading.setVisibility(View.VISIBLE);
                            // Old results are dropped at once, so rows from the previous query are
                            // not shown while the new one loads.
                            albumList.clear();
                            albumAdapter.setNewData(albumList);
                            mRecyclerViewAlbum.smoothScrollToPosition(0);

                            requestAlbumList();
                        } else {
                            ll_loading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void afterTextChanged (Editable s){

                    }

                }
        );

        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(hostActivity).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)).load(R.mipmap.ic_c0_3).into(loading);


        showKeyboardDelayed(this.mEtSearch);
    }

    /**
     * The back key is consumed and leads to resetMainTab; returning true marks it as handled, and
     * every other key returns false.
     */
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
        // Hides the keyboard so it is not left open once the fragment is destroyed.
        hideSoftInput();
    }

    /**
     * Ends the page timing started in onEnterPage under the same page number and sends one action
     * log for this page.
     */
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        AppUtils2.onPageEnd("H300");
        PageActionLogInfo actionLog = new PageActionLogInfo();
        actionLog.prevPageNo = "H300";
        actionLog.curPageNo = "H300";
        actionLog.compCode = "SpointRActivty";
        actionLog.clickElementStr = "point";
        sendActionLog(actionLog);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        initTitleBar();
        AppUtils2.onPageStart("H300");
    }

    /**
     * Rebuilds the shared title bar of WYResearchActivity. Nothing happens if the activity
     * instance or its title bar is null.
     */
    public final void initTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar vtb = WYResearchActivity.instance.getTitleBar();

            if (vtb != null) {
                // Views left by the previous page are cleared first; otherwise they would stay
                // next to this page's title and back icon.
                vtb.clearTopViews();
                vtb.clearTitle();
                vtb.clearBottomViews();

                vtb.setTitle("添加专题");
                vtb.setTitleColor(hostResources.getColor(R.color.common_text_color_4));
                vtb.setVTitleBarBackground(hostResources.getColor(R.color.common_bg_color_2));

                // The back icon does the same as the back key in onKeyEvent.
                vtb.addTopTextView(null, R.mipmap.ic_left_icon, v -> {
                    resetMainTab();
                });

            }
        }

    }

    /**
     * position indexes albumList directly, which matches the adapter's rows because albumList is
     * what setNewData last received.
     */
    private void onAlbumClick(BaseQuickAdapter helper, View view, int position) {
        AlbumEntity album = this.albumList.get(position);
        Bundle args = new Bundle();
        args.putSerializable("key_select_album", album);
        // The pick is stored as saved arguments on the activity's current fragment before
        // resetMainTab runs.
        WYResearchActivity.instance.currentFragment.setSavedArgs(args);
        resetMainTab();
    }

    public final void requestAlbumList() {
        Map params = new HashMap();
        params.put("token", AppUtils2.token);
        params.put("currentPage", this.pageIndex);
        params.put("showNum", this.pageSize);
        params.put("condition", this.searchCondition);

        Map data = new HashMap();
        data.put(AppUtils2.KEY_PARAMS, gson.toJson(params));
        requestData("/album/getBaseAlbumList.do",
                data,
                null,
                this::handleAlbumResponse, this::handleAlbumError);
    }

    private void handleAlbumResponse(ConfirmRequest request) {
        parseAlbumList(request);
    }

    /**
     * Hides the loading view and the no-more footer. On a next-page failure pageIndex steps back
     * so the following load-more asks for the same page: pageIndex 2 becomes 1, and the next
     * onDelayedInit requests 2 again. A first-page failure keeps pageIndex at 0.
     */
    private void handleAlbumError(VolleyError error) {
        String errMsg = error.getMessage();
        ll_loading.setVisibility(View.GONE);
        removeNoMoreView();
        if (this.pageIndex > 0) {
            --this.pageIndex;
            this.albumAdapter.loadMoreFail();
        }
    }

    /**
     * Applies one page of results. Page 0 replaces albumList and later pages append to it. The
     * footer and load-more state are then set from whether pages remain, and an empty result shows
     * the empty view instead. Any exception, such as a missing total count, is caught and printed.
     */
    public final void parseAlbumList(ConfirmRequest request) {
        try {
            JsonObject jsonObject = gson.fromJson(request.getResponseBody(), JsonObject.class);

            if (AppUtils2.isSuccess(jsonObject)) {
                mRecyclerViewAlbum.setVisibility(View.VISIBLE);
                if (jsonObject.has(AppUtils2.KEY_DATA) && !jsonObject.get(AppUtils2.KEY_DATA).isJsonNull()) {
                    JsonArray data = jsonObject.get(AppUtils2.KEY_DATA).getAsJsonArray();
                    int totalCount = jsonObject.get(AppUtils2.KEY_TOTAL_COUNT).getAsInt();

                    // pageCount is the ceiling of totalCount / pageSize. For 25 albums and
                    // pageSize 10, 25 / 10 = 2 with remainder 5, so pageCount becomes 3. For 20
                    // albums it stays 2, and for 0 it is 0.
                    this.pageCount = totalCount / this.pageSize;
                    if (totalCount % this.pageSize != 0) {
                        this.pageCount = this.pageCount + 1;
                    }

                    if (data != null) {

                        if (this.albumList == null) {
                            this.albumList = new ArrayList<>();
                        }

                        // More pages remain only while pageIndex is below the last zero-based
                        // page. With pageCount 3, pages 0 and 1 give 1 and page 2 gives 0; with
                        // pageCount 0 the bound is -1, so it gives 0.
                        int hasMore = this.pageIndex < this.pageCount - 1 ? 1 : 0;

                        // Page 0 replaces the list. A later page first ends the adapter's pending
                        // load-more state, then appends.
                        if (this.pageIndex == 0) {
                            this.albumList.clear();
                        } else {
                            this.albumAdapter.loadMoreComplete();
                        }

                        this.albumList.addAll(JsonUtils.parseList(data, AlbumEntity.class));
                        this.albumAdapter.setNewData(this.albumList);
                        if (this.albumList.size() == 0) {
                            EmptyViewHelper.showEmptyView(this.albumAdapter, mRecyclerViewAlbum);
                        } else {
                            // The old footer is removed first, so at most one no-more footer
                            // follows the list when a new one is added.
                            removeNoMoreView();
                            if (hasMore != 0) {
                                this.albumAdapter.setEnableLoadMore(true);
                            } else {
                                addNoMoreView();
                                this.albumAdapter.setEnableLoadMore(false);
                            }
                        }
                    } else {
                        EmptyViewHelper.showEmptyView(this.albumAdapter, mRecyclerViewAlbum);
                    }
                } else {
                    EmptyViewHelper.showEmptyView(this.albumAdapter, mRecyclerViewAlbum);
                }
            } else if (this.pageIndex > 0) {
                // A non-success response on a later page is handled like a network error:
                // pageIndex steps back and the load-more fails so it can be retried. On page 0
                // only the loading view changes.
                --this.pageIndex;
                this.albumAdapter.loadMoreFail();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This sits outside the try, so the loading view is hidden even when parsing throws.
        ll_loading.setVisibility(View.GONE);
    }

    /**
     * Builds a new centred footer with 15 dp vertical padding and 12 sp text on each call. The
     * reference kept in noMoreView is what removeNoMoreView later removes.
     */
    public final void addNoMoreView() {
        this.noMoreView = new TextView(this.hostActivity);
        this.noMoreView.setGravity(Gravity.CENTER);
        this.noMoreView.setText("-没有更多了-");
        this.noMoreView.setPadding(0, DensityUtils.dip2px(this.hostActivity, 15.0F), 0, DensityUtils.dip2px(this.hostActivity, 15.0F));
        this.noMoreView.setTextSize(12.0F);
        this.albumAdapter.addFooterView(this.noMoreView);
    }

    public final void removeNoMoreView() {
        if (this.noMoreView != null) {
            this.albumAdapter.removeFooterView(this.noMoreView);
        }

    }

    // 列表滑动的时候隐藏键盘
    private boolean onListTouch(View view, MotionEvent event) {

        clearFocusAndHide(mEtSearch);

        // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls.
        return false;
    }

    private void onDelayedInit() {
        ++this.pageIndex;
        requestAlbumList();
    }
}
