/*
 * Shows a vertical RecyclerView of stock info rows through StockInfoAdapter, filled at creation
 * with twenty default StockInfo entries. isListAtTop lets a caller check whether the list is
 * scrolled all the way up.
 */
package app.research.otherstock;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.R;
import com.fenveto.common.entity.StockInfo;

import java.util.ArrayList;
import java.util.List;

import app.picker.ResearchBaseFragment;
import app.stock.adapter2.StockInfoAdapter;

/**
 * 股票信息列表
 */

public class StockInfoListFragment extends ResearchBaseFragment {
    public RecyclerView recyclerView;
    public StockInfoAdapter stockAdapter;

    /**
     * 列表是否处于顶部
     */
    public boolean isListAtTop() {
        // Returns false before initAfterCreate binds the list. At the top the vertical scroll
        // offset is exactly 0, and any scroll down makes it positive.
        RecyclerView recyclerView = this.recyclerView;
        return recyclerView != null && recyclerView.computeVerticalScrollOffset() == 0;
    }

    /**
     * 初始化相关的视图控件
     */
    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_stock_info_list);
    }

    /**
     * 初始化相关视图之后调用
     */
    @Override
    public void initAfterCreate() {
        super.initAfterCreate();

        recyclerView = (RecyclerView) findViewInContent(R.id.stockInfoListRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));

        // The adapter starts with an empty list, then setNewData puts in the rows built below.
        stockAdapter = new StockInfoAdapter(R.layout.item_stock_info, new ArrayList<>());
        recyclerView.setAdapter(stockAdapter);


        //设置假数据
        List<StockInfo> data = new ArrayList<>();
        // Twenty default-constructed StockInfo objects, so the list shows twenty rows.
        for (int i = 0; i < 20; i++) {
            data.add(new StockInfo());
        }
        stockAdapter.setNewData(data);
    }

    /**
     * 页面销毁时调用
     */
    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    /**
     * 离开页面时调用
     */
    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    /**
     * 每次显示页面时都会调用这个函数
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
    }
}
