/*
 * A coroutine Job whose getCancellationException must return a CancellationException.
 */
package unnamed

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job

interface CancellableJob : Job {
    override fun getCancellationException(): CancellationException
}
