package app.ui;

import android.content.Context;

public class ActivityContextListenerAlt implements contextaware.ContextAvailableListener {
    public final MainActivityBase owner;

    public ActivityContextListenerAlt(MainActivityBase owner) {
        this.owner = owner;
    }

    @Override
    public void onContextAvailable(Context context) {
        owner.inject();
    }
}
