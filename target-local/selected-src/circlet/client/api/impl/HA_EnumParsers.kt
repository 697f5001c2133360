@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.httpApi.HA_Enum
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing HA_Enum as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_HA_Enum(context: CallContext): HA_Enum =
    HA_Enum(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        values = asObject()["values"]!!.parse_List_String(context),
        deprecation = asObject()["deprecation"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_HA_Deprecation(context) },
        experimental = asObject()["experimental"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_HA_Experimental(context) },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_List_Ref_HA_Enum(context: CallContext): List<Ref<HA_Enum>> =
    asArray().map { it.parse_Ref_HA_Enum(context) }

suspend fun JsonElement.parse_Ref_HA_Enum(context: CallContext): Ref<HA_Enum> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_HA_Enum(ctx) }!!
