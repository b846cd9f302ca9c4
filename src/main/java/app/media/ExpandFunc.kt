package app.media

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.parser.AppUtils2
import app.parser.JsonUtils
import com.fenveto.util.CenterSmoothScroller
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * UI 状态收集函数
 *
 * @param T          状态管理类的类型
 * @param stateFlow  观察值
 * @param action     接收到值之后的回调
 */
fun <T> Fragment.collectStateFlow(stateFlow: StateFlow<T>, action: (T) -> Unit) {
    lifecycleScope.launch {
        // Collection runs while the lifecycle is at least CREATED and ends with it. StateFlow
        // replays its current value, so action runs once at the start.
        whenCreated {
            stateFlow.collect { data -> action(data) }
        }
    }
}

/**
 * Same as [Fragment.collectStateFlow], with the fragment passed as the first argument.
 */
@JvmName("collectStateFlowOf")
fun <T> collectStateFlow(fragment: Fragment, stateFlow: StateFlow<T>, action: (T) -> Unit) {
    fragment.collectStateFlow(stateFlow, action)
}

/**
 * 将 Map 类型转换为字符串类型的 Map，转换指定参数名称为传递参数，值为 JSON 的字符串
 *
 * @param params 原始参数
 * @return 转换之后的 Map
 */
fun toJsonParams(params: Map<*, *>): Map<String, String> {
    // The whole map becomes one entry, e.g. {a=1} gives {JSON_PARAMS_KEY="{\"a\":1}"}.
    return mapOf(AppUtils2.JSON_PARAMS_KEY to JsonUtils.getGson().toJson(params))
}

/**
 * Extension form of [toJsonParams]: the whole map becomes one JSON entry.
 */
@JvmName("mapToJsonParams")
fun Map<*, *>.toJsonParams(): Map<String, String> = toJsonParams(this)

/**
 * 获取 View 的相对于屏幕的 X 坐标
 *
 * @return 相对于屏幕的 X 坐标
 */
val View.locationOnScreenX: Int
    get() {
        var locations = IntArray(2)
        // Fills the array with screen x at index 0 and y at index 1.
        this.getLocationOnScreen(locations)
        return locations[0]
    }

/**
 * 判断 RecyclerView 指定索引的 Item 是否完全可见
 *
 * @param position 指定 Item 索引
 * @return true-完全可见，false-部分或者完全看不到
 */
fun RecyclerView.isItemFullyVisible(position: Int): Boolean {
    // Throws if the layout manager is not a LinearLayoutManager.
    val layoutManager = layoutManager as LinearLayoutManager
    val firstCompletelyPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
    // With no fully visible item both ends are -1 (NO_POSITION), so any position of 0 or more
    // gives false.
    val lastCompletelyPosition = layoutManager.findLastCompletelyVisibleItemPosition()
    return firstCompletelyPosition <= position && position <= lastCompletelyPosition
}

/**
 * 滚动至指定位置并居中显示
 *
 * @param position 索引
 * @param context  上下文
 */
fun RecyclerView.smoothScrollToPosition(position: Int, context: Context) {
    val smoothScroller = CenterSmoothScroller(context)
    smoothScroller.targetPosition = position
    // Does nothing while no layout manager is attached.
    layoutManager?.startSmoothScroll(smoothScroller)
}

/**
 * Same as [RecyclerView.isItemFullyVisible], with the list passed as the first argument.
 */
@JvmName("isItemFullyVisibleOf")
fun isItemFullyVisible(recyclerView: RecyclerView, position: Int): Boolean =
    recyclerView.isItemFullyVisible(position)

/**
 * Same as [RecyclerView.smoothScrollToPosition], with the list passed as the first argument.
 */
@JvmName("smoothScrollToPositionOf")
fun smoothScrollToPosition(recyclerView: RecyclerView, position: Int, context: Context) {
    recyclerView.smoothScrollToPosition(position, context)
}
