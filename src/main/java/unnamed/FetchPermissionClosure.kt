/*
 * Unpacks the around-closure's arguments and runs the calendar reminder's permission body with
 * them, then returns null.
 */
package unnamed

import android.app.Activity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions

/** Runs CalendarReminder.fetchPermission's body once PermissionAspect lets it proceed. */
class FetchPermissionClosure(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>): Any? {
        // The argument order is fixed: reminder, activity, a boxed boolean that Conversions
        // unwraps, then the join point.
        CalendarReminder.fetchPermissionBody(args[0] as CalendarReminder, args[1] as Activity,
            Conversions.booleanValue(args[2]), args[3] as JoinPoint)
        return null
    }
}
