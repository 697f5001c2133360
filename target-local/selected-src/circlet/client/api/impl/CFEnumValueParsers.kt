@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.fields.CFEnumValue
import circlet.platform.api.CallContext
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

// Reading and writing CFEnumValue as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_CFEnumValue(context: CallContext): Batch<CFEnumValue> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_CFEnumValue(context) }
    )

suspend fun JsonElement.parse_CFEnumValue(context: CallContext): CFEnumValue =
    CFEnumValue(
        id = asObject()["id"]!!.asValue().stringValue(),
        value = asObject()["value"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue()
    )
