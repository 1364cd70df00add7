/*
 * Supplies, for each Throwable subclass, a function that builds a new Throwable from an existing
 * one. getConstructor looks the class up in a ClassValue, whose computeValue runs on the first
 * lookup of each class.
 */
package unnamed

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement

@IgnoreJRERequirement
internal object ThrowableCtorProvider : CtorCache() {

    private val ctorCache = object : ClassValue<((Throwable) -> Throwable)?>() {
        override fun computeValue(type: Class<*>): ((Throwable) -> Throwable)? {
            throw AbstractMethodError()
        }
    }

    override fun getConstructor(c: Class<out Throwable>): ((Throwable) -> Throwable)? = ctorCache[c]
}
