/*
 * An open subclass of StringsKt__IndentKt that declares nothing further.
 */
package unnamed


open class StringIndentHelpers : StringsKt__IndentKt()
