/*
 * RelativeLayout base class whose helpers build white-text TextViews with the given layout params,
 * optional text and an optional left icon. The caller attaches the returned views itself.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 视图基类。封装一些公用的方法。快速创建子视图
 */
public class VBaseView extends RelativeLayout {

    /**
     * 初始化一个视图
     * @param context
     */
    public VBaseView(Context context,AttributeSet attr) {
        super(context,attr);
    }

    public VBaseView(Context context) {
        super(context);
    }

    //------------- 创建字符串控件   --------------
    /**
     * 创建一个无监听的TextView
     * @param params 参数
     * @return
     */
    public TextView createDefaultTextView(RelativeLayout.LayoutParams params) {
        // Passes -1 as the icon id, which skips the icon.
        return createTextView(params,null,-1,null);
    }
    /**
     * 创建一个TextView
     * <br>可以带有左侧小图标
     * @param params 参数
     * @param leftDrawableId 图片的id
     * @param listener 点击监听，目前未使用
     * @return TextView
     */
    public TextView createTextView(RelativeLayout.LayoutParams params,
                                   String text,
                                   int leftDrawableId,
                                   View.OnClickListener listener) {

        // Nothing is added to this layout here; the caller attaches the returned view.
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(params);
        tv.setTextColor(Color.WHITE);
        if(text != null){
            tv.setText(text);
        }
        // Both -1 and 0 mean no icon; any other id must name a drawable resource. The bounds are
        // set to the drawable's minimum size because setCompoundDrawables draws at the given
        // bounds.
        if(leftDrawableId != -1 && leftDrawableId != 0) {
            Drawable drawable = getContext().getResources().getDrawable(leftDrawableId);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable,null,null,null);
        }
        //todo 有空再加点击监听
        return tv;
    }

    /**
     * 创建一个带有整体格式的字符串控件
     * @return
     */
    public TextView createStyledTextView(RelativeLayout.LayoutParams params,String text,int leftDrawableId, View.OnClickListener listener){
        // Builds the view in the same steps as createTextView: white text, text only when it is
        // non-null, and a left icon unless the id is -1 or 0.
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(params);

        tv.setTextColor(Color.WHITE);

        if(text != null){
            tv.setText(text);
        }
        if(leftDrawableId != -1 && leftDrawableId != 0) {
            Drawable drawable = getContext().getResources().getDrawable(leftDrawableId);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable,null,null,null);
        }
        return tv;
    }

}
