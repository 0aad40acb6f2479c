package app.ui;

/**
 * Gathers the activity-level entry points that the generated component must implement.
 */
public abstract class HiltActivityContract implements MainActivityInjector, MainActivityCallback, viewmodels.ActivityEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, components.GeneratedComponent {
}
