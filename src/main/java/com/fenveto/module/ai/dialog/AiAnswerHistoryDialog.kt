/*
 * Shows the user's conversation history as a side panel on the right edge of the screen, loaded
 * from the server 20 items per request. onCreate inflates the layout, configures the window and
 * views, then starts the first load, and each reply fills one shared adapter of
 * AiQuestionHistoryInfo items. Taps, long presses and per-item buttons toggle an edit mode, open a
 * rename prompt or confirm a delete. Rename and delete send their own requests and change the
 * adapter only when the server reports success. Period headers are recomputed from each item's
 * timeType after every list change.
 */
package com.fenveto.module.ai.dialog

import com.fenveto.R
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.ai.adapter.HistoryAdapter
import app.ai.dialog.InputDialog
import app.http.ConfirmRequest
import app.http.RequestHelper
import app.media.toJsonParams
import app.net.callback.MessageCallback
import app.net.callback.TextCallback
import app.net.callback.TimeoutCallback
import app.parser.AppUtils2
import app.parser.JsonUtils
import app.ui.DensityUtils
import app.ui.ToastHelper
import app.ui.binding.ListPageBinding
import com.google.gson.JsonObject
import com.fenveto.common.ctrl.customdialog.CustomDialog
import com.fenveto.common.entity.AiQuestionHistoryInfo
import com.fenveto.common.entity.DataPageInfo

class AiAnswerHistoryDialog(context: Context) : Dialog(context, R.style.CustomDialogTheme) {
    /**
     * Starts empty; every page load, rename and delete reads and updates this one adapter's data.
     */
    private val adapter = HistoryAdapter(R.layout.item_answer_history, mutableListOf())
    private lateinit var rootLayoutBinding: ListPageBinding
    private var footerView: TextView? = null
    private var confirmListener: TimeoutCallback? = null
    private var deleteListener: MessageCallback? = null
    /**
     * Paging state shared by loadHistory and handleLoadResponse: its page number is sent as
     * currentPage, and isFirstPage decides between replacing and appending the list.
     */
    private val page: DataPageInfo = DataPageInfo()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setupViews and loadHistory run, since both reach its
        // views.
        rootLayoutBinding = ListPageBinding.inflate(
            layoutInflater
        )
        setContentView(rootLayoutBinding.root)
        setupWindow()
        setupViews()
        // Runs last, so the adapter is already attached to the RecyclerView when the reply
        // arrives.
        loadHistory()
    }

    private fun setupViews() {
        // The page number is left as is, so a retry repeats the request that failed.
        rootLayoutBinding.loadingView.setOnRetryClickListener {
            rootLayoutBinding.loadingView.showLoading()
            loadHistory()
        }
        rootLayoutBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        rootLayoutBinding.recyclerView.adapter = adapter
        adapter.setOnItemChildClickListener { quickAdapter, view, position ->
            val info = quickAdapter.data[position] as AiQuestionHistoryInfo
            when (view.id) {
                R.id.rootLayout -> {
                    // Tapping a row that is in edit mode only takes it out of edit mode.
                    if (info.isEditMode) {
                        info.isEditMode = false
                        quickAdapter.notifyItemChanged(position, info)
                    } else {
                        // A tap first closes any item in edit mode; only otherwise the conversation is opened
                        var hasEditView = false
                        for (i in quickAdapter.data.indices) {
                            val item = quickAdapter.data[i] as AiQuestionHistoryInfo
                            if (item.isEditMode) {
                                hasEditView = true
                                item.isEditMode = false
                                quickAdapter.notifyItemChanged(i)
                            }
                        }
                        if (!hasEditView) {
                            // The panel closes first, then the tapped item's id goes to the
                            // listener set by setDeleteListener.
                            dismiss()
                            deleteListener?.onMessage(info.id)
                        }
                    }
                }

                R.id.renameView -> {
                    val name = info.name
                    // The prompt opens with the current name, and a request is sent only when it
                    // reports text; the position captured here is reused when the reply arrives.
                    val inputDialog = InputDialog(context, name)
                    inputDialog.setListener(object : TextCallback {
                        override fun onText(text: String) {
                            sendRenameRequest(info, position, text)
                        }

                    })
                    inputDialog.show()
                }

                R.id.deleteView -> {
                    val builder = CustomDialog.Builder(context)
                    builder.setTitle("提示")
                    builder.setMessage("确定删除该对话吗？删除后数据不可恢复")
                    builder.setPositiveButton("取消") { dialog, _ -> dialog.dismiss() }
                    // Only this button starts the delete request; the other button just closes the
                    // prompt.
                    builder.setNegativeButton("确定") { dialog, _ ->
                        dialog.dismiss()
                        // The item's position is looked up again when the reply arrives, and
                        // removeItemAt uses that current position to remove from the adapter.
                        requestDelete(info)
                    }
                    builder.showDialog()
                }
            }
        }
        adapter.setOnItemChildLongClickListener { quickAdapter, view, position ->
            val info = quickAdapter.data[position] as AiQuestionHistoryInfo
            // A long press on a row puts that item into edit mode; returning true reports the long
            // click as handled.
            if (view.id == R.id.rootLayout) {
                info.isEditMode = true
                quickAdapter.notifyItemChanged(position, info)
            }
            true
        }
        adapter.setOnLoadMoreListener({
            // The page is advanced before the request, so a retry after a failed load fetches this
            // new page again.
            page.nextPage()
            loadHistory()
        }, rootLayoutBinding.recyclerView)
        rootLayoutBinding.contentLayout.setOnClickListener { dismiss() }
        // Tapping the title closes the panel and calls the listener set by setConfirmListener.
        rootLayoutBinding.titleText.setOnClickListener {
            dismiss()
            if (confirmListener != null) confirmListener!!.onTimeout()
        }
        val userConfig = AppUtils2.userInfo
        rootLayoutBinding.userHeadView.loadHeadImage(userConfig.headImageUrl, 0)
        rootLayoutBinding.emptyText.setText(userConfig.userName)
    }

    private fun loadHistory() {
        val params: MutableMap<String, Any> = HashMap()
        params["token"] = AppUtils2.token
        params["currentPage"] = page.page
        // This page size must match the 20 checked in handleLoadResponse to detect the last page.
        params["showNum"] = 20
        RequestHelper.requestSimple(
            "/meixAI/getAiConversationHistoryList.do", params.toJsonParams(), null,
            { request -> handleLoadResponse(request) },
            { e -> rootLayoutBinding.loadingView.showError() }
        )
    }

    private fun handleLoadResponse(request: ConfirmRequest) {
        val json = JsonUtils.gson.fromJson<JsonObject>(
            request.responseBody, JsonObject::class.java
        )
        // A missing or mistyped field throws here and ends in the error view, just like a failed
        // response.
        try {
            if (AppUtils2.isSuccess(json)) {
                val array = json[AppUtils2.dataField].asJsonArray
                if (array != null) {
                    val list = JsonUtils.parseList(array, AiQuestionHistoryInfo::class.java)
                    // A first-page load replaces the whole list and drops any end-of-list footer
                    // left from earlier loads.
                    if (page.isFirstPage) {
                        removeFooter()
                        adapter.setNewData(list)
                    } else {
                        adapter.addData(adapter.data.size, list)
                    }
                    // Headers are recomputed over the whole list, because appended items may
                    // continue or change the last timeType.
                    updateShowPeriod()
                    adapter.loadMoreComplete()
                    // A short page means nothing is left to load: for example, 7 items on page 3
                    // disable load-more and add the footer, while 7 items on the first page add no
                    // footer.
                    if ((list?.size ?: 0) < 20) {
                        adapter.setEnableLoadMore(false)
                        if (!page.isFirstPage) addFooter()
                    } else {
                        adapter.setEnableLoadMore(true)
                    }
                }
                rootLayoutBinding.loadingView.showContent()
            } else {
                rootLayoutBinding.loadingView.showError()
            }
        } catch (ignored: Exception) {
            rootLayoutBinding.loadingView.showError()
        }
    }

    /**
     * Takes out the end-of-list footer, if one was created.
     */
    private fun removeFooter() {
        if (footerView != null) {
            adapter.removeFooterView(footerView)
        }
    }

    private fun addFooter() {
        // Builds the centered end-of-list footer with 15dp vertical padding.
        footerView = TextView(context)
        footerView!!.gravity = Gravity.CENTER
        footerView!!.text = "-数据已全部加载完毕-"
        val padding = DensityUtils.dp2px(context, 15f)
        footerView!!.setPadding(0, padding, 0, padding)
        footerView!!.textSize = 12f
        adapter.addFooterView(footerView)
    }

    private fun setupWindow() {
        setCanceledOnTouchOutside(true)
        val window = window
        if (window != null) {
            // Attaches the 232dp-wide, full-height panel to the end edge, over a transparent
            // background with the content behind dimmed to half.
            window.setGravity(Gravity.END)
            val params = window.attributes
            params.width = DensityUtils.dp2px(window.context, 232f)
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            window.setBackgroundDrawableResource(android.R.color.transparent)
            // These flags let the window be laid out across the whole screen instead of within the
            // usual decor insets.
            params.flags = params.flags or (WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            window.attributes = params
            window.setWindowAnimations(R.style.BottomDialogAnim)
            window.setDimAmount(0.5f)
        }
    }

    fun setConfirmListener(listener: TimeoutCallback?) {
        confirmListener = listener
    }

    private fun sendRenameRequest(
        info: AiQuestionHistoryInfo,
        position: Int,
        text: String
    ) {
        val params: MutableMap<String, Any> = HashMap()
        params["token"] = AppUtils2.token
        params["id"] = info.id
        // The new name is sent with the item's id; the local item is changed only after a
        // successful reply.
        params["name"] = text
        RequestHelper.requestSimple(
            "/meixAI/updateConversationName.do", params.toJsonParams(), null,
            { request -> handleRenameResponse(request, info, position, text) },
            { e -> ToastHelper.showShortToast(context, "重命名失败") }
        )
    }

    private fun handleRenameResponse(request: ConfirmRequest, info: AiQuestionHistoryInfo, position: Int,
                                     text: String
    ) {
        val json = JsonUtils.gson.fromJson<JsonObject>(
            request.responseBody, JsonObject::class.java
        )
        try {
            if (AppUtils2.isSuccess(json)) {
                // Uses the position captured at click time, not a fresh lookup.
                updateItemName(info, position, text)
            } else {
                // On failure, the server's own message is shown.
                ToastHelper.showShortToast(context, json[AppUtils2.messageField].asString)
            }
        } catch (ignored: Exception) {
            ToastHelper.showShortToast(context, "重命名失败")
        }
    }

    private fun updateItemName(info: AiQuestionHistoryInfo, position: Int, text: String) {
        info.name = text
        // Clearing edit mode here also hides the row's rename and delete buttons once the rename
        // succeeds.
        info.isEditMode = false
        adapter.notifyItemChanged(position, info)
    }

    private fun requestDelete(info: AiQuestionHistoryInfo) {
        val params: MutableMap<String, Any> = HashMap()
        params["token"] = AppUtils2.token
        params["id"] = info.id
        RequestHelper.requestSimple(
            "/meixAI/deleteConversation.do", params.toJsonParams(), null,
            { request -> handleDeleteResponse(request, adapter.data.indexOf(info)) },
            { e -> ToastHelper.showShortToast(context, "删除失败") }
        )
    }

    private fun handleDeleteResponse(request: ConfirmRequest, position: Int) {
        val json = JsonUtils.gson.fromJson<JsonObject>(
            request.responseBody, JsonObject::class.java
        )
        try {
            if (AppUtils2.isSuccess(json)) {
                // A -1 position means the item is no longer in the list, so nothing is removed.
                if (position >= 0) removeItemAt(position)
            } else {
                ToastHelper.showShortToast(context, json[AppUtils2.messageField].asString)
            }
        } catch (ignored: Exception) {
            ToastHelper.showShortToast(context, "删除失败")
        }
    }

    private fun removeItemAt(position: Int) {
        adapter.data.removeAt(position)
        adapter.notifyItemRemoved(position)
        // A removal can join two runs that share a timeType, so the headers are recomputed.
        updateShowPeriod()
        ToastHelper.showShortToast(context, "删除成功")
    }

    // Marks the items where the time type changes, so a period header is shown there
    private fun updateShowPeriod() {
        // Starting from 0 flags the first item unless its timeType is 0; for example, types
        // 1,1,2,2,1 give true,false,true,false,true.
        var lastTimeType = 0
        for (item in adapter.data) {
            item.isShowPeriod = lastTimeType != item.timeType
            lastTimeType = item.timeType
        }
        // The whole range is refreshed, since any item's flag may have changed.
        adapter.notifyItemRangeChanged(0, adapter.data.size)
    }

    fun setDeleteListener(listener: MessageCallback?) {
        deleteListener = listener
    }
}
