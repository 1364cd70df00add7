package unnamed

import android.os.Handler
import android.os.Looper

/**
 * Runs tasks on the main thread, always posted, so a task runs after the caller returns.
 */
object MainThreadExecutor {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun execute(task: Runnable) {
        handler.post(task)
    }

    @JvmStatic
    fun post(task: Runnable) {
        handler.post(task)
    }

    @JvmStatic
    fun postDelayed(task: Runnable, delayMillis: Long) {
        handler.postDelayed(task, delayMillis)
    }
}

typealias TaskRunner = MainThreadExecutor

/** A main-thread task. */
interface Task : Runnable {
    companion object {
        @JvmStatic
        fun runTask(task: Task) = task.run()
    }
}

/** A task posted to [MainThreadExecutor]. */
interface MainThreadRunnable : Runnable

abstract class MainThreadTask : Runnable

abstract class BaseRunnable : Runnable

abstract class UiTask : Runnable

typealias UiRunner = MainThreadExecutor
