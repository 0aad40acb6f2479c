/*
 * The application component type: it injects the app through MyAppInjector and supplies Hilt's
 * retained-component builder.
 */
package app.ui;

public abstract class HiltApplicationContract implements MyAppInjector, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
