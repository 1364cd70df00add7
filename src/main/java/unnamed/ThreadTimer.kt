/*
 * Abstract timer contract; subclasses supply all behaviour, including a nullable attached thread
 * and per-event sample recording.
 */
package unnamed

abstract class ThreadTimer {

    abstract fun start()
    
    abstract fun stop()
    
    abstract fun reset()
    
    abstract fun elapsed(): Long

    abstract fun pause()
    
    abstract fun attachThread(t: Thread?)

    abstract fun recordSample(parameter: Any, eventId: Long)
}
