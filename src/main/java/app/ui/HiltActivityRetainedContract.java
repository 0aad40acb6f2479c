/*
 * An abstract activity-retained component type that Hilt can ask for an activity component builder
 * and for the retained lifecycle.
 */
package app.ui;

public abstract class HiltActivityRetainedContract implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
