/*
 * Shows a full-screen, focusable ad popup with a skip countdown. The caller sets the bitmap,
 * action URL and listener, shows the popup, then calls startCountdown. startCountdown creates the
 * countdownHandler that both click handlers clear. The listener is told false when the countdown
 * ends or skip is tapped. It is told true when the ad area is tapped with a non-empty action URL.
 * That tap opens the URL only if a token exists. Every dismiss recycles the ad bitmap.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.module.main.WYResearchActivity;

import app.parser.AppRouter;
import app.parser.AppUtils2;

public class SkipAdPopup extends PopupWindow{

    public View contentView;
    public RelativeLayout skipContainer;
    public ImageView adImage;
    public TextView countdownText;

    /**
     * Seconds left; startCountdown resets it, defaulting to 5.
     */
    public int countdown = 5;
    public Handler countdownHandler;
    public SkipAdPopup.SkipListener listener;

    //跳转链接
    public String actionUrl;
    //图片
    public Bitmap adBitmap;

    public SkipAdPopup(Activity context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.ad_pop_skip, null);
        setContentView(contentView);
        initViews();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.transparent_black));
        this.setBackgroundDrawable(dw);
    }

    public final void initViews() {
        // Tapping anywhere on this container follows the ad; with an empty actionUrl the tap does
        // nothing.
        skipContainer = (RelativeLayout) contentView.findViewById(R.id.skip_container);

        skipContainer.setPadding(0, 0, 0, 0);
        skipContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(actionUrl)) {
                    //跳转
                    listener.onSkipResult(true);
                    if (AppUtils2.token != null) {
                        AppRouter.openUrl(WYResearchActivity.instance, actionUrl, "");
                    }
                    // Dismissal is posted 2 ms later rather than done inline, after the listener
                    // and router calls. Clearing the countdown handler stops any pending tick from
                    // reporting false afterwards.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SkipAdPopup.this.dismiss();
                            countdownHandler.removeCallbacksAndMessages(null);
                        }
                    }, 2);
                }
            }
        });

        adImage = (ImageView) contentView.findViewById(R.id.ad_image);

        countdownText = (TextView) contentView.findViewById(R.id.skip_two);
        countdownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳过按钮
                listener.onSkipResult(false);
                SkipAdPopup.this.dismiss();
                // Without this, the pending tick would keep running and later report false and
                // dismiss again.
                countdownHandler.removeCallbacksAndMessages(null);
            }
        });

    }


    @Override
    public void dismiss() {
        super.dismiss();
        // The popup owns the bitmap once setAdBitmap is called; it is recycled here, so callers
        // must not reuse it after dismissal.
        if (adBitmap != null && !adBitmap.isRecycled()) {
            adBitmap.recycle();
        }
    }

    public void setActionUrl(String url) {
        this.actionUrl = url;
    }

    public void setAdBitmap(Bitmap adBitmap) {
        adImage.setImageBitmap(adBitmap);
        this.adBitmap = adBitmap;
    }

    public void setListener(SkipListener listener) {
        this.listener = listener;
    }

    public void startCountdown() {

        // A non-positive configured value falls back to 5 seconds.
        int downTime = AppUtils2.skipSeconds;
        if (downTime > 0) {
            countdown = downTime;
        } else {
            countdown = 5;
        }
        //开始倒计时
        countdownHandler = new Handler();
        // The first tick runs at once, and then one per second. With skipSeconds 3 the text shows
        // 3, 2 and 1 at 0 s, 1 s and 2 s. At 3 s the count is 0, so the listener gets false and
        // the popup dismisses. No further tick is posted.
        countdownHandler.post(new Runnable() {
            @Override
            public void run() {
                if (countdown > 0) {
                    countdownText.setText("跳过" + "\n" + countdown);
                    countdown--;
                    countdownHandler.postDelayed(this, 1000);
                }else {
                    listener.onSkipResult(false);
                    dismiss();
                }
            }
        });
    }

    public interface SkipListener {
        void onSkipResult(boolean isJump);
    }
}
