/*
 * Gives the BackgroundImages screen a Hilt fragment component built on first use, a context
 * wrapper bound to this fragment, and a single injection during attach. Each onAttach overload
 * builds the wrapper and then calls inject, which casts the component to BackgroundImagesInjector
 * and injects this instance. getContext and onGetLayoutInflater hand out the wrapper instead of
 * the raw host context.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.dordavo.colors.borderlight.magicledlite.ui.BackgroundImages;

import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

public abstract class HiltBackgroundImagesFragment extends BackgroundImagesBase implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile, so a manager published by one thread is seen fully built when another thread's
     * unlocked first check reads it.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public ContextWrapper contextWrapper;
    /**
     * Set from Hilt's get-context-fix flag. When it is true, getContext keeps returning the
     * wrapper even after the host context is gone.
     */
    public boolean hasParentContext;
    public final Object componentLock = new Object();

    /**
     * Set before the injector call, so a second onAttach in the same attach sequence skips
     * injection.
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
            hasParentContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // With no host context and the flag off, this returns null as a detached fragment would,
        // instead of building a wrapper around null.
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
        // The wrapper is read before ensureContextWrapper runs, so on a later attach the activity
        // behind the earlier wrapper must equal the new one, or IllegalStateException is thrown.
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
            ((BackgroundImagesInjector) generatedComponent()).inject((BackgroundImages) this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
