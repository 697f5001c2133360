package circlet.platform.client

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.impl.jsonify_CallData

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser
import runtime.persistence.Persistence

// Stores the call data as JSON under the call key, zero-padded to four digits
suspend fun persistCall(persistence: Persistence, call: ApiTracker.Call) {
    val factory = JsonNodeFactory(false)
    val rootNode = factory.objectNode()
    val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)

    // Fills rootNode in place, so it must run before the node is wrapped and stored.
    call.getData().jsonify_CallData(context, ExtendableSerializationRegistry.global)

    val callJson: JsonObject = JsonObjectWrapper(rootNode)
    // Shorter keys are left-padded, so key 7 is stored as "0007"; keys of four or more digits,
    // like 12345, are kept unchanged.
    persistence.putJson(call.key.toString().padStart(4, '0'), callJson)
}
