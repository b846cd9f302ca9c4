/*
 * Shows a searchable, paged list of transfer summaries in a RecyclerView. From it the user can
 * open a row's detail page, delete a row after a confirm dialog, or download the row's text and
 * summary files. A search edit, pull-to-refresh, onStart or a flagged onConfirm resets pageInfo
 * and asks SummaryListViewModel for page one with the current keyword, while load-more advances
 * the page instead. Replies arrive through listFlow and deleteFlow, which are collected and
 * applied to the adapter, so pageInfo, keyword and deletingSummaryId are the state tying each
 * request to its reply. fragmentOnCreate reads binding, so onViewCreated has to run first, and
 * onStart reads viewModel, so fragmentOnCreate has to come before it.
 */
package ai.question

import com.fenveto.R
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.TextView
import ai.chat.viewmodel.SummaryListViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ai.adapter.TransferSummaryAdapter
import app.common.callback.ItemActionListener
import app.data.common.EventKeys
import app.data.common.StockHolder
import app.media.FileHelper
import app.media.collectStateFlow
import app.net.client.ApkUpdater
import app.parser.AppUtils2
import app.picker.ResearchBaseFragment
import app.ui.DensityUtils
import app.ui.ToastHelper
import app.ui.binding.SearchListBinding
import app.ui.popup.EmptyViewHelper
import com.fenveto.common.ctrl.customdialog.CustomDialog
import com.fenveto.common.entity.DataPageInfo
import com.fenveto.common.entity.PageActionLogInfo
import com.fenveto.common.entity.TransferSummaryInfo
import com.fenveto.module.ai.view.CreateSummaryView
import com.fenveto.module.main.WYResearchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.File

/**
 * <p>
 * 纪要列表页（H362）：支持搜索、分页加载、删除纪要以及导出纪要文件。
 * </p>
 */
class TransferSummaryFrag : ResearchBaseFragment(), ItemActionListener {

    /**
     * Created in fragmentOnCreate; onStart, the text watcher and every refresh path call it, and
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: SummaryListViewModel
    /**
     * Bound to rootView in onViewCreated; onCancel2 checks isInitialized so it can run before the
     * view has been bound.
     */
    private lateinit var binding: SearchListBinding
    /**
     * Keeps the footer view so a first-page reload can remove it before the new rows are set.
     */
    private var completeFooter: TextView? = null
    /**
     * Handed to the adapter at construction; after that the fragment reads and changes rows only
     * through adapter.data.
     */
    private var summaryList = mutableListOf<TransferSummaryInfo>()
    private var adapter: TransferSummaryAdapter =
        TransferSummaryAdapter(R.layout.item_transfer_summary_list, summaryList)
    /**
     * Holds the page index sent with each fetch: reset() before a fresh query, nextPage() on
     * load-more, and isFirstPage in the listFlow collector decides whether results replace or
     * append.
     */
    private val pageInfo = DataPageInfo()

    private var selectedPosition = -1

    /**
     * The summary whose delete request is pending.
     */
    private var deletingSummaryId: Long? = null

    // 关键字
    private var keyword = ""
    /**
     * Holds the latest export coroutine so onDestroyView can cancel it.
     */
    private var exportJob: Job? = null

    override fun onViewCreated() {
        super.onViewCreated()
        // The layout must be inflated into rootView before SearchListBinding.bind can find its
        // views.
        inflateContent(R.layout.fragment_summary_list)
        binding = SearchListBinding.bind(rootView)
    }

    override fun onStart() {
        super.onStart()
        // Reloads the first page with the current keyword.
        pageInfo.reset()
        viewModel.fetchSummaryList(keyword, pageInfo.page)
    }

    override fun onConfirm() {
        // isVisibleFlag is set by onReceiverEvent; clearing it after the fetch means one refresh
        // event leads to one reload.
        if (isVisibleFlag) {
            //标记需要刷新时重新加载第一页
            pageInfo.reset()
            viewModel.fetchSummaryList(keyword, pageInfo.page)
            isVisibleFlag = false
        }
        // Page start for H362 is recorded on every confirm and matched by onPageEnd in onCancel2.
        AppUtils2.onPageStart("H362")
    }

    /**
     * Appends a centered 12sp text footer with 15dp top and bottom padding to mark that no more
     * pages exist.
     */
    private fun addCompleteFooter() {
        val view = TextView(mActivity)
        completeFooter = view
        view.gravity = Gravity.CENTER
        view.text = "-数据已全部加载完毕-"
        view.setPadding(
            0, DensityUtils.dp2px(mActivity, 15f), 0,
            DensityUtils.dp2px(mActivity, 15f)
        )
        view.textSize = 12f
        adapter.addFooterView(view)
    }

    private fun removeCompleteFooter() {
        completeFooter?.let { adapter.removeFooterView(it) }
    }

    /**
     * Used after a delete: when the last row is gone, the create-summary view becomes the empty
     * view.
     */
    private fun showCreateSummaryIfEmpty() {
        if (adapter.data.isEmpty()) {
            showCreateSummary()
        }
    }

    /**
     * 并行下载文件
     */
    private suspend fun downloadFiles(pdfs: List<String>) = coroutineScope {
        // Each URL gets its own async child; coroutineScope waits for all of them, and awaitAll
        // returns the ExportResults in the same order as pdfs.
        val size = pdfs.size
        pdfs.mapIndexed { index, url ->
            async {
                // size and index are passed along so the success dialog can number the file as
                // index + 1 when more than one file is exported.
                downloadOne(url, size, index)
            }
        }.awaitAll()
    }

    /**
     * 下载单个文件
     */
    private fun downloadOne(url: String, size: Int, index: Int): ExportResult {
        return try {
            var downloadedFile: File? = null

            // The toast is shown once per URL, so exporting two files shows the count message
            // twice.
            ToastHelper.showShortToast(mActivity, "正在导出${size}个文件，请稍候...")
            // The second callback receives the downloaded file or null, and it switches to the
            // main thread through lifecycleScope before touching the UI.
            ApkUpdater.download(
                url,
                {},
                { file ->
                    downloadedFile = file
                    lifecycleScope.launch {
                        withContext(Dispatchers.Main) {
                            if (file != null) {
                                // With size 2 and index 1 the dialog is titled as the second file;
                                // a single file gets the unnumbered title.
                                if (size > 1) {
                                    showExportResult(file.absolutePath, index + 1)
                                } else {
                                    showExportResult(file.absolutePath)
                                }
                            } else {
                                ToastHelper.showShortToast(mActivity, "文件下载失败，请重试")
                            }
                        }
                    }
                })

            // The result reflects downloadedFile at the moment download returns: Success if the
            // callback has already set it, otherwise Failure carrying the URL.
            downloadedFile?.let { ExportResult.Success(it, url) } ?: ExportResult.Failure(Exception("下载失败"), url)
        } catch (e: Exception) {
            // An exception thrown while starting a download becomes a Failure for that URL, so it
            // does not propagate to coroutineScope and cancel the sibling downloads.
            ExportResult.Failure(e, url)
        }
    }

    /**
     * Each outcome carries its URL so a result can be matched to its request.
     */
    sealed class ExportResult {
        data class Success(val file: File, val url: String) : ExportResult()
        data class Failure(val exception: Exception, val url: String) : ExportResult()
    }

    override fun fragmentOnCreate() {
        super.fragmentOnCreate()
        // Registered here and unregistered in onDestroyView, so onReceiverEvent receives
        // refreshSummaryListEvent for that span.
        EventBus.getDefault().register(this)
        // Scoped to this fragment, so its flows outlive configuration changes but not the
        // fragment.
        viewModel = ViewModelProvider(this).get(SummaryListViewModel::class.java)
        binding.searchEdit.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            binding.cancelButton.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }
        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //输入前的监听
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //输入过程中的监听
                keyword = s.toString()
                pageInfo.reset()
                viewModel.fetchSummaryList(keyword, pageInfo.page)
                if (keyword.isEmpty()) {
                    binding.searchEdit.setClearIconVisible(false);
                } else {
                    binding.searchEdit.setClearIconVisible(true);
                }
            }

            override fun afterTextChanged(s: Editable?) {
                //输入后之后的监听
            }
        })
        //下拉刷新
        binding.refreshLayout.setOnRefreshListener {
            pageInfo.reset()
            viewModel.fetchSummaryList(keyword, pageInfo.page)
        }
        binding.cancelButton.setOnClickListener {
            binding.cancelButton.visibility = View.GONE
            // Clearing the text fires onTextChanged, so cancelling also reloads page one with an
            // empty keyword.
            binding.searchEdit.setText("")
            binding.searchEdit.clearFocus();
            clearFocusAndHide(binding.searchEdit);
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(mActivity)
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { adapter1, _, position ->
            val info = adapter1.data[position] as TransferSummaryInfo
            // Only rows with jobStatus -1 or 2 open the detail page; taps on any other row do
            // nothing.
            if (info.jobStatus == -1 || info.jobStatus == 2) {
                val bundle = Bundle()
                val pageActionLogInfo = PageActionLogInfo()
                pageActionLogInfo.prevPageNo = "H362"
                pageActionLogInfo.curPageNo = "H363"
                pageActionLogInfo.actionCode = 1
                pageActionLogInfo.cellType = 3
                pageActionLogInfo.compCode = "aiSummerDetail"
                pageActionLogInfo.resourceId = "${info.summaryId}"
                pageActionLogInfo.clickElementStr = "aiSummer"
                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo)
                // The same bundle is set as saved args before and after the summary id is added,
                // and then SummaryDetailFragment2 replaces the current fragment.
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle)
                bundle.putLong("key_summary_id", info.summaryId)
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle)
                WYResearchActivity.instance.replaceFragmentWithAnim(SummaryDetailFragment2(), AppUtils2.AI_SUMMARY_LIST_PAGE)
            }
        }
        adapter.setOnItemChildClickListener { adapter1, view, position ->
            val info = adapter1.data[position] as TransferSummaryInfo
            // The position of the clicked row is stored before the dialog opens.
            this.selectedPosition = position
            when (view.id) {
                R.id.editModeRootLayout -> {
                    val build = CustomDialog.Builder(mActivity)
                    build.setTitle("提示")
                    build.setMessage("确定删除该纪要吗？删除后数据不可恢复")
                    // The positive button carries the cancel label and only dismisses the dialog;
                    // the negative button confirms the delete.
                    build.setPositiveButton("取消") { dialog, _ ->
                        dialog.dismiss();
                    }
                    build.setNegativeButton("确定") { _, _ ->
                        // A delete confirmed while another is pending is ignored by the view model.
                        if (!viewModel.deleteFlow.value.loading) {
                            deletingSummaryId = info.summaryId
                        }
                        // deletingSummaryId lets the deleteFlow collector find the row by id
                        // rather than by position, which still works if rows shift before the
                        // reply arrives.
                        viewModel.deleteSummary(info.summaryId)
                    }
                    build.showDialog()
                }

                R.id.checkView -> {
                    // Collects up to two URLs, the original text first and then the summary,
                    // skipping null or empty ones; with none, only a toast is shown.
                    val urls = mutableListOf<String>()
                    if (!info.aiOriginalTextFileUrl.isNullOrEmpty()) {
                        urls.add(info.aiOriginalTextFileUrl.toString())
                    }
                    if (!info.aiSummaryFileUrl.isNullOrEmpty()) {
                        urls.add(info.aiSummaryFileUrl.toString())
                    }
                    if (urls.isEmpty()) {
                        ToastHelper.showShortToast(mActivity, "地址为空不能下载");
                    } else {
                        AppUtils2.recordAction(mActivity, AppUtils2.buildActionLog("H362", "${info.summaryId}", "exportFile", "aiSummer"))
                        // Launched in lifecycleScope, so the downloads are cancelled when that
                        // lifecycle ends.
                        exportJob = lifecycleScope.launch {
                            downloadFiles(urls)
                        }
                    }
                }

            }
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Starting a drag clears focus from the search box and hides the keyboard.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    clearFocusAndHide(binding.searchEdit);
                }
            }
        });
        adapter.setOnLoadMoreListener({
            // The page advances before fetching, so the collector sees isFirstPage as false and
            // appends the results.
            pageInfo.nextPage()
            viewModel.fetchSummaryList(keyword, pageInfo.page)
        }, binding.recyclerView)
        collectStateFlow(this, viewModel.listFlow) {
            // States that are still loading are skipped; only a finished response updates the
            // list.
            if (!it.loading) {
                binding.refreshLayout.finishRefresh()
                binding.loadingView.hideLoading()
                // A first page replaces all rows and drops the old footer; later pages append at
                // the end.
                if (pageInfo.isFirstPage) {
                    removeCompleteFooter()
                    adapter.setNewData(it.listData)
                } else {
                    it.listData?.let { addData -> adapter.addData(adapter.data.size, addData) };
                }
                adapter.loadMoreComplete()
                // A page with fewer than 20 rows (for example 7, or null data counted as 0) ends
                // paging and adds the completion footer; exactly 20 keeps load-more on.
                if ((it.listData?.size ?: 0) < 20) {
                    adapter.setEnableLoadMore(false)
                    addCompleteFooter()
                } else {
                    adapter.setEnableLoadMore(true)
                }
                // 数据为空，展示空页面
                if (adapter.data.isEmpty()) {
                    // An empty list while searching shows the generic empty view; with no keyword,
                    // the create-summary prompt is shown instead.
                    if (keyword.isNotEmpty()) {
                        //搜索时 空页面
                        EmptyViewHelper.showEmptyView(adapter, binding.recyclerView)
                    } else {
                        //未搜索时 创建纪要
                        showCreateSummary()
                    }
                }
            }
        }
        collectStateFlow(this, viewModel.deleteFlow) {
            if (!it.loading) {
                if (it.deleteSummarySuccess) {
                    ToastHelper.showShortToast(mActivity, "删除成功")
                    // The row is looked up again by deletingSummaryId because the list may have
                    // changed since the dialog; if no row matches, nothing is removed.
                    val removeIndex = adapter.data.indexOfFirst { row -> row.summaryId == deletingSummaryId }
                    if (removeIndex >= 0) {
                        adapter.data.removeAt(removeIndex)
                        adapter.notifyItemRemoved(removeIndex)
                    }
                    showCreateSummaryIfEmpty()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // Cancelling the export job stops any downloads still running when the view goes away.
        exportJob?.cancel()
    }

    override fun onCancel2() {
        // Hides the keyboard only once binding exists, then records the page end for H362 and
        // sends a view log with H362 as both the previous and current page.
        if (this::binding.isInitialized) {
            clearFocusAndHide(binding.searchEdit)
        }

        val pageActionLogInfo = PageActionLogInfo()
        pageActionLogInfo.prevPageNo = "H362"
        pageActionLogInfo.curPageNo = "H362"
        pageActionLogInfo.compCode = "view"
        pageActionLogInfo.clickElementStr = "aiSummer"
        AppUtils2.onPageEnd("H362")
        sendActionLog(pageActionLogInfo)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Hides the main tab view every time this fragment pauses.
        hideMainTabView()
    }

    @Subscribe
    fun onReceiverEvent(msgEvent: StockHolder) {
        when (msgEvent.code) {
            EventKeys.refreshSummaryListEvent -> {
                // Only marks the list as stale; the reload happens on the next onConfirm while the
                // flag is true.
                isVisibleFlag = true
            }
        }
    }

    /**
     * 点击创建纪要
     */
    class CreateSummaryClickListener : CreateSummaryView.OnCreateSummaryClickListener {
        override fun onClick() {
            // 跳转上传页面
            WYResearchActivity.instance.replaceFragmentWithAnim(UploadFragment(), AppUtils2.AI_SUMMARY_LIST_PAGE)
        }
    }

    /**
     * 暂无纪要 显示前往上传纪要
     */
    private fun showCreateSummary() {
        // Builds a new create-summary view on each call, with a 115dp top dash, and sets it as the
        // adapter's empty view; tapping it opens UploadFragment.
        val createSummaryView = CreateSummaryView(mActivity)
        createSummaryView.setTopDash(DensityUtils.dp2px(mActivity, 115f))
        createSummaryView.setOnClickCreateSummaryListener(CreateSummaryClickListener())
        adapter.setEmptyView(createSummaryView)
    }

    private fun openDownloadsFolder(uri: Uri?) {
        val intent = Intent(Intent.ACTION_VIEW)
        val apiVersion = Build.VERSION.SDK_INT
        if (apiVersion >= Build.VERSION_CODES.O) {
            // From O, the copied file's URI is added as the initial-location extra.
            intent.putExtra("android.provider.extra.INITIAL_URI", uri)
        }
        // From Q, the intent targets the external Downloads collection as a directory. Below Q, it
        // targets the copied file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Q, the intent targets the external Downloads collection as a directory; below
            // Q, it targets the copied file.
            val downloadsUri = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL)
            intent.setDataAndType(downloadsUri, "vnd.android.document/directory")
        } else {
            intent.setDataAndType(uri, "*/*")
        }
        // Assigning flags replaces any earlier ones, leaving only read permission granted to the
        // viewer.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastHelper.showShortToast(mActivity, "无法打开文件")
        }
    }

    private fun showExportResult(path: String, integer: Int? = null) {
        val file = File(path)
        // A null integer gives the plain title; a number n gives the title for the nth file.
        val titleStr = when (integer) {
            null -> {
                "文件导出成功"
            }

            else -> {
                "第${integer}份文件导出成功"
            }
        }
        val build = CustomDialog.Builder(mActivity)
        build.setTitle(titleStr)
        build.setMessage("文件存储在“我的手机(内部储存)Download/文件夹内，文件名：${file.name}")
        build.setNegativeButton("前往查看") { _, _ ->
            val downDownloadsFile = FileHelper.copyToDownloads(file, file.name, Environment.DIRECTORY_DOWNLOADS, mActivity)
            openDownloadsFolder(downDownloadsFile)
        }
        build.setPositiveButton("确定") { _, _ ->

        }

        build.showDialog()
    }

    /** The host page (AiQueryFragment) was entered while this tab exists. */
    fun onParentPageEnter() {
        // Reuses onConfirm, so entering the host page reloads the list if it was flagged and
        // records the page start.
        onConfirm()
    }

    /** The host page was left. */
    fun onParentPageLeave() {
        // Reuses onCancel2, so leaving the host page hides the keyboard and sends the page-end
        // logs.
        onCancel2()
    }
}
