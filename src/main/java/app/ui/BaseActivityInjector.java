package app.ui;

/**
 * Injects dependencies into a {@link BaseActivity}.
 */
public interface BaseActivityInjector {
    void injectBaseActivity(app.ui.BaseActivity activity);
}
