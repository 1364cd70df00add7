/*
 * AspectJ around closure that runs ToolCustomJsInterface.handleSavePhoto_aroundBody6 with the
 * captured instance, activity, bitmap and join point.
 */
package unnamed

import android.app.Activity
import android.graphics.Bitmap

import com.garrilix.tool.ToolCustomJsInterface

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class SavePhotoCall(args: Array<out Any?>) : AroundClosure(args) {
    override fun run(os: Array<out Any?>): Any? {
        // Uses state rather than the os parameter; a wrong order in state makes the casts throw.
        ToolCustomJsInterface.handleSavePhoto_aroundBody6(state[0] as ToolCustomJsInterface, state[1] as Activity, state[2] as Bitmap, state[3] as JoinPoint)
        return null
    }
}
