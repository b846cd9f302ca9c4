/*
 * A panel that slides a 4-column grid of ReportIndustryEntity items down over a mask view, then
 * slides it back up. startShowAnim shows the mask and moves the list from -contentHeight to 0.
 * startHideAnim moves it back up and, after 500 ms on a main-thread coroutine, calls
 * onHideAnimEnd. Tapping an item updates the select flags, reports the item through
 * onSelectSortBack and hides the panel; tapping the mask only hides it. contentHeight is read from
 * the laid-out RecyclerView, and release clears the callbacks and cancels the coroutine scope.
 */
package com.fenveto.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenveto.R
import com.fenveto.common.entity.ReportIndustryEntity
import app.combination.adapter.ReportIndustryAdapter
import app.ui.AnimUtil
import app.ui.binding.RecyclerBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 划出式的分类展示界面
 *
 */
class FloatUpSortView : LinearLayout{
    private val binding: RecyclerBinding
    private val adapter:ReportIndustryAdapter
    //切换类型返回之后的回调
    private var onSelectSortBack: ((sortInfo: ReportIndustryEntity) -> Unit)? = null
    //添加动画执行后续回调
    private var onHideAnimEnd: (() -> Unit)? = null


    private val sortList: RecyclerView
    //上一次选中的下标
    private var selectedPosition = 0
    /**
     * Replaced by setSortData, and always the list the adapter shows, so click positions index
     * into it directly.
     */
    private var sortData: MutableList<ReportIndustryEntity>
    //当前列表的高度
    private var contentHeight = 0
    /**
     * Main dispatcher, so the delayed steps touch views on the UI thread. It is cancelled by
     * release.
     */
    private val scope = CoroutineScope(Dispatchers.Main)


    //开关动画时，不允许重复点击导致添加动画的叠加
    private var animating = false

    private fun onHideClick(view: View) {
       startHideAnim()
    }

   /**
    * For example, with item 0 selected, tapping item 2 sets 2 to true and 0 to false and rebinds
    * both. Tapping the selected item skips the flag updates but still reports it and hides the
    * panel.
    */
   private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
       val currentData = sortData[position]
       if (selectedPosition != position) {
           //如果选中项发生了变化，就把现在选中的设置为选择态，把上次选择项的可选中错误掉
           currentData.select = true
           this.adapter.notifyItemChanged(position, currentData)
           //真实数据也把选择设置正确
           val lastData = sortData[selectedPosition]
           lastData.select = false
           this.adapter.notifyItemChanged(selectedPosition, lastData)
       }
       //保留最后一个位置，下次状态照旧
       selectedPosition = position
       // The selection is reported before the hide animation starts, not after it ends.
       onSelectSortBack?.invoke(currentData)
       startHideAnim()
   }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs,
        defStyleAttr
    ) {
        binding = RecyclerBinding.inflate(LayoutInflater.from(context), this, true)
        sortList = binding.recyclerView
        sortData = mutableListOf()
        // At first the adapter holds the empty list created above.
        adapter = ReportIndustryAdapter(R.layout.layout_self_sort_item, sortData)
        binding.emptyView.setOnClickListener {
            onHideClick(it)
        }

        // Four items per row, so the list's height grows with the number of rows.
        sortList.layoutManager = GridLayoutManager(context, 4)
        sortList.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
    }

    /**
     * After the scope is cancelled, later launches do not run, so call this only when the view is
     * done.
     */
    fun release(){
        onSelectSortBack=null
        onHideAnimEnd=null
        scope.cancel()
    }

    fun setCallbacks(
        onSelectSortBack: ((sortInfo: ReportIndustryEntity) -> Unit),
        onHideAnimEnd: () -> Unit) {
        this.onSelectSortBack=onSelectSortBack
        this.onHideAnimEnd=onHideAnimEnd
    }

   /**
    * The list slides up by its own height, from 0 to -contentHeight over 500 ms.
    */
   fun startHideAnim(){
        // Taps during the 500 ms animation are ignored, so animations never stack.
        if (animating) return
        animating=true
        AnimUtil.startTranslationY(binding.recyclerView, 0f,-contentHeight.toFloat(), 500)
        //动画结束后回调
        scope.launch{
            // The delay matches the 500 ms animation, so onHideAnimEnd fires once the list is out
            // of view.
            delay(500)
            animating=false
            onHideAnimEnd?.invoke()
        }
    }

     fun startShowAnim() {
        //先显示遮罩布局
        binding.emptyView.visibility = VISIBLE
        // A height of 0 means the list has not been measured since data was set.
        if(contentHeight != 0){
            AnimUtil.startTranslationY(binding.recyclerView,-contentHeight.toFloat() , 0f, 500)
        }else{
            //由于刚添加的数据，获取不到高度，等着一轮绘制结束，再获取并做动画显示
            binding.recyclerView.post{
                measureAndStartShowAnim()
            }
        }
    }

    private fun measureAndStartShowAnim(){
        //获取内容的高度
        contentHeight=binding.recyclerView.height
        scope.launch {
            // Waits a further 50 ms after the layout pass before starting the slide in.
            delay(50)
            AnimUtil.startTranslationY(binding.recyclerView, -contentHeight.toFloat(), 0f, 500)
        }
    }

    /**
     * Replaces both the local list and the adapter's data. The height is read only after the next
     * layout, so a show called right away takes the post-and-measure path.
     */
    fun setSortData(sortData: MutableList<ReportIndustryEntity>){
        this.sortData=sortData
        adapter.setNewData(sortData)
        binding.recyclerView.post{
            // This reads listSort's height, as measureAndStartShowAnim
            // does.
            contentHeight = binding.recyclerView.height
        }
    }

}
