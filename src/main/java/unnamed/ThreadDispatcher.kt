/*
 * Coroutine dispatcher that submits every block to the shared ExecutorHolder executor as
 * BACKGROUND work; the last flag is false for normal dispatch and true for yields.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

object ThreadDispatcher : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        ExecutorHolder.executor.submit(block, ThreadType.BACKGROUND, false)
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        ExecutorHolder.executor.submit(block, ThreadType.BACKGROUND, true)
    }
}
