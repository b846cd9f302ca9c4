/*
 * Turns security names found in a subtitle into tappable spans and reports the tapped security's
 * inner code. applySecuLinks runs after mDataSubTitle and mSecuList are set. It wraps each
 * matching label in an HTML anchor, parses the result with Html.fromHtml, and copies each anchor
 * range onto the original text as a StockCodeSpan. onTouchEvent maps a tap to a character offset,
 * finds the StockCodeSpan there, and matches its stored label against mSecuList to pick the inner
 * code passed to onStockClick.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.fenveto.common.entity.ReportData;

import java.util.List;

import app.parser.StockCodeSpan;

/**
 * 为文字中出现的证券名称加上可点击的链接，并在点击时回调对应证券的内部编码
 */

public class MClickSpanTextView extends TextView {
    public String mDataSubTitle;
    public List<ReportData.SecuData> mSecuList;

    public void applySecuLinks() {
        if (mDataSubTitle == null) {
            mDataSubTitle = "";
        }
        if (mSecuList != null && mSecuList.size() > 0) {
            // Kept unchanged because mDataSubTitle is rewritten with anchor markup below; the
            // spans go onto this copy, and it is the fallback text on failure.
            String oldSubTitle = new String(mDataSubTitle);
            for (int i = 0; i < mSecuList.size(); i++) {
                ReportData.SecuData secuData = mSecuList.get(i);
                // Entries with an inner code of zero or less get no link. Example: abbreviation XY
                // with code 600000 gives the label XY(600000), while a blank code leaves just XY.
                if (secuData.getInnerCode() > 0) {
                    String secuLabel = secuData.getSecuAbbr();
                    String secuCode = secuData.getSecuCode();
                    if (secuCode != null && secuCode.trim().length() > 0) {
                        secuLabel = secuLabel + "(" + secuCode + ")";
                    }
                    // If the exact label is absent, a form with spaces removed and full-width A
                    // and B made half-width is tried instead; that form is used whether or not it
                    // occurs.
                    if (!mDataSubTitle.contains(secuLabel)) {
                        // 去掉空格，并将全角字符'Ａ'和'Ｂ'转为半角
                        secuLabel = secuLabel.replace(" ", "").replace("\uFF21", "A").replace("\uFF22", "B");
                    }
                    String linkedLabel = "<a  href=\'" + secuLabel + "\'>" + secuLabel + "</a>";
                    // String.replace rewrites every occurrence, so a label appearing twice gets
                    // two anchors. The href holds the label itself, which later becomes the span's
                    // stock code.
                    mDataSubTitle = mDataSubTitle.replace(secuLabel, linkedLabel);

                }
            }
            Spannable spannable = (Spannable) Html.fromHtml(mDataSubTitle);
            // Each anchor parses to a URLSpan; its start and end offsets in the parsed text are
            // set on a builder over oldSubTitle.
            URLSpan[] urlSpans = spannable.getSpans(0, mDataSubTitle.length(), URLSpan.class);
            SpannableStringBuilder ssb = new SpannableStringBuilder(oldSubTitle);
            try {
                for (URLSpan urlSpan : urlSpans) {
                    String url = urlSpan.getURL();
                    ssb.setSpan(new StockCodeSpan(url), spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                setText(ssb);
            } catch (Exception e) {
                // Any exception while setting spans falls back to the original text with no links.
                setText(oldSubTitle);
                return;
            }
        } else {
            // Without securities no StockCodeSpan is added, so taps on this text find nothing to
            // match.
            setText(Html.fromHtml(mDataSubTitle));
        }
    }

    public String getmDataSubTitle() {
        return mDataSubTitle;
    }

    public void setmDataSubTitle(String mDataSubTitle) {
        this.mDataSubTitle = mDataSubTitle;
    }

    public List<ReportData.SecuData> getmSecuList() {
        return mSecuList;
    }

    public void setmSecuList(List<ReportData.SecuData> mSecuList) {
        this.mSecuList = mSecuList;
    }

    public MClickSpanTextView(Context context) {
        super(context);
    }

    public MClickSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // 获得文字
        CharSequence text = getText();

        // 获得用来操作文字的类。
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        // 事件
        int action = event.getAction();
        // 只处理按下和抬起
        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_DOWN) {

            // 触点的横坐标
            int x = (int) event.getX();

            // 触点的纵坐标
            int y = (int) event.getY();

            // -=-=-=-=-=-=-=-=-=-=-=-算他在那一行-=-=-=-=-=-=-=-=-=-=-=-=-=

            // 减去左边距
            x -= getTotalPaddingLeft();

            // 减去上边距
            y -= getTotalPaddingTop();

            // 加上滚动距离
            x += getScrollX();

            // 同样
            y += getScrollY();

            // The coordinates are now in text space, with padding removed and scroll added, so the
            // layout can turn y into a line and x into a character offset on that line.
            Layout layout = getLayout();
            // 算那一行的
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // 触碰位置上的可点击Span
            StockCodeSpan[] links = spannable.getSpans(off, off,
                    StockCodeSpan.class);
            // Returning true for both down and up over a span keeps the gesture with this view, so
            // the up event arrives here; touches outside a span return false.
            if (links != null && links.length != 0) {
                // 抬起
                if (action == MotionEvent.ACTION_UP) {

                    // Only applySecuLinks' StockCodeSpans are looked up, and it adds them only
                    // with a non-empty mSecuList; plain HTML links are left alone.
                    StockCodeSpan span = links[0];
                    String stockCode = span.getStockCode();

                    int index = -1;
                    for (int i = 0; i < mSecuList.size(); i++) {
                        ReportData.SecuData data = mSecuList.get(i);
                        String secuLabel = data.getSecuAbbr();
                        String secuCode = data.getSecuCode();
                        if (secuCode != null && secuCode.trim().length() > 0) {
                            secuLabel = secuLabel + "(" + secuCode + ")";
                        }
                        // 去掉空格，并将全角字符'Ａ'和'Ｂ'转为半角
                        String normalizedLabel = secuLabel.replace(" ", "").replace("\uFF21", "A").replace("\uFF22", "B");
                        // The span's code is the anchor label, so it is compared with both the raw
                        // and the normalized label. The loop does not stop at a match, so the last
                        // matching entry wins.
                        if (secuLabel.equals(stockCode) || normalizedLabel.equals(stockCode)) {
                            index = i;
                        }
                    }

                    if (index >= 0 && index < mSecuList.size()) {
                        ReportData.SecuData secuData = mSecuList.get(index);
                        span.onStockClick(this, secuData.getInnerCode());
                    }

                }
                return true;
            }
            return false;
        }
        return false;
    }

}
