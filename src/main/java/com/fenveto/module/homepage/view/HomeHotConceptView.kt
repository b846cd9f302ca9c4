/*
 * Wraps a HotConceptView under a clickable name row and keeps a sort field in step with the inner
 * view's selected tab. It hides itself when the inner view reports a hide flag. Clicking the name
 * opens IndexFrag with that sort field for a logged-in user, or the login screen otherwise;
 * getListData hands loading to the inner view.
 */
package com.fenveto.module.homepage.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.parser.AppUtils2
import app.ui.binding.HotConceptBinding
import app.research.index.IndexFrag
import com.fenveto.module.main.WYResearchActivity

/**
 * HomeHotConceptView
 * 热门概念股票（包含 tab + 列表）
 */
class HomeHotConceptView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = HotConceptBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Stays "zdf" until the inner view reports a tab change, which happens only after a tab click;
     * positions other than 0 to 2 leave it unchanged.
     */
    private var sortField = "zdf"

    init {
        binding.nameView.setOnClickListener {
            onEntryClick(context, it)
        }

        binding.conceptView.setOnTabChangeListener(object : com.fenveto.module.homepage.view.HotConceptView.OnTabChangeListener {
            override fun onTabChanged(position: Int) {
                when (position) {
                    0 -> sortField = "zdf"
                    1 -> sortField = "weekYieldRate"
                    2 -> sortField = "monthYieldRate"
                }
            }
        })

        binding.conceptView.setOnHideListener(object : HotConceptView.OnHideListener {
            override fun onHide() {
                visibility = View.GONE
            }
        })
    }

    /**
     * 已登录时携带 tabIndex=2 和 sortField 跳转页面，未登录时打开登录
     */
    private fun onEntryClick(context: Context, it: View) {
        val token = AppUtils2.token
        if (!token.isNullOrEmpty()) {
            val bundle = Bundle()
            bundle.putInt("key_tab_index", 2)
            bundle.putString("key_sort_field", sortField)
            // The arguments are stored on the current fragment before it is replaced, carrying tab
            // 2 and the last reported field, e.g. "weekYieldRate" after the weekly tab was
            // clicked.
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle)
            WYResearchActivity.instance.replaceFragmentWithAnim(IndexFrag(), AppUtils2.animType)
        } else {
            AppUtils2.openLogin(context)
        }
    }

    fun getListData() {
        binding.conceptView.getListData()
    }
}
