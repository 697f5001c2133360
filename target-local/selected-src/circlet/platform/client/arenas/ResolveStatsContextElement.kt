package circlet.platform.client.arenas

import circlet.platform.api.ResolveStats
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * In the coroutine context, collects how resolving refs went into [stats].
 */
class ResolveStatsContextElement(val stats: ResolveStats) : AbstractCoroutineContextElement(ResolveStatsContextElement) {
    companion object Key : CoroutineContext.Key<ResolveStatsContextElement>
}
