/*
 * Links MyCombView to its layout. ButterKnife.bind(this) in the view finds this class by name and
 * calls the constructor with the view as root. It fills list_comb and routes clicks on R.id.more
 * to onMoreClick.
 */
package com.fenveto.module.newselfstock.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyCombView_ViewBinding implements Unbinder {

    public View moreButton;

    public MyCombView_ViewBinding(MyCombView target, View view) {
        // Fails fast with the quoted field name when the layout has no list_comb RecyclerView.
        target.list_comb = Utils.findRequiredViewAsType(view, R.id.list_comb, "field 'list_comb'", RecyclerView.class);

        moreButton = Utils.findRequiredView(view, R.id.more, "method 'onMoreClick'");
        // DebouncingOnClickListener drops a second click that comes in quick succession, so a
        // double tap opens the page once.
        moreButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMoreClick(view);
            }
        });
    }

    @Override
    public void unbind() {

    }
}
