@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TD_Location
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

// Reading and writing TD_Location as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_Ref_TD_Location(context: CallContext): List<Ref<TD_Location>> =
    asArray().map { it.parse_Ref_TD_Location(context) }

suspend fun JsonElement.parse_RefNullable_TD_Location(context: CallContext): Ref<TD_Location>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_TD_Location(ctx) }

suspend fun JsonElement.parse_Ref_TD_Location(context: CallContext): Ref<TD_Location> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_TD_Location(ctx) }!!

suspend fun JsonElement.parse_TD_Location(context: CallContext): TD_Location =
    TD_Location(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        type = asObject()["type"]!!.asValue().stringValue(),
        parent = asObject()["parent"]?.parse_RefNullable_TD_Location(context),
        timezone = asObject()["timezone"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        address = asObject()["address"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        mapId = asObject()["mapId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        channelId = asObject()["channelId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )
