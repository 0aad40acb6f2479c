/*
 * Fragment component type that gathers eight screen injector interfaces, so one generated
 * component can inject any of those screens.
 */
package app.ui;

public abstract class HiltFragmentContract implements BackgroundImagesInjector, EditFragmentInjector, HomeFragmentInjector, HomeScreenInjector, MagicalBorderScreenInjector, SettingScreenInjector, SplashScreenInjector, ThemeFragmentInjector, dagger.hilt.android.components.FragmentComponent, dagger.hilt.internal.GeneratedComponent {
}
