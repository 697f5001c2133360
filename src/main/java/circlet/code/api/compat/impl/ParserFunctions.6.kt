package circlet.code.api.compat.impl

import circlet.client.api.ChannelParticipant
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MessageInfo
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isArray
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

/**
 * Required keys use !!, so a missing one throws NullPointerException; optional keys use ?. and
 * come out null when absent.
 */
private  suspend fun JsonElement.parse_MessageInfo(context : CallContext): MessageInfo {
    val id = this.asObject()["id"]!!.asValue().stringValue()
    val text = this.asObject()["text"]!!.asValue().stringValue()
    val time = this.asObject()["time"]!!.asValue().longValue()
    val author = this.asObject()["author"]!!.parse_CPrincipal(context)
    val attachments = this.asObject()["attachments"]?.asValue()?.stringValue()
    val inThirdPerson = this.asObject()["inThirdPerson"]?.asValue()?.boolValue()
    return MessageInfo(id, text, time, author, attachments, inThirdPerson)
}

/**
 * messageCount is required, while pendingMessageCount may be absent and becomes null.
 */
private  suspend fun JsonElement.parse_ChannelParticipant(context : CallContext): ChannelParticipant {
    val principal = this.asObject()["principal"]!!.parse_CPrincipal(context)
    val messageCount = this.asObject()["messageCount"]!!.asValue().intValue()
    val pendingMessageCount = this.asObject()["pendingMessageCount"]?.asValue()?.intValue()
    return ChannelParticipant(principal, messageCount, pendingMessageCount)
}

private  suspend fun JsonElement.parse_ListNullable_ChannelParticipant(context : CallContext): List<ChannelParticipant>?
{
    // A value that is present but not an array yields null instead of an error, and an empty array
    // yields an empty list.
    val arr = if (this.isArray()) this.asArray() else null
    if(arr == null) {
        return null
    }
    return arr.map { it.parse_ChannelParticipant(context) }
}

private  suspend fun JsonElement.parse_M2ChannelRecord(context : CallContext): M2ChannelRecord {
    val arenaId = this.asObject()["arenaId"]!!.asValue().stringValue()
    val id = this.asObject()["id"]!!.asValue().stringValue()
    val contact = this.asObject()["contact"]!!.parse_M2ChannelContact(context)
    val totalMessages = this.asObject()["totalMessages"]!!.asValue().intValue()
    val lastMessage = this.asObject()["lastMessage"]?.parse_MessageInfo(context)
    // An absent key and a non-array value both leave participants null.
    val participants = this.asObject()["participants"]?.parse_ListNullable_ChannelParticipant(context)
    val channelArchived = this.asObject()["channelArchived"]?.asValue()?.boolValue()
    // Only archived is required here; channelArchived may be absent and stay null.
    val archived = this.asObject()["archived"]!!.asValue().boolValue()
    return M2ChannelRecord(arenaId,
                           id, 
                           contact, 
                           totalMessages, 
                           lastMessage, 
                           participants, 
                           channelArchived, 
                           archived)
}

/**
 * The lambda parses the full record whenever the registry needs this element deserialized.
 */
private  suspend fun JsonElement.parse_RefNullable_M2ChannelRecord(context : CallContext): Ref<M2ChannelRecord>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_M2ChannelRecord(ctx) }
