package unnamed

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The app's event bus: greenrobot's default EventBus, under each name the app reaches it by.
 */
class AppEventBus private constructor() {
    companion object {
        val instance: EventBus
            @JvmName("defaultBus") get() = EventBus.getDefault()

        @JvmStatic
        fun getInstance(): EventBus = EventBus.getDefault()

        @JvmStatic
        fun getDefault(): EventBus = EventBus.getDefault()
    }
}

typealias EventSubscribe = Subscribe
