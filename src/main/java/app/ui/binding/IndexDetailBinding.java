/*
 * Binds an index detail page whose root is a RelativeLayout, pulling out a loading view and three
 * section views by id. Only bind is offered, so the caller supplies an already inflated root. Each
 * required child is checked in turn, and the first missing one ends in an exception naming its
 * resource.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenveto.module.group.view.ConstituentStockDistributionView;
import com.fenveto.module.group.view.IndexDetailBasicInfoView;
import com.fenveto.module.group.view.IndexDetailPayBackView;
import com.fenveto.widget.loadingview.CustomListLoadingView;

public final class IndexDetailBinding {
    public final IndexDetailBasicInfoView basicInfoView;
    public final CustomListLoadingView loadingView;
    public final ConstituentStockDistributionView distributionView;
    public final IndexDetailPayBackView payBackView;

    public IndexDetailBinding(RelativeLayout rootView, CustomListLoadingView loadingView, IndexDetailBasicInfoView basicInfoView, IndexDetailPayBackView payBackView, ConstituentStockDistributionView distributionView) {
        this.loadingView = loadingView;
        this.basicInfoView = basicInfoView;
        this.payBackView = payBackView;
        this.distributionView = distributionView;
    }

    /**
     * Lookup order is loading_view, info_2, back_3, stock. A child with the right id but the wrong
     * class fails its cast with a ClassCastException instead of reaching the NullPointerException
     * below.
     */
    public static IndexDetailBinding bind(View view) {
        int id = R.id.loading_view;
        CustomListLoadingView loading = (CustomListLoadingView) view.findViewById(id);
        if (null != loading) {
            id = R.id.info_2;
            IndexDetailBasicInfoView info = (IndexDetailBasicInfoView) view.findViewById(id);
            if (null != info) {
                id = R.id.back_3;
                IndexDetailPayBackView back = (IndexDetailPayBackView) view.findViewById(id);
                if (null != back) {
                    id = R.id.stock;
                    ConstituentStockDistributionView stock = (ConstituentStockDistributionView) view.findViewById(id);
                    if (null != stock) {
                        return new IndexDetailBinding((RelativeLayout) view, loading, info, back, stock);
                    }
                }
            }
        }

        // Reached only when a lookup returned null. id still names that lookup, because each id is
        // set just before its findViewById.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
