/*
 * Works as an AspectJ around-closure, where run unpacks the argument array and deletes the events
 * with that title.
 */
package unnamed

import android.content.Context
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Runs CalendarReminderUtils.deleteCalendarEventWithPermission's body once PermissionAspect lets it proceed. */
class DeleteCalendarEventClosure(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>): Any? {
        // The casts expect the order context, title, join point.
        CalendarReminderUtils.deleteEventsByTitle(args[0] as Context, args[1] as String, args[2] as JoinPoint)
        return null
    }
}
