package circlet.platform.api

import circlet.platform.api.services.ArenaResponse
import runtime.json.JsonElement
import runtime.json.JsonObject

/**
 * One tracked call as it is persisted.
 */
class CallData(
    val time: Long,
    val key: Int,
    val service: String,
    val method: String,
    val payload: JsonObject,
    val meta: PacketMeta?,
    val resolveStats: ResolveStatsJson?,
    val stats: ServerStats?,
    val response: JsonElement?,
    val updates: Array<ArenaResponse.Update>?
)
