/*
 * Checks the item offsets GridSpacingItemDecoration gives in a 3-column grid: six 30-pixel items,
 * spacing 30, in a 300-by-300 RecyclerView, with reverse off and on. offsets runs a real measure
 * and layout so each child is bound to its adapter position. It then asks the decoration for each
 * child's Rect in layout order.
 */
package com.garrilix.common.photo

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GridSpacingItemDecorationTest {
    private fun offsets(reverse: Boolean): List<Rect> {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val list = RecyclerView(context)
        list.layoutManager = GridLayoutManager(context, 3)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, type: Int) =
                object : RecyclerView.ViewHolder(View(context).apply { layoutParams = RecyclerView.LayoutParams(30, 30) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 6
        }
        val decoration = GridSpacingItemDecoration().apply { spanCount = 3; spacing = 30; this.reverse = reverse }
        list.addItemDecoration(decoration)
        FrameLayout(context).addView(list)
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 300, 300)
        return (0 until list.childCount).map { i ->
            Rect().also { decoration.getItemOffsets(it, list.getChildAt(i), list, RecyclerView.State()) }
        }
    }

    @Test
    fun gapsAreEvenAndOnlyTheFirstRowGetsTopSpacing() {
        val inner = offsets(false)
        // With reverse off, the outer edges get nothing. Each item's sides sum to 20 (30*2/3), and
        // facing sides of neighbours sum to 30: 20+10, then 10+20.
        assertEquals(listOf(0 to 20, 10 to 10, 20 to 0), inner.take(3).map { it.left to it.right })
        // Only the first row gets the top spacing of 30; the second row's three items get 0.
        assertEquals(listOf(30, 30, 30, 0, 0, 0), inner.map { it.top })
        val edges = offsets(true)
        // With reverse on, the outer edges get the full 30 too. Each item's sides sum to 40
        // (30*4/3), and facing sides still sum to 30: 10+20, then 20+10.
        assertEquals(listOf(30 to 10, 20 to 20, 10 to 30), edges.take(3).map { it.left to it.right })
    }
}
