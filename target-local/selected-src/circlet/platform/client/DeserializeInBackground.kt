package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.CallContextImpl
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.arenas.Etag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import libraries.coroutines.extra.Lifetime
import runtime.json.JsonObject

/**
 * Reads records from their JSON off the UI thread; each record keeps the etag it came with and
 * the refs it holds, which get [resolver]. A record that fails to read fails the whole call.
 */
suspend fun deserializeInBackground(
    lifetime: Lifetime,
    resolver: RefResolver?,
    records: List<Pair<JsonObject, Etag>>,
    registry: ExtendableSerializationRegistry
): RefTasksResult = deserialize(lifetime, resolver, records, registry, skipFailed = false)

/**
 * As [deserializeInBackground], but a record that fails to read is left out.
 */
suspend fun tryDeserializeInBackground(
    lifetime: Lifetime,
    resolver: RefResolver?,
    records: List<Pair<JsonObject, Etag>>,
    registry: ExtendableSerializationRegistry
): RefTasksResult = deserialize(lifetime, resolver, records, registry, skipFailed = true)

/**
 * Reads records saved by [serializer].
 */
suspend fun deserializeInBackground(
    lifetime: Lifetime,
    resolver: RefResolver?,
    registry: ExtendableSerializationRegistry,
    records: List<JsonObject>,
    serializer: ClientRecordsSerializer
): RefTasksResult = deserialize(lifetime, resolver, records.map { serializer.recordJson(it) to serializer.recordEtag(it) }, registry, skipFailed = false)

private suspend fun deserialize(
    lifetime: Lifetime,
    resolver: RefResolver?,
    records: List<Pair<JsonObject, Etag>>,
    registry: ExtendableSerializationRegistry,
    skipFailed: Boolean
): RefTasksResult = withContext(Dispatchers.Default) {
    val allRefs = linkedSetOf<Ref<*>>()
    val result = records.mapNotNull { (json, etag) ->
        if (lifetime.isTerminated) return@mapNotNull null
        val context = CallContextImpl(registry, resolver)
        val record: ARecord = (if (skipFailed) registry.tryDeserialize<ARecord>(json, context) else registry.deserialize<ARecord>(json, context))
            ?: return@mapNotNull null
        allRefs.addAll(context.refs)
        ResolvedRecord(record, etag, json, context.refs.toSet())
    }
    RefTasksResult(result, allRefs)
}
