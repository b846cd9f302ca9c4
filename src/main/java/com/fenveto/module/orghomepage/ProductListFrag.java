/*
 * Shows a list page with the same layout as the user tab, but its TextItemAdapter starts empty and
 * nothing in the class adds items. So after initAfterCreate the empty view shows and the loading
 * view is hidden at once. setPageListener and loadMore accept calls but do nothing.
 */
package com.fenveto.module.orghomepage;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import java.util.ArrayList;

import app.picker.ResearchBaseFragment;
import app.team.home.TabSelectListener;
import app.competition.adapter.TextItemAdapter;
import app.ui.popup.EmptyViewHelper;

public class ProductListFrag extends ResearchBaseFragment {

    @BindView(R.id.custom_recycler_view)
    public RecyclerView custom_recycler_view;
    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;

    public TextItemAdapter adapter;

    public void setPageListener(TabSelectListener listener) {
    }

    @Override
    public void initContentView() {
        super.initContentView();
        inflateContent(R.layout.fragment_team_tab);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Retry only switches the loading view back to its loading state; no request follows.
        loading_view.setOnRetryClickListener(this::onDelayedInit);
        custom_recycler_view.setLayoutManager(new LinearLayoutManager(hostActivity));
        adapter = new TextItemAdapter(R.layout.item_org_user, new ArrayList<>());
        custom_recycler_view.setAdapter(adapter);
        // The empty view is attached before any data, so the empty list shows it rather than a
        // blank area.
        EmptyViewHelper.setEmptyView(adapter, custom_recycler_view);

        loading_view.hideLoadingWithAnimation();
    }

    private void onDelayedInit() {
        loading_view.showLoading();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Hides the main tab bar each time the page is entered.
        hideMainTabView();
    }

    public void loadMore() {
    }
}
