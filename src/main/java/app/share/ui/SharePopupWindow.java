/*
 * Full-screen popup that gathers a header image, a preview bitmap, one custom content view and a
 * checkable list of share images, then turns them into saved gallery images. shareCurrent,
 * shareSelected and prepareSave share one flow. Each shows a loading message on the current
 * fragment of the static WYResearchActivity.instance, then posts a capture 500ms later. The
 * capture renders a scroll view to a bitmap, saves it through ImageUtils and hides the loading
 * message. The four option views forward clicks to the listener given to the constructor. The
 * footer texts call optional listeners, and all of them except cancel dismiss the popup.
 * shareImages is shared by the item-tap handler, bindGroupData and shareSelected.
 */
package app.share.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.R;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.common.entity.ShareImgInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.List;

import app.chat.detail.ChatFragment;
import app.data.common.SpUtils;
import app.parser.AppUtils2;
import app.parser.ImageUtils;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class SharePopupWindow extends PopupWindow {
    public View contentView;
    public ImageView headerImageView;
    public TextView shareOptionA, shareOptionB, shareOptionC, shareOptionD;
    public ConfirmListener confirmListener;
    public SaveListener saveListener;
    public ExitListener exitListener;
    public CancelListener cancelListener;
    public Button confirmButton;
    public LinearLayout statusBarPanel, footerLayout, contentContainer;
    public NestedScrollView contentScrollView, fullScrollView, previewScrollView;
    public View statusIndicator, statusIcon;
    public RelativeLayout dismissArea, bottomBar;
    public TextView chatTextView, confirmTextView, closeTextView, cancelTextView;
    public TextView scrollHintView, saveImageView;
    public RelativeLayout groupTipLayout;
    public RecyclerView imageList;
    public List<ShareImgInfo> shareImages = new ArrayList<>();
    public Context context;
    public ShareImageAdapter imageAdapter;
    public Bitmap previewBitmap;
    public ImageView previewImageView;

    /**
     * The same onClickListener is attached to all four option views, so the caller must tell them
     * apart by the clicked view.
     */
    public SharePopupWindow(Activity context, View.OnClickListener onClickListener) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.lay_share, null);
        dismissArea = contentView.findViewById(R.id.main_content_rl);
        statusBarPanel = contentView.findViewById(R.id.ll_pch_panel);
        // The header panel stays hidden until setHeaderBitmap supplies a bitmap.
        statusBarPanel.setVisibility(View.GONE);
        Rect rect = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Top padding equals the top of the activity's visible display frame, which pushes the
        // header below the area the window does not draw into.
        statusBarPanel.setPadding(0, rect.top, 0, 0);
        saveImageView = contentView.findViewById(R.id.tv_save);
        contentContainer = contentView.findViewById(R.id.ll_content);
        contentScrollView = contentView.findViewById(R.id.scrv_preview);
        previewImageView = contentView.findViewById(R.id.img_preview);
        previewScrollView = contentView.findViewById(R.id.scrv_share);
        headerImageView = contentView.findViewById(R.id.img_head);
        LinearLayout optionsLayout = contentView.findViewById(R.id.ll_options);
        shareOptionA = contentView.findViewById(R.id.tv_a);
        shareOptionB = contentView.findViewById(R.id.tv_b);
        shareOptionC = contentView.findViewById(R.id.tv_c);
        shareOptionD = contentView.findViewById(R.id.tv_d);
        confirmButton = contentView.findViewById(R.id.btn_confirm);
        groupTipLayout = contentView.findViewById(R.id.rl_group_tip);
        imageList = contentView.findViewById(R.id.rv_img_list);
        scrollHintView = contentView.findViewById(R.id.tv_scroll_hint);
        bottomBar = contentView.findViewById(R.id.rl_bottom_bar);
        fullScrollView = contentView.findViewById(R.id.scrv_all);
        statusIcon = contentView.findViewById(R.id.iv_status_icon);
        statusIndicator = contentView.findViewById(R.id.tv_status);
        confirmTextView = contentView.findViewById(R.id.tv_confirm);
        footerLayout = contentView.findViewById(R.id.ll_bottom);
        chatTextView = contentView.findViewById(R.id.tv_chat);
        closeTextView = contentView.findViewById(R.id.tv_close);
        cancelTextView = contentView.findViewById(R.id.tv_cancel);
        cancelTextView.setOnClickListener(this::onCancelClick);
        confirmTextView.setOnClickListener(this::onConfirmClick);
        // Close tells exitListener, when one is set, and then always dismisses.
        closeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exitListener != null) {
                    exitListener.onExit();
                }
                dismiss();
            }
        });
        dismissArea.setOnClickListener(this::onDismissClick);
        chatTextView.setOnClickListener(this::onChatClick);
        confirmButton.setOnClickListener(this::onSaveClick);
        imageAdapter = new ShareImageAdapter(R.layout.item_share_pic, new ArrayList<>());
        imageList.setLayoutManager(new LinearLayoutManager(context));
        imageList.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(this::onImageItemClick);
        // The scroll listener API exists only from API 23, so on older devices the bottom bar and
        // the scroll hint never hide on scroll.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fullScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) this::onScrollChanged);
        }
        shareOptionA.setOnClickListener(onClickListener);
        shareOptionB.setOnClickListener(onClickListener);
        shareOptionC.setOnClickListener(onClickListener);
        shareOptionD.setOnClickListener(onClickListener);
        saveImageView.setOnClickListener(this::onSaveImageClick);
        this.setContentView(contentView);
        // -1 is MATCH_PARENT for both width and height. Setting the popup focusable lets it
        // receive key and touch input, and ColorDrawable(0) makes the background fully
        // transparent.
        this.setWidth(-1);
        this.setHeight(-1);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popWindow_anim);
        this.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Cancel only notifies the listener; unlike the other footer actions, it leaves the popup
     * open.
     */
    private void onCancelClick(View view) {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    private void onConfirmClick(View view) {
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
        dismiss();
    }

    private void onDismissClick(View view) {
        dismiss();
    }

    /**
     * Dismisses first, then stores the chat bundle as saved arguments on the current fragment
     * before replacing it with ChatFragment. This needs WYResearchActivity.instance and its
     * currentFragment to be set.
     */
    private void onChatClick(View view) {
        dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("chat_name", "示例客服");
        bundle.putInt("chat_type", 2);
        bundle.putInt("pageType", 0);
        bundle.putLong("chat_id", AppUtils2.chatId);
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle); // 保存参数
        WYResearchActivity.instance.replaceFragmentWithAnim(
                new ChatFragment(), AppUtils2.fragmentAnim
        );
    }

    /**
     * AppUtils2.shareSaved is set after the save listener runs, whether or not a listener exists.
     */
    private void onSaveClick(View view) {
        if (saveListener != null) {
            saveListener.onSave();
        }
        AppUtils2.shareSaved = true;
        dismiss();
    }

    /**
     * Position indexes shareImages directly, so this relies on the adapter showing that same list
     * in the same order, as bindGroupData sets up. Taps on items that are not editable are
     * ignored.
     */
    private void onImageItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ShareImgInfo shareImgInfo = shareImages.get(position);
        if (shareImgInfo.isHasCanEdit()) {
            shareImgInfo.setHasCheck(!shareImgInfo.isHasCheck());
            imageAdapter.notifyItemChanged(position, shareImgInfo);
            shareImages.set(position, shareImgInfo);
        }
    }

    /**
     * This only hides views: once the user scrolls below the top, the bar and hint stay gone for
     * the life of the popup.
     */
    private void onScrollChanged(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > 0) {
            bottomBar.setVisibility(View.GONE);
            scrollHintView.setVisibility(View.GONE);
        }
    }

    private void onSaveImageClick(View view) {
        prepareSave();
    }

    /**
     * When the preview is showing, the stored previewBitmap is saved; otherwise the content scroll
     * view is captured on a white background. The save result string is discarded here.
     */
    private void saveToAlbum() {
        Bitmap bitmap = previewScrollView.getVisibility() == View.VISIBLE ?
                previewBitmap
                : ImageUtils.captureScrollViewColor(contentScrollView, "#FFFFFF");
        ImageUtils.saveBitmapToGallery(bitmap);
        WYResearchActivity.instance.currentFragment.dismissLoadingDialog();
        ToastHelper.showShortToast(context, "图片已保存到手机");
    }

    /**
     * Captures the whole popup scroll view on light gray. The listener receives the bitmap and the
     * string returned by saveBitmapToGallery before the loading message is dismissed.
     */
    private void shareFullImage(ResultListener resultListener) {
        Bitmap bitmap = ImageUtils.captureScrollViewColor(fullScrollView, "#F2F2F2");
        String result = ImageUtils.saveBitmapToGallery(bitmap);
        if (resultListener != null) {
            resultListener.onResult(bitmap, result);
        }
        WYResearchActivity.instance.currentFragment.dismissLoadingDialog();
    }

    /**
     * Same sequence as shareFullImage, but it captures only the content scroll view that
     * addContentView filled.
     */
    private void shareContentImage(ResultListener resultListener) {
        Bitmap bitmap = ImageUtils.captureScrollViewColor(contentScrollView, "#F2F2F2");
        String result = ImageUtils.saveBitmapToGallery(bitmap);
        if (resultListener != null) {
            resultListener.onResult(bitmap, result);
        }
        WYResearchActivity.instance.currentFragment.dismissLoadingDialog();
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, normally the UI thread.
     */
    public void prepareSave() {
        WYResearchActivity.instance.currentFragment.showLoadingMessage(context, "正在处理，请稍后");
        new Handler().postDelayed(this::saveToAlbum, 500);
    }

    /**
     * Switches the adapter to mode 2 to hide checkboxes and gives it only the checked items. The
     * 500ms delay gives the list time to lay out those rows before the full view is captured.
     * shareImages itself is not filtered, and the adapter stays in mode 2 afterwards.
     */
    public void shareSelected(ResultListener resultListener) {
        imageAdapter.setSelectionMode(2);
        List<ShareImgInfo> selectedImages = new ArrayList<>();
        for (ShareImgInfo image : shareImages) {
            if (image.isHasCheck()) {
                selectedImages.add(image);
            }
        }
        imageAdapter.setNewData(selectedImages);
        WYResearchActivity.instance.currentFragment.showLoadingMessage(context, "正在处理，请稍后");
        new Handler().postDelayed(() -> shareFullImage(resultListener), 500);
    }

    /**
     * Shows the loading message and captures the content view after the same 500ms delay, with no
     * change to the image list.
     */
    public void shareCurrent(ResultListener resultListener) {
        WYResearchActivity.instance.currentFragment.showLoadingMessage(context, "正在处理，请稍后");
        new Handler().postDelayed(() -> shareContentImage(resultListener), 500);
    }

    public void setSaveListener(SaveListener saveListener) {
        this.saveListener = saveListener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    public void setShareOptionDVisible(boolean visible) {
        if (shareOptionD != null) {
            shareOptionD.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * shareImages is replaced before any check, so item taps use the new list even when the method
     * returns early.
     */
    public void bindGroupData(List<ShareImgInfo> images, GroupDetailNewInfo groupDetailNewInfo) {
        this.shareImages = images;
        if (imageList == null || groupTipLayout == null) {
            groupTipLayout.setVisibility(View.GONE);
            return;
        }
        groupTipLayout.setVisibility(View.VISIBLE);
        // The adapter receives the same list object as shareImages, which keeps tap positions
        // aligned with adapter positions.
        imageAdapter.setNewData(shareImages);
        // The hint toast appears once per install, because the "group_shot_tip" flag is persisted
        // right after it shows.
        if (!SpUtils.getBoolean(context, "group_shot_tip")) {
            ToastHelper.showShortToast(context, "支持选择多个模块生成分享图啦～");
            SpUtils.putBoolean2(context, "group_shot_tip", true);
        }
        if (groupDetailNewInfo == null) {
            return;
        }
        // The two checks are independent: when excellentFlag is 1 and enabled is 0, the disabled
        // styling is applied second and wins.
        if (groupDetailNewInfo.getExcellentFlag() == 1) {
            statusIndicator.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            statusIcon.setBackgroundResource(R.mipmap.rec_stock_icon);
        }
        if (groupDetailNewInfo.getEnabled() == 0) {
            statusIndicator.setBackgroundColor(context.getResources().getColor(R.color.colorD9));
            statusIcon.setBackgroundResource(R.mipmap.sc_stock_icon);
        }
    }

    public void setHeaderBitmap(Bitmap bitmap) {
        if (statusBarPanel != null && headerImageView != null) {
            if (bitmap != null) {
                statusBarPanel.setVisibility(View.VISIBLE);
                headerImageView.setImageBitmap(bitmap);
            } else {
                statusBarPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * previewBitmap is stored even when null; saveToAlbum reads it only while the preview scroll
     * view is visible.
     */
    public void setPreviewBitmap(Bitmap bitmap) {
        if (previewScrollView != null && previewImageView != null) {
            previewBitmap = bitmap;
            if (bitmap != null) {
                previewScrollView.setVisibility(View.VISIBLE);
                previewImageView.setImageBitmap(bitmap);
            } else {
                previewScrollView.setVisibility(View.GONE);
            }
            FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) previewImageView.getLayoutParams();
            if (bitmap != null) {
                // Compares pixel height against the screen height minus 100dp. On a 2400px screen
                // at density 3 the limit is 2100px, so a 1500px-tall bitmap is centred vertically,
                // while a 2500px one is not.
                if (bitmap.getHeight() < DensityUtils.getScreenHeight(context) - DensityUtils.dp2px(context, 100)) {
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                } else {
                    layoutParams.gravity = -1;
                }
                previewImageView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * The show methods only add visibility and never hide the other footer items, so several can
     * be combined.
     */
    public void showChatText() {
        if (footerLayout != null) {
            footerLayout.setVisibility(View.VISIBLE);
        }
        if (chatTextView != null) {
            chatTextView.setVisibility(View.VISIBLE);
        }
    }

    public void showConfirmText() {
        if (footerLayout != null) {
            footerLayout.setVisibility(View.VISIBLE);
        }
        if (confirmTextView != null) {
            confirmTextView.setVisibility(View.VISIBLE);
        }
    }

    public void showCloseText() {
        if (footerLayout != null) {
            footerLayout.setVisibility(View.VISIBLE);
        }
        if (closeTextView != null) {
            closeTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This does not reveal footerLayout; if the cancel text sits inside it, one of the other show
     * methods must also be called.
     */
    public void showCancelText() {
        if (cancelTextView != null) {
            cancelTextView.setVisibility(View.VISIBLE);
        }
    }

    public void showSaveText() {
        if (saveImageView != null) {
            saveImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any previous content view is removed, so the container holds exactly one view. That view is
     * what shareCurrent and the non-preview save path capture.
     */
    public void addContentView(View view) {
        if (contentContainer != null && contentScrollView != null) {
            contentScrollView.setVisibility(View.VISIBLE);
            contentContainer.removeAllViews();
            contentContainer.addView(view);
        }
    }

    /**
     * Unlike setShareOptionAVisible, this has no null check and can only hide the view.
     */
    public void hideShareOptionC() {
        shareOptionC.setVisibility(View.GONE);
    }

    public void hideShareOptionA() {
        shareOptionA.setVisibility(View.GONE);
    }

    public void setShareOptionAVisible(boolean visible) {
        if (shareOptionA != null) {
            if (visible) {
                shareOptionA.setVisibility(View.VISIBLE);
            } else {
                shareOptionA.setVisibility(View.GONE);
            }
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface SaveListener {
        void onSave();
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface ExitListener {
        void onExit();
    }

    /**
     * Receives the captured bitmap along with the string that saveBitmapToGallery returned for it.
     */
    public interface ResultListener {
        void onResult(Bitmap bitmap, String result);
    }
}
