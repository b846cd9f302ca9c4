/*
 * Looks up each MyTeamGameFrag view field in the source view by ID and stores it in that field. It
 * also gives the note, back and share views debouncing click listeners that call the page's three
 * click handlers. Utils.findRequiredView throws when a required ID is not found. unbind removes
 * those three listeners again.
 */
package com.fenveto.module.orghomepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.fenveto.R;
import com.fenveto.widget.GameHonorComponent;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import ezy.ui.layout.LoadingLayout;

public class MyTeamGameFrag_ViewBinding implements Unbinder {
    /**
     * The three clickable views are kept in fields so that unbind can remove their listeners
     * later.
     */
    public MyTeamGameFrag_ViewBinding(final MyTeamGameFrag target, View source) {
        View view = Utils.findRequiredView(source, R.id.tv_my_game_note, "field 'tv_my_game_note' and method 'myGameNoteClicked'");
        target.tv_my_game_note = Utils.castView(view, R.id.tv_my_game_note, "field 'tv_my_game_note'", TextView.class);
        this.noteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.myGameNoteClicked();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onIVBackClicked'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onIVBackClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onIvShareClicked'");
        target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
        this.shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed to onIvShareClicked, which uses it when opening the
                // share dialog.
                target.onIvShareClicked(clicked);
            }
        });
        target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", LoadingLayout.class);
        target.recycler_view_my_join_game_group = Utils.findRequiredViewAsType(source, R.id.recycler_view_my_join_game_group, "field 'recycler_view_my_join_game_group'", SwipeRecyclerView.class);
        target.iv_head_img = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'iv_head_img'", CircleImageView.class);
        target.tv_author_team_name = Utils.findRequiredViewAsType(source, R.id.tv_author_team_name, "field 'tv_author_team_name'", TextView.class);
        target.tv_person_score = Utils.findRequiredViewAsType(source, R.id.tv_person_score, "field 'tv_person_score'", TextView.class);
        target.nested_scroll_view = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nested_scroll_view'", NestedScrollView.class);
        target.tv_team_score = Utils.findRequiredViewAsType(source, R.id.tv_team_score, "field 'tv_team_score'", TextView.class);
        target.tv_team_score_title = Utils.findRequiredViewAsType(source, R.id.tv_team_score_title, "field 'tv_team_score_title'", TextView.class);
        target.game_honor_component = Utils.findRequiredViewAsType(source, R.id.game_honor_component, "field 'game_honor_component'", GameHonorComponent.class);
        target.qr_code_area = Utils.findRequiredViewAsType(source, R.id.qr_code_area, "field 'qr_code_area'", LinearLayout.class);
        target.qr_code = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qr_code'", ImageView.class);
    }

    // releases the click listeners set in the constructor
    @Override
    public void unbind() {
        // A null noteView means unbind has already run, so a second call returns early; the first
        // call nulls all three fields.
        if (noteView == null) {
            return;
        }
        noteView.setOnClickListener(null);
        noteView = null;
        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }

    /**
     * Set only by the constructor and cleared by unbind.
     */
    public View noteView;
    public View backView;
    public View shareView;
}
