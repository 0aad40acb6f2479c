/*
 * Activity base that registers a context-available listener at construction and injects the
 * concrete MainActivity from its generated component at most once.
 */
package app.ui;

import com.dordavo.colors.borderlight.magicledlite.ui.MainActivity;

public abstract class MainActivityBase extends app.ui.BaseActivity {
  public boolean injected = false;

  public MainActivityBase() {
    addOnContextAvailableListener(new MainActivityContextListener(this));
  }

  /**
   * Injects dependencies into the MainActivity once.
   */
  @Override
  public void inject() {
    // The flag turns repeat calls into no-ops.
    if (!injected) {
      injected = true;
      ((MainActivityInjector) this.generatedComponent()).injectMainActivity((MainActivity) this);
    }
  }
}
