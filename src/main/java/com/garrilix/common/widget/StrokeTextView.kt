/*
 * Draws a stroked pass of the text layout underneath the normal fill.
 */
package com.garrilix.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A TextView whose text gets an outline in the stroke colour. */
class StrokeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var strokeColor = 0

    fun setStrokeColor(color: Int) {
        strokeColor = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val textLayout = layout
        // A strokeColor of 0 turns the outline off, and layout is null until the text has been
        // laid out.
        if (strokeColor != 0 && textLayout != null) {
            val color = paint.color
            paint.style = Paint.Style.STROKE
            // Stroke width scales with text size: 32px text gets a 4px stroke.
            paint.strokeWidth = textSize / 8
            paint.color = strokeColor
            canvas.save()
            canvas.translate(compoundPaddingLeft.toFloat(), extendedPaddingTop.toFloat())
            textLayout.draw(canvas)
            canvas.restore()
            // Restoring style and color lets super.onDraw fill the glyphs in the original color
            // over the outline.
            paint.style = Paint.Style.FILL
            paint.color = color
        }
        super.onDraw(canvas)
    }
}
