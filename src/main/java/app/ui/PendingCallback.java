package app.ui;

public interface PendingCallback {
    /**
     * Receives the HomeFragment to act on; implementations decide what follows.
     */
    void accept(HomeFragment fragment);
}
