package circlet.platform.client.arenas

import circlet.platform.api.OptionalRecord
import circlet.platform.client.circlet.platform.client.arenas.ClientFailureReason

/**
 * A cached record: the client's optimistic version, if any, over the server's.
 */
class Record(val optimistic: OptimisticRecord?, val server: ServerRecord?) {
    /**
     * The optimistic version, else the server's; a tombstone only when [acceptUnresolved] is false.
     */
    fun <T> value(acceptUnresolved: Boolean = false): T? {
        @Suppress("UNCHECKED_CAST")
        return when {
            optimistic != null -> optimistic.record as T
            server == null -> null
            server.isTombstone && acceptUnresolved -> null
            else -> server.record as T
        }
    }

    fun <T> optValue(arenaId: String, id: String): OptionalRecord<T> {
        @Suppress("UNCHECKED_CAST")
        return when {
            optimistic != null -> OptionalRecord.Value(arenaId, id, optimistic.record as T)
            server == null -> OptionalRecord.Failed(arenaId, id, null, ClientFailureReason.RefNotFoundInCache(arenaId, id))
            server.isTombstone -> OptionalRecord.Failed(arenaId, id, server.record as T, server.failureReason ?: ClientFailureReason.NoServerResponse("resolve"))
            else -> OptionalRecord.Value(arenaId, id, server.record as T)
        }
    }
}
