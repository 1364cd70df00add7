package unnamed

import android.graphics.Bitmap

import com.garrilix.feed.ui.fragment.FeedWebFragment

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Closure state must hold target, bitmap and join point at slots 0, 1, 2.
 */
class FeedWebSaveImageCall(args: Array<out Any?>) : AroundClosure(args) {
    override fun run(os: Array<out Any?>): Any? {
        val os1 = state
        // Casts fail with ClassCastException if that slot order changes.
        FeedWebFragment.saveImage_aroundBody(os1[0] as FeedWebFragment, os1[1] as Bitmap, os1[2] as JoinPoint)
        return null
    }
}
