package circlet.platform.api.services.impl

import circlet.platform.api.CallData
import circlet.platform.api.DBQueryStat
import circlet.platform.api.ExternalAPICallStat
import circlet.platform.api.PacketMeta
import circlet.platform.api.ResolveStatsJson
import circlet.platform.api.ServerStats
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.ArenaResponse
import com.fasterxml.jackson.databind.JsonNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext

/**
 * Null clientTime and concurrentCalls are skipped. dbQueries and externalCalls are always written,
 * as [] when there are no entries.
 */
private fun ServerStats.jsonify_ServerStats(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val resultBuilder = builder
    val clientTimeLocalVal = this.clientTime
    if (clientTimeLocalVal != null) { resultBuilder.put("clientTime", clientTimeLocalVal) }
    val concurrentCallsLocalVal = this.concurrentCalls
    if (concurrentCallsLocalVal != null) { resultBuilder.put("concurrentCalls", concurrentCallsLocalVal) }
    run {
        val newList = builder.__factory.arrayNode()
        builder.__node.set<JsonNode>("dbQueries", newList)
        val arrayBuilder = JsonArrayBuilderContext(newList, builder.__factory, builder.__mapper)
        // Array order follows the list order, so the nth query stays at index n.
        this.dbQueries.forEach { item ->
            val newValue = arrayBuilder.pushContext()
            val resultValue = newValue.factory.objectNode()
            val itemBuilder = JsonBuilderContext(resultValue, newValue.factory, newValue.mapper)
            item.jsonify_DBQueryStat(itemBuilder, registry)
            newValue.nodeSetter.invoke(resultValue)
        }
    }

    run {
        val newList = builder.__factory.arrayNode()
        builder.__node.set<JsonNode>("externalCalls", newList)
        val arrayBuilder = JsonArrayBuilderContext(newList, builder.__factory, builder.__mapper)
        this.externalCalls.forEach { item ->
            val newValue = arrayBuilder.pushContext()
            val resultValue = newValue.factory.objectNode()
            val itemBuilder = JsonBuilderContext(resultValue, newValue.factory, newValue.mapper)
            item.jsonify_ExternalAPICallStat(itemBuilder, registry)
            newValue.nodeSetter.invoke(resultValue)
        }
    }

    resultBuilder.put("limitsTokensRemaining", this.limitsTokensRemaining)
    resultBuilder.put("requestPath", this.requestPath)
    resultBuilder.put("requestPayload", this.requestPayload)
    resultBuilder.put("responseSize", this.responseSize)
    resultBuilder.put("timeSpent", this.timeSpent)
}

/**
 * "records" is always present, even when empty. Items go in through push as they are, with no
 * nested object builder.
 */
private fun ArenaResponse.Update.jsonify_Update(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val resultBuilder = builder
    resultBuilder.put("arenaId", this.arenaId)
    resultBuilder.put("etag", this.etag)
    resultBuilder.put("full", this.full)
    run {
        val newList = builder.__factory.arrayNode()
        builder.__node.set<JsonNode>("records", newList)
        val arrayBuilder = JsonArrayBuilderContext(newList, builder.__factory, builder.__mapper)
        this.records.forEach { item ->
            arrayBuilder.push(item)
        }
    }
}

/**
 * Writes a CallData as a JSON object. A null meta, resolveStats, response, stats or updates leaves
 * that key out entirely. The remaining fields are always written, in the order the statements run.
 */
fun CallData.jsonify_CallData(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val resultBuilder = __builder
    resultBuilder.put("key", this.key)
    this.meta?.let {
        // putContext reserves the "meta" key, and the object is filled before nodeSetter stores
        // it.
        val itemCtx = resultBuilder.putContext("meta")
        val newValue = itemCtx.factory.objectNode()
        val itemBuilder = JsonBuilderContext(newValue, itemCtx.factory, itemCtx.mapper)
        it.jsonify_PacketMeta(itemBuilder, __registry)
        itemCtx.nodeSetter.invoke(newValue) }
    resultBuilder.put("method", this.method)
    resultBuilder.put("payload", this.payload)
    this.resolveStats?.let {
        val itemCtx = resultBuilder.putContext("resolveStats")
        val newValue = itemCtx.factory.objectNode()
        val itemBuilder = JsonBuilderContext(newValue, itemCtx.factory, itemCtx.mapper)
        it.jsonify_ResolveStatsJson(itemBuilder, __registry)
        itemCtx.nodeSetter.invoke(newValue) }
    this.response?.let { resultBuilder.put("response", it) }
    resultBuilder.put("service", this.service)
    this.stats?.let {
        val itemCtx = resultBuilder.putContext("stats")
        val newValue = itemCtx.factory.objectNode()
        val itemBuilder = JsonBuilderContext(newValue, itemCtx.factory, itemCtx.mapper)
        it.jsonify_ServerStats(itemBuilder, __registry)
        itemCtx.nodeSetter.invoke(newValue) }
    resultBuilder.put("time", this.time)
    // A null updates list omits the "updates" key, while an empty list writes "updates": [], so
    // readers can tell the two apart.
    this.updates?.let { updatesLocalVal ->
        val newList = __builder.__factory.arrayNode()
        // The empty array is attached to the parent before any element is pushed, so each pushed
        // context writes straight into the array already stored under "updates".
        __builder.__node.set<JsonNode>("updates", newList)
        val arrayBuilder = JsonArrayBuilderContext(newList, __builder.__factory, __builder.__mapper)
        updatesLocalVal.forEach { item ->
            val newValue = arrayBuilder.pushContext()
            val resultValue = newValue.factory.objectNode()
            val itemBuilder = JsonBuilderContext(resultValue, newValue.factory, newValue.mapper)
            item.jsonify_Update(itemBuilder, __registry)
            newValue.nodeSetter.invoke(resultValue)
        }
    }
}
