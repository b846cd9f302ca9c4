/*
 * Lets MLinkClickSpan spans in the text answer taps: a touch point becomes a character offset, the
 * clickable span covering that offset is looked up, and on finger-up its onClick runs with this
 * view.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.fenveto.common.entity.MLinkMatchInfo;

import java.util.List;

import app.parser.MLinkClickSpan;

/**
 * 处理文字中MLink点击Span的TextView
 */

public class MLinkTextView extends TextView {

    public MLinkTextView(Context context) {
        super(context);
    }

    public MLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLinkMatchInfo(List<MLinkMatchInfo> linkMatchInfos) {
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
            // line for y and then the offset for x on that line give the touched character.
            Layout layout = getLayout();
            // 算那一行的
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // 触碰位置上的可点击Span
            ClickableSpan[] links = spannable.getSpans(off, off,
                    ClickableSpan.class);
            // Down and up over a span both return true, which keeps the gesture with this view so
            // the up event arrives; touches outside any span return false.
            if (links != null && links.length != 0) {
                // 抬起
                if (action == MotionEvent.ACTION_UP) {

                    // Only the first span found at that offset is used.
                    MLinkClickSpan span = (MLinkClickSpan) links[0];
                    if (span != null) {
                        span.onClick(this);
                    }
                }
                return true;
            }
            return false;
        }
        return false;
    }

}
