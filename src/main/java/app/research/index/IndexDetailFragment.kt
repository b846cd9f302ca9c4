/*
 * Shows the detail of one index, identified by innerCode, which callers set through setInnerCode
 * before loading starts. initViews inflates and binds the layout, initAfterCreate wires the retry
 * action, and onInitLoaded calls loadData. loadData posts the token and innerCode, then passes the
 * result to handleResponse. A successful response carrying an object payload is parsed into
 * IndexDetailBasicInfo and passed to three child views, and every other outcome shows the error
 * view.
 */
package app.research.index

import com.fenveto.R
import com.google.gson.JsonObject
import com.fenveto.common.entity.IndexDetailBasicInfo
import app.parser.AppUtils2
import app.parser.JsonUtils
import app.http.ConfirmRequest
import app.http.RequestHelper
import app.ui.binding.IndexDetailBinding
import app.picker.ResearchBaseFragment

/**
 * 指数详情界面
 */
class IndexDetailFragment : ResearchBaseFragment() {
    //region 获取数据

    /**
     * 内部编号
     */
    private var innerCode: Int = 0
    /**
     * 设置内部编号
     */
    fun setInnerCode(innerCode: Int) {
        // loadData reads innerCode when the request is built, so it must be set before
        // onInitLoaded. Otherwise the default 0 is sent.
        this.innerCode = innerCode
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        // Both values are put into a string map, serialized to JSON and sent as a single parameter
        // under HTTP_PARAM_CLIENT_STR.
        val clientData = HashMap<String, String>()
        clientData["token"] = AppUtils2.token
        clientData["innerCode"] = innerCode.toString()
        val clientJson = gson.toJson(clientData)
        val params = mapOf(AppUtils2.HTTP_PARAM_CLIENT_STR to clientJson)
        RequestHelper.requestSimple(
            "/app/comb/getMxIndexExpandInfo.do",
            params,
            null,
            {
                handleResponse(it)
            },
            {
                binding.loadingView.showError()
            }
        )
    }

    /**
     * 重新加载数据
     */
    private fun retryLoad() {
        binding.loadingView.showLoading()
        loadData()
    }

    /**
     * 解析返回数据
     */
    private fun handleResponse(b: ConfirmRequest) {
        // Only a success response with an object payload returns early after hiding the loading
        // view. Any other response, and any exception, falls through to showError.
        try {
            val json = JsonUtils.gson.fromJson(b.getResponseBody(), JsonObject::class.java)
            if (AppUtils2.isSuccess(json)) {
                val detailJson = json.get(AppUtils2.HTTP_OBJECT).asJsonObject
                if (detailJson != null) {
                    val detailBasicInfo = JsonUtils.json2Obj(gson.toJson(detailJson), IndexDetailBasicInfo::class.java)
                    bindDetailInfo(detailBasicInfo)
                    binding.loadingView.hideLoadingWithAnimation()
                    return
                }
            }
            binding.loadingView.showError()
        } catch (e: Exception) {
            binding.loadingView.showError()
        }
    }

    //endregion

    //region 界面

    private lateinit var binding: IndexDetailBinding

    override fun initViews() {
        super.initViews()
        inflateContent(R.layout.index_detail)
        // The binding is created right after inflation so that initAfterCreate and the response
        // handlers can use it.
        binding = IndexDetailBinding.bind(contentView)
    }

    override fun onInitLoaded() {
        super.onInitLoaded()
        loadData()
    }

    override fun initAfterCreate() {
        super.initAfterCreate()
        binding.loadingView.setOnRetryClickListener {
            retryLoad()
        }
    }

    /**
     * 设置指数数据
     */
    private fun bindDetailInfo(detailBasicInfo: IndexDetailBasicInfo) {
        // Only basicInfoView also receives innerCode; the payback and distribution views get the
        // parsed info alone.
        binding.basicInfoView.setIndexInfo(innerCode, detailBasicInfo)
        binding.payBackView.setIndexInfo(detailBasicInfo)
        binding.distributionView.setIndexInfo(detailBasicInfo)
    }
    //endregion

    //region 页面控制&生命周期

    override fun releaseOnDestroy() {
        super.releaseOnDestroy()
    }

    override fun onLeavePage() {
        super.onLeavePage()
    }

    override fun onEnterPage() {
        super.onEnterPage()
        // The main tab view is hidden each time this page is entered.
        hideMainTabView()
    }
    //endregion
}
