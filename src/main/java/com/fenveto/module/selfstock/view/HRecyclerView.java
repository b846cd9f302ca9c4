/*
 * Shows a table whose header row has a fixed label and four sortable column headers, with a
 * vertical RecyclerView of rows below it. setAdapter stores the adapter and builds the header and
 * list, so it must run before any touch or click handling, which reads contentView and the arrow
 * views. Horizontal drags are intercepted from the list and applied as one shared scrollX to the
 * header's detail layout and to every row view the adapter exposes, so columns stay aligned. On
 * release the offset is handed to the adapter. Tapping a column header updates the sort arrows
 * and, when a fragment is set, calls its sortBy with the chosen key and order.
 */
package com.fenveto.module.selfstock.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.stock.adapter2.InfluenceAdapter;
import app.media.DpUtils;

import com.fenveto.R;
import com.fenveto.module.selfstock.fragment.CorePersonFrag;

import java.util.ArrayList;

public class HRecyclerView extends RelativeLayout implements View.OnClickListener {
    /**
     * Held as Object; createListView binds it to the RecyclerView only when it is an
     * InfluenceAdapter.
     */
    public Object adapter;
    public Context context;
    public LinearLayout contentView;
    public RecyclerView recyclerView;
    public LinearLayout influenceLayout, profitLayout, researchLayout, accuracyLayout;
    public ImageView influenceArrow, profitArrow, researchArrow, accuracyArrow;
    /**
     * X of the most recent ACTION_DOWN, recorded in onInterceptTouchEvent and used by both touch
     * methods as the origin of the drag.
     */
    public float downX = 0;
    /**
     * scrollX is the offset applied during the current drag; lastScrollX is the offset kept from
     * the previous drag, which the next drag builds on.
     */
    public int scrollX = 0;
    public int lastScrollX = 0;
    /**
     * Pixel widths of the four columns, filled by initColumnWidths and summed by getTotalWidth.
     */
    public int[] columnWidths = null;
    /**
     * Views scrolled in step with the header; createListView replaces this with the adapter's
     * getExpandedViews list.
     */
    public ArrayList<View> linkedViews = new ArrayList<>();
    /**
     * Cached sum of columnWidths; 0 means it has not been computed yet.
     */
    public int totalWidth = 0;
    public int cellMinWidth = 70;//宽度最小的单元格
    public int baseWidth = 158;//dp
    /**
     * Raw pixels with no dp conversion; a drag must move further than this before onTouchEvent
     * scrolls.
     */
    public int touchSlop = 10;
    /**
     * When false, onInterceptTouchEvent never takes the gesture, so horizontal scrolling is off.
     */
    public boolean canScroll = true;
    /**
     * sortState is -1, 0 or 1 and selects the arrow icon; sortKey is the column key passed to
     * sortBy; sortOrder is 1 only in state 1.
     */
    public int sortState = 0;
    public String sortKey = "influenceValue";
    public int sortOrder = 0;
    public CorePersonFrag corePersonFrag;

    public HRecyclerView(Context context) {
        this(context, null);
    }

    public HRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Builds a horizontal row: the static head text at index 0, then the detail layout held in
     * contentView, which is the part moved by scrollTo. Each column layout and arrow is looked up
     * by ID, and this view becomes the click listener of all four layouts.
     */
    public final View createHeaderView() {

        LinearLayout scrollLayout = new LinearLayout(getContext());
        scrollLayout.setGravity(Gravity.CENTER);
        scrollLayout.addView(LayoutInflater.from(getContext()).inflate(R.layout.item_corperson_list_head_text, null, false), 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_corperson_list_head_detail, null, false);
        scrollLayout.addView(contentView);
        influenceLayout = contentView.findViewById(R.id.corper_influence_text_layout);
        profitLayout = contentView.findViewById(R.id.corper_profit_text_layout);
        researchLayout = contentView.findViewById(R.id.corper_research_text_layout);
        accuracyLayout = contentView.findViewById(R.id.corper_accuracy_text_layout);
        influenceArrow = contentView.findViewById(R.id.corperson_influence_img);
        profitArrow = contentView.findViewById(R.id.corperson_profit_img);
        researchArrow = contentView.findViewById(R.id.corperson_research_img);
        accuracyArrow = contentView.findViewById(R.id.corperson_accuracy_img);
        influenceLayout.setOnClickListener(this);
        profitLayout.setOnClickListener(this);
        researchLayout.setOnClickListener(this);
        accuracyLayout.setOnClickListener(this);
        return scrollLayout;
    }

    /**
     * Wraps a vertical RecyclerView in a RelativeLayout. The adapter field is read at call time,
     * so it has to be set before this runs, as setAdapter does.
     */
    public final View createListView() {
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        recyclerView = new RecyclerView(getContext());
        XLinearLayoutManager linearLayoutManager = new XLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        if (adapter != null && adapter instanceof InfluenceAdapter) {
            recyclerView.setAdapter((InfluenceAdapter) adapter);
            linkedViews = ((InfluenceAdapter) adapter).getExpandedViews();
        }
        relativeLayout.addView(recyclerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return relativeLayout;
    }

    /**
     * initColumnWidths runs first so getTotalWidth has widths to sum later. The header is added
     * above the list in one vertical container that fills this view.
     */
    public final void buildLayout() {
        initColumnWidths();
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(createHeaderView());
        linearLayout.addView(createListView());
        addView(linearLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Sums the column widths once and returns the cached value after that. With four columns of
     * dpToPx(70) each, the total is four times that value.
     */
    public final int getTotalWidth() {
        if (totalWidth == 0) {

            for (int i = 0; i < columnWidths.length; i++) {
                totalWidth += columnWidths[i];
            }
        }
        return totalWidth;
    }

    /**
     * Every one of the four columns gets the same minimum width of cellMinWidth dp, converted to
     * pixels.
     */
    public final void initColumnWidths() {
        int columnCount = 4;
        columnWidths = new int[columnCount];//4列的宽度
        for (int i = 0; i < columnWidths.length; i++) {
            columnWidths[i] = DpUtils.dpToPx(cellMinWidth);
        }
        // 返回值未使用
        DpUtils.dpToPx(baseWidth);
    }

    @Override
    public void onClick(View v) {
        onSortClick(v);
    }


    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Takes the gesture from the children once the finger has moved more than 20 px horizontally
     * from the down point; vertical distance is not checked. Down is recorded here because the
     * down event reaches this method even when a child goes on to handle it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        int action = ev.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_MOVE) {
                int abs = (int) Math.abs(ev.getX() - downX);
                return abs > 20;
            }
            return super.onInterceptTouchEvent(ev);
        } else {
            downX = ev.getX();
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * Returns true on ACTION_DOWN so this view keeps receiving the gesture; up and cancel store
     * the offset and pass it to the adapter, and moves scroll.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_MOVE) {
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {// 手指抬起事件后记录滚动位置
                    // The next drag starts from this stored offset instead of from zero.
                    lastScrollX = scrollX;
                    ((InfluenceAdapter) adapter).setScrollOffset(lastScrollX);
                }
            } else {//处理水平滚动
                int dx = (int) Math.abs(event.getX() - downX);
                // New offset is down X minus current X plus the kept offset. Example: lastScrollX
                // 100, down at 300, finger at 250 gives 300 - 250 + 100 = 150, so a leftward drag
                // increases the offset.
                if (dx > touchSlop) {// 拖动距离大于某个特定值（dx>某值）为有效动作，不能过于敏感，不然容易导致本想上下滚动时却触发了水平滚动
                    //计算整体要滚动的距离，从上次抬起后计算，即上次记录的lastScrollX开始计算
                    scrollX = (int) (downX - event.getX() + lastScrollX);
                    if (scrollX < 0) {//左越界,恢复成原位
                        scrollX = 0;
                    } else if (scrollX + contentView.getWidth() > getTotalWidth()) {//右越界，还原成最大坐标值
                        scrollX = getTotalWidth() - contentView.getWidth();
                    }
                    //同步滚动
                    contentView.scrollTo(scrollX, 0);
                    // Each linked row gets the same offset as the header so cells line up under
                    // their column titles.
                    if (linkedViews != null) {
                        for (int i = 0; i < linkedViews.size(); i++) {
                            linkedViews.get(i).scrollTo(scrollX, 0);
                        }
                    }
                }
            }
            return super.onTouchEvent(event);
        } else {
            return true;
        }
    }

    /**
     * Maps 1, 0 and -1 to the three rank icons; any other state returns 0.
     */
    public final int getSortIconRes(int state) {
        int re = 0;
        switch (state) {
            case 1:
                re = R.mipmap.ic_rank_id_3;
                break;
            case 0:
                re = R.mipmap.ic_rank_id_2;
                break;
            case -1:
                re = R.mipmap.ic_rank_id;
                break;
        }
        return re;
    }

    /**
     * Shows the state-0 icon on all four arrows, used before another column becomes the sort
     * column.
     */
    private void resetSortArrows() {
        influenceArrow.setImageResource(getSortIconRes(0));
        profitArrow.setImageResource(getSortIconRes(0));
        researchArrow.setImageResource(getSortIconRes(0));
        accuracyArrow.setImageResource(getSortIconRes(0));
    }

    /**
     * Tapping the column already sorted cycles sortState 0 → -1 → 1 → 0. Tapping another column
     * starts it at -1. sortOrder is 1 only in state 1, otherwise 0. Tapping another column first
     * resets every arrow, then the tapped column's arrow is updated.
     */
    public final void onSortClick(View v) {
        // Dispatches on the tapped layout's ID; a view with any other ID changes no state but
        // still reaches the sortBy call at the end.
        switch (v.getId()) {
            case R.id.corper_influence_text_layout:
                if (TextUtils.equals(sortKey, "influenceValue")) {
                    if (sortState == -1) {
                        sortState = 1;
                        sortOrder = 1;
                    } else if (sortState == 1) {
                        sortState = 0;
                        sortOrder = 0;
                    } else if (sortState == 0) {
                        sortState = -1;
                        sortOrder = 0;
                    }
                } else {
                    resetSortArrows();
                    sortState = -1;
                    sortOrder = 0;
                }
                influenceArrow.setImageResource(getSortIconRes(sortState));
                // The key is set after the comparison, so the next tap on the same column takes
                // the cycling branch.
                sortKey = "influenceValue";
                break;
            case R.id.corper_profit_text_layout:
                if (TextUtils.equals(sortKey, "profitValue")) {
                    if (sortState == -1) {
                        sortState = 1;
                        sortOrder = 1;
                    } else if (sortState == 1) {
                        sortState = 0;
                        sortOrder = 0;
                    } else if (sortState == 0) {
                        sortState = -1;
                        sortOrder = 0;
                    }
                } else {
                    resetSortArrows();
                    sortState = -1;
                    sortOrder = 0;
                }
                profitArrow.setImageResource(getSortIconRes(sortState));
                sortKey = "profitValue";
                break;
            case R.id.corper_research_text_layout:
                if (TextUtils.equals(sortKey, "researchValue")) {
                    if (sortState == -1) {
                        sortState = 1;
                        sortOrder = 1;
                    } else if (sortState == 1) {
                        sortState = 0;
                        sortOrder = 0;
                    } else if (sortState == 0) {
                        sortState = -1;
                        sortOrder = 0;
                    }
                } else {
                    resetSortArrows();
                    sortState = -1;
                    sortOrder = 0;
                }
                researchArrow.setImageResource(getSortIconRes(sortState));
                sortKey = "researchValue";
                break;
            case R.id.corper_accuracy_text_layout:
                if (TextUtils.equals(sortKey, "accuracyValue")) {
                    if (sortState == -1) {
                        sortState = 1;
                        sortOrder = 1;
                    } else if (sortState == 1) {
                        sortState = 0;
                        sortOrder = 0;
                    } else if (sortState == 0) {
                        sortState = -1;
                        sortOrder = 0;
                    }
                } else {
                    resetSortArrows();
                    sortState = -1;
                    sortOrder = 0;
                }
                accuracyArrow.setImageResource(getSortIconRes(sortState));
                sortKey = "accuracyValue";
                break;
        }
        // Without a fragment the arrows still change, but no sort is asked for.
        if (corePersonFrag != null) {
            corePersonFrag.sortBy(sortKey, sortOrder);
        }
    }


    /**
     * Each call builds the layout again with the new adapter.
     */
    public void setAdapter(Object adapter) {
        this.adapter = adapter;
        buildLayout();
    }


    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setCorePersonFrag(CorePersonFrag corePersonFrag) {
        this.corePersonFrag = corePersonFrag;
    }

}
