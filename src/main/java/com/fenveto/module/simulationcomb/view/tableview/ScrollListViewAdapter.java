/*
 * Builds the rows of a table with a fixed left header and a horizontally scrollable strip of value
 * cells. The strip's scroll offset is copied from a shared header layout so the columns line up.
 * getView builds a row's hierarchy once per new view and caches its widgets in a ViewHolder tagged
 * on the row. It then binds a SimulationCombInfo or a GroupIndustryInfo, or shows an ad or no-ad
 * overlay for AllCombAdEntity and AllCombNoAdEntity items. The setters only store fields, so they
 * take effect on the next getView call. The nested CellGroup views draw text cells straight onto a
 * canvas, centring each one in a fixed-width column.
 */
package com.fenveto.module.simulationcomb.view.tableview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.AllCombAdEntity;
import com.fenveto.common.entity.AllCombNoAdEntity;
import com.fenveto.common.entity.CField;
import com.fenveto.common.entity.GroupIndustryInfo;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.module.group.view.GroupLabelTagView;
import com.fenveto.module.simulationcomb.data.ItemDetailData;

import java.util.ArrayList;
import java.util.Vector;

import app.ui.DensityUtils;
import app.parser.ImageUtils;

/**
 * Items are plain Objects and getView dispatches on their runtime class, so one list may mix
 * combination rows, industry rows and ad placeholders.
 */
public class ScrollListViewAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Object> data;
    public CField cField = new CField(new Paint());
    /**
     * Width in pixels of each value column, and the unit for the header width; the constructor
     * always replaces this default.
     */
    public int cellWidth = 60;
    public int rowLayoutId = R.layout.item_simulation_comb_row;
    public float density;
    public RowClickListener listener;
    /**
     * Read only by getView: when it is 1, the row at position 0 shows the top badge.
     */
    public int mode;
    /**
     * These two flags select the theme colour for the industry and sector text respectively; when
     * a flag is false, that text ends up gray.
     */
    public boolean highlighted = false;
    public boolean secondHighlighted = false;
    /**
     * A value of 0 inflates the combination header and binds its widgets; a value of 1 inflates
     * the top bar and binds only its title.
     */
    public int rowType = 0;
    /**
     * Horizontal scroll source: each row's cell strip is scrolled to this layout's scrollX when
     * the row is created or reused.
     */
    public LinearLayout headerLayout;
    public int[] widths = null;

    public ScrollListViewAdapter(Context c, int cellWidth, int rowLayoutId, boolean highlighted, int rowType, boolean secondHighlighted) {
        this.context = c;
        this.cellWidth = cellWidth;
        this.rowLayoutId = rowLayoutId;
        cField.m_nFont = 12;
        c.getResources().getDimensionPixelOffset(R.dimen.table_line_width);
        // Kept for pixel conversions: the divider under each row is density * 1 pixels, which is
        // one dp.
        density = context.getResources().getDisplayMetrics().density;
        this.highlighted = highlighted;
        this.rowType = rowType;
        this.secondHighlighted = secondHighlighted;
    }

    public void setRowHeight(int rowHeight) {

    }

    public int[] getWidths() {
        return widths;
    }

    public ArrayList<Object> getData() {
        return this.data;
    }

    public void setData(ArrayList<Object> data) {
        this.data = data;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows show before setData is called.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Missing data or an out-of-range position gives null; getView then matches none of the
        // item branches and hides both ad overlays.
        if (data == null) {
            return null;
        }

        if (position < 0 || position >= data.size()) {
            return null;
        }

        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    /**
     * Returns a FrameLayout whose first child is the data column, followed by three overlays that
     * start hidden. The reuse branch finds views purely by child index, so this construction order
     * must stay as it is.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FrameLayout container = null;
        LinearLayout dataLayout = null;
        View headerView = null;
        LinearLayout row;
        LinearLayout rowButtonLayout;
        LinearLayout zdyLayout = null;
        // New view: build the whole hierarchy. The header and cell strip are created only when the
        // context is an Activity, because they are inflated through its LayoutInflater.
        if (convertView == null) {
            container = new FrameLayout(context);

            dataLayout = new LinearLayout(context);
            dataLayout.setOrientation(LinearLayout.VERTICAL);

            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);

            if (context instanceof Activity) {
                int headerId = R.layout.item_simulation_comb_rowheader;
                if (rowType == 1) {
                    headerId = R.layout.item_simulation_comb_topbar;
                }
                headerView = ((Activity) context).getLayoutInflater().inflate(headerId, parent, false);
                zdyLayout = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(rowLayoutId, parent, false);
                int lfWith = 0;
                // Header width: with cellWidth 60, a top bar gets 60 * 3 / 2 = 90 px and a
                // combination header gets 60 * 2 = 120 px; integer division truncates odd
                // products.
                if (rowType == 1) {
                    lfWith = cellWidth * 3 / 2;
                } else {
                    lfWith = cellWidth * 2;
                }
                row.addView(headerView, new LinearLayout.LayoutParams(lfWith, LinearLayout.LayoutParams.WRAP_CONTENT));

                View v1 = new View(context);
                v1.setBackgroundColor(context.getResources().getColor(R.color.white));
                row.addView(v1, new LinearLayout.LayoutParams((int) (density * 0.0F), LinearLayout.LayoutParams.MATCH_PARENT));
                // The cell strip takes the remaining width. It must be row child 2, after the
                // header (0) and the spacer (1), because the reuse branch and the ViewHolder setup
                // read it at that index.
                row.addView(zdyLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                // Align the new strip with the header's current horizontal scroll so its columns
                // sit under the column titles.
                if (headerLayout != null) {
                    int x = headerLayout.getScrollX();
                    if (zdyLayout.getScrollX() != x) {
                        zdyLayout.scrollTo(x, 0);
                    }
                }
            }
            dataLayout.addView(row);

            View lineView = new View(context);
            lineView.setBackgroundColor(context.getResources().getColor(R.color.line));
            // One-dp divider line below the row, inside the vertical data column.
            dataLayout.addView(lineView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (density * 1.0F)));
            container.addView(dataLayout);
            // Overlays stacked over the data column inside the FrameLayout; all of them start
            // hidden, and getView may later reveal the ad and no-ad ones.
            rowButtonLayout = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.button_ad, parent, false);
            rowButtonLayout.setVisibility(View.GONE);
            container.addView(rowButtonLayout);
            LinearLayout rowButtonLayout1 = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.button_no_ad, parent, false);
            rowButtonLayout1.setVisibility(View.GONE);
            container.addView(rowButtonLayout1);
            RelativeLayout rowButtonLayout2 = (RelativeLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.item_simulation_comb_basic_cx, parent, false);
            rowButtonLayout2.setVisibility(View.GONE);
            container.addView(rowButtonLayout2);
        } else {
            // Reused view: recover the parts by their fixed child positions, then resync the
            // strip's scroll, since the header may have scrolled since this view was last shown.
            container = (FrameLayout) convertView;
            dataLayout = (LinearLayout) container.getChildAt(0);
            row = (LinearLayout) dataLayout.getChildAt(0);
            headerView = row.getChildAt(0);
            zdyLayout = (LinearLayout) row.getChildAt(2);
            if (headerLayout != null) {
                int x = headerLayout.getScrollX();
                if (zdyLayout.getScrollX() != x) {
                    zdyLayout.scrollTo(x, 0);
                }
            }
        }


        // The ViewHolder lives on the row's tag, so widget lookups and cell sizing happen only
        // once per created view.
        ViewHolder viewHolder = (ViewHolder) row.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            Vector<TextView> textViews = viewHolder.getTextViews();
            if (textViews != null) {
                textViews.clear();
            }
            // Widgets are looked up by id inside the header, except the banner and ad layouts,
            // which sit in the overlays and are searched from the container.
            if (headerView != null) {

                if (rowType == 0) {
                    viewHolder.followIcon = (ImageView) headerView.findViewById(R.id.ic_follow);
                    viewHolder.nameView = (TextView) headerView.findViewById(R.id.tv_comb_name);
                    viewHolder.industryView = (TextView) headerView.findViewById(R.id.tv_comb_industry);
                    viewHolder.sectorView = (TextView) headerView.findViewById(R.id.tv_comb_sector);
                    viewHolder.statusLayout = (LinearLayout) headerView.findViewById(R.id.ll_comb_status);
                    viewHolder.productLayout = (LinearLayout) headerView.findViewById(R.id.ll_comb_product);
                    viewHolder.productNameView = (TextView) headerView.findViewById(R.id.tv_product_name);
                    viewHolder.labelTagView = (GroupLabelTagView) headerView.findViewById(R.id.group_label_comb);
                    viewHolder.bannerLayout = (RelativeLayout) container.findViewById(R.id.rl_comb_banner);
                    viewHolder.adButtonLayout = (LinearLayout) container.findViewById(R.id.ll_ad);
                    viewHolder.noAdButtonLayout = (LinearLayout) container.findViewById(R.id.ll_no_ad);
                    viewHolder.contentLayout = (LinearLayout) headerView.findViewById(R.id.ll_comb_content);
                    viewHolder.topBadge = (ImageView) headerView.findViewById(R.id.iv_comb_top);

                } else if (rowType == 1) {
                    viewHolder.nameView = (TextView) headerView.findViewById(R.id.tv_item_title);
                }
            }

            // Each child of the cell strip is cast to TextView, so the row layout must contain
            // only TextViews. Each one is forced to cellWidth wide, full height and centred, then
            // stored in order so that index i matches the i-th item value.
            LinearLayout cellLayout = (LinearLayout) row.getChildAt(2);
            if (cellLayout != null) {
                int count = cellLayout.getChildCount();
                for (int k = 0; k < count; k++) {
                    TextView tv = (TextView) cellLayout.getChildAt(k);
                    LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(cellWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    tvLayoutParams.gravity = Gravity.CENTER;
                    tv.setLayoutParams(tvLayoutParams);
                    textViews.add(tv);
                }
            }
            row.setTag(viewHolder);
        }

        // Binding runs on every call, for new and reused views alike.
        Vector<TextView> textViews = viewHolder.getTextViews();
        Object object = getItem(position);
        if (object instanceof SimulationCombInfo) {
            SimulationCombInfo comb = (SimulationCombInfo) object;
            if (zdyLayout != null) {
                // A getZhzt() of 0 tints the cell strip, and further down sets its values to the
                // f0f0f0 colour. Any other value clears the background so a reused view does not
                // keep the tint.
                if (comb.getZhzt() == 0) {
                    zdyLayout.setBackgroundResource(R.color.f5f5f7);
                } else {
                    zdyLayout.setBackgroundResource(0);
                }
            }

            viewHolder.bannerLayout.setVisibility(View.GONE);
            //组合所属产品，显示产品信息，隐藏组合自身标签
            if (comb.getWdzh() == 1 && comb.getPid() > 0) {
                if (viewHolder.productLayout != null && viewHolder.statusLayout != null) {
                    viewHolder.statusLayout.setVisibility(View.GONE);
                    viewHolder.productLayout.setVisibility(View.VISIBLE);
                    if (viewHolder.productNameView != null) {
                        viewHolder.productNameView.setText(comb.getPzhmc());
                    }
                }
            } else {
                //组合不属于任何产品，显示组合自身标签，隐藏产品信息
                if (viewHolder.productLayout != null && viewHolder.statusLayout != null) {
                    viewHolder.statusLayout.setVisibility(View.VISIBLE);
                    viewHolder.productLayout.setVisibility(View.GONE);
                }
            }
            //关注组合
            if (viewHolder.followIcon != null) {
                // The follow icon shows for any non-zero getGzbz().
                if (comb.getGzbz() == 0) {
                    viewHolder.followIcon.setVisibility(View.GONE);
                } else {
                    viewHolder.followIcon.setVisibility(View.VISIBLE);
                }
            }


            if (viewHolder.labelTagView != null) {
                // Either flag being 1 counts as VIP. The tag view receives 1 or 0 for it alongside
                // the other flags, with 3 as the first argument.
                boolean isVipComb = comb.getSqzt() == 1 || comb.combVipFlag == 1;
                viewHolder.labelTagView.updateTagVisibility(3, comb.getIsExcellentComb(), isVipComb ? 1 : 0, comb.getScoreFlag(), comb.getKhbz());
            }

            if (viewHolder.nameView != null) {
                viewHolder.nameView.setText(comb.getZhmc());
            }
            if (viewHolder.industryView != null) {
                if (highlighted) {
                    viewHolder.industryView.setTextColor(context.getResources().getColor(R.color.theme_color_normal));
                } else {
                    viewHolder.industryView.setTextColor(context.getResources().getColor(R.color.gray1));
                }
                // An empty or null getJgmc() hides the view instead of leaving an empty slot.
                if (!TextUtils.isEmpty(comb.getJgmc())) {
                    viewHolder.industryView.setText(comb.getJgmc());
                    viewHolder.industryView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.industryView.setVisibility(View.GONE);
                }
                // Tagged with the position, which replaces any tag left by a previous binding.
                viewHolder.industryView.setTag(position);
            }
            if (viewHolder.sectorView != null) {
                if (secondHighlighted) {
                    viewHolder.sectorView.setTextColor(context.getResources().getColor(R.color.theme_color_normal));
                } else {
                    viewHolder.sectorView.setTextColor(context.getResources().getColor(R.color.gray1));
                }
                viewHolder.sectorView.setText(comb.getZzmc());
                viewHolder.sectorView.setTag(position);
            }
            // Excellent combinations get the tran_f7d56e background on both the row and the
            // header. Every other item is reset to white, which also clears the colour on recycled
            // views.
            if (comb.getIsExcellentComb() == 1) {
                row.setBackgroundColor(context.getResources().getColor(R.color.tran_f7d56e));
                headerView.setBackgroundColor(context.getResources().getColor(R.color.tran_f7d56e));
            } else {
                row.setBackgroundColor(context.getResources().getColor(R.color.white));
                headerView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            // These colour settings run after the ones above: the name is always black, and an
            // unhighlighted industry or sector view ends up gray, replacing the gray1 set earlier.
            if (viewHolder.nameView != null) viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.black));
            if (viewHolder.industryView != null && !highlighted) viewHolder.industryView.setTextColor(context.getResources().getColor(R.color.gray));
            if (viewHolder.sectorView != null && !secondHighlighted) viewHolder.sectorView.setTextColor(context.getResources().getColor(R.color.gray));

            // Cells are filled in column order. Cells at indexes past the end of getItemData()
            // keep whatever text and colour they already had.
            int size = textViews.size();
            for (int i = 0; i < size; i++) {
                TextView tv = textViews.get(i);
                if (tv != null && comb.getItemData() != null) {
                    if (i < comb.getItemData().length) {

                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                        if (comb.getItemData()[i] != null) {
                            tv.setText(comb.getItemData()[i].getTitleValue());
                        }
                        // Rows whose getZhzt() is 0 draw every value in f0f0f0; otherwise each
                        // value uses its own rgb colour.
                        if (comb.getZhzt() == 0) {
                            tv.setTextColor(context.getResources().getColor(R.color.f0f0f0));
                        } else {
                            ItemDetailData itemDetail = comb.getItemData()[i];
                            if (itemDetail != null) {
                                tv.setTextColor(itemDetail.getRgb());
                            }
                            // On excellent combinations, a value whose title name contains any of
                            // the three keywords is forced to black over its own colour.
                            // getTitleName() must be non-null here.
                            if (comb.getIsExcellentComb() == 1 && itemDetail != null && (itemDetail.getTitleName().contains("阅读") || itemDetail.getTitleName().contains("时间") || itemDetail.getTitleName().contains("订阅"))) {
                                tv.setTextColor(context.getResources().getColor(R.color.black));
                            }
                        }
                    }
                }
            }
            if (viewHolder.topBadge != null) {
                // Only the first row in mode 1 shows the top badge, and its content is pushed down
                // 20 dp instead of 8 dp. The cast requires contentLayout's params to be
                // RelativeLayout.LayoutParams.
                if (position == 0 && mode == 1) {
                    viewHolder.topBadge.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams contentParam = (RelativeLayout.LayoutParams) viewHolder.contentLayout.getLayoutParams();
                    contentParam.topMargin = DensityUtils.dpToPx(context, 20);
                    viewHolder.contentLayout.setLayoutParams(contentParam);
                } else {
                    viewHolder.topBadge.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams contentParam = (RelativeLayout.LayoutParams) viewHolder.contentLayout.getLayoutParams();
                    contentParam.topMargin = DensityUtils.dpToPx(context, 8);
                    viewHolder.contentLayout.setLayoutParams(contentParam);
                }
            }
        } else if (object instanceof GroupIndustryInfo) {
            GroupIndustryInfo comb = (GroupIndustryInfo) object;

            if (viewHolder.nameView != null) {
                // Names longer than six characters are cut to their first seven: a 9-character
                // name shows characters 0 to 6, while a 7-character name is shown whole.
                if (comb.getIndustryName().length() > 6) {
                    viewHolder.nameView.setText(comb.getIndustryName().subSequence(0, 7));
                } else {
                    viewHolder.nameView.setText(comb.getIndustryName());
                }
            }

            int size = textViews.size();
            for (int i = 0; i < size; i++) {
                TextView tv = textViews.get(i);
                if (tv != null && comb.getItemData() != null) {
                    if (i < comb.getItemData().length) {
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                        ItemDetailData[] itemDatas = comb.getItemData();
                        // The array checks are repeated here so that a null entry leaves that cell
                        // unchanged.
                        if (itemDatas != null && itemDatas.length > i && null != itemDatas[i]) {
                            tv.setText(itemDatas[i].getTitleValue());
                            tv.setTextColor(itemDatas[i].getRgb());
                        }
                    }
                }
            }
        }
        // This runs for every item type, so a recycled view that once showed an ad is hidden again
        // for any other item.
        if (viewHolder.adButtonLayout != null) {
            if (object instanceof AllCombAdEntity) {
                viewHolder.adButtonLayout.setVisibility(View.VISIBLE);
                viewHolder.adButtonLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                if (viewHolder.adButtonLayout.findViewById(R.id.iv_bg) != null) {
                    ImageView mImageView = (ImageView) viewHolder.adButtonLayout.findViewById(R.id.iv_bg);
                    if (mImageView != null) {
                        // The separator image is decoded on each binding and given 4 dp rounded
                        // corners through ImageUtils.roundCorners. The decoded bitmap is recycled
                        // right after that call.
                        Bitmap bm = BitmapFactory.decodeResource(mImageView.getResources(), R.mipmap.icon_2b_separator);
                        mImageView.setImageBitmap(ImageUtils.roundCorners(bm, DensityUtils.dpToPx(mImageView.getContext(), 4), 15));
                        bm.recycle();
                    }
                    // The click listener is replaced on each binding and forwards to the adapter's
                    // RowClickListener, if one is set, without the row position.
                    viewHolder.adButtonLayout.findViewById(R.id.iv_bg).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onRowClick();
                            }
                        }
                    });
                }
            } else {
                viewHolder.adButtonLayout.setVisibility(View.GONE);
            }
        }
        // The no-ad placeholder follows the same show/hide rule; only its iv_2_b view gets a click
        // handler.
        if (viewHolder.noAdButtonLayout != null) {
            if (object instanceof AllCombNoAdEntity) {
                viewHolder.noAdButtonLayout.setVisibility(View.VISIBLE);
                if (viewHolder.noAdButtonLayout.findViewById(R.id.iv_2_b) != null) {
                    viewHolder.noAdButtonLayout.findViewById(R.id.iv_2_b).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onRowClick();
                            }
                        }
                    });
                }
            } else {
                viewHolder.noAdButtonLayout.setVisibility(View.GONE);
            }
        }
        return container;
    }


    public void setScrollListener(ScrollListener listener) {
    }


    public interface ScrollListener {
    }

    public void setSelectionListener(SelectionListener listener) {
    }


    public void setSecondHighlighted(boolean secondHighlighted) {
        this.secondHighlighted = secondHighlighted;
    }

    public interface SelectionListener {
    }


    /**
     * Set this before rows are created or reused so their strips follow its scroll offset.
     */
    public void setHeaderLayout(LinearLayout headerLayout) {
        this.headerLayout = headerLayout;
    }

    /**
     * CellGroup
     */
    public static class CellGroup extends View {
        public Paint paint;
        public Cell[] cells;
        // 行数
        public int rowCount;
        // 单元格高度
        public int cellHeight;
        // 单元格宽度
        public int cellWidth;
        /**
         * Extra horizontal gap added per column in drawCell; the row-header subclass does not use
         * it.
         */
        public int leftOffset = 0;
        /**
         * Size in scaled pixels as last passed to setTextSize; the Paint holds it multiplied by
         * scaledDensity.
         */
        public float textSize;


        public CellGroup(Context context) {
            super(context);
            // Anti-aliased fill paint shared by all cells; subclasses change its size and colour
            // while drawing.
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
        }

        public float getTextSize() {
            return this.textSize;
        }

        /**
         * Centres the text in column index. With cellWidth 60, leftOffset 0, index 2 and a text
         * width of 20, x = 2 * 60 + (60 - 20) / 2 = 140. The baseline y adds the text-bounds
         * height to half the spare height, so 10 px text in a 40 px cell lands at 10 + 15 = 25.
         * Empty or null text draws nothing.
         */
        public void drawCell(Canvas canvas, Cell cell, int index) {
            String text = cell.text;
            if (TextUtils.isEmpty(text))
                return;
            Rect rect = new Rect();
            paint.getTextBounds(text, 0, text.length(), rect);
            float height = rect.bottom - rect.top;
            float width = rect.right - rect.left;
            float x = index * (cellWidth + this.leftOffset)
                    + (cellWidth - width) / 2;
            float y = height + (cellHeight - height) / 2;
            paint.setColor(cell.color);
            canvas.drawText(text, x, y, paint);
        }

        /**
         * Draws cells left to right, using each array index as the column; a null or empty array
         * draws nothing.
         */
        public void drawCells(Canvas canvas) {
            if (cells == null || cells.length == 0)
                return;
            int count = cells.length;
            for (int i = 0; i < count; ++i) {
                drawCell(canvas, cells[i], i);
            }

        }

        public CellGroup setRowCount(int count) {
            this.rowCount = count;
            return this;
        }

        public CellGroup setTextSize(float size) {
            this.textSize = size;
            // Uses scaledDensity so the size follows the user's font scale, like sp units: a size
            // of 12 at scaledDensity 2 gives a 24 px paint size.
            float density = getContext().getResources().getDisplayMetrics().scaledDensity;
            paint.setTextSize(textSize * density);
            return this;
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            drawCells(canvas);
        }
    }

    /**
     * RowHeaderCellGroup
     */
    public static class RowHeaderCellGroup extends CellGroup {

        /**
         * Fixes two text lines per cell, so each line gets cellHeight / 2.
         */
        public RowHeaderCellGroup(Context context) {
            super(context);
            this.setRowCount(2);
        }

        @Override
        public void drawCell(Canvas canvas, Cell cell, int index) {
            // A TextCell draws a primary line, an optional star and a secondary line; any other
            // Cell falls back to the single-line drawing.
            if (cell instanceof TextCell) {
                if (TextUtils.isEmpty(cell.text))
                    return;
                TextCell tc = (TextCell) cell;
                // Saved first because setTextSize below overwrites the field, and restored at the
                // end so the group's size is unchanged after each cell.
                float textSize = getTextSize();
                int linHeight = cellHeight / rowCount;
                setTextSize(tc.textSize);
                paint.setColor(tc.color);
                Rect rect = new Rect();
                paint.getTextBounds(tc.text, 0, tc.text.length(), rect);
                float width = rect.right - rect.left;
                // Text wider than the column is shortened by ellipsize and stored back into the
                // cell, so later draws reuse the shorter text.
                if (width > cellWidth) {
                    tc.text = ellipsize(tc.text, width, cellWidth);
                    paint.getTextBounds(tc.text, 0, tc.text.length(), rect);
                    width = rect.right - rect.left;
                }
                float height = rect.bottom - rect.top;
                float x = index * cellWidth + (cellWidth - width) / 2;
                // The first line is centred in the upper half: with cellHeight 40 and 10 px text,
                // linHeight is 20 and y = 10 + 5 = 15.
                float y = height + (linHeight - height) / 2;
                canvas.drawText(tc.text, x, y, paint);

                if (tc.starred) {
                    paint.setColor(0xffffff00);
                    // The star follows the text after a 2 px gap, in the same size and on the same
                    // baseline.
                    canvas.drawText("*", x + width + 2, y, paint);
                }

                // secondaryText must be non-null on the TextCell path, because its length is read
                // without a check.
                setTextSize(tc.secondaryTextSize);
                paint.setColor(tc.secondaryColor);
                paint.getTextBounds(tc.secondaryText, 0,
                        tc.secondaryText.length(), rect);
                height = rect.bottom - rect.top;
                width = rect.right - rect.left;
                x = index * cellWidth + (cellWidth - width) / 2;
                // Offset by one linHeight: with the numbers above, y = 20 + 10 + 5 = 35.
                y = linHeight + height + (linHeight - height) / 2;
                canvas.drawText(tc.secondaryText, x, y, paint);

                setTextSize(textSize);
            } else {
                super.drawCell(canvas, cell, index);
            }
        }

        /**
         * Drops one character per pass, appends "..." and measures with the current paint until
         * the result is narrower than maxWidth or the text runs out. For example, if "ABCDEFGH" is
         * too wide and "ABCDE..." is the first that fits, that is returned. Text already narrower
         * than maxWidth comes back unchanged; the result is null only when the loop never runs,
         * which needs empty text.
         */
        public final String ellipsize(String text, float width, float maxWidth) {
            if (width < maxWidth)
                return text;
            String result = null;
            String ellipsis = "...";
            Rect rect = new Rect();
            while (text.length() > 0 && width >= maxWidth) {
                text = text.substring(0, text.length() - 1);
                result = text + ellipsis;
                paint.getTextBounds(result, 0, result.length(), rect);
                width = rect.right - rect.left;
            }
            return result;
        }
    }

    /**
     * Plain text and colour for one CellGroup column.
     */
    public static class Cell {
        public String text;
        public int color;
    }

    /**
     * Adds per-cell sizes in scaled pixels, an optional star after the primary text, and a second
     * line with its own text, size and colour.
     */
    public static class TextCell extends Cell {
        public float textSize;
        public boolean starred;
        public String secondaryText;
        public float secondaryTextSize;
        public int secondaryColor;
    }


    /**
     * Caches one row's widgets; any field not found in the inflated header stays null.
     */
    public class ViewHolder {
        public ImageView followIcon;
        public TextView nameView;
        public TextView industryView;
        public TextView sectorView;
        public LinearLayout statusLayout;
        public LinearLayout productLayout;
        public TextView productNameView;
        public LinearLayout adButtonLayout;
        public LinearLayout noAdButtonLayout;
        public GroupLabelTagView labelTagView;
        public RelativeLayout bannerLayout;
        public LinearLayout contentLayout;
        public ImageView topBadge;

        public Vector<TextView> getTextViews() {
            return textViews;
        }

        /**
         * The cell TextViews in column order, filled once when the holder is created.
         */
        public Vector<TextView> textViews = new Vector<>();
    }

    /**
     * One listener is shared by all rows and is called from the ad and no-ad click handlers.
     */
    public void setListener(RowClickListener listener) {
        this.listener = listener;
    }

    public interface RowClickListener {
        void onRowClick();
    }
}
