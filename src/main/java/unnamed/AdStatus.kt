/*
 * Exposes a read-only AdState plus an availability flag for implementers to supply.
 */
package unnamed

interface AdStatus {
    val state: AdState
    val isAvailable: Boolean
}
