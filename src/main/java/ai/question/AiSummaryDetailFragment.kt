/*
 * Shows an AI summary detail screen: a video player sits on top, and below it three tabs show the
 * summary page, the answer page and a speaker transcript whose highlighting follows playback.
 * initViews inflates and binds the layout. initAfterCreate then sizes the player, wires the tab,
 * scroll, playback and lifecycle listeners, and loads the data passed in through setInfo. setInfo
 * must therefore run before initAfterCreate, or nothing is loaded. Player events push position and
 * playing state into the transcript, and a tap on a transcript word seeks the player.
 * toggleFullScreen switches orientation and resizes the player using the screen size taken during
 * setup.
 */
package ai.question

import com.fenveto.R
import android.content.pm.ActivityInfo
import android.os.Build
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.picker.ResearchBaseFragment
import app.net.callback.ByteCountCallback
import app.net.callback.CountCallback
import app.net.callback.ElapsedCallback
import app.net.callback.ResultCallback
import app.net.callback.SizeCallback
import app.ui.DensityUtils
import app.ui.binding.SummaryVideoBinding
import com.fenveto.common.entity.AiSummaryDetailInfo
import com.fenveto.module.ai.view.IndicatorView
import com.fenveto.module.ai.view.VideoContainerView

class AiSummaryDetailFragment : ResearchBaseFragment() {

    /**
     * Assigned in initViews. Any use before that throws an UninitializedPropertyAccessException.
     */
    private lateinit var binding: SummaryVideoBinding
    /**
     * Readable from outside but written only by toggleFullScreen.
     */
    var isFullScreen: Boolean = false
        private set
    /**
     * Captured in portrait by setupVideoLayout. toggleFullScreen swaps the two values when it
     * sizes the player for landscape.
     */
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * Read once, when initAfterCreate loads the data. It is also checked on every tab change, so a
     * later setInfo changes tab gating but does not reload the content.
     */
    private var info: AiSummaryDetailInfo? = null
    /**
     * Kept so that selecting tab 0 again restores the scroll-to-top icon without waiting for a new
     * scroll event.
     */
    private var isScrolledPastHalf = false
    /**
     * True after the transcript reports it is no longer following playback. It decides whether the
     * left icon appears when tab 2 is selected.
     */
    private var isUserScrolling = false
    private var durationListener: ElapsedCallback? = null

    private var currentTab = 0

    /**
     * Height-to-width ratio for the portrait player. For example, a 1080 px wide screen gives a
     * height of 607 px.
     */
    private var aspectRatio = 9f / 16f

    override fun initViews() {
        super.initViews()
        inflateContent(R.layout.summary_video)
        // 绑定根视图
        binding = SummaryVideoBinding.bind(rootView)
    }

    /**
     * Shows the content container when the text for the given tab is non-empty, and otherwise
     * shows the placeholder title. It does nothing without info or for an index other than 0 to 2.
     */
    private fun updateEmptyState(tab: Int) {
        val detailInfo = info ?: return
        when (tab) {
            0 -> {
                val isEmpty = (detailInfo.aiSummary.isNullOrEmpty())
                if (!isEmpty) {
                    binding.container.visibility = View.VISIBLE
                    binding.titleText.visibility = View.GONE
                } else {
                    binding.container.visibility = View.GONE
                    binding.titleText.visibility = View.VISIBLE
                }
            }
            1 -> {
                val isEmpty = detailInfo.aiAnswer.isNullOrEmpty()
                if (!isEmpty) {
                    binding.container.visibility = View.VISIBLE
                    binding.titleText.visibility = View.GONE
                } else {
                    binding.container.visibility = View.GONE
                    binding.titleText.visibility = View.VISIBLE
                }
            }
            2 -> {
                val isEmpty = detailInfo.aiOriginalText.isNullOrEmpty()
                if (!isEmpty) {
                    binding.container.visibility = View.VISIBLE
                    binding.titleText.visibility = View.GONE
                } else {
                    binding.container.visibility = View.GONE
                    binding.titleText.visibility = View.VISIBLE
                }
            }
        }
    }


    private fun setupVideoLayout() {
        screenWidth = DensityUtils.getScreenWidth(context)
        screenHeight = DensityUtils.getScreenHeight(context)

        val params = binding.videoContainer.layoutParams
        // Converting to Int truncates the height: 1080 * 0.5625 = 607.5 becomes 607.
        params.height = (screenWidth * aspectRatio).toInt()
        params.width = screenWidth
        binding.videoContainer.layoutParams = params

        // 设置视频容器的全屏点击监听
        binding.videoContainer.clickFullScreenListener = (object :
            VideoContainerView.ClickFullScreenListener {
            override fun onFullScreenClick() {
                // Starts a rotate-and-resize from the player's own full-screen button.
                toggleFullScreen()
            }
        })
    }



    override fun initAfterCreate() {
        super.initAfterCreate()

        setupVideoLayout()

        // 设置标签切换监听
        binding.indicatorView.setOnChangeTabListener(object : IndicatorView.OnTabChangeListener {
            override fun onTabSelected(index: Int) {
                // While jobStatus is -1, taps are ignored, so the visible panels and currentTab
                // stay unchanged.
                if (info != null && info?.jobStatus == -1) return
                currentTab = index

                // Exactly one of the three content views is visible at a time. Each side icon can
                // appear only on its own tab (right on 0, left on 2).
                when (index) {
                    0 -> {
                        binding.webView.visibility = View.VISIBLE
                        binding.contentWebView.visibility = View.GONE
                        binding.summaryText.visibility = View.GONE
                        binding.rightImage.visibility =
                            if (isScrolledPastHalf) View.VISIBLE else View.GONE
                        binding.leftImage.visibility = View.GONE
                    }
                    1 -> {
                        binding.webView.visibility = View.GONE
                        binding.contentWebView.visibility = View.VISIBLE
                        binding.summaryText.visibility = View.GONE
                        binding.rightImage.visibility = View.GONE
                        binding.leftImage.visibility = View.GONE
                    }
                    2 -> {
                        binding.webView.visibility = View.GONE
                        binding.contentWebView.visibility = View.GONE
                        binding.summaryText.visibility = View.VISIBLE
                        binding.rightImage.visibility = View.GONE
                        binding.leftImage.visibility = if (isUserScrolling) View.VISIBLE else View.GONE
                    }
                }
                // Runs after the visibility switch so the empty placeholder can override the
                // container for the new tab.
                updateEmptyState(index)
            }
        })
        // 点击左图标重新开始高亮
        binding.leftImage.setOnClickListener {
            // Makes the transcript resume highlighting, as the left icon is offered only after the
            // user has scrolled away.
            binding.summaryText.startHighlighting()
        }

        // 设置文本高亮监听
        binding.summaryText.setUpdateToCurPositionListener(object : ResultCallback {
            // A true result means the transcript is back at the playing position, so the left icon
            // hides. Otherwise the icon shows, but only while tab 2 is active.
            override fun onResult(result: Boolean) {
                // 更新用户滚动状态
                isUserScrolling = !result
                // 如果当前是"原"Tab页，更新左图标显示状态
                if (currentTab == 2) {
                    binding.leftImage.visibility = if (result) View.GONE else View.VISIBLE
                }
            }
        })

        // 加载数据
        info?.let { data ->
            // 加载网页内容
            binding.webView.loadHtml(data.aiSummary)
            // Both pages are loaded at once, so switching tabs only toggles visibility.
            binding.contentWebView.loadHtml(data.aiAnswer)

            // 设置视频内容
            binding.videoContainer.setTitle(data.fileName)
            binding.videoContainer.videoUrl = (data.fileUrl)
            // A null word list becomes an empty list, so the transcript always receives data.
            binding.summaryText.setData(data.speakerWords ?: arrayListOf())
            //任务完成 默认显示摘要
            if (data.jobStatus == 2) {
                // Only a finished job shows tab 0's content or its empty state. Any other status
                // shows the footer and hides the container.
                updateEmptyState(0)
            } else {
                binding.footerText.visibility = View.VISIBLE
                binding.container.visibility = View.GONE
            }
        }

        // 设置视频容器的播放状态监听
        binding.videoContainer.setOnPlayerStateListener(object : CountCallback {
            override fun onCount(playerState: Int) {
                // Only state 1 counts as playing. Every other state pauses the transcript's
                // highlighting.
                binding.summaryText.setIsPlaying(playerState == 1)
            }
        })

        // 设置视频容器的进度监听
        binding.videoContainer.setOnSeekProgressListener(object : ByteCountCallback {
            override fun onByteCount(position: Long) {
                // Each seek or progress update moves the transcript highlight to the same
                // position.
                binding.summaryText.setCurrentPosition(position)
            }
        })

        // 点击文字时跳转到对应的播放位置
        binding.summaryText.setOnClickWordStartListener(object : SizeCallback {
            override fun onSize(startTime: Long) {
                // The clicked word's start time becomes the player's new position.
                binding.videoContainer.seekTo(startTime)
            }
        })

        // 设置视频的总进度监听
        binding.videoContainer.setOnPlayerTotalDurationListener(object : ElapsedCallback {
            override fun onElapsed(time: Long) {
                // Forwards the total duration to whoever registered through setDurationListener.
                // It is dropped if no one did.
                durationListener?.onElapsed(time)
            }
        })


        // 滚动超过半屏时显示右图标
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // View.setOnScrollChangeListener exists only from API 23, so on older devices the
            // right icon never appears.
            binding.webView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                binding.rightImage.visibility =
                    if (scrollY > DensityUtils.getScreenHeight(hostActivity) / 2) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                // Uses the same half-screen test as the line above, so the stored flag matches the
                // icon's current visibility.
                isScrolledPastHalf =
                    scrollY > DensityUtils.getScreenHeight(hostActivity) / 2
            }
        }

        // 设置右图标的点击事件
        binding.rightImage.setOnClickListener {
            // 滚动到顶部
            binding.webView.post {
                // Posted so the scroll runs on the view's message queue, after any pending layout.
                binding.webView.scrollTo(0, 0)
            }
        }

        // 添加生命周期观察者
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                // Pauses playback whenever the fragment leaves the foreground.
                Lifecycle.Event.ON_PAUSE -> {
                    binding.videoContainer.pause(true) }
                // Stop and destroy both release the player, so playback cannot resume after the
                // fragment is stopped.
                Lifecycle.Event.ON_STOP,
                Lifecycle.Event.ON_DESTROY -> {
                    binding.videoContainer.release()
                    binding.summaryText.stopHighlighting() }
                else -> {}
            }
        })
    }


    fun toggleFullScreen() {
        // Only the two portrait constants count as portrait. Any other requested orientation,
        // including unspecified, switches to portrait.
        val orientation = hostActivity.requestedOrientation

        when (orientation) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT -> {
                // 非横屏时，切换到横屏
                hostActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                isFullScreen = true
            }
            else -> {
                // 非竖屏时，切换到竖屏
                hostActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                isFullScreen = false
            }
        }

        val params = binding.videoContainer.layoutParams
        if (isFullScreen) {
            // 横屏时，全屏显示
            params.height = screenWidth - DensityUtils.getStatusBarHeight(hostActivity)
            params.width = screenHeight
            binding.videoContainer.layoutParams = params
            hideMainTabView()
        } else {
            // 竖屏时，恢复为16:9
            params.height = (screenWidth * aspectRatio).toInt()
            params.width = screenWidth
            binding.videoContainer.layoutParams = params
            showBottomTabView()
        }
        // Tells the player its new mode after its size has already been applied.
        binding.videoContainer.setFullScreen(isFullScreen)
    }



    /**
     * Passing null stops the duration forwarding.
     */
    fun setDurationListener(listener: ElapsedCallback?) {
        durationListener = listener
    }

    /**
     * Must be called before initAfterCreate for the content to load.
     */
    fun setInfo(info: AiSummaryDetailInfo?) {
        this.info = info
    }
}
