package unnamed

/**
 * A unit of work posted to TaskRunner or wrapped in SafeRunnable.
 */
interface Task {
    fun run()

    companion object {
        @JvmStatic
        fun runTask(task: Task) = task.run()
    }
}
