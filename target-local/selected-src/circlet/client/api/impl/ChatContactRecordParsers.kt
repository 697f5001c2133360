@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing ChatContactRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_Ref_ChatContactRecord(context: CallContext): Batch<Ref<ChatContactRecord>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_ChatContactRecord(context) }
    )

suspend fun JsonElement.parse_ChatContactRecord(context: CallContext): ChatContactRecord =
    ChatContactRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        key = asObject()["key"]!!.asValue().stringValue(),
        details = asObject()["details"]!!.parse_ChatContactDetails(context),
        channelType = asObject()["channelType"]!!.asValue().stringValue(),
        lastMessage = asObject()["lastMessage"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MessageInfo(context) },
        unreadStatus = asObject()["unreadStatus"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_M2UnreadStatus(context) },
        readTime = asObject()["readTime"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        subscribedSince = asObject()["subscribedSince"]!!.parse_ADateTime(context),
        pinned = asObject()["pinned"]!!.asValue().boolValue(),
        pinnedPrevId = asObject()["pinnedPrevId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        draft = asObject()["draft"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        draftTime = asObject()["draftTime"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().longValue() },
        lastChildMessageTime = asObject()["lastChildMessageTime"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().longValue() },
        deleted = asObject()["deleted"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        muted = asObject()["muted"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        permissionsId = asObject()["permissionsId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        chatArchived = asObject()["chatArchived"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_Ref_ChatContactRecord(context: CallContext): Ref<ChatContactRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_ChatContactRecord(ctx) }!!
