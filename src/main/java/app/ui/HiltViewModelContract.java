/*
 * The ViewModel component type, which also supplies Hilt's ViewModel factory with its view-model
 * factories.
 */
package app.ui;

public abstract class HiltViewModelContract implements dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.android.components.ViewModelComponent, dagger.hilt.internal.GeneratedComponent {
}
