// Stand-in for the dagger factory that ControlsHolder's provider constructor builds as
// SourceProvider (the library that holds it is unknown and not served). What it provides is
// unknown, so get() refuses.
package providers;

import javax.inject.Provider;

public final class SourceProvider implements Provider<Object> {
    public SourceProvider(ControlsConfig config) {
    }

    @Override
    public Object get() {
        throw new UnsupportedOperationException("SourceProvider: the library that provides this is not served");
    }
}
