/*
 * Injects the owning activity as soon as its context becomes available, by calling owner.inject
 * from that callback.
 */
package app.ui;

import android.content.Context;

public class MainActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final MainActivityBase owner;

    public MainActivityContextListener(MainActivityBase owner) {
        this.owner = owner;
    }

    @Override
    public void onContextAvailable(Context context) {
        owner.inject();
    }
}
