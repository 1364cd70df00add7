/*
 * Runs the owner task through Task.runTask and passes any Exception to Logger; Errors still
 * propagate out of run.
 */
package unnamed;

public final class SafeRunnable implements Runnable {
    public final Task owner;

    public SafeRunnable(Task owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            Task.runTask(this.owner);
        } catch (Exception e) {
            Logger.logException(e);
        }

    }
}
