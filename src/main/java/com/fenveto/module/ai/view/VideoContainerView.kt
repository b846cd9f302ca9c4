/*
 * Wraps an ExoPlayer in a custom control bar. A tap on the cover overlay builds a media source
 * from videoUrl and starts playback, and a player listener then mirrors the player's state into
 * the play/pause icon, the spinner and playState. While playing, a main-thread coroutine polls the
 * player each second to fill the time labels and seek bar and to record lastPosition. Pausing with
 * pausePlay set marks shouldResume, so the next start rebuilds the player and seeks back to that
 * saved position. Controls appear on tap and a second coroutine hides them after hideDelayMillis.
 */
package com.fenveto.module.ai.view

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import app.ui.binding.PlayerBinding
import app.media.DateFormatUtils
import app.net.callback.ByteCountCallback
import app.net.callback.CountCallback
import app.net.callback.ElapsedCallback
import app.ui.AnimUtil
import app.ui.DensityUtils
import app.ui.ToastHelper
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
import com.fenveto.module.calendar.live.classroom.bean.PlaySpeedInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * @description 视频播放容器
 */
class VideoContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * LinearLayout, and every view field below is read from this binding.
     */
    private val binding: PlayerBinding = PlayerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Assigned by initPlayer at the end of init and replaced by a new instance each time
     * resumePlayback runs; reading it before init finishes throws.
     */
    private lateinit var player: ExoPlayer
    private var isFullScreen = false

    private val playerView: PlayerView = binding.videoView
    private val playPauseButton: ImageView = binding.rlLiveBar.ivPlayPause
    private val playVideoArea: RelativeLayout = binding.rlPlayVideo
    private val liveBar: RelativeLayout = binding.rlLiveBar.root
    private val seekBar: SeekBar = binding.rlLiveBar.seekbarReplay
    private val currentTimeText: TextView = binding.rlLiveBar.tvReplayCurrent
    private val durationText: TextView = binding.rlLiveBar.tvReplayDurtion
    private val titleArea: RelativeLayout = binding.titleArea
    private val speedText: TextView = binding.rlLiveBar.tvPlaySpeed

    private var controlsShown = false// 控制按钮和顶部返回按钮的显示状态
    private val speedList: MutableList<PlaySpeedInfo> = ArrayList()// 播放倍速
    private var hideDelayMillis: Int = 5000// 控制按钮和顶部返回按钮的延迟隐藏时间（毫秒）
    /**
     * Set only by playerListener; the play/pause button dispatches on this value, and the initial
     * 3 makes the first press start playback.
     */
    private var playState: Int = 3// 记录播放状态: 1, 播放器正在播放  2, 播放器暂停  3, 播放器停止
    private var shouldResume = false// 是否需要恢复播放
    /**
     * Written by refreshProgress on each tick, so after a pause it holds the position from the
     * last tick, up to about one second before the actual stop point.
     */
    private var lastPosition = 0L// 播放位置 毫秒
    /**
     * Pixel value derived from 44dp, handed to AnimUtil.show and AnimUtil.hide together with the
     * view being animated.
     */
    private val iconSize = DensityUtils.dp2px(context, 44f)

    // 视频地址
    var videoUrl: String? = null

    // 延迟隐藏标题栏的协程实例
    private var hideJob: Job? = null

    // 更新播放进度条的协程实例
    private var durationJob: Job? = null

    /**
     * Both scopes use the main dispatcher, so the hide timer and the progress loop can touch views
     * and the player directly; separate jobs let each be cancelled on its own.
     */
    private val hideScope = CoroutineScope(Dispatchers.Main)
    private val durationScope = CoroutineScope(Dispatchers.Main)

    // 播放器状态监听回调
    private var playerStateListener: CountCallback? = null

    // 拖拽进度监听回调
    private var seekProgressListener: ByteCountCallback? = null

    // 总时长监听回调
    private var totalDurationListener: ElapsedCallback? = null

    // 全屏按钮点击监听器
    var clickFullScreenListener: ClickFullScreenListener? = null

    /**
     * The listener receives playState (1, 2 or 3) after every player state change.
     */
    fun setOnPlayerStateListener(listener: CountCallback?) {
        playerStateListener = listener
    }

    /**
     * The listener receives positions in milliseconds, both from a finished seek-bar drag and from
     * every progress tick.
     */
    fun setOnSeekProgressListener(listener: ByteCountCallback?) {
        seekProgressListener = listener
    }

    /**
     * Receives the player's duration in milliseconds on each progress tick where the duration is
     * known.
     */
    fun setOnPlayerTotalDurationListener(listener: ElapsedCallback?) {
        totalDurationListener = listener
    }

    interface ClickFullScreenListener {
        fun onFullScreenClick()
    }

    /**
     * Order matters: speedList must be filled before anything reads selectPlaySpeed.
     * playerListener is declared further down, so it is only initialized after this block and is
     * first used from click handlers, never from here.
     */
    init {
        // Tapping the cover overlay hides it and shows the spinner, which playerListener hides
        // once the player is ready and playing. If pause(true) set shouldResume, the player is
        // rebuilt and sought back instead of started fresh.
        playVideoArea.setOnClickListener {
            if (videoUrl.isNullOrEmpty()) {
                ToastHelper.showShortToast(context, "视频文件不存在，无法播放")
                return@setOnClickListener
            }
            playVideoArea.setVisibility(GONE)
            binding.progressBar.setVisibility(View.VISIBLE)
            if (shouldResume) {
                resumePlayback()
            } else {
                startPlayback()
            }
        }
        // Toggles by liveBar's actual visibility rather than by controlsShown.
        binding.bottomLayout.setOnClickListener {
            if (liveBar.visibility == VISIBLE) hideControls() else showControls()
        }
        binding.coverImage.setOnClickListener {
            clickFullScreenListener?.onFullScreenClick()
        }
        // 设置监听
        setupListeners()
        // 添加播放速度
        addSpeedOptions()
        // 初始化播放器
        initPlayer()
    }

    // 暂停
    fun pause(pausePlay: Boolean = false) {
        // Stopping the progress loop freezes lastPosition at its last tick.
        player.playWhenReady = false
        durationJob?.cancel()
        // With pausePlay true the overlay returns, and the next start goes through resumePlayback.
        if (pausePlay) shouldResume = true
        if (pausePlay) playVideoArea.visibility = View.VISIBLE
    }

    // 销毁播放器
    fun release() {
        player.release()
        hideJob?.cancel()
        durationJob?.cancel()
    }

    // 恢复播放
    private fun resumePlayback() {
        // 初始化播放器
        player.release()
        // A fresh player is built and attached to playerView. shouldResume is cleared only after
        // prepareSource, because prepareSource reads it to seek to lastPosition.
        initPlayer()
        // The new instance starts at normal speed, so the currently selected speed is applied
        // again.
        player.setPlaybackParameters(PlaybackParameters(selectPlaySpeed.speed, 1.0f))
        // 恢复播放
        prepareSource(videoUrl)
        // 设置监听器
        addPlayerListener() // 添加监听器
        // 重置变量
        shouldResume = false
    }

    // 指定时间点播放
    fun seekTo(position: Long) {
        // Position is in milliseconds and is passed straight to the player, without touching
        // playState or the progress loop.
        player.seekTo(position)
    }

    private fun setupListeners() {
        binding.rlLiveBar.llControl.setVisibility(VISIBLE)
        playPauseButton.setVisibility(View.VISIBLE)

        // 播放按钮
        playPauseButton.setOnClickListener {
            // 1 pauses; 2 resumes or plays depending on shouldResume; 3 (never started or ended)
            // prepares the source again via startPlayback.
            when (playState) {
                1 -> {
                    pause()
                }

                2 -> {
                    if (shouldResume) {
                        resumePlayback()
                    } else {
                        play()
                    }
                }

                3 -> {
                    startPlayback()
                }
            }
        }

        // 全屏按钮
        binding.rlLiveBar.ivFullScreen.setOnClickListener {
            clickFullScreenListener?.onFullScreenClick()
        }
        // 前进
        binding.rlLiveBar.ivForward.setOnClickListener {
            // Both skip 15 000 ms relative to the content position; at 40 000 ms, for example,
            // forward seeks to 55 000 ms.
            fastForward(15 * 1000L)
        }
        // 快退
        binding.rlLiveBar.ivRewind.setOnClickListener {
            rewind(15 * 1000L)
        }
        // 播放倍速
        binding.rlLiveBar.tvPlaySpeed.setOnClickListener {
            showSpeedDialog()
        }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The seek bar works in whole seconds, so progress is scaled back to milliseconds;
                // releasing at progress 30 seeks to 30 000 ms.
                player.seekTo((seekBar.progress * 1000).toLong())
                seekProgressListener?.onByteCount((seekBar.progress * 1000).toLong())
            }
        })
    }

    private fun showSpeedDialog() {
        val contentView: View =
            LayoutInflater.from(context).inflate(R.layout.layout_play_speed, null)
        val speedOne: ImageView = contentView.findViewById<ImageView>(R.id.iv_speed_one)!!
        val speedTwo: ImageView = contentView.findViewById<ImageView>(R.id.iv_speed_two)!!
        val speedThree: ImageView = contentView.findViewById<ImageView>(R.id.iv_speed_three)!!
        val speedFour: ImageView = contentView.findViewById<ImageView>(R.id.iv_speed_four)!!
        val speedFive: ImageView = contentView.findViewById<ImageView>(R.id.iv_speed_five)!!

        // Exact float comparisons match because the speeds are the literal values that
        // addSpeedOptions puts into speedList; the matching icon is marked selected.
        val select: Float = selectPlaySpeed.speed
        if (select == 1f) {
            speedOne.isSelected = true
        } else if (select == 1.25f) {
            speedTwo.isSelected = true
        } else if (select == 1.5f) {
            speedThree.isSelected = true
        } else if (select == 1.75f) {
            speedFour.isSelected = true
        } else if (select == 2f) {
            speedFive.isSelected = true
        }
        // Anchored to the end edge with full height and content width, and dismissed by a touch
        // outside it.
        val dialog: Dialog = Dialog(context, R.style.ai_chat_dialog_menu)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(contentView)
        val dialogWindow: Window = dialog.window!!
        val layoutParams: WindowManager.LayoutParams = dialogWindow.attributes
        layoutParams.gravity = Gravity.END
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        dialogWindow.attributes = layoutParams
        dialog.show()

        // 绑定监听事件
        speedOne.setOnClickListener { v: View? ->
            dialog.dismiss()
            // Indexes follow the order in addSpeedOptions, from 0 for 1.0x to 4 for 2.0x; the 1.0x
            // choice shows the plain label instead of a multiplier.
            setPlaybackSpeed(0)
            speedText.text = "倍速"
        }
        speedTwo.setOnClickListener { v: View? ->
            dialog.dismiss()
            setPlaybackSpeed(1)
            speedText.text = "X1.25"
        }
        speedThree.setOnClickListener { v: View? ->
            dialog.dismiss()
            setPlaybackSpeed(2)
            speedText.text = "X1.5"
        }
        speedFour.setOnClickListener { v: View? ->
            dialog.dismiss()
            setPlaybackSpeed(3)
            speedText.text = "X1.75"
        }
        speedFive.setOnClickListener { v: View? ->
            dialog.dismiss()
            setPlaybackSpeed(4)
            speedText.text = "X2"
        }
    }

    // 显示控制按钮和顶部返回按钮
    private fun showControls() {
        // 如果按钮已经显示，不重复显示
        if (controlsShown) {
            // 更新延迟隐藏
            delayHideTitleBar()
            // A tap while the controls are already shown only pushes the hide deadline out by
            // another hideDelayMillis.
            return
        }

        // The title area is animated only in full screen, and the bar only once the cover overlay
        // is gone, i.e. after playback was started. controlsShown is set either way, so the hide
        // timer always restarts.
        if (isFullScreen) AnimUtil.show(titleArea, iconSize)
        if (playVideoArea.getVisibility() == GONE) AnimUtil.show(liveBar, iconSize)
        controlsShown = true

        // 更新延迟隐藏
        delayHideTitleBar()
    }

    // 播放
    private fun play() {
        // Setting playWhenReady resumes a prepared player; the listener then reports state 1 once
        // the player is ready.
        player.playWhenReady = true
        // 循环刷新进度
        startDurationLooper()
    }

    // 循环监听播放时长等变更
    private fun startDurationLooper() {
        // Cancelling any earlier loop first keeps a single ticker alive, since play runs on every
        // start, resume and plain play.
        durationJob?.cancel()
        durationJob = durationScope.launch {
            // The first refresh runs at once, so the labels update without waiting a full second.
            refreshProgress()
            while (isActive) {  // 检查协程是否处于活动状态
                delay(1000L)
                refreshProgress()
            }
        }
    }

    // 开始播放
    private fun startPlayback() {
        // 设置资源
        prepareSource(videoUrl)
        // 添加监听
        addPlayerListener()
    }

    private fun refreshProgress() {
        val position: Long = player.currentPosition
        val duration: Long = player.duration

        // Skipped while the duration is unknown, which ExoPlayer reports as a negative value, so
        // nothing is updated before the media has loaded.
        if (duration > 0) {
            val positionSeconds: Long = position / 1000
            currentTimeText.setText(
                DateFormatUtils.formatHours(
                    positionSeconds, "%02d:%02d:%02d"
                )
            )

            // 更新时长
            val durationSeconds: Long = duration / 1000
            durationText.setText(
                DateFormatUtils.formatHours(
                    durationSeconds, "%02d:%02d:%02d"
                )
            )

            // 更新进度条
            seekBar.setMax(durationSeconds.toInt())
            // Max and progress are both whole seconds: for a 95 400 ms clip at 12 700 ms, the bar
            // gets max 95 and progress 12.
            seekBar.setProgress(positionSeconds.toInt())

            // 保存播放位置
            lastPosition = position
            // 刷新拖拽进度监听器
            seekProgressListener?.onByteCount(position)
            // 刷新总时长监听器
            totalDurationListener?.onElapsed(duration)
        }
    }

    // 设置全屏
    fun setFullScreen(isFullScreen: Boolean) {
        // Only updates this view's title area, back icon and toggle icon. The flag also decides
        // whether showControls and hideControls animate the title area.
        this.isFullScreen = isFullScreen
        // 设置标题
        titleArea.setVisibility(if (isFullScreen) VISIBLE else GONE)
        // 设置图片返回
        binding.rlLiveBar.ivBack.setVisibility(if (isFullScreen) VISIBLE else GONE)
        // 设置切换图片
        binding.rlLiveBar.ivFullScreen.setImageResource(if (isFullScreen) R.mipmap.ic_switch_small_screen else R.mipmap.ai_chat_ic_replay_interact_big)
    }

    /**
     * 获取当前选中的播放速度
     */
    private val selectPlaySpeed: PlaySpeedInfo
        get() {
            // Returns the first entry marked selected and falls back to the 1.0x entry at index 0
            // if none is; speedList must already be filled.
            for (info in speedList) {
                if (info.isSelect()) {
                    return info
                }
            }
            return speedList[0]
        }

    // 设置播放速度
    private fun setPlaybackSpeed(index: Int) {
        // Every flag is cleared first, so exactly one entry stays selected; index must lie in 0..4
        // or the list access throws.
        for (info in speedList) {
            info.setSelect(false)
        }
        speedList[index].setSelect(true)
        // Pitch stays at 1.0, so only the tempo changes.
        val playbackParameters = PlaybackParameters(speedList[index].speed, 1.0f)
        player.setPlaybackParameters(playbackParameters)
    }

    // 添加播放器监听器
    private fun addPlayerListener() {
        // Called on each startPlayback and resumePlayback; the same listener object is shared
        // across player instances.
        player.addListener(playerListener)
    }

    /**
     * Declared after the init block, so it is still null while init runs.
     */
    private val playerListener = object : Player.DefaultEventListener() {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // Anything other than ready-and-playing counts as paused; for example, buffering with
            // playWhenReady true gives playState 2 and shows the spinner.
            if (playWhenReady && playbackState == Player.STATE_READY) {// 媒体真正准备好完成的时候
                binding.progressBar.setVisibility(GONE)
                playPauseButton.setImageResource(R.mipmap.ai_chat_ic_pause_fill_big)
                //标记为播放状态
                playState = 1
            } else {
                playPauseButton.setImageResource(R.mipmap.ic_play)
                //标记为暂停状态
                playState = 2
            }
            when (playbackState) {
                Player.STATE_BUFFERING -> {//加载状态
                    binding.progressBar.setVisibility(VISIBLE)
                }

                // Ended overrides the value set above, so the next button press goes through
                // startPlayback.
                Player.STATE_ENDED -> {//完成状态
                    playState = 3
                    playPauseButton.setImageResource(R.mipmap.ic_play)
                }
            }

            // Reported after both branches, so listeners see 3 rather than 2 when playback ends.
            playerStateListener?.onCount(playState)
        }
    }

    // 延迟隐藏标题栏
    private fun delayHideTitleBar() {
        // Each call replaces the pending hide, so the controls hide hideDelayMillis (5000 ms by
        // default) after the last tap.
        hideJob?.cancel()
        hideJob = hideScope.launch {
            delay(hideDelayMillis.toLong())
            hideControls()
        }
    }

    // 快进
    private fun fastForward(timeMs: Long) {
        player.seekTo(player.getContentPosition() + timeMs)
    }

    // 快退
    private fun rewind(timeMs: Long) {
        player.seekTo(player.getContentPosition() - timeMs)
    }

    // 隐藏控制按钮和顶部返回按钮
    private fun hideControls() {
        // Mirrors showControls: the title area only in full screen, the bar only after the overlay
        // is gone.
        if (isFullScreen) AnimUtil.hide(titleArea, iconSize)
        if (playVideoArea.getVisibility() == GONE) AnimUtil.hide(liveBar, iconSize)
        controlsShown = false
    }

    // 初始化速度
    private fun addSpeedOptions() {
        // The order defines the indexes used by the speed dialog, and the first entry starts
        // selected, so selectPlaySpeed returns 1.0x by default.
        speedList.add(PlaySpeedInfo(1.0f, "倍速X1", true))
        speedList.add(PlaySpeedInfo(1.25f, "倍速X1.25", false))
        speedList.add(PlaySpeedInfo(1.5f, "倍速X1.5", false))
        speedList.add(PlaySpeedInfo(1.75f, "倍速X1.75", false))
        speedList.add(PlaySpeedInfo(2.0f, "倍速X2", false))
    }

    // 设置标题
    fun setTitle(title: String) {
        binding.errorText.setText(title)
    }

    // 初始化播放器
    private fun initPlayer() {
        val bandwidthMeter: DefaultBandwidthMeter = DefaultBandwidthMeter()
        val trackSelectionFactory =
            AdaptiveTrackSelection.Factory(bandwidthMeter) // 根据网络速度调整视频质量的自适应比特率
        val trackSelector =
            DefaultTrackSelector(trackSelectionFactory) // 用于根据特定条件选择播放所需的轨道的类
        // 初始化 ExoPlayer
        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector)
        // Attaching to playerView makes the view render this instance; resumePlayback relies on
        // this to show the rebuilt player.
        playerView.setPlayer(player)
    }

    // 准备资源、准备播放器
    private fun prepareSource(url: String?) {
        // A null or empty URL returns before anything is prepared and before play is called.
        if (url.isNullOrEmpty()) {
            return
        }

        val dataSourceFactory: DefaultDataSourceFactory = DefaultDataSourceFactory(
            context, Util.getUserAgent(context, context.getPackageName())
        )

        val uri: Uri = Uri.parse(url)
        // Checked in order, first match wins: a URL ending in .m3u8 goes to HLS even if it
        // contains rtmp; only names ending in dash.mpd are read as DASH; rtmp anywhere in the URL
        // selects the RTMP data source; everything else is played as a progressive stream.
        val mediaSource: BaseMediaSource = when {
            url.endsWith(".m3u8") -> {
                HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
            }

            url.endsWith("dash.mpd") -> {
                val dashChunkSourceFactory: DefaultDashChunkSource.Factory =
                    DefaultDashChunkSource.Factory(dataSourceFactory)
                DashMediaSource(
                    uri, dataSourceFactory, dashChunkSourceFactory, null, null
                )
            }

            url.contains("rtmp") -> {
                val rtmpDataSourceFactory: RtmpDataSourceFactory = RtmpDataSourceFactory()
                ExtractorMediaSource.Factory(rtmpDataSourceFactory).createMediaSource(uri)
            }

            else -> {
                ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
            }
        }
        // 开始播放
        play()
        // 准备播放器
        player.prepare(mediaSource)
        // play() runs before prepare, so playWhenReady is already true and playback starts as soon
        // as the source is ready; when resuming, the seek to lastPosition follows the prepare.
        if (shouldResume) player.seekTo(lastPosition)
    }
}
