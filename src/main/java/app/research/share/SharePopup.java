/*
 * Full-screen popup that shows a share poster with the current user's name and avatar, and can
 * save the poster to the gallery. The constructor inflates the layout, wires the save and cancel
 * buttons and fills the views through bindUserInfo. Saving shows a loading message on the host
 * activity's current fragment, waits 500 ms, captures the scroll content as a bitmap, writes it
 * out, then hides the loading message and shows a toast.
 */
package app.research.share;

import com.fenveto.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.parser.AppUtils2;
import app.parser.ImageUtils;
import app.ui.ToastHelper;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.MeixUserHeadView;
import com.bumptech.glide.Glide;

/**
 * 描述:分享海报界面
 */
public class SharePopup extends PopupWindow {
    private Context context;

    //主界面控件
    private NestedScrollView contentScroll;
    /**
     * Poster bitmap given by the caller and loaded into posterImage by bindUserInfo.
     */
    private Bitmap shareBitmap;
    private MeixUserHeadView userHead;
    private ImageView posterImage;
    private TextView saveButton;
    private TextView inviteText;
    private TextView cancelButton;

    /**
     * 构造函数
     */
    public SharePopup(final Context context, Bitmap shareBitmap) {
        super(context);
        this.context = context;
        this.shareBitmap = shareBitmap;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pup_share_layout, null);
        contentScroll = (NestedScrollView) view.findViewById(R.id.content_scroll);
        userHead = (MeixUserHeadView) view.findViewById(R.id.share_user_head);
        posterImage = (ImageView) view.findViewById(R.id.share_poster_img);
        saveButton = (TextView) view.findViewById(R.id.share_save_btn);
        inviteText = (TextView) view.findViewById(R.id.share_invite_tv);
        cancelButton = (TextView) view.findViewById(R.id.share_cancel_btn);
        saveButton.setOnClickListener(view1 ->{
            onSaveClick(view1);
        });
        cancelButton.setOnClickListener(view1 -> onCancelClick(view1));
        this.setContentView(view);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable, so touches and the back key go to the popup while it is open.
        this.setFocusable(true);
        //设置PopupWindow的动画风格
        this.setAnimationStyle(R.style.TopAnimTheme);
        this.setBackgroundDrawable(new ColorDrawable(0x000000));
        // Runs after all views are looked up, because it writes into them.
        bindUserInfo();
    }

    /**
     * 保存按钮点击
     */
    private void onSaveClick(View view) {
        showProgressThenSave();
    }

    /**
     * 取消按钮点击
     */
    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * 保存图片到本地
     */
    private void saveImage() {
        // The whole scroll content is captured, not just the visible part, with the given colour
        // string passed for the background.
        Bitmap bitmap = ImageUtils.captureScrollViewColor(contentScroll, "#E94222");
        String filePath = ImageUtils.saveBitmapToGallery(bitmap);
        // The saved file is then rewritten at quality 100 from the same bitmap.
        ImageUtils.getInstance().compressBitmapToFile(bitmap, filePath, 100);
        // Closes the loading message opened in showProgressThenSave.
        WYResearchActivity.instance.currentFragment.dismissLoadingDialog();
        ToastHelper.showShortToast(context, "图片已保存到手机");
    }

    /**
     * 绑定用户信息
     */
    public final void bindUserInfo() {
        Glide.with(context).asBitmap().load(shareBitmap).into(posterImage);
        inviteText.setText(AppUtils2.userInfo.getUserName() + "邀请您加入云帆机构实名投研圈");
        userHead.setHeadAndBigV(AppUtils2.userInfo.getHeadImageUrl(),0);
    }

    /**
     * 显示Loading动画
     */
    public void showProgressThenSave() {
        WYResearchActivity.instance.currentFragment.showLoadingMessage(context, "正在处理，请稍后");
        // The Handler is bound to the calling thread's looper; the 500 ms delay lets the loading
        // message appear before the capture runs.
        new Handler().postDelayed(()->saveImage(),500);
    }


}
