/*
 * Fragment base that connects ThemeFragment to Hilt, layered on BackgroundImagesBase. The first
 * attach creates a context wrapper bound to the fragment component and injects the ThemeFragment
 * once. getContext and onGetLayoutInflater then serve that wrapper, the component manager is built
 * lazily with double-checked locking, and onAttach(Activity) refuses attachment to a different
 * activity.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.Preconditions;
import com.dordavo.colors.borderlight.magicledlite.ui.ThemeFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class ThemeFragmentBase extends app.ui.BackgroundImagesBase implements GeneratedComponentManager<Object> {
  /**
   * Volatile so the unsynchronised first check in generatedComponent sees a fully built manager.
   */
  public volatile FragmentComponentManager componentManager;

  /**
   * Built once on first attach; getContext returns this wrapper rather than the raw host context.
   */
  public ContextWrapper contextWrapper;

  /**
   * Taken from a Hilt flag when the wrapper is built; when true, getContext keeps returning the
   * wrapper after the host context disappears.
   */
  public boolean hasHiltContext;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public final void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void injectIfNeeded() {
    // Injection happens at most once, even when both onAttach overloads run during a single
    // attach.
    if (!injected) {
      injected = true;
      ((ThemeFragmentInjector) generatedComponent()).injectThemeFragment((ThemeFragment) this);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // When a wrapper already exists it must belong to the activity now attaching; a retained
    // fragment moved to another activity fails with IllegalStateException.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get the wrapped context, so they can reach the fragment component.
    return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null only without a host context and with the flag false; a true flag implies the
    // wrapper exists, so it is returned even after detach.
    if (super.getContext() == null && !hasHiltContext) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }
}
