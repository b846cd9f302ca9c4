/*
 * Shows unclaimed achievement rewards as swipeable pages in a full-screen, non-cancelable dialog
 * and claims all of them with one request. setAchievements supplies the list that the pager and
 * the dot row read, and onCreate builds the pager, the dots and the window. The receive button
 * calls showLoading, which disables the button and spins the icon, then posts the request. The
 * success or failure callback either reports the score to the listener or shows an error, and
 * resetReceiveButton restores the button on every path. Swiping updates currentPage, which decides
 * the highlighted dot.
 */
package com.fenveto.module.mine.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.AchievementListInfo;
import com.fenveto.widget.AutoViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.ui.DensityUtils;

/**
 * 展示成就礼包数据
 */
public class ShowAchievementGiftDialog extends Dialog {
    /**
     * Kept for inflating pages, loading fonts and images, and showing toasts.
     */
    public Context context;
    /**
     * getCount reads this list live, but the dots are built from it in onCreate, so it must be set
     * before the dialog is first shown.
     */
    public List<AchievementListInfo> achievements = new ArrayList<>();
    public LinearLayout indicatorLayout;
    public ImageView loadingIcon;
    /**
     * The receive button's label, switched between the idle text and the loading text.
     */
    public TextView receiveText;
    public TextView levelText;
    /**
     * Together with levelText, points to the views of the page the pager instantiated most
     * recently, which may not be the visible page.
     */
    public ImageView iconView;
    public LinearLayout receiveButton;
    public ReceiveResultListener resultListener;
    /**
     * Index of the selected page; it starts at 0, so the pager opens on the first achievement.
     */
    public int currentPage = 0;
    public Gson gson = new Gson();
    /**
     * The running spin animation, held so it can be cancelled when the button resets or a new spin
     * starts.
     */
    private ObjectAnimator rotationAnimator;

    public ShowAchievementGiftDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_achievement_gift);
        // With both calls set, back presses and taps outside don't close the dialog; only the
        // close icon or a successful claim with a score does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        indicatorLayout = findViewById(R.id.indicator_layout);
        loadingIcon = findViewById(R.id.loadingIcon);
        receiveText = findViewById(R.id.receiveTxt);
        receiveButton = findViewById(R.id.button2);
        ImageView closeView = findViewById(R.id.quit);
        receiveButton.setOnClickListener(this::onReceiveClick);
        closeView.setOnClickListener(this::onCloseClick);

        AutoViewPager viewPager = findViewById(R.id.viewPager);
        // Only page selection is handled: it records the page and redraws the dots.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                updateIndicators();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return achievements.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // Identity comparison works because instantiateItem returns the same view it added
                // to the container.
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each call inflates a new page view, and destroyItem removes it, so page views
                // are not reused.
                AchievementListInfo info = achievements.get(position);
                //加载对应页面的视图
                View view = LayoutInflater.from(context).inflate(R.layout.item_achievement_gift, null);
                levelText = view.findViewById(R.id.levelTxt);
                iconView = view.findViewById(R.id.icon);
                // The font is loaded from the assets again each time a page is created.
                Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/level.ttf");
                levelText.setTypeface(typeFace);
                levelText.setText("恭喜您解锁成就级别" + info.getUnReceiveLevel() + "级");
                // The image is requested at 200×143 dp converted to pixels, with the default
                // mipmap shown until it loads.
                Glide.with(context).load(info.getImage())
                        .override(DensityUtils.dp2px(context, 200), DensityUtils.dp2px(context, 143))
                        .placeholder(R.mipmap.achievement_default)
                        .into(iconView);
                ViewParent parent = view.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(view);
                }
                container.addView(view);
                return view;
            }
        });
        //刷新View信息
        updateIndicators();
        //设置开始页面
        viewPager.setCurrentItem(currentPage);
        // The window attributes are applied after the content and pager are set up.
        setupWindow();
    }

    /**
     * 点击领取按钮
     *
     * @param view
     */
    private void onReceiveClick(View view) {
        requestReceive();
    }

    /**
     * 点击关闭按钮
     *
     * @param view
     */
    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * 领取成功
     *
     * @param confirmRequest 返回结果
     */
    private void onReceiveSuccess(ConfirmRequest confirmRequest) {
        handleReceiveResponse(confirmRequest);
    }

    /**
     * 领取失败
     *
     * @param error 错误信息
     */
    private void onReceiveFailure(VolleyError error) {
        handleReceiveFailure(error);
    }

    /**
     * 领取奖励错误处理
     *
     * @param error 请求处理错误
     */
    public void handleReceiveFailure(VolleyError error) {
        // After a failure the button is re-enabled, so the user can tap to try again.
        AppUtils2.showNetworkError(context);
        resetReceiveButton();
    }

    /**
     * 领取按钮重置
     */
    public final void resetReceiveButton() {
        // Clears both any view animation and the held ObjectAnimator, then hides the icon and
        // restores the button text.
        loadingIcon.clearAnimation();
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        loadingIcon.setVisibility(View.GONE);
        receiveButton.setEnabled(true);
        receiveText.setText("领取全部奖励");
    }

    /**
     * 领取奖励处理
     *
     * @param confirmRequest 请求结果
     */
    public void handleReceiveResponse(ConfirmRequest confirmRequest) {
        try {
            // Parsing happens inside the try, so malformed JSON or a missing data object ends in
            // the short error toast instead of a crash.
            JsonObject result = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(result)) {
                JsonObject data = result.get(AppUtils2.dataKey).getAsJsonObject();
                // A success response without a non-null score leaves the dialog open and calls no
                // listener; the button is still reset below.
                if (data.has("score") && !data.get("score").isJsonNull()) {
                    int score = data.get("score").getAsInt();
                    // The dialog is dismissed before the callback, so the listener runs while it
                    // is closing.
                    dismiss();
                    if (resultListener != null) {
                        resultListener.onSuccess(score);
                    }
                }
            } else {
                AppUtils2.showErrorMessage(result, "网络错误，请稍后重试！", "", Toast.LENGTH_LONG);
            }
        } catch (Exception e) {
            Toast.makeText(context, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
        // Runs on every path, including after a dismiss, so the button is never left disabled.
        resetReceiveButton();
    }

    /**
     * 请求领取接口
     */
    public final void requestReceive() {
        // Runs before the request, so the button is disabled and cannot start a second claim while
        // one is pending.
        showLoading();
        Map<String, Object> request = new HashMap<>();
        request.put("token", AppUtils2.token);
        // The body is a JSON object of the token and code 0, serialized into a single form value
        // under AppUtils2.paramKey.
        request.put("code", 0);
        Map<String, String> joData = new HashMap<>();
        joData.put(AppUtils2.paramKey, gson.toJson(request));
        RequestHelper.requestSimple("/score/receiveAchievement.do", joData, null, request1 -> onReceiveSuccess(request1), error -> onReceiveFailure(error));
    }

    /**
     * 展示loading动画
     */
    public final void showLoading() {
        loadingIcon.setVisibility(View.VISIBLE);
        receiveText.setText("努力领取中...");
        receiveButton.setEnabled(false);
        // Spins from 0 to 359 degrees every 500 ms with repeat -1, which ObjectAnimator treats as
        // infinite, so the spin lasts until resetReceiveButton cancels it.
        startRotation(loadingIcon, 0, 359, 500, -1);
    }

    /**
     * 旋转动画
     *
     * @param imageView 需要旋转的控件
     * @param from      开始的角度
     * @param to        结束时候的角度
     * @param duration  动画持续的时间
     * @param repeat    重复次数
     */
    public void startRotation(View imageView, float from, float to, int duration, int repeat) {
        // Animates the view's rotation property; the linear interpolator keeps the speed constant,
        // so repeated turns join without easing.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(imageView, "rotation", from, to);

        rotation.setRepeatCount(repeat);

        rotation.setInterpolator(new LinearInterpolator());  //设置为线性的

        rotation.setDuration(duration);

        // Any earlier animator is cancelled first, so two animations never drive the same view.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        rotationAnimator = rotation;
        rotation.start();  //动画开始执行
    }

    /**
     * 参数初始化
     */
    public final void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Both sizes match the parent. The background is transparent, and dim 0.9 darkens what is
        // behind.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.9f;
        window.setAttributes(params);
    }


    /**
     * 轮播指示器icon问题
     */
    public final void updateIndicators() {
        // When the list is empty the dot row is hidden, and the loop below adds nothing.
        if (achievements.size() <= 0) {
            indicatorLayout.setVisibility(View.GONE);
        }
        // All dots are rebuilt on each call rather than updated in place.
        indicatorLayout.removeAllViews();
        // Each dot is 6 dp square with an 8 dp right margin, and only the dot at currentPage uses
        // the on drawable. Example: 3 achievements with currentPage 1 give off, on, off.
        int width = DensityUtils.dp2px(context, 6);
        for (int i = 0; i < achievements.size(); i++) {
            TextView dot = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            params.rightMargin = DensityUtils.dp2px(context, 8);
            if (currentPage == i) {
                dot.setBackgroundResource(R.drawable.page_indicator_on);
            } else {
                dot.setBackgroundResource(R.drawable.page_indicator_off);
            }
            dot.setLayoutParams(params);
            indicatorLayout.addView(dot);
        }
    }

    /**
     * 设置奖励信息
     *
     * @param data 奖励信息
     */
    public void setAchievements(List<AchievementListInfo> data) {
        // Stores the given list itself, so later changes to it show up in the pager's count.
        this.achievements = data;
    }

    public void setResultListener(ReceiveResultListener listener) {
        this.resultListener = listener;
    }

    /**
     * 领取回调
     */
    public interface ReceiveResultListener {
        /**
         * Receives the score field from a successful claim response.
         */
        void onSuccess(int score);
    }
}
