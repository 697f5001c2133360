package circlet.code.api.compat.impl

import circlet.client.api.AllReactionsToItemRecord
import circlet.client.api.Attachment
import circlet.client.api.AttachmentInfo
import circlet.client.api.CPrincipal
import circlet.client.api.ChannelItemRecord
import circlet.client.api.EmojiReactionRecord
import circlet.client.api.EntityMention
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isArray
import runtime.json.map
import runtime.json.mapNotNull
import runtime.json.stringValue

// Parsers that turn JSON elements into reaction, attachment, principal and mention records,
// plus the list and reference helpers they use.

private suspend fun parse_RefNullable_EmojiReactionRecord(json: JsonElement, context: CallContext): Ref<EmojiReactionRecord>? {
    val ref = context.registry.tryDeserializeRef(json, context) { element, ctx -> parse_EmojiReactionRecord(element, ctx) }
    return ref
}

private suspend fun parse_ListNullable_Ref_EmojiReactionRecord(json: JsonElement, context: CallContext): List<Ref<EmojiReactionRecord>>? {
    // A value that is not an array gives null instead of an error.
    val array = if (json.isArray) json.asArray() else null
    if (array == null) return null

    // Entries that fail to resolve to a reference are skipped
    return array.mapNotNull { item -> parse_RefNullable_EmojiReactionRecord(item, context) }
}

private suspend fun parse_AllReactionsToItemRecord(json: JsonElement, context: CallContext): AllReactionsToItemRecord {
    // The id and arenaId keys are required: a missing key makes the !! throw, so the whole record
    // fails to parse.
    val id = json.asObject()["id"]!!.asValue().stringValue()
    val arenaId = json.asObject()["arenaId"]!!.asValue().stringValue()

    val emojiReactionsJson = json.asObject()["emojiReactions"]
    // An absent emojiReactions key and a non-array value both give a null list, so callers cannot
    // tell them apart.
    val emojiReactions = if (emojiReactionsJson != null) {
        parse_ListNullable_Ref_EmojiReactionRecord(emojiReactionsJson, context)
    } else {
        null
    }
    // The temporaryId key is optional and gives null when it is absent.
    val temporaryId = json.asObject()["temporaryId"]?.asValue()?.stringValue()

    return AllReactionsToItemRecord(id, arenaId, emojiReactions, temporaryId)
}

private suspend fun parse_RefNullable_AllReactionsToItemRecord(json: JsonElement, context: CallContext): Ref<AllReactionsToItemRecord>? {
    val ref = context.registry.tryDeserializeRef(json, context) { element, ctx -> parse_AllReactionsToItemRecord(element, ctx) }
    return ref
}

private suspend fun parse_RefNullable_ChannelItemRecord(json: JsonElement, context: CallContext): Ref<ChannelItemRecord>? {
    val ref = context.registry.tryDeserializeRef(json, context) { element, ctx -> parse_ChannelItemRecord(element, ctx) }
    return ref
}

suspend fun parse_AttachmentNullable(json: JsonElement, context: CallContext): Attachment? {
    val obj = json.asObject()
    val id = context.registry.tryDeserialize(obj, context)
    return id
}

private suspend fun parse_AttachmentInfo(json: JsonElement, context: CallContext): AttachmentInfo {
    // Details stay null when the key is absent.
    val details = json.asObject()["details"]?.let { parse_AttachmentNullable(it, context) }
    return AttachmentInfo(details)
}

private suspend fun parse_ListNullable_AttachmentInfo(json: JsonElement, context: CallContext): List<AttachmentInfo>? {
    val array = if (json.isArray) json.asArray() else null
    if (array == null) return null
    // Every element becomes an AttachmentInfo, even one without details, so the result has the
    // same length as the array.
    return array.map { parse_AttachmentInfo(it, context) }
}

private suspend fun parse_ListNullable_CPrincipal(json: JsonElement, context: CallContext): List<CPrincipal>? {
    val array = if (json.isArray) json.asArray() else null
    if (array == null) return null
    return array.map { parse_CPrincipal(it, context) }
}

private suspend fun parse_EntityMention(json: JsonElement, context: CallContext): EntityMention {
    // Position, length and link are all required, so a mention missing any of them fails to parse.
    val position = json.asObject()["position"]!!.asValue().intValue()
    val length = json.asObject()["length"]!!.asValue().intValue()
    val link = json.asObject()["link"]!!.asValue().stringValue()
    return EntityMention(position, length, link)
}
