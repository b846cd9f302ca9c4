/*
 * Shows an index's periodic return table. The header comes from TableHeaderBinding, and the rows
 * come from a PeriodicReturnAdapter on a vertical RecyclerView. All wiring is done once in init.
 * setIndexInfo then fills the two header texts and the rows, and shows thirdText only when there
 * are no rows.
 */
package com.fenveto.module.group.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.TableHeaderBinding
import app.combination.adapter.PeriodicReturnAdapter
import com.fenveto.R
import com.fenveto.common.entity.IndexDetailBasicInfo

class IndexDetailPayBackView @JvmOverloads constructor(context: Context,
                                                       attributeSet: AttributeSet? = null,
                                                       defStyleAttr: Int = 0)
    :LinearLayout(context, attributeSet, defStyleAttr) {

    private val binding: TableHeaderBinding = TableHeaderBinding.inflate(LayoutInflater.from(context),this, true)
    /**
     * Starts with an empty list; rows arrive only through setIndexInfo.
     */
    private val adapter = PeriodicReturnAdapter(R.layout.item_periodic_return, ArrayList())
    private val payBackList = binding.recyclerView

    init {
        payBackList.layoutManager = LinearLayoutManager(context)
        payBackList.adapter = adapter
    }

    fun setIndexInfo(info: IndexDetailBasicInfo?) {
        // A null info is ignored, so the previous rows, names and thirdText visibility stay on
        // screen.
        if (info != null) {
            adapter.setNewData(info.periodicReturn)
            binding.firstText.text = info.indexName1
            binding.secondText.text = info.indexName2
            if (info.periodicReturn.size == 0) {
                binding.thirdText.visibility = VISIBLE
            } else {
                binding.thirdText.visibility = GONE
            }
        }
    }
}
