// Stand-in for play-services' ObjectWrapper as AdManagerCreator builds it (the play-services-ads
// build that holds it is not served): a local binder that holds the wrapped object.
package dynamic;

import android.os.Binder;
import android.os.IBinder;

public final class ObjectWrapperImpl<T> extends Binder implements ObjectWrapper {
    public final T wrapped;

    public ObjectWrapperImpl(T wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
