@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.td.TD_ProfileWorkingDays
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

// Reading and writing TD_ProfileWorkingDays as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_TD_ProfileWorkingDays(context: CallContext): Batch<TD_ProfileWorkingDays> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_TD_ProfileWorkingDays(context) }
    )

suspend fun JsonElement.parse_TD_ProfileWorkingDays(context: CallContext): TD_ProfileWorkingDays =
    TD_ProfileWorkingDays(
        profile = asObject()["profile"]!!.asValue().stringValue(),
        workingDays = asObject()["workingDays"]!!.parse_List_TD_WorkingDays(context)
    )
