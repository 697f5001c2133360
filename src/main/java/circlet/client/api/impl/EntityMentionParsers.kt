/*
 * Converts EntityMention to and from JSON, using the same three keys in both directions, so
 * whatever the writer emits the parser can read back.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.EntityMention
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

// Reading and writing EntityMention as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun EntityMention.jsonify_EntityMention(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // All three fields are written without null checks; "position" and "length" are ints and are
    // read back with intValue.
    __builder.put("position", position)
    __builder.put("length", length)
    __builder.put("link", link)
}

/**
 * Every key is required; a mention lacking any of them throws.
 */
suspend fun JsonElement.parse_EntityMention(context: CallContext): EntityMention =
    EntityMention(
        position = asObject()["position"]!!.asValue().intValue(),
        length = asObject()["length"]!!.asValue().intValue(),
        link = asObject()["link"]!!.asValue().stringValue()
    )

/**
 * parse_EditMessage uses this to read its optional "mentions" list, in array order.
 */
suspend fun JsonElement.parse_List_EntityMention(context: CallContext): List<EntityMention> =
    asArray().map { it.parse_EntityMention(context) }
