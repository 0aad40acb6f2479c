package app.ui;

import android.content.Context;

public class ActivityContextListenerAlt implements androidx.activity.contextaware.OnContextAvailableListener {
    public final MainActivityBase owner;

    public ActivityContextListenerAlt(MainActivityBase owner) {
        this.owner = owner;
    }

    @Override
    public void onContextAvailable(Context context) {
        owner.inject();
    }
}
