/*
 * Connects a SelectUserFieldFrag to its inflated layout. The constructor finds four required views
 * by id and stores them in the fragment's fields. It sends taps on the back icon to clickBack and
 * taps on the confirm button to clickBtnConfirm.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectUserFieldFrag_ViewBinding  implements Unbinder {

    /**
     * The binding keeps its own references to the two clickable views, apart from the typed copies
     * it puts into the fragment.
     */
    public View ivBackView;
    public View btConfirmView;


    public SelectUserFieldFrag_ViewBinding(SelectUserFieldFrag frag, View source) {

        View view;

        // findRequiredView fails with the quoted description when source lacks the id, so the
        // layout must hold every id used here.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'clickBack'");
        frag.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener ignores a click that comes before the previous click's reset
        // has run, so a fast double tap reaches clickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                frag.clickBack();
            }
        });


        // These are typed lookups with no listener attached; a view of another class than the one
        // given fails the lookup.
        frag.nested_scroll_view = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nested_scroll_view'", NestedScrollView.class);
        frag.recycler_view_tags = Utils.findRequiredViewAsType(source, R.id.recycler_view_tags, "field 'recycler_view_tags'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'bt_confirm' and method 'clickBtnConfirm'");
        frag.bt_confirm = Utils.castView(view, R.id.bt_confirm, "field 'bt_confirm'", Button.class);
        btConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                frag.clickBtnConfirm();
            }
        });


    }
    @Override public void unbind() { }
}
