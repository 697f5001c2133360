@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.apps.ES_AppMetadata
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing ES_AppMetadata as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ES_AppMetadata(context: CallContext): ES_AppMetadata =
    ES_AppMetadata(
        id = asObject()["id"]!!.asValue().stringValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

suspend fun JsonElement.parse_List_Ref_ES_AppMetadata(context: CallContext): List<Ref<ES_AppMetadata>> =
    asArray().map { it.parse_Ref_ES_AppMetadata(context) }

suspend fun JsonElement.parse_Ref_ES_AppMetadata(context: CallContext): Ref<ES_AppMetadata> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_ES_AppMetadata(ctx) }!!
