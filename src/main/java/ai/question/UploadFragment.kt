/*
 * Lets the user pick a video, audio or document file, checks its type and size, copies it to a
 * temporary file and uploads it to Alibaba OSS with short-lived STS credentials. The upload button
 * reuses a cached, unexpired token or asks the view model for one, and the ossConfigStateFlow
 * collector starts the upload once a token arrives. OSS callbacks report progress and failure
 * through a main-looper Handler. On success the view model is asked to create a summary from the
 * uploaded object path and the two text inputs. Its result comes back through
 * questionDefaultStateFlow. The shared state is selectedFile, fileName, fileSize, uploadTask and
 * progressDialog.
 */
package ai.question

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import ai.chat.viewmodel.AiUploadViewModel
import app.picker.MediaPickerDialog
import app.ui.ToastHelper
import app.data.common.EventKeys
import app.data.common.StockHolder
import app.parser.AppUtils2
import app.ui.binding.SearchBarBinding
import app.media.FileHelper
import app.media.collectStateFlow
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.fenveto.MeixApplication
import com.fenveto.R
import com.fenveto.common.entity.OssConfigInfo
import com.fenveto.common.entity.PageActionLogInfo
import com.fenveto.widget.UploadProgressDialog
import androidx.lifecycle.ViewModelProvider
import java.io.File
import java.util.UUID

class UploadFragment : MediaPickerDialog() {

    /**
     * Bound in initViews. Every listener and view update below dereferences it, so initViews must
     * run before any of them.
     */
    lateinit var binding: SearchBarBinding
    lateinit var viewModel: AiUploadViewModel
    /**
     * The temporary copy made in onMediaSelected, or null when nothing is chosen. It enables the
     * upload button, switches the file views, and its path is the source file handed to the OSS
     * request.
     */
    private var selectedFile: File? = null
    /**
     * Read from the URI before the type and size checks, so it is set even when the selection is
     * then rejected. It is sent to addAiSummary after a successful upload.
     */
    var fileName: String? = null
    var fileSize: Long? = null
    /**
     * Kept so releaseOnDestroy can cancel an upload still in flight.
     */
    var uploadTask: OSSAsyncTask<*>? = null
    var progressDialog: UploadProgressDialog? = null
    val logTag: String = UploadFragment::class.java.simpleName
    /**
     * Bound to the main looper so that messages posted from the OSS callbacks are handled on the
     * UI thread, where the toast and the dialog can be touched.
     */
    private val handler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Code -1 shows the failure toast. Code 1 carries a whole percent (0–100) boxed as
                // an Int in obj. Any other code is ignored.
                when (msg.what) {
                    -1 -> {
                        ToastHelper.showShortToast(hostActivity, "上传失败，oss异常")
                    }

                    1 -> {
                        val current: Int = (msg.obj) as Int
                        progressDialog!!.setProgress(current)
                    }
                }
            }
        }

    /**
     * Passes the limits to the base class, then shows the remaining count, which also decides
     * whether the file picker entry is enabled.
     */
    override fun setAiLimits(
        uploadLimit: Int,
        remainingCount: Int,
        zipLimit: Int,
        exportLimit: Int,
    ) {
        super.setAiLimits(uploadLimit, remainingCount, zipLimit, exportLimit)
        showRemainingCount(remainingCount)
    }

    /**
     * Inflates the layout and binds it before initAfterCreate wires listeners onto the same views.
     */
    override fun initViews() {
        super.initViews()
        inflateContent(R.layout.of_upload_search_bar)
        binding = SearchBarBinding.bind(this.contentView)
    }

    override fun onInitLoaded() {
        super.onInitLoaded()
        requestAiLimit()
    }

    /**
     * The file passes only if its type is in one of the three MIME lists and it fits that
     * category's size cap. Only then is it copied and the views switched to the selected-file
     * state.
     */
    override fun onMediaSelected(uri: Uri) {
        super.onMediaSelected(uri)
        Log.i(logTag, "getFileName: " + FileHelper.getFileName(hostActivity, uri))
        Log.i(logTag, "getFileSize: " + FileHelper.getFileSize(hostActivity, uri))
        fileName = FileHelper.getFileName(hostActivity, uri)
        fileSize = FileHelper.getFileSize(hostActivity, uri)

        // isSupportedType asks the content resolver, so a URI with no reported type matches no
        // list and is rejected here.
        if (!isSupportedType(uri)) {
            ToastHelper.showShortToast(hostActivity, "暂不支持该文件类型")
            return
        }
        val mime: String = FileHelper.getMimeType(hostActivity, uri)
        val size = FileHelper.getFileSize(hostActivity, uri)
        // Video and audio share the larger cap, and documents get one tenth of it. For example, a
        // 100,000,000-byte file passes as a video but is rejected as a document, because it
        // exceeds 52,428,800.
        if (getVideoMimeTypes().contains(mime)) {
            if (size > 524288000L) {
                ToastHelper.showShortToast(hostActivity, "文件太大，请重新选择")
                return
            }
            binding.moreIcon.setImageResource(R.drawable.icon_upload_video)
        } else if (getAudioMimeTypes().contains(mime)) {
            if (size > 524288000L) {
                ToastHelper.showShortToast(hostActivity, "文件太大，请重新选择")
                return
            }
            binding.moreIcon.setImageResource(R.drawable.icon_upload_audio)
        } else if (getDocumentMimeTypes().contains(mime)) {
            if (size > 52428800L) {
                ToastHelper.showShortToast(hostActivity, "文件太大，请重新选择")
                return
            }
            binding.moreIcon.setImageResource(R.drawable.icon_upload_document)
        }

        // If the copy fails, nothing changes and any earlier selection stays in place.
        val copy: File? = FileHelper.copyUriToTempFile(hostActivity, uri)
        if (copy != null) {
            selectedFile = copy
            binding.changeView.text = FileHelper.getFileName(hostActivity, uri)
            updateUploadButton()
            updateFileViews()
        }
    }

    /**
     * Builds an STS credential provider from the fetched config and starts the upload right away.
     * It is called from the upload click when a cached token is valid, or from the config
     * collector when a new token arrives.
     */
    fun createOssClient(result: OssConfigInfo) {
        val endpoint: String = result.endpoint
        val credentialProvider: OSSStsTokenCredentialProvider =
            OSSStsTokenCredentialProvider(
                result.accessKeyId,
                result.accessKeySecret,
                result.securityToken,
            )
        val conf: ClientConfiguration = ClientConfiguration()
        conf.setConnectionTimeout(15 * 1000) // 连接超时
        conf.setSocketTimeout(15 * 1000) // socket超时
        conf.setMaxConcurrentRequest(1) // 最大并发请求数
        conf.setMaxErrorRetry(2) // 失败后最大重试次数
        val ossClient: OSS = OSSClient(MeixApplication.appContext, endpoint, credentialProvider)
        uploadFile(ossClient, result)
    }

    /**
     * True only if the resolver's MIME type is in the video, audio or document list.
     */
    fun isSupportedType(uri: Uri): Boolean {
        val type = hostActivity.contentResolver.getType(uri) ?: ""
        return getVideoMimeTypes().contains(type) ||
            getAudioMimeTypes().contains(type) ||
            getDocumentMimeTypes().contains(type)
    }

    /**
     * The view model must exist before the listeners and collectors below reference it.
     */
    override fun initAfterCreate() {
        super.initAfterCreate()
        viewModel = ViewModelProvider(this).get(AiUploadViewModel::class.java)
        binding.clearIcon.setOnClickListener { view: View? ->
            resetMainTab()
        }
        binding.titleView.setOnClickListener { view: View? ->
            val pageActionLogInfo: PageActionLogInfo = PageActionLogInfo()
            pageActionLogInfo.prevPageNo = "H364"
            pageActionLogInfo.curPageNo = "H364"
            pageActionLogInfo.actionCode = 2
            pageActionLogInfo.cellType = 3
            pageActionLogInfo.compCode = "selectFile"
            pageActionLogInfo.clickElementStr = "aiSummerCreate"
            AppUtils2.logClickAction(hostActivity, pageActionLogInfo)
            openDocumentPicker()
        }
        // A cached token is reused only while expirationValue, compared with
        // System.currentTimeMillis(), is still in the future. Otherwise requestUploadToken is
        // called, and the upload starts later from the ossConfigStateFlow collector rather than
        // here.
        binding.subtitleView.setOnClickListener { view: View? ->
            val localToken: OssConfigInfo? = viewModel.ossConfigStateFlow.value.uploadConfigInfo
            // 1. 检查本地是否有可用的数据
            if (localToken != null) {
                // 2. 检查有效性
                if (localToken.expirationValue > System.currentTimeMillis()) {
                    // 3. 有效则直接使用
                    localToken.let { createOssClient(it) }
                } else {
                    // 4. 过期则重新获取
                    viewModel.requestUploadToken()
                }
            } else {
                // 5. 本地无数据则获取
                viewModel.requestUploadToken()
            }
        }
        // Drops the selection and returns to the picker title with a disabled upload button.
        binding.backIcon.setOnClickListener { view: View? ->
            selectedFile = null
            updateFileViews()
            updateUploadButton()
        }

        // 搜索输入框 100字截断
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                chart: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // The cursor end is read before setText, because setText replaces the text. For
                // example, pasting up to 120 characters with the cursor at 120 cuts the text to
                // 100 and clamps the cursor to 100. The setText call fires this watcher again with
                // length 100, which does not pass the check, so the truncation runs once.
                var editable: Editable? = binding.searchInput.text
                if (chart.length > 100 && editable != null) {
                    var selEndIndex: Int = Selection.getSelectionEnd(editable)
                    binding.searchInput.setText(chart.subSequence(0, 100).toString())
                    editable = binding.searchInput.text!!
                    val newLen: Int = editable.length
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length
                    }
                    Selection.setSelection(editable, selEndIndex)
                    ToastHelper.showShortToast(hostActivity, "最多可输入100字")
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // Code输入框 100字截断
        binding.codeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                chart: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // Same truncation and cursor clamping as the search input, applied to the code
                // input.
                var editable: Editable? = binding.codeInput.text
                if (chart.length > 100 && editable != null) {
                    var selEndIndex: Int = Selection.getSelectionEnd(editable)
                    binding.codeInput.setText(chart.subSequence(0, 100).toString())
                    editable = binding.codeInput.text!!
                    val newLen: Int = editable.length
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length
                    }
                    Selection.setSelection(editable, selEndIndex)

                    ToastHelper.showShortToast(hostActivity, "最多可输入100字")
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // Starts disabled, because no file has been selected yet.
        updateUploadButton()

        // While loading, the processing dialog is shown. After a successful create, the summary
        // list is told to refresh over EventBus and the page resets the main tab. Any error is
        // toasted independently of the success flag.
        collectStateFlow(this, viewModel.questionDefaultStateFlow) { state ->
            if (state.loading) {
                showLoadingMessage(hostActivity, "正在处理，请稍候...")
            } else {
                dismissLoadingDialog()
                if (state.createSuccess) {
                    ToastHelper.showShortToast(hostActivity, "处理成功")
                    org.greenrobot.eventbus.EventBus.getDefault()
                        .post(StockHolder(EventKeys.refreshSummaryListEvent))

                    resetMainTab()
                }
                val error = state.error
                if (!error.isNullOrEmpty()) {
                    ToastHelper.showShortToast(hostActivity, error)
                }
            }
        }

        // This is where an upload requested by the button resumes: a successful token fetch with a
        // non-null config goes straight to createOssClient.
        collectStateFlow(this, viewModel.ossConfigStateFlow) { state ->
            if (state.loading) {
                showLoadingMessage(hostActivity, "正在获取配置...")
            } else {
                dismissLoadingDialog()
                val ossConfig = state.uploadConfigInfo
                if (state.getTokenSuccess && ossConfig != null) {
                    createOssClient(ossConfig)
                }
                val error = state.error
                if (!error.isNullOrEmpty()) {
                    ToastHelper.showShortToast(hostActivity, error)
                }
            }
        }
    }

    /**
     * Back is consumed here and resets the main tab. All other keys are left unhandled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab()
            return true
        }
        return false
    }

    /**
     * Cancels any running upload and closes the progress dialog. Both fields are then nulled, so
     * the null checks in the upload callbacks skip the dialog.
     */
    override fun releaseOnDestroy() {
        super.releaseOnDestroy()
        if (uploadTask != null) {
            uploadTask!!.cancel()
        }
        uploadTask = null
        if (progressDialog != null) {
            progressDialog!!.cancel()
        }
        progressDialog = null
    }

    /**
     * Shows the selected-file container or the picker title, never both.
     */
    private fun updateFileViews() {
        if (selectedFile != null) {
            binding.container.visibility = View.VISIBLE
            binding.titleView.visibility = View.GONE
        } else {
            binding.container.visibility = View.GONE
            binding.titleView.visibility = View.VISIBLE
        }
    }

    override fun onLeavePage() {
        super.onLeavePage()
        val pageActionLogInfo: PageActionLogInfo = PageActionLogInfo()
        pageActionLogInfo.prevPageNo = "H363"
        pageActionLogInfo.curPageNo = "H363"
        pageActionLogInfo.compCode = "view"
        pageActionLogInfo.clickElementStr = "aiSummerCreate"
        sendActionLog(pageActionLogInfo)
        AppUtils2.logPageStart("H364")
    }

    /**
     * A count of zero disables the picker title and dims it to 0.3 alpha.
     */
    private fun showRemainingCount(count: Int) {
        binding.priceView.text = "上传文件：(今日剩余" + count + "次)"
        binding.titleView.isEnabled = count > 0
        binding.titleView.alpha = if (count > 0) 1.0f else 0.3f
    }

    /**
     * Upload is enabled only while a file is selected. Otherwise it is dimmed to half alpha.
     */
    private fun updateUploadButton() {
        binding.subtitleView.isEnabled = selectedFile != null
        binding.subtitleView.alpha = if (selectedFile != null) 1.0f else 0.5f
    }

    /**
     * Hides the main tab view and records a page log entry.
     */
    override fun onEnterPage() {
        super.onEnterPage()
        hideMainTabView()
        AppUtils2.logPageEnd("H364")
    }

    /**
     * The object name is ossUploadPath, a slash, a random UUID, a dot and the extension. The
     * extension is the second dot-separated part of the last path segment. For example, a temp
     * file ".../abc.mp4" gives "mp4" and the object name "<ossUploadPath>/<uuid>.mp4". The
     * progress dialog is reused across uploads.
     */
    fun uploadFile(
        oss: OSS,
        uploadResult: OssConfigInfo,
    ) {
        val ossTaskId: String = UUID.randomUUID().toString()
        progressDialog = if (progressDialog == null) {
            UploadProgressDialog(hostActivity)
        } else {
            progressDialog!!
        }
        progressDialog!!.show()
        val videoPath: String? = selectedFile?.path
        var uploadPath = ""
        var fileExtension = ""
        if (!videoPath.isNullOrEmpty()) {
            val subPathList: Array<String> =
                videoPath.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val size: Int = subPathList.size
            val pathName: String = subPathList[size - 1]
            val pathNameList: Array<String> =
                pathName.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            fileExtension = pathNameList[1]

            // 上传地址
            uploadPath = uploadResult.ossUploadPath + "/" + ossTaskId + "." + fileExtension
        }
        val file: String? = videoPath
        val originRelativeFilePath: String = uploadPath
        // 构造上传请求
        val putObjectRequest: PutObjectRequest =
            PutObjectRequest(
                uploadResult.bucketName,  // 存储空间名。
                originRelativeFilePath,  // 你要上传的对象名。
                file,  // 上传文件路径。
            )
        // The percent is truncated to an Int. For example, 30 of 120 bytes sent gives 25. Each
        // update is posted to the handler instead of touching the dialog directly.
        putObjectRequest.progressCallback =
            OSSProgressCallback { request: PutObjectRequest?, currentSize: Long, totalSize: Long ->
                val message: Message = Message()
                message.what = 1
                val progress: Int =
                    (currentSize.toFloat() / totalSize.toFloat() * 100).toInt()
                message.obj = progress
                Log.i("currentSize", "" + progress)
                handler.sendMessage(message)
            }

        // 异步上传时可以设置回调。
        uploadTask =
            oss.asyncPutObject(
                putObjectRequest,
                object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                    // Closes the dialog, then asks the view model to create the summary from the
                    // OSS object path, the extension, the name and size captured at selection, and
                    // the current text of both inputs. The outcome arrives through
                    // questionDefaultStateFlow.
                    override fun onSuccess(
                        request: PutObjectRequest?,
                        result: PutObjectResult?,
                    ) {
                        if (progressDialog != null) {
                            progressDialog!!.dismiss()
                        }
                        viewModel.addAiSummary(
                            fileName,
                            originRelativeFilePath,
                            fileExtension,
                            fileSize,
                            null,
                            binding.searchInput.text.toString(),
                            binding.codeInput.text.toString(),
                        )
                    }

                    // The failure toast is posted through the handler as code -1 so it shows on
                    // the main thread. Client errors print a stack trace, and service errors log
                    // their code, request id, host id and raw message.
                    override fun onFailure(
                        request: PutObjectRequest?,
                        clientExcepion: ClientException?,
                        serviceException: ServiceException?,
                    ) {
                        if (progressDialog != null) {
                            progressDialog!!.dismiss()
                        }
                        val message: Message = Message()
                        message.what = -1
                        handler.sendMessage(message)
                        // 请求异常。
                        if (clientExcepion != null) {
                            // 本地异常，如网络异常等。
                            clientExcepion.printStackTrace()
                        }
                        if (serviceException != null) {
                            // 服务异常。
                            Log.e("ErrorCode", serviceException.errorCode)
                            Log.e("RequestId", serviceException.requestId)
                            Log.e("HostId", serviceException.hostId)
                            Log.e("RawMessage", serviceException.rawMessage)
                        }
                    }
                },
            )
    }
}
