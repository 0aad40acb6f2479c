/*
 * Shared Runnable singleton whose run method does nothing when executed.
 */
package app.ui;

public final class SplashScreenTask implements Runnable {
    public static final SplashScreenTask INSTANCE = new SplashScreenTask();

    @Override
    public final void run() {
    }
}
