package app.ui;

/**
 * Gathers the retained-component and activity-builder entry points for the generated component.
 */
public abstract class HiltBaseActivityContract implements retained.RetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint, components.GeneratedComponent {
}
