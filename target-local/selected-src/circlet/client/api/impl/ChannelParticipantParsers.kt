@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ChannelParticipant
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.unwrap

// Reading and writing ChannelParticipant as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ChannelParticipant(context: CallContext): ChannelParticipant =
    ChannelParticipant(
        principal = asObject()["principal"]!!.parse_CPrincipal(context),
        messageCount = asObject()["messageCount"]!!.asValue().intValue(),
        pendingMessageCount = asObject()["pendingMessageCount"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() }
    )

suspend fun JsonElement.parse_List_ChannelParticipant(context: CallContext): List<ChannelParticipant> =
    asArray().map { it.parse_ChannelParticipant(context) }
