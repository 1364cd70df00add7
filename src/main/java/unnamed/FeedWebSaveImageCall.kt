/*
 * AspectJ around closure that runs FeedWebFragment.saveImage_aroundBody with the fragment, bitmap
 * and join point captured in its state.
 */
package unnamed

import android.graphics.Bitmap

import com.garrilix.feed.ui.fragment.FeedWebFragment

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class FeedWebSaveImageCall(args: Array<out Any?>) : AroundClosure(args) {
    override fun run(args: Array<out Any?>): Any? {
        // Ignores the passed args and reads state; entries out of this order make the casts throw.
        FeedWebFragment.saveImage_aroundBody(state[0] as FeedWebFragment, state[1] as Bitmap, state[2] as JoinPoint)
        return null
    }
}
