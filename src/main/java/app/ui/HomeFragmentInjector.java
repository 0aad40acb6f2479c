/*
 * Contract with one method, injectHomeFragment, that takes a HomeFragment instance.
 */
package app.ui;

public interface HomeFragmentInjector {
    void injectHomeFragment(HomeFragment fragment);
}
