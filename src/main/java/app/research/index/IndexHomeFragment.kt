/*
 * Builds the index home page from several self-loading child views and a banner. It ends the
 * loading and pull-to-refresh states once three of those views have reported back. reloadData
 * starts every child load, and the rank, second-market and constituent views each set one flag
 * through their request listener. refreshIfAllLoaded waits for all three flags. A pull-to-refresh
 * clears the flags first, so the spinner stays until the new round completes.
 */
package app.research.index

import android.view.View
import app.picker.ResearchBaseFragment
import app.parser.AppUtils2
import app.ui.binding.IndexPageBinding
import app.common.callback.ItemActionListener
import com.fenveto.R
import com.fenveto.common.entity.BannerEntity
import com.fenveto.module.main.WYResearchActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout

class IndexHomeFragment : ResearchBaseFragment(), ItemActionListener {

    private lateinit var binding : IndexPageBinding

    var statsLoaded = false
    var groupListLoaded = false
    var indexListLoaded = false

    /**
     * An empty banner list hides both the banner and its divider. Otherwise both are shown and the
     * banner is refilled.
     */
    override fun onBannerLoaded(bannerData: List<BannerEntity>) {
        if (bannerData.isEmpty()) {
            binding.bannerView.visibility = View.GONE
            binding.divider.visibility = View.GONE
        } else {
            binding.bannerView.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE
            binding.bannerView.setAdsInfos(bannerData)
            binding.bannerView.refresh()
        }
    }

    override fun initViews() {
        super.initViews()
        inflateContent(R.layout.layout_index_page)
        binding = IndexPageBinding.bind(rootView)
    }

    /**
     * marketView and hotConceptView set no flag, so their loads never hold back the content.
     */
    private fun refreshIfAllLoaded() {
        if (groupListLoaded && indexListLoaded && statsLoaded) {
            binding.loadingView.showContent()
            binding.refreshLayout.finishRefresh()
        }
    }

    private fun reloadData() {
        binding.hotConceptView.refreshList()
        binding.rankView.getListData()
        binding.secondMarketView.loadIndexList()
        binding.marketView.loadIndexList()
        binding.constituentView.getListData()
        requestBannerList(11)
    }

    private fun bindRequestListeners() {
        binding.rankView.setOnRequestStatusListener {
            indexListLoaded = true
            refreshIfAllLoaded()
        }
        binding.secondMarketView.setOnRequestStatusListener {
            groupListLoaded = true
            refreshIfAllLoaded()
        }
        binding.constituentView.setOnRequestStatusListener {
            statsLoaded = true
            refreshIfAllLoaded()
        }
    }



    private fun onRefresh(refreshLayout: RefreshLayout) {
        groupListLoaded = false
        indexListLoaded = false
        statsLoaded = false
        reloadData()
    }

    /**
     * Set at the end of initAfterCreate. Before that, onConfirm does not schedule the market
     * views' refresh.
     */
    var initialized = false


    override fun onConfirm() {
        if (initialized) {
            binding.secondMarketView.scheduleRefresh()
            binding.marketView.scheduleRefresh()
        }
    }

    /**
     * Stops auto-refresh on both market views, with no initialized check.
     */
    override fun onCancel2() {
        binding.secondMarketView.cancelAutoRefresh()
        binding.marketView.cancelAutoRefresh()
    }

    override fun initAfterCreate() {
        super.initAfterCreate()
        binding.run {
            bannerView.setAutoPlay(false)

            functionView.setPageConfigInfo(AppUtils2.pageConfig.mGroupIndexCellsList)
            secondMarketView.setIndexType(0)
            marketView.setIndexType(1)
        }
        reloadData()
        binding.refreshLayout.setOnRefreshListener(this::onRefresh)
        bindRequestListeners()
        initialized = true
    }

    override fun releaseOnDestroy() {
        super.releaseOnDestroy()

    }

    override fun onLeavePage() {
        super.onLeavePage()

    }

    /**
     * Entering the page hides the main tab view and shows the activity's bottom bar.
     */
    override fun onEnterPage() {
        super.onEnterPage()
        hideMainTabView()
        setStatusBarDefault()
        WYResearchActivity.instance.setBottomBarVisible(true)
    }
}
