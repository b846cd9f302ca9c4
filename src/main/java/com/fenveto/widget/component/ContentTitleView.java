/*
 * Shows a title row that inflates its layout into itself and exposes a title text, a "more" text
 * with an icon, and the clickable container that holds them. Styling goes through the inner
 * Builder that getBuilder returns. Its setters only store values; apply() then pushes them all
 * onto the bound views and sets the container's click handler. Builder is an inner class, so it
 * reads the enclosing view's fields and context directly.
 */
package com.fenveto.widget.component;

import com.fenveto.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.DensityUtils;

public class ContentTitleView extends LinearLayout {
    public TextView titleView;
    public TextView moreView;
    public ImageView moreIconView;
    public LinearLayout moreContainer;
    public Context context;

    public class Builder {
        public String titleText;
        public ActionClickListener clickListener;
        /**
         * In dp; apply converts it to pixels with DensityUtils.dp2px.
         */
        public int rightMargin = 1;
        public String moreText = "更多";
        /**
         * -1 tells apply to leave the icon unchanged.
         */
        public int iconRes = R.mipmap.ic_builder;
        /**
         * Passed to TextView.setTextSize(float), which treats it as sp.
         */
        public float textSize;
        public int textColor;
        /**
         * A resource id, not a color value, because apply passes it to setBackgroundResource.
         */
        public int backgroundColor;

        /**
         * Sets the default title, a text color taken from common_text_color_8, and a more-text
         * size of 12.
         */
        public Builder(Context context) {
            titleText = "标题";
            backgroundColor = R.color.common_paint_color_3;
            textColor = context.getResources().getColor(R.color.common_text_color_8);
            textSize = 12;
        }

        /**
         * Reads clickListener when the tap happens, so a listener set after apply still takes
         * effect.
         */
        private void onMoreClicked(View v) {
            if (clickListener != null)
                clickListener.onClick();
        }

        /**
         * Title, icon and more text are null-checked, but the container and moreView's layout
         * params are used without checks. The layout must therefore contain both, with moreView
         * inside a LinearLayout.
         */
        public Builder apply() {
            if (titleView != null)
                titleView.setText(titleText);
            if (moreIconView != null && iconRes != -1) {
                moreIconView.setImageResource(iconRes);
            }
            if (moreView != null) {
                moreView.setText(moreText);
                moreView.setTextColor(textColor);
                moreView.setTextSize(textSize);
                moreView.setBackgroundResource(backgroundColor);
            }
            // Each apply call replaces the container's click handler.
            moreContainer.setOnClickListener(view -> onMoreClicked(view));

            LayoutParams params = (LayoutParams) moreView.getLayoutParams();
            params.rightMargin = DensityUtils.dp2px(context, rightMargin);
            moreView.setLayoutParams(params);
            return this;
        }

        public Builder setRightMargin(int margin) {
            this.rightMargin = margin;
            return this;
        }

        public Builder setMoreText(String text) {
            moreText = text;
            return this;
        }

        public Builder setClickListener(ActionClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        public Builder setTitleText(String text) {
            this.titleText = text;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }
    }

    public interface ActionClickListener {
        void onClick();
    }

    /**
     * Each call returns a new Builder with the defaults; nothing reaches the views until apply is
     * called.
     */
    public Builder getBuilder() {
        return new Builder(context);
    }

    public ContentTitleView(Context context) {
        super(context);
        init(context);
    }

    public ContentTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContentTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this. Inflating with this as the root adds the layout's children to
     * this view before bindViews looks them up.
     */
    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        bindViews();
    }

    private int getLayoutId() {
        return R.layout.view_content_title_view;
    }

    public final void bindViews() {
        titleView = findViewById(R.id.tv_title_4);
        moreView = findViewById(R.id.tv_more);
        moreIconView = findViewById(R.id.iv_more_2);
        moreContainer = findViewById(R.id.ll_more);
    }

    public TextView getTvMoreView() {
        return moreView;
    }

    public ImageView getIvMoreView() {
        return moreIconView;
    }

    public TextView getTvTitleView() {
        return titleView;
    }

}
