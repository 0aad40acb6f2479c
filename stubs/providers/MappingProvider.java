// Stand-in for the dagger factory that ControlsHolder's provider constructor builds as
// MappingProvider (the library that holds it is unknown and not served). What it provides is
// unknown, so get() refuses.
package providers;

import javax.inject.Provider;

public final class MappingProvider implements Provider<Object> {
    public MappingProvider(Provider<?> source, Provider<?> filter, int variant) {
    }

    @Override
    public Object get() {
        throw new UnsupportedOperationException("MappingProvider: the library that provides this is not served");
    }
}
