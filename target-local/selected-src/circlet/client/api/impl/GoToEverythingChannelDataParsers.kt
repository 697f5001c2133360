@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GoToEverythingChannelData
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

// Reading and writing GoToEverythingChannelData as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_GoToEverythingChannelData(context: CallContext): Batch<GoToEverythingChannelData> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_GoToEverythingChannelData(context) }
    )

suspend fun JsonElement.parse_GoToEverythingChannelData(context: CallContext): GoToEverythingChannelData =
    GoToEverythingChannelData(
        match = asObject()["match"]!!.asValue().intValue(),
        channel = asObject()["channel"]!!.parse_Ref_M2ChannelRecord(context),
        access = asObject()["access"]!!.parse_M2_Access(context)
    )
