@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TD_MemberLocation
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing TD_MemberLocation as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_TD_MemberLocation(context: CallContext): Batch<TD_MemberLocation> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_TD_MemberLocation(context) }
    )

suspend fun JsonElement.parse_List_TD_MemberLocation(context: CallContext): List<TD_MemberLocation> =
    asArray().map { it.parse_TD_MemberLocation(context) }

suspend fun JsonElement.parse_RefNullable_TD_MemberLocation(context: CallContext): Ref<TD_MemberLocation>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_TD_MemberLocation(ctx) }

suspend fun JsonElement.parse_TD_MemberLocation(context: CallContext): TD_MemberLocation =
    TD_MemberLocation(
        id = asObject()["id"]!!.asValue().stringValue(),
        member = asObject()["member"]!!.parse_Ref_TD_MemberProfile(context),
        location = asObject()["location"]!!.parse_Ref_TD_Location(context),
        since = asObject()["since"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADate(context) },
        till = asObject()["till"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADate(context) },
        previousLocation = asObject()["previousLocation"]?.parse_RefNullable_TD_MemberLocation(context),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )
