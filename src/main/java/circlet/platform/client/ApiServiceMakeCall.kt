/*
 * Runs one RPC to a service method and turns its answer into a result, while also feeding the
 * arena updates that come with the answer into the client arenas. The transport callback parses
 * the payload into a CallContext. After that, the update records are deserialized and grouped per
 * arena, the context's inlined records and refs are handed to the arena, and the grouped records
 * are applied as optimistic updates. Timing marks wrap each phase. The shared ongoingRequests set
 * holds this call's key only while the transport call runs.
 */
package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.Mark
import circlet.platform.api.PacketMeta
import circlet.platform.api.ResponsePacket
import circlet.platform.api.UserTiming
import circlet.platform.api.services.ArenaResponse
import circlet.platform.client.arenas.ClientArenaImpl
import circlet.platform.client.arenas.OptimisticRecord
import circlet.platform.client.arenas.ResolveStatsContextElement
import circlet.platform.client.arenas.etag
import runtime.RpcServerRateLimitedException
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import kotlinx.coroutines.withContext

suspend fun <T> ApiService.makeCallBody(
    service: String,
    method: String,
    payload: JsonObject,
    meta: PacketMeta?,
    parse: suspend (payload: JsonElement?, packet: ResponsePacket?, context: CallContext) -> T
): T {
    // Taken first so that clientTime below covers the whole call, including deserializing and
    // resolving, not only the network round trip.
    val nowMs = circlet.platform.api.nowMs
    val call = ApiTracker.record(service, method, payload, meta)

    // Adding the key here lets concurrentCalls count this call together with the others in flight;
    // the finally block removes it even when the call fails.
    ongoingRequests.add(call.mark.key)

    val requestMark = UserTiming.start("${call.mark.key}: request")
    var rspMark: Mark? = null
    val rsp = try {
        // The callback runs inside the transport. It closes the request mark, opens the response
        // mark and builds the CallContext whose refs and inlined records are used after the call
        // returns.
        transport.rpc(service + "/" + method, payload, meta, timeout) { packet: ResponsePacket? ->
            UserTiming.end(requestMark)
            rspMark = UserTiming.start("${call.mark.key}: response")
            val context = CallContext(this)
            ParseResult(result = parse(packet?.payload, packet, context), context = context, packet = packet)
        }
    } catch (e: RpcServerRateLimitedException) {
        // Only rate-limit failures raise the event, and the error is still rethrown; other
        // exceptions propagate with no event.
        rateLimited.fire(e)
        throw e
    } finally {
        // The size is read before removal, so it includes this call; with two other calls in
        // flight it records 3.
        call.stats.value?.concurrentCalls = ongoingRequests.size
        ongoingRequests.remove(call.mark.key)
    }

    val arenaIdToOptimisticRecords: Map<String, List<List<OptimisticRecord>>>?

    run {
        val deserializeMark = UserTiming.start("${call.mark.key}: deserialize")

        // Each update becomes its own list under its arena id, in arrival order. When the answer
        // has no updates the map stays null, and the etag and apply steps below do nothing.
        arenaIdToOptimisticRecords = rsp.updates?.let { updates ->
            val res = mutableMapOf<String, MutableList<List<OptimisticRecord>>>()
            updates.forEach { resourceUpdate: ArenaResponse.Update ->
                val records = res.getOrPut(resourceUpdate.arenaId) { mutableListOf() }
                val updateEtag = resourceUpdate.etag.etag()
                // Records that fail to deserialize are dropped by mapNotNull, and each kept record
                // carries its update's etag.
                records.add(resourceUpdate.records.mapNotNull {
                    val recordClassName = it["className"]?.asValue()?.stringValue()
                    val deserializeRecordMark = UserTiming.start("${call.mark.key}: deserialize $recordClassName")
                    val r = registry.tryDeserialize<ARecord>(it, rsp.value.context)?.let {
                        OptimisticRecord(it, updateEtag)
                    }
                    UserTiming.end(deserializeRecordMark)
                    r
                })
            }
            res
        }

        UserTiming.end(deserializeMark)
    }

    // The arenas' etags as the answer came: an arena whose etag moves while refs are resolved below took in an update that
    // may be later than the answer's records, so they are not laid over it (the server pushes the call's changes to it too).
    val answerEtags = arenaIdToOptimisticRecords?.keys?.associateWith { arena.lookupArena(it, trace = call.mark.key).etag }

    val arenasResolveMark = UserTiming.start("${call.mark.key}: arenas resolve")
    arena.addInlinedRecords(rsp.value.context)

    // when resolve stats are tracked, they travel with the coroutine context
    if (call.resolveStats != null) {
        withContext(ResolveStatsContextElement(call.resolveStats)) {
            arena.resolveRefsOrFetch(rsp.value.context.refs.toList(), false, call.mark.key)
        }
    } else {
        val refs = rsp.value.context.refs.toList()
        arena.resolveRefsOrFetch(refs, false, call.mark.key)
    }

    UserTiming.end(arenasResolveMark)

    val arenasLookupMark = UserTiming.start("${call.mark.key}: arenas lookup")

    arenaIdToOptimisticRecords?.forEach { (arenaId, records) ->
        val optimisticUpdatesMark = UserTiming.start("${call.mark.key}: $arenaId arena lookup")
        // The cast throws ClassCastException if the looked-up arena is not a ClientArenaImpl.
        val clientArena = arena.lookupArena(arenaId, trace = call.mark.key) as ClientArenaImpl
        // An arena's records are applied flattened in update order, or skipped entirely when its
        // etag moved.
        if (clientArena.etag == answerEtags?.get(arenaId)) clientArena.unsafeApplyOptimisticUpdateFromResponse(records.flatten())
        UserTiming.end(optimisticUpdatesMark)
    }

    UserTiming.end(arenasLookupMark)

    // Without a packet, the call is not marked done and the response mark stays open, but the
    // parsed result is still returned.
    if (rsp.value.packet != null) {
        rsp.value.packet.stats?.clientTime = circlet.platform.api.nowMs - nowMs
        call.doneSuccessfully(rsp.value.packet.stats, rsp.value.packet.payload, rsp.value.packet.updates)
        rspMark?.let { UserTiming.end(it) }
        UserTiming.end(call.mark, call.stats.value?.timeSpent?.toString() ?: "")
    }

    return rsp.value.result
}
