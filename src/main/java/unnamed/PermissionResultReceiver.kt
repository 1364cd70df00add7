package unnamed

/** Marks the method PermissionAspect calls with the denied permissions (and the scene). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class PermissionResultReceiver
