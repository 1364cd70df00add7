/*
 * Holds two mutable string settings, mode and level, with starting defaults.
 */
package unnamed

object AppSettings {
    var mode = "1"
    var level = "3"
    
    fun setPlaceholder(value: String) {
    
    }
}
