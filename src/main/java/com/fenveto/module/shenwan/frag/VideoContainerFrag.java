/*
 * Plays one short video inside a page and wraps it with title, report link, like, collect and
 * share controls. Arguments from newInstance are read in initAfterCreate, which binds the text and
 * counts, builds an ExoPlayer for the video URL and loads the cover. Taps on the play icon first
 * fetch a play permission from the server, then start or pause playback or show a permission
 * dialog. The player listener writes the isLoading, isBuffering and isEnded flags, and
 * updateLoadingView and a repeating progress task turn them into the spinner, time labels, seek
 * bar and thin progress bar. Like and collect change the UI at once and undo the change if the
 * request fails.
 */
package com.fenveto.module.shenwan.frag;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.OrgConsultRecordInfo;
import com.fenveto.common.entity.OrgServiceUrlInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.QuickVideoEntity;
import com.fenveto.common.entity.ReportInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.fragment.PersonalOpenAccountFrag;

import java.util.HashMap;
import java.util.Map;

import app.ui.AnimUtil;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import app.data.common.EventKeys;
import app.data.common.ImageLoader;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.media.DateFormatUtils;
import app.login.ShareBaseActivity;
import app.login.WebViewFrag;
import com.android.volley.VolleyError;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.ThreadMode;

public class VideoContainerFrag extends ShareBaseActivity {

    @BindView(R.id.video_loading)
    public ImageView video_loading;
    @BindView(R.id.ll_report)
    public LinearLayout ll_report;
    @BindView(R.id.tv_report_title)
    public TextView tv_report_title;
    @BindView(R.id.tv_video_title)
    public TextView tv_video_title;
    @BindView(R.id.tv_org_name)
    public TextView tv_org_name;
    @BindView(R.id.iv_video_play)
    public ImageView iv_video_play;
    @BindView(R.id.tv_current_time)
    public TextView tv_current_time;
    @BindView(R.id.tv_total_time)
    public TextView tv_total_time;
    @BindView(R.id.seekbar_audio)
    public SeekBar seekbar_audio;
    @BindView(R.id.progress_bar)
    public ProgressBar progress_bar;
    @BindView(R.id.iv_video_thumb)
    public ImageView iv_video_thumb;
    @BindView(R.id.iv_sw_logo)
    public CircleImageView iv_sw_logo;
    @BindView(R.id.iv_praise)
    public ImageView iv_praise;
    @BindView(R.id.iv_collection)
    public ImageView iv_collection;
    @BindView(R.id.tv_praise_num)
    public TextView tv_praise_num;
    @BindView(R.id.tv_collection_num)
    public TextView tv_collection_num;
    @BindView(R.id.tv_share)
    public TextView tv_share;
    @BindView(R.id.videoView)
    public PlayerView videoView;

    // 视频信息
    public QuickVideoEntity videoEntity;
    public boolean isLoading = false;      // 视频是否正在播放
    public boolean isBuffering = false;    // 视频是否缓冲中
    public boolean isEnded = false;        // 视频是否播放完成
    public int praiseNum = 0;              // 点赞数
    public int collectNum = 0;             // 收藏数
    public boolean isPraised = false;      // 是否已点赞
    public boolean isCollected = false;    // 是否已收藏

    /**
     * Length in milliseconds of the scale animation played when an item becomes liked or
     * collected.
     */
    public int animDuration = 200;
    public int currentPage = 0;    // 当前页
    public int selectIndex = 0;    // 列表index
    public int companyCode = 0;    // 公司companyCode
    public int fromType = 1;       // 来源
    public int permissionType;     // 权限类型

    public boolean hasPermission = false;  // 是否有播放权限
    public boolean permissionLoaded = false; // 是否获取到过权限
    public ExoPlayer player;

    /**
     * Bound to the main looper so every runnable posted here runs on the UI thread, where the
     * views it touches live.
     */
    public Handler progressHandler = new Handler(Looper.getMainLooper());
    /**
     * Repeats every 500 ms while a player exists and copies its position into the labels and both
     * bars in whole seconds. For example, a position of 61500 ms and a duration of 125000 ms give
     * progress 61 of max 125. Once releasePlayer sets player to null, the next run stops
     * reposting.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (player != null) {
                long currentPosition = player.getCurrentPosition();
                long duration = player.getDuration();
                // ExoPlayer reports a negative unset duration until the media length is known, so
                // the views are left alone until then.
                if (duration > 0) {
                    tv_current_time.setText(DateFormatUtils.formatMinutes(currentPosition / 1000, "%02d:%02d"));
                    tv_total_time.setText(DateFormatUtils.formatMinutes(duration / 1000, "%02d:%02d"));
                    seekbar_audio.setProgress((int) (currentPosition / 1000));
                    seekbar_audio.setMax((int) (duration / 1000));
                    progress_bar.setMax((int) (duration / 1000));
                    progress_bar.setProgress((int) (currentPosition / 1000));
                }
                progressHandler.postDelayed(progressRunnable, 500);
            }
        }
    };

    public Player.DefaultEventListener playerListener = new Player.DefaultEventListener() {
        @Override
        public void onLoadingChanged(boolean isLoad) {
            super.onLoadingChanged(isLoad);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Only a ready player that is meant to play counts as playing; every other state shows
            // the play icon and clears isLoading before the checks below refine it.
            if (playWhenReady && playbackState == Player.STATE_READY) {
                // 正在播放
                iv_video_play.setVisibility(View.GONE);
                iv_video_thumb.setVisibility(View.GONE);
                isLoading = true;
                isEnded = false;
            } else {
                // 暂停播放
                iv_video_play.setVisibility(View.VISIBLE);
                isLoading = false;
            }
            isBuffering = false;
            // An ended player has playWhenReady still true but is not ready, so it already went
            // through the else branch; isEnded makes startPlayback rebuild the player on the next
            // tap.
            if (playbackState == Player.STATE_ENDED) {
                // 已播放完成
                iv_video_play.setVisibility(View.VISIBLE);
                isEnded = true;
                isLoading = false;
                isBuffering = false;
            }
            // Buffering hides the play icon again after the else branch showed it, so only the
            // spinner appears while data loads.
            if (playbackState == Player.STATE_BUFFERING) {
                // 缓冲中
                Log.i("onPlayerStateChanged","正在缓冲....");
                isBuffering = true;
                iv_video_play.setVisibility(View.GONE);
            }
            updateLoadingView();
        }
    };

    /**
     * Milliseconds of steady playback before the time labels and seek bar give way to the thin
     * progress bar.
     */
    public int loadingHideDelay = 3000;
    /**
     * Set while a permission request is in flight so repeated taps do not send a second one; both
     * the response and error handlers clear it.
     */
    public boolean isRequesting = false;
    /**
     * Kept in a field because removeCallbacks matches the same Runnable instance; a fresh method
     * reference on each call could not be cancelled.
     */
    private final Runnable showProgressRunnable = this::showProgressBar;

    /**
     * Every value goes into the argument bundle under the key initAfterCreate reads back. Note
     * that companyCode comes second in the parameter list but is stored under its own key.
     */
    public static VideoContainerFrag newInstance(QuickVideoEntity info, int companyCode, int currentPage, int selectIndex, int fromType) {
        VideoContainerFrag frag = new VideoContainerFrag();
        Bundle arguments = new Bundle();
        arguments.putSerializable("key_video_info", info);
        arguments.putInt("key_current_page", currentPage);
        arguments.putInt("key_select_index", selectIndex);
        arguments.putInt("key_company_code", companyCode);
        arguments.putInt("key_from_type", fromType);
        frag.setArguments(arguments);
        return frag;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The layout must be inflated before ButterKnife binds, otherwise the annotated view
        // fields would stay null.
        inflateContent(R.layout.frag_video_container);
        ButterKnife.bind(this, contentView);
    }

    /**
     * 创建播放器
     *
     * @param url 视频地址
     * @return ExoPlayer
     */
    public final ExoPlayer createPlayer(String url) {
        // The bandwidth meter feeds the adaptive track selector so track choice can follow
        // measured throughput.
        DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();
        // 创建自适应轨道选择工厂
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(defaultBandwidthMeter);
        // Buffer thresholds are in milliseconds: keep at least 3000 and at most 5000 buffered,
        // start after 1500, and resume after a stall at 3000. With time prioritized over size, the
        // 1024-byte target does not cut buffering short of those durations.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setAllocator(new DefaultAllocator(true, 1024)).setBufferDurationsMs(3000, 5000, 1500, 3000).setTargetBufferBytes(1024).setPrioritizeTimeOverSizeThresholds(true).createDefaultLoadControl();
        // 创建轨道选择器实例
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // Assigns the field directly, so the player exists even before preparePlayer stores the
        // returned value.
        player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(hostActivity), trackSelector, loadControl);
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(hostActivity, Util.getUserAgent(hostActivity, hostActivity.getPackageName()));
        Uri uri = Uri.parse(url);
        // An extractor source plays a single progressive file from the URI rather than a segmented
        // stream.
        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        player.prepare(mediaSource);
        return player;
    }

    /**
     * 准备播放器，视频初始化
     */
    public final void preparePlayer() {
        // Requires videoEntity to be set; initAfterCreate only calls this inside its arguments
        // branch.
        player = createPlayer(videoEntity.getVideoUrl());
        // The built-in controls are turned off because this screen drives playback with its own
        // icon, seek bar and labels.
        videoView.setUseController(false);
        videoView.setPlayer(player);
        // Each new player needs the listener again, which is why startPlayback goes through this
        // method when it rebuilds.
        addPlayerListener();
        com.bumptech.glide.Glide.with(hostActivity).asGif().load(R.mipmap.video_loading).into(video_loading);
    }

    public final void addPlayerListener() {
        player.addListener(playerListener);
    }

    /**
     * 开始播放
     */
    public void startPlayback() {
        // A missing player or one that has reached the end is replaced with a new instance, so an
        // ended video plays again from the start.
        if (player == null || isEnded){
            if (player != null) {
                player.release();
            }
            preparePlayer();
        }
        player.setPlayWhenReady(true);
    }

    /**
     * 暂停播放
     */
    public void pausePlayer() {
        // Expects a player to exist; onLeavePage checks for null before calling, and clickVideo
        // reaches here only while isLoading is true.
        player.setPlayWhenReady(false);
    }

    /**
     * 绑定视频基本信息
     */
    public final void bindVideoInfo(){
        if (videoEntity != null) {
            tv_video_title.setText(videoEntity.getTitle());
            // A report id of 0 means no linked report, so the report row is hidden.
            if (videoEntity.getReportId() != 0) {
                ll_report.setVisibility(View.VISIBLE);
                tv_report_title.setText(videoEntity.getReportTitle());
            } else {
                ll_report.setVisibility(View.GONE);
            }
            tv_org_name.setText(videoEntity.getCompanyName());
            com.bumptech.glide.Glide.with(hostActivity).load(videoEntity.getCompanyLogo()).placeholder(R.mipmap.no_logo).error(R.mipmap.no_logo).into(iv_sw_logo);
            // The server uses 1 for a liked or collected item; any other value is read as false.
            isPraised = videoEntity.getIsPraise() == 1;
            praiseNum = videoEntity.getPraiseNum();
            isCollected = videoEntity.getIsCollect() == 1;
            collectNum = videoEntity.getCollectNum();
            updateCountViews();
        }
    }

    /**
     * 加载封面
     */
    public final void loadThumbnail(){
        // The cover stays on top until the listener hides it when playback first becomes ready.
        ImageLoader.loadRoundedUrlPlaceholder(hostActivity, videoEntity.getImageUrl(), iv_video_thumb);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // The guard avoids registering twice if this runs again while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle arguments = getArguments();
        // Without arguments nothing is bound and no player is created, so play taps would later
        // find a null videoEntity.
        if (arguments != null) {
            videoEntity = (QuickVideoEntity) arguments.getSerializable("key_video_info");
            currentPage = arguments.getInt("key_current_page");
            selectIndex = arguments.getInt("key_select_index");
            companyCode = arguments.getInt("key_company_code");
            fromType = arguments.getInt("key_from_type");
            // 绑定基本信息
            bindVideoInfo();
            // 初始化播放器
            preparePlayer();
            // 加载封面
            loadThumbnail();
        }

        seekbar_audio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player != null) {
                    // The seek bar works in seconds while ExoPlayer seeks in milliseconds; a bar
                    // value of 61 seeks to 61000 ms.
                    player.seekTo(seekBar.getProgress() * 1000);
                }
            }
        });
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        releasePlayer();
    }

    @OnClick(value = {R.id.iv_collection, R.id.tv_collection_num})
    public void clickCollection() {
        // The request goes out first, then the local state flips at once. The error callback
        // flips it back, so a failed request restores the icon and count.
        sendCollectRequest();
        isCollected = !isCollected;
        if (isCollected) {
            collectNum++;
            // The scale animation plays only when the item becomes collected, not when it is
            // removed.
            AnimUtil.playScaleAnim(iv_collection, animDuration);
        } else {
            collectNum--;
        }
        updateCountViews();
    }

    @OnClick(value = {R.id.iv_praise, R.id.tv_praise_num})
    public void clickPraise() {
        // Same optimistic pattern as collecting: with praiseNum 10 and not liked, a tap shows 11
        // and a failed request brings it back to 10.
        sendPraiseRequest();
        isPraised = !isPraised;
        if (isPraised) {
            praiseNum++;
            AnimUtil.playScaleAnim(iv_praise, animDuration);
        } else {
            praiseNum--;
        }
        updateCountViews();
    }

    @OnClick(value = {R.id.ll_report, R.id.tv_report_title})
    public void clickReport() {
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setId(videoEntity.getReportId());
        reportInfo.setMessage(videoEntity.getReportTitle());
        PageActionLogInfo logInfo = new PageActionLogInfo();
        // Page numbers, cell type, action code and component code are fixed values passed to the
        // report page in the bundle; resourceId is the report id as a string.
        logInfo.prevPageNo = "H236";
        logInfo.curPageNo = "H227";
        logInfo.cellType = 3;
        logInfo.actionCode = 1;
        logInfo.resourceId = videoEntity.getReportId() + "";
        logInfo.compCode = "reportBtn";
        logInfo.clickElementStr = "report";
        Bundle arguments = new Bundle();
        arguments.putSerializable("key_have_action_log_info", logInfo);
        AppUtils2.openReportPage(reportInfo, arguments);
    }

    @OnClick(value = R.id.tv_share)
    public void clickShare(View view) {
        // The numeric arguments are passed as given; the last argument is the JSON built by
        // buildRequestParams.
        showShareWithContent(view, 76, videoEntity.getId(), 1, buildRequestParams());
    }

    @OnClick(value = {R.id.iv_video_play})
    public void clickVideo() {
        // A status of 0 combined with fromType 2 shows a video removed toast and stops before any
        // logging or permission check.
        if (videoEntity.getStatus() == 0 && fromType == 2) {
            ToastHelper.showShortToast(hostActivity, "视频已下架");
            return;
        }
        logPlayClick();
        // The first tap only requests permission; handlePermissionResponse then starts playback
        // itself, so the user does not need to tap twice.
        if (permissionLoaded) {
            if (hasPermission) {
                // The progress task is started here so the labels update as soon as playback
                // begins.
                progressHandler.post(progressRunnable);
                // isLoading is true only while actually playing, so the tap acts as a play/pause
                // toggle.
                if (!isLoading) {
                    startPlayback();
                } else {
                    pausePlayer();
                }
            } else {
                showPermissionDialog();
            }
        } else {
            requestPlayPermission();
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // The player is paused rather than released, so the position is kept if the page is shown
        // again.
        if (player != null) {
            pausePlayer();
        }
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
    }

    @Override
    public String getEntryClassName() {
        return VideoContainerFrag.class.getSimpleName();
    }

    /**
     * 获取视频播放权限
     */
    public final void requestPlayPermission() {
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        // 请求参数
        Map<String, Object> dataBody = new HashMap<>();
        // The server expects one form field whose value is a JSON string holding the token and
        // video id.
        dataBody.put("token", AppUtils2.token);
        dataBody.put("videoId", videoEntity.getId());
        Map<String, String> params = new HashMap<String, String>();
        params.put(AppUtils2.paramsKey, gson.toJson(dataBody));

        requestData("/cmsService/fastVideo/getFastVideoPermission.do", params, null, this::onPermissionResponse, this::onPermissionError);
    }

    private void onPermissionResponse(ConfirmRequest response) {
        handlePermissionResponse(response);
    }

    public final void handlePermissionResponse(ConfirmRequest response) {
        try {
            JsonObject jObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            // If the server reports failure, permissionLoaded stays false and the next tap asks
            // again.
            if (AppUtils2.isSuccess(jObject)) {
                permissionLoaded = true;
                JsonObject resultObj = jObject.get(AppUtils2.dataKey).getAsJsonObject();
                // A permission value of 1 allows playback; permissionType is kept for choosing the
                // dialog text and button action.
                hasPermission = resultObj.get("permission").getAsInt() == 1;
                permissionType = resultObj.get("permissionType").getAsInt();
                // 点击播放回调权限接口，有权限播放视频，没有权限弹出通用的弹框。
                if (hasPermission){
                    // 判断视频是否可以播放
                    progressHandler.post(progressRunnable);
                    if (!isLoading){
                        startPlayback();
                    } else {
                        pausePlayer();
                    }
                } else {
                    showPermissionDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isRequesting = false;
    }

    private void onPermissionError(VolleyError error) {
        // Leaving permissionLoaded false makes the next tap send the request again.
        permissionLoaded = false;
        isRequesting = false;
    }

    /**
     * 显示进度条
     */
    private void showProgressBar(){
        // 隐藏当前进度与总进度，显示进度条
        tv_current_time.setVisibility(View.INVISIBLE);
        // The time labels become INVISIBLE, keeping their layout space, while the seek bar is
        // removed entirely so the thin bar takes its place.
        tv_total_time.setVisibility(View.INVISIBLE);
        progress_bar.setVisibility(View.VISIBLE);
        seekbar_audio.setVisibility(View.GONE); // 隐藏拖动条
    }

    /**
     * 更新视频加载view
     */
    public final void updateLoadingView() {
        // Any pending switch to the thin progress bar is cancelled first, so only the most recent
        // state can schedule one. Pausing within 3000 ms of starting therefore keeps the labels
        // and seek bar.
        progressHandler.removeCallbacks(showProgressRunnable);
        if (isLoading) {
            // 正在播放，隐藏加载圈
            video_loading.setVisibility(View.GONE);
            // 延迟显示 进度条
            progressHandler.postDelayed(showProgressRunnable, loadingHideDelay);
        } else {
            // Not playing splits into buffering, which shows only the spinner, and paused or
            // ended, which shows the labels and seek bar for seeking.
            if (isBuffering) {
                // 缓冲中，显示加载圈
                video_loading.setVisibility(View.VISIBLE);
                // 隐藏当前进度与总进度
                tv_current_time.setVisibility(View.GONE);
                tv_total_time.setVisibility(View.GONE);
                progress_bar.setVisibility(View.GONE); // 隐藏进度条
                seekbar_audio.setVisibility(View.GONE); // 隐藏拖动条
            } else {
                // 缓冲结束，显示当前进度与总进度
                video_loading.setVisibility(View.GONE);
                tv_current_time.setVisibility(View.VISIBLE);
                tv_total_time.setVisibility(View.VISIBLE);
                progress_bar.setVisibility(View.GONE); // 隐藏进度条
                seekbar_audio.setVisibility(View.VISIBLE); // 显示拖动条
            }
        }
    }

    public final void sendCollectRequest() {
        Map<String, Object> dataBody = new HashMap<>();
        dataBody.put("token", AppUtils2.token);
        dataBody.put("dataId", videoEntity.getId());
        // The dataType and dataState values are sent as fixed numbers; praise uses the same
        // endpoint with dataState 2.
        dataBody.put("dataType", 507);
        dataBody.put("dataState", 1); // 收藏
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(dataBody));
        requestData("/cmsService/user/saveUserCollRecord.do", params, null, this::onCollectResponse, this::onCollectError);
    }

    private void onCollectResponse(ConfirmRequest response) {
        handleCollectResult(response);
    }

    public final void handleCollectResult(ConfirmRequest response) {
        try {
            JsonObject jObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jObject)) {
                // Subscribers receive the video id with 2 here, while handlePraiseResult posts the
                // same key with 1.
                EventBus.getDefault().post(new StockHolder(EventKeys.praiseUpdateListEvent, videoEntity.getId(), 2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCollectError(VolleyError error) {
        // Undoes the optimistic toggle from clickCollection. With collectNum 5: the tap made it
        // collected with 6, and this flips it back to not collected and subtracts 1, giving 5.
        isCollected = !isCollected;
        collectNum += isCollected ? 1 : -1;
        updateCountViews();
    }

    public final void sendPraiseRequest() {
        Map<String, Object> dataBody = new HashMap<>();
        dataBody.put("token", AppUtils2.token);
        dataBody.put("dataId", videoEntity.getId());
        dataBody.put("dataType", 507);
        dataBody.put("dataState", 2);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(dataBody));
        requestData("/cmsService/user/saveUserCollRecord.do", params, null, this::onPraiseResponse, this::onPraiseError);
    }

    private void onPraiseResponse(ConfirmRequest response) {
        handlePraiseResult(response);
    }

    private void onPraiseError(VolleyError error) {
        isPraised = !isPraised;
        // Flips first, then adjusts by the new state, which exactly reverses the change made in
        // clickPraise.
        praiseNum += isPraised ? 1 : -1;
        updateCountViews();
    }

    public final void handlePraiseResult(ConfirmRequest response) {
        try {
            JsonObject jObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jObject)) {
                EventBus.getDefault().post(new StockHolder(EventKeys.praiseUpdateListEvent, videoEntity.getId(), 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateCountViews() {
        // Both icons and counts are redrawn together from the four fields, so any change to those
        // fields must be followed by this call.
        iv_praise.setImageResource(isPraised ? R.drawable.icon_has_praise : R.drawable.icon_no_praise);
        tv_praise_num.setText(NumberFormatter.formatViewCount(praiseNum));
        iv_collection.setImageResource(isCollected ? R.mipmap.icon_collected : R.mipmap.icon_collect);
        tv_collection_num.setText(NumberFormatter.formatViewCount(collectNum));
    }

    public final void logPlayClick() {
        // Logged on each play tap that passes the status check, whether it then plays, pauses,
        // asks for permission or shows the dialog.
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H236";
        logInfo.curPageNo = "H236";
        logInfo.cellType = 3;
        logInfo.actionCode = 1;
        logInfo.resourceId = videoEntity.getId() + "";
        logInfo.compCode = "playBtn";
        logInfo.clickElementStr = "video";
        AppUtils2.sendPageActionLog(hostActivity, logInfo);
    }

    /**
     * Packs the list position into JSON for sharing; for example companyCode 12, page 0 and index
     * 3 give the keys companyCode, currentPage and index with those values, in whatever order the
     * HashMap yields.
     */
    public final String buildRequestParams() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("companyCode", companyCode);
        dataMap.put("currentPage", currentPage);
        dataMap.put("index", selectIndex);
        return gson.toJson(dataMap);
    }

    public final void releasePlayer() {
        if (player != null) {
            player.release();
            // Setting the field to null stops the progress task from reposting and makes the next
            // startPlayback build a new player.
            player = null;
            isLoading = false;
        }
        if (progressHandler != null) {
            // A null token removes every pending callback, both the progress loop and the delayed
            // switch to the thin progress bar.
            progressHandler.removeCallbacksAndMessages(null);
        }
        // Called from releaseOnDestroy, onDetach and the pause event, so unregistering also ends
        // event delivery after a pause event.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releasePlayer();
    }

    /**
     * 处理权限不足的情况，如弹出服务顾问。
     */
    public final void showPermissionDialog() {
        // The defaults are overwritten by every branch of the switch.
        String negativeButton = "";
        String message = "";
        // Type 0 offers identity verification, types 1 and 3 offer service consultation with their
        // own messages, and any other value, including 2, falls to default. Placing default before
        // case 3 does not change matching; a value of 3 still selects case 3.
        switch (permissionType) {
            case 0:
                negativeButton = "身份认证";
                message = "本视频为机构用户专享，如需查看，请先完成身份认证";
                break;
            case 1:
                negativeButton = "服务咨询";
                message = "该视频仅对指定用户开放，您暂无权限查看";
                break;
            default:
                negativeButton = "服务咨询";
                message = "提示";
                break;
            case 3:
                negativeButton = "服务咨询";
                message = "本会议为机构付费用户专享，点击服务咨询，获取更多专属服务！";
                break;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle("提示");
        builder.setMessage(message);
        // The negative button carries the action, identity verification or consultation, while the
        // positive button only dismisses.
        builder.setNegativeButton(negativeButton, this::onServiceConsultClick);
        builder.setPositiveButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.showDialog();
    }

    private void onServiceConsultClick(DialogInterface dialog, int which) {
        // Type 0 opens the account-opening page; every other type opens the organisation's
        // consultation web page.
        if (permissionType == 0) {
            // 身份认证
            WYResearchActivity.instance.replaceFragment(new PersonalOpenAccountFrag());
        } else {
            // 服务咨询
            String consultUrl = "";
            // The loop does not stop at a match, so the last entry with this companyCode wins;
            // with no match the URL stays empty.
            for (OrgServiceUrlInfo serviceUrlInfo : AppUtils2.serviceUrlList) {
                if (serviceUrlInfo.getCompanyCode() == companyCode) {
                    consultUrl = serviceUrlInfo.getUrl();
                }
            }
            OrgConsultRecordInfo orgConsultRecordInfo = new OrgConsultRecordInfo();
            orgConsultRecordInfo.setDataId(videoEntity.getId());
            orgConsultRecordInfo.setCompanyCode(companyCode);
            orgConsultRecordInfo.setSourceType(508);
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_org_record_state_log_info", orgConsultRecordInfo);
            // Query values are appended to the found base URL; companyCode 12 and video id 34 give
            // a base followed by ?companyCode=12&sourceType=508&dataId=34.
            bundle.putString("url", consultUrl + "?companyCode=" + companyCode + "&sourceType=508" + "&dataId=" + videoEntity.getId());
            // The bundle is set on the fragment current at the time of the click, before the web
            // view fragment replaces it.
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new WebViewFrag(), AppUtils2.transitionAnim);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(StockHolder event) {
        // A pause event fully releases the player rather than pausing it, so a later tap builds a
        // new player through startPlayback.
        if (event.getCode().equals(EventKeys.pausePlayEvent)) {
            releasePlayer();
        }
    }
}
