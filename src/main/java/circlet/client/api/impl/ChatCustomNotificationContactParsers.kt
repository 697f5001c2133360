/*
 * Reads notification contacts and per-group contact counts, each either singly or from a JSON
 * array mapped element by element.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ChatCustomNotificationContact
import circlet.client.api.ChatCustomNotificationContactCount
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

// Reading ChatCustomNotificationContact and ChatCustomNotificationContactCount as JSON: objects by field name, references
// by selector.

suspend fun JsonElement.parse_ChatCustomNotificationContact(context: CallContext): ChatCustomNotificationContact =
    ChatCustomNotificationContact(
        contact = asObject()["contact"]!!.parse_Ref_ChatContactRecord(context)
    )

/**
 * An empty array yields an empty list.
 */
suspend fun JsonElement.parse_List_ChatCustomNotificationContact(context: CallContext): List<ChatCustomNotificationContact> =
    asArray().map { it.parse_ChatCustomNotificationContact(context) }

/**
 * Needs no call context because both fields are plain values. For example,
 * {"groupId":"g1","count":3} gives groupId g1 and count 3.
 */
fun JsonElement.parse_ChatCustomNotificationContactCount(): ChatCustomNotificationContactCount =
    ChatCustomNotificationContactCount(
        groupId = asObject()["groupId"]!!.asValue().stringValue(),
        count = asObject()["count"]!!.asValue().intValue()
    )

/**
 * Takes a context to match the other list readers but passes none to the element reader.
 */
suspend fun JsonElement.parse_List_ChatCustomNotificationContactCount(context: CallContext): List<ChatCustomNotificationContactCount> =
    asArray().map { it.parse_ChatCustomNotificationContactCount() }
