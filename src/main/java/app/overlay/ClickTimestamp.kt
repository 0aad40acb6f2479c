/*
 * Keeps one last-click time shared by every DebouncedClickListener, so debouncing spans views.
 */
package app.overlay

object ClickTimestamp {
    var lastClickTime = 0L
}
