/*
 * Pull-to-refresh header view for HomeSwipeRefreshLayout. It inflates its layout into itself, then
 * changes the arrow animation and the status text as the owning layout calls showPullState,
 * showReleaseState and showLoadingState. Status is only stored here: it is set to NORMAL in the
 * constructor and changed only through setStatus. getTriggerHeight caches the first measured
 * height, so the header should be measured before it is first asked.
 */
package com.fenveto.common.ctrl.swiperefreshlayout;

import com.fenveto.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HomePullRefreshHeader extends LinearLayout implements HomeSwipeRefreshLayout.HomeRefreshHeader
{
	public HomeSwipeRefreshLayout.HomeRefreshHeader.HomeRefreshStatus status;
	public View headerView;
	public ImageView arrowImage;            //显示箭头图形的imageview
	public final Animation pullAnimation;
	public TextView statusText;             //显示状态文字（下拉刷新，加载中，等等文字）

	/**
	 * -1 means the height has not been read yet. Once getTriggerHeight replaces it, any value
	 * (even 0) is kept and never read again.
	 */
	public int cachedTriggerHeight = -1;
	public Context context;
	public LinearLayout headerBackground;
	public Animation loadingAnimation;




	public HomePullRefreshHeader(Context context) {
		this(context, null);
		this.context = context;
	}

	@Override
	public void showReleaseState() {
		// Only the arrow visibility and the text change here. An arrow rotation that has ended
		// stays at its final angle because of fill-after.
		arrowImage.setVisibility(View.VISIBLE);
		statusText.setText("松开刷新");
	}

	@Override
	public void showLoadingState() {
		arrowImage.clearAnimation();
		// The animation is loaded again on every call, so context must already be set. The
		// two-argument constructor assigns it before calling this method.
		loadingAnimation = AnimationUtils.loadAnimation(context , R.anim.loading_annimation);
		LinearInterpolator lin = new LinearInterpolator();  //设置插值器
        loadingAnimation.setInterpolator(lin);
        loadingAnimation.setFillAfter(true);
		arrowImage.startAnimation(loadingAnimation);
		statusText.setText("正在加载中...");
	}

	@Override
	public void showPullState() {
		arrowImage.setVisibility(View.VISIBLE);
		arrowImage.startAnimation(pullAnimation);
		statusText.setText("下拉刷新...");
	}

	public View getHeader() {
		return headerView;
	}

	public HomePullRefreshHeader(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
    	// Inflating with this view as root attaches the layout and returns this view, so the
    	// lookups below search the header's own children.
    	headerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_pull_refresh_header, this);
    	arrowImage=(ImageView) headerView.findViewById(R.id.header_arrow);
		statusText=(TextView) headerView.findViewById(R.id.header_status_text);
		headerBackground = (LinearLayout)headerView.findViewById(R.id.ll_pull_refresh_header_root);

		LinearInterpolator interpolator = new LinearInterpolator();  //设置插值器
		// The arrow turns from -180 to 0 degrees about its centre in 150 ms and stays at 0
		// afterwards.
		pullAnimation = new RotateAnimation(-180, 0f,RotateAnimation.RELATIVE_TO_SELF,0.5f ,RotateAnimation.RELATIVE_TO_SELF,0.5f);  //设置箭头图形旋转动画
		pullAnimation.setInterpolator(interpolator);
		pullAnimation.setDuration(150);
		pullAnimation.setFillAfter(true);

		status = HomeSwipeRefreshLayout.HomeRefreshHeader.HomeRefreshStatus.NORMAL;

		// The header starts in the loading look, even though status is NORMAL.
		showLoadingState();
	}


	@Override
	public int getTriggerHeight() {
		// Example: if the first call comes after a measure pass of 120 px, it caches 120 and every
		// later call returns 120. A call before any measure caches 0.
		if (cachedTriggerHeight == -1) {
			cachedTriggerHeight = getMeasuredHeight();
		}

		return cachedTriggerHeight;
	}

	@Override
	public HomeSwipeRefreshLayout.HomeRefreshHeader.HomeRefreshStatus getStatus() {
		return status;
	}

	@Override
	public void setStatus(HomeSwipeRefreshLayout.HomeRefreshHeader.HomeRefreshStatus status) {
		this.status = status;
	}

	/**
	 * Scroll offsets are ignored by this header.
	 */
	@Override
	public void onScroll(int y)
	{

	}

	public void setHeaderBg(int color){
		// If the layout has no view with that id, the lookup gives null and the colour is not
		// applied.
		if(headerBackground!=null){
			headerBackground.setBackgroundColor(color);
		}
	}
}
