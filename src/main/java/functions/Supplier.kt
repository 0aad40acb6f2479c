/*
 * A function type that produces a result from no arguments through create2.
 */
package functions

import kotlin.Function

interface Supplier<R> : Function<R> {

    fun create2(): R
}
