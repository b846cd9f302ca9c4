/*
 * A header view for pull-to-refresh with a label, a direction arrow and a progress bar. The caller
 * moves it between states: showReleased flips the arrow with the release label, resetArrow flips
 * it back with the pull label, showRefreshing swaps the arrow for the progress bar and showPulling
 * swaps them back. The two rotations are built once and reused. Labels are stored and read by each
 * state method, so most setters take effect at the next state change.
 */
package app.ui.pullrefresh;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenveto.R;

public class PullRefreshHeader extends FrameLayout {
    public final ImageView arrowView;
    public final Animation flipDownAnimation;
    public final Animation flipUpAnimation;
    public final ProgressBar progressBar;
    public String pullLabel;
    public String refreshingLabel;
    public String releaseLabel;
    public final TextView textView;

    public PullRefreshHeader(Context context, int mode, String release, String pull, String refresh) {
        super(context);
        // Inflated with this view as the root, so the layout's children are attached directly to
        // the header.
        ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_pull_refresh_head, this);
        this.textView = (TextView) header.findViewById(R.id.pr_text);
        this.arrowView = (ImageView) header.findViewById(R.id.pr_arrow);
        this.progressBar = (ProgressBar) header.findViewById(R.id.pr_progressbar);
        LinearInterpolator interpolator = new LinearInterpolator();
        // Rotates about the arrow's own center (0.5 is half its size) over 150 ms. Fill-after keeps
        // the flipped angle once the animation ends.
        Animation animation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        this.flipUpAnimation = animation;
        animation.setInterpolator(interpolator);
        this.flipUpAnimation.setDuration(150);
        this.flipUpAnimation.setFillAfter(true);
        // The mirror of the flip up, from -180 back to 0, with the same center, duration and fill.
        animation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        this.flipDownAnimation = animation;
        animation.setInterpolator(interpolator);
        this.flipDownAnimation.setDuration(150);
        this.flipDownAnimation.setFillAfter(true);
        this.releaseLabel = release;
        this.pullLabel = pull;
        this.refreshingLabel = refresh;
        // Mode 2 selects the down arrow; any other mode uses the up arrow.
        if (mode != 2) {
            this.arrowView.setImageResource(R.drawable.pull_to_refresh_up_arrow);
        } else {
            this.arrowView.setImageResource(R.drawable.pull_to_refresh_down_arrow);
        }
    }

    public void resetArrow() {
        this.textView.setText(this.pullLabel);
        this.textView.setTextColor(Color.BLACK);
        // Clearing first makes the flip restart from its start angle even if a previous flip is
        // still running.
        this.arrowView.clearAnimation();
        this.arrowView.startAnimation(this.flipDownAnimation);
    }

    public void showRefreshing() {
        this.textView.setText(this.refreshingLabel);
        this.textView.setTextColor(Color.BLACK);
        this.arrowView.clearAnimation();
        // The arrow becomes invisible but keeps its space, and the progress bar becomes visible.
        this.arrowView.setVisibility(View.INVISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
    }

    public void showReleased() {
        this.textView.setText(this.releaseLabel);
        this.textView.setTextColor(Color.BLACK);
        this.arrowView.clearAnimation();
        this.arrowView.startAnimation(this.flipUpAnimation);
    }

    /**
     * Undoes showRefreshing: the arrow is restored and the progress bar removed from layout.
     */
    public void showPulling() {
        this.textView.setText(this.pullLabel);
        this.textView.setTextColor(Color.BLACK);
        this.arrowView.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * Unlike the other label setters, this one also updates the visible text at once, whatever
     * state is showing.
     */
    public void setPullLabel(String label) {
        this.pullLabel = label;
        TextView textView = this.textView;
        if (textView != null) {
            textView.setText(label);
        }
    }

    /**
     * Only stored; it appears at the next showRefreshing.
     */
    public void setRefreshingLabel(String refreshing) {
        this.refreshingLabel = refreshing;
    }

    public void setReleaseLabel(String release) {
        this.releaseLabel = release;
    }

    public void setTextColor(int color) {
        this.textView.setTextColor(color);
    }
}
