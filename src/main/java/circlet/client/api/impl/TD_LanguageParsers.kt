/*
 * Converts TD_Language to and from JSON, both as a plain object and as a Ref. The Ref parsers give
 * the registry a lambda that parses the inline object. The list parser maps each element in order.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import runtime.json.asArray
import runtime.json.map
import circlet.client.api.TD_Language
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing TD_Language as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun TD_Language.jsonify_TD_Language(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // All seven fields are written unconditionally under the same keys that parse_TD_Language
    // requires, so written output reads back whole.
    __builder.put("id", id)
    __builder.put("code", code)
    __builder.put("name", name)
    __builder.put("nativeName", nativeName)
    __builder.put("firstNameTitle", firstNameTitle)
    __builder.put("lastNameTitle", lastNameTitle)
    __builder.put("arenaId", arenaId)
}

/**
 * The !! turns a null result from deserializeRef into a NullPointerException, so this variant
 * never returns null.
 */
suspend fun JsonElement.parse_Ref_TD_Language(context: CallContext): Ref<TD_Language> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_TD_Language(ctx) }!!

/**
 * Every key is required, and a missing one throws through !!.
 */
suspend fun JsonElement.parse_TD_Language(context: CallContext): TD_Language =
    TD_Language(
        id = asObject()["id"]!!.asValue().stringValue(),
        code = asObject()["code"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        nativeName = asObject()["nativeName"]!!.asValue().stringValue(),
        firstNameTitle = asObject()["firstNameTitle"]!!.asValue().stringValue(),
        lastNameTitle = asObject()["lastNameTitle"]!!.asValue().stringValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

/**
 * Each element goes through the non-null Ref parser, so no element of the result is null.
 */
suspend fun JsonElement.parse_List_Ref_TD_Language(context: CallContext): List<Ref<TD_Language>> =
    asArray().map { it.parse_Ref_TD_Language(context) }
