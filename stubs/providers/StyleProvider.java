// Stand-in for the dagger factory that ControlsHolder's provider constructor builds as
// StyleProvider (the library that holds it is unknown and not served). What it provides is unknown,
// so get() refuses.
package providers;

import javax.inject.Provider;

public final class StyleProvider implements Provider<Object> {
    public StyleProvider(Provider<?> background, int variant) {
    }

    @Override
    public Object get() {
        throw new UnsupportedOperationException("StyleProvider: the library that provides this is not served");
    }
}
