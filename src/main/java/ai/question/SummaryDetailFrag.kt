/*
 * Shows an AI summary of a document and lets the user open its source file. The detail must be
 * passed to setSummaryDetail before initAfterCreate runs, because initAfterCreate reads it once to
 * fill the summary text, the file name and the status views. initViews sets up binding, so it must
 * run before any other method here touches the views. The view-original button picks a route from
 * the file extension: txt and pdf open in-app fragments through the host activity, office formats
 * are downloaded to the cache and opened locally with a browser fallback, and any other extension
 * goes straight to the browser. Scrolling the summary past two thirds of the screen height shows a
 * back-to-top button.
 */
package ai.question

import com.fenveto.R
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.parser.AppUtils2
import app.picker.ResearchBaseFragment
import app.login.WebViewFrag
import app.media.FileHelper
import app.ui.DensityUtils
import app.ui.ToastHelper
import app.ui.binding.ReportDetailBinding
import com.fenveto.common.entity.AiSummaryDetailInfo
import com.fenveto.module.main.WYResearchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class SummaryDetailFrag : ResearchBaseFragment() {

    /**
     * Stays null until setSummaryDetail is called, and every reader does nothing when it is null.
     */
    private var summaryDetail: AiSummaryDetailInfo? = null

    private lateinit var binding: ReportDetailBinding

    override fun initViews() {
        super.initViews()
        inflateContent(R.layout.report_detail)
        binding = ReportDetailBinding.bind(contentView)
    }

    /**
     * Only statuses -1 and 2 change anything. -1 replaces the content with the failure view. 2
     * shows the content if aiSummary has text and the empty view otherwise. Any other status
     * leaves the layout's default visibility.
     */
    private fun updateViewState(){
        summaryDetail?.let {

            when(it.jobStatus){
                -1->{
                    binding.summaryContent.visibility = View.GONE
                    binding.failView.visibility = View.VISIBLE
                }
                2->{
                    if(!it.aiSummary.isNullOrEmpty()){
                        binding.summaryContent.visibility = View.VISIBLE
                    }else{
                        binding.summaryContent.visibility = View.GONE
                        binding.emptyView.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * 设置AI总结详情
     * @param detail AI总结详情信息
     */
    fun setSummaryDetail(detail: AiSummaryDetailInfo?) {
        // Only stores the value. The views are filled from it only in initAfterCreate.
        this.summaryDetail = detail
    }

    override fun initAfterCreate() {
        super.initAfterCreate()

        summaryDetail?.let {
            binding.summaryContent.setContent(it.aiSummary)
            binding.tvFileName.text = it.fileName
            updateViewState()
        }

        binding.viewOriginal.setOnClickListener { v: View ->
            onFileButtonClick(v)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // View.setOnScrollChangeListener needs API 23, so on older devices the back-to-top
            // button is never toggled.
            binding.summaryContent.setOnScrollChangeListener { v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        }

        binding.backTop.setOnClickListener{ v: View ->
            onScrollToTopClick(v)
        }
    }

    fun onFileButtonClick(v: View) {

        summaryDetail?.let {
            val pdfUrl = it.fileUrl
            if (!pdfUrl.isNullOrEmpty()) {
                // The extension is the text after the last dot. "a.pdf?x=1" gives "pdf?x=1", which
                // falls to the else branch. A URL with no dot gives lastIndexOf -1, so the whole
                // URL becomes the extension.
                val ext = pdfUrl.substring(pdfUrl.lastIndexOf('.')+1,pdfUrl.length)

                var intent = Intent(Intent.ACTION_VIEW)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                when (ext) {
                    "txt" -> {

                        val savedArgs = Bundle()

                        savedArgs.putString("url",pdfUrl)

                        // The URL is passed through the current fragment's saved args before the
                        // swap. The key is "url" for the web view and "key_pdf_url" for the PDF
                        // viewer.
                        WYResearchActivity.instance.currentFragment.setSavedArgs(savedArgs)

                        WYResearchActivity.instance.replaceFragmentWithAnim(
                            WebViewFrag(),
                            AppUtils2.FRAGMENT_ANIM
                        )
                    }
                    "pdf" -> {
                        val savedArgs = Bundle()

                        savedArgs.putString("key_pdf_url",pdfUrl)

                        WYResearchActivity.instance.currentFragment.setSavedArgs(savedArgs)

                        WYResearchActivity.instance.replaceFragmentWithAnim(
                            PdfViewerFragment(),
                            AppUtils2.FRAGMENT_ANIM
                        )
                    }
                    "ppt", "pptx", "doc", "docx" -> {
                        // The coroutine is tied to the fragment's lifecycleScope. downloadPdf
                        // moves the network and disk work onto the IO dispatcher.
                        lifecycleScope.launch {
                            ToastHelper.showShortToast(hostActivity, "正在处理请稍后...")

                            // 下载文件
                            val pdfFile = try {
                                downloadPdf(pdfUrl, ext)
                            } catch (e: IOException) {
                                ToastHelper.showShortToast(hostActivity, "下载失败")
                                return@launch
                            }

                            // 在APP内预览文件
                            val result = FileHelper.openFile(pdfFile,ext,hostActivity)
                            // If FileHelper cannot open the downloaded file, the remote URL is
                            // handed to an ACTION_VIEW intent instead.
                            if(!result){
                                ToastHelper.showShortToast(
                                    hostActivity,
                                    "该格式不支持在线预览，请在浏览器下载后查看"
                                )

                                intent = Intent(Intent.ACTION_VIEW, Uri.parse(pdfUrl))
                                startActivity(intent)
                            }
                        }
                    }

                    else -> {
                        ToastHelper.showShortToast(
                            hostActivity,
                            "该格式不支持在预览，请在浏览器下载后查看"
                        )

                        intent = Intent(Intent.ACTION_VIEW, Uri.parse(pdfUrl))
                        startActivity(intent)
                    }
                }
            } else {
                ToastHelper.showShortToast(hostActivity, "没有原文，无法查看")
            }
        }
    }

    // 下载文件到缓存目录
    suspend fun downloadPdf(url: String, ext: String): File = withContext(Dispatchers.IO) {
        // A new client is built for each call, and execute blocks, which is fine on the IO
        // dispatcher.
        val client = OkHttpClient()
        val request = Request.Builder().url(url).build()
        val response = client.newCall(request).execute()

        if (!response.isSuccessful) {
            response.close()
            throw IOException("下载失败: ${response.message}")
        }

        val cacheDir = hostActivity.cacheDir
        // The name comes from url.hashCode(), so the same URL always reuses and overwrites the
        // same cache file, for example temp_<hash>.docx. A negative hash puts a minus sign in the
        // name.
        val tempFile = File(cacheDir, "temp_${url.hashCode()}.${ext}")

        // 将下载的内容写入文件
        response.body?.use { body ->
            FileOutputStream(tempFile).use { fos ->
                body.byteStream().copyTo(fos)
            }
        }

        // If the response has no body, nothing is written and the file is returned as it is.
        tempFile
    }

    fun onScrollChanged(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // The division is integer division. A screen height of 2400 gives 2400/3*2 = 1600, so the
        // button shows once scrollY passes 1600.
        if (scrollY > DensityUtils.getScreenHeight(hostActivity)/3 * 2) {
            binding.backTop.visibility = View.VISIBLE
        } else {
            binding.backTop.visibility = View.GONE
        }
    }

    fun onScrollToTopClick(v: View) {
        // post queues the scroll on the view's message queue, so it runs after any pending layout
        // work.
        binding.summaryContent.post {
            scrollToTop()
        }
    }
    // 滚动到顶部方法
    fun scrollToTop() {
        // 滚动到顶部
        binding.summaryContent.scrollTo(0, 0)
    }
}
