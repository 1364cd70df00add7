package unnamed

/**
 * Marks a call that needs the given runtime permissions; PermissionAspect.initPermission requests
 * them before the call proceeds. [scene] "phone" keeps the denial toast quiet.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class RequiresCalendarPermission(val permissions: Array<String>, val scene: String = "")

typealias PermissionSpec = RequiresCalendarPermission
