/*
 * Checks that NamedContext instances built through its private no-argument constructor hash alike,
 * so a HashSet finds one by another.
 */
package unnamed

import org.junit.Assert.assertTrue
import org.junit.Test

class NamedContextTest {
    private fun unnamedContext(): NamedContext =
        NamedContext::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()

    @Test
    fun unnamedContextsHashAlikeAsTheyAreEqual() {
        assertTrue(unnamedContext() in hashSetOf(unnamedContext()))
    }
}
