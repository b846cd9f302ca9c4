/*
 * Shows one large block and four small cells from a fixed inflated layout. setData stores the
 * block type and the page's cell list. bindCells then sets the large icon by type, tags the large
 * block with that type, copies up to four list items into the small cells as image or text, and
 * attaches click listeners last. Clicks read the tags back: the large block parses its type to
 * open one of three pages, while a small cell opens the function URL of its tagged item. A click
 * records a user event chosen by the block type through AppUtils2.saveUserEvent before navigating.
 */
package com.fenveto.common.ctrl;

import com.fenveto.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.common.entity.HomePageInfo;
import com.fenveto.common.entity.HorizontalListInfo;

import java.util.List;

import app.data.common.ImageLoader;
import app.parser.AppRouter;
import app.parser.AppUtils2;

/**
 * @ClassName ColorBlockView
 * @Description 自定义布局，颜色块
 */

public class ColorBlockView extends LinearLayout {

    /**
     * Captured in initViews and used for string lookups, image loading, navigation and event
     * recording.
     */
    public Context context;

    /* 矩阵布局 */
    public LinearLayout cellOneLayout;
    /* 第一行图标 */
    public ImageView cellOneIcon;
    public LinearLayout cellOneMoreLayout;
    public View cellOneMoreDivider;
    public LinearLayout cellTwoLayout;
    /* 小块内容 */
    public TextView cellTwoTitle;
    public ImageView cellTwoIcon;
    public LinearLayout cellThreeLayout;
    public TextView cellThreeTitle;
    public ImageView cellThreeIcon;
    public LinearLayout cellFourLayout;
    public TextView cellFourTitle;
    public ImageView cellFourIcon;
    public LinearLayout cellFiveLayout;
    public TextView cellFiveTitle;
    public ImageView cellFiveIcon;

    /* 大模块类型 */
    public int displayType = 0;
    /* 大模块内容 */
    public List<HorizontalListInfo> cells;

    public ColorBlockView(Context context) {
        super(context);
        initViews(context);
    }

    public ColorBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ColorBlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * @param context
     * @return void
     * @Title initViews
     * @Description 初始化view
     */
    public final void initViews(Context context) {
        this.context = context;
        // Inflating with this view as root attaches the layout's children directly to it, so the
        // lookups below search this view's tree.
        LayoutInflater.from(context).inflate(R.layout.view_color_block_view, this);

        cellOneLayout = (LinearLayout) findViewById(R.id.cell_one_layout);
        cellOneIcon = (ImageView) findViewById(R.id.cell_one_icon);
        cellOneMoreLayout = (LinearLayout) findViewById(R.id.cell_one_more_layout);
        ImageView cellOneMoreIcon = (ImageView) findViewById(R.id.cell_one_more_icon);
        cellOneMoreDivider = findViewById(R.id.cell_one_more_divider);
        cellTwoLayout = (LinearLayout) findViewById(R.id.cell_two_layout);
        cellTwoTitle = (TextView) findViewById(R.id.cell_two_title);
        cellTwoIcon = (ImageView) findViewById(R.id.cell_two_icon);

        cellThreeLayout = (LinearLayout) findViewById(R.id.cell_three_layout);
        cellThreeTitle = (TextView) findViewById(R.id.cell_three_title);
        cellThreeIcon = (ImageView) findViewById(R.id.cell_three_icon);

        cellFourLayout = (LinearLayout) findViewById(R.id.cell_four_layout);
        cellFourTitle = (TextView) findViewById(R.id.cell_four_title);
        cellFourIcon = (ImageView) findViewById(R.id.cell_four_icon);

        cellFiveLayout = (LinearLayout) findViewById(R.id.cell_five_layout);
        cellFiveTitle = (TextView) findViewById(R.id.cell_five_title);
        cellFiveIcon = (ImageView) findViewById(R.id.cell_five_icon);
    }

    /**
     * @return void
     * @Title bindClickListeners
     * @Description ColorBlockview内部绑定点击事件
     */
    public final void bindClickListeners() {

        // bindCells calls this on every bind. setOnClickListener replaces the earlier listeners,
        // so repeated binds do not stack handlers.
        cellOneLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the Integer set in bindCells, turned into text and back, so 2 becomes
                // "2" and then 2. Without a tag, String.valueOf gives "null" and parseInt throws,
                // and the listeners are only attached by bindCells after the tags are set.
                int type = Integer.parseInt(String.valueOf(v.getTag()));
                setSaveUserEvent(type);
                switch (type) {
                    // Type 1 passes two string resources; types 2 and 3 pass one string and an
                    // empty second argument.
                    case 1:
                        AppRouter.openPage(context,
                                context.getString(R.string.color_block_view_text_2),
                                context.getString(R.string.color_block_view_text));
                        break;
                    case 2:
                        AppRouter.openPage(context,
                                context.getString(R.string.points_task_text_3),
                                "");
                        break;
                    case 3:
                        AppRouter.openPage(context,
                                context.getString(R.string.points_task_text_6),
                                "");
                        break;
                }
            }
        });

        cellOneMoreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the area is visible and only for type 3. bindCells hides the
                // area for types 1 to 3.
                if (v.getVisibility() == View.VISIBLE) {
                    int type = Integer.parseInt(String.valueOf(v.getTag()));
                    setSaveUserEvent(type);
                    switch (type) {
                        case 3:
                            AppRouter.openPage(context,
                                    context.getString(R.string.color_block_view_text_3),
                                    "");
                            break;
                    }
                }
            }
        });

        // One listener serves all four small cells, since each cell's tag carries its own item.
        CellClickListener listener = new CellClickListener();

        cellTwoLayout.setOnClickListener(listener);

        cellThreeLayout.setOnClickListener(listener);

        cellFourLayout.setOnClickListener(listener);

        cellFiveLayout.setOnClickListener(listener);
    }

    /**
     * @param position  标识资讯页面的内部模块
     * @param pageInfo
     * @return void
     * @Title setData
     * @Description 给控件赋值
     */
    public void setData(int position, HomePageInfo pageInfo) {
        // Only stores state, so nothing changes on screen until bindCells runs. A null pageInfo
        // throws here.
        this.displayType = position;
        cells = pageInfo.getCells();
    }

    /**
     * 绑定数据
     */
    public void bindCells() {
        // Types 1 to 3 pick the large icon and hide the more area and its divider. Any other value
        // keeps the inflated icon and visibility, and a click on the large block then opens
        // nothing.
        switch (displayType) {
            case 1:
                cellOneIcon.setImageResource(R.drawable.home_group_img);
                setCellOneMoreVisibility(View.GONE);
                break;
            case 2:
                cellOneIcon.setImageResource(R.drawable.home_calendar_img);
                setCellOneMoreVisibility(View.GONE);
                break;
            case 3:
                cellOneIcon.setImageResource(R.drawable.home_report_img);
                setCellOneMoreVisibility(View.GONE);
                break;
        }

        /* 用displayType标识资讯页面，并且绑定到控件的Tag中，在点击事件中做区分 */
        cellOneLayout.setTag(displayType);
        cellOneMoreLayout.setTag(displayType);

		/* 小模块数据绑定 */
        if (cells != null) {
            // List index i fills cell i + 2, so item 0 goes to cell two and item 3 to cell five,
            // and items past index 3 are ignored. With fewer items, the later cells keep their
            // inflated content and any tag from an earlier bind. A null list leaves all four cells
            // untouched.
            for (int i = 0; i < cells.size(); i++) {
                HorizontalListInfo item = cells.get(i);
				/*i从0开始，第一个布局为右侧隐藏，所以从第二个布局开始有数据显示*/
                switch (i + 2) {
                    case 2:
                        // Show type 1 hides the title and loads the resource URL into the icon.
                        // Any other value shows the title text and hides the icon.
                        if (item.getShowType() == 1) {// 资源ULR
                            cellTwoTitle.setVisibility(View.GONE);
                            cellTwoIcon.setVisibility(View.VISIBLE);
                            ImageLoader.loadUrl(context, item.getResourceUrl(), cellTwoIcon);
                        } else {//String类型
                            cellTwoTitle.setVisibility(View.VISIBLE);
                            cellTwoIcon.setVisibility(View.GONE);
                            cellTwoTitle.setText(item.getTitle());
                        }
                        // CellClickListener reads this item back from the tag.
                        cellTwoLayout.setTag(item);
                        break;
                    case 3:
                        if (item.getShowType() == 1) {
                            cellThreeTitle.setVisibility(View.GONE);
                            cellThreeIcon.setVisibility(View.VISIBLE);
                            ImageLoader.loadUrl(context, item.getResourceUrl(), cellThreeIcon);
                        } else {
                            cellThreeTitle.setVisibility(View.VISIBLE);
                            cellThreeIcon.setVisibility(View.GONE);
                            cellThreeTitle.setText(item.getTitle());
                        }
                        cellThreeLayout.setTag(item);
                        break;
                    case 4:
                        if (item.getShowType() == 1) {
                            cellFourTitle.setVisibility(View.GONE);
                            cellFourIcon.setVisibility(View.VISIBLE);
                            ImageLoader.loadUrl(context, item.getResourceUrl(), cellFourIcon);
                        } else {
                            cellFourTitle.setVisibility(View.VISIBLE);
                            cellFourIcon.setVisibility(View.GONE);
                            cellFourTitle.setText(item.getTitle());
                        }
                        cellFourLayout.setTag(item);
                        break;
                    case 5:
                        if (item.getShowType() == 1) {
                            cellFiveTitle.setVisibility(View.GONE);
                            cellFiveIcon.setVisibility(View.VISIBLE);
                            ImageLoader.loadUrl(context, item.getResourceUrl(), cellFiveIcon);
                        } else {
                            cellFiveTitle.setVisibility(View.VISIBLE);
                            cellFiveIcon.setVisibility(View.GONE);
                            cellFiveTitle.setText(item.getTitle());
                        }
                        cellFiveLayout.setTag(item);
                        break;
                }
            }
        }

        // 绑定点击事件
        bindClickListeners();
    }

    //设置大模块右下角分类按钮及分割线的显示状态
    private void setCellOneMoreVisibility(int visibility) {
        // The divider follows the more area, so neither shows alone.
        cellOneMoreLayout.setVisibility(visibility);
        cellOneMoreDivider.setVisibility(visibility);
    }

     /**
     * @return void
     * @Title setSaveUserEvent
     * @Description 埋点信息
     */
    private void setSaveUserEvent(int type) {
        // Types 1 to 3 map to fixed event codes; type 4 and any other value record nothing.
        switch (type) {
            case 1:
                AppUtils2.saveUserEvent(context, "H1Z4");
                break;
            case 2:
                AppUtils2.saveUserEvent(context, "H1Z5");
                break;
            case 3:
                AppUtils2.saveUserEvent(context, "H1Z6");
                break;
            case 4:
                break;
        }
    }

    /**
     * Shared by the four small cells.
     */
    public class CellClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // The event is keyed by the block's displayType, not by which small cell was tapped.
            setSaveUserEvent(displayType);
            HorizontalListInfo info = (HorizontalListInfo) v.getTag();
            // A cell bound to no item has no tag, so only the event is recorded and nothing opens.
            if (info != null) {
                AppRouter.openFunctionUrl(context, info.getFunctionUrl(), info.getTitle(),
                        info.getId(), 15);
            }
        }
    }

}
