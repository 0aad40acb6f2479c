/*
 * Suspends a coroutine for a number of milliseconds by handing its continuation to a scheduler,
 * and tells whether an HTTP method may carry a request body.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package random

import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine

@OptIn(InternalCoroutinesApi::class)
suspend fun delay(timeMillis: Long) {

    // Zero or negative times return at once without suspending.
    if (timeMillis <= 0) return

    suspendCancellableCoroutine<Unit> { cont ->

        if (timeMillis < Long.MAX_VALUE) {

            val context = cont.context

            val interceptor = context[ContinuationInterceptor]
            val delayImpl = interceptor as? Delay

            // Use the dispatcher's own delay if it has one, else the default
            val target = delayImpl ?: DefaultDelay

            target.scheduleResumeAfterDelay(timeMillis, cont)

        }

    }

}

/**
 * Only exact uppercase GET and HEAD give false; "get" gives true.
 */
fun allowsRequestBody(method: String): Boolean {
    return method != "GET" && method != "HEAD"
}
