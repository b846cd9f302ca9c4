/*
 * Fragment base that shows a bottom action sheet of upload sources and turns the user's choice
 * into a single Uri for onMediaSelected, which subclasses override. The tapped position is kept in
 * pickType. The camera and album options check runtime permissions first; when a permission is
 * missing they show a tip and launch a request whose result re-enters through onPermissionResult,
 * which reads pickType again. The file option goes straight to the system document picker. Each
 * launch has its own request code, and onActivityResult maps a successful result to the Uri saved
 * before the camera launch or to the Uri in the returned intent.
 */
package app.picker

import com.fenveto.R
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.AdapterView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.flyco.dialog.widget.ActionSheetDialog
import app.ui.ToastHelper
import com.flyco.dialog.listener.OnOperItemClickL
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 底部弹窗选择上传方式（拍照、相册、文件）
 */
open class MediaPickerDialog : ResearchBaseFragment(), OnOperItemClickL {

    /**
     * Kept so onOperItemClick can dismiss the sheet. It is replaced each time showPickerDialog
     * runs.
     */
    private var bottomDialog: ActionSheetDialog? = null
    /**
     * Menu position of the last choice: 0 is camera, 1 is album and 2 is file.
     */
    private var pickType = 0
    /**
     * Set just before the camera starts. For camera results, onActivityResult reads this instead
     * of the returned intent.
     */
    private var cameraUri: Uri? = null
    /**
     * These request codes route results in onActivityResult, so they must stay distinct.
     */
    private val cameraRequestCode = 1
    private val albumRequestCode = 2
    private val fileRequestCode = 5
    private val videoMimeTypes = arrayOf(
        "video/mp4",
        "video/x-flv",
        "video/quicktime",
        "video/x-matroska",
        "video/webm",
        "video/x-msvideo",
        "video/mpeg"
    )
    private val audioMimeTypes = arrayOf(
        "audio/x-wav",
        "audio/mp4",
        "audio/flac"
    )
    private val documentMimeTypes = arrayOf(
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "application/pdf",
        "text/plain",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation"
    )
    /**
     * Not part of the document picker filter, and reachable only through getImageMimeTypes.
     */
    private val imageMimeTypes = arrayOf(
        "image/png",
        "image/jpg",
        "image/gif",
        "image/jpg2",
        "image/jpeg",
        "image/webp",
        "image/heic",
        "image/heif",
        "image/bmp",
        "image/pcd",
        "image/tiff"
    )
    /**
     * Registered during construction, as the Activity Result API requires registration before the
     * fragment starts.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result: Map<String, Boolean> ->
            onPermissionResult(result)
        }

    /**
     * The menu order fixes the positions that onOperItemClick handles. When showFileOption is
     * false, position 2 cannot occur.
     */
    open fun showPickerDialog(showFileOption: Boolean) {
        val menuItems = if (showFileOption) {
            arrayOf("拍摄", "从相册选择上传", "文件")
        } else {
            arrayOf("拍摄", "从相册选择上传")
        }
        val actionSheet = ActionSheetDialog(mActivity, menuItems, null)
        actionSheet.isTitleShow(true)
        actionSheet.title("选择上传方式")
        actionSheet.cornerRadius(5.0f)
        actionSheet.itemTextColor(ContextCompat.getColor(mActivity, R.color.action_sheet_m_color))
        actionSheet.cancelTextColor(ContextCompat.getColor(mActivity, R.color.action_sheet_m_color))
        actionSheet.itemTextSize(11.0f)
        actionSheet.cancelText("取消")
        bottomDialog = actionSheet
        bottomDialog?.setOnOperItemClickL(this)
        bottomDialog?.show()
    }

    /**
     * A permission absent from the map counts as denied. The tip is dismissed whatever the
     * outcome, only pickType 0 and 1 are handled, and a denial just shows a toast.
     */
    private fun onPermissionResult(result: Map<String, Boolean>) {
        val cameraGranted = result[Manifest.permission.CAMERA] ?: false
        val storageGranted = result[Manifest.permission.WRITE_EXTERNAL_STORAGE] ?: false
        dismissPermissionTip()
        if (pickType == 0) {
            if (cameraGranted) {
                launchCamera()
            } else {
                ToastHelper.showShortToast(mActivity, "需要相机权限才能拍照")
            }
        } else if (pickType == 1) {
            if (storageGranted) {
                openGalleryPicker()
            } else {
                ToastHelper.showShortToast(mActivity, "需要存储权限才能访问相册")
            }
        }
    }

    /**
     * Empty hook that subclasses override. It is never called when the pick is cancelled or fails.
     */
    open fun onMediaSelected(uri: Uri) {
    }

    /**
     * Only RESULT_OK is handled. A null intent or null data Uri from the album or file picker is
     * ignored without any callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == cameraRequestCode) {
                cameraUri?.let { onMediaSelected(it) }
            } else if (requestCode == albumRequestCode) {
                data?.getData()?.let { onMediaSelected(it) }
            } else if (requestCode == fileRequestCode) {
                data?.getData()?.let { onMediaSelected(it) }
            }
        }
    }

    /**
     * pickType is set before any permission request, so the asynchronous result can resume the
     * right action.
     */
    override fun onOperItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        bottomDialog?.dismiss()
        pickType = position
        when (position) {
            0 -> {
                requestCameraPermission()
            }

            1 -> {
                requestStoragePermission2()
            }

            2 -> {
                openDocumentPicker()
            }
        }
    }

    /**
     * 申请相机权限
     */
    fun requestCameraPermission() {
        // The tip argument is 1 here and 2 for storage, and onPermissionResult dismisses the tip.
        // If the permission is already granted, the camera opens straight away.
        if (ContextCompat.checkSelfPermission(
                mActivity,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            showPermissionTip(1)
            permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
        } else {
            launchCamera()
        }
    }

    /**
     * 没有读写权限则申请权限
     */
    fun requestStoragePermission2() {
        val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The system picker grants access to the chosen item without any storage permission.
            openGalleryPicker()
        } else if (ContextCompat.checkSelfPermission(
                mActivity,
                storagePermissions[0]
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            showPermissionTip(2)
            permissionLauncher.launch(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        } else {
            openGalleryPicker()
        }
    }

    /**
     * 打开文件管理选择文件
     */
    fun openDocumentPicker() {
        // This path has no permission step. The OPENABLE category limits results to items that can
        // be opened as a stream.
        val theIntent = Intent("android.intent.action.OPEN_DOCUMENT")
        theIntent.addCategory("android.intent.category.OPENABLE")
        // 设置 MIME 为显示所有文件
        theIntent.setType("*/*")

        // 设置具体的 MIME 类型过滤条件
        val mimeTypes = videoMimeTypes + audioMimeTypes + documentMimeTypes
        theIntent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes)
        startActivityForResult(theIntent, fileRequestCode)
    }


    /**
     * 从相册选取文件
     */
    @SuppressLint("IntentReset")
    fun openGalleryPicker() {
        val theIntent =
            Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            theIntent.setType("image/*")
            startActivityForResult(theIntent, albumRequestCode)
    }

    /**
     * 拍照
     */
    fun launchCamera() {
        // If createImageFile throws, photoFile stays null and nothing is launched. getUriForFile
        // requires a FileProvider declared with the package name plus .wechatShare as its
        // authority. The Uri goes into cameraUri and the output extra so the camera writes the
        // full image there. Any failure to build the Uri or start the camera becomes a toast.
        val takePictureIntent =
            Intent("android.media.action.IMAGE_CAPTURE")
        var photoFile: File? = null
        try {
            photoFile = createImageFile()
            Log.d("Camera", "File created at " + photoFile!!.absolutePath)
        } catch (ex: IOException) {
            Log.e("Camera", "Error creating file", ex)
            ToastHelper.showShortToast(mActivity, "创建图片文件失败")
        }
        if (photoFile != null) {
            try {
                val photoURI = FileProvider.getUriForFile(
                    mActivity,
                    mActivity.getPackageName() + ".wechatShare",
                    photoFile
                )
                Log.d("Camera", "File URI: $photoURI")
                cameraUri = photoURI
                takePictureIntent.putExtra("output", photoURI)
                startActivityForResult(takePictureIntent, cameraRequestCode)
            } catch (e: Exception) {
                Log.e("Camera", "Error launching camera", e)
                ToastHelper.showShortToast(mActivity, "启动相机失败: " + e.localizedMessage)
            }
        }
    }

    @Throws(IOException::class)
    fun createImageFile(): File {
        // The timestamp has seconds precision, but createTempFile inserts a unique part, so two
        // shots in the same second still get distinct names of the form
        // JPEG_<timestamp>_<unique>.jpg.
        val timeStamp = SimpleDateFormat(
            "yyyyMMddHHmmss",
            Locale.getDefault()
        ).format(Date())
        // From API 29 the app-specific pictures folder is used, which needs no storage permission.
        // Below that the same app-specific folder is used as well.
        val storageDir = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        } else {
            mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        }
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files directory serves as the fallback.
        val targetDir = storageDir ?: mActivity.getFilesDir()
        val image = File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            targetDir
        )
        image.getAbsolutePath()
        return image
    }

    /**
     * These getters return the backing arrays themselves, so changing an element also changes the
     * filters this class uses.
     */
    fun getVideoMimeTypes(): Array<String> {
        return videoMimeTypes
    }

    fun getAudioMimeTypes(): Array<String> {
        return audioMimeTypes
    }

    fun getDocumentMimeTypes(): Array<String> {
        return documentMimeTypes
    }

    fun getImageMimeTypes(): Array<String> {
        return imageMimeTypes
    }

    companion object

}
