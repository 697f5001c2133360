package platform.common

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

/**
 * The API flags the server granted for the calls made in a coroutine: they travel in its context.
 */
class ApiFlagGrant(val flags: Set<ApiFlag>) : AbstractCoroutineContextElement(ApiFlagGrant) {
    constructor(flag: ApiFlag) : this(setOf(flag))

    companion object Key : CoroutineContext.Key<ApiFlagGrant>
}

/**
 * Runs [body] with [grant]'s flags granted in addition to those granted around it.
 */
suspend fun <T> apiFlagContext(grant: ApiFlagGrant, body: suspend () -> T): T {
    val outer = coroutineContext[ApiFlagGrant]?.flags.orEmpty()
    return withContext(ApiFlagGrant(outer + grant.flags)) { body() }
}

