package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import i.b.b;
import i.b.c;

public class MineInviteFrag_ViewBinding implements Unbinder {

    /**
     * ButterKnife.bind in initViews runs this. Bound fields in MineInviteFrag are null before
     * then, so initAfterCreate must come after initViews.
     */
    public MineInviteFrag_ViewBinding(final MineInviteFrag target, View source) {
        target.tv_invite_link = c.d(source, R.id.tv_invite_link, "field 'tv_invite_link'", TextView.class);

        target.list_invite_note = c.d(source, R.id.list_invite_note, "field 'list_invite_note'", RecyclerView.class);

        // iv_back and iv_service are both a bound field and a click target, so one lookup serves
        // both roles.
        View viewBack = c.c(source, R.id.iv_back, "field 'iv_back' and method 'clickBack'");
        target.iv_back = c.a(viewBack, R.id.iv_back, "field 'iv_back'", ImageView.class);
        this.viewBack = viewBack;
        viewBack.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.clickBack();
            }
        });

        target.tv_title = c.d(source, R.id.tv_title, "field 'tv_title'", TextView.class);

        View viewService = c.c(source, R.id.iv_service, "field 'iv_service' and method 'clickService'");
        target.iv_service = c.a(viewService, R.id.iv_service, "field 'iv_service'", ImageView.class);
        this.viewService = viewService;
        viewService.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.clickService();
            }
        });

        target.rl_toolbar = c.d(source, R.id.rl_toolbar, "field 'rl_toolbar'", RelativeLayout.class);

        target.nested_scroll_view = c.d(source, R.id.nested_scroll_view, "field 'nested_scroll_view'", NestedScrollView.class);

        target.tv_desc = c.d(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        // The views from here on have no field in the target. Only their click is wired, each to
        // the same-named @OnClick method.
        View viewRegisterAward = c.c(source, R.id.tv_register_award, "method 'clickRegisterAward'");
        this.viewRegisterAward = viewRegisterAward;
        viewRegisterAward.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.clickRegisterAward();
            }
        });
        View viewGroupAward = c.c(source, R.id.tv_group_award, "method 'clickGroupAward'");
        this.viewGroupAward = viewGroupAward;
        viewGroupAward.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.clickGroupAward();
            }
        });
        View viewBackAward = c.c(source, R.id.tv_back_award, "method 'clickBackAward'");
        this.viewBackAward = viewBackAward;
        viewBackAward.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.clickBackAward();
            }
        });
        View viewCopy = c.c(source, R.id.tv_copy, "method 'clickCopy'");
        this.viewCopy = viewCopy;
        viewCopy.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.clickCopy();
            }
        });
        View viewShare = c.c(source, R.id.ll_share, "method 'clickShare'");
        this.viewShare = viewShare;
        viewShare.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.clickShare();
            }
        });
        View viewDownloadCode = c.c(source, R.id.iv_down_load_code, "method 'clickDownloadCode'");
        this.viewDownloadCode = viewDownloadCode;
        viewDownloadCode.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.clickDownloadCode();
            }
        });
        // This listener leads to clickInviteNote, which does nothing until invite info has loaded.
        View viewInviteNote = c.c(source, R.id.rl_invited, "method 'clickInviteNote'");
        this.viewInviteNote = viewInviteNote;
        viewInviteNote.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.clickInviteNote();
            }
        });
    }

    /**
     * Each view with a listener is kept here so the binding keeps a reference to every view it
     * wired.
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
}
