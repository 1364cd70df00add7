/*
 * Maps JavaScript interface names to the classes registered for them.
 */
package unnamed

import com.garrilix.feed.FeedAdJsInteraction
import com.garrilix.feed.FeedJsInteraction

object JsInterfaceRegistry {
    var interfaces = HashMap<String, Class<*>>()

    /**
     * "android" maps to FeedJsInteraction and "AD" maps to FeedAdJsInteraction.
     */
    init {
        interfaces["android"] = FeedJsInteraction::class.java
        interfaces["AD"] = FeedAdJsInteraction::class.java

    }
}
