@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ChannelHitDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get

// Reading and writing ChannelHitDetails as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ChannelHitDetails(context: CallContext): ChannelHitDetails =
    ChannelHitDetails(
        ref = asObject()["ref"]!!.parse_Ref_ChatContactRecord(context),
        bridgeRef = asObject()["bridgeRef"]!!.parse_Ref_ChatContactBridgeRecord(context),
        matchInParticipants = asObject()["matchInParticipants"]!!.asValue().boolValue()
    )
