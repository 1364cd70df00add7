package unnamed

/**
 * Base node for completion handlers, linked to the [JobSupport] it belongs to.
 */
internal abstract class JobNode : CompletionHandlerBase(), DisposableHandle, Incomplete {
    lateinit var job: JobSupport

    override fun dispose() { job.remove(this) }
    override fun toString() = "${DebugStrings.getClassSimpleName(this)}@${DebugStrings.getHexAddress(this)}[job@${DebugStrings.getHexAddress(job)}]"

    override val isActive: Boolean get() = true
    override val list: NodeList? get() = null
}
