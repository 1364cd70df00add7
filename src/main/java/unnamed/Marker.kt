/*
 * An empty interface that types can implement as a tag.
 */
package unnamed

interface Marker
