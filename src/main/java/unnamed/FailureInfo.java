/*
 * Bundles an error, a payload and an extra value into final fields set once by the constructor.
 */
package unnamed;

public final class FailureInfo {
    public final Throwable error;
    public final Object payload;
    public final Object extra;

    public FailureInfo(AppEventBus eventBus, Throwable error, Object payload, Object extra) {
        this.error = error;
        this.payload = payload;
        this.extra = extra;
    }
}
