/*
 * Pull-to-refresh header view for SwipeRefreshLayout that switches between an arrow and a progress
 * bar. The pull and release states show the arrow, while loading hides the arrow and shows the
 * progress bar. The layout is inflated into this view at construction, and the header ends in the
 * loading look while status is NORMAL. Status is only stored, and the owning layout changes it
 * through setStatus.
 */
package com.fenveto.common.ctrl.swiperefreshlayout;

import com.fenveto.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class MyPullRefreshHeader extends LinearLayout implements SwipeRefreshLayout.RefreshHeader {
	public SwipeRefreshLayout.RefreshHeader.RefreshStatus status;
	public ImageView arrowImage;            //显示箭头图形的imageview
	public final Animation flipAnimation;   //箭头动画
	public TextView statusText;             //显示状态文字（下拉刷新，加载中，等等文字）
	public TextView subtitleText;
	public ProgressBar progressBar;         //进度条

	/**
	 * -1 means the height has not been read yet. The first getTriggerHeight call replaces it with
	 * the measured height (even 0), and it is never refreshed.
	 */
	public int cachedTriggerHeight = -1;
	public Context context;

	public MyPullRefreshHeader(Context context) {
		this(context, null);
		this.context = context;
	}

	@Override
	public void showReleaseState() {
		arrowImage.setVisibility(View.VISIBLE);

		// Release only shows the arrow and changes the text. A flip that has finished keeps its
		// final rotation.
		progressBar.setVisibility(View.INVISIBLE);
		statusText.setText("松开即可刷新");
	}

	@Override
	public void showLoadingState() {
		// Clearing removes the flip and its fill-after rotation before the arrow is hidden.
		arrowImage.clearAnimation();
		arrowImage.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		statusText.setText("正在刷新...");
	}

	@Override
	public void showPullState() {
		//执行动画让箭头是朝下的
		arrowImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		statusText.setText("下拉刷新...");

		// Clearing before starting makes the flip replay from -180 degrees on every pull, even if
		// an earlier run is still in progress.
		arrowImage.clearAnimation();
		arrowImage.startAnimation(flipAnimation);
	}

    @Override
    public void setThemeColor(int color) {
        // Only the background follows the argument. Both text colours are always set to the fixed
        // white colour resource, which is read through the context set in the constructor.
        setBackgroundColor(color);
        subtitleText.setTextColor(ContextCompat.getColor(context, R.color.text_white));
        statusText.setTextColor(ContextCompat.getColor(context, R.color.text_white));
    }

    public MyPullRefreshHeader(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		// Inflating with this view as root attaches the layout and returns this view, so the
		// lookups below search the header's own children.
		ViewGroup headerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_pull_refresh_header_new, this);
		arrowImage=(ImageView)headerView.findViewById(R.id.header_arrow);
		progressBar=(ProgressBar)headerView.findViewById(R.id.header_progressBar);
		statusText=(TextView)headerView.findViewById(R.id.header_status_text);
		// Looking this up on the view itself gives the same result as using headerView, because
		// both refer to the same object.
		subtitleText=(TextView)findViewById(R.id.header_subtitle_text);
		LinearInterpolator interpolator = new LinearInterpolator();  //设置插值器
		// The arrow turns from -180 to 0 degrees about its centre in 150 ms and holds 0
		// afterwards.
		flipAnimation = new RotateAnimation(-180, 0f, RotateAnimation.RELATIVE_TO_SELF,0.5f ,RotateAnimation.RELATIVE_TO_SELF,0.5f);  //设置箭头图形旋转动画
		flipAnimation.setInterpolator(interpolator);
		flipAnimation.setDuration(150);
		flipAnimation.setFillAfter(true);

		status = SwipeRefreshLayout.RefreshHeader.RefreshStatus.NORMAL;

		// The header starts with the arrow hidden and the progress bar shown.
		showLoadingState();
	}


	@Override
	public int getTriggerHeight() {
		// Example: if the first call comes after a 120 px measure pass, it caches 120 for good. A
		// call before any measure caches 0.
		if (cachedTriggerHeight == -1) {
			cachedTriggerHeight = getMeasuredHeight();
		}

		return cachedTriggerHeight;
	}

	@Override
	public SwipeRefreshLayout.RefreshHeader.RefreshStatus getStatus() {
		return status;
	}

	@Override
	public void setStatus(SwipeRefreshLayout.RefreshHeader.RefreshStatus status) {
		this.status = status;
	}

	/**
	 * Scroll offsets are ignored by this header.
	 */
	@Override
	public void onScroll(int y)
	{

	}
}
