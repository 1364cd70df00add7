/*
 * Open base class that adds nothing to what StringIndentHelpers provides.
 */
package unnamed

open class BaseHolder : StringIndentHelpers()
