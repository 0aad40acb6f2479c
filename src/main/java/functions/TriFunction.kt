/*
 * A marker function type over three parameter types that declares no method of its own.
 */
package functions

import kotlin.Function

interface TriFunction<P1, P2, P3, R> : Function<R>
