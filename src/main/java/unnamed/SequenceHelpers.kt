/*
 * An open subclass of SequencesKt__SequencesKt that adds no members.
 */
package unnamed


open class SequenceHelpers : SequencesKt__SequencesKt()
