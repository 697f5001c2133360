/*
 * Writes and reads a delete message as an object holding a single "id" string. The writer and the
 * parser share the key, so the two round-trip.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.DeleteMessage
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing DeleteMessage as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun DeleteMessage.jsonify_DeleteMessage(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
}

/**
 * Throws via !! if "id" is missing, so a message without an id never parses.
 */
suspend fun JsonElement.parse_DeleteMessage(context: CallContext): DeleteMessage =
    DeleteMessage(
        id = asObject()["id"]!!.asValue().stringValue()
    )
