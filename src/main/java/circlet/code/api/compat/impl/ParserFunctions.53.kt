package circlet.code.api.compat.impl

import circlet.client.api.ChannelItemRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.stringValue

// Builds a ChannelItemRecord from a JSON element, reading each field and delegating nested values to helper parsers.
internal suspend fun JsonElement.parse_ChannelItemRecord(context: CallContext): ChannelItemRecord {
    // Fields read with !! are required: text, author, created, time, arenaId, id and archived. If
    // any of those keys is absent, the call throws a NullPointerException and no record is built.
    // Every other field uses ?. instead, so a missing key leaves that property null. Nested values
    // go through their own parse_ helpers, each given the same context.
    return ChannelItemRecord(
        text = (asObject()["text"]!!.asValue().stringValue()),
        details = (asObject()["details"]?.parse_M2ItemContentDetailsNullable(context)),
        author = (asObject()["author"]!!.parse_CPrincipal(context)),
        created = (asObject()["created"]!!.parse_KDateTime(context)),
        time = (asObject()["time"]!!.asValue().longValue()),
        reactions = (asObject()["reactions"]?.parse_RefNullable_AllReactionsToItemRecord(context)),
        thread = (asObject()["thread"]?.parse_RefNullable_M2ChannelRecord(context)),
        projectedItem = (asObject()["projectedItem"]?.parse_RefNullable_ChannelItemRecord(context)),
        attachments = (asObject()["attachments"]?.parse_ListNullable_AttachmentInfo(context)),
        externalId = (asObject()["externalId"]?.asValue()?.stringValue()),
        pending = (asObject()["pending"]?.asValue()?.boolValue()),
        arenaId = (asObject()["arenaId"]!!.asValue().stringValue()),
        id = (asObject()["id"]!!.asValue().stringValue()),
        archived = (asObject()["archived"]!!.asValue().boolValue()),
        temporaryId = (asObject()["temporaryId"]?.asValue()?.stringValue()),
        edited = (asObject()["edited"]?.parse_KDateTime(context)),
        pinned = (asObject()["pinned"]?.asValue()?.boolValue()),
        suggestedParticipants = (asObject()["suggestedParticipants"]?.parse_ListNullable_CPrincipal(context)),
        mentions = (asObject()["mentions"]?.parse_ListNullable_EntityMention(context)),
        channelId = (asObject()["channelId"]?.asValue()?.stringValue()),
        importerAppId = (asObject()["importerAppId"]?.asValue()?.stringValue())
    )
}
