@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.fields.EnumValueData
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.batch.Batch
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing EnumValueData as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun EnumValueData.jsonify_EnumValueData(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    id?.let { id -> __builder.put("id", id) }
    __builder.put("value", value)
    principal?.let { principal -> __builder.putValue("principal") { value { principal.jsonify_CPrincipalDetails(this, __registry) } } }
}

suspend fun JsonElement.parse_Batch_EnumValueData(context: CallContext): Batch<EnumValueData> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_EnumValueData(context) }
    )

suspend fun JsonElement.parse_EnumValueData(context: CallContext): EnumValueData =
    EnumValueData(
        id = asObject()["id"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        value = asObject()["value"]!!.asValue().stringValue(),
        principal = asObject()["principal"]?.parse_CPrincipalDetailsNullable(context)
    )

suspend fun JsonElement.parse_List_EnumValueData(context: CallContext): List<EnumValueData> =
    asArray().map { it.parse_EnumValueData(context) }
