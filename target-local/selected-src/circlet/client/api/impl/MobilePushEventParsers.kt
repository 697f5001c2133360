@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.MobilePushEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing MobilePushEvent as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_MobilePushEvent(context: CallContext): List<MobilePushEvent> =
    asArray().map { it.parse_MobilePushEvent(context) }

suspend fun JsonElement.parse_MobilePushEvent(context: CallContext): MobilePushEvent =
    MobilePushEvent(
        pushId = asObject()["pushId"]!!.asValue().stringValue(),
        sentAt = asObject()["sentAt"]!!.parse_ADateTime(context),
        receivedAt = asObject()["receivedAt"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) }
    )
