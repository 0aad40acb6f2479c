/*
 * Delays injection of the owning activity until its context is available, then calls the owner's
 * inject, which runs only once.
 */
package app.ui;

import android.content.Context;

public class ActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final HiltBaseActivity owner;

    public ActivityContextListener(HiltBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onContextAvailable(Context context) {
        owner.inject();
    }
}
