package app.ui;

/**
 * Application-level entry points, including MyApp injection and the context-fix lookup.
 */
public abstract class HiltBaseComponentContract implements MyAppInjector, contextfix.GetContextFix.EntryPoint, dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint, components.GeneratedComponent {
}
