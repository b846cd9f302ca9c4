/*
 * Binds transcription summary rows: creation date, name, duration, a readable size, a file-type
 * icon, a status badge and a selection check box. The jobStatus branch picks the badge image, its
 * text and the badge alpha. It loads an animated GIF through Glide only while a job is processing.
 * It clears any Glide request before setting a static icon. formatSize turns byte counts into the
 * B, KB or M text used by the size label.
 */
package app.ai.adapter

import com.fenveto.R
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.media.DateFormatUtils
import com.fenveto.common.entity.TransferSummaryInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TransferSummaryAdapter(layoutResId:Int, data:MutableList<TransferSummaryInfo>) : BaseQuickAdapter<TransferSummaryInfo, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: TransferSummaryInfo?) {

        item?.let {

            item?.let {
                // 添加点击事件
                helper.addOnClickListener(R.id.editModeRootLayout)
                helper.addOnClickListener(R.id.checkView)
                val checkView = helper.getView<ImageView>(R.id.checkView) // checkView

                val stateView = helper.getView<ImageView>(R.id.stateView) // 转换状态样式
                val stateTextView = helper.getView<TextView>(R.id.stateTextView) // 转换状态
                val stateLayout = helper.getView<LinearLayout>(R.id.stateLayout) // 转换状态layout

                val dateView = helper.getView<TextView>(R.id.dateView) // 日期
                val titleView = helper.getView<TextView>(R.id.titleView) // 文件标题
                val timeView = helper.getView<TextView>(R.id.timeView) // 文件时长
                val sizeView = helper.getView<TextView>(R.id.sizeView) // 文件大小
                val fileTypeView = helper.getView<ImageView>(R.id.fileTypeView) // 文件类型

                // Keeps the first 16 characters of createTime, so createTime must be at least that
                // long or substring throws.
                val createDate = it.createTime.substring(0, 16)
                // 填充数据
                dateView.setText(createDate)
                titleView.setText(it.summaryName)
                // A duration of zero or less shows a placeholder; a positive one is divided by
                // 1000 before formatting.
                timeView.setText(if (it.fileDuration > 0) "时长：${DateFormatUtils.formatHours(it.fileDuration / 1000, "%02d:%02d:%02d")}" else "时长：--")
                sizeView.setText("大小：${formatSize(it.fileSize)}")

                // Any other fileType leaves whatever icon the reused view already had.
                when (it.fileType) {
                    1 -> fileTypeView.setImageResource(R.mipmap.doc_audio)
                    2 -> fileTypeView.setImageResource(R.mipmap.doc_video)
                    3 -> fileTypeView.setImageResource(R.mipmap.doc_text)
                }

                // Glide clear cancels a running GIF load into stateView, so it cannot overwrite
                // the static icon set next. A jobStatus outside -2, -1, 0 and 2 changes none of
                // the badge views.
                when (it.jobStatus) {
                    -2 -> {  // 违规
                        com.bumptech.glide.Glide.with(mContext).clear(stateView)
                        stateView.setImageResource(R.mipmap.doc_transfer_fail)
                        stateTextView.setText("违规")
                        // Violation and in-progress rows dim the badge to half alpha; failed and
                        // finished rows restore full alpha.
                        stateLayout.alpha = 0.5F
                        checkView.visibility = View.INVISIBLE
                    }

                    -1 -> {  // 转换失败
                        com.bumptech.glide.Glide.with(mContext).clear(stateView)
                        stateView.setImageResource(R.mipmap.doc_transfer_fail)
                        stateTextView.setText("转换失败")
                        stateLayout.alpha = 1F
                        checkView.visibility = View.INVISIBLE
                    }

                    2 -> {  // 转换完成
                        com.bumptech.glide.Glide.with(mContext).clear(stateView)
                        stateView.setImageResource(R.mipmap.doc_transfer_finish)
                        stateTextView.setText("已完成")
                        stateLayout.alpha = 1F
                        checkView.visibility = View.VISIBLE
                    }

                    0 -> {  // 正在转换
                        com.bumptech.glide.Glide.with(mContext)
                            .asGif()
                            .load(R.drawable.doc_processing_anim)
                            .into(stateView)
                        stateTextView.setText("正在转换")
                        stateLayout.alpha = 0.5F
                        checkView.visibility = View.INVISIBLE
                    }

                }

                // This runs after the status branch, so the check box ends up visible whenever
                // either file URL is non-empty, whatever the branch set.
                checkView.visibility = if (it.aiOriginalTextFileUrl.isNullOrEmpty() && it.aiSummaryFileUrl.isNullOrEmpty()) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
            }

        }

    }

    /**
     * Uses steps of 1024 and two decimals: 500 gives 500B, 1536 gives 1.50KB and 3145728 gives
     * 3.00M.
     */
    fun formatSize(aSize:Long):String = if (aSize < 1024) {
        "${aSize}B"
    } else if (aSize < 1024 * 1024) {
        "${String.format("%.2f", aSize / 1024.0)}KB"
    } else {
        "${String.format("%.2f", aSize / (1024 * 1024.0))}M"
    }

}
