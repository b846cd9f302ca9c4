/*
 * A button that replaces its label with a spinning image while a click is being handled. A click
 * on the label is ignored while loading is set or when no listener is set. Otherwise it hides the
 * label, starts an endless rotation of the loading image and then calls the listener. The caller
 * ends the state with stopLoading, which cancels the animation, clears the flag and shows the
 * label again after a short delay. The loading flag is the only thing that blocks a second click
 * from starting another load.
 */
package com.fenveto.module.community_module.view;

import com.fenveto.R;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.AnimationHelper;

public class LoadingButtonView extends LinearLayout {

  @BindView(R.id.iv_loading)
  public ImageView iv_loading;
  @BindView(R.id.tv_btn_content)
  public TextView tv_btn_content;

  public OnClickBtnListener clickListener;
  public boolean loading = false;

  public LoadingButtonView(Context context) {
    super(context);
    init(context);
  }

  public LoadingButtonView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public LoadingButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  /**
   * The layout is inflated and bound before the listener and colour are set, because
   * tv_btn_content and iv_loading are null until ButterKnife.bind assigns them.
   */
  public final void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.view_loading_button, this);
    ButterKnife.bind(this);
    tv_btn_content.setOnClickListener(this::onBtnClick);
    setLoadingColor(ContextCompat.getColor(context,R.color.theme_bg_color));
  }

  private void onBtnClick(View v) {
    if (loading) return; // 加载中不再响应点击
    // With no listener set, the click does nothing, and the button never enters the loading state.
    if (clickListener !=null){
      startLoading(); // 开启加载中
      clickListener.onClick();
    }
  }

  /**
   * 加载完成后停止动画
   */
  public void stopLoading() {
    // Cancels the rotation through both the view and AnimationHelper.
    final ImageView iv_loading = this.iv_loading;
    iv_loading.clearAnimation();
    AnimationHelper.of(iv_loading).cancel();

    // The loading flag is cleared right away, but the label only comes back 618 ms later. new
    // Handler() uses the calling thread's looper, so this has to be called on a thread that has
    // one.
    new Handler().postDelayed(this::showBtnText, 618);
    loading = false;
  }

  /**
   * Builds and starts a new animator on each call and does not keep it. A repeat of -1 makes it
   * loop until it is cancelled. With the 0, 359, 500 that startLoading passes, the image turns
   * almost a full circle every half second.
   */
  public void startRotation(View view, float start, float end, int duration, int repeat) {
    ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", start, end);
    //  rotation是旋转属性
    animator.setRepeatCount(repeat);
    //  循环次数，-1表示无限循环
    animator.setInterpolator(new LinearInterpolator());
    //  LinearInterpolator就是匀速执行
    animator.setDuration(duration);
    //  动画时间
    animator.start();
  }

  /**
   * 点击按钮开启加载动画
   */
  public void startLoading() {
    startRotation(iv_loading, 0, 359, 500, -1); // 开始转圈
    // INVISIBLE rather than GONE, so the button keeps its size while the spinner shows.
    tv_btn_content.setVisibility(View.INVISIBLE); // 隐藏文字。
    loading = true;
  }


  public void setBtnContent(String btnContent) {
    tv_btn_content.setText(btnContent);
  }

  public void setBtnTextColor(int color) {
    tv_btn_content.setTextColor(color);
  }

  public void setBtnTextSize(int sp) {
    tv_btn_content.setTextSize(sp);
  }

  public void setLoadingColor(int color) {
    iv_loading.setColorFilter(color);
  }

  public void setOnClickBtnListener(OnClickBtnListener listener) {
    clickListener = listener;
  }

  public interface OnClickBtnListener {
    void onClick();
  }

  private void showBtnText() {
    tv_btn_content.setVisibility(View.VISIBLE);
  }
}
