/*
 * Shows one AI answer as it streams in. The answer is markdown rendered into a RecyclerView
 * through Markwon, and a separate "think" text sits in a collapsible area, alongside loading
 * spinners, a state tip and a tappable network error line. Callers pass the whole answer so far to
 * appendChunk, which stores it and re-renders every block. setThinkText and updateThinkState
 * together decide whether the think area shows and how the first icon is rotated. copyText uses
 * the last stored answer, and a tap on the error line goes to the listener set with
 * setOnAnswerRetryListener.
 */
package com.fenveto.module.ai.view

import com.fenveto.R
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.parser.AppRouter
import app.ui.binding.SearchResultBinding
import app.ui.ToastHelper
import app.net.callback.CancelCallback
import app.ai.span.BlinkingCursorSpan
import io.noties.markwon.recycler.MarkwonAdapter
import io.noties.markwon.recycler.table.TableEntry
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonPlugin
import io.noties.markwon.core.MarkwonTheme
import org.commonmark.node.FencedCodeBlock

class AnswerItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = SearchResultBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Answer renderer: tables render as separate entries, and MarkdownPlugin handles link taps,
     * heading sizes, link colour and fenced code. HTML, strikethrough and Glide-loaded images are
     * also enabled.
     */
    private val markdownRenderer: Markwon = Markwon.builder(context)
        .usePlugin(io.noties.markwon.recycler.table.TableEntryPlugin.create(context))
        .usePlugin(MarkdownPlugin(context))
        .usePlugin(io.noties.markwon.html.HtmlPlugin.create())
        .usePlugin(io.noties.markwon.ext.strikethrough.StrikethroughPlugin.create())
        .usePlugin(io.noties.markwon.image.glide.GlideImagesPlugin.create(context))
        .build()

    /**
     * Splits the parsed answer into RecyclerView items. Fenced code blocks and GFM tables get
     * their own layouts, and every other node goes into the root TextView of the default item
     * layout.
     */
    val adapter: MarkwonAdapter = MarkwonAdapter.builderTextViewIsRoot(R.layout.view_answer_item_view_adapter)
        .include(FencedCodeBlock::class.java, io.noties.markwon.recycler.SimpleEntry.create(R.layout.view_answer_item_view, R.id.answer_item_view_view_2))
        .include(org.commonmark.ext.gfm.tables.TableBlock::class.java, TableEntry.create { builder -> setupBuilder(builder) })
        .build()

    /**
     * Renderer for the think text only, built without MarkdownPlugin or table entries, so links,
     * headings and code blocks there keep Markwon's own handling.
     */
    private val thinkRenderer: Markwon = Markwon.builder(context)
        .usePlugin(io.noties.markwon.html.HtmlPlugin.create())
        .usePlugin(io.noties.markwon.ext.strikethrough.StrikethroughPlugin.create())
        .usePlugin(io.noties.markwon.image.glide.GlideImagesPlugin.create(context))
        .build()

    private val markdownRecyclerView: RecyclerView = binding.markdownView
    private val thinkView: TextView = binding.thinkView
    private val thinkArea: LinearLayout = binding.llThinkArea
    private val loadingImage: ImageView = binding.ivLoading
    private val netLoadingImage: ImageView = binding.ivNetLoading
    private val netLoadingArea: LinearLayout = binding.llNetLoading
    private val loadingArea: LinearLayout = binding.llLoading
    private val stateTipView: TextView = binding.tvStateTip
    private val netErrorView: TextView = binding.tvNetErr

    /**
     * The complete answer last passed to appendChunk; copyText reads it.
     */
    private var answerText = ""
    private var thinkText = ""
    private val thinkController = BlinkingCursorSpan(thinkView)

    /**
     * Called when the network error text is tapped; while null, taps do nothing.
     */
    private var retryListener: CancelCallback? = null

    init {
        // Both the main and the network loading areas show the same animated GIF.
        com.bumptech.glide.Glide.with(context).asGif().load(R.drawable.icon_transfer_ing).into(loadingImage)
        com.bumptech.glide.Glide.with(context).asGif().load(R.drawable.icon_transfer_ing).into(netLoadingImage)

        markdownRecyclerView.layoutManager = LinearLayoutManager(context)
        markdownRecyclerView.adapter = adapter
        // With no item animator, each full re-render replaces the items without change animations.
        markdownRecyclerView.itemAnimator = null

        netErrorView.setOnClickListener { retryListener?.onCancel() }
    }

    /**
     * Copies stripMarkup(answerText) as plain text, then shows a short toast.
     */
    fun copyText() {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("label", stripMarkup(answerText)))
        ToastHelper.showShortToast(context, "已复制")
    }

    fun hideNetError() {
        netErrorView.visibility = GONE
    }

    fun hideLoading() {
        loadingArea.visibility = GONE
    }

    fun hideNetLoading() {
        netLoadingArea.visibility = GONE
    }

    fun stopThinking() {
        thinkController.stop()
    }

    // Removes reference tags and markdown symbols so the copied text is plain
    fun stripMarkup(text: String) = text
        .replace("\\<ref>.*?\\</ref>".toRegex(), "")
        .replace("#", "")
        .replace("*", "")
        .replace("_", "")
        .replace("|", "")
        .replace("--{2,}".toRegex(), "")

    /**
     * Showing the error also hides the main loading area, but it leaves the network loading area
     * as it is.
     */
    fun showNetError() {
        netErrorView.visibility = View.VISIBLE
        hideLoading()
    }

    fun setRootVisible(visible: Boolean) {
        binding.firstIcon.visibility = if (visible) VISIBLE else GONE
    }

    fun showLoading() {
        loadingArea.visibility = View.VISIBLE
    }

    fun showNetLoading() {
        netLoadingArea.visibility = View.VISIBLE
    }

    /**
     * The think area shows only when think text exists and the item is selected. The icon rotates
     * to 180 whenever the item is selected, so selected with empty text gives a rotated icon and a
     * hidden area.
     */
    fun updateThinkState(isSelected: Boolean) {
        thinkArea.visibility = if (thinkText.isEmpty() || !isSelected) GONE else VISIBLE
        binding.firstIcon.rotation = if (isSelected) 180f else 0f
    }

    /**
     * The text replaces answerText rather than being added to it, so callers pass the full answer
     * so far. The adapter then re-parses and rebuilds all blocks. Notifying while the RecyclerView
     * is computing layout throws, so in that case the data is set but no refresh is issued for
     * this call.
     */
    fun appendChunk(text: String) {
        answerText = text
        adapter.setMarkdown(markdownRenderer, text)
        if (!markdownRecyclerView.isComputingLayout) {
            adapter.notifyDataSetChanged()
        }
    }

    fun setThinkText(isSelected: Boolean, text: String) {
        // Removes every literal "null" substring, including one inside a longer word, before
        // rendering.
        thinkText = text.replace("null", "")
        thinkRenderer.setMarkdown(thinkView, thinkText)
        updateThinkState(isSelected)
    }

    fun setStateTip(text: String) {
        stateTipView.text = text
        // An empty tip hides the view, and any other text shows it.
        stateTipView.visibility = if (text.isEmpty()) GONE else VISIBLE
    }

    fun setOnAnswerRetryListener(listener: CancelCallback?) {
        retryListener = listener
    }

    /**
     * Each table is rendered into the view with that id inside view_answer_item_view_2. Cell text
     * uses view_answer_item_view_3 as its root TextView.
     */
    private fun setupBuilder(builder: TableEntry.Builder) {
        builder.tableLayout(R.layout.view_answer_item_view_2, R.id.answer_item_view_view)
        builder.textLayoutIsRoot(R.layout.view_answer_item_view_3)
    }

    class MarkdownPlugin(private val context: Context) : io.noties.markwon.AbstractMarkwonPlugin() {

        override fun configure(builder: MarkwonPlugin.Registry) {
            super.configure(builder)
        }

        override fun configureConfiguration(builder: io.noties.markwon.MarkwonConfiguration.Builder) {
            super.configureConfiguration(builder)
            builder.linkResolver { widget, url ->
                openLink(widget, url)
            }
        }

        override fun configureTheme(builder: MarkwonTheme.Builder) {
            super.configureTheme(builder)
            // One multiplier for each heading level, h1 through h6.
            builder.headingTextSizeMultipliers(floatArrayOf(1.2f, 1.1f, 1.0f, 0.9f, 0.83f, 0.67f))
            // A height of 0 draws no break line under headings.
            builder.headingBreakHeight(0)
            builder.linkColor(ContextCompat.getColor(context, R.color.line_paint_color))
        }

        override fun configureVisitor(builder: io.noties.markwon.MarkwonVisitor.Builder) {
            // Replaces this renderer's default handling of fenced code blocks with
            // renderCodeBlock.
            builder.on(FencedCodeBlock::class.java) { visitor, node ->
                renderCodeBlock(visitor, node)
            }
        }

        /**
         * The url is passed to AppRouter.open with an empty third argument; the tapped view is not
         * used.
         */
        private fun openLink(widget: View, url: String) {
            AppRouter.open(context, url, "")
        }

        /**
         * Trims the code and runs it through the configured syntax highlighter, using the fence's
         * info string as the language. Only the highlighter output is appended, with no extra span
         * around it.
         */
        private fun renderCodeBlock(visitor: io.noties.markwon.MarkwonVisitor, node: FencedCodeBlock) {
            val syntaxHighlight = visitor.configuration().syntaxHighlight()
            val language = node.info
            val code = node.literal.trim()
            val highlighted = syntaxHighlight.highlight(language, code)
            visitor.builder().append(highlighted)
        }
    }
}
