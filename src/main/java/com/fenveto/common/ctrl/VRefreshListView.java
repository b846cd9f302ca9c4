/*
 * Extends ListView with a pull-down refresh header, a load-more footer and an empty-state layout
 * placed beside the list. init inflates the header and hides it with a negative top padding equal
 * to its height; onTouchEvent moves an int state through 3 (idle), 1 (pulling), 0 (release to
 * refresh) and 2 (refreshing), and updateHeaderState redraws the header for each. Releasing in
 * state 0 calls onRefresh, and the header stays loading until resetHeader returns it to 3. State 4
 * marks a running footer click. Touch handling starts only after setOnRefreshListener.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.fenveto.R;

/**
 * listview 支持左拉，下拉，刷新
 */
public class VRefreshListView extends ListView implements AbsListView.OnScrollListener
{
    /**
     * Set through setOnRefreshListener, which also turns on refreshEnabled.
     */
    public OnRefreshListener onRefreshListener;      // 下拉刷新

    /**
     * Called from the footer's click listener, whatever footer createFooter built.
     */
    public OnAddMoreListener onAddMoreListener;      // 加载更多，也就是左拉数据

    public OnAddRelatedDataListener onAddRelatedDataListener; // 当无数据时，显示一个大按钮（动态获取数据的）

    public Context           context;

    public LayoutInflater    inflater;

    public ImageView         arrowImage;

    public ProgressBar       progressBar;

    public TextView          tipText;

    /**
     * Rotate the arrow between pointing down and up; fillAfter keeps it at the end angle after
     * each animation.
     */
    public RotateAnimation   flipUpAnimation,
                              flipDownAnimation;

    public LinearLayout      headerLayout;

    /**
     * setState accepts any int, but updateHeaderState only changes the header for 0 to 3.
     */
    public int               state;                        // 刷新的状态
    /**
     * Set when a pull crosses into state 0, so that falling back to state 1 plays the flip-down
     * animation once.
     */
    public boolean           flipped;

    /**
     * Measured once in init; the pull threshold is five times this value in finger movement.
     */
    public int               headerHeight;                 // 头部布局高度
    /**
     * Y where the current pull began; pull distance is the current Y minus this.
     */
    public int               touchStartY;

    public String            pullTip,
                              releaseTip;

    /**
     * True while a gesture that began with the list at the top is tracked; cleared on ACTION_UP.
     */
    public boolean           touching;

    /**
     * Index of the last visible position as of the latest onScroll.
     */
    public int               lastVisiblePosition = 0;

    public LinearLayout      emptyLayout;

    /** 是否启用下拉刷新 **/
    public boolean           refreshEnabled;

    /** 是否显示脚布 **/
    public boolean           showFooterView      = false;

    /** 是否为左拉数据 **/
    public boolean           footerLoading       = false;

    public View              footerView          = null;

    public TextView          footerTextView      = null;

    public ProgressBar       footerProgressBar   = null;

    /**
     * Updated by onScroll; position 0 is the header, so a pull is tracked only when the header row
     * is the first visible one.
     */
    public int               firstVisibleItem;

    public int               totalItemCount;

    public int               visibleItemCount;

    /**
     * Set once an empty layout has been requested, even if it could not be attached; the show
     * methods take their update path only when emptyLayout also exists.
     */
    public boolean           emptyShown          = false;

    public View              emptyView;

    public TextView          emptyTextView;

    public int               listHeight;

    /**
     * Read by getComputedScrollY as the content offset of each position; it must be assigned from
     * outside before that method runs.
     */
    public int[]             itemOffsets;

    public VRefreshListView(Context context)
    {
        super(context);

        init(context);
    }

    public VRefreshListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context);
    }

    /**
     * 展示空文案
     *
     * @param label
     */
    public void showEmptyWithText(String label, View view) {
        // Uses the default empty layout; the layout id only matters on the first call, when the
        // layout is created.
        showEmptyWithLayout(label, view, R.layout.layout_empty_view);
    }

    /**
     * The first call inflates the empty layout, adds it to the list's parent, and registers it as
     * the list's empty view. If there is no ViewGroup parent, only emptyShown is set. Later calls
     * swap the custom view and the text in the existing layout, or retry creating it if none exists.
     */
    public void showEmptyWithLayout(String label, View view, int layoutId) {
        if (emptyShown && this.emptyLayout != null) {
            if (emptyTextView != null) {
                // On updates an empty or null label hides the text; on first creation a null label
                // simply keeps the layout's default text.
                if (!TextUtils.isEmpty(label)) {
                    emptyTextView.setVisibility(View.VISIBLE);
                    emptyTextView.setText(label);
                } else {
                    emptyTextView.setVisibility(View.GONE);
                }

            }

            if (emptyView != null) {
                if (view != null) {
                    // The previous custom view is always taken out, so at most one custom view
                    // sits in the layout.
                    this.emptyLayout.removeView(this.emptyView);
                    this.emptyLayout.addView(view);
                    this.emptyView = view;
                } else {
                    this.emptyLayout.removeView(this.emptyView);
                    this.emptyView = null;
                }
            } else {
                if (view != null) {
                    this.emptyLayout.addView(view);
                    this.emptyView = view;
                }
            }
            // Re-registers the layout so the ListView keeps showing it in place of itself while
            // the adapter is empty.
            this.setEmptyView(this.emptyLayout);
        } else {
            emptyShown = true;

            ViewParent parent = this.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                // Inflated without a parent, starts GONE, and is then added to the list's own
                // parent; setEmptyView makes the ListView show it whenever the adapter is empty.
                this.emptyLayout = (LinearLayout) inflater
                        .inflate(layoutId, null);
                this.emptyLayout.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.FILL_PARENT, ListView.LayoutParams.FILL_PARENT));
                this.emptyLayout.setVisibility(View.GONE);
                // The layout must contain empty_tv_text, since a non-null label is set on it
                // without a null check.
                this.emptyTextView = (TextView) this.emptyLayout.findViewById(R.id.empty_tv_text);

                if (label != null) {
                    emptyTextView.setText(label);
                }

                if (view != null) {
                    emptyView = view;
                    this.emptyLayout.addView(view);

                }
                ((ViewGroup) parent).addView(this.emptyLayout);
                this.setEmptyView(this.emptyLayout);
            }
        }
    }

    /**
     * 展示空文案
     *
     * @param label
     * @param ontop
     *            空图是否显示在文案上面
     */
    public void showEmptyViewOrdered(String label, View view, boolean ontop) {
        // Unlike showEmptyWithLayout, a null label leaves the current text as it is and the layout
        // is not registered again on updates.
        if (emptyShown && this.emptyLayout != null) {
            if (emptyTextView != null && label != null) {
                emptyTextView.setVisibility(View.VISIBLE);
                emptyTextView.setText(label);
            }

            if (emptyView != null) {
                if (view != null) {
                    this.emptyLayout.removeView(this.emptyView);
                    // With ontop the view goes to index 0, above the text; otherwise it is
                    // appended below it.
                    if (!ontop)
                        this.emptyLayout.addView(view);
                    else
                        this.emptyLayout.addView(view, 0);

                    this.emptyView = view;
                } else {
                    this.emptyLayout.removeView(this.emptyView);
                    this.emptyView = null;
                }
            } else {
                if (view != null) {
                    if (!ontop)
                        this.emptyLayout.addView(view);
                    else
                        this.emptyLayout.addView(view, 0);

                    this.emptyView = view;
                }
            }
        } else {
            emptyShown = true;

            ViewParent parent = this.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                this.emptyLayout = (LinearLayout) inflater
                        .inflate(R.layout.layout_empty_view, null);
                this.emptyLayout.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.MATCH_PARENT));
                this.emptyLayout.setVisibility(View.GONE);
                this.emptyTextView = (TextView) this.emptyLayout.findViewById(R.id.empty_tv_text);

                if (label != null) {
                    emptyTextView.setText(label);
                }

                if (view != null) {
                    emptyView = view;
                    if (!ontop)
                        this.emptyLayout.addView(view);
                    else
                        this.emptyLayout.addView(view, 0);
                }

                ((ViewGroup) parent).addView(this.emptyLayout);
                this.setEmptyView(this.emptyLayout);
            }
        }
    }

    /**
     * 给定空图片进行显示
     *
     * @param label
     * @param view
     */
    public void showEmptyWithImage(String label, View view) {
        // Updates work like showEmptyViewOrdered with ontop false: a replacement view is appended
        // at the end of the layout.
        if (emptyShown && this.emptyLayout != null) {
            if (emptyTextView != null && label != null) {
                emptyTextView.setVisibility(View.VISIBLE);
                emptyTextView.setText(label);
            }

            if (emptyView != null) {
                if (view != null) {
                    this.emptyLayout.removeView(this.emptyView);
                    this.emptyLayout.addView(view);
                    this.emptyView = view;
                } else {
                    this.emptyLayout.removeView(this.emptyView);
                    this.emptyView = null;
                }
            } else {
                if (view != null) {
                    this.emptyLayout.addView(view);
                    this.emptyView = view;
                }
            }
        } else {
            emptyShown = true;

            ViewParent parent = this.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                this.emptyLayout = (LinearLayout) inflater
                        .inflate(R.layout.layout_empty_view, null);
                this.emptyLayout.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.MATCH_PARENT));
                this.emptyLayout.setVisibility(View.GONE);
                // A fresh layout hides its built-in image so the supplied view, inserted at index
                // 0 above the text, stands in for it; the local name shadows the header's
                // arrowImage field.
                ImageView arrowImage = (ImageView) this.emptyLayout.findViewById(R.id.iv_data_empty_2);
                arrowImage.setVisibility(View.GONE);
                this.emptyTextView = (TextView) this.emptyLayout.findViewById(R.id.empty_tv_text);

                if (label != null) {
                    emptyTextView.setText(label);
                }

                if (view != null) {
                    emptyView = view;
                    this.emptyLayout.addView(view, 0);

                }

                ((ViewGroup) parent).addView(this.emptyLayout);
                this.setEmptyView(this.emptyLayout);
            }
        }
    }

    /**
     * Scroll distance from the content top: with first visible position 3, itemOffsets[3] = 400
     * and that row's top at -30, the result is 430.
     */
    public int getComputedScrollY()
    {
        int firstPostion = this.getFirstVisiblePosition();
        View firstView = this.getChildAt(0);
        if (firstView == null)
            return 0;

        int top = 0, offsets = 0;

        // Positions past the array give 0 instead of an index error.
        if (itemOffsets.length <= firstPostion)
            return 0;

        top = firstView.getTop();
        offsets = itemOffsets[firstPostion];

        return offsets - top;
    }

    public int getListHeight()
    {
        return listHeight;
    }

    public final void updateHeaderState()
    {
        switch (state)
        {
            // Release to refresh: the arrow flips up and the release tip shows.
            case 0:
                arrowImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tipText.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.startAnimation(flipUpAnimation);
                tipText.setText(releaseTip);
                break;

            case 1:
                progressBar.setVisibility(View.GONE);
                tipText.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.VISIBLE);
                // Coming back from state 0 the arrow flips down once; otherwise it just shows next
                // to the pull tip.
                if (this.flipped)
                {
                    this.flipped = false;
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(flipDownAnimation);
                    tipText.setText(pullTip);
                }
                else
                {
                    tipText.setText(pullTip);
                }
                break;

            case 2:
                // Refreshing: zero padding keeps the whole header visible while the spinner runs.
                headerLayout.setPadding(0, 0, 0, 0);
                progressBar.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.GONE);
                tipText.setText(this.getContext().getString(R.string.refresh_loading_tip));
                break;

            case 3:
                // Idle: the header slides fully out of view again and the arrow image is reset to
                // point down.
                headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
                progressBar.setVisibility(View.GONE);
                arrowImage.clearAnimation();
                arrowImage.setImageResource(R.drawable.icon_arrow_down);
                tipText.setText(this.pullTip);
                break;
        }
    }

    /**
     * 创建脚步
     * @return
     */
    public View createFooterView()
    {
        return createFooterView(null);
    }

    /**
     * 创建脚步
     * @param text 显示文字
     * @return
     */
    public View createFooterView(String text)
    {
        return createFooter(text, R.layout.layout_listview_footer, true);
    }

    /**
     * id is a layout resource that must contain footer_pb; footer_tv is optional. isFunLoading
     * decides whether the spinner shows from the start and whether a click switches to the loading
     * text.
     */
    public View createFooter(String text, int id, final boolean isFunLoading)
    {
        footerView = inflater.inflate(id, null);
        footerView.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Unless a refresh (2) is running, state 4 blocks pull handling in onTouchEvent. It
                // is reset to 3 once onLoadMore returns, so it only covers the listener call itself.
                boolean refreshing = state == 2;
                if (!refreshing)
                    state = 4; // 加载更多期间忽略下拉处理

                // With isFunLoading the bar is already visible after creation, so this only
                // switches to the loading look if the bar was hidden since.
                if (footerProgressBar.getVisibility() == GONE
                        && isFunLoading) {
                    footerTextView.setText("正在加载中");
                    footerProgressBar.setVisibility(View.VISIBLE);
                }

                if (onAddMoreListener != null)
                {
                    onAddMoreListener.onLoadMore();
                }

                if (!refreshing)
                    state = 3;
            }
        });

        footerTextView = (TextView) footerView.findViewById(R.id.footer_tv);
        if (text != null && footerTextView != null)
        {
            footerTextView.setText(text);
        }

        // 设置是否显示
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_pb);
        if (!isFunLoading) {
            footerProgressBar.setVisibility(View.GONE);
        } else {
            footerProgressBar.setVisibility(View.VISIBLE);
        }

        return footerView;
    }

    /**
     * Fixed text and no spinner; clicking it still calls onLoadMore.
     */
    public View createNoMoreFooter() {
        return createFooter("—哎呀，到我的底线了—", R.layout.layout_listview_footer, false);
    }

    /**
     * Builds the tap-to-load view from its own layout and returns it unattached, so the caller
     * places it; both child lookups tolerate a missing view.
     */
    public View createEmptyView(String info) {
        LinearLayout emptyView = (LinearLayout) inflater.inflate(R.layout.layout_unrealize_empty_view, null);
        if (emptyView != null) {
            ImageView emptyIV = (ImageView) emptyView.findViewById(R.id.iv_empty_to_click);
            if (emptyIV != null) {
                emptyIV.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (onAddRelatedDataListener != null) {
                            onAddRelatedDataListener.onRelatedDataLoad();
                        }
                    }
                });
            }

            TextView emptyTV = (TextView) emptyView.findViewById(R.id.tv_empty_to_click); // 显示文字的控件

            if (info != null && emptyTV != null) {
                emptyTV.setText(info);
            }

        }
        return emptyView;
    }

    public final void init(Context context)
    {
        this.context = context;

        inflater = LayoutInflater.from(context);

        headerLayout = (LinearLayout) inflater.inflate(R.layout.layout_listview_header,
                null);
        arrowImage = (ImageView) headerLayout.findViewById(R.id.header_iv_arrow);
        progressBar = (ProgressBar) headerLayout.findViewById(R.id.header_progressbar);
        tipText = (TextView) headerLayout.findViewById(R.id.header_tv_tip);

        // The header is measured before it is attached, so measureView supplies layout params; a
        // top padding of minus its height hides it, e.g. height 80 gives padding -80.
        measureView(headerLayout);
        headerHeight = headerLayout.getMeasuredHeight();
        headerLayout.getMeasuredWidth();
        headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
        headerLayout.invalidate();

        // Added as a non-selectable header, so it sits at position 0; the list also listens to its
        // own scroll events.
        this.addHeaderView(headerLayout, null, false);
        this.setOnScrollListener(this);

        // 上下拉动效果

        flipUpAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250);
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(200);
        flipDownAnimation.setFillAfter(true);

        // Starts idle with refresh off; setOnRefreshListener switches it on.
        state = 3;
        refreshEnabled = false;
        pullTip = "刷新";
        releaseTip = this.context.getString(R.string.refresh_release_tip);
    }

    /**
     * Width spec comes from a zero parent spec; height is exact for a fixed positive height and
     * unspecified for match_parent or wrap_content, so the view reports its natural height.
     */
    public final void measureView(View view)
    {
        ViewGroup.LayoutParams params = view.getLayoutParams();

        if (params == null)
        {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int width = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int height = params.height;
        int pMeasure;
        if (height > 0)
        {
            pMeasure = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        else
        {

            pMeasure = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        view.measure(width, pMeasure);
    }

 //-------------------------------------左拉事件

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {

        this.firstVisibleItem = firstVisibleItem;
        this.totalItemCount = totalItemCount;
        this.visibleItemCount = visibleItemCount;
        // With first visible 5 and 4 visible items, the last visible position is 8.
        lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        getAdapter().getCount();
    }


    @Override
    public boolean onTouchEvent(MotionEvent evt)
    {

        if (refreshEnabled)
        {

            switch (evt.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    // A gesture is only tracked when the header row is the first visible position.
                    if (this.firstVisibleItem == 0 && !touching)
                    {
                        touching = true;
                        // reach the top

                        touchStartY = (int) evt.getY();
                    }

                    break;

                case MotionEvent.ACTION_MOVE:
                    int touchY = (int) evt.getY();

                    // Tracking can also start mid-gesture once the list has scrolled back to the
                    // top, with the current Y as the start.
                    if (!touching && this.firstVisibleItem == 0)
                    {
                        touching = true;
                        touchStartY = touchY;

                    }

                    // No pull handling while refreshing (2) or during a footer click (4). The ifs
                    // below are not exclusive, so one move can change the state and then apply the
                    // padding for the new state.
                    if (state != 2 && touching && state != 4)
                    {
                        if (state == 0)
                        {
                            // Keeps the list at the top while the pull is past the threshold.
                            setSelection(0);
                            // Distance is divided by 5 to add resistance: with headerHeight 60 a
                            // pull under 300 px drops back to state 1, and moving to or above the
                            // start returns to idle.
                            if ((touchY - touchStartY) / 5 < headerHeight
                                    && (touchY - touchStartY) > 0)
                            {

                                state = 1;
                                updateHeaderState();
                            }
                            else if (touchY - touchStartY <= 0)
                            {

                                state = 3;
                                updateHeaderState();
                            }
                        }

                        if (state == 1)
                        {
                            // Crossing the threshold (300 px of finger movement for a 60 px
                            // header) arms the refresh.
                            if ((touchY - touchStartY) / 5 >= headerHeight)
                            {
                                state = 0;
                                flipped = true;
                                updateHeaderState();
                            }
                            else if (touchY - touchStartY <= 0)
                            {
                                state = 3;
                                updateHeaderState();
                            }
                        }

                        if (state == 3)
                        {
                            if ((touchY - touchStartY) > 0)
                            {
                                state = 1;
                                updateHeaderState();
                            }

                        }

                        if (state == 1)
                        {
                            // The padding follows one fifth of the finger move: headerHeight 60
                            // and a 150 px move give top padding -30, half the header showing.
                            headerLayout.setPadding(
                                    0,
                                    -1 * headerHeight
                                            + (touchY - touchStartY) / 5, 0, 0);
                        }

                        if (state == 0)
                        {
                            headerLayout.setPadding(
                                    0,
                                    -1 * headerHeight
                                            + (touchY - touchStartY) / 5, 0, 0);
                        }
                    }

                    // 接近列表底部时显示加载更多的脚步
                    int counttmp = totalItemCount - getLastVisiblePosition() - 1;
                    // counttmp counts items after the last visible one: with 20 items and last
                    // visible position 18 it is 1, so the footer is added when one or no item
                    // remains below.
                    if (!footerLoading && state != 4 && showFooterView
                            && (counttmp == 1 || counttmp == 0))
                    {
                        showFooter();
                    }

                    break;

                case MotionEvent.ACTION_UP:
                    // A running refresh or footer click keeps its state; only the gesture flags
                    // reset.
                    if (state == 2 || state == 4) {
                        touching = false;
                        flipped = false;
                        break;
                    }

                    // Released before the threshold: the header hides again.
                    if (state == 1) {
                        state = 3;
                        updateHeaderState();
                    }

                    // Released past the threshold: the refresh starts.
                    if (state == 0) {
                        startLoading();
                    }

                    touching = false;
                    flipped = false;
                    break;

                default:
                    break;
            }
        }

        if (evt == null)
            return false;
        else
            return super.onTouchEvent(evt);
    }

    public final void fireRefresh() {
        if (onRefreshListener != null)
            onRefreshListener.onRefresh();
    }

    /**
     * 恢复下拉刷新控件的状态，防止刷新图标一直停留在loading状态
     */
    public void resetHeader() {
        state = 3;
        updateHeaderState();
    }

    /**
     * Does nothing unless a refresh listener was set; otherwise shows the loading header and calls
     * onRefresh directly, staying in state 2 until resetHeader.
     */
    public void startLoading() {
        if (refreshEnabled) {
            state = 2;
            updateHeaderState();
            fireRefresh();
        }
    }

    /**
     * Detaches the empty layout from the parent and drops the custom view; clearing emptyShown
     * makes the next show call inflate a fresh layout. The list is made visible in every case.
     */
    public void hideEmptyView() {
        if (emptyShown) {
            ViewParent parent = this.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this.emptyLayout);
            }
            if (this.emptyLayout != null && this.emptyView != null) {
                this.emptyLayout.removeView(this.emptyView);
                this.emptyView = null;
            }

            emptyShown = false;
        }
        this.setVisibility(VISIBLE);
    }

    // ---------------------------------------------------

    public void setAdapter(BaseAdapter adapter)
    {
        super.setAdapter(adapter);
    }

    public void setOnAddMoreListener(OnAddMoreListener onAddMoreListener)
    {
        this.onAddMoreListener = onAddMoreListener;
    }

    public void setOnAddRelatedDataListener(OnAddRelatedDataListener onAddRelatedDataListener)
    {
        this.onAddRelatedDataListener = onAddRelatedDataListener;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener)
    {
        this.onRefreshListener = onRefreshListener;
        // Setting any listener, even null, enables pull handling in onTouchEvent.
        refreshEnabled = true;
    }

    public void setPullTip(String pullTip)
    {
        this.pullTip = pullTip;
    }

    public void setReleaseTip(String releaseTip)
    {
        this.releaseTip = releaseTip;
    }

    public void setShowFooterView(boolean showFooterView)
    {
        this.showFooterView = showFooterView;
    }

    public void setState(int state)
    {
        // Redraws the header at once; 4 or other values leave it as it is.
        this.state = state;
        updateHeaderState();
    }

    public interface OnAddMoreListener
    {
        void onLoadMore();
    }

    /**
     * 当列表数据为空时，显示一张大图给用户提示同时点击会获取异步数据的回调
     */
    public interface OnAddRelatedDataListener
    {
        void onRelatedDataLoad();
    }

    public interface OnRefreshListener
    {
        void onRefresh();
    }

    public void removeFooter() {
        if (footerView != null) {
            // Clearing footerLoading lets showFooter add a footer again; with footerView dropped,
            // the next showFooter builds a new default one.
            footerLoading = false;
            this.removeFooterView(footerView);
            footerView = null;
        }
    }

    public void showFooter() {
        // footerLoading stays set while a footer is attached, so repeated calls, such as from
        // every touch move near the bottom, add it only once.
        if (footerLoading)
            return;

        footerLoading = true;
        if (footerView == null)
            footerView = this.createFooterView();

        this.addFooterView(footerView);
    }

    /**
     * style is passed to createFooter as a layout resource id; text and style only apply when no
     * footer view exists yet, and this footer starts without a spinner.
     */
    public void showFooterWithText(String text, int style) {
        if (footerLoading)
            return;

        footerLoading = true;
        if (footerView == null)
            footerView = this.createFooter(text, style, false);

        this.addFooterView(footerView);
    }

    public void showNoMoreFooter() {

        // Replaces any current footer with a newly inflated one. footerLoading is not checked.
        removeFooter();
        footerView = createNoMoreFooter();
        this.addFooterView(footerView);
    }

    /**
     * showLoadMore and showLoadingFooter do the same as showFooter; the hide variants below all
     * call removeFooter.
     */
    public void showLoadMore() {
        showFooter();
    }

    public void hideLoadMore() {
        removeFooter();
    }

    public void showLoadingFooter() {
        showFooter();
    }

    public void hideLoadingFooter() {
        removeFooter();
    }

    public void hideNoMoreFooter() {
        removeFooter();
    }

    /** Ends a pull-to-refresh: the header goes back to its idle state. */
    public void stopRefresh() {
        resetHeader();
    }

    /**
     * Same as stopRefresh.
     */
    public void finishRefresh() {
        resetHeader();
    }

    /** The big "tap to load" empty view with the given text (see createEmptyView). */
    public View createEmptyButton(String info) {
        return createEmptyView(info);
    }

    /**
     * This and the next three methods all forward to showEmptyWithText.
     */
    public void showEmptyTips(String label, View view) {
        showEmptyWithText(label, view);
    }

    public void setEmptyTips(String label, View view) {
        showEmptyWithText(label, view);
    }

    public void showMessage(String label, View view) {
        showEmptyWithText(label, view);
    }

    public void setEmptyHint(String label, View view) {
        showEmptyWithText(label, view);
    }
}
