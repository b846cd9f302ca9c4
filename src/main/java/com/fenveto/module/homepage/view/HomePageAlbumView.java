/*
 * Shows a horizontal strip of hot albums on a page and opens album screens from it. The view
 * starts hidden. loadHotAlbums posts the login token, and handleAlbumResponse then shows one large
 * card for a single album or a scrolling list for several, hiding the strip on any error or empty
 * result. Clicks on a list row, the single card or the more button each build a PageActionLogInfo,
 * hand it to the current fragment of WYResearchActivity and replace that fragment with the album
 * detail or album home screen. Fields and click methods are wired by the generated
 * HomePageAlbumView_ViewBinding.
 */
package com.fenveto.module.homepage.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.AlbumEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.album.AlbumDetailFrag;
import com.fenveto.module.album.AlbumHomeFrag;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.data.common.ImageLoader;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.trade.adapter.reduce.AlbumAdapter;

public class HomePageAlbumView extends LinearLayout {
    @BindView(R.id.ll_album)
    public LinearLayout ll_album;
    @BindView(R.id.list_album_2)
    public RecyclerView list_album;
    @BindView(R.id.iv_single_album)
    public ImageView iv_single_album;
    @BindView(R.id.rl_single_album)
    public RelativeLayout rl_single_album;
    @BindView(R.id.tv_time_3)
    public TextView tv_time;
    @BindView(R.id.tv_title_4)
    public TextView tv_title;
    /**
     * Logged as the previous page on clicks; it defaults to AppUtils2.currentPageNo at
     * construction, and the value H260 switches the logged element codes.
     */
    public String prevPageNo;
    public AlbumAdapter adapter;
    /**
     * Holds the albums from the latest successful response; onImageClick reads its first entry.
     */
    public List<AlbumEntity> albums;
    public HomePageAlbumView(Context context) {
        this(context, null);
    }

    public HomePageAlbumView(Context context, AttributeSet attrs) {
        // The shorter constructors chain down to the three-argument one, so every path runs
        // initView.
        this(context, attrs, -1);
    }

    public HomePageAlbumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        albums = new ArrayList<>();
        prevPageNo = AppUtils2.currentPageNo;
        this.initView(context);
    }
    public void setPrevPageNo(String pageNo)
    {
        prevPageNo = pageNo;
    }

    public void loadHotAlbums() {
        // 若未登录
        if (TextUtils.isEmpty(AppUtils2.token)) {
            return;
        }
        Map<String, String> obj = new HashMap<>();
        obj.put("token", AppUtils2.token);
        Map<String, Object> param = new HashMap<>();
        // The token map is serialized with Gson and sent as a JSON string under
        // AppUtils2.paramKey.
        param.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(obj));
        RequestHelper.request("/album/getIndexHotAlbumList.do", param, null, response -> {
                    onAlbumsLoaded(response);
                }
                ,
                error -> {
                    onAlbumsFailed(error);
                });
    }

    private void onAlbumsLoaded(ConfirmRequest response) {
        handleAlbumResponse(response);
    }

    private void onAlbumsFailed(VolleyError requestError) {
        // Any request error hides the whole strip.
        setVisibility(GONE);
    }

    public final void initView(Context context) {
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // which must happen before ButterKnife.bind can find them by id.
        LayoutInflater.from(context).inflate(R.layout.layout_album, this, true);
        // ButterKnife.bind locates the generated HomePageAlbumView_ViewBinding, which fills the
        // @BindView fields and wires the click methods.
        ButterKnife.bind(this, this);
        // The adapter starts with an empty list; handleAlbumResponse hands it the albums when
        // there are two or more.
        adapter = new AlbumAdapter(R.layout.item_home_album, new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        list_album.setLayoutManager(layoutManager);
        list_album.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Ignores the click when the adapter has no data or the row is null; an album id
                // of 0 is also ignored below.
                if (adapter.getData() == null || adapter.getData().get(i) == null) {
                    return;
                }
                AlbumEntity recommendAlbum = adapter.getData().get(i);
                if (recommendAlbum.getId() != 0) {
                    // 创建PageActionLogInfo,传递到新页面
                    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                    pageActionLogInfo.prevPageNo = prevPageNo;
                    pageActionLogInfo.curPageNo = "H229";
                    pageActionLogInfo.cellType = 3;
                    pageActionLogInfo.actionCode = 1;
                    pageActionLogInfo.resourceId = recommendAlbum.getId() + "";
                    // When the previous page is H260 the click logs research/albumList; any other
                    // page logs album/indexHotAlbumDetailBtn.
                    if (TextUtils.equals(prevPageNo,"H260")) {
                        pageActionLogInfo.clickElementStr = "research";
                        pageActionLogInfo.compCode = "albumList";
                    }else {
                        pageActionLogInfo.clickElementStr = "album";
                        pageActionLogInfo.compCode = "indexHotAlbumDetailBtn";
                    }
                    pageActionLogInfo.timestamp = System.currentTimeMillis();

                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                    mBundle.putLong("album_id", recommendAlbum.getId());
                    // The bundle is handed to setSavedArgs on the current fragment of the static
                    // WYResearchActivity instance before that fragment is replaced by the detail
                    // fragment.
                    WYResearchActivity.instance.currentFragment.setSavedArgs(mBundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new AlbumDetailFrag(), AppUtils2.defaultAnim);
                }
            }
        });
        // Stays hidden until a successful, non-empty response arrives.
        setVisibility(View.GONE);
    }

    /**
     * 处理查询到的推荐专辑
     */
    public final void handleAlbumResponse(ConfirmRequest response) {
        try {
            // A parse error, a missing data key (get returns null) or a non-array value throws
            // here or below and is caught at the end, hiding the view.
            JsonObject result = JsonUtils.getGson().fromJson(response.getResponseText(), JsonObject.class);
            if (AppUtils2.isSuccess(result)) {
                JsonArray listArr = result.get(AppUtils2.dataKey).getAsJsonArray();
                if (listArr == null) {
                    this.setVisibility(GONE);
                    return;
                }
                List<AlbumEntity> list = JsonUtils.parseList(listArr, AlbumEntity.class);
                if (list == null || list.size() == 0) {
                    this.setVisibility(GONE);
                    return;
                }
                setVisibility(VISIBLE);
                // Replaces rather than appends, so albums.get(0) in onImageClick is the album on
                // the single card when only one came back.
                albums.clear();
                albums.addAll(list);
                // One album shows the large single card; two or more show the horizontal list.
                if (albums.size() == 1) {
                    rl_single_album.setVisibility(VISIBLE);
                    list_album.setVisibility(GONE);
                    bindSingleAlbum(albums.get(0));
                } else if (albums.size() > 1) {
                    rl_single_album.setVisibility(GONE);
                    list_album.setVisibility(VISIBLE);
                    adapter.setNewData(albums);
                }
            } else {
                setVisibility(GONE);
            }

        } catch (Exception e) {
            setVisibility(GONE);
        }
    }

    /**
     * Re-runs the same request; a logged-out user gets no request.
     */
    public void reload() {
        loadHotAlbums();
    }

    /**
     * 只有一个专辑
     */
    public final void bindSingleAlbum(
            AlbumEntity recommendAlbum) {
        ImageLoader.loadPlaceholder(getContext(), recommendAlbum.getImage(), iv_single_album);
        // Drops the first five and last three characters of updateTime: a value shaped yyyy-MM-dd
        // HH:mm:ss becomes MM-dd HH:mm. A value shorter than eight characters makes substring
        // throw.
        tv_time.setText(recommendAlbum.getUpdateTime().substring(5, recommendAlbum.getUpdateTime().length() - 3));
        tv_title.setText(recommendAlbum.getTitle());
    }

    /**
     * The annotation names no id; HomePageAlbumView_ViewBinding attaches this method to tv_more.
     */
    @OnClick
    public void onClick(View view) {
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = prevPageNo;
        pageActionLogInfo.curPageNo = "H228";
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.actionCode = 1;
        if (TextUtils.equals(prevPageNo,"H260")) {
            pageActionLogInfo.clickElementStr = "research";
            pageActionLogInfo.compCode = "albumMore";
        }else {
            pageActionLogInfo.clickElementStr = "album";
            pageActionLogInfo.compCode = "indexHotAlbumListBtn";
        }
        pageActionLogInfo.timestamp = System.currentTimeMillis();
        // resourceId is "0" unless user info is present, in which case it carries the user ID.
        pageActionLogInfo.resourceId = "0";
        if (AppUtils2.userInfo!= null)
        {
            pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
        }
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
        WYResearchActivity.instance.currentFragment.setSavedArgs(mBundle);
        // Opens the album home fragment rather than a single album.
        WYResearchActivity.instance.replaceFragmentWithAnim(new AlbumHomeFrag(), AppUtils2.defaultAnim);
    }

    /**
     * 点击单个专辑
     */
    @OnClick
    public void onImageClick(View view) {
        // Bound to the single-album card, which is shown only when exactly one album loaded;
        // unlike the list click it logs AppUtils2.currentPageNo and fixed album codes whatever
        // prevPageNo holds.
        AlbumEntity recommendAlbum = albums.get(0);
        if (recommendAlbum.getId() != 0) {
            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
            pageActionLogInfo.prevPageNo = AppUtils2.currentPageNo;
            pageActionLogInfo.curPageNo = "H229";
            pageActionLogInfo.cellType = 3;
            pageActionLogInfo.actionCode = 1;
            pageActionLogInfo.resourceId = recommendAlbum.getId() + "";
            pageActionLogInfo.clickElementStr = "album";
            pageActionLogInfo.compCode = "indexHotAlbumDetailBtn";
            pageActionLogInfo.timestamp = System.currentTimeMillis();

            Bundle mBundle = new Bundle();
            mBundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
            mBundle.putLong("album_id", recommendAlbum.getId());
            WYResearchActivity.instance.currentFragment.setSavedArgs(mBundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new AlbumDetailFrag(), AppUtils2.defaultAnim);
        }
        }

}
