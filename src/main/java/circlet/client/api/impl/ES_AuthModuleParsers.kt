/*
 * Reads ES_AuthModule from JSON and resolves references to it. The object parser requires every
 * field except iconDataURI, which becomes null when the key is missing or holds JSON null, and it
 * hands "settings" to the polymorphic settings parser. The reference parser goes through the call
 * context's registry and gives it this object parser as the builder, and the list parser applies
 * the reference parser to each element.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import runtime.json.asArray
import runtime.json.map
import circlet.platform.api.Ref
import circlet.client.api.auth.modules.ES_AuthModule
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing ES_AuthModule as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ES_AuthModule(context: CallContext): ES_AuthModule =
    ES_AuthModule(
        id = asObject()["id"]!!.asValue().stringValue(),
        key = asObject()["key"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        enabled = asObject()["enabled"]!!.asValue().boolValue(),
        iconDataURI = asObject()["iconDataURI"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        settings = asObject()["settings"]!!.parse_ES_AuthModuleSettings(context),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

/**
 * Each element goes through parse_Ref_ES_AuthModule, so the list holds references rather than full
 * modules.
 */
suspend fun JsonElement.parse_List_Ref_ES_AuthModule(context: CallContext): List<Ref<ES_AuthModule>> =
    asArray().map { it.parse_Ref_ES_AuthModule(context) }

/**
 * The trailing !! means a null result from deserializeRef throws instead of producing a null
 * reference; the lambda hands the registry the object parser to use on the JSON it receives.
 */
suspend fun JsonElement.parse_Ref_ES_AuthModule(context: CallContext): Ref<ES_AuthModule> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_ES_AuthModule(ctx) }!!
