/*
 * Draws section headers for a RecyclerView whose item titles come from a TitleProvider. Every item
 * that starts a new title group gets a gray band with its title above it, and a sticky header is
 * painted over the top of the list. getItemOffsets reserves headerHeight above each group start,
 * so onDraw has room to paint there. onDrawOver paints the first visible item's title at the top
 * and pushes it up as the next group's header arrives. isGroupStart, used by all three, decides
 * where groups begin by comparing neighbouring titles.
 */
package section.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * Set to 24dp in the constructor, and used both as the reserved gap and as the height of every
     * drawn band.
     */
    public  int headerHeight; // 头部 的高度
    /**
     * Set to 0dp, so items inside a group get no gap.
     */
    public  int dividerHeight; // 分割线的高度
    public  int backgroundColor = 0xFFF2F2F2; // 背景色
    public  int textColor = 0xFF333333; // 文字颜色
    public int textLeft; // 文字左边距距离
    /**
     * Read once at construction and used as the right edge of every band.
     */
    public int screenWidth;
    public TitleProvider titleProvider;
    public Paint dividerPaint;
    public Paint textPaint;
    public Paint stickyPaint;
    public Context context;
    public Rect textBounds = new Rect();

    public SectionHeaderDecoration(Context context, TitleProvider titleProvider) {
        this.context = context;
        this.titleProvider = titleProvider;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(backgroundColor);
        stickyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        stickyPaint.setColor(backgroundColor);

        headerHeight = dpToPx(24);;
        textLeft = dpToPx(14); // 14dp
        dividerHeight = dpToPx(0);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(spToPx(11));
    }

    public int dpToPx(int dp){
        // The cast truncates toward zero, so 14dp at density 2.625 gives 36.75, which becomes 36
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);

        //判断是否需要间距
        if (isGroupStart(pos)) {
            // The extra top inset opens the gap that onDraw fills with the header band.
            outRect.top = headerHeight;
        }else{
            outRect.top = dividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            // The band covers the headerHeight pixels directly above the child, which is exactly
            // the inset reserved in getItemOffsets.
            int childTop = view.getTop() - headerHeight;
            int childBottom = view.getTop();

            int pos = parent.getChildAdapterPosition(view);
            String title = titleProvider.getTitle(pos);
            //判断是否属于不同的组
            boolean isStartGroup = isGroupStart(pos);
            if (isStartGroup){
                //设置背景
                float bgLeft = 0;
                float bgTop = childTop;
                float bgRight = screenWidth;
                float bgBottom = childBottom;
                c.drawRect(bgLeft, bgTop, bgRight, bgBottom, dividerPaint);
                drawHeaderText(c, childTop, childBottom, title);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        if (parent.getChildCount() <= 0) {
            return;
        }

        //吸顶头
        View firstView = parent.getChildAt(0);
        int pos = parent.getChildAdapterPosition(firstView);
        String title = titleProvider.getTitle(pos);

        // When the first visible item is the last of its group and its bottom has moved above
        // headerHeight, the sticky band ends at that bottom, so it looks pushed up by the next
        // header. Example: with headerHeight 63 and a bottom at 40, the band spans 0 to 40 and the
        // text is centred between −23 and 40.
        if (firstView.getBottom() <= headerHeight && isGroupStart(pos+1)) {
            float bgLeft = 0;
            float bgTop = 0;
            float bgRight = screenWidth;
            float bgBottom = firstView.getBottom();
            c.drawRect(bgLeft, bgTop, bgRight, bgBottom, stickyPaint);
            // 画文字
            drawHeaderText(c, firstView.getBottom() - headerHeight, firstView.getBottom(), title);
        }else{
            // Otherwise a full-height sticky band is drawn at the top with the title of the first
            // visible item's group.
            float bgLeft = 0;
            float bgTop = 0;
            float bgRight = screenWidth;
            float bgBottom = headerHeight;
            c.drawRect(bgLeft, bgTop, bgRight, bgBottom, stickyPaint);
            // 画文字
            drawHeaderText(c,0, headerHeight, title);
        }
    }

    public final void drawHeaderText(Canvas c, int top, int bottom, String text){
        textBounds.left = textLeft;
        textBounds.top = top;
        textBounds.right = text.length();
        textBounds.bottom = bottom;
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // 这里算出来的baseline 刚好是 文字垂直居中的
        int baseline = (textBounds.bottom + textBounds.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        c.drawText(text, textBounds.left, baseline, textPaint);
    }

    //判断是否属于不同的组
    public final boolean isGroupStart(int pos){
        // Position 0 always starts a group, so the first item always gets a header.
        if (pos == 0){
            return true;
        }
        String preTitle = titleProvider.getTitle(pos-1);
        String currentTitle = titleProvider.getTitle(pos);
        // A boundary needs the two titles to differ and both to be non-empty. An empty title on
        // either side joins the neighbours with no header between them. preTitle.equals runs
        // first, so getTitle must not return null for pos − 1.
        return !preTitle.equals(currentTitle)&&!TextUtils.isEmpty(preTitle)&&!TextUtils.isEmpty(currentTitle);
    }

    /**
     * Supplies the section title for an adapter position and is called for every visible item on
     * each offset and draw pass.
     */
    public interface TitleProvider {
        String getTitle(int position);
    }

}
