// Stand-in: the kotlinx-coroutines 1.6.4 internals that the coroutine copies in src/main/java/unnamed use
// under their own names. Each points at the library's own internal (reached through -Xfriend-paths) where it
// has one; the rest are small replacements with only the members those files call.
package unnamed

import java.util.ServiceLoader
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.BlockingEventLoop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.EventLoop
import kotlinx.coroutines.RECOVER_STACK_TRACES
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.internal.LockFreeTaskQueueCore
import kotlinx.coroutines.internal.NO_DECISION
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.unboxState
import kotlinx.coroutines.toState as libraryToState
import kotlinx.coroutines.updateUndispatchedCompletion as libraryUpdateUndispatchedCompletion
import kotlinx.coroutines.intrinsics.startCoroutineCancellable as libraryStartCancellable
import kotlinx.coroutines.internal.probeCoroutineCreated as libraryProbeCoroutineCreated

typealias Job = kotlinx.coroutines.Job
typealias CancellableContinuation<T> = kotlinx.coroutines.CancellableContinuation<T>
typealias StackFrame = kotlin.coroutines.jvm.internal.CoroutineStackFrame
typealias SendChannel<E> = kotlinx.coroutines.channels.SendChannel<E>
typealias ReceiveChannel<E> = kotlinx.coroutines.channels.ReceiveChannel<E>
typealias ProducerScope<E> = kotlinx.coroutines.channels.ProducerScope<E>
internal typealias DispatchedTask<T> = kotlinx.coroutines.DispatchedTask<T>
internal typealias DispatchedContinuation<T> = kotlinx.coroutines.internal.DispatchedContinuation<T>
internal typealias ThreadLocalEventLoop = kotlinx.coroutines.ThreadLocalEventLoop
internal typealias CompletionHandlerBase = kotlinx.coroutines.CompletionHandlerBase
internal typealias Incomplete = kotlinx.coroutines.Incomplete
internal typealias NodeList = kotlinx.coroutines.NodeList
internal typealias CompletedExceptionally = kotlinx.coroutines.CompletedExceptionally
internal typealias FlagEntry = kotlinx.coroutines.scheduling.Task

internal val ASSERTIONS_ENABLED: Boolean get() = kotlinx.coroutines.ASSERTIONS_ENABLED
internal val COMPLETING_WAITING_CHILDREN: Any get() = kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
internal val UNDECIDED: Any get() = NO_DECISION

internal inline fun assert(value: () -> Boolean) {
    if (ASSERTIONS_ENABLED && !value()) throw AssertionError()
}

internal object Assertions {
    val ENABLED: Boolean get() = ASSERTIONS_ENABLED
}

internal val Any.classSimpleName: String get() = this::class.java.simpleName
internal val Any.hexAddress: String get() = Integer.toHexString(System.identityHashCode(this))

internal object DebugStrings {
    fun getClassSimpleName(any: Any): String = any.classSimpleName
    fun getHexAddress(any: Any): String = any.hexAddress
}

internal fun systemProp(name: String, default: Int, min: Int, max: Int): Int {
    // A value that is not an integer gives the default here, unlike kotlinx's systemProp, which
    // throws for an unrecognized value.
    val value = System.getProperty(name)?.toIntOrNull() ?: return default
    require(value in min..max) { "System property '$name' should be in range $min..$max, but is '$value'" }
    return value
}

/** kotlinx's private DiagnosticCoroutineContextException: carries the context into the stack trace. */
internal class DiagnosticCoroutineContextException(private val context: CoroutineContext) : RuntimeException() {
    override fun getLocalizedMessage(): String = context.toString()
    override fun fillInStackTrace(): Throwable = apply { stackTrace = emptyArray() }
}

internal object ExceptionHandlerLoader {
    fun load(): Iterator<ExceptionHandler> =
        ServiceLoader.load(ExceptionHandler::class.java, ExceptionHandler::class.java.classLoader).iterator()
}

internal object SamplerHolder {
    val sampler: ThreadTimer? get() = unnamed.sampler
}

/** kotlinx's EventLoopImplBase with its DelayedTask; DefaultExecutor runs the delayed tasks. */
internal object ScheduledLoop {
    /**
     * This has no delay time, heap position or ordering, unlike kotlinx's DelayedTask; the delay
     * is passed separately to DefaultExecutor.schedule.
     */
    abstract class DelayedTask : Runnable
}

internal object DefaultExecutor {
    /**
     * This runs on a thread from the default factory of Executors, which is not a daemon and is
     * kept, unlike kotlinx's DefaultExecutor, whose daemon thread shuts down after idling.
     */
    private val executor by kotlin.lazy { Executors.newSingleThreadScheduledExecutor() }
    fun schedule(timeMillis: Long, task: ScheduledLoop.DelayedTask) {
        executor.schedule(task, timeMillis, TimeUnit.MILLISECONDS)
    }
}

internal operator fun ThreadDispatcher.invoke(thread: Thread): EventLoop = BlockingEventLoop(thread)

internal enum class ThreadType { BACKGROUND }

/** The default scheduler ThreadDispatcher submits to: kotlinx's Dispatchers.Default. */
internal object ExecutorHolder {
    val executor: ExecutorHolder get() = this
    fun submit(block: Runnable, type: ThreadType, fromYield: Boolean) {
        if (fromYield) Dispatchers.Default.dispatchYield(EmptyCoroutineContext, block)
        else Dispatchers.Default.dispatch(EmptyCoroutineContext, block)
    }
}

internal abstract class CtorCache {
    abstract fun getConstructor(c: Class<out Throwable>): ((Throwable) -> Throwable)?
}

internal interface HeapItem {
    fun getHeap(): BinaryHeap<*>?
    fun setHeap(heap: BinaryHeap<*>?)
    fun getIndex(): Int
    fun setIndex(index: Int)
}

/** One segment of kotlinx's LockFreeTaskQueue, LockFreeTaskQueueCore under the names LockFreeQueue calls. */
internal class QueueSegment<E> private constructor(private val core: LockFreeTaskQueueCore<Any>) {
    constructor(capacity: Int, singleConsumer: Boolean) : this(LockFreeTaskQueueCore<Any>(capacity, singleConsumer))

    /** Closes the segment when it can and tells whether it is closed (false: frozen, go to the next one). */
    fun close(): Boolean = core.close()
    fun nextSegment(): QueueSegment<E> = QueueSegment(core.next())
    fun addLast(element: E): Int = core.addLast(element as Any)
    fun size(): Int = core.size
    /**
     * This turns LockFreeTaskQueueCore's REMOVE_FROZEN into the companion's EMPTY, which is a
     * different object from the top-level EMPTY in ChannelInternals.kt.
     */
    fun removeFirstOrNull(): Any? = core.removeFirstOrNull().let { if (it === LockFreeTaskQueueCore.REMOVE_FROZEN) EMPTY else it }

    companion object {
        val EMPTY: Any = Symbol("EMPTY")
    }
}

internal abstract class OpDescriptor {
    abstract fun perform(affected: Any?): Any?
    abstract fun asDesc(): Consensus<*>?
}

internal abstract class PoolItem<F> {
    abstract fun tryAcquire(pool: Any): Boolean
    abstract fun takeWaiters(pool: Any): Array<Continuation<Unit?>?>
}

interface ValueState<out T> : kotlinx.coroutines.flow.SharedFlow<T>

/** kotlinx's CancelHandler, with invoke under the name cancel. */
internal abstract class CancelHandler {
    abstract fun cancel(cause: Throwable?)
}

internal class RemoveOnCancel(private val node: LockFreeLinkedListNode) : CancelHandler() {
    override fun cancel(cause: Throwable?) {
        node.remove()
    }
}

internal fun CancellableContinuation<*>.addHandler(handler: CancelHandler) = invokeOnCancellation { handler.cancel(it) }

/** kotlinx's CancellableContinuationImpl as CancellableSupport sees it: a continuation with a resume mode. */
open class CancellableHolder<in T>(val delegate: Continuation<T>, val resumeMode: Int) : Continuation<T> by delegate {
    /**
     * This checks the resume mode only, unlike kotlinx's CancellableContinuationImpl, whose
     * isReusable also consults its delegate DispatchedContinuation.
     */
    fun isReusable(): Boolean = resumeMode.isReusableMode
}

/** The continuation a DispatchedContinuation keeps for reuse: kotlinx keeps it private, so none is handed out. */
internal fun <T> DispatchedContinuation<*>.reusableCancellableContinuation(): CancellableHolder<T>? = null

internal class JobSupport {
    fun remove(node: JobNode) {
        node.remove()
    }
}

internal val Job.cancellationException: java.util.concurrent.CancellationException get() = getCancellationException()

internal fun DispatchedTask<*>.handleException(exception: Throwable?, finallyException: Throwable?) =
    handleFatalException(exception, finallyException)

internal fun <T> Result<T>.toState(onCancellation: ((Throwable) -> Unit)?): Any? = libraryToState(onCancellation)

internal object EventLoopGuard {
    /** Makes sure this thread has its event loop before an unconfined resume uses it. */
    fun prepare() {
        ThreadLocalEventLoop.eventLoop
    }
}

internal fun updateUndispatchedCompletion(continuation: Continuation<*>, context: CoroutineContext, oldValue: Any?) =
    continuation.libraryUpdateUndispatchedCompletion(context, oldValue)

internal fun <T> Continuation<T>.probeCoroutineCreated(): Continuation<T> = libraryProbeCoroutineCreated(this)

internal fun stackTraceRecoveryEnabled(): Boolean = RECOVER_STACK_TRACES

internal fun <E : Throwable> recoverFromStackFrame(exception: E, frame: StackFrame): E =
    if (frame is Continuation<*>) recoverStackTrace(exception, frame) else exception

internal fun Any?.unbox(): Any? = unboxState()

internal fun Continuation<Unit>.startCoroutineCancellable(fatalCompletion: Continuation<*>) =
    libraryStartCancellable(fatalCompletion)

@JvmName("startCoroutineCancellableOf")
internal fun startCoroutineCancellable(continuation: Continuation<Unit>, fatalCompletion: Continuation<*>) =
    continuation.startCoroutineCancellable(fatalCompletion)

/** kotlinx's AbstractCoroutine, named as LazyCoroutine constructs it and seen as a CoroutineScopeProvider. */
abstract class AbstractCoroutine<in T>(context: CoroutineContext, initParentJob: Boolean, active: Boolean = true) :
    kotlinx.coroutines.AbstractCoroutine<T>(context, initParentJob, active), CoroutineScopeProvider

/** kotlinx's StandaloneCoroutine. */
internal open class StandaloneCoroutine(context: CoroutineContext, active: Boolean) : AbstractCoroutine<Unit>(context, true, active)

/** kotlinx's internal ScopeCoroutine: a coroutine completing into the caller's continuation uCont. */
open class ScopeCoroutine<in T>(context: CoroutineContext, @JvmField val uCont: Continuation<T>) :
    AbstractCoroutine<T>(context, true, true)

internal class SafeFlow<T>(block: suspend FlowCollector<T>.() -> Unit) : Flow<T> by kotlinx.coroutines.flow.flow(block)

internal class CallbackFlowBuilder<T>(block: suspend ProducerScope<T>.() -> Unit) :
    Flow<T> by kotlinx.coroutines.flow.callbackFlow(block)

interface ReceiveChannel2<T>
class ChannelImpl<T>(val parentJob: Job?) : ReceiveChannel2<T>
interface SendChannel2
class ProducerImpl(val parentJob: Job?) : SendChannel2
