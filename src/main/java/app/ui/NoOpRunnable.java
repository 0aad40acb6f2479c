package app.ui;

/**
 * Shared Runnable whose run does nothing, for callers that require one.
 */
public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public final void run() {
    }
}
