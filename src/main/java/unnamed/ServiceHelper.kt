package unnamed

/** Reports the customer-service page opened from a withdraw dialog. */
class ServiceHelper private constructor() {
    fun report() = LogUtil.event("ServiceHelper", "withdraw_service_open")

    fun open() = report()

    companion object {
        private val instance = ServiceHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
