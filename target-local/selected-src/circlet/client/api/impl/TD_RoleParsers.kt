@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TD_Role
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

// Reading and writing TD_Role as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_Ref_TD_Role(context: CallContext): List<Ref<TD_Role>> =
    asArray().map { it.parse_Ref_TD_Role(context) }

suspend fun JsonElement.parse_RefNullable_TD_Role(context: CallContext): Ref<TD_Role>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_TD_Role(ctx) }

suspend fun JsonElement.parse_Ref_TD_Role(context: CallContext): Ref<TD_Role> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_TD_Role(ctx) }!!

suspend fun JsonElement.parse_TD_Role(context: CallContext): TD_Role =
    TD_Role(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        parent = asObject()["parent"]?.parse_RefNullable_TD_Role(context),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )
