/*
 * MTableView is a LinearLayout that wraps a ScrollListView table, with a fixed left header,
 * scrollable right header columns, and rows drawn by a ScrollListViewAdapter. It also keeps the
 * sort and paging state for that table. Callers first call setTableData with the column names and
 * the StockGroupPXData sort rules. That call builds the headers, wires pull-to-refresh to prevPage
 * and nextPage, and creates the adapter; updateData then pushes the row objects. In sortId, the
 * absolute value picks a sort rule and the sign picks the direction. Header clicks and sortBy
 * write sortId into the matching group's mPXRule, reset pageOffset to zero, restyle the header,
 * and header clicks also report through OnActionListener.
 */
package com.fenveto.module.simulationcomb.view.tableview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.module.simulationcomb.data.StockGroupPXData;

import java.util.ArrayList;

public class MTableView extends LinearLayout {

    /**
     * 事件接口
     */
    public interface OnActionListener {
        /**
         * 上一页事件回调处理
         */
        void onPrevPage();

        /**
         * 排序回调处理
         */
        void onSortClick(StockGroupPXData stockGroup);

        /**
         * 下一页事件回调处理
         */
        void onNextPage();
    }

    public ScrollListView scrollListView = null;
    public ScrollListViewAdapter listAdapter = null;
    /**
     * Stored by reference in setTableData; header clicks and sortBy write into these objects'
     * mPXRule, and the right header column at position i is matched to entry i.
     */
    public ArrayList<StockGroupPXData> stockGroups = null;
    public ArrayList<String> sortFieldNames = null;
    public String groupName = "";
    public int columnCount = 3;
    /**
     * Zero means no sort; a positive or negative value means the rule with that absolute value,
     * ascending or descending, as shown by the two arrow icons.
     */
    public int sortId = 0;
    public int textSize = 14;
    /**
     * Upper bound for pageOffset in nextPage; this class never sets it, so callers must assign it
     * before paging.
     */
    public int totalItemCount = 0;
    public int pageSize = 20;
    /**
     * Index of the first row of the current page; it is reset to zero on every sort change.
     */
    public int pageOffset = 0;
    public int pageStep = 1;
    public boolean isChangeTitle = false;
    public boolean isShowCfgView = true;
    public boolean isOrgScreen = false;
    public int pageType = 0;
    public boolean isPersonScreen = false;
    public int existTop;
    public OnActionListener onActionListener = null;
    public LayoutInflater inflater;
    public PopupWindow popupWindow = null;
    /**
     * Set while the footer is attached to the list, so that addFooter does not add it a second
     * time.
     */
    public boolean showFootering = false;
    public View footerView = null;
    public TextView footerText = null;
    public ProgressBar footerProgress = null;

    /**
     * 默认构造函数
     */
    public MTableView(Context context) {
        super(context);
        new Handler();
        initView(context);
    }

    /**
     * 属性构造函数
     */
    public MTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Handler();
        initView(context);
    }


    /**
     * Picks a row layout from the number of sort groups: counts 3 to 17 and 20 to 22 each have
     * their own layout. Every other count, including 0 for a null list, 18, 19 or anything above
     * 22, falls back to the 16-column layout; for example, 19 groups give
     * listview_funds_16_layout.
     */
    private int getFundsLayoutId() {
        int count = this.stockGroups == null ? 0 : this.stockGroups.size();
        if (count == 3) {
            return R.layout.listview_funds_3_layout;
        } else if (count == 4) {
            return R.layout.listview_funds_4_layout;
        } else if (count == 5) {
            return R.layout.listview_funds_5_layout;
        } else if (count == 6) {
            return R.layout.listview_funds_6_layout;
        } else if (count == 7) {
            return R.layout.listview_funds_7_layout;
        } else if (count == 8) {
            return R.layout.listview_funds_8_layout;
        } else if (count == 9) {
            return R.layout.listview_funds_9_layout;
        } else if (count == 10) {
            return R.layout.listview_funds_10_layout;
        } else if (count == 11) {
            return R.layout.listview_funds_11_layout;
        } else if (count == 12) {
            return R.layout.listview_funds_12_layout;
        } else if (count == 13) {
            return R.layout.listview_funds_13_layout;
        } else if (count == 14) {
            return R.layout.listview_funds_14_layout;
        } else if (count == 15) {
            return R.layout.listview_funds_15_layout;
        } else if (count == 16) {
            return R.layout.listview_funds_16_layout;
        } else if (count == 17) {
            return R.layout.listview_funds_17_layout;
        } else if (count == 20) {
            return R.layout.listview_funds_20_layout;
        } else if (count == 21) {
            return R.layout.listview_funds_21_layout;
        } else if (count == 22) {
            return R.layout.listview_funds_22_layout;
        } else {
            return R.layout.listview_funds_16_layout;
        }
    }

    /**
     * 刷新表格
     */
    public void refresh() {
        notifyChanged();
    }

    /**
     * 更新表头
     */
    public void updateHeadStyle() {
        // Guards against a call before initView has created the table.
        if (scrollListView == null) {
            return;
        }

        Resources res = getContext().getResources();
        int defaultColor = res.getColor(R.color.common_text_color_7);

        // The right header's children are taken as LinearLayouts whose first child is the title
        // TextView, and child i is paired with stockGroups entry i.
        LinearLayout right = scrollListView.getRightMovableHead();
        if (right != null) {
            int count = right.getChildCount();
            for (int i = 0; i < count; i++) {
                LinearLayout view = (LinearLayout) right.getChildAt(i);
                TextView titleView = (TextView) view.getChildAt(0);
                // Resets icon, size, color and weight first, so a column that was sorted before
                // loses its arrow and bold style before the current sort is applied.
                titleView.setCompoundDrawables(null, null, null, null);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.textSize);
                titleView.setTextColor(defaultColor);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                CharSequence cs = titleView.getText();
                String title = "";
                if (cs != null) {
                    title = cs.toString();
                    titleView.setText(title);
                    titleView.setMaxLines(2);
                    titleView.setEllipsize(TextUtils.TruncateAt.END);
                }
                final int index = i;
                // The column titled "组合名称" is never highlighted and gets no click handler.
                boolean isEnabled = title.equals("组合名称") ? false : true;

                // Either direction matches: with sortId -3, a group whose mPXRule is 3 or -3 is
                // styled as sorted.
                if (this.stockGroups.get(i).mPXRule == sortId || this.stockGroups.get(i).mPXRule == -sortId) {
                    if (isEnabled) {
                        titleView.setTextColor(res.getColor(R.color.common_text_color_13));
                        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.textSize);
                        titleView.setCompoundDrawablePadding(10);
                        // A negative sortId shows ic_m_table_view and a positive one shows
                        // ic_m_table_view_2; zero shows no icon.
                        if (sortId < 0) {
                            titleView.setText(titleView.getText());
                            Drawable drawable = res.getDrawable(R.mipmap.ic_m_table_view);
                            // setCompoundDrawables draws the drawable with its own bounds, so they
                            // are set to its minimum size first or it would not appear.
                            drawable.setBounds(0, 0,
                                    drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            titleView.setCompoundDrawables(null, null, drawable, null);
                        } else if (sortId > 0) {
                            titleView.setText(titleView.getText());
                            Drawable drawable = res.getDrawable(R.mipmap.ic_m_table_view_2);
                            drawable.setBounds(0, 0,
                                    drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            titleView.setCompoundDrawables(null, null, drawable, null);
                        }
                    }
                } else {
                    titleView.setBackgroundDrawable(null);
                }

                if (isEnabled) {
                    // onHeadClick always returns true, so each click updates the sort, restyles
                    // the headers and then reports the clicked group.
                    titleView.setOnClickListener(
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (onHeadClick(index)) {
                                        updateHeadStyle();
                                        if (onActionListener != null) {
                                            onActionListener.onSortClick(stockGroups.get(index));
                                        }
                                    }
                                }
                            }
                    );
                }
            }
        }

        // The left fixed title is found by its tag; arrow characters are stripped from it, and its
        // color check uses the first stockGroups entry.
        LinearLayout left = scrollListView.getLeftFixHead();
        if (left != null) {
            TextView view = (TextView) left.findViewWithTag(ScrollListView.TAG_KEYS[0]);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.textSize);
            view.setTextColor(defaultColor);
            CharSequence cs = view.getText();
            if (cs != null) {
                String title = cs.toString();
                title = title.replace("↓", "").replace("↑", "");
                view.setText(title);
            }
            if (view != null) {
                if (this.stockGroups.get(0).mPXRule == sortId
                        || this.stockGroups.get(0).mPXRule == -sortId) {
                    view.setTextColor(res.getColor(R.color.common_text_color_7));
                } else {
                    view.setBackgroundDrawable(null);
                }
            }
        }

    }

    /**
     * 表头对应点击事件的回调处理
     */
    public boolean onHeadClick(int index) {
        // Toggles the sort: clicking a column whose rule differs from sortId sorts by that rule,
        // and clicking the current one flips the sign. Example: with sortId 2, a click on the
        // rule-2 column sets sortId and that group's mPXRule to -2. The next click finds id -2
        // equal to sortId, so both become 2 again.
        int id = 0;
        if (index >= 0 && index < this.stockGroups.size()) {
            id = this.stockGroups.get(index).mPXRule;
        } else {
            this.sortId = 0;
        }
        if (id != this.sortId) {
            this.sortId = id;
        } else {
            this.sortId = -id;
        }
        this.stockGroups.get(index).mPXRule = this.sortId;
        // Sends the view back to the first page so the new order is shown from its start.
        this.pageOffset = 0;
        refresh();
        return true;
    }

    /**
     * 返回组合名称
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * Returns the adapter's row list, or null before setTableData or updateData has created an
     * adapter.
     */
    public ArrayList<Object> getItemObjects() {
        if (listAdapter != null) {
            return listAdapter.getData();
        } else {
            return null;
        }
    }

    /**
     * Returns the adapter's column widths, or null while there is no adapter.
     */
    public int[] getItems() {
        if (listAdapter != null) {
            return listAdapter.getWidths();
        } else {
            return null;
        }

    }

    public ScrollListViewAdapter getListAdapter() {
        return listAdapter;
    }

    /**
     * 返回自定义的listview
     */
    public ScrollListView getListView() {
        return scrollListView;
    }

    /**
     * 获取刷新的listview
     */
    public PullToRefreshListView2 getPullToRefreshListView() {
        return scrollListView.getRefreshView();
    }

    /**
     * 获取右边的listview
     */
    public ListView getRightListView() {
        return scrollListView.getRightListView();
    }

    /**
     * 获取排序的名称
     */
    public String getSortFieldName() {
        // Maps sortId to a name at index |sortId| - 1, clamped to 0: sortId 0, 1 and -1 all give
        // the first name, and sortId -3 gives the third. It returns null when there are no names
        // or the index is past the end.
        if (sortFieldNames == null) {
            return null;
        }

        int index = Math.abs(sortId) - 1;
        if (index < 0) {
            index = 0;
        }

        if (index < sortFieldNames.size()) {
            return sortFieldNames.get(index);
        }

        return null;
    }

    public int getSortId() {
        return sortId;
    }

    public int getVisibleItemCount() {
        if (scrollListView != null) {
            return scrollListView.getVisibleItemCount();
        }

        // Falls back to 15 when there is no list view to ask.
        return 15;
    }

    /**
     * 表格控件中的刷新回调
     */
    public synchronized void notifyChanged() {

    }

    /**
     * 表格数据排序
     */
    public void sortBy(int id) {
        // sortId is always stored, but the group's mPXRule, the paging reset and the header
        // restyle happen only when |id| - 1 is a valid index. For example, id -2 sets
        // stockGroups[1].mPXRule to -2.
        this.sortId = id;
        int index = Math.abs(id) - 1;
        if (index >= 0 && stockGroups.size() > index) {
            stockGroups.get(index).mPXRule = this.sortId;
            this.pageOffset = 0;
            refresh();
            updateHeadStyle();
        }
    }

    /**
     * 移除列表底部视图
     */
    public void removeFooter() {
        // Clears the flag as well as removing the view, so a later addFooter can attach the same
        // footer again.
        if (footerView != null) {
            showFootering = false;
            getPullToRefreshListView().getRefreshableView().removeFooterView(footerView);
        }
    }

    /**
     * Inflates the footer and wires a click that, when auto is set and the progress bar is hidden,
     * switches the footer to a loading state. The click removes the footer in every case. The text
     * and progress views are looked up by id, and name is applied only when it is non-null and the
     * text view exists.
     */
    public View createFooterView(String name, int layoutId, final boolean auto) {
        footerView = inflater.inflate(layoutId, null);
        //footView为点击按钮后显示正在加载的视图
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footerProgress.getVisibility() == GONE && auto) {
                    footerText.setText("正在加载中");
                    footerProgress.setVisibility(VISIBLE);
                }
                removeFooter();
            }
        });
        footerText = (TextView) footerView.findViewById(R.id.table_next_page_text);
        if (name != null && footerText != null) {
            footerText.setText(name);
        }
        footerProgress = (ProgressBar) footerView.findViewById(R.id.table_progress_bar);
        return footerView;
    }

    /**
     * 初始化视图信息
     */
    public final void initView(Context context) {
        // The inflater is kept for createFooterView, and the ScrollListView fills the whole
        // layout.
        inflater = LayoutInflater.from(context);
        scrollListView = new ScrollListView(getContext());
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        scrollListView.setLayoutParams(layoutParams);
        addView(scrollListView);

    }

    /**
     * 表格下一页
     */
    public final void nextPage() {
        // Does nothing without a listener. Otherwise it advances by pageStep * pageSize and clamps
        // so the last page stays full, then wraps to zero. Example with pageSize 20, step 1 and
        // total 50: offset 0 goes to 20, offset 20 goes to 40 and is clamped to 30, and offset 30
        // wraps to 0.
        if (onActionListener != null) {
            if ((pageOffset + pageStep * pageSize) < totalItemCount) {
                pageOffset += pageStep * pageSize;
                if (pageOffset + pageStep * pageSize > totalItemCount) {
                    pageOffset = totalItemCount - pageStep * pageSize;
                }
            } else {
                pageOffset = 0;
            }
            refresh();
            onActionListener.onNextPage();
        }
    }

    /**
     * 表格上一页
     */
    public final void prevPage() {
        if (onActionListener != null) {
            //设置offset
            if (pageOffset != 0) {
                // An offset left unaligned by the clamp in nextPage snaps down to the previous
                // multiple of pageSize, for example 30 goes to 20. An aligned offset steps back by
                // pageStep * pageSize, for example 20 goes to 0, and offset 0 stays at 0.
                if (pageOffset % pageSize != 0) {
                    pageOffset = pageOffset - pageOffset % pageSize;
                } else {
                    pageOffset = pageOffset - pageStep * pageSize;
                }
            }
            // Keeps the offset from going negative when pageStep * pageSize is larger than the
            // current offset.
            if (pageOffset < 0) {
                pageOffset = 0;
            }
            refresh();
            onActionListener.onPrevPage();
        }
    }

    /**
     * The footer is created once and then reused, so name and layoutId only take effect on the
     * first call; with auto false, a click on it just removes it.
     */
    public void addFooter(String name, int layoutId) {
        if (showFootering)
            return;
        showFootering = true;
        if (footerView == null) {
            footerView = createFooterView(name, layoutId, false);
        }
        getPullToRefreshListView().getRefreshableView().addFooterView(footerView);
    }

    public void setInitSortID(int sortId) {
        // Sets the sort without touching the groups, the page offset or the header style, so it is
        // meant to be called before setTableData, whose updateHeadStyle call then shows it.
        this.sortId = sortId;
    }

    public void setIsChangeTitle(boolean isChange) {
        this.isChangeTitle = isChange;
    }

    public void setIsExistTop(int type) {
        this.existTop = type;
    }

    public void setIsOrgScreen(boolean isOrgScreen) {
        this.isOrgScreen = isOrgScreen;
    }

    public void setIsPersonScreen(boolean isPersonScreen) {
        this.isPersonScreen = isPersonScreen;
    }

    public void setIsShowCfgView(boolean isShow) {
        this.isShowCfgView = isShow;
    }

    public void setOnActionListener(OnActionListener l) {
        this.onActionListener = l;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        scrollListView.setOnItemClickedListener(l);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener l) {
        scrollListView.setOnItemLongClickedListener(l);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        if (scrollListView != null) {
            scrollListView.setOnScrollListener(l);
        }
    }

    public void setOnTableSetClickListener(ScrollListView.SettingClickListener l) {
        if (scrollListView != null) {
            scrollListView.setOnSettingClickListener(l);
        }
    }

    public void setOnTableTouchListener(ScrollListView.TouchListener l) {
        if (scrollListView != null) {
            scrollListView.setonListViewTouchListener(l);
        }
    }

    /**
     * 设置表格页面类型
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setProductStyle(int type) {
    }

    /**
     * 设置空视图
     */
    public void setPullEmptyView(View view) {
        PullToRefreshAdapterViewBase2 refreshView = getPullToRefreshListView();
        if (refreshView == null) {
            return;
        }
        refreshView.setEmptyView(view);
    }

    public void setSelect(int column) {
        if (scrollListView != null) {
            scrollListView.setCurrentScreenIndex(column);
        }
    }

    public void setShowFootering(boolean val) {
        // Changes only the flag and does not add or remove the footer view, but it decides whether
        // the next addFooter call goes ahead.
        showFootering = val;
    }

    public void setShowFooterView(boolean off) {
    }

    public void setTableData(
            ArrayList<String> nameList, ArrayList<StockGroupPXData> pxlist, int count,
            String formatType, boolean isChangeTitle) {
        // The context is cast to Activity here, so this view must be hosted directly in an
        // Activity.
        WindowManager windowManager = ((Activity) getContext()).getWindowManager();
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        this.isChangeTitle = isChangeTitle;
        this.columnCount = count;
        // The names are copied into a new list, so later changes to the caller's list do not
        // change sortFieldNames; the group list is not copied.
        sortFieldNames = (ArrayList<String>) nameList.clone();
        this.groupName = formatType;
        this.stockGroups = pxlist;

        int fCount = sortFieldNames == null ? 0 : sortFieldNames.size();
        // Headers and the pull listener are set up only when there are at least two field names.
        // Otherwise columnCount keeps the passed count and only the adapter is rebuilt.
        if (fCount - 1 > 0) {
            String[] fields = new String[fCount];
            for (int i = 0; i < fCount; i++) {
                fields[i] = sortFieldNames.get(i);
            }
            String[] group = new String[1];
            group[0] = this.groupName;

            // Overrides the count passed in. Example: on a 1080px screen the titles are 1080 / 5 =
            // 216px wide, as are this adapter's cells.
            columnCount = 3;

            // The screen width is split into columnCount + 2 equal slots, and each header title
            // gets one slot.
            scrollListView.setTitleWidth(screenWidth / (columnCount + 2));
            scrollListView.setIsShowCfgView(isShowCfgView);
            // The single group entry holds groupName, which becomes the left fixed header title.
            scrollListView.setHeadTitles(group, fields, pageType);

            // Runs after setHeadTitles because it reads the header views that call creates, and it
            // needs stockGroups already assigned.
            updateHeadStyle();
            scrollListView.setNeedTop(true);
            scrollListView.getRefreshView().setOnRefreshListener(new PullToRefreshBase2.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull from the top moves to the previous page and a pull from the bottom to
                    // the next page.
                    if (scrollListView.isPullFromStart()) {
                        prevPage();
                    } else if (scrollListView.isPullFromEnd()) {
                        nextPage();
                    }
                }
            });

        }
        //创建适配器
        listAdapter = new ScrollListViewAdapter((Activity) getContext(),
                (screenWidth / (columnCount + 2)), getFundsLayoutId(), isOrgScreen, pageType,
                isPersonScreen);
        // The adapter gets the same cell width as the titles and a row layout chosen by
        // getFundsLayoutId, which is why stockGroups is assigned above before this step.
        scrollListView.setScrollListViewAdapter(listAdapter);
    }

    public void updateData(ArrayList<Object> stockList) {
        // A new adapter is built when none exists yet, and on every call while isChangeTitle is
        // true.
        if (listAdapter == null || isChangeTitle) {
            WindowManager winManager = ((Activity) getContext()).getWindowManager();
            int screenWidth = winManager.getDefaultDisplay().getWidth();
            listAdapter = new ScrollListViewAdapter(
                    (Activity) getContext(), (screenWidth / (columnCount + 2)),
                    getFundsLayoutId(), isOrgScreen, pageType, isPersonScreen);
            scrollListView.setScrollListViewAdapter(listAdapter);
        }

        int count = stockGroups == null ? 0 : stockGroups.size();
        if (listAdapter != null) {
            // These flags are applied on every update, so changes made through setIsExistTop,
            // setIsOrgScreen and setIsPersonScreen show on the next data push.
            listAdapter.setMode(existTop);
            listAdapter.setHighlighted(isOrgScreen);
            listAdapter.setSecondHighlighted(isPersonScreen);
            listAdapter.setData(stockList);
            // Passes the group count minus one, which is -1 when there are no groups.
            listAdapter.setRowHeight(count - 1);
            listAdapter.notifyDataSetChanged();
        }
    }
}
