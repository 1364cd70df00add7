/*
 * Animates a number counting from a start value to a target value, one fixed step at a time, by
 * handing formatted text to the inherited flip-text machinery and drawing optional backgrounds
 * behind each character cell. setValues stores the range and format, records the split of the
 * longer formatted end value, then calls startSetAnimation. That method counts the steps, splits
 * the duration across them and registers a callback with the base class. Each callback run moves
 * currentValue one step, clamps it at the target and requests the next change. Once the shown
 * value equals the target, the end listener receives true.
 */
package com.common.withdraw.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.common.withdraw.util.DensityUtil

class NumberFlipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FlipTextView(context, attrs, defStyleAttr) {
    private var startValue : Float = 0f
    private var currentValue : Float = 0f
    private var targetValue : Float = 0f
    private var endAnimationListener: ((Boolean) -> Unit)?= null
    private var startText : String = ""
    private var targetText : String = ""
    /**
     * Integer and fraction parts of whichever formatted end value is longer; formatCurrentValue
     * pads every frame's integer part to this width so the number of cells stays fixed.
     */
    private var textParts : List<String> = emptyList()
    private var format : String = "%.2f"
    init {
        super.setDigitColor(Color.parseColor("#FFFFFF"))
        super.setDotColor(Color.parseColor("#FFFFFF"))
        // Initiate some needed measurements
        val suffix = '.'
        // Each digit cell is 29dp wide, while the dot cell is only as wide as the paint draws ".".
        val digitWidth = DensityUtil.dp(29)
        val suffixWidth = paint.measureText(suffix.toString())
        super.setWidths(digitWidth , suffixWidth)
    }

    private var defaultCharDrawable: Drawable?= null

    private val charDrawables = mutableMapOf<String, Drawable>()

    private val centeredDrawables = mutableMapOf<String, Drawable>()

    fun setCharDefaultBackground(@DrawableRes resId : Int) {
        this.defaultCharDrawable = AppCompatResources.getDrawable(context, resId)
    }

    fun setEndAnimationListener(callback: (Boolean) -> Unit) {
        this.endAnimationListener = callback
    }

    fun startSetAnimation(duration: Long, step: Float) {
        // For start 0, target 1 and step 0.25, the loop below runs four times, so stepCount is 4,
        // and with a duration of 1000 each change gets 250ms.
        var tempValue = startValue
        val targetVal = targetValue
        var stepCount = 0
        val incrementStrategy: () -> Boolean //判断是否还未到达目标值
        val tempStep : Float
        if(tempValue > targetVal) {
            incrementStrategy = {tempValue > targetValue}
            tempStep = -step
        } else {
            incrementStrategy = {tempValue < targetValue}
            tempStep = step
        }
        //统计到达目标值所需的步数
        while (incrementStrategy()) {
            stepCount++
            tempValue += tempStep
        }
        //动画终止条件
        val endCheck : () -> Boolean = if (tempStep < 0f) {
            {currentValue <= targetValue}
        } else {
            {currentValue >= targetValue}
        }
        // Integer division drops the remainder: 1000ms over 3 steps gives 333ms each.
        val gapDuration = if(stepCount!=0)
            duration / stepCount
        else 0L

        // Equality is checked first because the branch below clamps currentValue to exactly
        // targetValue; the change that shows the target triggers one more run, which then reports
        // true.
        val endAnimationAction : () -> Unit = {
            if(currentValue == targetValue) {
                //动画执行完毕
                endAnimationListener?.invoke(true)
            } else {
                currentValue = currentValue + tempStep
                if(endCheck()) {
                    //当前动画时间停止逻辑，赋值
                    currentValue = targetValue
                }
                animateTextChange(formatCurrentValue(), gapDuration)
            }
        }

        super.setAnimationEnd {
           endAnimationAction()
        }

        // The first change shows the start value over 100ms; later changes are chained through the
        // callback above.
        animateTextChange(formatCurrentValue(), 100L)
    }


    override fun onDrawCharBefore(
        index: Int,
        new: String,
        old: String,
        canvas: Canvas,
        rect: Rect,
    ) {
        // Dot cells get no background, whether the dot is arriving or leaving.
        if(new=="." || old=="." ) {
            return
        }

        // A drawable for the incoming character wins, then one for the outgoing character, then
        // the default background; with none of them, nothing is drawn.
        val drawable = charDrawables[new] ?: charDrawables[old] ?: defaultCharDrawable ?: return

        drawable.setBounds(rect.left, rect.top, rect.right, rect.bottom)
        drawable.draw(canvas)
    }

    override fun onDrawCharAfter(
        index: Int,
        new: String,
        old: String,
        canvas: Canvas,
        rect: Rect,
    ) {

        val drawable = centeredDrawables[new] ?: centeredDrawables[old] ?: return

        // The drawable keeps its own size from its bounds; with width 20 and a cell centred at x
        // 50, it is drawn from x 40 and sits on the cell's bottom edge.
        val width = drawable.bounds.width()
        val height = drawable.bounds.height()
        val drawableLeft = (rect.centerX() - (width / 2))
        val drawableTop = (rect.bottom - height)
        drawable.setBounds(drawableLeft, drawableTop, drawableLeft + width, drawableTop + height)
        drawable.draw(canvas)
        // Bounds are reset to the origin so the next call still reads the original width and
        // height.
        drawable.setBounds(0, 0, width, height)
    }

    fun setValues(start: Float, target: Float, duration: Long, step : Float, format : String) {
        this.startValue = start
        this.targetValue = target
        this.currentValue = start
        this.format = format
        this.startText = String.format(this.format, this.startValue)
        this.targetText = String.format(this.format, this.targetValue)
        // Comparing full lengths picks the end value with more digits, e.g. "120.00" over "5.00".
        this.textParts = if (startText.length > targetText.length) {
            startText.split(".")
        } else targetText.split(".")
        startSetAnimation(duration, step)
    }

    private fun formatCurrentValue() : String {
        var formatText = String.format(this.format, this.currentValue)
        val currentText = formatText.split(".")
        if(textParts.size == 2 && currentText.size == 2) {
            val prefixStr = textParts[0]
            val realPrefix = currentText[0]
            // With textParts from "120.00" and a current text of "7.50", two zeros are prepended,
            // giving "007.50".
            var zeroPadCount = prefixStr.length - realPrefix.length
            val builder = StringBuilder()
            if(zeroPadCount>0) {
                for (i in 1.. zeroPadCount) {
                    builder.append("0")
                }
            }
            formatText = builder.append(realPrefix).append(".").append(currentText[1]).toString()
        } else if(textParts.size == 1 && currentText.size == 1) {
            val prefixStr = textParts[0]
            val realPrefix = currentText[0]
            var zeroPadCount = prefixStr.length - realPrefix.length
            val builder = StringBuilder()
            if(zeroPadCount>0) {
                for (i in 1.. zeroPadCount) {
                    builder.append("0")
                }
            }
            formatText = builder.append(realPrefix).toString()
        }
        return formatText
    }

}
