/*
 * Shows a full-screen popup with a view point in a scrollable card, plus buttons to save it or
 * share it to friends or a circle. Each of these buttons calls share. Share opens a loading dialog
 * on the current fragment of the static WYResearchActivity instance. 500 ms later it captures the
 * scroll view as a bitmap, saves and compresses it, closes the dialog, and either shows a toast or
 * hands the result to resultListener. Confirm notifies dismissListener, sets the global
 * AppUtils2.confirmFlag and closes the popup.
 */
package app.share.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.parser.AppUtils2;
import app.parser.ImageUtils;
import app.ui.DensityUtils;
import app.ui.ToastHelper;

import com.fenveto.R;
import com.fenveto.common.entity.ViewPointInfo;
import com.fenveto.module.community_module.view.SharePointContentCell;
import com.fenveto.module.main.WYResearchActivity;

public class SharePopupWindow extends PopupWindow {
    public Context context;
    public DismissListener dismissListener;
    /**
     * 根视图
     */
    public View rootView;
    /**
     * 外围背景
     */
    public RelativeLayout dismissArea;
    public SharePointContentCell contentCell;
    public Button confirmButton;
    public NestedScrollView scrollView;
    public RelativeLayout hintLayout;
    public TextView hintText;
    /**
     * Stays true until the scroll hint has been shown once; updateFooter clears it.
     */
    public boolean footerPending = true;
    public TextView saveText, friendText, circleText;

    public SharePopupWindow(final Activity context, ViewPointInfo viewPointInfo) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.popup_share_point_content, null);
        dismissArea = rootView.findViewById(R.id.dismiss_area);
        //通过Activity的rootView来获取当前手机的分辨率
        Rect rect = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        contentCell = (SharePointContentCell) rootView.findViewById(R.id.cell_point_content);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.scroll_view);
        ImageView back = (ImageView) rootView.findViewById(R.id.view_back);
        saveText = (TextView) rootView.findViewById(R.id.txt_save);
        friendText = (TextView) rootView.findViewById(R.id.txt_share_friend);
        circleText = (TextView) rootView.findViewById(R.id.txt_share_circle);
        confirmButton = (Button) rootView.findViewById(R.id.button_confirm);
        hintText = (TextView) rootView.findViewById(R.id.hint_text);
        hintLayout = (RelativeLayout) rootView.findViewById(R.id.hint_layout);
        contentCell.setViewPointInfo(viewPointInfo);
        // Tapping the area around the content closes the popup without notifying dismissListener.
        dismissArea.setOnClickListener(this::onBackgroundClick);
        confirmButton.setOnClickListener(this::onConfirmClick);

        scrollView.setOnTouchListener(this::onScrollTouch);
        // Delayed by 150 ms so the scroll view has been measured before its height and
        // scrollability are read.
        scrollView.postDelayed(this::updateFooter, 150);
        friendText.setOnClickListener(this::onShareFriendClick);
        circleText.setOnClickListener(this::onShareCircleClick);
        saveText.setOnClickListener(this::onSaveLocalClick);
        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.dialog_center);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
    }

    private void onBackgroundClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        if (dismissListener != null) {
            dismissListener.onDismissRequested();
        }
        AppUtils2.confirmFlag = true;
        dismiss();
    }

    /**
     * Any touch on the scroll view hides the hint; returning false leaves the event to the scroll
     * view, so scrolling still works.
     */
    private boolean onScrollTouch(View view, MotionEvent event) {
        hintLayout.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);
        return false;
    }

    /**
     * When the content is taller than the view and the hint is still pending, the hint appears.
     * Otherwise the card is sized to the scroll view height minus 131dp: a 1920px view at density
     * 3 leaves 1920 - 393 = 1527px.
     */
    private void updateFooter() {
        boolean canScroll = scrollView.canScrollVertically(1);
        int height = scrollView.getMeasuredHeight();

        if (canScroll && footerPending) {
            hintLayout.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
            footerPending = false;
        } else {
            int itemHeight = DensityUtils.dipToPx(context, 131);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentCell.getLayoutParams();
            layoutParams.height = (height - itemHeight);
            contentCell.setLayoutParams(layoutParams);
        }
    }

    private void onShareFriendClick(View view) {
        share("shareToFriend");
    }

    private void onShareCircleClick(View view) {
        share("shareToCircle");
    }

    private void onSaveLocalClick(View view) {
        share("saveToLocal");
    }

    private void finishShare(String choice) {
        // The scroll view is drawn onto a bitmap over this color and saved to the gallery. It is
        // then compressed with the saved path and 64. The compressed bitmap and the path are what
        // resultListener receives.
        String backColor = "#E94222";
        Bitmap bitmap = ImageUtils.captureScrollViewColor(scrollView, backColor);
        String path = ImageUtils.saveBitmapToGallery(bitmap);
        Bitmap compressBitmap = ImageUtils.getInstance().compressBitmapToFile(bitmap, path, 64);
        // Closes the dialog opened in share, which needs WYResearchActivity.instance and its
        // currentFragment to still be set when the delayed task runs.
        WYResearchActivity.instance.currentFragment.dismissLoadingDialog();
        // Only 'saveToLocal' ends with a toast; 'shareToFriend' and 'shareToCircle' go to
        // resultListener, and nothing further happens if none is set.
        if (choice.equals("saveToLocal")) {
            ToastHelper.showShortToast(context, "图片已保存到手机");
        } else if (resultListener != null) {
            resultListener.onShareReady(compressBitmap, path, choice);
        }
    }

    public void share(String choice) {
        WYResearchActivity.instance.currentFragment.showLoadingDialog(context, "正在处理，请稍后");
        // The Handler belongs to the calling thread, the main thread for clicks, so the capture
        // runs there 500 ms later, after the loading dialog has had time to appear.
        new Handler().postDelayed(() -> finishShare(choice), 500);
    }


    // ---------------- 外部交互接口 ----------------
    public interface ShareResultListener {
        void onShareReady(Bitmap bitmap, String localPath, String type);
    }

    public interface DismissListener {
        void onDismissRequested();
    }

    public ShareResultListener resultListener;

    public void setResultListener(ShareResultListener listener) {
        this.resultListener = listener;
    }
}
