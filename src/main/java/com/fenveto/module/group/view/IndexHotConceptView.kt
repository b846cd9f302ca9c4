/*
 * Wraps a hot-concept list (the inner HotConceptView, set to page type 1) with a clickable title.
 * When a login token is present, tapping the title opens IndexFrag with key_tab_index 2; otherwise
 * it starts login. Each tab change of the inner view is recorded as a sort field name in sortKey.
 * The inner view can also hide this whole wrapper through its hide listener. Loading is driven
 * from outside through refreshList.
 */
package com.fenveto.module.group.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ui.binding.HotConceptBinding2
import app.parser.AppUtils2
import app.research.index.IndexFrag
import com.fenveto.R
import com.fenveto.module.homepage.view.HotConceptView
import com.fenveto.module.main.WYResearchActivity

class IndexHotConceptView @JvmOverloads constructor(context: Context,
                                                    attributeSet: AttributeSet? = null,
                                                    defStyleAttr: Int = 0)
    :LinearLayout(context, attributeSet, defStyleAttr) {

    private val binding: HotConceptBinding2 = HotConceptBinding2.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set from the tab index: 0 gives zdf, 1 weekYieldRate, 2 monthYieldRate. Any other index
     * leaves the previous value, and it stays null until the first tab change.
     */
    private var sortKey: String? = null

    init {
        binding.hotConcept.applyLayoutSpacing()
        binding.hotConcept.setPageType(1)
        binding.titleText.setOnClickListener {
            if (!AppUtils2.token.isNullOrEmpty()) {
                val bundle = Bundle()
                bundle.putInt("key_tab_index", 2)
                // The tab bundle is put on the fragment currently shown, not on the new IndexFrag,
                // and this happens before the replacement call.
                WYResearchActivity.instance.currentFragment.savedArgs = bundle
                WYResearchActivity.instance.replaceFragmentWithAnim(IndexFrag(), AppUtils2.defaultAnim)
            } else {
                AppUtils2.toLogin(context)
            }
        }
        binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.text_main_color))
        binding.hotConcept.setOnTabChangeListener(object : HotConceptView.OnTabChangeListener {
            override fun onTabChanged(index: Int) {
                when (index) {
                    0 -> {
                        sortKey = "zdf"
                    }
                    1 -> {
                        sortKey = "weekYieldRate"
                    }
                    2 -> {
                        sortKey = "monthYieldRate"
                    }
                }
            }
        })
        binding.hotConcept.setOnHideListener(object : HotConceptView.OnHideListener {
            override fun onHide() {
                // Inside the listener object, visibility resolves to this IndexHotConceptView, so
                // the whole wrapper, title included, is hidden.
                visibility = GONE
            }
        })
    }

    fun refreshList() {
        // Only forwards to the inner view's getListData; this wrapper keeps no list state of its
        // own.
        binding.hotConcept.getListData()
    }
}
