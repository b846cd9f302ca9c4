/*
 * Binds the index page layout, whose root is a RelativeLayout, to typed fields for its banner,
 * function area, loading view, refresh layout, divider and five content sections. Only bind
 * exists, so the root is inflated elsewhere and passed in. bind fetches ten children in a fixed
 * nested order and throws a NullPointerException naming the first id that finds nothing. A child
 * of the wrong class fails its cast instead.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenveto.module.group.view.GroupTopFunctionView;
import com.fenveto.module.group.view.IndexConstituentGroupView;
import com.fenveto.module.group.view.IndexHotConceptView;
import com.fenveto.module.group.view.IndexModuleRankView;
import com.fenveto.module.group.view.MeiXIndexMarketView;
import com.fenveto.widget.MeixBannerView;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class IndexPageBinding {
    public final IndexConstituentGroupView constituentView;
    /**
     * The plain View found under second_3.
     */
    public final View divider;
    public final GroupTopFunctionView functionView;
    /**
     * marketView comes from R.id.market and secondMarketView from index_page_binding_view. Both
     * are MeiXIndexMarketView, so only the id tells them apart.
     */
    public final MeiXIndexMarketView marketView;
    public final MeixBannerView bannerView;
    public final CustomListLoadingView loadingView;
    public final IndexModuleRankView rankView;
    public final MeiXIndexMarketView secondMarketView;
    public final IndexHotConceptView hotConceptView;
    public final SmartRefreshLayout refreshLayout;

    /**
     * Arguments arrive in bind's lookup order: banner, function, loading, refresh, divider, hot
     * concept, constituent, market, rank, second market. This differs from the field order.
     */
    public IndexPageBinding(RelativeLayout rootView, MeixBannerView banner, GroupTopFunctionView functionView, CustomListLoadingView loadingView, SmartRefreshLayout refreshLayout, View divider, IndexHotConceptView hotConceptView, IndexConstituentGroupView constituentView, MeiXIndexMarketView marketView, IndexModuleRankView rankView, MeiXIndexMarketView secondMarketView) {
        this.divider = divider;
        this.bannerView = banner;
        this.constituentView = constituentView;
        this.marketView = marketView;
        this.rankView = rankView;
        this.secondMarketView = secondMarketView;
        this.hotConceptView = hotConceptView;
        this.refreshLayout = refreshLayout;
        this.functionView = functionView;
        this.loadingView = loadingView;
    }

    /**
     * Each lookup runs only if the previous one found its view. id is reassigned first, so when,
     * say, refresh_layout_5 yields null, the remaining six lookups are skipped and the message
     * names refresh_layout_5.
     */
    public static IndexPageBinding bind(View view) {
        int id = R.id.base_page_banner_view;
        MeixBannerView banner = (MeixBannerView) view.findViewById(id);
        if (null != banner) {
            id = R.id.function_view;
            GroupTopFunctionView functionView = (GroupTopFunctionView) view.findViewById(id);
            if (null != functionView) {
                id = R.id.loading_view_group_index;
                CustomListLoadingView loading = (CustomListLoadingView) view.findViewById(id);
                if (null != loading) {
                    id = R.id.refresh_layout_5;
                    SmartRefreshLayout refresh = (SmartRefreshLayout) view.findViewById(id);
                    if (null != refresh) {
                        id = R.id.second_3;
                        View second = view.findViewById(id);
                        if (null != second) {
                            id = R.id.item_2;
                            // In this layout, item_2 must hold an IndexHotConceptView, otherwise
                            // the cast throws a ClassCastException.
                            IndexHotConceptView concept = (IndexHotConceptView) view.findViewById(id);
                            if (null != concept) {
                                id = R.id.vent;
                                IndexConstituentGroupView vent = (IndexConstituentGroupView) view.findViewById(id);
                                if (null != vent) {
                                    id = R.id.market;
                                    MeiXIndexMarketView market = (MeiXIndexMarketView) view.findViewById(id);
                                    if (null != market) {
                                        id = R.id.rank;
                                        IndexModuleRankView rank = (IndexModuleRankView) view.findViewById(id);
                                        if (null != rank) {
                                            id = R.id.index_page_binding_view;
                                            MeiXIndexMarketView second_market = (MeiXIndexMarketView) view.findViewById(id);
                                            if (null != second_market) {
                                                return new IndexPageBinding((RelativeLayout) view, banner, functionView, loading, refresh, second, concept, vent, market, rank, second_market);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName resolves the failed id to its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
