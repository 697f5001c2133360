@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.PlainParameterRecord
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

// Reading and writing PlainParameterRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_Ref_PlainParameterRecord(context: CallContext): Batch<Ref<PlainParameterRecord>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_PlainParameterRecord(context) }
    )

suspend fun JsonElement.parse_PlainParameterRecord(context: CallContext): PlainParameterRecord =
    PlainParameterRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        key = asObject()["key"]!!.asValue().stringValue(),
        value = asObject()["value"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_Ref_PlainParameterRecord(context: CallContext): Ref<PlainParameterRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_PlainParameterRecord(ctx) }!!
