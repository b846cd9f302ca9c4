/*
 * Shows one AI summary record as an audio player with three tabs (summary HTML, answer HTML, timed
 * transcript) and keeps the player and the transcript in step. setDetailInfo must be called before
 * initAfterCreate, because that method reads detailInfo once to fill the views and wire the
 * listeners. Player callbacks push play state and seek position into summaryText, and tapping a
 * transcript word seeks the player back. The tab, scroll and transcript listeners share
 * selectedTab, scrolledDown and manualScroll, which decide whether the floating pauseIcon and
 * playIcon are shown. A lifecycle observer pauses the player on pause and releases it on stop or
 * destroy.
 */
package ai.question

import com.fenveto.R
import android.os.Build
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.net.callback.ByteCountCallback
import app.net.callback.CountCallback
import app.net.callback.ElapsedCallback
import app.net.callback.ResultCallback
import app.net.callback.SizeCallback
import app.picker.ResearchBaseFragment
import app.ui.DensityUtils
import app.ui.binding.AudioSummaryBinding
import com.fenveto.common.entity.AiSummaryDetailInfo
import com.fenveto.module.ai.view.IndicatorView

class SummaryDetailFragment : ResearchBaseFragment() {

    /**
     * Assigned in initViews; every view and listener below reads it, so it must be bound before
     * initAfterCreate touches any view.
     */
    private lateinit var binding:AudioSummaryBinding
    // 添加当前选中的Tab索引
    private var selectedTab = 0
    /**
     * Set by the contentWebView scroll listener; read when tab 0 is selected again, so pauseIcon
     * comes back without a new scroll event.
     */
    private var scrolledDown = false
    private var detailInfo: AiSummaryDetailInfo? = null
    /**
     * Receives the total duration reported by audioContainer, forwarded unchanged.
     */
    private var durationListener: ElapsedCallback? = null
    fun setDurationListener(listener: ElapsedCallback?) {
        durationListener = listener
    }

    /**
     * Only stored here; a call made after initAfterCreate does not refresh the views already
     * filled.
     */
    fun setDetailInfo(detailInfo: AiSummaryDetailInfo?) {
        this.detailInfo = detailInfo
    }

    /**
     * True while the transcript reports it is away from the current playback position; tab 2 uses
     * it to restore playIcon.
     */
    private var manualScroll = false

    override fun initViews() {
        super.initViews()
        inflateContent(R.layout.audio_summary)
        binding = AudioSummaryBinding.bind(contentView)
    }

    /**根据Tab的点击情况 切换相应的布局 若是无结果则显示无数据
     * **/
    private fun showTabContent(index: Int) {
        // Returns with no change when no record is set; an index outside 0..2 matches no branch
        // and changes nothing.
        val detailInfo = detailInfo ?: return

        fun updateVisibility(hasData: Boolean) {
            // titleText is shown only when the tab has no data, and hidden when it has data.
            binding.controlPanel.visibility = if (hasData) View.VISIBLE else View.GONE
            binding.titleText.visibility = if (hasData) View.GONE else View.VISIBLE
        }

        when (index) {
            // Example: aiSummary is "" on tab 0, so hasData is false, controlPanel goes GONE and
            // titleText becomes VISIBLE.
            0 -> updateVisibility(!detailInfo.aiSummary.isNullOrEmpty())
            1 -> updateVisibility(!detailInfo.aiAnswer.isNullOrEmpty())
            2 -> updateVisibility(!detailInfo.aiOriginalText.isNullOrEmpty())
        }
    }

    override fun initAfterCreate() {
        super.initAfterCreate()
        detailInfo?.let {
            binding.audioContainer.setTitle(it.fileName)
            binding.audioContainer.setVideoUrl(it.fileUrl)
            binding.contentWebView.loadHtml(it.aiSummary)
            binding.originalWebView.loadHtml(it.aiAnswer)
            binding.summaryText.setData(it.speakerWords?:ArrayList())
            // For any other jobStatus, timeText is shown and controlPanel hidden directly, without
            // the per-tab data check.
            if(it.jobStatus == 2) {
                showTabContent(0)//默认显示的是content
            }else {
                binding.timeText.visibility = View.VISIBLE
                binding.controlPanel.visibility = View.GONE
            }
        }
        binding.indicatorView.setOnChangeTabListener(object :IndicatorView.OnTabChangeListener {
            override fun onTabSelected(position: Int) {
                // 只有 jobStatus == -1 时，才禁用 Tab 切换
                if (detailInfo?.jobStatus == -1) {
                    return
                }
                // Recorded first so the transcript ResultCallback only changes playIcon while tab
                // 2 is the selected tab.
                selectedTab = position
                when (position) {
                    0 -> {
                        binding.contentWebView.visibility = View.VISIBLE
                        binding.originalWebView.visibility = View.GONE
                        binding.summaryText.visibility = View.GONE
                        // The scroll listener only runs on a scroll, so the icon is restored here
                        // from the last stored scroll state.
                        binding.pauseIcon.visibility = if (scrolledDown) View.VISIBLE else View.GONE
                        binding.playIcon.visibility = View.GONE
                    }
                    1 -> {
                        binding.contentWebView.visibility = View.GONE
                        binding.originalWebView.visibility = View.VISIBLE
                        binding.summaryText.visibility = View.GONE
                        binding.pauseIcon.visibility = View.GONE
                        binding.playIcon.visibility = View.GONE
                    }
                    2 -> {
                        binding.contentWebView.visibility = View.GONE
                        binding.originalWebView.visibility = View.GONE
                        binding.summaryText.visibility = View.VISIBLE
                        binding.pauseIcon.visibility = View.GONE
                        // Shows playIcon again if the transcript was left off the playback
                        // position while another tab was shown.
                        binding.playIcon.visibility = if (manualScroll) View.VISIBLE else View.GONE
                    }
                }

                // Runs after the tab views are set, so controlPanel and titleText follow whether
                // the chosen tab has data.
                showTabContent(position)
            }
        })
        binding.playIcon.setOnClickListener {
            //在这个地方开始进行恢复同步
            binding.summaryText.startHighlighting()
        }
        binding.summaryText.setUpdateToCurPositionListener(object :ResultCallback {
            override fun onResult(result: Boolean) {
                //这个是用来判断手动暂停的
                manualScroll = !result
                // manualScroll is still stored on other tabs, so switching to tab 2 later shows
                // the right icon.
                if (selectedTab == 2) {
                    binding.playIcon.visibility = if (result) View.GONE else View.VISIBLE
                }
            }
        })
        binding.audioContainer.setOnPlayerStateListener(object : CountCallback {
            override fun onCount(count: Int) {
                //若是播放状态 则开始处理进行
                if(count == 1) {
                    binding.summaryText.setIsPlaying(true)
                }else {
                    binding.summaryText.setIsPlaying(false)
                }
            }
        })
        binding.audioContainer.setOnSeekProgressListener(object : ByteCountCallback {
            override fun onByteCount(p: Long) {
                // Feeds each seek position into the transcript so its highlight follows the audio.
                binding.summaryText.setCurrentPosition(p)
            }
        })
        binding.audioContainer.setOnPlayerTotalDurationListener(object : ElapsedCallback {
            override fun onElapsed(elapsed: Long) {
                durationListener?.onElapsed(elapsed)
            }
        })
        binding.summaryText.setOnClickWordStartListener(object : SizeCallback{
            override fun onSize(size: Long) {
                //这个是转文字更新的位置
                binding.audioContainer.seekTo(size)
            }
        })
        // View.setOnScrollChangeListener needs API 23; below that, scrolling never shows
        // pauseIcon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.contentWebView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
                val threshold = DensityUtils.getScreenHeight(hostActivity) / 2
                if (scrollY > threshold) {
                    binding.pauseIcon.setVisibility(View.VISIBLE)
                } else {
                    binding.pauseIcon.setVisibility(View.GONE)
                }
                scrolledDown = scrollY > threshold
            })
        }
        binding.pauseIcon.setOnClickListener {
            // post defers the scroll to the WebView's message queue instead of running it inside
            // the click.
            binding.contentWebView.post(Runnable {
                binding.contentWebView.scrollTo(0, 0)
            })
        }
        this.lifecycle.addObserver(LifecycleEventObserver { source, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    binding.audioContainer.pausePlayer(true)
                }

                Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_DESTROY -> {
                    // Runs on both ON_STOP and ON_DESTROY, so release and stopHighlighting can
                    // each be called twice.
                    binding.audioContainer.release()
                    binding.summaryText.stopHighlighting()
                }
                else -> {}
            }
        })
    }
}
