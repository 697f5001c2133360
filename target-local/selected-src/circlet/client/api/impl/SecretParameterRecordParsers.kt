@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.SecretParameterRecord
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

// Reading and writing SecretParameterRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_Ref_SecretParameterRecord(context: CallContext): Batch<Ref<SecretParameterRecord>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_SecretParameterRecord(context) }
    )

suspend fun JsonElement.parse_Ref_SecretParameterRecord(context: CallContext): Ref<SecretParameterRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_SecretParameterRecord(ctx) }!!

suspend fun JsonElement.parse_SecretParameterRecord(context: CallContext): SecretParameterRecord =
    SecretParameterRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        key = asObject()["key"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )
