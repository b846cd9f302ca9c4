/*
 * Shows a vertical list of page images in a dialog, with a page counter that follows scrolling.
 * Callers set the picture URLs, item scale and display mode before the dialog is shown, because
 * onCreate reads them once to build the ImageRatioAdapter and to size the window. Display mode 1
 * fills the screen. Any other value gives a 375 dp wide panel against the right edge, with its
 * height reduced by the status bar. The close button, back and a tap outside all dismiss it.
 */
package com.fenveto.module.calendar.view;

import com.fenveto.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import app.classroom.adapter.ImageRatioAdapter;
import app.ui.DensityUtils;

public class PdfPreviewDialog extends Dialog {
    public Context context;
    @BindView(R.id.recycler_view_picture_list)
    public RecyclerView recycler_view_picture_list;
    @BindView(R.id.tv_indicator_2)
    public TextView tv_indicator;
    public ImageRatioAdapter adapter;
    public List<String> pictureUrls = new ArrayList<>();
    public float itemScale;
    public int displayMode = 1;//1-全屏显示，其他-宽375dp靠右显示

    public PdfPreviewDialog(Context context) {
        super(context, R.style.show_docs_list_dialog_style);
        this.context = context;
    }

    public void setItemScale(float itemScale) {
        this.itemScale = itemScale;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * The list is stored by reference and handed to the adapter in onCreate, and showIndicator
     * uses its size as the page total.
     */
    public void setPictureUrls(List<String> pictureUrls) {
        this.pictureUrls = pictureUrls;
    }

    @OnClick({R.id.iv_close_dialog})
    public void clickCloseDialog() {
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setWindowAnimations(R.style.show_docs_list_dialog_animation);
        window.setAttributes(lp);
        setContentView(R.layout.dialog_pdf_preview);
        // Binding must follow setContentView so the annotated views exist, and showIndicator needs
        // tv_indicator to be bound.
        ButterKnife.bind(this);
        // Starts the counter at the first page before any scroll; with 5 URLs it reads 1/5.
        showIndicator(1);
        adapter = new ImageRatioAdapter(R.layout.item_image_ratio, pictureUrls);
        adapter.setRatio(itemScale);
        adapter.setLayoutType(displayMode);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycler_view_picture_list.setLayoutManager(layoutManager);
        recycler_view_picture_list.setAdapter(adapter);
        recycler_view_picture_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //滑动后，判断最后一个可见项的位置，刷新指示器
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                // findLastCompletelyVisibleItemPosition returns -1 when no item is fully visible,
                // so the index becomes 0 and the counter is hidden. When item 2 is the last fully
                // shown item, the counter reads 3/N.
                showIndicator(lastVisibleItem + 1);
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The window is sized after the content is set, using the width and height of the current
        // display mode.
        applyWindowLayout();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public final void applyWindowLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置透明背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Example: in a mode other than 1, if dip2px maps 1 dp to 2 px, the width becomes 750 px.
        lp.width = displayMode == 1 ? DensityUtils.getScreenWidth(context) : DensityUtils.dip2px(context, 375.0f);
        lp.height = displayMode == 1 ? DensityUtils.getScreenHeight(context) : DensityUtils.getScreenHeight(context) - DensityUtils.getStatusBarHeight(context);
        // RIGHT gravity places the narrow panel against the right edge. At full screen width it
        // makes no visible difference.
        lp.gravity = Gravity.RIGHT;
        // A dimAmount of 0 leaves whatever is behind the dialog undimmed.
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);
    }

    public final void showIndicator(int index) {
        // Any index of 0 or less hides the counter instead of showing 0/N.
        if (index > 0) {
            tv_indicator.setVisibility(View.VISIBLE);
            tv_indicator.setText(index + "/" + pictureUrls.size());
        } else {
            tv_indicator.setVisibility(View.GONE);
        }
    }


}
