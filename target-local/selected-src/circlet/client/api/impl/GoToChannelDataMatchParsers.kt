@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GoToChannelDataMatch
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

// Reading and writing GoToChannelDataMatch as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_GoToChannelDataMatch(context: CallContext): Batch<GoToChannelDataMatch> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_GoToChannelDataMatch(context) }
    )

suspend fun JsonElement.parse_GoToChannelDataMatch(context: CallContext): GoToChannelDataMatch =
    GoToChannelDataMatch(
        match = asObject()["match"]!!.asValue().intValue(),
        ref = asObject()["ref"]!!.parse_Ref_ChatContactRecord(context),
        bridgeRef = asObject()["bridgeRef"]?.parse_RefNullable_ChatContactBridgeRecord(context)
    )
