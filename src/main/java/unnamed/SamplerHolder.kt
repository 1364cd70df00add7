/*
 * Package-level mutable holder for one ThreadTimer, null until assigned.
 */
package unnamed

var sampler: ThreadTimer? = null
