/*
 * A marker interface that only extends KMappedMarker and adds no members.
 */
package unnamed

interface ReflectiveFunction : KMappedMarker
