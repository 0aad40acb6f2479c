// Stand-in for dagger's DoubleCheck as ControlsHolder and SettingsFactory use it (DoubleCheck's
// constructor is private): a provider that builds its value once, handing on to DoubleCheck.
package inject;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class LazyHolder<T> implements Provider<T>, Lazy<T> {
    public static final Object EMPTY = new Object();

    private final Lazy<T> delegate;

    public LazyHolder(Provider<T> provider) {
        delegate = DoubleCheck.lazy(provider);
    }

    @Override
    public T get() {
        return delegate.get();
    }

    public static <T> Lazy<T> lazy(Provider<T> provider) {
        return DoubleCheck.lazy(provider);
    }
}
