/*
 * Sentence transcript list that follows media playback. setCurrentPosition marks each sentence
 * whose start..end range holds the position, refreshes all rows and starts a main-thread ticker
 * that smooth-scrolls to the highlighted row every three seconds. Dragging the list while playing,
 * or calling stopHighlighting, stops the ticker and turns off following. startHighlighting, or
 * tapping a sentence, turns following back on. The host must keep setIsPlaying current, because
 * both the drag handling and the tap-to-seek read it.
 */
package com.fenveto.module.ai.view

import com.fenveto.R
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenveto.common.entity.AiSentencesInfo
import app.ui.ToastHelper
import app.ui.binding.ListLayoutBinding
import app.ai.adapter.SentenceAdapter
import app.net.callback.ResultCallback
import app.net.callback.SizeCallback
import app.media.isItemFullyVisible
import app.media.smoothScrollToPosition

class SummaryOriginalTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: ListLayoutBinding =
        ListLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * setData replaces this reference and hands the same list to the adapter, so tap lookups by
     * position match the rows shown.
     */
    private var sentences: MutableList<AiSentencesInfo> = mutableListOf()
    private val adapter: SentenceAdapter = SentenceAdapter(R.layout.item_sentence, sentences)
    private var wordClickListener: SizeCallback? = null
    private var positionListener: ResultCallback? = null

    /**
     * Keeps its old value when no sentence holds the current position.
     */
    private var highlightedIndex = 0

    private val handler = Handler(Looper.getMainLooper())
    private val intervalMs = 3000L

    /**
     * followPlayback records whether scrolling should follow; tickerRunning records whether the
     * runnable is queued. Both gate scheduleHighlight.
     */
    private var followPlayback = true
    private var playing = false

    init {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        adapter.bindToRecyclerView(binding.recyclerView)
        // With no item animator, the full-range refresh on each position update redraws rows
        // without change animations.
        binding.recyclerView.itemAnimator = null

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only a user drag stops following; the ticker's own smooth scrolls settle without
                // entering the dragging state.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (playing) {
                        stopHighlighting()
                    }
                }
            }
        })

        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = sentences[position]
            // Only taps on sentenceTextView count. While playing, the tap seeks to the sentence start and
            // resumes following from that row.
            if (view.id == R.id.sentenceTextView) {
                if (!playing) {
                    ToastHelper.showShortToast(context, "请先开始播放")
                } else {
                    wordClickListener?.onSize(item.start)
                    followPlayback = true
                    highlightedIndex = position
                    // If the ticker is already running this posts nothing, and the next tick, up
                    // to 3 s later, scrolls to the new index.
                    scheduleHighlight()
                }
            }
        }

    }

    /**
     * Turns following back on and starts the ticker unless it is already running.
     */
    fun startHighlighting() {
        followPlayback = true
        scheduleHighlight()
    }

    // Repeatedly scrolls the highlighted sentence into view while the ticker is running.
    private val highlightRunnable = object : Runnable {
        override fun run() {
            // Returns without posting again once the ticker is off, which ends the loop.
            if (!tickerRunning) return
            // Clears any other queued copy, so at most one delayed run is pending.
            handler.removeCallbacks(this)
            val rv = binding.recyclerView
            smoothScrollToPosition(rv, highlightedIndex, context)
            handler.postDelayed(this, intervalMs)
        }
    }

    /**
     * Sends true when the highlighted row is fully on screen and false otherwise; runs after each
     * position update.
     */
    fun updateVisibilityState() {
        val rv = binding.recyclerView
        if (!isItemFullyVisible(rv, highlightedIndex)) {
            positionListener?.onResult(false)
        } else {
            positionListener?.onResult(true)
        }
    }

    private var tickerRunning = false

    private fun scheduleHighlight() {
        // After a drag, followPlayback is false, so position updates still mark rows but nothing
        // scrolls until startHighlighting or a tap.
        if (tickerRunning || !followPlayback) return
        tickerRunning = true
        handler.post(highlightRunnable)
    }

    fun stopHighlighting() {
        tickerRunning = false
        followPlayback = false
        handler.removeCallbacks(highlightRunnable)
    }

    /**
     * Both bounds are inclusive. Example: for ranges 0..999 and 1000..2499, position 1000
     * highlights only index 1. If one sentence's end equals the next one's start, both light up
     * and the later index wins. A position in a gap lights none.
     */
    fun setCurrentPosition(position: Long) {
        sentences.forEachIndexed { index, item ->
            item.isHighLight = position <= item.end && item.start <= position
            if (item.isHighLight) {
                highlightedIndex = index
            }
        }
        // Refreshes every row, since any row's highlight may have changed.
        adapter.notifyItemRangeChanged(0, adapter.data.size)
        scheduleHighlight()
        updateVisibilityState()
    }

    /**
     * Removing the footer first keeps a single disclaimer footer across repeated setData calls.
     */
    fun setData(data: MutableList<AiSentencesInfo>) {
        sentences = data
        adapter.setNewData(sentences)
        adapter.removeAllFooterView()
        adapter.addFooterView(DisclaimerView(context))
    }

    fun setOnClickWordStartListener(listener: SizeCallback?) {
        wordClickListener = listener
    }

    fun setUpdateToCurPositionListener(listener: ResultCallback?) {
        positionListener = listener
    }

    /**
     * Read by the drag handler and the tap handler; the view never changes it itself.
     */
    fun setIsPlaying(playing: Boolean) {
        this.playing = playing
    }
}
