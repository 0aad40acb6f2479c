// Stand-in for the dagger factory that ControlsHolder's provider constructor builds as
// CompositeProvider (the library that holds it is unknown and not served). What it provides is
// unknown, so get() refuses.
package providers;

import javax.inject.Provider;

public final class CompositeProvider implements Provider<Object> {
    public CompositeProvider(Provider<?> mapper, Provider<?> combiner, Provider<?> source, int variant) {
    }

    @Override
    public Object get() {
        throw new UnsupportedOperationException("CompositeProvider: the library that provides this is not served");
    }
}
