/*
 * Writes and reads a PublishMessage, whose only field is its id, as a JSON object with one key.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.PublishMessage
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing PublishMessage as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun PublishMessage.jsonify_PublishMessage(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // No "className" is written, so the output holds only the id, which is exactly the shape
    // parse_PublishMessage reads back.
    __builder.put("id", id)
}

/**
 * A missing "id" throws at the !!.
 */
suspend fun JsonElement.parse_PublishMessage(context: CallContext): PublishMessage =
    PublishMessage(
        id = asObject()["id"]!!.asValue().stringValue()
    )
