/*
 * Factory that returns a new ProducerImpl as a SendChannel2, optionally tied to a parent Job.
 */
package unnamed

object Producers {
    fun create(parentJob: Job? = null): SendChannel2 = ProducerImpl(parentJob)
}
