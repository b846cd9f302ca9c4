/*
 * Shows a label's name and description in a full-screen, non-cancelable dialog that reveals its
 * card through a chain of animations. setLabelData must be called before the dialog is shown,
 * because onCreate copies the name and description into the views once. About 300 ms after
 * creation the oval scales in. Each animator's end listener starts the next stage through the
 * static run helpers, in the order oval, track line, icon rotation, card expansion and then a
 * fade-in of the card contents. The close icon plays the reverse card animation and dismisses at
 * its end. The detail link dismisses at once and opens the label page.
 */
package com.fenveto.module.group.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.module.group.MyGroupLabelFrag;
import com.fenveto.module.main.WYResearchActivity;

import app.ui.AnimUtil;
import app.ui.DensityUtils;
import app.parser.AppUtils2;

public class StyleTagShowDialog extends Dialog {
    @BindView(R.id.view_oval)
    public View view_oval;
    @BindView(R.id.view_track)
    public View view_track;
    @BindView(R.id.rl_content)
    public RelativeLayout rl_content;
    @BindView(R.id.tv_go_label_detail)
    public TextView tv_go_label_detail;
    @BindView(R.id.ll_center_content)
    public LinearLayout ll_center_content;
    @BindView(R.id.iv_jz_track)
    public ImageView iv_jz_track;
    @BindView(R.id.tv_label_name)
    public TextView tv_label_name;
    @BindView(R.id.tv_label_desc)
    public TextView tv_label_desc;
    @BindView(R.id.iv_close_dialog)
    public ImageView iv_close_dialog;


    /**
     * Kept for the screen size lookups in setupWindow.
     */
    public Context context;
    public long combId;
    public String labelName;
    public String labelDesc;
    public int screenWidth;

    public StyleTagShowDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_style_tag_show);
        ButterKnife.bind(this);
        // Back presses and outside taps are ignored, so the dialog closes only through the close
        // icon's collapse or the detail link.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setupWindow();
        bindLabelText();
    }

    @OnClick(R.id.iv_close_dialog)
    public void clickCloseDialog() {
        collapseCard();
    }

    @OnClick(R.id.tv_go_label_detail)
    public void clickLabelDetail() {
        // Closes at once, without the collapse animation, before switching pages.
        dismiss();

        // The id from setLabelData is stored under comb_in_key in the args of the activity's
        // current page, then MyGroupLabelFrag is shown on the group tab. This requires
        // WYResearchActivity.instance and its currentPage to be non-null.
        Bundle bundle = new Bundle();
        bundle.putLong("comb_in_key", combId);
        WYResearchActivity.instance.currentPage.setPageArgs(bundle);
        WYResearchActivity.instance.showFragment(new MyGroupLabelFrag(), AppUtils2.TAB_GROUP);
    }

    public final void setupWindow() {
        screenWidth = DensityUtils.getScreenWidth(context);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A transparent window background lets only the layout's own shapes show, over a 0.5 dim,
        // across the full screen size.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.5f;
        lp.width = screenWidth;
        lp.height = DensityUtils.getScreenHeight(context);

        window.setAttributes(lp);
    }

    public final void bindLabelText() {
        tv_label_name.setText(labelName);
        tv_label_desc.setText(labelDesc);
        // new Handler() uses the looper of the thread running onCreate, so the chain starts 300 ms
        // later on that UI thread.
        new Handler().postDelayed(() -> startOvalAnimation(), 300);
    }

    /**
     * Static entry points that the anonymous end listeners call to move to the next stage.
     */
    public static void runTrackIn(StyleTagShowDialog dialog) {
        dialog.showTrack();
    }

    public static void runRotateIn(StyleTagShowDialog dialog) {
        dialog.rotateJzIcon();
    }

    public static void runExpand(StyleTagShowDialog dialog) {
        dialog.expandCard();
    }

    /**
     * 保存组合 id 及标签名称、描述
     */
    public void setLabelData(long combId, long labelId, String labelName, String labelDesc) {
        this.combId = combId;
        this.labelName = labelName;
        this.labelDesc = labelDesc;
    }

    /**
     * 开启一个圆的动画
     */
    private void startOvalAnimation() {
        animateOval();
    }

    /**
     * 显示圆的动画，结束后弹出轨迹线的动画
     */
    public final void animateOval() {
        // Both axes go 0 to 2 to 1 together over 500 ms: the oval overshoots to double size and
        // then settles at normal size.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view_oval, "scaleX", new float[]{0f, 2f, 1f});
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view_oval, "scaleY", new float[]{0f, 2f, 1f});
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(animatorX, animatorY);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so a cancelled stage still
                // starts the next one.
                runTrackIn(StyleTagShowDialog.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        view_oval.setVisibility(View.VISIBLE);
        set.start();
    }

    /**
     * 弹出轨迹线的动画，，结束后进入聚章图标的旋转动画
     */
    public final void showTrack() {
        // The oval is swapped for the track line. The line grows horizontally from zero width over
        // 400 ms around its pivot, which is the view's centre unless set otherwise.
        view_oval.setVisibility(View.GONE);
        view_track.setVisibility(View.VISIBLE);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view_track, "scaleX", new float[]{0f, 1f});
        AnimatorSet set = new AnimatorSet();
        set.play(animator1);
        set.setDuration(400);
        set.setInterpolator(new LinearInterpolator());
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                runRotateIn(StyleTagShowDialog.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * 进入聚章图标的旋转动画，结束后进入卡片弹出动画
     */
    public final void rotateJzIcon() {
        view_track.setVisibility(View.GONE);
        iv_jz_track.setVisibility(View.VISIBLE);

        AnimatorSet tabSet = new AnimatorSet();
        // Swings 0 to −45 to 45 and back to 0 degrees over 800 ms, slowing toward the end.
        ObjectAnimator a1 = ObjectAnimator.ofFloat(iv_jz_track, "rotation", 0, -45, 45, 0);
        a1.setDuration(800);
        a1.setInterpolator(new DecelerateInterpolator());
        tabSet.play(a1);
        tabSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                runExpand(StyleTagShowDialog.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The pivot is moved to the right edge of the measured width, so the icon swings about
        // that edge; the vertical pivot stays at the default centre.
        iv_jz_track.setPivotX(iv_jz_track.getMeasuredWidth());
        tabSet.start();
    }

    /**
     * 弹出卡片动画，结束后进入所属聚章、聚章描述的显示动画
     */
    public final void expandCard() {
        view_track.setVisibility(View.GONE);
        // Card height is 289 dp in pixels. For example, at density 2 that is 578 px, so at
        // interpolatedTime 0.5 the height is 289 px.
        final int cardHeight = DensityUtils.dp2px(getContext(), 289);
        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // At the final frame the full height is set, and the card contents, the detail
                // link and the close icon fade in over 500 ms.
                if (interpolatedTime == 1) {
                    rl_content.getLayoutParams().height = cardHeight;
                    AnimUtil.animAlpha(ll_center_content, 0f, 1f, 500);
                    AnimUtil.animAlpha(tv_go_label_detail, 0f, 1f, 500);
                    AnimUtil.animAlpha(iv_close_dialog, 0f, 1f, 500);
                } else {
                    rl_content.getLayoutParams().height = (int) (cardHeight * interpolatedTime);
                }
                // The layout params height is changed in place, and requestLayout makes the new
                // height take effect on each frame.
                rl_content.requestLayout();
            }
        };
        animation.setDuration(500);
        rl_content.startAnimation(animation);
    }

    /**
     * 卡片收起动画的的处理
     */
    public final void collapseCard() {
        final int cardHeight = DensityUtils.dp2px(getContext(), 289);
        // The close icon disappears at once, and the text fades out over 100 ms, well before the
        // 500 ms shrink ends.
        iv_close_dialog.setVisibility(View.INVISIBLE);
        AnimUtil.animAlpha(ll_center_content, 1f, 0f, 100);
        AnimUtil.animAlpha(tv_go_label_detail, 1f, 0f, 100);
        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    rl_content.getLayoutParams().height = 0;
                    dismiss();
                } else {
                    // Height shrinks linearly from the full card height. For example, 578 px at
                    // density 2 becomes 578 − 144 = 434 px at time 0.25; the last frame sets 0 and
                    // dismisses.
                    rl_content.getLayoutParams().height = cardHeight - (int) (cardHeight * interpolatedTime);
                }
                rl_content.requestLayout();
            }
        };
        animation.setDuration(500);
        rl_content.startAnimation(animation);
    }
}
