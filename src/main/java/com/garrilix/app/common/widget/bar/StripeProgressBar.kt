package com.garrilix.app.common.widget.bar

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View

/**
 * Horizontal progress bar that runs from 0 to 100 by itself once it is on screen, drawing the front drawable over
 * the background one up to the current position, and reports each step and the end to its listeners.
 */
class StripeProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    interface ProgressListener {
        fun onProgress(currentPos: Int)
        fun onFinish() {}
    }

    private val ticker = Handler(Looper.getMainLooper())
    private var backDrawable: Drawable? = null
    private var frontDrawable: Drawable? = null
    private var listener: ProgressListener? = null
    private val listeners = ArrayList<ProgressListener>()
    private var progress = 0
    private val isFinished get() = progress >= MAX

    private val step = object : Runnable {
        override fun run() {
            progress++
            invalidate()
            (listeners + listOfNotNull(listener)).forEach { it.onProgress(progress) }
            if (isFinished) {
                (listeners + listOfNotNull(listener)).forEach { it.onFinish() }
            } else {
                ticker.postDelayed(this, STEP_MS)
            }
        }
    }

    fun setProgressBackgroundDrawable(drawable: Drawable?) {
        backDrawable = drawable
        invalidate()
    }

    fun setProgressFrontgroundDrawable(drawable: Drawable?) {
        frontDrawable = drawable
        invalidate()
    }

    /** Replaces the main listener; one set after the bar has finished gets onFinish at once. */
    fun setListener(listener: ProgressListener) {
        this.listener = listener
        if (isFinished) listener.onFinish()
    }

    fun addProgressListener(listener: ProgressListener) {
        listeners += listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isFinished) ticker.postDelayed(step, STEP_MS)
    }

    override fun onDetachedFromWindow() {
        ticker.removeCallbacks(step)
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        backDrawable?.run {
            setBounds(0, 0, width, height)
            draw(canvas)
        }
        frontDrawable?.run {
            setBounds(0, 0, width * progress / MAX, height)
            draw(canvas)
        }
    }

    companion object {
        const val MAX = 100
        private const val STEP_MS = 30L
    }
}
