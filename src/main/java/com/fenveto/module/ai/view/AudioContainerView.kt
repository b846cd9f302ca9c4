/*
 * Plays audio or video from a URL through an ExoPlayer shown inside an inflated player-control
 * layout, with play/pause, 15-second jumps, a seek bar and a speed menu. The host sets the URL
 * with setVideoUrl. The first play/pause tap then runs prepareSource, which builds a media source
 * from the URL, starts playback and registers playerListener. playerListener maps player states to
 * playerState 1, 2 or 3, which picks the branch in onPlayPauseClick and is passed to the host's
 * state callback. While playing, a main-thread coroutine polls the player every second to refresh
 * the time labels and seek bar and to notify the progress and duration callbacks.
 * pausePlayer(true) makes the next resume rebuild the player and return to lastPosition.
 */
package com.fenveto.module.ai.view

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import app.ui.ToastHelper
import app.ui.binding.PlayerControlBinding
import app.media.DateFormatUtils
import app.net.callback.ByteCountCallback
import app.net.callback.CountCallback
import app.net.callback.ElapsedCallback
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.fenveto.R
import com.fenveto.module.calendar.live.classroom.BottomLiveSelectDialog
import com.fenveto.module.calendar.live.classroom.PlaySpeedSelectDialog
import com.fenveto.module.calendar.live.classroom.bean.PlaySpeedInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AudioContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this LinearLayout;
     * the fields below read from binding, so it must stay declared before them.
     */
    private val binding =
        PlayerControlBinding.inflate(LayoutInflater.from(context), this, true)
    // 视频播放对象
    private lateinit var player: ExoPlayer
    // 视频界面
    private val videoView: PlayerView = binding.videoView
    // 视频播放/暂停
    private val playPauseView: ImageView = binding.ivPlayPause
    // 拖动条
    private val seekBar = binding.seekbarReplay
    // 视频播放位置
    private val currentTimeView = binding.tvReplayCurrent
    // 播放时长
    private val durationView = binding.tvReplayDuration

    /**
     * Set only by pausePlayer(true). While true, a tap in state 2 takes the reload path and
     * prepareSource seeks to lastPosition; reload clears it.
     */
    private var resumeAfterPrepare = false
    /**
     * Last position in ms that updateProgress saw while the duration was known; it is restored
     * after a reload.
     */
    private var lastPosition = 0L
    // 播放路径
    private var videoUrl: String? = null

    /**
     * After initSpeeds and after each applyPlaybackSpeed, exactly one entry has isSelect set.
     */
    private val playSpeeds = mutableListOf<PlaySpeedInfo>()

    /**
     * Cancelled before every relaunch, so this view runs at most one polling loop at a time.
     */
    private var durationJob: Job? = null

    /**
     * 播放器播放状态
     * 播放完成 3
     * 播放中 1
     * 暂停中 2
     */
    private var playerState = 3

    /**
     * Main dispatcher, so updateProgress may touch views and the player; the loop is stopped by
     * pausePlayer and release.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    // 播放状态监听
    private var playerStateListener: CountCallback? = null

    // 播放进度监听
    private var seekProgressListener: ByteCountCallback? = null

    // 总时长监听
    private var totalDurationListener: ElapsedCallback? = null

    /*
    * 播放监听
    * */
    private val playerListener = object : Player.DefaultEventListener() {

        // Ready with playWhenReady gives 1 and the pause icon; any other combination (buffering,
        // idle, paused) gives 2. For example, playWhenReady true with STATE_BUFFERING yields 2.
        // The callback fires on every change, even when the value repeats.
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (playWhenReady && playbackState == Player.STATE_READY) {
                playPauseView.setImageResource(R.mipmap.video_detail_pause)
                playerState = 1
            } else {
                playPauseView.setImageResource(R.mipmap.video_detail_play)
                playerState = 2
            }
            // Checked after the if/else so that ENDED overrides the 2 set there; state 3 makes the
            // next tap prepare the source again.
            if (playbackState == Player.STATE_ENDED) {
                playerState = 3
                playPauseView.setImageResource(R.mipmap.video_detail_play)
            }
            playerStateListener?.onCount(playerState)
        }

    }
    // 当前选中的播放倍速
    private val selectPlaySpeed: PlaySpeedInfo
        get() {
            // Returns the first selected entry, or falls back to index 0 (1x); this relies on
            // initSpeeds having filled the list.
            for (speed in playSpeeds) {
                if (speed.isSelect) {
                    return speed
                }
            }
            return playSpeeds[0]
        }

    /**
     * Order matters: initPlayer reads selectPlaySpeed, which needs the list that initSpeeds
     * builds.
     */
    init {

        bindListeners()
        initSpeeds()
        initPlayer()
    }

    fun bindListeners() {
        playPauseView.setOnClickListener {
            onPlayPauseClick(it)
        }
        binding.rightPanel.setOnClickListener {
            onForwardClick(it)
        }
        binding.leftPanel.setOnClickListener {
            onRewindClick(it)
        }
        // The speed label opens the combined menu from showSpeedDialog, not the speed list
        // directly.
        binding.tvPlaySpeed.setOnClickListener {
            onReplayClick(it)
        }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            // Seek bar units are whole seconds, because updateProgress sets max and progress in
            // seconds. Progress 75 becomes 75000 ms. Seeking only on release avoids seeking on
            // every drag step.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seekTo((seekBar.progress * 1000).toLong())
                seekProgressListener?.onByteCount((seekBar.progress * 1000).toLong())
            }

        })
    }
    // 视频播放或暂停
    private fun onPlayPauseClick(view: View) {
        // With no URL, only a toast is shown; player and state stay untouched.
        if (videoUrl.isNullOrEmpty()) {
            ToastHelper.showShortToast(context, "音频文件不存在，无法播放")
            return
        }
        // State 2 with resumeAfterPrepare rebuilds the player through reload; otherwise it only
        // resumes. State 3 (the start value, and after playback ends) prepares the source again.
        when (playerState) {
            1 -> {
                pausePlayer()
            }
            2 -> {
                if (resumeAfterPrepare) {
                    reload()
                } else {
                    play()
                }
            }
            3 -> {
                prepareAndPlay()
            }
        }
    }
    // 快进15S
    private fun onForwardClick(view: View) {
        fastForward(15000L)
    }
     // 快退15S
    private fun onRewindClick(view: View) {
        rewind(15000L)
    }
    // 倍数点击
    private fun onReplayClick(view: View) {
        showSpeedDialog()
    }

    /**
     * List order defines the positions that applyPlaybackSpeed and the speed dialog use.
     */
    fun initSpeeds() {
        playSpeeds.add(PlaySpeedInfo(1f, "倍速X1", true))
        playSpeeds.add(PlaySpeedInfo(1.25f, "倍速X1.25", false))
        playSpeeds.add(PlaySpeedInfo(1.5f, "倍速X1.5", false))
        playSpeeds.add(PlaySpeedInfo(1.75f, "倍速X1.75", false))
        playSpeeds.add(PlaySpeedInfo(2f, "倍速X2", false))
    }

    /*
     * 初始化播放器
     * */
    fun initPlayer() {
        // Each new player gets the currently selected speed at normal pitch, so a reload keeps the
        // user's choice.
        val bandwidthMeter = DefaultBandwidthMeter()
        val adaptiveTrackSelection = AdaptiveTrackSelection.Factory(bandwidthMeter)
        val trackSelector = DefaultTrackSelector(adaptiveTrackSelection)
        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector)
        player.playbackParameters = PlaybackParameters(selectPlaySpeed.speed, 1.0f)
        videoView.player = player
    }

    /**
     * prepareSource runs while the flag is still true, so it seeks back to lastPosition. Clearing
     * the flag earlier would skip that seek. The listener is then added to the new instance.
     */
    fun reload() {
        player.release()
        initPlayer()
        prepareSource(videoUrl)
        addPlayerListener()
        resumeAfterPrepare = false
    }

    fun prepareSource(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        var mediaSource: BaseMediaSource
        val factory = DefaultDataSourceFactory(context, Util.getUserAgent(context, context.packageName))
        val parseUrl = Uri.parse(url)
        mediaSource = when {
            // hls视频
            url.endsWith(".m3u8") -> {
                HlsMediaSource.Factory(factory).createMediaSource(parseUrl)
            }
            // dash
            url.endsWith("dash.mpd") -> {
                DashMediaSource(parseUrl, factory, DefaultDashChunkSource.Factory(factory), null, null)
            }
            // rtmp
            url.startsWith("rtmp") -> {
                val factory1 = RtmpDataSourceFactory()
                ExtractorMediaSource.Factory(factory1).createMediaSource(parseUrl)
            }
            else -> {
                ExtractorMediaSource.Factory(factory).createMediaSource(parseUrl)
            }
        }
        // playWhenReady is set and polling starts before prepare, so playback begins as soon as
        // the player is ready.
        play()
        player.prepare(mediaSource)
        if (resumeAfterPrepare) {
            seekTo(lastPosition)
        }
    }

    fun play() {
        player.playWhenReady = true
        // 计算视频当前播放位置和总进度
        startDurationLooper()
    }

    fun prepareAndPlay() {
        prepareSource(videoUrl)
        addPlayerListener()
    }

    fun startDurationLooper() {
        // 1,每1秒检查音视频播放 2,更新UI
        durationJob?.cancel()
        durationJob = scope.launch {
            // 计算音视频播放位置和获取总时间
            updateProgress()
            while (isActive) {
                delay(1000L)
                // 计算音视频播放位置和获取总时间
                updateProgress()
            }
        }
    }

    /**
     * 计算音视频播放位置和获取总时间
     *
     */
    fun updateProgress() {
        // 当前播放位置 毫秒
        val currentPosition = player.currentPosition
        // 总时长
        val duration = player.duration
        // ExoPlayer reports a non-positive duration while it is unknown, so nothing updates until
        // it is known. Example: position 83500 and duration 3600000 give 83 and 3600 seconds, so
        // the seek bar max is 3600 and progress is 83; integer division truncates.
        if (duration > 0) {
            val currentSeconds = currentPosition / 1000
            currentTimeView.text = DateFormatUtils.formatHours(currentSeconds, "%02d:%02d:%02d")
            val totalSeconds = duration / 1000L
            durationView.text = DateFormatUtils.formatHours(totalSeconds, "%02d:%02d:%02d")
            seekBar.max = totalSeconds.toInt()
            seekBar.progress = currentSeconds.toInt()
            // Stored only here, so after a pause it can trail the true position by up to a second.
            lastPosition = currentPosition
            // 更新当前播放进度
            seekProgressListener?.onByteCount(currentPosition)
            totalDurationListener?.onElapsed(duration)
        }
    }

    fun seekTo(currentPosition: Long) {
        player.seekTo(currentPosition)
    }
    // 选择播放倍数
    fun applyPlaybackSpeed(position: Int) {
        for (speed in playSpeeds) {
            speed.isSelect = false
        }
        playSpeeds[position].isSelect = true
        player.playbackParameters = PlaybackParameters(playSpeeds[position].speed, 1.0f)
    }

    fun addPlayerListener() {
        player.addListener(playerListener)
    }

    /**
     * jump is in ms: from 40000, fastForward(15000) seeks to 55000 and rewind(15000) seeks to
     * 25000.
     */
    fun fastForward(jump: Long) {
        seekTo(player.contentPosition + jump)
    }

    fun rewind(jump: Long) {
        seekTo(player.contentPosition - jump)
    }

    /**
     * Each setter keeps a single callback and replaces the previous one; null clears it.
     */
    fun setOnPlayerStateListener(onCount: CountCallback?) {
        this.playerStateListener = onCount
    }
    fun setOnSeekProgressListener(listener: ByteCountCallback?) {
        this.seekProgressListener = listener
    }
    fun setOnPlayerTotalDurationListener(listener: ElapsedCallback?) {
        this.totalDurationListener = listener
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    /**
     * Only stores the URL; it takes effect at the next prepare, i.e. a tap in state 3 or a reload.
     */
    fun setVideoUrl(url: String?) {
        videoUrl = url
    }

    /**
     * Choices are matched by their text, so the labels added here must match the checks below.
     * Only the speed branch dismisses this menu here, before it opens the speed list.
     */
    fun showSpeedDialog() {
        val dialog = BottomLiveSelectDialog(context)
        val data = mutableListOf<BottomLiveSelectDialog.SelectItem>()
        data.add(BottomLiveSelectDialog.SelectItem(R.mipmap.play_speed, selectPlaySpeed.getSpeedString()))
        data.add(BottomLiveSelectDialog.SelectItem(R.mipmap.forward, "前进15S"))
        data.add(BottomLiveSelectDialog.SelectItem(R.mipmap.rewind, "后退15S"))
        dialog.setItems(data)
        dialog.setListener(object : BottomLiveSelectDialog.OnSelectListener {
            override fun onSelect(msg: BottomLiveSelectDialog.SelectItem) {
                if (TextUtils.equals(msg.text, "前进15S")) {
                    fastForward(15000L)
                } else if (TextUtils.equals(msg.text, "后退15S")) {
                    rewind(15000L)
                } else if (msg.text.contains("倍速")) {
                    dialog.dismiss()
                    // Gets the same playSpeeds list; the chosen index comes back through
                    // applyPlaybackSpeed.
                    val dialog = PlaySpeedSelectDialog(context, playSpeeds)
                    dialog.setListener(object : PlaySpeedSelectDialog.OnSpeedSelectListener {
                        override fun onSpeedSelected(position: Int) {
                            applyPlaybackSpeed(position)
                        }
                    })
                    dialog.show()
                }
            }
        })
        dialog.show()
    }

    // 暂停播放，resumeLater 为 true 时下次播放重新加载并回到上次位置
    fun pausePlayer(resumeLater: Boolean = false) {
        // Stops playback and polling; resumeLater only ever sets the flag, and reload clears it.
        player.playWhenReady = false
        durationJob?.cancel()
        if (resumeLater) {
            resumeAfterPrepare = true
        }
    }

    // 释放播放器资源
    fun release() {
        // Also stops the polling loop; the labels keep their last values.
        player.release()
        durationJob?.cancel()
    }
}
