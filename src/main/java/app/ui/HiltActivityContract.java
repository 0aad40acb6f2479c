/*
 * Activity component type that joins the base and main activity injectors with Hilt's view-model
 * factory and fragment-builder entry points.
 */
package app.ui;

public abstract class HiltActivityContract implements BaseActivityInjector, MainActivityInjector, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.android.components.ActivityComponent, dagger.hilt.internal.GeneratedComponent {
}
