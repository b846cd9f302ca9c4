/*
 * Builds a table whose left title block stays fixed while the remaining columns scroll sideways
 * together, with the rows shown in a pull-to-refresh list. setHeadTitles clears the view and
 * rebuilds a vertical pane made of a title row, a one-pixel divider and the list. It stores the
 * header layouts, the refresh view and its ListView in fields that the rest of the class reads.
 * Horizontal drags are claimed in onInterceptTouchEvent, turned into Scroller moves and flings in
 * onTouchEvent, and applied in computeScroll to the movable header and to each visible row's
 * scroll_list_view_view. When a fling settles, computeScreenIndex and scrollToScreen snap the
 * offset to the nearest column.
 */
package com.fenveto.module.simulationcomb.view.tableview;

import com.fenveto.R;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import app.ui.DensityUtils;
import androidx.core.view.ViewCompat;

public class ScrollListView extends RelativeLayout
{
    public HeaderClickListener headerClickListener = null;//表头点击事件
    public SettingClickListener settingClickListener = null;//自选按钮点击事件
    public TouchListener touchListener = null;
    public Context   context;
    public int       resetTitleWidth;
    /**
     * Read only when the left title block is built: 1 makes the block one and a half column widths
     * wide, and any other value makes it two.
     */
    public int       columnMode = 0;
    /**
     * Holds the horizontal offset of the movable columns; computeScroll clamps its current X and
     * applies it to the header and the rows.
     */
    public Scroller  scroller;
    public ListView  listView;
    public PullToRefreshListView2 refreshView;
    /**
     * Obtained lazily on the first event that reaches onTouchEvent, then recycled and cleared on
     * ACTION_UP, so each drag measures a fresh velocity.
     */
    public VelocityTracker velocityTracker;
    /*活动的HeaderView  e.g 时间  开 收 盘    */
    public LinearLayout rightMovableHead;
    /*固定的HeaderView e.g 名称*/
    public LinearLayout leftFixHead;
    /* 定义左边固定表单的数据 */
    public String[]  leftTitles  = new String[] {"--"};
    /* 定义第一行 右边活动表单的数据 */
    public String[]  movableHeads = new String[] {"--", "--", "--", "--", "--", "--", "--", "--", "--", "--", "--", "--", "--", "--", "--", "--"};
    public static final String[] TAG_KEYS = new String[]{"namecode"};

    /**
     * Both are set on ACTION_DOWN in onInterceptTouchEvent; lastMotionX is then advanced on every
     * move in onTouchEvent, while lastMotionY is used only for the slop check.
     */
    public float lastMotionX;
    public float lastMotionY;

    /**
     * Scaled minimum travel before a horizontal drag is claimed; set in initScroller.
     */
    public int touchSlop;

    /*定义表头的头 各各列的长度*/
    public int titleWidth = 60;

    public LinearLayout fixTitleLayout = null;
    /**
     * 0 means idle and 1 means a horizontal drag owns the gesture; while it is 1, every move is
     * intercepted and computeScreenIndex does not snap.
     */
    public int          touchState     = 0;

    public LinearLayout getLeftFixHead()
    {
        return leftFixHead;
    }

    public void setLeftFixHead(LinearLayout leftFixHead)
    {
        this.leftFixHead = leftFixHead;
    }

    public LinearLayout getRightMovableHead()
    {
        return rightMovableHead;
    }

    public void setRightMovableHead(LinearLayout rightMovableHead)
    {
        this.rightMovableHead = rightMovableHead;
    }

    public ListView getRightListView()
    {
        return listView;
    }

    public void setScroller(Scroller scroller)
    {
        this.scroller = scroller;
    }

    public void setRefreshView(PullToRefreshListView2 refreshView)
    {
        this.refreshView = refreshView;
    }

    public void setVelocityTracker(VelocityTracker velocityTracker)
    {
        this.velocityTracker = velocityTracker;
    }

    public int getTouchState()
    {
        return touchState;
    }

    public void setTouchState(int touchState)
    {
        this.touchState = touchState;
    }

    public int getCurrentScreenIndex()
    {
        return this.currentScreenIndex;
    }

    /**
     * Unlike currentIndex, which tracks the snapped column, this value is a list row: it is
     * stored, and once the list exists the list is moved to that row with setSelection.
     */
    public void setCurrentScreenIndex(int currentScreenIndex)
    {
        this.currentScreenIndex = currentScreenIndex;
        if (listView != null)
        {
            listView.setSelection(currentScreenIndex);
        }
    }

    public int currentScreenIndex = 0;

    public PullToRefreshListView2 getRefreshView()
    {
        return refreshView;
    }

    public float getLastMotionX()
    {
        return lastMotionX;
    }

    /**
     * Display density, used to turn the gear icon's padding of 2 and 3 units into pixels.
     */
    public float density;

    public void setLastMotionX(float lastMotionX)
    {
        this.lastMotionX = lastMotionX;
    }

    public float getLastMotionY()
    {
        return lastMotionY;
    }

    public void setLastMotionY(float lastMotionY)
    {
        this.lastMotionY = lastMotionY;
    }

    /**
     * Every constructor ends in the three-argument one, so titleWidth, the Scroller and touchSlop
     * are ready before any of them returns.
     */
    public ScrollListView(Context context)
    {
        this(context, null);
        textColor = Color.parseColor("#666666");
        density = context.getResources().getDisplayMetrics().density;
    }

    public ScrollListView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
        textColor = Color.parseColor("#666666");
        density = context.getResources().getDisplayMetrics().density;
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyle)
    {
        // Field initializers such as textColor = 0 and topPadding run right after super returns
        // and before the assignment below, so the grey set here is the value that stays.
        super(context, attrs, defStyle);
        textColor = Color.parseColor("#666666");
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        resetTitleWidth();
        initScroller(context);
    }

    public int textColor = 0;
    /**
     * DecelerateInterpolator(0.5f) eases the timed scrolls, such as the column snap in
     * scrollToScreen.
     */
    public final void initScroller(Context context)
    {
        scroller = new Scroller(context, new DecelerateInterpolator(0.5f));
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Builds the whole table as a vertical layout: the title row, a one-pixel divider and the list
     * wrapper. Through those calls it stores leftFixHead, rightMovableHead, headerLayout,
     * refreshView and listView, so each call replaces all of them with new views.
     */
    public final View createLeftPane()
    {
        fixTitleLayout = new LinearLayout(context);
        fixTitleLayout.setOrientation(LinearLayout.VERTICAL);
        fixTitleLayout.addView(createTitleRow());
        View view = new View(context);
        view.setBackgroundColor(context.getResources().getColor(R.color.v_linear_layout_for_list_view_color));
        // The divider spans the full width, is 1 pixel high and takes its color from
        // v_linear_layout_for_list_view_color.
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        fixTitleLayout.addView(view, viewParams);
        fixTitleLayout.addView(createRightListView());

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        fixTitleLayout.setLayoutParams(layoutParams);
        return fixTitleLayout;
    }

    /**
     * Builds the fixed left header with one single-line, end-ellipsized TextView per entry of
     * leftTitles, each titleWidth wide. textColor, the paddings, titleWidth, isShowCfgView and
     * columnMode are read only here, so changing them affects nothing until the next rebuild.
     */
    public final LinearLayout createFixTitleLayout()
    {
        LinearLayout layout = new LinearLayout(context);
        int i;
        for (i = 0; i < leftTitles.length; i++)
        {
            TextView textView = new TextView(context);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(leftTitles[i]);
            textView.setGravity(Gravity.LEFT);
            textView.setTextSize(12f);
            textView.setTextColor(textColor);
            textView.setPadding(DensityUtils.dp2px(context, 14f), topPadding + getResources().getDimensionPixelSize(R.dimen.text_view_set_padding), 0, bottomPadding + getResources().getDimensionPixelSize(R.dimen.text_view_set_padding));
            // Copied into a final local so each click listener reports its own title index.
            final int index = i;
            textView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The listener is read at click time, so one set after the header is built
                    // still receives clicks, reported as column 0.
                    if (headerClickListener != null)
                    {
                        headerClickListener.onHeaderClick(index, 0);
                    }
                }
            });
            // TAG_KEYS has a single entry, so only the first title gets a tag.
            textView.setTag(i < TAG_KEYS.length ? TAG_KEYS[i] : null);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(titleWidth, LayoutParams.WRAP_CONTENT);
            layout.addView(textView, lp);
            // The gear icon is added only after the first title, and only when isShowCfgView was
            // true at build time; its clicks go to settingClickListener.
            if (i == 0 && isShowCfgView)
            {
                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(R.drawable.my_stock_group_set);
                imageView.setPadding(0, (int) (2 * density), (int) (3 * density), (int) (2 * density));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layout.addView(imageView, params);
                imageView.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (settingClickListener != null)
                        {
                            settingClickListener.onClick(v);
                        }
                    }
                });
            }
        }

        // The block width does not depend on the number of titles. With the default 60-pixel
        // titleWidth it is 60 * 3 / 2 = 90 pixels in columnMode 1 and 60 * 2 = 120 pixels
        // otherwise.
        int layoutWidth;
        if (columnMode == 1)
        {
            layoutWidth = titleWidth * 3 / 2;
        }
        else
        {
            layoutWidth = titleWidth * 2;
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(layoutWidth, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = 1;
        layout.setLayoutParams(lp);
        layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // Stored so getLeftFixHead returns the header built most recently.
        this.leftFixHead = layout;
        return layout;
    }

    /**
     * Called while drawing. When the Scroller is active, its X is clamped to [0, dt] and applied
     * to the header and the visible rows. Example: 16 columns of 60 pixels in a 300-pixel header
     * give dt = 960 - 300 = 660, so a fling reaching 700 is held at 660.
     */
    @Override
    public void computeScroll()
    {
        super.computeScroll();
        if (scroller.computeScrollOffset())
        {
            int nowX = scroller.getCurrX();
            // Multiplying the first column's width by the count holds because createMovableHead
            // gives every column the same titleWidth.
            int dt = rightMovableHead.getChildAt(0).getWidth() * rightMovableHead.getChildCount() - rightMovableHead.getWidth();
            if (nowX < 0)
            {
                nowX = 0;
            }
            else if (nowX > dt)
            {
                nowX = dt;
            }
            // When the columns are narrower than the header, dt is negative and the clamp sets
            // nowX to dt, so nothing is scrolled.
            if (nowX >= 0)
            {
                rightMovableHead.scrollTo(nowX, 0);
                scrollRightItems(nowX);
            }
            // Snapping begins once the Scroller has finished or is within 3 pixels of its target,
            // so the slow tail of a fling does not hold it up; invalidate asks for another frame.
            if (scroller.isFinished() || Math.abs(scroller.getCurrX() - scroller.getFinalX()) <= 3)
            {
                int screenIndex = computeScreenIndex();
                if (screenIndex >= 0 && screenIndex != currentIndex)
                {
                    scrollToScreen(screenIndex);
                }
            }
            invalidate();
        }
        else
        {
            // With no animation running, the offset is still checked on each call, so a resting
            // position between columns is moved to the nearest column.
            int screenIndex = computeScreenIndex();
            if (screenIndex >= 0 && screenIndex != currentIndex)
            {
                scrollToScreen(screenIndex);
            }
        }
    }

    /**
     * Returns the column nearest the Scroller's clamped X, or -1 during a drag, before the header
     * exists, or when there is nothing to scroll. Adding half a column before the division rounds
     * to the nearest column: with 60-pixel columns, X = 95 gives (95 + 30) / 60 = 2, and X = 85
     * gives 115 / 60 = 1.
     */
    public int computeScreenIndex()
    {
        int position = 0;
        int screenIndex = -1;

        if (touchState == 0 && rightMovableHead != null)
        {
            int gap = rightMovableHead.getChildAt(0).getWidth();
            position = scroller.getCurrX();
            int length = rightMovableHead.getChildAt(0).getWidth() * rightMovableHead.getChildCount() - rightMovableHead.getWidth();
            if (position < 0)
            {
                position = 0;
            }
            else if (position > length)
            {
                position = length;
            }

            // Both tests hold together only when length is 0, that is, when the columns exactly
            // fill the header.
            if ((position == 0) && (position == length))
            {
                return -1;
            }
            position += gap / 2;
            screenIndex = position / gap;
        }
        return screenIndex;
    }

    public Scroller getScroller()
    {
        return this.scroller;
    }

    /**
     * Places the fixed block and the movable columns side by side and stores the row as
     * headerLayout. Each call builds fresh views and repoints leftFixHead, rightMovableHead and
     * headerLayout, which later scrolling then drives.
     */
    public View createTitleRow()
    {
        LinearLayout title = new LinearLayout(context);
        title.addView(createFixTitleLayout());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        title.addView(createMovableHead(), params);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setBackgroundColor(getResources().getColor(R.color.common_bg_color));
        headerLayout = title;
        title.setVisibility(VISIBLE);
        return title;
    }

    public LinearLayout headerLayout;

    /**
     * Adds one centred label per entry of movableHeads, each inside a wrapper exactly titleWidth
     * wide; the scroll bounds and the snapping multiply by that width. Clicks report the label's
     * index with column 1.
     */
    public final LinearLayout createMovableHead()
    {
        LinearLayout layout = new LinearLayout(context);
        for (int i = 0; i < movableHeads.length; i++)
        {
            final int index = i;
            TextView textView = new TextView(context);
            textView.setText(movableHeads[i]);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(textColor);

            textView.setPadding(0, topPadding + getResources().getDimensionPixelSize(R.dimen.text_view_set_padding), 0, bottomPadding + getResources().getDimensionPixelSize(R.dimen.text_view_set_padding));
            textView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (headerClickListener != null)
                    {
                        headerClickListener.onHeaderClick(index, 1);
                    }
                }
            });
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            linearLayout.setGravity(Gravity.CENTER);
            layout.addView(linearLayout, titleWidth, LayoutParams.WRAP_CONTENT);
        }
        layout.setGravity(Gravity.CENTER_VERTICAL);
        rightMovableHead = layout;
        return layout;
    }

    /**
     * Both paddings come from the top_padding dimension and are added to text_view_set_padding on
     * every header label, in both the left block and the movable columns.
     */
    public int topPadding = getResources().getDimensionPixelSize(R.dimen.top_padding);
    public int bottomPadding = getResources().getDimensionPixelSize(R.dimen.top_padding);

    /**
     * Builds a new title row on each call instead of returning the current one, and in doing so
     * repoints the header fields at the new row.
     */
    public View getFixTitleView()
    {
        return createTitleRow();
    }

    /**
     * 包裹右边的ListView，并做一些设置
     */
    public final View createRightListView()
    {
        // listView is the refreshable view of a new pull-to-refresh wrapper, so each call replaces
        // both fields and drops listeners set on the old list.
        LinearLayout layout = new LinearLayout(context);
        refreshView = new PullToRefreshListView2(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        refreshView.setLayoutParams(lp);
        refreshView.setPullLabelColor(textColor);
        refreshView.setLabels(
                getResources().getString(R.string.scroll_list_view_text),
                getResources().getString(R.string.group_detail_send_input_text)
        );

        listView = refreshView.getRefreshableView();
        listView.setBackgroundColor(getResources().getColor(R.color.common_bg_color));
        listView.setCacheColorHint(getResources().getColor(R.color.common_paint_color_3));
        listView.setDivider(null);
        // Forwards every list touch to touchListener and returns false, ignoring the listener's
        // result, so the ListView keeps its own scrolling and click handling.
        listView.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (touchListener != null)
                {
                    touchListener.onTouch(v, event);
                }
                return false;
            }
        });
        layout.addView(refreshView);
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    /**
     * Does nothing until setHeadTitles has created the list. Calling it after each rebuild hands a
     * ScrollListViewAdapter the header that currently exists.
     */
    public void setScrollListViewAdapter(BaseAdapter mAdapter)
    {
        if (listView == null)
        {
            return;
        }
        listView.setAdapter(mAdapter);
        /* 设置表格头 标题的属性 */
        if (mAdapter instanceof ScrollListViewAdapter)
        {
            ((ScrollListViewAdapter) mAdapter).setHeaderLayout(rightMovableHead);
        }

    }

    public interface TouchListener
    {
        boolean onTouch(View v, MotionEvent event);
    }

    public interface HeaderClickListener
    {
        /**
         * column is 0 for a fixed left title and 1 for a movable column; index is the position in
         * the matching title array.
         */
        void onHeaderClick(int index, int column);
    }

    /**
     * 自选设置
     */
    public interface SettingClickListener
    {
        void onClick(View v);
    }

    /**
     * 表头点击事件
     */
    public void setOnHeaderClickedListener(final HeaderClickListener listener)
    {
        headerClickListener = listener;

    }

    /**
     * 自选设置点击事件
     */
    public void setOnSettingClickListener(final SettingClickListener listener)
    {
        settingClickListener = listener;

    }

    /**
     * refreshView is used without a null check, so this must be called after setHeadTitles.
     */
    public void setNeedTop(boolean isNeed)
    {
        refreshView.setNeedTop(isNeed);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener)
    {
        if (listView == null)
        {
            return;
        }
        listView.setOnScrollListener(listener);
    }

    public void setOnItemClickedListener(AdapterView.OnItemClickListener listener)
    {
        if (listView != null)
        {
            listView.setOnItemClickListener(listener);
        }
    }

    // 设置长按事件
    public void setOnItemLongClickedListener(AdapterView.OnItemLongClickListener listener)
    {
        if (listView != null)
        {
            listView.setOnItemLongClickListener(listener);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returning true takes the rest of the gesture away from the list and sends it to
     * onTouchEvent; small or mostly vertical movements return false, so the list scrolls normally.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        final int action = ev.getAction();
        // Once a drag has been claimed, moves are taken straight away without measuring again.
        if ((action == MotionEvent.ACTION_MOVE) && (touchState != 0))
        {
            return true;
        }

        final float x = ev.getX();
        final float y = ev.getY();

        switch (action)
        {
            case MotionEvent.ACTION_MOVE:
                int xDiff = (int) Math.abs(lastMotionX - x);
                int yDiff = (int) Math.abs(lastMotionY - y);
                // The drag is claimed only when horizontal travel from the down point is greater
                // than both the vertical travel and the slop. If touchSlop were 16, a move of 20
                // across and 5 down would be claimed, while 20 across and 25 down would be left to
                // the list.
                if (xDiff > yDiff && xDiff > touchSlop)
                {
                    touchState = 1;
                }
                break;

            case MotionEvent.ACTION_DOWN:
                lastMotionX = x;
                lastMotionY = y;
                if (!scroller.isFinished())
                {
                    scroller.forceFinished(true);
                }
                // forceFinished has just stopped any running animation, so this yields 0 and a
                // plain tap is never intercepted.
                touchState = scroller.isFinished() ? 0 : 1;
                break;

            case MotionEvent.ACTION_CANCEL:
                touchState = 0;
                break;
            case MotionEvent.ACTION_UP:
                touchState = 0;
                break;

            default:
                break;
        }
        return (touchState == 0) ? false : true;
    }

    public int currentIndex = 0;

    /**
     * Each ACTION_MOVE starts a zero-duration scroll from the header's current offset by the step
     * since the previous event; computeScroll applies and clamps it on the next frame. Returning
     * true keeps the whole gesture here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (velocityTracker == null)
        {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();

        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished())
                {
                    scroller.abortAnimation();
                }
                lastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which raises the offset and shows later
                // columns. The first move after interception also counts the slop distance,
                // because the intercept check did not update lastMotionX.
                int deltaX = (int) (lastMotionX - x);
                lastMotionX = x;
                if (scroller != null && rightMovableHead != null)
                {
                    scroller.startScroll(rightMovableHead.getScrollX(), 0, deltaX, 0, 0);
                }
                invalidate();

                break;

            case MotionEvent.ACTION_UP:
                // Velocity is in pixels per second. It is negated for the fling because a leftward
                // finger motion should increase the offset.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();

                if (rightMovableHead != null)
                {
                    int length = rightMovableHead.getChildAt(0).getWidth() * rightMovableHead.getChildCount() - rightMovableHead.getWidth();

                    // Math.max(0, length) keeps the fling bounds valid when the columns are
                    // narrower than the header; clearing touchState below lets computeScreenIndex
                    // snap once the fling settles.
                    scroller.fling(rightMovableHead.getScrollX(), 0, -velocityX,
                            0, 0, Math.max(0, length), 0, 0);
                }

                invalidate();

                if (velocityTracker != null)
                {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                touchState = 0;

                break;

            case MotionEvent.ACTION_CANCEL:
                touchState = 0;
                break;

            default:
                break;
        }
        return true;
    }

    public boolean isShowCfgView = true;

    public void setIsShowCfgView(boolean isShowCfgView)
    {
        this.isShowCfgView = isShowCfgView;
    }

    /**
     * Clamps index to an existing column, records it as currentIndex and moves the header to index
     * * column width. A target more than one column away is applied at once; a nearer one is
     * animated at 2 ms per pixel. Example: with 60-pixel columns, offset 95 and index 2 give pos
     * 120 and dx 25, a 50 ms scroll, while offset 300 and index 2 give dx -180, a direct jump.
     */
    public void scrollToScreen(int index)
    {
        int gap = rightMovableHead.getChildAt(0).getWidth();
        currentIndex = index;
        currentIndex = Math.max(0, Math.min(currentIndex, rightMovableHead.getChildCount() - 1));

        int pos = currentIndex * gap;
        final int dx = pos - rightMovableHead.getScrollX();
        if (Math.abs(dx) > gap)
        {
            if (pos >= 0)
            {
                rightMovableHead.scrollTo(pos, 0);
                scrollRightItems(pos);
            }
            if (!scroller.isFinished())
                scroller.abortAnimation();
        }
        else
        {
            if (rightMovableHead.getScrollX() != pos)
            {
                scroller.startScroll(rightMovableHead.getScrollX(), 0, dx, 0, Math.abs(dx) * 2);
                invalidate();
            }
        }

    }

    /**
     * Finds the list by android.R.id.list among this view's descendants and scrolls the
     * scroll_list_view_view inside each attached row to the header's offset. Only rows attached at
     * that moment are moved.
     */
    public void scrollRightItems(int scrollX)
    {
        ListView lv = (ListView) findViewById(android.R.id.list);
        if (lv == null)
        {
            return;
        }
        int childCount = lv.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View child = lv.getChildAt(i);
            if (child instanceof ViewGroup)
            {
                View view = ((ViewGroup) child).findViewById(R.id.scroll_list_view_view);
                if (view != null)
                {
                    view.scrollTo(scrollX, 0);
                }
            }
        }
    }

    /* 设置表头数据并重建表格 */
    public void setHeadTitles(String[] leftTitles, String[] movableHeads, int columnMode)
    {
        this.leftTitles = leftTitles;
        this.movableHeads = movableHeads;
        this.columnMode = columnMode;
        // Removing all children and rebuilding replaces the list and both headers, so the adapter
        // and the item and scroll listeners must be set again; the header and setting click
        // listener fields are kept.
        removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        View view = createLeftPane();
        view.setLayoutParams(params);
        addView(view, 0);
    }

    /* 定义的第一行可滚动的数据 */
    public void setMovableHead(String[] movableHead)
    {
        // Only stores the array. Headers already built keep their labels until createMovableHead
        // runs again, and setHeadTitles overwrites this value.
        this.movableHeads = movableHead;
    }

    public VelocityTracker getVelocityTracker()
    {
        return this.velocityTracker;
    }

    public int getTouchSlop()
    {
        return touchSlop;
    }

    public void setTouchSlop(int touchSlop)
    {
        this.touchSlop = touchSlop;
    }

    /**
     * Sets the width of each column, in pixels, and the base of the left block's width. It is read
     * only while headers are built, so it has to be set before setHeadTitles.
     */
    public void setTitleWidth(int screenPx)
    {
        this.titleWidth = screenPx;
    }

    /**
     * True while the current pull (or refresh) came from the top of the list.
     */
    public boolean isPullFromStart()
    {
        return refreshView != null && refreshView.getCurrentMode() == PullToRefreshBase2.MODE_PULL_DOWN_TO_REFRESH;
    }

    /**
     * True while the current pull (or refresh) came from the bottom of the list.
     */
    public boolean isPullFromEnd()
    {
        return refreshView != null && refreshView.getCurrentMode() == PullToRefreshBase2.MODE_PULL_UP_TO_REFRESH;
    }

    public int getVisibleItemCount()
    {
        // Returns 0 until the refresh view exists.
        if (this.refreshView != null)
            return refreshView.getVisibleItemCount();
        return 0;
    }

    /**
     * True only when the list is not at the top, its first row is not flush with the top padding,
     * and the last visible position is the adapter's last item. Example: with 20 items and rows 12
     * to 19 showing, 19 == 20 - 1 gives true; a list whose items all fit on screen counts as at
     * the top, so it gives false.
     */
    public boolean isAtBottom()
    {
        if ((this.listView != null) && (!isAtTop()))
        {
            if (listView instanceof AbsListView)
            {
                AbsListView absListView = (AbsListView) listView;
                int count = absListView.getAdapter().getCount();
                if (!((absListView.getFirstVisiblePosition() == 0) && (!(absListView.getChildAt(0).getTop() < absListView.getPaddingTop()))))
                {
                    int i = absListView.getLastVisiblePosition();

                    // i > 0 rules out a list with only one item.
                    if ((i > 0) && (count > 0) && (i == count - 1))
                        return true;
                }
            }
            else if ((Object) listView instanceof ScrollView)
            {
                ScrollView scrollView = (ScrollView) (Object) listView;
                View view = scrollView.getChildAt(scrollView.getChildCount() - 1);

                if (view != null)
                {
                    int i = view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY());
                    if (i == 0)
                        return true;
                }
            }
        }
        return false;
    }

    public boolean isAtTop()
    {
        ListView localListView = this.listView;
        boolean result = true;

        // Before Ice Cream Sandwich, the list is at the top when it has no children, or when its
        // first visible position is 0 and its first child is not above the top padding.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            if (localListView instanceof AbsListView)
            {
                AbsListView localAbsListView = localListView;
                if ((localAbsListView.getChildCount() > 0) && ((localAbsListView.getFirstVisiblePosition() > 0) || (localAbsListView.getChildAt(0).getTop() < localAbsListView.getPaddingTop())))
                    result = false;
            }
            else
            {
                result = localListView.getScrollY() <= 0;
            }
            return result;
        }
        // An empty list counts as at the top; otherwise the result is false when
        // ViewCompat.canScrollVertically returns true for -1.
        if ((localListView instanceof AbsListView) && (localListView.getChildCount() == 0))
        {
            result = true;
        }
        else if (ViewCompat.canScrollVertically(localListView, -1))
        {
            result = false;
        }
        return result;
    }

    /**
     * Restores the 60-pixel default; the constructor calls this before any header is built.
     */
    public final void resetTitleWidth()
    {
        titleWidth = 60;
    }

    public View getHeaderLayout()
    {
        return headerLayout;
    }

    /**
     * Can be set at any time, because the list's touch listener reads this field on each event.
     */
    public void setonListViewTouchListener(TouchListener listener)
    {
        this.touchListener = listener;

    }

}
