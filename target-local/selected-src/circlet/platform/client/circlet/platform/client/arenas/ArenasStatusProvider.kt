package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.client.ArenaDebugInfo
import circlet.platform.client.ArenasCache

import kotlin.Pair

import runtime.reactive.Signal

/**
 * An arena counts as alive only when it is cached and its snapshot status is LIVE; uncached arenas
 * read as not alive.
 */
class ArenasStatusProvider(private val cache: ArenasCache) : ArenasGraph.NodeStatusProvider {
    override val updates = Signal.create<Pair<String, Boolean>>()

    override fun get(nodeId: String): Boolean {
        val arena = cache[nodeId]
        return arena?.snapshot()?.status == ArenaDebugInfo.ArenaStatus.LIVE
    }

    override fun arenaInfo(nodeId: String): ArenaDebugInfo? {
        return cache[nodeId]?.snapshot()
    }
}
