@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.httpApi.HA_Resource
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing HA_Resource as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_HA_Resource(context: CallContext): HA_Resource =
    HA_Resource(
        id = asObject()["id"]!!.asValue().stringValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        path = asObject()["path"]!!.parse_HA_Path(context),
        displaySingular = asObject()["displaySingular"]!!.asValue().stringValue(),
        displayPlural = asObject()["displayPlural"]!!.asValue().stringValue(),
        parentResource = asObject()["parentResource"]?.parse_RefNullable_HA_Resource(context),
        endpoints = asObject()["endpoints"]!!.parse_List_String(context)
    )

suspend fun JsonElement.parse_List_Ref_HA_Resource(context: CallContext): List<Ref<HA_Resource>> =
    asArray().map { it.parse_Ref_HA_Resource(context) }

suspend fun JsonElement.parse_RefNullable_HA_Resource(context: CallContext): Ref<HA_Resource>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_HA_Resource(ctx) }

suspend fun JsonElement.parse_Ref_HA_Resource(context: CallContext): Ref<HA_Resource> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_HA_Resource(ctx) }!!
