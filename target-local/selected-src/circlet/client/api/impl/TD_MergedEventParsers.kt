@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TD_MergedEvent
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

// Reading and writing TD_MergedEvent as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_TD_MergedEvent(context: CallContext): Batch<TD_MergedEvent> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_TD_MergedEvent(context) }
    )

suspend fun JsonElement.parse_TD_MergedEvent(context: CallContext): TD_MergedEvent =
    TD_MergedEvent(
        id = asObject()["id"]!!.asValue().stringValue(),
        profile = asObject()["profile"]!!.parse_Ref_TD_MemberProfile(context),
        joined = asObject()["joined"]!!.asValue().boolValue(),
        date = asObject()["date"]!!.parse_ADate(context)
    )
