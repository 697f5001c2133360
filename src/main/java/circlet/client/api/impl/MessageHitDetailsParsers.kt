@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.MessageHitDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading MessageHitDetails as JSON: objects by field name, references by selector.

suspend fun JsonElement.parse_MessageHitDetails(context: CallContext): MessageHitDetails =
    MessageHitDetails(
        ref = asObject()["ref"]!!.parse_Ref_ChannelItemRecord(context),
        readerRef = asObject()["readerRef"]!!.parse_Ref_ChatContactRecord(context),
        bridgeRef = asObject()["bridgeRef"]?.parse_RefNullable_ChatContactBridgeRecord(context),
        channel = asObject()["channel"]!!.parse_Ref_M2ChannelRecord(context),
        thread = asObject()["thread"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        threadStarter = asObject()["threadStarter"]!!.asValue().boolValue()
    )
