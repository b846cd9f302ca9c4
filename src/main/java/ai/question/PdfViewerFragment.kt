/*
 * Downloads a PDF from the URL restored from the saved-state bundle into the activity's cache
 * directory, then shows it in a vertically scrolling viewer with a fading page counter.
 * initAfterCreate starts the download on the main-thread scope, which switches to the IO
 * dispatcher for the network call and returns to configure the viewer. The loading view is hidden
 * whatever the outcome. Page changes rewrite the counter text, and a scroll or tap fades it in,
 * after which a timed job fades it out. Destroy cancels both the download scope and that job.
 */
package ai.question

import com.fenveto.R
import android.os.Bundle
import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import app.picker.ResearchBaseFragment
import app.ui.binding.PdfViewerBinding
import com.fenveto.module.main.WYResearchActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class PdfViewerFragment : ResearchBaseFragment() {

    /**
     * Owned by this fragment and cancelled in releaseOnDestroy, which also stops a download still
     * in flight.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    override fun initViews() {
        super.initViews()
        inflateContent(R.layout.pdf_viewer)
        binding = PdfViewerBinding.bind(contentView)
    }

    override fun initAfterCreate() {
        super.initAfterCreate()
        loadPdfWithLocalCache(pdfUrl)
    }

    private suspend fun downloadPdfToCache(url: String): File = withContext(Dispatchers.IO) {
        val client = OkHttpClient()
        val request = Request.Builder().url(url).build()
        val response = client.newCall(request).execute()

        // A non-2xx status closes the response and becomes an IOException, which
        // loadPdfWithLocalCache catches.
        if (!response.isSuccessful) {
            response.close()
            throw IOException("下载失败: ${response.message}")
        }

        // Naming by the URL's hashCode keeps one file per URL, so loading the same URL again
        // overwrites the earlier copy.
        val cacheFile = File(hostActivity.cacheDir, "temp_${url.hashCode()}.pdf")
        response.body?.use { body ->
            FileOutputStream(cacheFile).use { fos ->
                body.byteStream().copyTo(fos)
            }
        }

        return@withContext cacheFile
    }

    /**
     * Empty until restorePendingLogs finds "key_pdf_url"; initAfterCreate passes whatever value
     * this holds at that moment.
     */
    private var pdfUrl = ""

    override fun restorePendingLogs(savedInstanceState: Bundle?) {
        super.restorePendingLogs(savedInstanceState)
        savedInstanceState?.run {
            if (containsKey("key_pdf_url")) {
                pdfUrl = getString("key_pdf_url").toString()
            }
            if (containsKey("key_pdf_title")) {
                getString("key_pdf_title").toString()
            }
        }
    }

    /**
     * Back is consumed and returns to the main tab; any other key returns false so it is not
     * consumed here.
     */
    override fun onKeyEvent(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab()
            return true
        }
        return false
    }

    private lateinit var binding: PdfViewerBinding

    /**
     * Holds the pending fade-out; each new one cancels the previous, so only the latest scroll or
     * tap's timer runs.
     */
    private var counterJob: Job? = null

    /**
     * Exceptions are printed and swallowed; finally hides the loading view on success, failure and
     * cancellation alike.
     */
    private fun loadPdfWithLocalCache(url: String) {
        scope.launch {
            try {
                val file = downloadPdfToCache(url)
                showPdf(file)
            } catch (e: Exception) {
                e.printStackTrace()

            } finally {
                binding.loadingView.hideLoading()
            }
        }
    }

    private fun showPdf(file: File) {
        val configurator = binding.pdfView.fromFile(file)
        configurator.enableSwipe(true)
        configurator.enableDoubletap(true)
        configurator.defaultPage(0)
        configurator.swipeHorizontal(false)
        configurator.onError(null)
        configurator.onPageError(null)
        configurator.onPageChange { page, pageCount ->
            updatePageCounter(page + 1, pageCount)
        }
        configurator.onPageScroll { page, positionOffset ->
            showCounter()
        }
        configurator.onTap {
            showCounter()
        }
        configurator.load()
    }

    private fun updatePageCounter(currentPage: Int, pageCount: Int) {
        binding.pageText.text = "$currentPage/$pageCount"
    }

    private fun fadeOutCounter() {
        binding.pageText.animate().apply {
            alpha(0f)
            duration = 200
            start()
        }
    }

    /**
     * Fades the counter in over 200 ms, and only when that animation ends starts the 2000 ms
     * fade-out timer; the true result is the tap lambda's value.
     */
    private fun showCounter(): Boolean {
        val animator = binding.pageText.animate()
        animator.duration = 200
        animator.alpha(1f)

        animator.withEndAction {
            counterJob?.cancel()
            // lifecycleScope also stops the timer with the fragment's lifecycle.
            counterJob = lifecycleScope.launch {
                delay(2000)
                fadeOutCounter()
            }
        }
        return true
    }

    override fun releaseOnDestroy() {
        super.releaseOnDestroy()
        scope.cancel()
        counterJob?.cancel()
    }

    /**
     * Clears the activity's title bar and rebuilds it with this page's title and a back icon;
     * nothing happens if the activity instance or its title bar is null.
     */
    private  fun setupTitleBar(title:String= "文件预览") {
        WYResearchActivity.instance?.titleBar?.apply {
            clearTopViews()
            clearTitle()
            clearBottomViews()
            this.setTitle(title)
            setTitleColor(getColorCompat(R.color.color_title))
            addTopTextView(null, R.drawable.back) {
                resetMainTab()
            }
            setVTitleBarBackground(getColorCompat(R.color.white))
        }
    }

    override fun onEnterPage() {
        super.onEnterPage()
        setupTitleBar()
    }


}
