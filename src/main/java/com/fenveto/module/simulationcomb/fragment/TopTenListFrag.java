/*
 * Shows a list of top stocks and passes item child clicks on to an OnTopTenSelectedListener.
 * showStocks always stores the list, but builds an adapter at once only when ready is true.
 * onEnterPage always rebuilds the adapter from the stored list. Both paths show an empty view for
 * a null or empty list.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.module.simulationcomb.data.TopTenMode;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.picker.ResearchBaseFragment;
import app.group.adapter2.TopStockAdapter;
import app.ui.popup.EmptyViewHelper;

public class TopTenListFrag extends ResearchBaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.top_ten_list)
    public RecyclerView top_ten_list;
    public TopStockAdapter adapter;
    public List<TopTenMode.TopStock> stocks;

    /**
     * While false, showStocks only stores the list; top_ten_list must already be bound before this
     * is set true.
     */
    public boolean ready = false;

    public void setListener(OnTopTenSelectedListener listener) {
        this.listener = listener;
    }

    public OnTopTenSelectedListener listener;


    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_top_ten_list);
        ButterKnife.bind(this, contentView);
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void bindGroupDetail(GroupDetailNewInfo mGroup) {

    }

    public void showStocks(List<TopTenMode.TopStock> stocks) {

        if (ready) {
            top_ten_list.setLayoutManager(new LinearLayoutManager(getContext()));
            // The fragment is passed as the adapter's child-click listener, so taps reach
            // onItemChildClick.
            adapter = new TopStockAdapter(R.layout.item_top_stock, stocks, this);
            top_ten_list.setAdapter(adapter);
            if (stocks == null || stocks.size() == 0) {
                //什么都没有的
                EmptyViewHelper.showEmptyView(adapter, top_ten_list);

            }

        }

        // Stored for onEnterPage and for looking up clicked items.
        this.stocks = stocks;

    }


    public interface OnTopTenSelectedListener {

        void onStockSelected(TopTenMode.TopStock positions);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (listener != null) {
            // position indexes stocks, the list the current adapter was built from; nothing is
            // reported while no listener is set.
            listener.onStockSelected(stocks.get(position));
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();

        hideMainTabView();
        setStatusBarWhite();
        // A new adapter is built each time the page is entered, so stocks stored while not ready
        // appear here.
        top_ten_list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TopStockAdapter(R.layout.item_top_stock, stocks, this);
        top_ten_list.setAdapter(adapter);
        if (stocks == null || stocks.size() == 0) {
            //什么都没有的
            EmptyViewHelper.showEmptyView(adapter, top_ten_list);

        }
    }
}
