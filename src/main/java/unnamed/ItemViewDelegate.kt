/*
 * Contract for one row type: its layout, its binding and its item matching.
 */
package unnamed

import com.lxj.easyadapter.ViewHolder

/**
 * 自定义多布局类
 */
interface ItemViewDelegate<T> {
    val layoutId: Int
    fun convert(holder: ViewHolder?, t: T, position: Int)
    fun isForViewType(item: T, position: Int): Boolean
}
