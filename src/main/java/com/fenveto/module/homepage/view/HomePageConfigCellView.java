/*
 * Builds one config cell by inflating home_page_config_cell into this LinearLayout and then
 * looking up its icon, chevron and name views by id. Every constructor takes the same path through
 * inflateLayout, which stores the context before inflating.
 */
package com.fenveto.module.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;

public class HomePageConfigCellView extends LinearLayout {
    public Context context;

    public HomePageConfigCellView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public HomePageConfigCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public HomePageConfigCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    public final void inflateLayout(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.home_page_config_cell, this);
        // initViews has to follow the inflate, since the ids exist only once the layout is
        // attached.
        initViews();
    }

    public final void initViews() {
        ImageView iconImageView = findViewById(R.id.ivIcon);
        ImageView chevronImageView = findViewById(R.id.ivChevron);
        TextView nameTextView = findViewById(R.id.tvName);
    }
}
