package app.ui;

/**
 * Injects dependencies into a {@link BaseActivity}.
 */
public interface MainActivityInjector {
    void injectMainActivity(app.ui.BaseActivity activity);
}
