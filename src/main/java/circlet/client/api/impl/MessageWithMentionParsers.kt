/*
 * Turns JSON objects into MessageWithMention values and pages of them.
 * parse_Batch_MessageWithMention reads the paging fields itself and hands each element of "data"
 * to parse_MessageWithMention. That function resolves message and contact through their reference
 * parsers, using the same CallContext. From Java, these functions are static members of
 * ParserFunctionsKt, a class that the other parser files share.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.MessageWithMention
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
import runtime.json.unwrap

// Reading MessageWithMention from JSON: objects by field name, references by selector.

suspend fun JsonElement.parse_MessageWithMention(context: CallContext): MessageWithMention =
    MessageWithMention(
        message = asObject()["message"]!!.parse_Ref_ChannelItemRecord(context),
        contact = asObject()["contact"]!!.parse_Ref_ChatContactRecord(context),
        canHaveThreads = asObject()["canHaveThreads"]?.takeUnless { unwrap(it).isNull }?.asValue()?.boolValue(),
        firstAfterLimit = asObject()["firstAfterLimit"]?.takeUnless { unwrap(it).isNull }?.asValue()?.boolValue()
    )

/**
 * next and data are required, and a missing key throws through !!. A missing totalCount gives
 * null. The data list keeps the array's order.
 */
suspend fun JsonElement.parse_Batch_MessageWithMention(context: CallContext): Batch<MessageWithMention> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_MessageWithMention(context) }
    )
