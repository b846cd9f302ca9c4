/*
 * Wires a ViewPointDetailFrag to the views in its layout. Each constructor step looks up a view by
 * id under source, casts it to the declared widget type and stores it in the matching fragment
 * field. Butter Knife's findRequired helpers throw when an id is missing, so the layout must
 * contain every id used here. Views that act as buttons also get a DebouncingOnClickListener that
 * forwards taps to a click method on the fragment, and each such view is kept in one of this
 * object's own fields. The fragment's fields are only filled once this constructor returns.
 */
package com.fenveto.module.community_module.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import com.allen.library.CircleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.fenveto.R;
import com.fenveto.module.community_module.view.ViewPointCell;
import com.fenveto.widget.component.FollowButton;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The public View fields keep one reference per view that received a click listener. The
 * fragment's widget fields are filled separately through target.
 */
public class ViewPointDetailFrag_ViewBinding implements Unbinder {
    public View closePointView;
    public View backView;
    public View shareFriendView;
    public View shareCircleView;
    public View tabView;
    public View userHeadTitleView;
    public View functionView;
    public View changeNoteTabView;
    public View updatePointView;
    public View openInputView;
    public View bottomCommentView;
    public View bottomPraiseView;

    /**
     * target is final because every anonymous listener captures it to call back into the fragment.
     * source is the root whose subtree is searched for each id.
     */
    public ViewPointDetailFrag_ViewBinding(final ViewPointDetailFrag target, View source) {
        // Each lookup is independent, but a missing id or wrong widget type throws and aborts the
        // constructor, leaving every later field and listener unset.
        target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
        target.view_point_cell = Utils.findRequiredViewAsType(source, R.id.view_point_cell, "field 'view_point_cell'", ViewPointCell.class);
        target.appbar_layout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbar_layout'", AppBarLayout.class);
        target.ll_expand_top_content = Utils.findRequiredViewAsType(source, R.id.ll_expand_top_content, "field 'll_expand_top_content'", LinearLayout.class);
        target.ll_fold_top_content = Utils.findRequiredViewAsType(source, R.id.ll_fold_top_content, "field 'll_fold_top_content'", LinearLayout.class);
        // For views that are both a field and a click target, the view is fetched untyped and then
        // cast. The same instance therefore serves the field, the stored reference and the
        // listener. The description names both bindings, so a missing id reports which one failed.
        View view = Utils.findRequiredView(source, R.id.iv_user_head_title, "field 'iv_user_head_title' and method 'clickUserHead'");
        target.iv_user_head_title = Utils.castView(view, R.id.iv_user_head_title, "field 'iv_user_head_title'", CircleImageView.class);
        this.userHeadTitleView = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap calls
        // clickUserHead once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickUserHead();
            }
        });
        target.tv_user_name_title = Utils.findRequiredViewAsType(source, R.id.tv_user_name_title, "field 'tv_user_name_title'", TextView.class);
        target.tv_publish_date_read_count = Utils.findRequiredViewAsType(source, R.id.tv_publish_date_read_count, "field 'tv_publish_date_read_count'", TextView.class);
        target.iv_comment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'iv_comment'", ImageView.class);
        target.iv_praise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'iv_praise'", ImageView.class);
        target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
        target.tv_comment_count_bottom = Utils.findRequiredViewAsType(source, R.id.tv_comment_count_bottom, "field 'tv_comment_count_bottom'", TextView.class);
        target.tv_praise_count = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'tv_praise_count'", TextView.class);
        target.tv_function = Utils.findRequiredViewAsType(source, R.id.tv_function, "field 'tv_function'", FollowButton.class);
        // iv_function and tv_function are separate views. Only iv_function gets a listener here,
        // and clickFunction receives the tapped view.
        view = Utils.findRequiredView(source, R.id.iv_function, "field 'iv_function' and method 'clickFunction'");
        target.iv_function = Utils.castView(view, R.id.iv_function, "field 'iv_function'", ImageView.class);
        this.functionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFunction(p0);
            }
        });
        target.ll_bottom_function = Utils.findRequiredViewAsType(source, R.id.ll_bottom_function, "field 'll_bottom_function'", LinearLayout.class);
        target.tv_point_empty = Utils.findRequiredViewAsType(source, R.id.tv_point_empty, "field 'tv_point_empty'", TextView.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
        target.tv_comment_indicator = Utils.findRequiredViewAsType(source, R.id.tv_comment_indicator, "field 'tv_comment_indicator'", TextView.class);
        // ll_change_note_tab and ll_tab further down both call clickTab. The view passed in is the
        // only way the fragment can tell the two apart.
        view = Utils.findRequiredView(source, R.id.ll_change_note_tab, "field 'll_change_note_tab' and method 'clickTab'");
        target.ll_change_note_tab = Utils.castView(view, R.id.ll_change_note_tab, "field 'll_change_note_tab'", LinearLayout.class);
        this.changeNoteTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        target.tv_change_note = Utils.findRequiredViewAsType(source, R.id.tv_change_note, "field 'tv_change_note'", TextView.class);
        target.tv_note_indicator = Utils.findRequiredViewAsType(source, R.id.tv_note_indicator, "field 'tv_note_indicator'", TextView.class);
        target.tv_detail_publish_date = Utils.findRequiredViewAsType(source, R.id.tv_detail_publish_date, "field 'tv_detail_publish_date'", TextView.class);
        // tv_update_point, tv_open_input and tv_close_point follow the same pattern: a typed field
        // on the fragment plus a no-argument click method.
        view = Utils.findRequiredView(source, R.id.tv_update_point, "field 'tv_update_point' and method 'clickUpdatePoint'");
        target.tv_update_point = Utils.castView(view, R.id.tv_update_point, "field 'tv_update_point'", TextView.class);
        this.updatePointView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickUpdatePoint();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_open_input, "field 'tv_open_input' and method 'clickOpenInput'");
        target.tv_open_input = Utils.castView(view, R.id.tv_open_input, "field 'tv_open_input'", TextView.class);
        this.openInputView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOpenInput();
            }
        });
        target.tv_point_status = Utils.findRequiredViewAsType(source, R.id.tv_point_status, "field 'tv_point_status'", TextView.class);
        // castView checks that the view is a LinearLayout and throws with the field description
        // otherwise.
        view = Utils.findRequiredView(source, R.id.rl_bottom_comment, "field 'rl_bottom_comment' and method 'clickComment'");
        target.rl_bottom_comment = Utils.castView(view, R.id.rl_bottom_comment, "field 'rl_bottom_comment'", LinearLayout.class);
        this.bottomCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickComment();
            }
        });
        // Unlike clickComment, clickPraise receives the tapped view.
        view = Utils.findRequiredView(source, R.id.rl_bottom_praise, "field 'rl_bottom_praise' and method 'clickPraise'");
        target.rl_bottom_praise = Utils.castView(view, R.id.rl_bottom_praise, "field 'rl_bottom_praise'", LinearLayout.class);
        this.bottomPraiseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPraise(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_close_point, "field 'tv_close_point' and method 'clickClosePoint'");
        target.tv_close_point = Utils.castView(view, R.id.tv_close_point, "field 'tv_close_point'", TextView.class);
        this.closePointView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClosePoint();
            }
        });
        // From here on, views are bound only for their clicks. The fragment gets no field for
        // iv_back, tv_friend, tv_circle or ll_tab, so the reference lives only in this object.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
        // tv_friend and tv_circle call separate methods, so the fragment tells the two share
        // targets apart by method rather than by view.
        view = Utils.findRequiredView(source, R.id.tv_friend, "method 'clickShareFriend'");
        this.shareFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickShareFriend();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_circle, "method 'clickShareCircle'");
        this.shareCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickShareCircle();
            }
        });
        // This is the second binding of clickTab, alongside ll_change_note_tab above.
        view = Utils.findRequiredView(source, R.id.ll_tab, "method 'clickTab'");
        this.tabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
    }


    @Override public void unbind() { }
}
