/*
 * Shows a vertically paged video feed: each QuickVideoEntity in videoList gets a
 * VideoContainerFrag in fragmentList, and a ViewPager2 shows those fragments. Videos arrive a page
 * at a time from one of two endpoints chosen by fromType (2 for the user's collection list, any
 * other value for the fast video list). Pull-to-refresh, the pager's idle callback and the
 * response and error handlers all share currentPage, totalCount, selectIndex and isLoading. A
 * response for page 0 replaces both lists and a later page appends to them. A failed request steps
 * currentPage back, so the next attempt asks for the same page again.
 */
package com.fenveto.module.shenwan.frag;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.picker.ResearchBaseFragment;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.parser.AppUtils;
import app.parser.JsonUtils;
import app.home.adapter2.PageFragmentAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.QuickVideoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;

public class VideoDetailListFrag extends ResearchBaseFragment {
    @BindView(R.id.view_pager)
    public ViewPager2 view_pager;
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout refresh_layout;

    /**
     * videoList and fragmentList are cleared and appended together, so a video and its fragment
     * sit at the same index in both lists.
     */
    public List<QuickVideoEntity> videoList = new ArrayList<>();
    public List<Fragment> fragmentList = new ArrayList<>();
    public PageFragmentAdapter pagerAdapter;
    /**
     * Sent with every request and passed to every fragment created here.
     */
    public int companyCode = 0;
    /**
     * Zero-based page index sent as "currentPage"; it is only advanced once the list already holds
     * at least pageSize videos.
     */
    public int currentPage = 0;
    public int pageSize = 10;
    public int selectIndex = 0;
    public int totalCount = 0;
    /**
     * A further page is fetched once the selected index comes within this many items of the end of
     * the loaded list.
     */
    public int preloadCount = 5;
    public int fromType = 1;
    /**
     * Set when a request starts and cleared by its response or error handler; the scroll callback
     * skips fetching while it is true.
     */
    public boolean isLoading = false;

    @Override
    public void initViews() {
        super.initViews();
        // The layout must be inflated before binding, because ButterKnife looks up the fields'
        // views inside contentView.
        inflateContent(R.layout.vtvideo_detail_list);
        ButterKnife.bind(this, this.contentView);
    }

    /**
     * Each saved key is read only if present, so a partial Bundle leaves the remaining fields at
     * their defaults.
     */
    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("key_company_code")) {
                companyCode = savedInstanceState.getInt("key_company_code");
            }
            if (savedInstanceState.containsKey("key_video_data")) {
                videoList = (List<QuickVideoEntity>) savedInstanceState.getSerializable("key_video_data");
            }
            if (savedInstanceState.containsKey("key_current_page")) {
                currentPage = savedInstanceState.getInt("key_current_page");
            }
            if (savedInstanceState.containsKey("key_select_index")) {
                selectIndex = savedInstanceState.getInt("key_select_index");
            }
            if (savedInstanceState.containsKey("key_total_count")) {
                totalCount = savedInstanceState.getInt("key_total_count");
            }
            if (savedInstanceState.containsKey("key_from_type")) {
                fromType = savedInstanceState.getInt("key_from_type");
            }
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        refresh_layout.setOnRefreshListener(() -> {
            refreshData();
        });
        // Creates a fragment for every video already held, such as restored ones, giving each
        // fragment its index as its position.
        for (int i = 0; i < videoList.size(); i++) {
            VideoContainerFrag fragment = VideoContainerFrag.newInstance(videoList.get(i), companyCode, currentPage, i, fromType);
            fragmentList.add(fragment);
        }
        // Fetches when fewer than a page is held (on a first open the list is empty, 0 < 10, so
        // page 0 is requested) or when more exist on the server and the selection is past size −
        // preloadCount; for example, with 20 loaded, 50 total and selectIndex 16, 16 > 15 triggers
        // a fetch of the next page.
        if (videoList.size() < pageSize || (videoList.size() < totalCount && selectIndex > (videoList.size() - preloadCount))) {
            if (videoList.size() >= pageSize) {
                currentPage++;
            }
            if (fromType == 2) {
                requestCollection();
            } else {
                requestFastVideos();
            }
        }

        view_pager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        pagerAdapter = new PageFragmentAdapter(getActivity(), fragmentList);
        view_pager.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so nearby videos are not
        // recreated on every swipe.
        view_pager.setOffscreenPageLimit(5);
        // false jumps straight to the restored position without a scroll animation.
        view_pager.setCurrentItem(selectIndex, false);
        view_pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // The check runs only when a swipe settles, not on every scroll frame.
                if (ViewPager2.SCROLL_STATE_IDLE == state) {
                    // Uses >= where initAfterCreate uses >: with 20 loaded and a total of 37,
                    // settling on index 15 triggers a load here (15 >= 15).
                    if (videoList.size() < totalCount && selectIndex >= (videoList.size() - preloadCount)) {
                        //加载中，不请求数据
                        if (isLoading) {
                            return;
                        }
                        // currentPage is advanced before the request; if the request fails,
                        // stepBackPage undoes this.
                        if (videoList.size() >= pageSize) {
                            currentPage++;
                        }
                        //如果list的数量小于服务器返回的total值，表示当前服务器还有数据，需要重新请求
                        if (fromType == 2) {
                            requestCollection();
                        } else {
                            requestFastVideos();
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position >= 0) {
                    // selectIndex set here is the value the idle check above compares against the
                    // list size.
                    if (position == selectIndex) {
                        return;
                    }
                    selectIndex = position;
                }
            }
        });
    }

    private void refreshData() {
        // Resetting to page 0 makes handleVideoResponse clear both lists before adding the fresh
        // results.
        currentPage = 0;
        if (fromType == 2) {
            requestCollection();
        } else {
            requestFastVideos();
        }
    }

    /**
     * The request fields are serialized to one JSON string sent under AppUtils.paramKey; collType
     * selects the collection kind.
     */
    public final void requestCollection() {
        isLoading = true;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", AppUtils.token);
        paramsMap.put("showNum", Integer.valueOf(pageSize));
        paramsMap.put("collType", 1);
        paramsMap.put("currentPage", Integer.valueOf(currentPage));
        paramsMap.put("companyCode", Integer.valueOf(companyCode));
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.paramKey, gson.toJson(paramsMap));

        requestData("/cmsService/user/getUserCollList.do", params, null, b -> onCollResponse(b), error -> onCollError(error));
    }

    private void onCollResponse(ConfirmRequest b) {
        handleVideoResponse(b);
    }

    private void onCollError(VolleyError error) {
        error.getMessage();
        // Undoes the page advance so the next fetch asks for the same page again.
        stepBackPage();
        refresh_layout.setRefreshing(false);
        isLoading = false;
    }

    /**
     * Builds the same parameters as requestCollection, except that pageType takes the place of
     * collType.
     */
    public final void requestFastVideos() {
        isLoading = true;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", AppUtils.token);
        paramsMap.put("showNum", Integer.valueOf(pageSize));
        paramsMap.put("pageType", 1);
        paramsMap.put("currentPage", Integer.valueOf(currentPage));
        paramsMap.put("companyCode", Integer.valueOf(companyCode));
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.paramKey, gson.toJson(paramsMap));

        requestData("/cmsService/fastVideo/getFastVideoList.do", params, null, b -> onVideoListResponse(b), error -> onVideoListError(error));
    }

    private void onVideoListResponse(ConfirmRequest b) {
        handleVideoResponse(b);
    }

    /**
     * Lists and fragments change only when the body parses and AppUtils.isSuccess accepts it. Each
     * new fragment gets its absolute position: with 10 videos already loaded and 10 arriving, the
     * new fragments get 10 to 19.
     */
    public final void handleVideoResponse(ConfirmRequest b) {
        try {
            JsonObject object = gson.fromJson(b.getResponseBody(), JsonObject.class);
            if (AppUtils.isSuccess(object)) {
                JsonArray data = object.get(AppUtils.listKey).getAsJsonArray();
                if (!data.isJsonNull()) {
                    if (currentPage == 0) {
                        videoList.clear();
                        fragmentList.clear();
                    }
                    // totalCount is refreshed from every successful response and bounds the later
                    // preload checks.
                    totalCount = object.get(AppUtils.totalKey).getAsInt();
                    List<QuickVideoEntity> list = JsonUtils.parseList(data, QuickVideoEntity.class);
                    videoList.addAll(list);
                    for (int i = 0; i < list.size(); i++) {
                        VideoContainerFrag fragment = VideoContainerFrag.newInstance(list.get(i), companyCode, currentPage, (videoList.size() - list.size() + i), fromType);
                        fragmentList.add(fragment);
                    }
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or field error is handled like a network error, so the same page is
            // fetched again next time.
            stepBackPage();
        }
        // These two lines run on every path through the handler, including an unsuccessful
        // response, so the spinner stops and loading is allowed again.
        isLoading = false;
        refresh_layout.setRefreshing(false);
    }

    /**
     * Keeps currentPage from going below zero.
     */
    private void stepBackPage() {
        if (currentPage > 0) {
            currentPage--;
        }
    }

    private void onVideoListError(VolleyError error) {
        stepBackPage();
        refresh_layout.setRefreshing(false);
        isLoading = false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    /**
     * The binding class routes btn_back taps here; the hardware back key also reaches this method
     * through onKeyEvent.
     */
    @OnClick
    public void clickBack() {
        // Posts a back event on the default EventBus before resetMainTab.
        org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.backEvent));
        resetMainTab();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true; every other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickBack();
            return true;
        }
        return false;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // The main tab bar stays hidden while this page is shown.
        hideMainTabView();
        AppUtils.recordPageEnter("H236");
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // The same page code is passed to the enter, display and leave logs so that they pair up.
        sendPageDisplayLog("H236");
        AppUtils.recordPageLeave("H236");
    }
}
