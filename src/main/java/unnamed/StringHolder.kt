/*
 * Holds a nullable string given at construction and returns it unchanged.
 */
package unnamed

class StringHolder(string: String?) {
    private var string: String? = string

    fun getString(): String? {
        return string
    }
}
