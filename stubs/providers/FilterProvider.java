// Stand-in for the dagger factory that ControlsHolder's provider constructor builds as
// FilterProvider (the library that holds it is unknown and not served). What it provides is
// unknown, so get() refuses.
package providers;

import javax.inject.Provider;

public final class FilterProvider implements Provider<Object> {
    public FilterProvider(Provider<?> source, int variant) {
    }

    @Override
    public Object get() {
        throw new UnsupportedOperationException("FilterProvider: the library that provides this is not served");
    }
}
