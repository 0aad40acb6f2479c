/*
 * Attaches Hilt to HomeScreen by creating the fragment component lazily, building a fragment-bound
 * context wrapper on attach, and injecting the fragment once. Each onAttach overload calls
 * ensureContextWrapper before inject, so the wrapper exists first. inject casts the component to
 * HomeScreenInjector and calls injectHomeScreen. getContext and onGetLayoutInflater give out the
 * wrapper instead of the host context.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.dordavo.colors.borderlight.magicledlite.ui.HomeScreen;

import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

public abstract class HiltHomeScreenFragment extends BaseScreen implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    public boolean hasParentContext;

    /**
     * Volatile, so the unlocked check sees either null or a fully constructed manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    /**
     * Set before the injector call, so a reentrant or second attach call does nothing.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double checked locking
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // isFragmentGetContextFixDisabled decides whether getContext may keep returning the
            // wrapper once the host context is null.
            hasParentContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public void onAttach(Activity activity) {
        // flag otherwise set by the base onAttach(Activity)
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Uses the wrapper from an earlier attach, if there is one. The activity behind it must be
        // the one now attaching, otherwise this throws IllegalStateException.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((HomeScreenInjector) generatedComponent()).injectHomeScreen((HomeScreen) this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
