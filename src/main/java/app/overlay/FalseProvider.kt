/*
 * A shared no-argument function that always returns false, for use as a condition.
 */
package app.overlay

object FalseProvider: () -> Boolean {
    override fun invoke(): Boolean = false
}
