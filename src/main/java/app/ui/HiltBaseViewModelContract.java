package app.ui;

/**
 * Exposes the view-model factory entry point on the generated component.
 */
public abstract class HiltBaseViewModelContract implements viewmodels.ViewModelFactories.EntryPoint, components.GeneratedComponent {
}
