package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/*
       Abstract lock-free (non-blocking) consensus protocol interface that is used as a head of the
       operation descriptor objects to ensure that only one of them succeed and that everybody else sees its result.
     */
internal abstract class Consensus<T> : OpDescriptor() {
    /**
     * Volatile, so the fast unlocked read sees a decision made on another thread.
     */
    @Volatile
    private var _consensus: Any? = UNDECIDED

    // returns the final decision (which is the result stored in this._consensus)
    final override fun perform(affected: Any?): Any? {
        // check our own consensus first
        var curConsensus = _consensus
        // use double-check to first quickly read potentially decided result
        if (curConsensus === UNDECIDED) {
            // not decided, note, the prepare(affected) can return another decision!
            val decision = prepare(affected as T)
            // decide can return a value other than prepare's result if another caller decided
            // first.
            curConsensus = decide(decision)
        }
        // at this moment curConsensus is decided for sure
        complete(affected as T, curConsensus)
        // Returns the stored decision, which every caller shares.
        return curConsensus
    }

    // proposes the decision while the consensus is still undecided
    abstract fun prepare(affected: T): Any?

    fun decide(decision: Any?): Any? {
        assert { decision !== UNDECIDED } // cannot make decision about UNDECIDED
        // Fast path: once decided, no CAS is attempted.
        if (_consensus !== UNDECIDED) return _consensus // already decided -> return decision
        // Only one CAS from UNDECIDED can win. Losers read back the winner's value, so all callers
        // agree.
        return if (consensusUpdater.compareAndSet(this, UNDECIDED, decision)) decision else _consensus
    }

    // is called to complete the operation.
    // report decision outcome that was actually stored into this._consensus
    abstract fun complete(affected: T, decision: Any?)

    /**
     * Defaults to 0; subclasses may override it.
     */
    open val opSequence: Long get() = 0

    override fun asDesc(): Consensus<*> = this

    companion object {
        /**
         * The updater binds the field by its name string, so renaming _consensus fails at runtime.
         */
        private val consensusUpdater = AtomicReferenceFieldUpdater.newUpdater(
            Consensus::class.java,
            Any::class.java,
            "_consensus"
        )
    }
}
