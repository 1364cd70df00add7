/*
 * Factory that returns a new ChannelImpl as a ReceiveChannel2, optionally tied to a parent Job.
 */
package unnamed

object Channels {
    fun <T> create(parentJob: Job? = null): ReceiveChannel2<T> = ChannelImpl(parentJob)
}
