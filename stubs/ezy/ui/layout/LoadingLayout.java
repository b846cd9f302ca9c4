// Stand-in for LoadingLayout (com.github.czy1121:loadinglayout:1.0.1): a frame around one content view that shows either a loading, empty, error or the content page.
package ezy.ui.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class LoadingLayout extends FrameLayout {

    public interface OnInflateListener {
        void onInflate(View inflated);
    }

    private static final int PAGE_LOADING = 1;
    private static final int PAGE_EMPTY = 2;
    private static final int PAGE_ERROR = 3;

    private int mLoadingResId;
    private int mEmptyResId;
    private int mErrorResId;
    private View mContentView;
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;

    private TextView mEmptyTextView;
    private ImageView mEmptyImageView;
    private TextView mErrorTextView;
    private ImageView mErrorImageView;
    private Button mRetryButton;

    private CharSequence mEmptyText = "暂无数据";
    private int mEmptyImage;
    private CharSequence mErrorText = "加载失败，请稍后重试";
    private int mErrorImage;
    private CharSequence mRetryText = "重试";
    private View.OnClickListener mRetryListener;
    private OnInflateListener mOnEmptyInflateListener;
    private OnInflateListener mOnErrorInflateListener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The constructor ignores attrs and defStyleAttr. The library reads the page layouts, texts
     * and images from styled attributes and theme defaults, but this stub starts with no page
     * layout ids, no images and the fixed texts below, so XML attributes have no effect.
     */
    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static LoadingLayout wrap(Activity activity) {
        return wrap(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    public static LoadingLayout wrap(Fragment fragment) {
        return wrap(fragment.getView());
    }

    public static LoadingLayout wrap(View view) {
        if (view == null) {
            throw new RuntimeException("content view can not be null");
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int index = parent == null ? -1 : parent.indexOfChild(view);
        if (parent != null) {
            parent.removeView(view);
        }
        LoadingLayout layout = new LoadingLayout(view.getContext());
        if (parent != null) {
            parent.addView(layout, index, lp);
        }
        layout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.setContentView(view);
        return layout;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0) {
            return;
        }
        setContentView(getChildAt(0));
        showLoading();
    }

    private void setContentView(View view) {
        mContentView = view;
    }

    public LoadingLayout setLoading(int id) {
        if (mLoadingResId != id) {
            removePage(mLoadingView);
            mLoadingView = null;
            mLoadingResId = id;
        }
        return this;
    }

    public LoadingLayout setEmpty(int id) {
        if (mEmptyResId != id) {
            removePage(mEmptyView);
            mEmptyView = null;
            mEmptyTextView = null;
            mEmptyImageView = null;
            mEmptyResId = id;
        }
        return this;
    }

    public LoadingLayout setError(int id) {
        if (mErrorResId != id) {
            removePage(mErrorView);
            mErrorView = null;
            mErrorTextView = null;
            mErrorImageView = null;
            mRetryButton = null;
            mErrorResId = id;
        }
        return this;
    }

    public LoadingLayout setOnEmptyInflateListener(OnInflateListener listener) {
        mOnEmptyInflateListener = listener;
        if (mEmptyView != null && listener != null) {
            listener.onInflate(mEmptyView);
        }
        return this;
    }

    public LoadingLayout setOnErrorInflateListener(OnInflateListener listener) {
        mOnErrorInflateListener = listener;
        if (mErrorView != null && listener != null) {
            listener.onInflate(mErrorView);
        }
        return this;
    }

    public LoadingLayout setEmptyImage(int resId) {
        mEmptyImage = resId;
        if (mEmptyImageView != null) {
            mEmptyImageView.setImageResource(resId);
        }
        return this;
    }

    public LoadingLayout setEmptyText(String value) {
        mEmptyText = value;
        if (mEmptyTextView != null) {
            mEmptyTextView.setText(value);
        }
        return this;
    }

    public LoadingLayout setErrorImage(int resId) {
        mErrorImage = resId;
        if (mErrorImageView != null) {
            mErrorImageView.setImageResource(resId);
        }
        return this;
    }

    public LoadingLayout setErrorText(String value) {
        mErrorText = value;
        if (mErrorTextView != null) {
            mErrorTextView.setText(value);
        }
        return this;
    }

    public LoadingLayout setRetryText(String text) {
        mRetryText = text;
        if (mRetryButton != null) {
            mRetryButton.setText(text);
        }
        return this;
    }

    public LoadingLayout setRetryListener(View.OnClickListener listener) {
        mRetryListener = listener;
        return this;
    }

    public void showLoading() {
        show(PAGE_LOADING);
    }

    public void showEmpty() {
        show(PAGE_EMPTY);
    }

    public void showError() {
        show(PAGE_ERROR);
    }

    public void showContent() {
        show(0);
    }

    private void show(int page) {
        View shown = null;
        if (page == PAGE_LOADING) {
            shown = loadingView();
        } else if (page == PAGE_EMPTY) {
            shown = emptyView();
        } else if (page == PAGE_ERROR) {
            shown = errorView();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean visible = page == 0 ? child == mContentView : child == shown;
            child.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void removePage(View page) {
        if (page != null) {
            removeView(page);
        }
    }

    private void addPage(View page) {
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private View loadingView() {
        if (mLoadingView == null) {
            if (mLoadingResId != 0) {
                mLoadingView = LayoutInflater.from(getContext()).inflate(mLoadingResId, this, false);
            } else {
                FrameLayout frame = new FrameLayout(getContext());
                ProgressBar bar = new ProgressBar(getContext());
                frame.addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                mLoadingView = frame;
            }
            addPage(mLoadingView);
        }
        return mLoadingView;
    }

    private LinearLayout column() {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        return column;
    }

    private View emptyView() {
        if (mEmptyView == null) {
            if (mEmptyResId != 0) {
                mEmptyView = LayoutInflater.from(getContext()).inflate(mEmptyResId, this, false);
            } else {
                LinearLayout column = column();
                mEmptyImageView = new ImageView(getContext());
                if (mEmptyImage != 0) {
                    mEmptyImageView.setImageResource(mEmptyImage);
                }
                column.addView(mEmptyImageView);
                mEmptyTextView = new TextView(getContext());
                mEmptyTextView.setText(mEmptyText);
                column.addView(mEmptyTextView);
                mEmptyView = column;
            }
            addPage(mEmptyView);
            if (mOnEmptyInflateListener != null) {
                mOnEmptyInflateListener.onInflate(mEmptyView);
            }
        }
        return mEmptyView;
    }

    private View errorView() {
        if (mErrorView == null) {
            View.OnClickListener retry = v -> {
                if (mRetryListener != null) {
                    mRetryListener.onClick(v);
                }
            };
            if (mErrorResId != 0) {
                mErrorView = LayoutInflater.from(getContext()).inflate(mErrorResId, this, false);
                mErrorView.setOnClickListener(retry);
            } else {
                LinearLayout column = column();
                mErrorImageView = new ImageView(getContext());
                if (mErrorImage != 0) {
                    mErrorImageView.setImageResource(mErrorImage);
                }
                column.addView(mErrorImageView);
                mErrorTextView = new TextView(getContext());
                mErrorTextView.setText(mErrorText);
                column.addView(mErrorTextView);
                mRetryButton = new Button(getContext());
                mRetryButton.setText(mRetryText);
                mRetryButton.setOnClickListener(retry);
                column.addView(mRetryButton);
                mErrorView = column;
            }
            addPage(mErrorView);
            if (mOnErrorInflateListener != null) {
                mOnErrorInflateListener.onInflate(mErrorView);
            }
        }
        return mErrorView;
    }
}
