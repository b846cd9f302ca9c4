/*
 * Connects MineInviteFrag to its layout. The constructor looks up each required view in source,
 * stores it in the target's field, and attaches click listeners that call the matching target
 * handler. Each lookup throws with the given description if an id is missing or has the wrong
 * type, so every id used here must stay in the layout. Clicks pass through
 * DebouncingOnClickListener, which ignores further clicks until the main thread re-enables it, so
 * a quick double tap runs a handler only once.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MineInviteFrag_ViewBinding implements Unbinder {

    public MineInviteFrag_ViewBinding(final MineInviteFrag target, View source) {
        target.tv_invite_link = Utils.findRequiredViewAsType(source, R.id.tv_invite_link, "field 'tv_invite_link'", TextView.class);

        target.list_invite_note = Utils.findRequiredViewAsType(source, R.id.list_invite_note, "field 'list_invite_note'", RecyclerView.class);

        // iv_back is both a field and a click target, so it is found untyped first, then cast for
        // the field and kept as viewBack for the listener.
        View viewBack = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'clickBack'");
        target.iv_back = Utils.castView(viewBack, R.id.iv_back, "field 'iv_back'", ImageView.class);
        this.viewBack = viewBack;
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);

        // Uses the same field-plus-listener pattern as iv_back; the click opens the customer page
        // through clickService.
        View viewService = Utils.findRequiredView(source, R.id.iv_service, "field 'iv_service' and method 'clickService'");
        target.iv_service = Utils.castView(viewService, R.id.iv_service, "field 'iv_service'", ImageView.class);
        this.viewService = viewService;
        viewService.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickService();
            }
        });

        target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rl_toolbar'", RelativeLayout.class);

        target.nested_scroll_view = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nested_scroll_view'", NestedScrollView.class);

        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        // The remaining ids are click targets only, and the fragment holds no fields for them.
        View viewRegisterAward = Utils.findRequiredView(source, R.id.tv_register_award, "method 'clickRegisterAward'");
        this.viewRegisterAward = viewRegisterAward;
        viewRegisterAward.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRegisterAward();
            }
        });
        View viewGroupAward = Utils.findRequiredView(source, R.id.tv_group_award, "method 'clickGroupAward'");
        this.viewGroupAward = viewGroupAward;
        viewGroupAward.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickGroupAward();
            }
        });
        View viewBackAward = Utils.findRequiredView(source, R.id.tv_back_award, "method 'clickBackAward'");
        this.viewBackAward = viewBackAward;
        viewBackAward.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBackAward();
            }
        });
        View viewCopy = Utils.findRequiredView(source, R.id.tv_copy, "method 'clickCopy'");
        this.viewCopy = viewCopy;
        viewCopy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCopy();
            }
        });
        View viewShare = Utils.findRequiredView(source, R.id.ll_share, "method 'clickShare'");
        this.viewShare = viewShare;
        viewShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickShare();
            }
        });
        View viewDownloadCode = Utils.findRequiredView(source, R.id.iv_down_load_code, "method 'clickDownloadCode'");
        this.viewDownloadCode = viewDownloadCode;
        viewDownloadCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDownloadCode();
            }
        });
        // Tapping this row calls clickInviteNote, which ignores the tap until invite info has
        // loaded.
        View viewInviteNote = Utils.findRequiredView(source, R.id.rl_invited, "method 'clickInviteNote'");
        this.viewInviteNote = viewInviteNote;
        viewInviteNote.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickInviteNote();
            }
        });
    }

    /**
     * References to each view that received a listener in the constructor.
     */
    public View viewBack;

    public View viewService;

    public View viewRegisterAward;

    public View viewGroupAward;

    public View viewBackAward;

    public View viewCopy;

    public View viewShare;

    public View viewDownloadCode;

    public View viewInviteNote;
    /**
     * Empty: no listener is cleared and no field on the target is reset, so the views keep their
     * listeners and target references after unbinding.
     */
    @Override public void unbind() { }
}
