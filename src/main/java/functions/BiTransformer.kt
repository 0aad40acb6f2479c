/*
 * A function type that combines two inputs into one result.
 */
package functions

import kotlin.Function

interface BiTransformer<P1, P2, R> : Function<R> {

    fun combine(p1: P1, p2: P2): R
}
