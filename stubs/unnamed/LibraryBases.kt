// Stand-in: the library bases that the UI, graphics, Lottie and fastjson copies in src/main/java/unnamed extend
// under their own names (SmartRefresh's paint drawable, egloo's GL drawable, SpanUtils' text span, ShapeView's
// shape and state drawables with its attribute ids, Lottie's layer and keyframe animation classes, fastjson's
// serialize filter pieces). Only the members those files call, over Android's own drawables where they draw.
package unnamed

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.opengl.GLES20
import android.text.style.ReplacementSpan
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.model.layer.Layer
import java.io.IOException
import java.net.HttpURLConnection
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.charset.Charset
import kotlin.math.roundToInt

/** A drawable painting with one anti-aliased [paint]. */
abstract class BaseDrawable : Drawable() {
    @JvmField protected val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFAAAAAA.toInt() }
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }
    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }
    @Deprecated("Deprecated in Drawable")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}

/** A GL drawable: two coordinates per vertex in [vertexBuffer], drawn with [glDrawMode]. */
abstract class GlBaseDrawable {
    abstract val vertexBuffer: FloatBuffer
    open val glDrawMode: Int get() = GLES20.GL_TRIANGLE_STRIP
    open val vertexCount: Int get() = vertexBuffer.limit() / 2
    abstract fun draw()

    protected fun createFloatBuffer(size: Int): FloatBuffer =
        ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()

    protected fun checkError(operation: String) {
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) throw RuntimeException("$operation: glError 0x${Integer.toHexString(error)}")
    }
}

/** A span that measures its text and leaves the drawing to [drawText]. */
abstract class BaseTextSpan : ReplacementSpan() {
    private var spanWidth = 0
    fun getSpanWidth(): Int = spanWidth

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (fm != null) paint.getFontMetricsInt(fm)
        spanWidth = paint.measureText(text ?: "", start, end).roundToInt()
        return spanWidth
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) =
        drawText(canvas, paint, text, start, end, x, top, y, bottom)

    abstract fun drawText(canvas: Canvas, paint: Paint, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int)
}

/** The styleable attribute ids a ShapeView-style view reads its background from. */
interface AttrIds {
    fun shapeAttr(): Int
    fun widthAttr(): Int
    fun heightAttr(): Int
    fun solidColorAttr(): Int
    fun pressedColorAttr(): Int
    fun disabledColorAttr(): Int
    fun selectedColorAttr(): Int
    fun checkedColorAttr(): Int
    fun focusedColorAttr(): Int
    fun radiusAttr(): Int
    fun topLeftRadiusAttr(): Int
    fun topRightRadiusAttr(): Int
    fun bottomRightRadiusAttr(): Int
    fun bottomLeftRadiusAttr(): Int
    fun startColorAttr(): Int
    fun centerColorAttr(): Int
    fun endColorAttr(): Int
    fun pressedStartColorAttr(): Int
    fun pressedCenterColorAttr(): Int
    fun pressedEndColorAttr(): Int
    fun rippleAttr(): Int
    fun gradientAngleAttr(): Int
    fun shapeTypeAttr(): Int
    fun gradientCenterXAttr(): Int
    fun gradientCenterYAttr(): Int
    fun strokeInsetAttr(): Int
    fun strokeColorAttr(): Int
    fun pressedStrokeColorAttr(): Int
    fun disabledStrokeColorAttr(): Int
    fun selectedStrokeColorAttr(): Int
    fun checkedStrokeColorAttr(): Int
    fun focusedStrokeColorAttr(): Int
    fun strokeWidthAttr(): Int
    fun shadowDxAttr(): Int
    fun shadowRadiusAttr(): Int
    fun innerRadiusAttr(): Int
    fun dashRatioAttr(): Int
    fun gradientRadiusAttr(): Int
    fun alphaRatioAttr(): Int
    fun blurRadiusAttr(): Int
    fun rippleColorAttr(): Int
    fun levelOffsetAttr(): Int
    fun levelMaxAttr(): Int
}

/**
 * ShapeView's shape drawable over Android's GradientDrawable: shape, size, corners, fill, stroke and gradient
 * are drawn; ripple, shadow, blur, dash, inset and level settings are kept for the caller.
 */
open class ShapeDrawable : GradientDrawable() {
    private var strokePx = 0
    private var strokeArgb = 0
    private var shadowDx = 0
    private var shadowRadius = 0
    var ripple = false
    var rippleColor = 0
    var strokeInset = 0
    var dashRatio = 0f
    var alphaRatio = 0f
    var blurRadius = 0
    var levelOffset = 0
    var levelMax = 0

    fun setCornerRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) =
        setCornerRadii(floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft))

    fun setSolidColor(color: Int) = setColor(color)
    fun setSolidColor(colors: IntArray) = setColors(colors)

    fun setStrokeWidth(width: Int) {
        strokePx = width
        setStroke(strokePx, strokeArgb)
    }

    fun setStrokeColor(color: Int) {
        strokeArgb = color
        setStroke(strokePx, strokeArgb)
    }

    /** A stroke cannot take a gradient here: it takes the first colour. */
    fun setStrokeColor(colors: IntArray) = setStrokeColor(colors.firstOrNull() ?: 0)

    fun setShadow(dx: Int, radius: Int) {
        shadowDx = dx
        shadowRadius = radius
    }

    /** Angle in degrees, counter-clockwise from left-to-right, in steps of 45. */
    fun setGradientAngle(angle: Int) {
        orientation = when (((angle % 360 + 360) % 360) / 45) {
            1 -> Orientation.BL_TR
            2 -> Orientation.BOTTOM_TOP
            3 -> Orientation.BR_TL
            4 -> Orientation.RIGHT_LEFT
            5 -> Orientation.TR_BL
            6 -> Orientation.TOP_BOTTOM
            7 -> Orientation.TL_BR
            else -> Orientation.LEFT_RIGHT
        }
    }

    /** 0 linear, 1 radial, 2 sweep gradient. */
    fun setShapeType(type: Int) = setGradientType(type)
}

/** ShapeView's state drawable: one drawable per view state, the normal one matching any state. */
open class StateDrawable : StateListDrawable() {
    var pressedDrawable: Drawable? = null
        set(value) { field = value; add(android.R.attr.state_pressed, value) }
    var disabledDrawable: Drawable? = null
        set(value) { field = value; add(-android.R.attr.state_enabled, value) }
    var selectedDrawable: Drawable? = null
        set(value) { field = value; add(android.R.attr.state_selected, value) }
    var checkedDrawable: Drawable? = null
        set(value) { field = value; add(android.R.attr.state_checked, value) }
    var focusedDrawable: Drawable? = null
        set(value) { field = value; add(android.R.attr.state_focused, value) }
    var normalDrawable: Drawable? = null
        set(value) { field = value; if (value != null) addState(intArrayOf(), value) }

    private fun add(state: Int, drawable: Drawable?) {
        if (drawable != null) addState(intArrayOf(state), drawable)
    }
}

/** Lottie's BaseLayer, whose constructor and drawLayer the library keeps package-private. */
abstract class BaseLayer(@JvmField protected val lottieDrawable: LottieDrawable, @JvmField protected val layerModel: Layer) {
    open fun getBounds(outBounds: RectF, parentMatrix: Matrix, applyParents: Boolean) {
        outBounds.set(0f, 0f, 0f, 0f)
    }
    abstract fun drawLayer(canvas: Canvas, parentMatrix: Matrix, parentAlpha: Int)
}

/** Lottie's Keyframe: start and end value over a frame range. */
class Keyframe<T>(@JvmField val startValue: T?, @JvmField val endValue: T?, @JvmField val startFrame: Float, @JvmField val endFrame: Float?)

/** Lottie's LottieValueCallback: a fixed value that replaces the animated one when set. */
open class LottieValueCallback<T>(@JvmField var value: T? = null) {
    open fun getValue(startFrame: Float, endFrame: Float?, startValue: T, endValue: T, linearKeyframeProgress: Float,
                      interpolatedKeyframeProgress: Float, overallProgress: Float): T? = value
}

/** Lottie's ScaleXY. */
class ColorValue(private var firstValue: Float = 1f, private var secondValue: Float = 1f) {
    fun set(first: Float, second: Float) {
        firstValue = first
        secondValue = second
    }
    fun getFirst(): Float = firstValue
    fun getSecond(): Float = secondValue
}

/** Lottie's PointF as used by path animations. */
class PointValue(@JvmField var x: Float = 0f, @JvmField var y: Float = 0f)

object MathUtils {
    @JvmStatic fun lerp(a: Float, b: Float, fraction: Float): Float = a + fraction * (b - a)
}

/** Lottie's BaseKeyframeAnimation over a single keyframe: progress runs 0 to 1 across it. */
abstract class BaseKeyframeAnimation<K, A>(@JvmField protected val keyframes: List<Keyframe<K>>) {
    private var currentProgress = 0f
    @JvmField protected var valueCallback: LottieValueCallback<A>? = null

    open fun setProgress(progress: Float) {
        currentProgress = progress
    }
    open fun getProgress(): Float = currentProgress
    fun getLinearCurrentKeyframeProgress(): Float = currentProgress
    abstract fun getValue(keyframe: Keyframe<K>, keyframeProgress: Float): A
}

abstract class KeyframeAnimatorBase<T>(keyframes: List<Keyframe<T>>) : BaseKeyframeAnimation<T, T>(keyframes)

class PathAnimation(keyframes: List<Keyframe<PointValue>>) : BaseKeyframeAnimation<PointValue, PointValue>(keyframes) {
    private val point = PointValue()
    override fun getValue(keyframe: Keyframe<PointValue>, keyframeProgress: Float): PointValue {
        val start = keyframe.startValue ?: return point
        val end = keyframe.endValue ?: start
        point.x = MathUtils.lerp(start.x, end.x, keyframeProgress)
        point.y = MathUtils.lerp(start.y, end.y, keyframeProgress)
        return point
    }
}

/** Lottie's BaseAnimatableValue: keyframes that make an animation. */
abstract class KeyframeAnimationBase<K, A>(@JvmField protected val keyframes: List<Keyframe<K>>) {
    abstract fun createAnimation(): BaseKeyframeAnimation<K, A>
}

/** Lottie's LottieNetworkFetcher and its result. */
interface Fetcher {
    @Throws(IOException::class)
    fun fetch(url: String): LottieFetchResult
}

interface LottieFetchResult

class HttpResponse(@JvmField val connection: HttpURLConnection) : LottieFetchResult

/** The serializer fastjson's filters are handed. */
open class EvalContext

/** fastjson's default charset; as it hides kotlin.text.Charsets inside package unnamed, it also gives UTF_8. */
object Charsets {
    @JvmField val DEFAULT_CHARSET: Charset = kotlin.text.Charsets.UTF_8
    @JvmField val UTF_8: Charset = kotlin.text.Charsets.UTF_8
}

/** fastjson's static set-up steps: nothing is left to set up here. */
object Bootstrap {
    @JvmStatic fun init() {}
}

object Startup {
    @JvmStatic fun start() {}
}

open class LoadState
