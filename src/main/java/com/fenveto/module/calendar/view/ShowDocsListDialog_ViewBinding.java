/*
 * Binds ShowDocsListDialog's views from an inflated root: it assigns the dialog's view fields and
 * wires six clickable views to its click methods. Each clickable view is also kept here so unbind
 * can remove its listener and release it. Every id must be present in the layout, because a
 * missing one makes the constructor fail before the remaining views are bound.
 */
package com.fenveto.module.calendar.view;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShowDocsListDialog_ViewBinding implements Unbinder {
    /**
     * One field per click-wired view, used only by unbind.
     */
    public View closeIconView;
    public View closeTextView;
    public View deleteView;
    public View previewView;
    public View showDocView;
    public View addDocView;

    public ShowDocsListDialog_ViewBinding(final ShowDocsListDialog target, View source) {
        // The icon and the text close control each call their own method, though both simply
        // dismiss; the dialog shows one or the other depending on uiMode.
        View view = Utils.findRequiredView(source, R.id.iv_close_dialog, "field 'iv_close_dialog' and method 'clickCloseDialog'");
        target.iv_close_dialog = Utils.castView(view, R.id.iv_close_dialog, "field 'iv_close_dialog'", ImageView.class);
        this.closeIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCloseDialog();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_close_dialog_2, "field 'tv_close_dialog' and method 'clickTvCloseDialog'");
        target.tv_close_dialog = Utils.castView(view2, R.id.tv_close_dialog_2, "field 'tv_close_dialog'", TextView.class);
        this.closeTextView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTvCloseDialog();
            }
        });
        // The list and the two content containers get no listeners; row taps are handled by the
        // adapter set up in the dialog's onCreate.
        target.recycler_view_doc_list = Utils.findRequiredViewAsType(source, R.id.recycler_view_doc_list_2, "field 'recycler_view_doc_list'", RecyclerView.class);
        // Delete, preview and show are wired unconditionally. The dialog disables them through
        // updateButtonStatus when they don't apply, and a disabled view does not deliver clicks.
        View view3 = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'clickDeleteDoc'");
        target.tv_delete = Utils.castView(view3, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        this.deleteView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDeleteDoc();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tv_preview_doc, "field 'tv_preview_doc' and method 'clickPreviewDoc'");
        target.tv_preview_doc = Utils.castView(view4, R.id.tv_preview_doc, "field 'tv_preview_doc'", TextView.class);
        this.previewView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPreviewDoc();
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.tv_show_doc, "field 'tv_show_doc' and method 'clickShowDoc'");
        target.tv_show_doc = Utils.castView(view5, R.id.tv_show_doc, "field 'tv_show_doc'", TextView.class);
        this.showDocView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickShowDoc();
            }
        });
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty_2, "field 'll_empty'", LinearLayout.class);
        target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content_2, "field 'rl_content'", RelativeLayout.class);
        // The add control has no dialog field, only the clickAddDoc handler.
        View view6 = Utils.findRequiredView(source, R.id.click_add_doc, "method 'clickAddDoc'");
        this.addDocView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAddDoc();
            }
        });
    }

    @Override
    public void unbind() {
        // Fields are nulled after their listeners are detached, so calling unbind twice would
        // dereference null and throw.
        this.closeIconView.setOnClickListener(null);
        this.closeIconView = null;
        this.closeTextView.setOnClickListener(null);
        this.closeTextView = null;
        this.deleteView.setOnClickListener(null);
        this.deleteView = null;
        this.previewView.setOnClickListener(null);
        this.previewView = null;
        this.showDocView.setOnClickListener(null);
        this.showDocView = null;
        this.addDocView.setOnClickListener(null);
        this.addDocView = null;
    }
}
