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

internal suspend fun JsonElement.parse_RefNullable_EmojiReactionRecord(context: CallContext): Ref<EmojiReactionRecord>? { val json = this
    val ref = context.registry.tryDeserializeRef(json, context) { element, ctx -> element.parse_EmojiReactionRecord(ctx) }
    return ref
}

internal suspend fun JsonElement.parse_ListNullable_Ref_EmojiReactionRecord(context: CallContext): List<Ref<EmojiReactionRecord>>? { val json = this
    // A value that is not an array gives null instead of an error.
    val array = if (json.isArray) json.asArray() else null
    if (array == null) return null

    // Entries that fail to resolve to a reference are skipped
    return array.mapNotNull { item -> item.parse_RefNullable_EmojiReactionRecord(context) }
}

internal suspend fun JsonElement.parse_AllReactionsToItemRecord(context: CallContext): AllReactionsToItemRecord { val json = this
    // The id and arenaId keys are required: a missing key makes the !! throw, so the whole record
    // fails to parse.
    val id = json.asObject()["id"]!!.asValue().stringValue()
    val arenaId = json.asObject()["arenaId"]!!.asValue().stringValue()

    val emojiReactionsJson = json.asObject()["emojiReactions"]
    // An absent emojiReactions key and a non-array value both give a null list, so callers cannot
    // tell them apart.
    val emojiReactions = if (emojiReactionsJson != null) {
        emojiReactionsJson.parse_ListNullable_Ref_EmojiReactionRecord(context)
    } else {
        null
    }
    // The temporaryId key is optional and gives null when it is absent.
    val temporaryId = json.asObject()["temporaryId"]?.asValue()?.stringValue()

    return AllReactionsToItemRecord(id, arenaId, emojiReactions, temporaryId)
}

internal suspend fun JsonElement.parse_RefNullable_AllReactionsToItemRecord(context: CallContext): Ref<AllReactionsToItemRecord>? { val json = this
    val ref = context.registry.tryDeserializeRef(json, context) { element, ctx -> element.parse_AllReactionsToItemRecord(ctx) }
    return ref
}

internal suspend fun JsonElement.parse_RefNullable_ChannelItemRecord(context: CallContext): Ref<ChannelItemRecord>? { val json = this
    val ref = context.registry.tryDeserializeRef(json, context) { element, ctx -> element.parse_ChannelItemRecord(ctx) }
    return ref
}

suspend fun JsonElement.parse_AttachmentNullable(context: CallContext): Attachment? { val json = this
    val obj = json.asObject()
    val id = context.registry.tryDeserialize(obj, context)
    return id
}

internal suspend fun JsonElement.parse_AttachmentInfo(context: CallContext): AttachmentInfo { val json = this
    // Details stay null when the key is absent.
    val details = json.asObject()["details"]?.let { it.parse_AttachmentNullable(context) }
    return AttachmentInfo(details)
}

internal suspend fun JsonElement.parse_ListNullable_AttachmentInfo(context: CallContext): List<AttachmentInfo>? { val json = this
    val array = if (json.isArray) json.asArray() else null
    if (array == null) return null
    // Every element becomes an AttachmentInfo, even one without details, so the result has the
    // same length as the array.
    return array.map { it.parse_AttachmentInfo(context) }
}

internal suspend fun JsonElement.parse_ListNullable_CPrincipal(context: CallContext): List<CPrincipal>? { val json = this
    val array = if (json.isArray) json.asArray() else null
    if (array == null) return null
    return array.map { it.parse_CPrincipal(context) }
}

internal suspend fun JsonElement.parse_EntityMention(context: CallContext): EntityMention { val json = this
    // Position, length and link are all required, so a mention missing any of them fails to parse.
    val position = json.asObject()["position"]!!.asValue().intValue()
    val length = json.asObject()["length"]!!.asValue().intValue()
    val link = json.asObject()["link"]!!.asValue().stringValue()
    return EntityMention(position, length, link)
}
