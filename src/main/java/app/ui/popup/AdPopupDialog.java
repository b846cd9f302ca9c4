/*
 * Shows a popup ad dialog whose image comes from a URL or, when the URL is null, from a drawable
 * resource. onCreate inflates the layout, converts the side margin to pixels and calls loadImage.
 * loadImage fetches the image only to read its pixel size, then works out a display size that fits
 * the screen. It hands that size to buildLayout, which adds an image view and a close button into
 * the layout's container and loads the image a second time into the view. Taps on the image and on
 * the close button both reach onClick, which tells them apart by the literal ids 222 and 333,
 * records a page action and dismisses.
 */
package app.ui.popup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.ui.DensityUtils;
import app.ui.ImageUtils;

import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;

public class AdPopupDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Side margin in pixels, used for landscape images. onCreate replaces the 50 with 30dp
     * converted to pixels before loadImage reads it.
     */
    private int horizontalMargin = 50;
    private String imageUrl;
    private String linkUrl;
    /**
     * Vertical window offset in pixels. Zero keeps the dialog horizontally centred; any other
     * value anchors it to the bottom in applyWindowParams.
     */
    private int yOffset = 0;
    /**
     * Display size computed in loadImage and passed to buildLayout. It is kept as floats so the
     * fit ratio can scale it fractionally.
     */
    private float scaledWidth;
    private float scaledHeight;
    /**
     * Pixel size of the loaded image, read from the bitmap in loadImage.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Drawable resource loaded instead of a URL. Only the second constructor sets it, and that
     * constructor leaves imageUrl null, so both loads pick this id.
     */
    private int fallbackImageRes;

    public AdPopupDialog(Context context, String imageUrl, String linkUrl) {
        super(context, R.style.ad_popup_dialog_style);
        this.context = context;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
    }

    public AdPopupDialog(Context context, int fallbackImageRes, String linkUrl) {
        super(context, R.style.ad_popup_dialog_style);
        this.context = context;
        this.fallbackImageRes = fallbackImageRes;
        this.linkUrl = linkUrl;
    }

    /**
     * The sizing runs inside Glide's ready callback, so the layout is built only after the image
     * has loaded, and nothing is added if the load fails.
     */
    private void loadImage() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        Glide.with(context)
                .load(imageUrl != null ? imageUrl : fallbackImageRes)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        Bitmap bitmap = ImageUtils.toBitmap(drawable);
                        imageWidth = bitmap.getWidth();
                        imageHeight = bitmap.getHeight();
                        // Portrait images get three quarters of the screen width, and the height
                        // keeps the aspect ratio in integer math. For example, a 400x800 image on
                        // a 1080-wide screen gives width 810 and height 810*800/400 = 1620.
                        if (imageHeight > imageWidth) {
                            scaledHeight = screenWidth * 3 / 4 * imageHeight / imageWidth;
                            scaledWidth = screenWidth * 3 / 4;
                        } else {
                            // Square and landscape images span the screen minus both margins, and
                            // the height uses the ratio in hundredths. For example, a 600x400
                            // image gives 400*100/600 = 66, and with a 900 px width the height is
                            // 66*900/100 = 594.
                            scaledWidth = screenWidth - horizontalMargin * 2;
                            scaledHeight = imageHeight * 100 / imageWidth * scaledWidth / 100;
                        }
                        // If either side would exceed the screen, both sides are scaled down
                        // together so the image fits within the screen.
                        if ((int) scaledWidth > screenWidth || (int) scaledHeight > screenHeight) {
                            // Worked case: a 400x1200 image on a 1080x1920 screen first gives
                            // 810x2430. The ratio is min(1080/810, 1920/2430) ≈ 0.79, so the
                            // result is about 640x1920.
                            float ratio = Math.min(screenWidth / scaledWidth, screenHeight / scaledHeight);
                            scaledWidth = scaledWidth * ratio;
                            scaledHeight = scaledHeight * ratio;
                        }
                        buildLayout(scaledWidth, scaledHeight);
                    }
                });
    }

    /**
     * Adds the content to the ll_ad_popup container, so setContentView must have run first. The
     * image view gets the computed size, and the close button follows it, 12dp lower and just as
     * wide.
     */
    @SuppressLint("ResourceType")
    private void buildLayout(float width, float height) {
        LinearLayout container = findViewById(R.id.ll_ad_popup);

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The literal ids 222 and 333 are the only ones onClick acts on, so changing one means
        // changing its case label there too.
        imageView.setId(222);
        imageView.setOnClickListener(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) width, (int) height);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(imageView, params);

        // A 300 ms cross-fade for the second load, which puts the image into the view.
        DrawableCrossFadeFactory.Builder factory = new DrawableCrossFadeFactory.Builder(300);
        factory.setCrossFadeEnabled(true);
        DrawableCrossFadeFactory transition = factory.build();

        Glide.with(context)
                .load(imageUrl != null ? imageUrl : fallbackImageRes)
                .dontAnimate()
                .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        // Once the image is ready the background dim is set to half again.
                        // Returning false lets Glide still put the drawable into the view.
                        Window dialogWindow = getWindow();
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        lp.dimAmount = (float) 0.5;
                        dialogWindow.setAttributes(lp);
                        return false;
                    }
                })
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(transition))
                .into(imageView);

        ImageView closeButton = new ImageView(context);
        closeButton.setId(333);
        closeButton.setOnClickListener(this);
        closeButton.setImageResource(R.mipmap.ic_close_button);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams((int) width, LinearLayout.LayoutParams.WRAP_CONTENT);
        closeParams.topMargin = DensityUtils.dpToPx(context, 12);
        closeParams.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(closeButton, closeParams);
    }

    /**
     * With yOffset zero the window is centred horizontally. Otherwise it sits at the bottom
     * centre, raised by yOffset pixels, with the popup animation style. Both branches dim the
     * background by half.
     */
    private void applyWindowParams() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (yOffset == 0) {
            lp.gravity = Gravity.CENTER_HORIZONTAL;
        } else {
            window.setWindowAnimations(R.style.ad_popup_dialog_animation);  //添加动画
            lp.gravity = Gravity.CENTER | Gravity.BOTTOM;
            lp.y = yOffset;
        }
        lp.dimAmount = (float) 0.5;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Both cases build a page action record with the current page number, cellType 3 and
        // compCode adPopComp. Action code 1 marks an image tap and 2 marks a close tap.
        switch (v.getId()) {
            case 222: {
                PageActionLogInfo logInfo = new PageActionLogInfo();
                logInfo.curPageNo = logInfo.prevPageNo = AppUtils2.pageNo;
                logInfo.actionCode = 1;
                logInfo.cellType = 3;
                logInfo.resourceId = "";
                logInfo.clickElementStr = "self";
                logInfo.compCode = "adPopComp";
                // The image-tap record is not logged here; it travels in the bundle under
                // key_have_action_log_info to the opened link.
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_have_action_log_info", logInfo);
                // An empty link only dismisses. With a link and userInfo set, AppRouter opens the
                // link. Without userInfo the main page opens instead, and only while
                // WYResearchActivity.instance is non-null.
                if (!TextUtils.isEmpty(linkUrl)){
                    if (AppUtils2.userInfo != null){
                        AppRouter.openLink(context, linkUrl, "", bundle);
                    } else {
                        if (WYResearchActivity.instance != null) {
                            AppUtils2.openMainPage(context);
                        }
                    }
                }
                // The dialog closes on every image tap, whether or not anything was opened.
                dismiss();
                break;
            }

            case 333: {
                PageActionLogInfo logInfo = new PageActionLogInfo();
                logInfo.curPageNo = logInfo.prevPageNo = AppUtils2.pageNo;
                logInfo.actionCode = 2;
                logInfo.cellType = 3;
                logInfo.resourceId = "";
                logInfo.clickElementStr = "closeCell";
                logInfo.compCode = "adPopComp";
                // The close tap is logged at once, with its own timestamp.
                logInfo.timestamp = System.currentTimeMillis();
                AppUtils2.logPageAction(context, logInfo);

                dismiss();
                break;
            }

            default: {
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, and setContentView before
        // loadImage, because buildLayout looks up its container in this layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ad_popup);

        horizontalMargin = DensityUtils.dpToPx(context, 30);

        // Runs after the margin is converted, because loadImage's size math reads
        // horizontalMargin.
        loadImage();

        applyWindowParams();

        setCancelable(true);
        setCanceledOnTouchOutside(true);//是否允许点击周边取消弹窗
    }

    public interface Callback2 {

    }

    public void setCallback(Callback2 callback) {

    }

}
