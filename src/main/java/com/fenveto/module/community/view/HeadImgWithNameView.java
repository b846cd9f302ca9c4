/*
 * A LinearLayout that fills itself with the head-image-with-name layout. Each of the three
 * constructors passes its context to init, which stores it, inflates the layout and runs
 * initViews.
 */
package com.fenveto.module.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.ctrl.CircularImageView;

public class HeadImgWithNameView extends LinearLayout {

    public Context context;

    public HeadImgWithNameView(Context context) {
        super(context);
        init(context);
    }

    public HeadImgWithNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeadImgWithNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        // With this as the root and no attach flag given, inflate adds the layout's views as
        // children of this view.
        LayoutInflater.from(context).inflate(R.layout.layout_head_img_with_name, this);
        initViews();
    }

    public final void initViews() {
        CircularImageView civ_head_img = findViewById(R.id.civ_head_img);
        TextView tv_name = findViewById(R.id.tv_name);
        TextView tv_intro = findViewById(R.id.tv_intro);
    }

}
