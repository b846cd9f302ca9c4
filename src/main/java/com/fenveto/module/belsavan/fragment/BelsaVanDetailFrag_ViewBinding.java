/*
 * Looks up the views of the BelsaVanDetailFrag layout under a root view, stores them in the
 * fragment's fields, and wires six of them to the fragment's click handlers. Each lookup goes
 * through Butter Knife's Utils helpers, which throw when an id is missing from the layout or the
 * view has the wrong type, so the constructor either finishes binding or stops at the first bad
 * lookup. The six clickable views are also kept in this object so unbind can later detach their
 * listeners. Nothing else is released.
 */
package com.fenveto.module.belsavan.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.fenveto.R;
import com.fenveto.module.selfgroup.components.ShowPartnerView;
import com.fenveto.module.belsavan.components.ShowTagsView;
import com.fenveto.widget.MyHorizontalScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BelsaVanDetailFrag_ViewBinding implements Unbinder {
    /**
     * Views that carry click listeners, held only so unbind can clear them; moreMenuView is also
     * the field unbind checks to tell whether the bindings are still live.
     */
    public View moreMenuView;
    public View backView;
    public View unfoldView;
    public View collectionView;
    public View commentView;
    public View praiseView;

    /**
     * source must already contain every id used below, or the first missing one throws and leaves
     * the fields assigned before it set on the fragment.
     */
    public BelsaVanDetailFrag_ViewBinding(final BelsaVanDetailFrag target, View source) {
        target.iv_group_bg = Utils.findRequiredViewAsType(source, R.id.iv_group_bg, "field 'iv_group_bg'", ImageView.class);
        target.iv_group = Utils.findRequiredViewAsType(source, R.id.iv_group, "field 'iv_group'", ImageView.class);
        // One lookup serves both the field and the click handler, and the description string names
        // both so that a missing-view error points at each use.
        View view = Utils.findRequiredView(source, R.id.iv_more_menu, "field 'iv_more_menu' and method 'clickMoreMenu'");
        target.iv_more_menu = Utils.castView(view, R.id.iv_more_menu, "field 'iv_more_menu'", ImageView.class);
        this.moreMenuView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run its
        // re-enable step, so a rapid double tap calls clickMoreMenu only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMoreMenu();
            }
        });
        // The back arrow follows the same pattern: one lookup, a reference stored for unbind, and
        // a debounced call to clickBack.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'clickBack'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rl_toolbar'", RelativeLayout.class);
        // view_divider needs no cast, so it is bound as a plain View.
        target.view_divider = Utils.findRequiredView(source, R.id.view_divider, "field 'view_divider'");
        target.appbar_layout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbar_layout'", AppBarLayout.class);
        target.ll_user_info = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'll_user_info'", LinearLayout.class);
        // The id and the field name differ here (refreshLayout into mRefreshLayout); the quoted
        // text in each call names the field, not the id.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.nested_scroll_view = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nested_scroll_view'", NestedScrollView.class);
        target.mTvGroupIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_group_introduction, "field 'mTvGroupIntroduction'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_unfold, "field 'mUnfold' and method 'clickUnfold'");
        target.mUnfold = Utils.castView(view, R.id.tv_unfold, "field 'mUnfold'", TextView.class);
        this.unfoldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickUnfold();
            }
        });
        // The collection icon is bound apart from its clickable parent ll_collection below; only
        // the parent receives clicks.
        target.mIvBelsaVanCollection = Utils.findRequiredViewAsType(source, R.id.iv_self_group_collection, "field 'mIvBelsaVanCollection'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_collection, "field 'll_collection' and method 'clickLLCollection'");
        target.ll_collection = Utils.castView(view, R.id.ll_collection, "field 'll_collection'", LinearLayout.class);
        this.collectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLLCollection();
            }
        });
        // The comment and praise rows repeat the collection pattern, each routed to its own
        // fragment handler.
        view = Utils.findRequiredView(source, R.id.ll_comment, "field 'll_comment' and method 'clickLLComment'");
        target.ll_comment = Utils.castView(view, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
        this.commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLLComment();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_praise, "field 'll_praise' and method 'clickLLPraise'");
        target.ll_praise = Utils.castView(view, R.id.ll_praise, "field 'll_praise'", LinearLayout.class);
        this.praiseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLLPraise();
            }
        });
        // The remaining lookups are display-only: they get no listeners, and unbind leaves these
        // fields assigned on the fragment.
        target.mTvCollectionNum = Utils.findRequiredViewAsType(source, R.id.tv_collection_num, "field 'mTvCollectionNum'", TextView.class);
        target.mIvBelsaVanComment = Utils.findRequiredViewAsType(source, R.id.iv_self_group_comment, "field 'mIvBelsaVanComment'", ImageView.class);
        target.mIvBelsaVanPraise = Utils.findRequiredViewAsType(source, R.id.iv_self_group_praise, "field 'mIvBelsaVanPraise'", ImageView.class);
        target.mTvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'mTvPraiseNum'", TextView.class);
        target.mTvBelsaVanName = Utils.findRequiredViewAsType(source, R.id.tv_self_group_name, "field 'mTvBelsaVanName'", TextView.class);
        target.mIvPartner = Utils.findRequiredViewAsType(source, R.id.iv_is_partner, "field 'mIvPartner'", ImageView.class);
        target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
        target.mIvNoSee = Utils.findRequiredViewAsType(source, R.id.iv_no_see, "field 'mIvNoSee'", ImageView.class);
        target.show_partner_view = Utils.findRequiredViewAsType(source, R.id.show_partner_view, "field 'show_partner_view'", ShowPartnerView.class);
        target.mIvHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'mIvHot'", ImageView.class);
        target.mTvHotNum = Utils.findRequiredViewAsType(source, R.id.tv_hot_num, "field 'mTvHotNum'", TextView.class);
        target.mIvTagsArrow = Utils.findRequiredViewAsType(source, R.id.iv_tags_arrow, "field 'mIvTagsArrow'", ImageView.class);
        target.show_tags_view = Utils.findRequiredViewAsType(source, R.id.show_tags_view, "field 'show_tags_view'", ShowTagsView.class);
        target.target_scrollview = Utils.findRequiredViewAsType(source, R.id.target_scrollview, "field 'target_scrollview'", MyHorizontalScrollView.class);
        target.ll_index = Utils.findRequiredViewAsType(source, R.id.ll_index, "field 'll_index'", LinearLayout.class);
        target.ll_tag_parent = Utils.findRequiredViewAsType(source, R.id.ll_tag_parent, "field 'll_tag_parent'", LinearLayout.class);
        target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Only moreMenuView is null-checked because the constructor either sets all six references
        // or throws before an instance exists; a second unbind finds it null and throws
        // IllegalStateException.
        if (this.moreMenuView != null) {
            this.moreMenuView.setOnClickListener(null);
            this.moreMenuView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.unfoldView.setOnClickListener(null);
            this.unfoldView = null;
            this.collectionView.setOnClickListener(null);
            this.collectionView = null;
            this.commentView.setOnClickListener(null);
            this.commentView = null;
            this.praiseView.setOnClickListener(null);
            this.praiseView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
