/*
 * Process-wide, initially empty AtomicReference slot for sharing one AdInstance across threads.
 */
package ads.client;

import java.util.concurrent.atomic.AtomicReference;

public final class AdInstanceHolder {
    public static final AtomicReference<AdInstance> instance;

    static {
        instance = new AtomicReference<>();
    }
}
