/*
 * Adds evenly shared spacing between the items of a grid RecyclerView by splitting the horizontal
 * gap across columns and giving the first row a top gap. spanCount must be set to a positive value
 * first, because the column maths divides by it.
 */
package com.garrilix.common.photo;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格布局 item 间隔装饰类
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;//一行展示几列
    public int spacing; //item之间间隔像素值
    public boolean reverse;//为 true 时左右两侧边缘也留出间隔

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, RecyclerView.State state) {
        //获取item位置索引
        int position = parent.getChildAdapterPosition(view);
        //根据当前item位置索引计算所在列
        int column = position % spanCount;
        //计算左右偏移量
        if (reverse) {
            // Example with spanCount 3 and spacing 30: the columns get left/right offsets of
            // 30/10, 20/20 and 10/30, so the outer edges also get the full gap.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
        } else {
            // With the same numbers the offsets are 0/20, 10/10 and 20/0, which leaves the outer
            // edges flush while each inner gap totals 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }
        // Positions 0 to spanCount-1 form the first row; later rows get their top gap from the
        // bottom offset of the row above.
        if (position < spanCount) { // 顶部的item向下偏移
            outRect.top = spacing;
        }
        outRect.bottom = spacing;// item之间的垂直方向间隔
    }
}
