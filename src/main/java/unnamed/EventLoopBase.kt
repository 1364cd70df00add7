/*
 * An event loop bound to getThread(). wakeUp does nothing on that thread; otherwise it unparks it,
 * unless a present sampler's attachThread returns non-null. Delays default to DefaultExecutor.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import kotlinx.coroutines.EventLoop

internal abstract class EventLoopBase : EventLoop() {
    abstract fun getThread(): Thread

    fun wakeUp() {
        val thread = getThread()
        if (Thread.currentThread() == thread) return
        SamplerHolder.sampler?.attachThread(thread) ?: LockSupport.unpark(thread)
    }

    open fun scheduleResumeAfterDelay(timeMillis: Long, task: ScheduledLoop.DelayedTask) {
        DefaultExecutor.schedule(timeMillis, task)
    }
}
