/*
 * Writes and reads ChangeUnfurlViewType as a flat JSON object of three required strings: id, link
 * and viewType.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ChangeUnfurlViewType
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing ChangeUnfurlViewType as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun ChangeUnfurlViewType.jsonify_ChangeUnfurlViewType(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The keys written here must match those read by the parser below, or a round trip fails at
    // its !!.
    __builder.put("id", id)
    __builder.put("link", link)
    // viewType travels as a plain string, not as an enum name.
    __builder.put("viewType", viewType)
}

/**
 * All three keys must be present, and a missing one throws.
 */
suspend fun JsonElement.parse_ChangeUnfurlViewType(context: CallContext): ChangeUnfurlViewType =
    ChangeUnfurlViewType(
        id = asObject()["id"]!!.asValue().stringValue(),
        link = asObject()["link"]!!.asValue().stringValue(),
        viewType = asObject()["viewType"]!!.asValue().stringValue()
    )
