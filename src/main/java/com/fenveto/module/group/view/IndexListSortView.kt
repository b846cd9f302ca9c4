/*
 * A horizontally scrolling header of five sortable columns. A tab click sets sortField to that
 * column's field name and calls updateSortIcons. That call advances sortDirection one step, sets
 * the clicked column's icon, clears the other four, and reports the field and new direction to the
 * callback. sortBy restores a sort from outside through the same step without notifying.
 * getTitleView and scrollToX expose the scroll view so callers can read or set its position.
 */
package com.fenveto.module.group.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.ScrollTabBinding
import com.fenveto.R
import com.fenveto.widget.MyHorizontalScrollView

class IndexListSortView @JvmOverloads constructor(context: Context,
                                                  attributeSet: AttributeSet? = null,
                                                  defStyleAttr: Int = 0)
    :LinearLayout(context, attributeSet, defStyleAttr) {

    private val binding = ScrollTabBinding.inflate(LayoutInflater.from(context),this,true)

    /**
     * Field name of the sorted column. The initial empty string matches no column, so
     * updateSortIcons leaves every icon alone.
     */
    var sortField = ""

    /**
     * Holds -1, 0 or 1 through the cycle in updateSortIcons. Writing this or sortField directly
     * changes no icon; only updateSortIcons restyles.
     */
    var sortDirection = 0

    private var callBack: ((sortField:String, sortDirection:Int) -> Unit)? = null

    /**
     * The field mapping does not follow the view names: secondTab is price, fifthTab zdf, thirdTab
     * weekYieldRate, firstTab monthYieldRate and fourthTab sinceThisYearYieldRate.
     */
    init {
        binding.secondTab.setOnClickListener {
            sortField = "price"
            updateSortIcons(true)
        }
        binding.fifthTab.setOnClickListener {
            sortField = "zdf"
            updateSortIcons(true)
        }
        binding.thirdTab.setOnClickListener {
            sortField = "weekYieldRate"
            updateSortIcons(true)
        }
        binding.firstTab.setOnClickListener {
            sortField = "monthYieldRate"
            updateSortIcons(true)
        }
        binding.fourthTab.setOnClickListener {
            sortField = "sinceThisYearYieldRate"
            updateSortIcons(true)
        }
    }

    fun getTitleView(): MyHorizontalScrollView {
        return binding.tabScroll
    }

    fun scrollToX(x: Int){
        binding.tabScroll.scrollX = x
    }

    /**
     * The direction passed is the state before a step, not the result, because updateSortIcons
     * advances it. For example, sortBy("price", 0) ends with sortDirection -1 and the down icon on
     * the price column. No callback fires on this path.
     */
    fun sortBy(sortField: String, direction: Int){
        this.sortDirection = direction
        this.sortField = sortField
        updateSortIcons(false)
    }

    /**
     * Only one listener is held; a new call replaces the earlier one.
     */
    fun setCallBack(onChange: (sortField:String, sortDirection:Int) -> Unit) {
        this.callBack = onChange
    }

    fun clearCallBack() {
        callBack = null
    }

    /**
     * One step of a three-state cycle keyed on the current direction: 0 shows down and becomes -1,
     * -1 shows up and becomes 1, and 1 shows none and becomes 0. Repeated clicks on one column
     * therefore go 0, -1, 1, 0. sortDirection is shared by all columns and is not reset when the
     * field changes: with price at -1, a click on the zdf tab shows up on zdf and sets 1. A
     * direction outside -1 to 1 stays unchanged and keeps that column's icon, while the other four
     * are still cleared.
     */
    private fun updateSortIcons(updateCallBack:Boolean){
        when(sortField){
            "zdf" -> {
                when(sortDirection){
                    -1 -> {
                        binding.fifthIcon.setImageResource(R.drawable.up)
                        sortDirection = 1
                    }
                    0 -> {
                        binding.fifthIcon.setImageResource(R.drawable.down)
                        sortDirection = -1
                    }
                    1 -> {
                        binding.fifthIcon.setImageResource(R.drawable.none)
                        sortDirection = 0
                    }
                }
                binding.firstIcon.setImageResource(R.drawable.none)
                binding.secondIcon.setImageResource(R.drawable.none)
                binding.thirdIcon.setImageResource(R.drawable.none)
                binding.fourthIcon.setImageResource(R.drawable.none)
            }
            "price" -> {
                when(sortDirection){
                    -1 -> {
                        binding.secondIcon.setImageResource(R.drawable.up)
                        sortDirection = 1
                    }
                    0 -> {
                        binding.secondIcon.setImageResource(R.drawable.down)
                        sortDirection = -1
                    }
                    1 -> {
                        binding.secondIcon.setImageResource(R.drawable.none)
                        sortDirection = 0
                    }
                }
                binding.firstIcon.setImageResource(R.drawable.none)
                binding.fifthIcon.setImageResource(R.drawable.none)
                binding.thirdIcon.setImageResource(R.drawable.none)
                binding.fourthIcon.setImageResource(R.drawable.none)
            }
            "monthYieldRate" -> {
                when(sortDirection){
                    -1 -> {
                        binding.firstIcon.setImageResource(R.drawable.up)
                        sortDirection = 1
                    }
                    0 -> {
                        binding.firstIcon.setImageResource(R.drawable.down)
                        sortDirection = -1
                    }
                    1 -> {
                        binding.firstIcon.setImageResource(R.drawable.none)
                        sortDirection = 0
                    }
                }
                binding.secondIcon.setImageResource(R.drawable.none)
                binding.fifthIcon.setImageResource(R.drawable.none)
                binding.thirdIcon.setImageResource(R.drawable.none)
                binding.fourthIcon.setImageResource(R.drawable.none)
            }
            "weekYieldRate" -> {
                when(sortDirection){
                    -1 -> {
                        binding.thirdIcon.setImageResource(R.drawable.up)
                        sortDirection = 1
                    }
                    0 -> {
                        binding.thirdIcon.setImageResource(R.drawable.down)
                        sortDirection = -1
                    }
                    1 -> {
                        binding.thirdIcon.setImageResource(R.drawable.none)
                        sortDirection = 0
                    }
                }
                binding.secondIcon.setImageResource(R.drawable.none)
                binding.fifthIcon.setImageResource(R.drawable.none)
                binding.firstIcon.setImageResource(R.drawable.none)
                binding.fourthIcon.setImageResource(R.drawable.none)
            }
            "sinceThisYearYieldRate" -> {
                when(sortDirection){
                    -1 -> {
                        binding.fourthIcon.setImageResource(R.drawable.up)
                        sortDirection = 1
                    }
                    0 -> {
                        binding.fourthIcon.setImageResource(R.drawable.down)
                        sortDirection = -1
                    }
                    1 -> {
                        binding.fourthIcon.setImageResource(R.drawable.none)
                        sortDirection = 0
                    }
                }
                binding.secondIcon.setImageResource(R.drawable.none)
                binding.fifthIcon.setImageResource(R.drawable.none)
                binding.thirdIcon.setImageResource(R.drawable.none)
                binding.firstIcon.setImageResource(R.drawable.none)
            }
            else -> {}
        }
        // Runs even when sortField matched no branch; tab clicks pass true and sortBy passes
        // false.
        if (updateCallBack) {
            callBack?.invoke(sortField, sortDirection)
        }
    }
}
