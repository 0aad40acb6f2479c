package app.borderlight.panel

import android.os.CountDownTimer

object ValuePanel {
    /**
     * The hold-to-repeat timer of a panel's step buttons: TouchListener starts it on press and
     * cancels it on release, and each tick steps the value once.
     */
    abstract class RepeatCounter(millisInFuture: Long, interval: Long) : CountDownTimer(millisInFuture, interval)
}
