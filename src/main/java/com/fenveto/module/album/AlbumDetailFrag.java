/*
 * Builds an album detail page: a header with cover, view count, HTML description, subscribe state,
 * per-type item counts and a batch-apply button, then a horizontal label filter above a paged list
 * of items for the selected label. Three kinds of request feed it: album detail, label list, and
 * one page of items for a label. Every callback ends in onListUpdated, which stops
 * pull-to-refresh. Each label's cached items, page index and has-more flag live in three maps
 * keyed by label id, and the label with id 0 starts selected. Items of type "9" play in the
 * embedded MorningMeetAudioView, and player events are relayed over EventBus to
 * MorningMeetDetailFrag while that page shows the playing row.
 */
package com.fenveto.module.album;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.AlbumDetailEntity;
import com.fenveto.common.entity.AlbumDetailLabelEntity;
import com.fenveto.common.entity.AlbumDetailListEntity;
import com.fenveto.common.entity.AlbumDetailTypeEntity;
import com.fenveto.common.entity.MeetingInfo;
import com.fenveto.common.entity.SaveUserRecordStatusLogInfo;
import com.fenveto.module.album.view.MorningMeetAudioView;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.researchreport.NewReportDetailFrag;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.ui.AnimUtil;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import app.core.widget.loading.RetryClickListener;
import app.log.AppLog;
import app.parser.AppRouter;
import app.parser.AppUtils;
import app.parser.CalendarReminder;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.data.common.EventKeys;
import app.data.common.ImageLoader;
import app.data.common.StockHolder;
import app.home.adapter.AlbumLabelAdapter;
import app.home.adapter.AlbumListAdapter;
import app.login.ShareBaseActivity;
import app.login.WebViewFrag;
import app.media.HtmlImageLoader;
import app.media.PushTipDialog;
import app.media.SystemUtils;
import app.report.ui.ReportDetailFragment;

/**
 * Page driven by the ShareBaseActivity hooks overridden below: restorePendingLogs,
 * initAfterCreate, initViews, onEnterPage, onLeavePage and releaseOnDestroy. initAfterCreate
 * registers for EventBus. initViews binds views and requests the labels and the first page.
 * onEnterPage fetches the header detail. releaseOnDestroy tears down the audio view and
 * unregisters.
 */
public class AlbumDetailFrag extends ShareBaseActivity {

    @BindView(R.id.iv_album)
    public ImageView iv_album;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_read_count)
    public TextView tv_read_count;
    @BindView(R.id.tv_subscribe)
    public TextView tv_subscribe;
    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;
    @BindView(R.id.list_filter)
    public RecyclerView list_filter;
    @BindView(R.id.list_content)
    public RecyclerView list_content;
    @BindView(R.id.appbar_layout)
    public AppBarLayout appbar_layout;
    @BindView(R.id.tv_title_content)
    public TextView tv_title_content;
    @BindView(R.id.tv_desc)
    public TextView tv_desc;
    @BindView(R.id.ll_expand_content)
    public LinearLayout ll_expand_content;
    @BindView(R.id.tv_expand)
    public TextView tv_expand;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_count)
    public TextView tv_count;
    @BindView(R.id.tv_apply_bt)
    public TextView tv_apply_bt;
    @BindView(R.id.iv_expand_arrow)
    public ImageView iv_expand_arrow;
    @BindView(R.id.ll_head)
    public LinearLayout ll_head;
    @BindView(R.id.ll_float_tab)
    public LinearLayout ll_float_tab;
    @BindView(R.id.morning_meet_audio)
    public MorningMeetAudioView morning_meet_audio;

    /**
     * Null until parseDetail succeeds; sharing, album subscribe toggling, item clicks and the
     * header title logic all check it first.
     */
    public AlbumDetailEntity albumEntity;
    /**
     * Row last opened or played, paired with selectedIndex; receiveEvent replays it through
     * playAudio when updatePlayEvent arrives.
     */
    public AlbumDetailListEntity selectedEntity;
    /**
     * Last value reported by the player's onSeekChanged callback; it is handed to
     * MorningMeetDetailFrag as audio_duration_key when a type "9" row is opened.
     */
    public int audioDuration;

    /**
     * Sent as showNum on every page request; a page returning fewer items than this is treated as
     * the last one, and refreshAlbumListData uses it to rebuild the page index from a cached
     * count.
     */
    public int pageSize = 10;
    /**
     * Latest position from onProgress2; opening a type "9" row other than playingIndex sends 0
     * instead, so a detail page never starts at another row's position.
     */
    public int audioProgress = 0;
    /**
     * Measured height of the audio bar, captured one frame after it is made visible; onListUpdated
     * uses it as the target height for the show animation.
     */
    public int audioHeight = 0;
    /**
     * Adapter position whose audio is loaded in the player, or -1 when none; playAudio reloads the
     * source when the position differs and only toggles play/pause when it matches.
     */
    public int playingIndex = -1;
    public int selectedIndex = -1;
    public AlbumListAdapter albumAdapter;

    /**
     * Id of the label whose list is shown; starts at the long default 0, the same id parseLabels
     * marks as selected.
     */
    public long currentLabelId;
    public AlbumLabelAdapter labelAdapter;

    /**
     * Cached rows per label id, so switching labels can show what was already fetched without a
     * new request.
     */
    public Map<Long, List<AlbumDetailListEntity>> labelAlbumLists = new HashMap<>();
    /**
     * Zero-based index of the last requested page per label; 0 tells parseAlbumPage to clear the
     * cache before appending. Every label used for a request must be seeded here first, because
     * the value is unboxed.
     */
    public Map<Long, Integer> labeLPageMap = new HashMap<>();
    /**
     * False once a label returned a short page or failed past page 0; refreshAlbumListData reads
     * it to keep load-more off when switching back to that label.
     */
    public Map<Long, Boolean> labelHasMore = new HashMap<>();
    /**
     * When true and the audio bar is GONE, the next onListUpdated animates the bar in at
     * audioHeight and clears the flag.
     */
    public boolean audioViewVisiblePending = false;
    public boolean descExpanded = false;
    /**
     * Line count of the description minus one, computed after layout; used as the expanded
     * maxLines.
     */
    public int descMaxLine = 0;
    /**
     * Blocks a second activity subscribe request while one is in flight; both of its callbacks
     * reset it.
     */
    public boolean subscribeBusy = false;

    /** 加载状态的底部视图 */
    public View footerView;


    /**
     * Album id for every request here and for sharing. It stays 0 unless restored from the saved
     * bundle, and a 0 id disables sharing.
     */
    public long albumId;

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("album_id")) {
            albumId = savedInstanceState.getLong("album_id");
        }
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        // The GONE check keeps the show animation from running again on a bar that is already
        // visible.
        if (audioViewVisiblePending && morning_meet_audio.getVisibility() == View.GONE) {
            AnimUtil.animateShow(morning_meet_audio, audioHeight);
            audioViewVisiblePending = false;
        }
    }

    @Override
    public String getEntryClassName() {
        return AlbumDetailFrag.class.getSimpleName();
    }

    @Override
    public void initAfterCreate() {
        // Paired with the unregister in releaseOnDestroy; receiveEvent is the subscriber method.
        super.initAfterCreate();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_album_detail_layout);
        // Every @BindView field stays null until this bind runs against the inflated contentView,
        // so no view may be touched before it.
        ButterKnife.bind(this, contentView);

        loading_view.setLoadingLayout(R.layout.item_multi_state);

        //点击重试按钮
        loading_view.setOnRetryClickListener(new RetryClickListener() {
            @Override
            public void onRetry() {
                // Retry repeats the full load: header, labels only if none were loaded, and the
                // current label from page 0.
                loadAlbumDetail();
                // Labels are refetched only when the adapter is empty, because parseLabels
                // reselects id 0 and would discard the user's current label choice.
                if (labelAdapter.getData() == null || labelAdapter.getData().size() == 0) {
                    loadLabelList();
                }
                // Resetting to page 0 makes parseAlbumPage clear this label's cache, so the fresh
                // page replaces the old rows instead of being appended.
                labeLPageMap.put(currentLabelId, 0);
                loadAlbumDetailList(currentLabelId);
            }
        });

        // Seeds all three maps for the starting label before any request reads them; without the
        // page entry, loadAlbumDetailList would unbox a null.
        labelAlbumLists.put(currentLabelId, new ArrayList<AlbumDetailListEntity>());
        labeLPageMap.put(currentLabelId, 0);
        labelHasMore.put(currentLabelId, true);

        list_content.setLayoutManager(new LinearLayoutManager(getContext()));
        albumAdapter = new AlbumListAdapter(R.layout.item_album_detail, new ArrayList<AlbumDetailListEntity>());

        // The footer must exist before showStateView runs; that method returns silently while
        // footerView is null.
        addFooterView();
        list_content.setAdapter(albumAdapter);
        disableItemAnimations();

        //下拉刷新，重新加载
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadAlbumDetail();
                if (labelAdapter.getData() == null || labelAdapter.getData().size() == 0) {
                    loadLabelList();
                }
                labeLPageMap.put(currentLabelId, 0);
                loadAlbumDetailList(currentLabelId);
            }
        });

        albumAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clears the footer's loading, error and end states while the next page is
                // fetched.
                showStateView(0);
                // Advances the current label's page index, for example from 1 to 2; onPageError
                // rolls it back if the request fails.
                labeLPageMap.put(currentLabelId, labeLPageMap.get(currentLabelId) + 1);
                loadAlbumDetailList(currentLabelId);
            }
        }, list_content);

        albumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (albumAdapter.getData() != null && albumAdapter.getData().get(position) != null && albumEntity != null) {
                    AlbumDetailListEntity entity = albumAdapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    // The record-log info rides in every route's bundle under
                    // key_user_record_state_log_info; its dataType 503 and dataState 1 match what
                    // saveRecordLog sends.
                    SaveUserRecordStatusLogInfo saveUserRecordStatusLogInfo = new SaveUserRecordStatusLogInfo();
                    saveUserRecordStatusLogInfo.setDataId(entity.getId());
                    saveUserRecordStatusLogInfo.setDataType(503);
                    saveUserRecordStatusLogInfo.setDataState(1);
                    saveUserRecordStatusLogInfo.setDeviceType(2);
                    saveUserRecordStatusLogInfo.setTargetId(AppUtils.userInfo.getUserID());
                    saveUserRecordStatusLogInfo.setTargetIdType(1);
                    saveUserRecordStatusLogInfo.setSessionId(albumEntity.getSessionId());
                    bundle.putSerializable("key_user_record_state_log_info", saveUserRecordStatusLogInfo);
                    // Types "1" and "8" both open the row URL as a web page, and showTypeCounts
                    // also counts them together.
                    if (TextUtils.equals(entity.getContentType(), "1") || TextUtils.equals(entity.getContentType(), "8")) {
                        AppRouter.openWebPage(AlbumDetailFrag.this.getContext(), entity.getUrl(), "电话会议", bundle);
                    } else if (TextUtils.equals(entity.getContentType(), "2")) {//组合
                        // Opening the type "2" page is skipped only when accountType is 3, a
                        // current fragment exists and its interceptRestrictedAccess returns true.
                        if(!(AppUtils.userInfo.accountType == 3 && WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.interceptRestrictedAccess())){
                            bundle.putLong(GroupDetailNewFrag.KEY_COMB_ID, entity.getContentId());
                            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                            WYResearchActivity.instance.replaceFragmentWithAnim(new GroupDetailNewFrag(), AppUtils.ANIM_SLIDE);
                        }
                    } else if (TextUtils.equals(entity.getContentType(), "3")) {//h5详情
                        bundle.putString("url", entity.getUrl());
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragment(new WebViewFrag());
                    } else if (TextUtils.equals(entity.getContentType(), "4")) {//研报

                        bundle.putLong(ReportDetailFragment.KEY_REPORT_ID, entity.getContentId());
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new NewReportDetailFrag(), AppUtils.ANIM_SLIDE);

                    } else if (TextUtils.equals(entity.getContentType(), "10")) {//影响力专辑

                        bundle.putLong("key_ip_album_id", entity.getContentId());
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new IpAlbumDetailMouldFrag(), AppUtils.ANIM_SLIDE);

                    } else if (TextUtils.equals(entity.getContentType(), "9")) {//晨会
                        // Remembers the opened row so player callbacks can tell, through
                        // playingIndex == selectedIndex, whether the detail page shows the playing
                        // item.
                        selectedIndex = position;
                        selectedEntity = entity;

                        // Progress carries over only for the loaded row. With playingIndex 2,
                        // opening row 2 keeps audioProgress, while opening row 5 sends 0.
                        if (playingIndex != position) {
                            audioProgress = 0;
                        }

                        bundle.putInt("audio_progress_key", audioProgress);
                        bundle.putString("morning_title_key", entity.getTitle());
                        bundle.putString("morning_company_abbr_key", entity.getCompanyAbbr());
                        // Keeps the first 16 characters of the start time, so the string must be
                        // at least 16 characters long or substring throws.
                        bundle.putString("morning_start_time_key", entity.getStartTime().substring(0, 16));
                        bundle.putString("morning_content_key", entity.getContent());
                        bundle.putInt("audio_duration_key", audioDuration);
                        bundle.putString("audio_duration_time_key", entity.getDuration());
                        bundle.putBoolean("audio_play_status_key", entity.isPlaying());
                        bundle.putLong("morning_id_key", entity.getContentId());

                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragment(new MorningMeetDetailFrag());
                    }
                }
            }
        });

        albumAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            // Handles the play icon and the per-row subscribe button inside a row.
            if (adapter.getData() != null && adapter.getData().get(position) != null) {
                AlbumDetailListEntity entity = (AlbumDetailListEntity) adapter.getData().get(position);

                // 触发播放事件
                if (view.getId() == R.id.iv_tag) {

                    // 如果当前音频正在播放，则不进行播放，防止重新加载
                    if (entity.isHasSelectPlay()) {
                        return;
                    }

                    morning_meet_audio.resetPlayer();
                    // Clearing playingIndex makes playAudio take its reload branch even when the
                    // tapped position equals the previously loaded one.
                    playingIndex = -1;
                    selectedEntity = entity;
                    selectedIndex = position;

                    playAudio(entity, position);

                    saveRecordLog(entity);

                } else if (view.getId() == R.id.tv_subscribe) {
                    // 触发订阅事件
                    if (entity.getSubscribeType() == 0) {  //0是未预约
                        subscribeActivity(entity, position);
                    }
                }
            }
        });

        initFilterList();
        // Labels and the first page are requested without waiting on each other, so their
        // responses may arrive in either order.
        loadLabelList();

        loadAlbumDetailList(currentLabelId);

        appbar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Ratio of scroll offset to the total scroll range. Below 1 the header is not
                // fully collapsed, so the album title stays in tv_title_content with a generic
                // toolbar title. At 1 it moves into the toolbar. With a range of 600, an offset of
                // -300 gives 0.5 (expanded branch) and -600 gives 1.0 (collapsed branch).
                if (Math.abs(verticalOffset * 1.0f) / appbar_layout.getTotalScrollRange() < 1.0f) {
                    if (albumEntity != null) {
                        if (!TextUtils.isEmpty(albumEntity.getTitle())) {
                            tv_title_content.setVisibility(View.VISIBLE);
                            tv_title_content.setText(albumEntity.getTitle());
                        } else {
                            tv_title_content.setVisibility(View.GONE);
                        }
                        title.setText("专题详情页");
                    }
                } else {
                    if (albumEntity != null) {
                        if (!TextUtils.isEmpty(albumEntity.getTitle())) {
                            title.setText(albumEntity.getTitle());
                        } else {
                            title.setText("专题详情页");
                        }
                    } else {
                        title.setText("专题详情页");
                    }
                }
            }
        });
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils.sendStatEnter("H229");
        hideMainTabView();
        setStatusBarDefault();
        loadAlbumDetail();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // The display log is sent before the leave statistic for the same page code used on entry.
        sendPageDisplayLog("H229");
        AppUtils.sendStatLeave("H229");
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        if (morning_meet_audio != null) {
            morning_meet_audio.resetPlayer();
        }
        HtmlImageLoader.clearInstance();
        if (morning_meet_audio != null) {
            morning_meet_audio.releaseCallbacks();
        }

        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.fl_share:
                // Sharing needs both a loaded album and a non-zero id; the album's sessionId
                // travels as a JSON string extra.
                if (albumId == 0 || albumEntity == null) {
                    return;
                }
                Map<String, Object> hashMap = new HashMap<>();
                hashMap.put("sessionId", albumEntity.getSessionId());
                String jsonString = gson.toJson(hashMap);
                showShareWithContent(v, 71, albumId, 1, jsonString);
                break;
            case R.id.tv_subscribe:
                if (albumEntity != null) {
                    // A subscribeFlag of 0 means not subscribed, so the same button either
                    // subscribes or cancels.
                    if (albumEntity.getSubscribeFlag() == 0) {
                        subscribeAlbum();
                    } else {
                        cancelSubscribeAlbum();
                    }
                }

                break;
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * 加载专题详情
     */
    public final void loadAlbumDetail() {
        // Like the other requests here, the token and id are JSON-encoded into a single KEY_PARAMS
        // form field.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("token", AppUtils.token);
        dataMap.put("id", albumId);

        Map<String, String> map = new HashMap<>();
        map.put(AppUtils.KEY_PARAMS, JsonUtils.getGson().toJson(dataMap));
        RequestHelper.requestSimple("/album/getAppActivityAlbumDetail.do", map, null, response -> onDetailResponse(response), error -> onDetailError(error));
    }

    private void onDetailResponse(ConfirmRequest response) {
        // Parses the detail, then sets the same title layout the scroll listener uses for the
        // expanded header, and finally stops the refresh spinner.
        parseDetail(response);
        if (albumEntity != null) {
            if (!TextUtils.isEmpty(albumEntity.getTitle())) {
                tv_title_content.setVisibility(View.VISIBLE);
                tv_title_content.setText(albumEntity.getTitle());
            } else {
                tv_title_content.setVisibility(View.GONE);
            }
            title.setText("专题详情页");
        }
        onListUpdated();
    }

    private void onDetailError(VolleyError error) {
        // Any transport failure of the header request replaces the page with the error view.
        onListUpdated();
        loading_view.showError();
    }

    public final void parseDetail(ConfirmRequest response) {
        // The data array feeds the type counts and the detail object becomes albumEntity. A non-OK
        // response, or any parse exception such as a missing key, shows the error view instead of
        // the content.
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils.isResponseOk(jsonObject)) {
                JsonArray dataArray = jsonObject.get(AppUtils.KEY_DATA).getAsJsonArray();
                List<AlbumDetailTypeEntity> typeList = JsonUtils.parseList(dataArray, AlbumDetailTypeEntity.class);
                showTypeCounts(typeList);
                albumEntity = JsonUtils.parseObject(jsonObject.get(AppUtils.KEY_DETAIL).getAsJsonObject().toString(), AlbumDetailEntity.class);
                bindAlbumDetail();
                // The content is revealed only after a successful parse, so the loading view
                // covers it until then.
                refreshLayout.setVisibility(View.VISIBLE);
                loading_view.hideLoadingWithAnimation();
                updateBatchApplyButton();
            } else {
                loading_view.showError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            loading_view.showError();
        }
    }

    public final void showTypeCounts(List<AlbumDetailTypeEntity> typeList) {
        // An empty or null list returns early and leaves the previous count text in place.
        if (typeList == null || typeList.size() == 0) {
            return;
        }
        int HuiYiCnt = 0;
        int YanBaoCnt = 0;
        int ZuHeCnt = 0;
        int MorningCnt = 0;
        // Types "1" and "8" sum into one total and "2", "4" and "9" each keep their own; type "3"
        // adds to none of them. Segments are emitted in the fixed order 1/8, 4, 2, 9, and a zero
        // total is skipped.
        for (AlbumDetailTypeEntity entity : typeList) {
            if (TextUtils.equals(entity.getContentType(), "1")) {
                HuiYiCnt = HuiYiCnt + entity.getCount();
            } else if (TextUtils.equals(entity.getContentType(), "8")) {
                HuiYiCnt = HuiYiCnt + entity.getCount();
            } else if (TextUtils.equals(entity.getContentType(), "2")) {
                ZuHeCnt = ZuHeCnt + entity.getCount();
            } else if (TextUtils.equals(entity.getContentType(), "3")) {
                entity.getCount();
            } else if (TextUtils.equals(entity.getContentType(), "4")) {
                YanBaoCnt = YanBaoCnt + entity.getCount();
            } else if (TextUtils.equals(entity.getContentType(), "9")) {
                MorningCnt = MorningCnt + entity.getCount();
            }
        }

        SpannableStringBuilder sbr = new SpannableStringBuilder("");
        // Each non-zero total becomes a red number followed by its label and a separator. For type
        // 1 = 2, type 8 = 1 and type 4 = 5 the text is "3 电话会议 ｜ 5 研报 ｜ " before trimming.
        if (HuiYiCnt != 0) {
            SpannableString span = new SpannableString(HuiYiCnt + "");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#E94222"));
            span.setSpan(foregroundColorSpan, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sbr.append(span);
            sbr.append(new SpannableString(" 电话会议 ｜ "));
        }

        if (YanBaoCnt != 0) {
            SpannableString span = new SpannableString(YanBaoCnt + "");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#E94222"));
            span.setSpan(foregroundColorSpan, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sbr.append(span);
            sbr.append(new SpannableString(" 研报 ｜ "));
        }

        if (ZuHeCnt != 0) {
            SpannableString span = new SpannableString(ZuHeCnt + "");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#E94222"));
            span.setSpan(foregroundColorSpan, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sbr.append(span);
            sbr.append(new SpannableString(" 组合 ｜ "));
        }

        if (MorningCnt != 0) {
            SpannableString span = new SpannableString(MorningCnt + "");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#E94222"));
            span.setSpan(foregroundColorSpan, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sbr.append(span);
            // The type "9" segment is appended without a separator, so it never needs trimming.
            sbr.append(new SpannableString(" 晨会"));
        }

        String sb = sbr.toString();
        // Drops the trailing separator left by whichever segment came last, turning the example
        // above into "3 电话会议 ｜ 5 研报".
        if (sb.endsWith(" ｜ ")) {
            sbr.delete(sbr.length() - " ｜ ".length(), sbr.length());
        }
        tv_count.setText(sbr);
    }

    public final void bindAlbumDetail() {
        if (albumEntity == null) {
            return;
        }
        ImageLoader.loadPlaceholder(getContext(), albumEntity.getImage(), iv_album);

        // Integer division picks the format. A count of 12345 gives 1, so it shows 1.2345
        // formatted by roundHalfUpFloat2 with "w浏览". A count of 9999 gives 0 and shows "9999 阅读".
        if ((albumEntity.getPageview() / 10000) > 0) {
            float v = albumEntity.getPageview() / 10000f;
            tv_read_count.setText(NumberFormatter.roundHalfUpFloat2(v) + "w浏览");
        } else {
            tv_read_count.setText(albumEntity.getPageview() + " 阅读");
        }

        if (TextUtils.isEmpty(albumEntity.getDescr())) {
            tv_desc.setVisibility(View.GONE);
        } else {
            tv_desc.setVisibility(View.VISIBLE);
            HtmlImageLoader.getInstance(hostActivity, tv_desc).setHtml(albumEntity.getDescr());
            // Posting waits for layout, so getLineCount reflects the rendered HTML. Six lines give
            // descMaxLine 5, which collapses to 3 and shows the expander; four lines give 3, which
            // is not above 3, so the full text stays shown.
            tv_desc.post(() -> {
                descMaxLine = tv_desc.getLineCount() - 1;
                if (descMaxLine > 3) {
                    collapseDescription();
                    ll_expand_content.setVisibility(View.VISIBLE);
                }
            });
        }
        // A subscribeFlag of 0 shows the subscribe prompt in the accent colour; any other value
        // shows the subscribed text in grey.
        if (albumEntity.getSubscribeFlag() == 0) {
            tv_subscribe.setText("+订阅");
            tv_subscribe.setTextColor(getResources().getColor(R.color.color_e94222));
        } else {
            tv_subscribe.setText("已订阅");
            tv_subscribe.setTextColor(getResources().getColor(R.color.color_787878));
        }
    }

    /**
     * 初始化筛选栏
     */
    public final void initFilterList() {
        // Horizontal label strip. Tapping the selected label deselects it and falls back to the
        // first entry with id 0, while tapping the selected id-0 label does nothing. Tapping
        // another label makes it the only selected one. Either change swaps the list through
        // refreshAlbumListData.
        list_filter.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        labelAdapter = new AlbumLabelAdapter(R.layout.item_album_label, new ArrayList<AlbumDetailLabelEntity>());
        list_filter.setAdapter(labelAdapter);
        labelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (labelAdapter.getData() == null || labelAdapter.getData().get(position) == null) {
                    return;
                }
                AlbumDetailLabelEntity entity = labelAdapter.getData().get(position);
                if (entity.isSelect()) {
                    if (entity.getId() == 0) {
                        return;
                    }

                    entity.setSelect(false);
                    // Falls back to position 0, relying on the label with id 0 being first in the
                    // list.
                    labelAdapter.getData().get(0).setSelect(true);
                    list_filter.scrollToPosition(0);
                    currentLabelId = 0;
                } else {
                    for (AlbumDetailLabelEntity entity1 : labelAdapter.getData()) {
                        entity1.setSelect(false);
                    }

                    entity.setSelect(true);
                    currentLabelId = entity.getId();
                }

                refreshAlbumListData();
                labelAdapter.notifyDataSetChanged();
            }
        });

        // The album subscribe button shows only for identity type 2; the view is also hidden when
        // userInfo is null.
        if (AppUtils.userInfo != null && AppUtils.userInfo.getIdentityType() == 2) {
            tv_subscribe.setVisibility(View.VISIBLE);
        } else {
            tv_subscribe.setVisibility(View.GONE);
        }
    }

    /**
     * 加载标签
     */
    public final void loadLabelList() {
        // Requests the label list for this album; both callbacks end in onListUpdated.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("token", AppUtils.token);
        dataMap.put("albumId", albumId);

        Map<String, String> map = new HashMap<>();
        map.put(AppUtils.KEY_PARAMS, JsonUtils.getGson().toJson(dataMap));
        RequestHelper.requestSimple("/album/getAlbumClsifiedLabelList.do", map, null, response -> onLabelsResponse(response), error -> onLabelsError(error));
    }

    private void onLabelsResponse(ConfirmRequest response) {
        parseLabels(response);
        onListUpdated();
    }

    private void onLabelsError(VolleyError error) {
        onListUpdated();
    }

    public final void parseLabels(ConfirmRequest response) {
        // On an OK, non-empty list only the id-0 label is selected. The maps are then seeded for
        // every other id, and the id-0 entries from initViews are left alone. A non-OK, empty or
        // unparsable response changes nothing.
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils.isResponseOk(jsonObject)) {
                JsonArray dataArray = jsonObject.get(AppUtils.KEY_DATA).getAsJsonArray();
                List<AlbumDetailLabelEntity> dataList = JsonUtils.parseList(dataArray, AlbumDetailLabelEntity.class);
                if (dataList != null && dataList.size() > 0) {

                    for (AlbumDetailLabelEntity entity : dataList) {
                        if (entity.getId() == 0) {
                            entity.setSelect(true);
                        } else {
                            entity.setSelect(false);
                        }
                    }
                    labelAdapter.setNewData(dataList);

                    if (dataList == null || dataList.size() == 0) {
                        return;
                    }

                    for (AlbumDetailLabelEntity entity : dataList) {
                        if (entity.getId() != 0) {
                            // Every successful parse resets cached rows, page index and has-more
                            // for the non-zero labels.
                            labelAlbumLists.put(entity.getId(), new ArrayList<AlbumDetailListEntity>());
                            labeLPageMap.put(entity.getId(), 0);
                            labelHasMore.put(entity.getId(), true);
                        }
                    }

                    // The floating tab bar is shown only when there is more than one label.
                    if (dataList.size() <= 1) {
                        ll_float_tab.setVisibility(View.GONE);
                    } else {
                        ll_float_tab.setVisibility(View.VISIBLE);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载专题详情列表
     */
    public final void loadAlbumDetailList(long labelId) {
        // Sends the label's stored page index as currentPage. That label must already be seeded in
        // labeLPageMap, or unboxing the value fails.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("token", AppUtils.token);
        dataMap.put("albumId", albumId);
        dataMap.put("currentPage", labeLPageMap.get(labelId));
        dataMap.put("showNum", pageSize);
        dataMap.put("id", labelId);
        dataMap.put("uid", AppUtils.userInfo.getUserID());

        Map<String, String> map = new HashMap<>();
        map.put(AppUtils.KEY_PARAMS, JsonUtils.getGson().toJson(dataMap));
        // labelId is captured per request, so a response that arrives after the user switched
        // labels can be recognised.
        RequestHelper.requestSimple("/album/getAlbumClsifiedDetailList.do", map, null, response -> onAlbumPageResponse(labelId, response), error -> {
            // A failure for a label that is no longer current only stops the refresh spinner,
            // leaving the current label's page state untouched.
            if (labelId == currentLabelId) {
                onPageError(error);
            } else {
                onListUpdated();
            }
        });
    }

    private void onAlbumPageResponse(long labelId, ConfirmRequest response) {
        parseAlbumPage(response, labelId);
        onListUpdated();
    }

    private void onPageError(VolleyError error) {
        // Undoes the increment made by load-more, so the next attempt re-requests the same page.
        // For example, a failed page 3 goes back to 2. A failed page 0 only stops refreshing.
        int page = labeLPageMap.get(currentLabelId);
        if (page > 0) {
            labeLPageMap.put(currentLabelId, page - 1);
            albumAdapter.loadMoreFail();
        }
        onListUpdated();
    }

    public final void parseAlbumPage(ConfirmRequest response, long labelId) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils.isResponseOk(jsonObject)) {

                // An OK response for a label that is no longer current is dropped; after
                // returning, onAlbumPageResponse still calls onListUpdated.
                if (currentLabelId != labelId) {
                    return;
                }

                JsonArray dataArray = jsonObject.get(AppUtils.KEY_DATA).getAsJsonArray();
                if (dataArray == null) {
                    // A missing data array shows the empty/error footer only when the first page
                    // was requested.
                    if (labeLPageMap.get(currentLabelId) == 0) {
                        showStateView(2);
                    }
                    onListUpdated();
                    return;
                }

                List<AlbumDetailListEntity> itemList = JsonUtils.parseList(dataArray, AlbumDetailListEntity.class);
                if (itemList == null || itemList.size() == 0) {
                    // An empty first page shows the empty/error footer; an empty later page ends
                    // load-more and shows the end-of-list footer.
                    if (labeLPageMap.get(currentLabelId) == 0) {
                        showStateView(2);
                    } else {
                        albumAdapter.setEnableLoadMore(false);
                        showStateView(3);
                    }
                    onListUpdated();
                    return;
                }

                // Page 0 clears the cache first, so a refresh replaces the rows instead of
                // duplicating them.
                if (labeLPageMap.get(currentLabelId) == 0) {
                    labelAlbumLists.get(currentLabelId).clear();
                }
                labelAlbumLists.get(currentLabelId).addAll(itemList);

                albumAdapter.loadMoreComplete();
                albumAdapter.setNewData(labelAlbumLists.get(currentLabelId));

                // With pageSize 10, a page of 7 items ends paging. A full page of 10 keeps
                // load-more on, and the next request, if it returns nothing, lands in the
                // empty-page branch above.
                if (itemList.size() < pageSize) {
                    albumAdapter.setEnableLoadMore(false);
                    labelHasMore.put(currentLabelId, false);
                    showStateView(3);
                } else {
                    albumAdapter.setEnableLoadMore(true);
                    labelHasMore.put(currentLabelId, true);
                }
                if (labelAlbumLists.get(currentLabelId).size() == 0) {
                    showStateView(2);
                }

            } else {
                // A non-OK response is handled like an empty page: the first page shows the
                // empty/error footer, and later pages end paging.
                if (labeLPageMap.get(currentLabelId) == 0) {
                    showStateView(2);
                } else {
                    albumAdapter.setEnableLoadMore(false);
                    labelHasMore.put(currentLabelId, false);
                    showStateView(3);
                }
            }
            onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure takes the same path as a non-OK response.
            if (labeLPageMap.get(currentLabelId) == 0) {
                showStateView(2);
            } else {
                albumAdapter.setEnableLoadMore(false);
                labelHasMore.put(currentLabelId, false);
                showStateView(3);
            }
            onListUpdated();
        }
    }

    /**
     * 播放音频
     */
    public final void playAudio(AlbumDetailListEntity entity, final int position) {

        // 先将所有项设置为未选中播放状态
        for (int i = 0; i < albumAdapter.getData().size(); i++) {
            AlbumDetailListEntity item = albumAdapter.getData().get(i);
            item.setHasSelectPlay(false);
            item.setPlaying(false);
        }

        // 通知适配器更新界面
        albumAdapter.notifyDataSetChanged();

        // 设置当前选中项为选中播放状态
        entity.setHasSelectPlay(true);

        // playingIndex still holds the previous position here, because it is updated only at the
        // end of the method.
        if (playingIndex != position) {


            morning_meet_audio.resetPlayer();
            // Global notice text naming the item that is now loaded.
            AppUtils.playingNotice = "正在播放" + entity.getTitle();
            morning_meet_audio.setAudioInfo(entity.getAudioUrl(), entity.getTitle());

            //初始化设置为暂停状态
            morning_meet_audio.pausePlayer();

            // The listener captures this call's entity and position and replaces the previous
            // listener, so callbacks always update the row loaded last. Each callback forwards to
            // MorningMeetDetailFrag only when that page is current and shows the playing row.
            morning_meet_audio.setOnAudioChangeListener(new MorningMeetAudioView.AudioChangeListener() {
                @Override
                public void onStarted() {
                    entity.setPlaying(true);
                    albumAdapter.notifyItemChanged(position);

                    if (WYResearchActivity.instance.currentFragment instanceof MorningMeetDetailFrag) {
                        if (playingIndex == selectedIndex) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.startPlayEvent));
                        }
                    }
                }

                @Override
                public void onProgress2(int progress) {
                    // Stored even when nothing is forwarded, so opening the playing row later
                    // resumes from this position.
                    audioProgress = progress;
                    if (WYResearchActivity.instance.currentFragment instanceof MorningMeetDetailFrag) {
                        if (playingIndex == selectedIndex) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.updateMeetPlayProgressEvent, progress));
                        }
                    }
                }

                @Override
                public void onPaused() {
                    entity.setPlaying(false);
                    albumAdapter.notifyItemChanged(position);

                    if (WYResearchActivity.instance.currentFragment instanceof MorningMeetDetailFrag) {
                        if (playingIndex == selectedIndex) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.pausePlayEvent));
                        }
                    }
                }

                @Override
                public void onStopped() {
                    entity.setPlaying(false);
                    albumAdapter.notifyItemChanged(position);

                    if (WYResearchActivity.instance.currentFragment instanceof MorningMeetDetailFrag) {
                        if (playingIndex == selectedIndex) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.stopPlayEvent));
                        }
                    }
                }

                @Override
                public void onSeekChanged(int value) {
                    audioDuration = value;
                    if (WYResearchActivity.instance.currentFragment instanceof MorningMeetDetailFrag) {
                        if (playingIndex == selectedIndex) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.audioDurationEvent, value));
                        }
                    }

                }

                @Override
                public void onStopClicked() {
                    entity.setHasSelectPlay(false);
                    entity.setPlaying(false);
                    albumAdapter.notifyItemChanged(position);
                    morning_meet_audio.setVisibility(View.GONE);
                    playingIndex = -1;
                }

                @Override
                public void onDurationChanged(int progress) {
                    if (WYResearchActivity.instance.currentFragment instanceof MorningMeetDetailFrag) {
                        if (playingIndex == selectedIndex) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.bufferedProgressEvent, progress));
                        }
                    }
                }

            });
            morning_meet_audio.setVisibility(View.VISIBLE);

            // Measured after a post so the bar has been laid out since becoming visible.
            morning_meet_audio.post(new Runnable() {
                @Override
                public void run() {
                    audioHeight = morning_meet_audio.getMeasuredHeight();
                }
            });
        } else {

            morning_meet_audio.togglePlay();
        }

        // Writes the entity back at its position, then records it as the loaded row.
        albumAdapter.getData().set(position, entity);
        // 记录当前播放的索引
        playingIndex = position;
    }

    public final void subscribeAlbum() {
        // Album subscribe goes through requestData, while the list and log requests use
        // RequestHelper.requestSimple.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("token", AppUtils.token);
        dataMap.put("albumId", albumId);

        Map<String, String> map = new HashMap<>();
        map.put(AppUtils.KEY_PARAMS, JsonUtils.getGson().toJson(dataMap));
        requestData("/album/subscribeAlbum.do", map, null, response -> onSubscribeResponse(response), error -> onSubscribeError(error));
    }

    private void onSubscribeResponse(ConfirmRequest response) {
        parseSubscribe(response);
    }

    private void onSubscribeError(VolleyError error) {
        ToastHelper.showToast(getContext(), "订阅失败！", 3000);
    }

    public final void parseSubscribe(ConfirmRequest response) {
        // Only an OK response with a loaded album flips subscribeFlag to 1 and restyles the
        // button; a non-OK response changes nothing and shows no toast.
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils.isResponseOk(jsonObject)) {
                if (albumEntity != null) {
                    albumEntity.setSubscribeFlag(1);
                    tv_subscribe.setText("已订阅");
                    tv_subscribe.setTextColor(getResources().getColor(R.color.color_787878));
                    ToastHelper.showToast(getContext(), "订阅成功！您可前往「我的订阅」里查看", 3000);
                }
            }
        } catch (Exception e) {
            ToastHelper.showToast(getContext(), "订阅失败！", 3000);
        }
    }

    public final void cancelSubscribeAlbum() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("token", AppUtils.token);
        dataMap.put("albumId", albumId);

        Map<String, String> map = new HashMap<>();
        map.put(AppUtils.KEY_PARAMS, JsonUtils.getGson().toJson(dataMap));
        requestData("/album/cancelSubscribeAlbum.do", map, null, response -> handleCancelSubscribe(response), error -> onCancelSubscribeError(error));
    }

    private void onCancelSubscribeError(VolleyError error) {
        ToastHelper.showToast(getContext(), "取消订阅失败", 3000);
    }

    private void handleCancelSubscribe(ConfirmRequest response) {
        parseCancelSubscribe(response);
    }

    public final void parseCancelSubscribe(ConfirmRequest response) {
        // Mirror of parseSubscribe: an OK response sets subscribeFlag back to 0 and restores the
        // subscribe styling.
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils.isResponseOk(jsonObject)) {
                if (albumEntity != null) {
                    albumEntity.setSubscribeFlag(0);
                    tv_subscribe.setText("+订阅");
                    tv_subscribe.setTextColor(getResources().getColor(R.color.color_e94222));
                    ToastHelper.showToast(getContext(), "已取消订阅", 3000);
                }
            }
        } catch (Exception e) {
            ToastHelper.showToast(getContext(), "取消订阅失败", 3000);
        }
    }

    public final void saveRecordLog(AlbumDetailListEntity listEntity) {
        // Fire-and-forget record log for a played row. It reuses dataType 503 and dataState 1 from
        // the item-click log and sends the current time in milliseconds under "duration".
        // Transport errors are ignored.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("token", AppUtils.token);
        dataMap.put("dataId", listEntity.getId());
        dataMap.put("dataType", 503);
        dataMap.put("dataState", 1);
        dataMap.put("duration", System.currentTimeMillis());

        Map<String, String> map = new HashMap<>();
        map.put(AppUtils.KEY_PARAMS, JsonUtils.getGson().toJson(dataMap));
        RequestHelper.requestSimple("/user/saveUserRecordLog.do", map, null, response -> onRecordLogResponse(response), error -> {
        });
    }

    private void onRecordLogResponse(ConfirmRequest response) {
        parseRecordLog(response);
    }

    public final void parseRecordLog(ConfirmRequest response) {
        // The result is only checked for OK, and parse failures are printed and swallowed.
        try {
            AppUtils.isResponseOk(JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /** 添加加载状态的底部显示 */
    public final void addFooterView() {
        // Inflated without a parent and attached as the adapter footer; showStateView switches its
        // children.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_recycler_loading_status, null);
        albumAdapter.addFooterView(footerView);
    }

    /**
     * 显示状态View
     *
     * @param type 0-全部隐藏 1-显示加载中 2-首页无数据或加载失败 3-没有更多数据
     */
    public final void showStateView(int type) {
        // Does nothing before addFooterView has run. Any type other than 0, 1 or 2 behaves like 3
        // and shows the end text. The end text's padding is reapplied on every call, 12dp above
        // and 76dp below.
        if (footerView == null) return;

        View loadingView = footerView.findViewById(com.fenveto.R.id.loading);
        View errorView = footerView.findViewById(R.id.iv_loading_fail);
        View emptyView = footerView.findViewById(R.id.tv_empty_desc);
        emptyView.setPadding(0, DensityUtils.dpToPx(hostActivity, 12f), 0, DensityUtils.dpToPx(hostActivity, 76f));
        if (type == 0) {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else if (type == 1) {
            loadingView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else if (type == 2) {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public final void refreshAlbumListData() {
        // An uncached or empty label clears the list, restarts at page 0 with the loading footer
        // and fetches. Because the page index is written before the request, labels without a map
        // entry can still be loaded.
        if (labelAlbumLists.get(currentLabelId) == null || labelAlbumLists.get(currentLabelId).size() == 0) {
            albumAdapter.setNewData(labelAlbumLists.get(currentLabelId));
            labeLPageMap.put(currentLabelId, 0);
            showStateView(1);
            loadAlbumDetailList(currentLabelId);
        } else {
            albumAdapter.setNewData(labelAlbumLists.get(currentLabelId));
            // Cached rows appear at once; a label already known to be exhausted keeps load-more
            // off and shows the end footer.
            if (!labelHasMore.get(currentLabelId)) {
                albumAdapter.setEnableLoadMore(false);
                showStateView(3);
            }

            int allCnt = labelAlbumLists.get(currentLabelId).size();
            // Rebuilds the last fetched page index from the cached count: 20 rows give 20 % 10 = 0
            // and page 1, and 25 rows give page 2. The next load-more then requests the following
            // page.
            if (allCnt % pageSize == 0) {
                labeLPageMap.put(currentLabelId, allCnt / pageSize - 1);
            } else {
                labeLPageMap.put(currentLabelId, allCnt / pageSize);
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void receiveEvent(StockHolder stockHolder) {
        if (EventKeys.updatePlayProgressEvent.equals(stockHolder.getCode())) {
            morning_meet_audio.getExoPlayerStrategy().getExoPlayer().seekTo(stockHolder.getMode());
        }
        if (EventKeys.updatePlayEvent.equals(stockHolder.getCode())) {
            if (selectedEntity != null) {
                playAudio(selectedEntity, selectedIndex);
            }
        }
    }

    public void disableItemAnimations() {
        // Zero durations and no change animations let the frequent notifyItemChanged calls during
        // playback redraw rows without animating.
        list_content.getItemAnimator().setAddDuration(0L);
        list_content.getItemAnimator().setChangeDuration(0L);
        list_content.getItemAnimator().setMoveDuration(0L);
        list_content.getItemAnimator().setRemoveDuration(0L);
        ((SimpleItemAnimator) list_content.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    public final void addToCalendar(final AlbumDetailListEntity entity, final int position) {

        com.yanzhenjie.permission.AndPermission.with(hostActivity).runtime().permission(new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}).onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                WYResearchActivity.instance.currentFragment.dismissPermissionTip();
                if (entity == null)
                    return;
                if (!SystemUtils.isNotificationEnabled(hostActivity)) {
                    PushTipDialog.showPushTip(hostActivity, 4);
                }

                ActivityInfo activityInfo = new ActivityInfo();
                activityInfo.mTitle = entity.getTitle();
                activityInfo.mActivityID = entity.getContentId();
                activityInfo.mStartTime = entity.getStartTime();
                activityInfo.mActivityDesc = "";
                activityInfo.mAddress = "";
                activityInfo.mEndTime = "";
                MeetingInfo meetingInfo = CalendarReminder.getInstance(hostActivity).toMeetingInfo(activityInfo);
                long eventId = CalendarReminder.getInstance(hostActivity).saveEvent(meetingInfo);
                if (eventId != -1) {
                    CalendarReminder.getInstance(hostActivity).openEvent(eventId, meetingInfo.dtstart, meetingInfo.dtend);
                }
            }
        }).onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                WYResearchActivity.instance.currentFragment.dismissPermissionTip();
                // A permanently denied permission opens the app's permission settings; a plain
                // denial only shows a toast.
                if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(hostActivity, permissions)) {
                    // 打开权限页
                    com.yanzhenjie.permission.AndPermission.with(hostActivity).runtime().setting().start(0);
                } else {
                    ToastHelper.showShortToast(hostActivity,
                        "拒绝后您将无法使用该功能");
                }
            }
        }).start();

    }

    public final void subscribeActivity(AlbumDetailListEntity entity, int position) {

        // The busy flag rejects taps while a request is pending and is cleared in both the
        // response and error callbacks.
        if (subscribeBusy) {
            ToastHelper.showShortToast(getContext(), "请不要点击过快");
            return;
        }
        subscribeBusy = true;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("activityId", entity.getContentId());
        jsonObject.addProperty("token", AppUtils.token);
        Map<String, String> map = new HashMap<>();
        map.put(AppUtils.KEY_PARAMS, gson.toJson(jsonObject));
        String url = "/activity/saveActivitySubscribe.do";
        RequestHelper.requestSimple(url, map, null, response -> onActivitySubscribeResponse(entity, position, response), error -> onActivitySubscribeError(error));
    }

    public void showActivityError(VolleyError error) {
        // Network failure: shows the generic network toast and logs the error together with device
        // info.
        String info = AppUtils.getDeviceInfo(getContext());
        AppLog.logNetworkError(error, info, true);
        Toast.makeText(getContext(), R.string.label_err_net_tip_text, Toast.LENGTH_SHORT).show();
        String msg = getContext().getResources().getString(R.string.label_err_net_tip_text) + info;
        AppLog.logErrorMessage(msg, true);
    }

    public void handleActivitySubscribe(ConfirmRequest response, AlbumDetailListEntity entity, int position) {
        // On OK the row becomes subscribed and is refreshed with a payload, then a calendar entry
        // is offered. The permission tip is shown first only when calendar permission is missing.
        try {
            JsonObject json = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils.isResponseOk(json)) {
                entity.setSubscribeType(1);
                albumAdapter.notifyItemChanged(position, entity);
                //判断权限，如果没有则显示权限蒙层
                if (!com.yanzhenjie.permission.AndPermission.hasPermissions(hostActivity, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)) {
                    WYResearchActivity.instance.currentFragment.showPermissionTip(5);
                    addToCalendar(entity, position);
                } else {
                    addToCalendar(entity, position);
                }

            } else {
                // 请求成功，但是后台业务报错，此时需要客户端根据msg toast提示
                String msg = json.get(AppUtils.KEY_MSG).getAsString();
                if (TextUtils.isEmpty(msg)) {
                    msg = "预约失败";
                }

                int code = json.get(AppUtils.KEY_CODE).getAsInt();
                if (code == 1009 || code == 1109) {
                    ToastHelper.showShortToast(getContext(), msg);
                } else if (code == 1113) {
                    //会议进行中
                    ToastHelper.showToast(hostActivity, "会议进行中，快去参会吧！", 3000);
                } else if (code == 1114) {
                    ToastHelper.showToast(hostActivity, "预约失败", 3000);
                } else {
                    ToastHelper.showShortToast(getContext(), msg);
                }
            }
        } catch (Exception e) {
            // Any exception while handling the response shows the server-error toast and logs its
            // message.
            String msg = e.getMessage();
            Toast.makeText(getContext(), R.string.label_err_server_tip_text, Toast.LENGTH_SHORT).show();
            String detailmsg = getContext().getResources().getString(R.string.label_err_server_tip_text) + msg;
            AppLog.logErrorMessage(detailmsg, true);
        }
    }

    private void onActivitySubscribeResponse(AlbumDetailListEntity entity, int position, ConfirmRequest response) {
        handleActivitySubscribe(response, entity, position);
        // The flag is cleared after handling, so the next row subscribe is allowed.
        subscribeBusy = false;
    }

    private void onActivitySubscribeError(VolleyError e) {

        showActivityError(e);
        subscribeBusy = false;
    }

    @OnClick
    public void clickExpandContent() {
        // Toggles between the 3-line collapsed description and descMaxLine lines.
        if (descExpanded) {
            collapseDescription();
        } else {
            expandDesc();
        }
    }

    public final void collapseDescription() {
        // Three lines matches the threshold that bindAlbumDetail uses to decide whether the
        // expander is shown.
        tv_desc.setMaxLines(3);
        descExpanded = false;
        tv_expand.setText("查看全部");
        iv_expand_arrow.setRotation(0f);
    }

    public final void expandDesc() {
        // Uses the line count captured after layout, minus one.
        tv_desc.setMaxLines(descMaxLine);
        descExpanded = true;
        tv_expand.setText("收起全部");
        iv_expand_arrow.setRotation(180f);
    }

    private void onBatchApplyClick(View view) {
        //批量报名界面
        Bundle bundle = new Bundle();
        // Appends the user's id, loginType=2, mobile and type=batch as a query string, starting
        // with "?" after the album's apply URL, then opens it in WebViewFrag.
        bundle.putString("url", albumEntity.getApplyUrl() + "?uid=" + AppUtils.userInfo.getUserID() + "&loginType=2" + "&mobile=" + AppUtils.userInfo.getUserPhoneNumber() + "&type=batch");
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragment(new WebViewFrag());
    }

    public final void updateBatchApplyButton() {

        if (albumEntity != null) {
            /**
             * 是否批量报名：0否  1是  2：已批量报名
             */
            int batchApplyStatus = albumEntity.getBatchApplyStatus();
            // Status 0 hides the button, 1 shows an enabled button that opens the batch page, and
            // 2 shows it disabled. Any other value leaves the button as it was.
            if (batchApplyStatus == 0) {
                tv_apply_bt.setVisibility(View.GONE);
            }
            //专辑开启批量报名
            if (batchApplyStatus == 1) {
                tv_apply_bt.setVisibility(View.VISIBLE);
                tv_apply_bt.setBackgroundResource(R.drawable.bg_btn_auto_width);
                tv_apply_bt.setEnabled(true);
                tv_apply_bt.setText("批量报名");
                tv_apply_bt.setOnClickListener(v -> onBatchApplyClick(v));

            }
            if (batchApplyStatus == 2) {
                tv_apply_bt.setVisibility(View.VISIBLE);
                tv_apply_bt.setBackgroundResource(R.drawable.bg_btn_auto_width_disable);
                tv_apply_bt.setEnabled(false);
                tv_apply_bt.setText("已全部报名");
            }
        }
    }
}
