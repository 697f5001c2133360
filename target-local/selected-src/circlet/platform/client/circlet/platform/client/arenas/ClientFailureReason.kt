package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.services.ArenaResponse
import circlet.platform.api.services.ArenasFailureReason

/**
 * Why the client itself could not have a record or an arena.
 */
sealed class ClientFailureReason : ArenasFailureReason() {
    data class NoServerResponse(val request: String) : ClientFailureReason()
    data class RefNotFoundInCache(val arenaId: String, val id: String) : ClientFailureReason()
    data class ArenaNotFoundInCache(val arenaId: String) : ClientFailureReason()
    data class Exception(val message: String?) : ClientFailureReason()

    /**
     * The ref is held by the tombstone [tombstoneSelector] and so can't be had either.
     */
    data class NestedRefInTombstone(val tombstoneSelector: String) : ClientFailureReason()

    override fun print(): String = toString()

    fun toResp(arenaId: String): ArenaResponse = ArenaResponse.Failed(arenaId, this)
}
