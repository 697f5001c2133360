/*
 * Races a suspending lookup over several items and keeps the first non-null answer.
 */
package circlet.m2.contacts2

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.selects.select
import kotlin.coroutines.CoroutineContext

/**
 * Runs [transform] on all [items] at once (in [context]) and returns the first non-null result to come, cancelling
 * the others; null when all give null.
 */
suspend fun <T, R : Any> mapFirstNotNullAsync(items: List<T>, context: CoroutineContext, transform: suspend (T) -> R?): R? =
    coroutineScope {
        // All items start at once. With an empty list, the loop never runs and the result is null.
        val pending = items.map { async(context) { transform(it) } }.toMutableList()
        var result: R? = null
        while (result == null && pending.isNotEmpty()) {
            // Waits for whichever job completes next and returns that job together with its value.
            val (done, value) = select {
                pending.forEach { d -> d.onAwait { d to it } }
            }
            // The finished job is removed so that the next select does not pick it again.
            pending.remove(done)
            result = value
        }
        // Stops the jobs that are still running once a result is found.
        pending.forEach { it.cancel() }
        result
    }
