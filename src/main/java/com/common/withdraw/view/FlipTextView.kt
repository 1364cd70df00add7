/*
 * Draws its own characters in fixed-width cells and animates a text change as a flip: each changed
 * character slides up out of its cell while the new one rises in from below. animateTextChange
 * splits the previous and new target strings into single-character arrays. runFlipAnimation then
 * drives a ValueAnimator whose updates set newOffset and oldOffset and invalidate, and onDraw
 * places each glyph by those offsets. getTextWidth sums the cell widths chosen from charWidth and
 * digitWidth, and both onMeasure and getStartX use that total. A detach listener cancels any
 * running flip.
 */
package com.common.withdraw.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import unnamed.dpToPx

open class FlipTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var oldOffset = 0f
    private var newOffset = 0f
    /**
     * Horizontal space between cells, added after each cell in onDraw and counted once per pair of
     * neighbouring cells in getTextWidth.
     */
    private var charGap = 7.dpToPx().toFloat()
    private var animator: Animator? = null
    /**
     * Cell width for glyphs no wider than this; wider glyphs get digitWidth instead. Both start at
     * 0, so until setWidths is called every non-empty glyph takes digitWidth.
     */
    private var charWidth = 0f
    private var digitWidth = 0f
    private var newChars = arrayOf<String>()
    private var oldChars = arrayOf<String>()
    private val textBounds = Rect()
    private val cellRect = Rect()
    private val centerRatio = 0.5f
    private var animationEndListener: (isEnd: Boolean) -> Unit = {}

    init {
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
    }

    @ColorInt
    private var dotColor = paint.color

    @ColorInt
    private var digitColor = paint.color
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            // Resetting the end callback before cancel keeps the caller from getting an end notice
            // for a cancelled flip. After re-attaching, setAnimationEnd must be called again. The
            // listener removes itself, since the next attach adds a new one.
            override fun onViewDetachedFromWindow(v: View) {
                animationEndListener = {}
                if (animator?.isRunning == true) {
                    animator?.cancel()
                }
                animator = null
                v.removeOnAttachStateChangeListener(this)
            }
        }
        this.addOnAttachStateChangeListener(listener)
    }

    /**
     * 返回最大移动距离
     *
     * @return 最大移动距离
     */
    private val mMaxMoveHeight: Float
        get() = height.toFloat()
    /**
     * Joins newChars back into one string; animateTextChange uses it as the "old" text of the next
     * change.
     */
    private val mNewString: String
        /**
         * 返回最终文字组成的字符串
         *
         * @return 文字
         */
        get() {
            if (newChars.isEmpty()) {
                return ""
            }
            val sb = StringBuilder()
            for (s in newChars) {
                sb.append(s)
            }
            return sb.toString()
        }
    private val mOldString: String
        /**
         * 返回旧文字组成的字符串
         *
         * @return 文字
         */
        get() {
            if (oldChars.isEmpty()) {
                return ""
            }
            val sb = StringBuilder()
            for (s in oldChars) {
                sb.append(s)
            }
            return sb.toString()
        }

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) return
        // Falls back to the measured width of one full-width character when setWidths has not
        // supplied a digit width.
        if (digitWidth <= 0) {
            digitWidth = paint.measureText("十")
        }
        var curStartX = getStartX()

        val fm = paint.fontMetrics
        val textHeight = fm.bottom - fm.top
        // Baseline that centres the font box vertically, e.g. height 100, top -30, bottom 10:
        // textHeight 40, baseline 30 + 40 - 10 = 60, so the glyph box spans 30..70.
        val originBaseLine = (height - textHeight) / 2 + textHeight - fm.bottom
        paint.textAlign = Paint.Align.CENTER
        newChars.forEachIndexed { index, s ->
            val oldStr = oldChars.getOrNull(index)
            paint.getTextBounds(s, 0, s.length, textBounds)
            // The cell takes digitWidth if either the new or the old glyph at this index is wider
            // than charWidth, so both glyphs of a flipping cell share one centre.
            val textWidth = when {
                paint.measureText(s) > charWidth -> digitWidth
                paint.measureText(oldStr ?: "") > charWidth -> digitWidth
                else -> charWidth
            }

            cellRect.set(
                curStartX.toInt(),
                0,
                (curStartX + textWidth).toInt(),
                height,
            )

            // The hooks receive the full-height cell for this index, and old is "" when the new
            // text is longer than the previous one.
            onDrawCharBefore(index, s, oldStr.orEmpty(), canvas, cellRect)

            // Only changed positions draw two glyphs, each shifted by its animated offset.
            // Unchanged positions stay fixed on the baseline.
            if (s != oldStr) {
                paint.color = if (oldStr == ".") dotColor else digitColor
                canvas.drawText(
                    oldStr ?: "",
                    curStartX + centerRatio * textWidth,
                    oldOffset + originBaseLine,
                    paint
                )
                paint.color = if (s == ".") dotColor else digitColor
                canvas.drawText(
                    s,
                    curStartX + centerRatio * textWidth,
                    newOffset + originBaseLine,
                    paint
                )
            } else {
                paint.color = if (s == ".") dotColor else digitColor
                canvas.drawText(
                    s, curStartX + centerRatio * textWidth, originBaseLine, paint
                )
            }
            onDrawCharAfter(index, s, oldStr.orEmpty(), canvas, cellRect)
            // Advances to the next cell; this matches the per-cell widths and gaps summed in
            // getTextWidth.
            curStartX += textWidth + charGap
        }
    }

    open fun onDrawCharBefore(
        index: Int,
        new: String,
        old: String,
        canvas: Canvas,
        rect: Rect
    ) {

    }

    open fun onDrawCharAfter(
        index: Int,
        new: String,
        old: String,
        canvas: Canvas,
        rect: Rect
    ) {

    }


    /**
     * Widens the measured width to the text width so outer cells are not clipped; it never shrinks
     * below what the superclass measured.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val viewWidth = measuredWidth
        val textWidth = getTextWidth().toInt()
        if (textWidth > viewWidth) {
            setMeasuredDimension(textWidth, measuredHeight)
        }
    }


    fun setAnimationEnd(listener: (isEnd: Boolean) -> Unit) {
        this.animationEndListener = listener
    }

    fun setCharGap(value: Float) {
        this.charGap = value
    }

    fun setDigitColor(@ColorInt value: Int) {
        this.digitColor = value
    }

    fun setDotColor(@ColorInt value: Int) {
        this.dotColor = value
    }

    /**
     * Left edge that centres the cells in the view, e.g. view width 300, text width 200 gives 50.
     */
    fun getStartX(): Float {
        val textWidth = getTextWidth()
        return (width - textWidth) * centerRatio
    }

    fun setWidths(digitWidth: Float, charWidth: Float) {
        this.digitWidth = digitWidth
        this.charWidth = charWidth
    }

    /**
     * 动画过渡到目标文本带数字滚动动画
     *
     * @param newStr   目标文本
     * @param duration 动画时长 单位ms，如果是0的话就无动画效果
     */
    fun animateTextChange(newStr: CharSequence, duration: Long) {
        // A call during a running flip is dropped entirely, including its new text.
        if (animator?.isRunning == true) return
        // The old text is the previous target held in newChars, not the TextView's text property.
        val oStr = mNewString
        this.newChars = if (TextUtils.isEmpty(newStr)) {
            emptyArray()
        } else {
            Array(newStr.length) { i ->
                newStr[i].toString()
            }
        }
        this.oldChars = if (TextUtils.isEmpty(oStr)) {
            emptyArray()
        } else {
            Array(oStr.length) { i ->
                oStr[i].toString()
            }
        }
        // With a zero or negative duration no animator starts and only the text property is
        // updated.
        if (duration > 0) {
            runFlipAnimation(duration)
        } else {
            text = newStr
        }
    }

    /**
     * 计算文字总宽度
     *
     * @return 文字总宽度
     */
    fun getTextWidth(): Float {
        var width = 0f

        for (s in newChars) {
            // 获取单个文字的宽度
            val charWidth = if (paint.measureText(s) > this.charWidth) {
                digitWidth
            } else {
                this.charWidth
            }
            width += charWidth
        }

        width += (newChars.size.minus(1)) * charGap

        return width
    }

    /**
     * 开始翻牌动画
     */
    @SuppressLint("Recycle")
    fun runFlipAnimation(duration: Long) {
        // Height is read once at start, so a view not yet laid out (height 0) flips without
        // visible movement.
        val maxMoveHeight = mMaxMoveHeight
        newOffset = maxMoveHeight //设定要移动的偏移量
        oldOffset = 0f
        animator = ValueAnimator.ofFloat(maxMoveHeight, 0f).apply {
            addUpdateListener {
                newOffset = it.animatedValue as Float
                // Keeps the old glyph exactly one cell above the new one, e.g. height 100 and
                // value 40 put the old glyph at -60. At the end the old glyph sits fully above the
                // cell.
                oldOffset = newOffset - maxMoveHeight
                invalidate()
            }
            this.duration = duration
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // Always reports true here; the detach path clears this callback before
                    // cancelling.
                    animationEndListener(true)
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            start()
        }
    }
}
